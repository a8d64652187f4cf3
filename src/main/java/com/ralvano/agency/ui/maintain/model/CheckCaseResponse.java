/*
 * Holds one check item as returned by a maintenance detail lookup: ids, state, task name and
 * description, technician note, the hoFeedback text with the evaluated user and time, and its
 * images as FileResponse objects. It is a plain holder with accessors only and no defaults.
 */
package com.ralvano.agency.ui.maintain.model;

import java.util.List;

public class CheckCaseResponse {
    private Long oomMaintainDetailId;
    private Long oomTaskId;
    /**
     * state and imageNeed are boxed Integers and may be null; unboxing either into an int without
     * a null check throws NullPointerException.
     */
    private Integer state;
    private Integer imageNeed;
    private String taskName;
    private String taskDescription;
    private String techNote;
    private String hoFeedback;
    private String evaluatedUser;
    /**
     * Kept as a String; nothing here parses it or checks its format.
     */
    private String evaluatedTime;
    /**
     * Stays null until set and is never replaced with an empty list here, so callers that iterate
     * it need a null check.
     */
    private List<FileResponse> listImages;

    public Integer getImageNeed() {
        return imageNeed;
    }

    public void setImageNeed(Integer imageNeed) {
        this.imageNeed = imageNeed;
    }

    public List<FileResponse> getListImages() {
        return listImages;
    }

    public void setListImages(List<FileResponse> listImages) {
        this.listImages = listImages;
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

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskDescription() {
        return taskDescription;
    }

    public void setTaskDescription(String taskDescription) {
        this.taskDescription = taskDescription;
    }

    public String getTechNote() {
        return techNote;
    }

    public void setTechNote(String techNote) {
        this.techNote = techNote;
    }

    public String getHoFeedback() {
        return hoFeedback;
    }

    public void setHoFeedback(String hoFeedback) {
        this.hoFeedback = hoFeedback;
    }

    public String getEvaluatedUser() {
        return evaluatedUser;
    }

    public void setEvaluatedUser(String evaluatedUser) {
        this.evaluatedUser = evaluatedUser;
    }

    public String getEvaluatedTime() {
        return evaluatedTime;
    }

    public void setEvaluatedTime(String evaluatedTime) {
        this.evaluatedTime = evaluatedTime;
    }
}
