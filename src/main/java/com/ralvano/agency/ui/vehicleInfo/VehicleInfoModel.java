/*
 * A Serializable container for a vehicle lookup result. It holds a MessModel status plus a Data
 * wrapper whose listData has one ListData per vehicle record.
 */
package com.ralvano.agency.ui.vehicleInfo;

import com.ralvano.agency.base.MessModel;

import java.io.Serializable;
import java.util.ArrayList;

public class VehicleInfoModel implements Serializable {

    public MessModel mess;
    public Data data;

    /**
     * Data holds the list of vehicle records.
     */
    public static class Data implements Serializable {
        public ArrayList<ListData> listData;
    }

    /**
     * Mark, colour, brand, plate type and vehicle type are int ids. Owner, weights, seat count,
     * chassis and engine numbers are kept as strings, so any numeric parsing is left to the
     * reader.
     */
    public static class ListData implements Serializable {
        public int vehicleMarkId;
        public int vehicleColourId;
        public int vehicleBrandId;
        public int plateType;
        public int vehicleTypeId;
        public String owner;
        public String cargoWeight;
        public String netWeight;
        public String grossWeight;
        public String chassicNumber;
        public String pullingWeight;
        public String engineNumber;
        public String seatNumber;
    }
}
