/*
 * Read-only pair of a month label, kept as a string, and a count.
 */
package com.ralvano.agency.ui.maintain.model;

public class DeviceApproveResponse {
    private String month;
    private Integer count;

    public String getMonth() {
        return month;
    }

    public Integer getCount() {
        return count;
    }
}
