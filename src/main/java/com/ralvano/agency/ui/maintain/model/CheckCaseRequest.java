/*
 * Carries one check item's edits to be sent out: the item and task ids, the technician note, the
 * update user, new images as FileAttachRequest objects, and images to remove given only as Long
 * ids. It is a plain holder with no defaults, so any field that is not set stays null.
 */
package com.ralvano.agency.ui.maintain.model;

import java.util.List;

public class CheckCaseRequest {
    private Long oomMaintainDetailId;
    private Long oomTaskId;
    private String techNote;
    private String updateUser;
    /**
     * Holds ids only, unlike the new images in listImages, which are whole request objects.
     */
    private List<Long> listDelImgId;
    private List<FileAttachRequest> listImages;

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

    public Long getOomMaintainDetailId() {
        return oomMaintainDetailId;
    }

    public void setOomMaintainDetailId(Long oomMaintainDetailId) {
        this.oomMaintainDetailId = oomMaintainDetailId;
    }

    public Long getOomTaskId() {
        return oomTaskId;
    }

    public void setOomTaskId(Long oomTaskId) {
        this.oomTaskId = oomTaskId;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public String getTechNote() {
        return techNote;
    }

    public void setTechNote(String techNote) {
        this.techNote = techNote;
    }
}
