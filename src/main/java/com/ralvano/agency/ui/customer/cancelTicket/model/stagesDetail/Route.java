/*
 * Serializable route record with id, code, name, ordering and active flag, all public fields.
 */
package com.ralvano.agency.ui.customer.cancelTicket.model.stagesDetail;

import java.io.Serializable;

public class Route implements Serializable {
    public Integer id;
    public String code;
    public String name;
    public String orderBy;
    public String isActive;
}
