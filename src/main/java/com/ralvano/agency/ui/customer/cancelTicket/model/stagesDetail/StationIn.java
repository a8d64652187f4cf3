/*
 * Serializable entry-station record with id, codes, names, station type, active flag and charge
 * method.
 */
package com.ralvano.agency.ui.customer.cancelTicket.model.stagesDetail;

import java.io.Serializable;

public class StationIn implements Serializable {
    public Integer id;
    public String code;
    public String name;
    public String nameShort;
    public String stationType;
    public String isActive;
    public String methodChargeId;
    public String booCode;
}
