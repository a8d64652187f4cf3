/*
 * Serializable search response: a status message and a data block holding a total count and one
 * page of contract rows. A row is Serializable because it is passed whole into the detail screen's
 * arguments.
 */
package com.ralvano.agency.ui.contract.searchContract;

import com.ralvano.agency.base.MessModel;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchContractResultModel implements Serializable {

    public static class Data implements Serializable {
        public Integer count;
        public ArrayList<ListData> listData;
    }

    public static class ListData implements Serializable {
        public int contractId;
        public long custId;
        public Integer custTypeId;
        public Integer canUpdateProfile;
        public String contractNo, signName, signDate, effDate, expDate, createUser, authName, custName, isSpecial, status;
        /**
         * status is a string code; the result adapter treats "2" as an active contract.
         */
        public boolean swSource, swTarget;
    }

    public Data data;
    public MessModel mess;
}
