/*
 * Read-only pair of an integer device type id and its display name.
 */
package com.ralvano.agency.ui.maintain.model;

public class Group {
    private Integer oomDeviceTypeId;
    private String name;

    public Integer getOomDeviceTypeId() {
        return oomDeviceTypeId;
    }

    public String getName() {
        return name;
    }
}
