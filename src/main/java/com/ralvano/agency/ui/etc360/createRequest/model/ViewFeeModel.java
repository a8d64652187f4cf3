/*
 * Holds a fee reply: Mess gives status, Data gives the priced trip with tag, plate, price and
 * original price, plate and vehicle types, validity dates, movement and ticket types, stations,
 * lanes and ticket id.
 */
package com.ralvano.agency.ui.etc360.createRequest.model;

public class ViewFeeModel {
    public Data data;
    public Mess mess;
    public class Mess{
        public int code;
        public String description;
    }
    public class Data{
        public String description;
        public String epc;
        public String plateNumber;
        /**
         * price and originalPrice are long, so amounts are whole numbers and default to 0 when
         * absent.
         */
        public long price;
        public long originalPrice;
        public int plateType;
        public int chargedVehicleType;
        public int resultCode;
        public String effDate;
        public String expDate;
        public int vehicleType;
        public int movementType;
        public int ticketType;
        /**
         * stationOut is double while stationIn, laneIn and laneOut are int, so a stationOut of 5
         * prints as 5.0.
         */
        public double stationOut;
        public String ticketId;
        public int stationIn;
        public int laneIn;
        public int laneOut;
    }
}
