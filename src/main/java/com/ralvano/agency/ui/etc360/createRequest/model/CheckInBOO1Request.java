/*
 * Carries a BOO1 check-in: entry and exit stations and lanes, staff ids and names for each side,
 * shift data, revenue and transaction times, and an image string. Every field is a String except
 * ticketType and vehicleType, which are ints and default to 0.
 */
package com.ralvano.agency.ui.etc360.createRequest.model;

public class CheckInBOO1Request {
    public String laneIn;
    public String epc;
    public String plate;
    public String shift;
    public String laneOut;
    public String revenueDate;
    public int ticketType;
    public String stationOut;
    public String stationIn;
    public String staffIdOut;
    public String staffNameOut;
    public String staffIdIn;
    public String image;
    public String checkinTime;
    public String stationType;
    public int vehicleType;
    public String staffNameIn;
    public String transDateTime;
    public String shiftTime;
}
