/*
 * Groups the edits for every check item of one maintained device into one payload: the device's
 * maintain id plus a list of CheckCaseRequest items, both null until set.
 */
package com.ralvano.agency.ui.maintain.model;

import java.util.List;

public class DetailMaintainRequest {
    private Long oomMaintainDeviceId;
    private List<CheckCaseRequest> maintainDetails;

    public Long getOomMaintainDeviceId() {
        return oomMaintainDeviceId;
    }

    public void setOomMaintainDeviceId(Long oomMaintainDeviceId) {
        this.oomMaintainDeviceId = oomMaintainDeviceId;
    }

    public List<CheckCaseRequest> getMaintainDetails() {
        return maintainDetails;
    }

    public void setMaintainDetails(List<CheckCaseRequest> maintainDetails) {
        this.maintainDetails = maintainDetails;
    }
}
