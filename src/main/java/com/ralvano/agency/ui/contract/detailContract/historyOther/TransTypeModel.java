/*
 * Serializable response holding a status message and the list of transaction types, each an id and
 * a display name kept as strings.
 */
package com.ralvano.agency.ui.contract.detailContract.historyOther;

import com.ralvano.agency.base.MessModel;

import java.io.Serializable;
import java.util.ArrayList;

public class TransTypeModel implements Serializable {
    public MessModel mess;
    public ArrayList<ListData> data;

    public static class ListData implements Serializable {
        public String id;
        public String name;
    }
}
