/*
 * Holds a check-in reply: Mess gives a status code and description, Data gives the ticket outcome
 * with plate, ticket id, stations, lanes, validity dates, prices, ticket type and a result code.
 */
package com.ralvano.agency.ui.etc360.createRequest.model;

public class CheckinModel {
    public Data data;
    public Mess mess;
    /**
     * Mess and Data are inner classes, not static, so each instance is tied to an enclosing
     * CheckinModel.
     */
    public class Mess{
        public int code;
        public String description;
    }
    public class Data{
        public String plate;
        public String payloads;
        public String description;
        public String ticketId;
        /**
         * Station ids, ticket type, vehicle type and seat count are double here, so a value of 12
         * prints as 12.0 when turned back into text.
         */
        public double stationIn;
        public double stationOut;
        public String laneIn;
        public String laneOut;
        public String effDate;
        public String expDate;
        public String originalPrice;
        public int resultCode;
        public double ticketType;
        public String EPC;
        public double price;
        public double detailedVehicleType;
        public double seatNumber;
    }
}
