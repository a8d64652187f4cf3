/*
 * Holds the data for one broken-device request as nullable fields with plain getters and setters
 * and no logic of its own. Images come in two lists of FileAttachRequest objects, one for images
 * to add and one for images to remove, and each stays null until a setter assigns it.
 */
package com.ralvano.agency.ui.maintain.model;

import java.util.List;

public class BrokenRequest {
    private Long oomBrokenDeviceRequestId;
    private String description;
    private String newDeviceName;
    private String newDeviceSerial;
    private String updateUser;
    /**
     * Boxed Integer, so it stays null unless the one-argument constructor or the setter assigns
     * it; unboxing a null into an int throws NullPointerException.
     */
    private Integer isDelete;
    private List<FileAttachRequest> listImages;
    private List<FileAttachRequest> listImagesDelete;

    public BrokenRequest() {
    }

    /**
     * Sets only isDelete; every other field, both image lists included, stays null.
     */
    public BrokenRequest(Integer isDelete) {
        this.isDelete = isDelete;
    }

    public Long getOomBrokenDeviceRequestId() {
        return oomBrokenDeviceRequestId;
    }

    public Integer getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(Integer isDelete) {
        this.isDelete = isDelete;
    }

    public void setOomBrokenDeviceRequestId(Long oomBrokenDeviceRequestId) {
        this.oomBrokenDeviceRequestId = oomBrokenDeviceRequestId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    /**
     * This accessor pair is the only way to read or write listImagesDelete. The list holds whole
     * FileAttachRequest objects, not Long ids as CheckCaseRequest's listDelImgId does.
     */
    public List<FileAttachRequest> getListDelImgId() {
        return listImagesDelete;
    }

    public void setListDelImgId(List<FileAttachRequest> listDelImgId) {
        this.listImagesDelete = listDelImgId;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }
}
