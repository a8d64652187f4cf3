/*
 * Read-only holder pairing an integer cycle id with its display name.
 */
package com.ralvano.agency.ui.maintain.model;

public class Cycle {
    private Integer oomCycleId;
    private String name;

    public Integer getOomCycleId() {
        return oomCycleId;
    }

    public String getName() {
        return name;
    }
}
