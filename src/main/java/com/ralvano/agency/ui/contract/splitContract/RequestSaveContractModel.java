/*
 * Request payload for saving a contract. It carries the contract dates and signing details, the
 * selected vehicle ids, billing and notification options, notice contact data, and attached
 * documents sent as Base64 files.
 */
package com.ralvano.agency.ui.contract.splitContract;

import java.io.Serializable;
import java.util.ArrayList;

public class RequestSaveContractModel implements Serializable {
    public String effDate;
    public String expDate;
    public String payCharge;

    public String signDate;
    public String signName;
    public ArrayList<Integer> vehicleIds;

    public String billCycle;
    public int actTypeId;
    public String billCycleMergeType;
    public String emailNotification;
    public String smsNotification;
    public String pushNotification;

    public String noticeName;
    public String noticePhoneNumber;
    public String noticeEmail;
    public String noticeAreaCode;
    public String noticeAreaName;
    public String noticeStreet;

    public RequestSaveContractModel() {
        // Each new request starts with action type 15 unless a caller overwrites the field.
        actTypeId = 15;
    }

    public ArrayList<ContractProfileDTOs> contractProfileDTOs;

    public static class ContractProfileDTOs {
        public int documentTypeId;
        public String fileName;
        public String fileSize;
        /**
         * Holds the whole file content encoded as Base64 text.
         */
        public String fileBase64;
    }
}
