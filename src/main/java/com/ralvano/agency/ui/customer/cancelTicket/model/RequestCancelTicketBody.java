/*
 * JSON body for the cancel call. actTypeId defaults to 38, and the presenter sets stationType to 1
 * for station tickets or 0 for stage tickets with in/out ids.
 */
package com.ralvano.agency.ui.customer.cancelTicket.model;

import java.io.Serializable;

public class RequestCancelTicketBody implements Serializable{
    public Integer actTypeId = 38;
    public Integer stationInId = null;
    public Integer stationOutId = null;
    public Integer stationType = null;
}
