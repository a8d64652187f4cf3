/*
 * Serializable station name paired with a count; the count is boxed and may be null.
 */
package com.ralvano.agency.ui.contract.modifyserial;

import java.io.Serializable;

public class Transactions implements Serializable {
    public String stationName;
    public Integer count;
}
