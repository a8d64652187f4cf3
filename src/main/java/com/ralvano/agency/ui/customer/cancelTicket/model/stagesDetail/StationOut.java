/*
 * Serializable exit-station record; its fields match StationIn's one for one.
 */
package com.ralvano.agency.ui.customer.cancelTicket.model.stagesDetail;

import java.io.Serializable;

public class StationOut implements Serializable {
    public Integer id;
    public String code;
    public String name;
    public String nameShort;
    public String stationType;
    public String isActive;
    public String methodChargeId;
    public String booCode;
}
