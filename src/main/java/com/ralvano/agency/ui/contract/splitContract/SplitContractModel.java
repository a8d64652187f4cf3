/*
 * Serializable response for the contract lookup. data.listData holds the matching contracts and
 * mess carries the server message. custTypeId is boxed so it can be absent, while custId and
 * contractId default to 0.
 */
package com.ralvano.agency.ui.contract.splitContract;

import com.ralvano.agency.base.MessModel;

import java.io.Serializable;
import java.util.ArrayList;

public class SplitContractModel implements Serializable {

    public static class Data implements Serializable {
        public ArrayList<ListData> listData;
    }

    public static class ListData implements Serializable {
        public int custId;
        public int contractId;
        public Integer custTypeId;
        public String authName, contractNo, createUser, signName, signDate, effDate, expDate;
    }

    public Data data;
    public MessModel mess;
}
