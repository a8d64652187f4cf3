/*
 * Serializable response for a customer lookup: a status message and a list of customer records.
 * custTypeId is a boxed Integer, so a missing value stays null, while custId is a primitive long
 * that defaults to 0.
 */
package com.ralvano.agency.ui.contract.detailContract.khhd;

import com.ralvano.agency.base.MessModel;

import java.io.Serializable;
import java.util.ArrayList;

public class KHHDCustomerModel implements Serializable {

    public static class Data implements Serializable {
        public ArrayList<ListData> listData;
    }

    public static class ListData implements Serializable {
        public long custId;
        public Integer custTypeId;
        public String custTypeName, custName, birthDate, gender, documentNumber, documentTypeName, dateOfIssue,
                placeOfIssue, type, taxCode, areaName, phoneNumber, email;
    }

    public Data data;
    public MessModel mess;
}
