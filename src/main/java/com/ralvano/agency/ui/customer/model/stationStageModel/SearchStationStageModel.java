/*
 * Serializable entry for one station or stage option read by Gson, carrying its ids, name, charge
 * method, booCode and station type.
 */
package com.ralvano.agency.ui.customer.model.stationStageModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchStationStageModel implements Serializable {
    /**
     * stageId and stationId are boxed, so each is null when its key is absent; check before
     * unboxing.
     */
    @SerializedName("stageId")
    @Expose
    private Integer stageId;
    @SerializedName("stationId")
    @Expose
    private Integer stationId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("methodChargeId")
    @Expose
    private Integer methodChargeId;
    @SerializedName("booCode")
    @Expose
    private String booCode;
    /**
     * stationType, like methodChargeId, is a boxed Integer, so comparing it with == to an int
     * unboxes it and throws NullPointerException when it is null.
     */
    @SerializedName("stationType")
    @Expose
    private Integer stationType;

    public Integer getStageId() {
        return stageId;
    }

    public Integer getStationId() {
        return stationId;
    }

    public String getName() {
        return name;
    }

    public Integer getMethodChargeId() {
        return methodChargeId;
    }

    public String getBooCode() {
        return booCode;
    }

    public Integer getStationType() {
        return stationType;
    }
}
