/*
 * Response body for vehicle profile files: a message, plus a data wrapper whose listData holds one
 * entry per file with document type, name, dates and status.
 */
package com.ralvano.agency.ui.contract.detailContract.vehicleList;

import com.ralvano.agency.base.MessModel;

import java.io.Serializable;
import java.util.ArrayList;

public class VehicleProfileModel implements Serializable {
    public MessModel mess;
    public Data data;

    public static class Data {
        public ArrayList<ListData> listData;
    }

    public static class ListData implements Serializable {
        public int vehicleProfileId;
        public String documentTypeName;
        public String fileName;
        public String createDate;
        public String scanDay;
        public String status;
    }
}
