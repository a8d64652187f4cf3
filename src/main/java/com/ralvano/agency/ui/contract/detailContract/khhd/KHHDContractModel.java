/*
 * Serializable response for a contract's details: a status message and a list of contract records.
 * All fields, including dates and notification flags, are kept as strings.
 */
package com.ralvano.agency.ui.contract.detailContract.khhd;

import com.ralvano.agency.base.MessModel;

import java.io.Serializable;
import java.util.ArrayList;

public class KHHDContractModel implements Serializable {

    public static class Data implements Serializable {
        public ArrayList<ListData> listData;
    }

    public static class ListData implements Serializable {
        public String contractNo, signDate, signName, createUser, effDate, expDate, noticeName, noticeAreaName,
                noticePhoneNumber, noticeEmail, smsRenew, pushNotification, smsNotification, billCycle, billCycleMergeType;
    }

    public Data data;
    public MessModel mess;
}
