/*
 * Holds a history-of-actions response: a message block plus a list of rows, and each row gives an
 * action type, acting user, date, requesting user and reason as plain strings.
 */
package com.ralvano.agency.ui.contract.detailContract.historyAction;

import com.ralvano.agency.base.MessModel;

import java.io.Serializable;
import java.util.ArrayList;

public class HistoryModel {
    public MessModel mess;

    public Data data;

    public static class ListData implements Serializable {
        public String actionType;
        public String actionUserName;
        public String actionDate;
        public String userName;
        public String reason;
    }

    public static class Data {
        public ArrayList<ListData> listData;
    }
}
