/*
 * Body of the vehicle list response. data.listData holds one ListData row per vehicle, and mess
 * holds the service's message. It implements Serializable, so a whole model can be stored in a
 * Bundle.
 */
package com.ralvano.agency.ui.contract.splitContract;

import com.ralvano.agency.base.MessModel;

import java.io.Serializable;
import java.util.ArrayList;

public class VehicleListModel implements Serializable {

    public Data data;
    public MessModel mess;

    /**
     * ListData is an inner (non-static) class, so each instance keeps a reference to an enclosing
     * VehicleListModel.
     */
    public class ListData implements Serializable {
        public String activeStatus;
        public int cargoWeight;
        public int grossWeight;
        public String nameType;
        public int netWeight;
        public String owner;
        public String plateNumber;
        public int pullingWeight;
        public String rfidSerial;
        public int salesType;
        public int seatNumber;
        public String status;
        public boolean swStatus;
        public int vehicleGroupId;
        public int vehicleId;
        public int vehicleTypeId;
    }

    public static class Data {
        public ArrayList<ListData> listData;
    }
}
