/*
 * Serializable stage record that joins an entry station, an exit station and a route, and keeps
 * their ids again as plain strings.
 */
package com.ralvano.agency.ui.customer.cancelTicket.model.stagesDetail;

import java.io.Serializable;
import java.util.List;

public class StagesDetail implements Serializable {
    public String code;
    public String name;
    public String nameShort;
    public String isActive;
    public String booCode;
    public String methodChargeId;
    public Integer id;
    public StationIn stationIn;
    public StationOut stationOut;
    public Route route;
    public String routeId;
    public String stationInputId;
    public String stationOutputId;
    /**
     * Stays null until filled, so readers must check it before iterating.
     */
    public List<Object> botList = null;
}
