/*
 * Holds one maintained device as returned by a detail lookup: its maintain, device, device type
 * and schedule ids, its name, serial, state and type, three task counters, and its check items as
 * CheckCaseResponse objects. It is a plain holder with accessors only, so every field, the list
 * included, stays null until set.
 */
package com.ralvano.agency.ui.maintain.model;

import java.util.List;

public class DetailMaintainResponse {
    private Long oomMaintainDeviceId;
    private Long oomDeviceId;
    private Long oomDeviceTypeId;
    private Long oomMaintainScheduleId;
    private String deviceName;
    private String serial;
    private Integer state;
    private Integer type;
    /**
     * The three counters are stored as sent and are not derived from maintainDetailDTOList.
     * Nothing here checks that approved plus rejected stays within totalTask, or that totalTask
     * equals the list size. As boxed Integers they may be null, and unboxing a null throws
     * NullPointerException.
     */
    private Integer totalTask;
    private Integer totalApprovedTask;
    private Integer totalRejectedTask;
    /**
     * Each element carries its own state and images; this list is the only link from the device to
     * its check items.
     */
    private List<CheckCaseResponse> maintainDetailDTOList;

    public Integer getTotalTask() {
        return totalTask;
    }

    public void setTotalTask(Integer totalTask) {
        this.totalTask = totalTask;
    }

    public Integer getTotalApprovedTask() {
        return totalApprovedTask;
    }

    public void setTotalApprovedTask(Integer totalApprovedTask) {
        this.totalApprovedTask = totalApprovedTask;
    }

    public Integer getTotalRejectedTask() {
        return totalRejectedTask;
    }

    public void setTotalRejectedTask(Integer totalRejectedTask) {
        this.totalRejectedTask = totalRejectedTask;
    }

    public Long getOomMaintainDeviceId() {
        return oomMaintainDeviceId;
    }

    public void setOomMaintainDeviceId(Long oomMaintainDeviceId) {
        this.oomMaintainDeviceId = oomMaintainDeviceId;
    }

    public Long getOomDeviceId() {
        return oomDeviceId;
    }

    public void setOomDeviceId(Long oomDeviceId) {
        this.oomDeviceId = oomDeviceId;
    }

    public Long getOomDeviceTypeId() {
        return oomDeviceTypeId;
    }

    public void setOomDeviceTypeId(Long oomDeviceTypeId) {
        this.oomDeviceTypeId = oomDeviceTypeId;
    }

    public Long getOomMaintainScheduleId() {
        return oomMaintainScheduleId;
    }

    public void setOomMaintainScheduleId(Long oomMaintainScheduleId) {
        this.oomMaintainScheduleId = oomMaintainScheduleId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public List<CheckCaseResponse> getMaintainDetailDTOList() {
        return maintainDetailDTOList;
    }

    public void setMaintainDetailDTOList(List<CheckCaseResponse> maintainDetailDTOList) {
        this.maintainDetailDTOList = maintainDetailDTOList;
    }
}
