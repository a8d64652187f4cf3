package com.ralvano.agency.ui.vehicleInfo;

import java.io.Serializable;

/**
 * Single-vehicle response; every field but code arrives as text.
 */
public class VehicleInfoModelResponse implements Serializable {
    public Mess mess;
    public Data data;

    /**
     * Data and Mess are inner, not static, classes and hold a reference to the outer instance;
     * both are declared Serializable.
     */
    public class Data implements Serializable {
        public String plateNumber;
        public String owner;
        public String vehicleTypeId;
        public String cargoWeight;
        public String netWeight;
        public String grossWeight;
        public String pullingWeight;
        public String chassicNumber;
        public String engineNumber;
        public String vehicleMarkId;
        public String seatNumber;
        public String address;
        public int code;
    }

    public class Mess implements Serializable {
        public String description;
        public int code;
    }
}
