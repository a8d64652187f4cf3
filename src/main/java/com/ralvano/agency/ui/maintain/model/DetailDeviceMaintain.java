/*
 * Read-only detail of one device in a maintenance record, extending TabHistoryItem. Besides the
 * current device's ids, name and serial, it carries a replacement name and serial, a broken
 * description, feedback text, a creation date held as a string, and attached files. No member here
 * sets these fields, so any value not filled from outside reads as null.
 */
package com.ralvano.agency.ui.maintain.model;

import java.util.List;

public class DetailDeviceMaintain extends TabHistoryItem {
    private Long oomDeviceId;
    private Long oomMaintainDeviceId;
    private Integer type;
    private Integer state;
    private String deviceName;
    private String serial;
    private String hoFeedback;
    private String brokenDescription;
    private String newDeviceName;
    private String newDeviceSerial;
    private String createDate;
    private List<FileResponse> listImages;

    public Long getOomDeviceId() {
        return oomDeviceId;
    }

    public Long getOomMaintainDeviceId() {
        return oomMaintainDeviceId;
    }

    public Integer getType() {
        return type;
    }

    public Integer getState() {
        return state;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getSerial() {
        return serial;
    }

    public String getHoFeedback() {
        return hoFeedback;
    }

    public String getBrokenDescription() {
        return brokenDescription;
    }

    public String getNewDeviceName() {
        return newDeviceName;
    }

    public String getNewDeviceSerial() {
        return newDeviceSerial;
    }

    public String getCreateDate() {
        return createDate;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<FileResponse> getListImages() {
        return listImages;
    }
}
