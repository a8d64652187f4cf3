/*
 * Holds a page of other-transaction history as a message block plus a list of rows. Each row
 * carries many string fields, a numeric transaction id and type, and a double amount. OtherAdapter
 * reads only the transaction id, fee name, creator, date, amount and content.
 */
package com.ralvano.agency.ui.contract.detailContract.historyOther;

import com.ralvano.agency.base.MessModel;

import java.io.Serializable;
import java.util.ArrayList;

public class OtherModel implements Serializable {
    public MessModel mess;

    public Data data;

    public static class ListData implements Serializable {
        public String servieceFeeId;
        public String code;
        public String name;
        public int saleTransId;
        public int saleTransType;
        public String resultSqlEx;
        public String serviceFeeCode;
        public String serviceFeeName;
        public String saleTransDate;
        public String createUser;
        public String saleTransDateFrom;
        public String saleTransDateTo;
        public String id;
        public String startrecord;
        public String pagesize;
        public double amount;
        public String saleTransContent;
    }

    public static class Data {
        public ArrayList<ListData> listData;
    }

}
