/*
 * Holds the reply to a vehicle session lookup. Mess gives status, and Data gives tag and plate
 * details, validity dates, status, balance and contract. Session nests the trip: charge, entry and
 * exit stations and lanes, level, ticket id and time stamps. All three nested classes are static,
 * so each can be built without an enclosing StationSessionModel.
 */
package com.ralvano.agency.ui.etc360.createRequest.model;

public class StationSessionModel {
    public Mess mess;
    public Data data;

    public static class Data {
        public String description;
        public String plateNumber;
        /**
         * The numeric codes in Data are double, so a code of 1 is held as 1.0; compare them as
         * numbers, not as text.
         */
        public double plateType;
        public double type;
        public double resultCode;
        public String serialNumber;
        public String EPC;
        public String TID;
        public String effDate;
        public String expDate;
        public double status;
        public double balance;
        public String contractId;
        public double vehicleType;
        public Session session;
    }

    public static class Session {
        /**
         * Every Session field is a String, charge and time stamps included, so arithmetic on them
         * needs parsing first.
         */
        public String charge;
        public String laneIn;
        public String laneOut;
        public String level;
        public String ticketId;
        public String stationIn;
        public String stationOut;
        public String timeStampIn;
        public String timeStampOut;
    }

    public static class Mess {

        public int code;
        public String description;
    }
}
