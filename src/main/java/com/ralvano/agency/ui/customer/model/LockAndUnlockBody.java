/*
 * Gson request body for locking or unlocking an account. Only setters exist, and each field is
 * written under its @SerializedName key. Gson leaves null fields out by default, so unset values
 * are omitted from the JSON.
 */
package com.ralvano.agency.ui.customer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LockAndUnlockBody {
    @SerializedName("actTypeId")
    @Expose
    private Integer actTypeId;
    @SerializedName("actReasonId")
    @Expose
    private String actReasonId;
    @SerializedName("enabled")
    @Expose
    private Boolean enabled;

    public void setActTypeId(Integer actTypeId) {
        this.actTypeId = actTypeId;
    }

    public void setActReasonId(String actReasonId) {
        this.actReasonId = actReasonId;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
}
