/*
 * Response shape for a contract's profile documents: data.listData holds the entries and mess
 * holds the status.
 */
package com.ralvano.agency.ui.contract.detailContract.profile;

import com.ralvano.agency.base.MessModel;

import java.io.Serializable;
import java.util.ArrayList;

public class ProfileModel implements Serializable {
    public Data data;
    public MessModel mess;

    public static class Data {
        public ArrayList<ListData> listData;
    }

    public static class ListData implements Serializable{
        public String fileName;
        public String scanDay;
        public String status;
        /**
         * Either id may be 0; the fragment downloads by vehicleProfileId when it is positive and
         * by contractProfileId otherwise.
         */
        public int contractProfileId;
        public int vehicleProfileId;
        public String createDate;
        public String documentTypeName;
    }
}
