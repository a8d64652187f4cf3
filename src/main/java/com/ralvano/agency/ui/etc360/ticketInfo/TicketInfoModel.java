/*
 * Holds a single station name with a plain getter and setter.
 */
package com.ralvano.agency.ui.etc360.ticketInfo;

public class TicketInfoModel {
    private String station;

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }
}
