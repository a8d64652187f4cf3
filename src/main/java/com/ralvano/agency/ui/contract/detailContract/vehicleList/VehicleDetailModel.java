/*
 * Shape of the vehicle detail reply: a message object plus a data wrapper whose listData holds
 * vehicle records. VehicleDetailFragment reads only the first record. It shows the text and weight
 * fields directly and turns vehicleTypeId and vehicleGroupId into names through separate lookups.
 */
package com.ralvano.agency.ui.contract.detailContract.vehicleList;

import com.ralvano.agency.base.MessModel;

import java.io.Serializable;
import java.util.ArrayList;

public class VehicleDetailModel implements Serializable {
    public MessModel mess;

    public Data data;

    public static class Data {
        public ArrayList<ListData> listData;
    }

    /**
     * One vehicle record. The fragment keeps it in obj so the later type and group lookups can
     * still read its ids.
     */
    public static class ListData implements Serializable {
        public String createUser;

        public String activeStatus;

        public int custId;

        public String plateNumber;

        public int plateType;

        public String plateTypeName;

        public int netWeight;

        public int grossWeight;

        public int cargoWeight;

        public int pullingWeight;

        public String owner;

        public int vehicleTypeId;

        public int vehicleGroupId;

        public int seatNumber;

        public String engineNumber;

        public String chassicNumber;

        public String color;

        public String mark;

        public String brand;

        public int vehicleMarkId;

        public int vehicleBrandId;

        public int vehicleColourId;
    }
}
