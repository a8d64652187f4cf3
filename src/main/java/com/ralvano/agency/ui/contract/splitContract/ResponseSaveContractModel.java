/*
 * Server reply to a contract save. mess holds the status message, and data wraps a list of saved
 * contract records, each with its ids, dates, notice address and stored profile documents.
 */
package com.ralvano.agency.ui.contract.splitContract;

import com.ralvano.agency.base.MessModel;
import com.ralvano.agency.model.ContractProfileModel;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseSaveContractModel implements Serializable {

    public Data data;
    public MessModel mess;

    public class ListData implements Serializable{
        public int contractId;
        public int actionTypeId;
        public int custId;
        public String custName;
        public String contractNo;
        public String effDate;
        public String expDate;
        public String signDate;
        public String signName;
        public String noticeAreaCode;
        public String noticeAreaName;
        public String noticeStreet;
        public String createUser;
        public ArrayList<ContractProfileModel> contractProfileDTOs;
    }
    public static class Data{
        /**
         * A single reply can hold several contract records.
         */
        public ArrayList<ListData> listData;
    }
}
