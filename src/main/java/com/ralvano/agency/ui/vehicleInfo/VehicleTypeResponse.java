/*
 * Read-only vehicle type entry: id, code, name and val, exposed by getters with no setters.
 */
package com.ralvano.agency.ui.vehicleInfo;

public class VehicleTypeResponse {
    private Integer id;
    private String code;
    private String name;
    private String val;

    public Integer getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getVal() {
        return val;
    }
}
