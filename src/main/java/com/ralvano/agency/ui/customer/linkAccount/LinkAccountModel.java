/*
 * Holds the contract search result returned by LinkAccountAPI.onGetContractsInfo: a message plus a
 * list of contract rows, each with its profile documents. Every level is Serializable, so the
 * whole tree can go through Java serialization.
 */
package com.ralvano.agency.ui.customer.linkAccount;

import com.ralvano.agency.base.MessModel;
import com.ralvano.agency.model.ContractProfileModel;

import java.io.Serializable;
import java.util.ArrayList;

public class LinkAccountModel implements Serializable {

    /**
     * Serializing requires MessModel, and any non-null ContractProfileModel in a list, to be
     * Serializable as well.
     */
    public MessModel mess;
    public Data data;

    /**
     * Data is static but ListData is an inner class; both Data and ListData implement
     * Serializable.
     */
    public static class Data implements Serializable {
        public ArrayList<ListData> listData;
    }

    /**
     * Being non-static, each ListData keeps a reference to an enclosing LinkAccountModel, which
     * Java serialization writes out along with it.
     */
    public class ListData implements Serializable {
        public int contractId;
        public String contractNo;
        public int custId;
        public String custName;
        public String signDate;
        public String signName;
        public String effDate;
        public String expDate;
        public String noticeStreet;
        public String noticeAreaCode;
        public String noticeAreaName;
        public int actionTypeId;
        public String createUser;

        public ArrayList<ContractProfileModel> contractProfileDTOs;
    }
}
