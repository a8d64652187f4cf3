/*
 * Generic list wrapper; listData is package-private, read by this package's presenter.
 */
package com.ralvano.agency.ui.contract.modifyserial;

import java.util.ArrayList;

public class ResponseData<T> {
    ArrayList<T> listData;
}
