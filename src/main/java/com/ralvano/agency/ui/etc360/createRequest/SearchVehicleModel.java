/*
 * Holds the reply to a vehicle search. Mess carries a status code and description. Data carries
 * the vehicle record with plate, tag ids, contract, customer, group, type, seats and weights. Its
 * boxed fields stay null when the reply omits them, while Mess.code defaults to 0.
 */
package com.ralvano.agency.ui.etc360.createRequest;

public class SearchVehicleModel {
    public Mess mess;
    public Data data;

    public static class Data {
        public String plateNumber;
        public String epc;
        public String rfidSerial;
        public Long vehicleId;
        public Integer contractId;
        public String custId;
        public Integer vehicleGroupId;
        public Integer vehicleTypeId;
        public Integer seatNumber;
        public Double grossWeight;
        public Double netWeight;
        public String booName;
        public String booCode;
        public Integer activeStatus;
        public Double cargoWeight;
        public Double pullingWeight;
    }

    public static class Mess {
        public int code;
        public String description;
    }

}
