/*
 * Holds five Integer counts of devices, one for each state, each with a getter and setter and no
 * logic.
 */
package com.ralvano.agency.ui.maintain.model;

public class TotalDeviceResponse {
    /**
     * Boxed Integer fields start as null, so a count that was never set reads back as null rather
     * than zero. A caller that unboxes one without checking gets a NullPointerException.
     */
    private Integer countStateNormal;
    private Integer countStateInMS;
    private Integer countStateMaintenance;
    private Integer countStateBroken;
    private Integer countStateReplace;

    public Integer getCountStateNormal() {
        return countStateNormal;
    }

    public void setCountStateNormal(Integer countStateNormal) {
        this.countStateNormal = countStateNormal;
    }

    public Integer getCountStateInMS() {
        return countStateInMS;
    }

    public void setCountStateInMS(Integer countStateInMS) {
        this.countStateInMS = countStateInMS;
    }

    public Integer getCountStateMaintenance() {
        return countStateMaintenance;
    }

    public void setCountStateMaintenance(Integer countStateMaintenance) {
        this.countStateMaintenance = countStateMaintenance;
    }

    public Integer getCountStateBroken() {
        return countStateBroken;
    }

    public void setCountStateBroken(Integer countStateBroken) {
        this.countStateBroken = countStateBroken;
    }

    public Integer getCountStateReplace() {
        return countStateReplace;
    }

    public void setCountStateReplace(Integer countStateReplace) {
        this.countStateReplace = countStateReplace;
    }
}
