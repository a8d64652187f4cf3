/*
 * Serializable holder for a vehicle registry response: mess carries the message part, and data
 * wraps listData, a list of rows with each vehicle's chassis and engine numbers, owner, weights,
 * seat count and numeric ids for plate type, brand, colour, mark and type.
 */
package com.ralvano.agency.ui.vehicleInfo;

import com.ralvano.agency.base.MessModel;

import java.io.Serializable;
import java.util.ArrayList;

public class VehicleRegistryModel implements Serializable {
    public Data data;
    public MessModel mess;

    public static class ListData implements Serializable{
        public int cargoWeight;
        public String chassicNumber;
        public String engineNumber;
        public int grossWeight;
        public int netWeight;
        public String owner;
        public int plateType;
        public int pullingWeight;
        public int seatNumber;
        public int vehicleBrandId;
        public int vehicleColourId;
        public int vehicleMarkId;
        public int vehicleTypeId;
    }

    /**
     * Data is Serializable, so a filled VehicleRegistryModel can be serialized with it.
     */
    public static class Data implements Serializable {
        public ArrayList<ListData> listData;
    }
}
