/*
 * Plain data holder with getters and setters for a device id, a description, the name and serial
 * of a new device, image attachments to add, image ids to delete and an update user. Unlike the
 * broken-device request it is not Parcelable and declares no constructor, so only the default
 * constructor exists and every field starts as null.
 */
package com.ralvano.agency.ui.maintain.model;

import java.util.List;

public class DeviceInsteadRequest {

    private Long oomMaintainDeviceId;
    private String brokenDescription;
    private String newDeviceName;
    private String newDeviceSerial;
    /**
     * Uses the same element types as the broken-device request, so the same FileAttachRequest
     * objects fit here.
     */
    private List<FileAttachRequest> listImages;
    private List<Long> listDelImgId;
    private String updateUser;

    public Long getOomMaintainDeviceId() {
        return oomMaintainDeviceId;
    }

    public void setOomMaintainDeviceId(Long oomMaintainDeviceId) {
        this.oomMaintainDeviceId = oomMaintainDeviceId;
    }

    public String getBrokenDescription() {
        return brokenDescription;
    }

    public void setBrokenDescription(String brokenDescription) {
        this.brokenDescription = brokenDescription;
    }

    public String getNewDeviceName() {
        return newDeviceName;
    }

    public void setNewDeviceName(String newDeviceName) {
        this.newDeviceName = newDeviceName;
    }

    public String getNewDeviceSerial() {
        return newDeviceSerial;
    }

    public void setNewDeviceSerial(String newDeviceSerial) {
        this.newDeviceSerial = newDeviceSerial;
    }

    public List<FileAttachRequest> getListImages() {
        return listImages;
    }

    public void setListImages(List<FileAttachRequest> listImages) {
        this.listImages = listImages;
    }

    public List<Long> getListDelImgId() {
        return listDelImgId;
    }

    public void setListDelImgId(List<Long> listDelImgId) {
        this.listDelImgId = listDelImgId;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }
}
