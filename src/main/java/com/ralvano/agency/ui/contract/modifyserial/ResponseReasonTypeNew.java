/*
 * Reason list returned together with a count field from the server.
 */
package com.ralvano.agency.ui.contract.modifyserial;

import java.util.List;

public class ResponseReasonTypeNew {
    public int count;
    public List<ReasonTypeNew> listData;
}
