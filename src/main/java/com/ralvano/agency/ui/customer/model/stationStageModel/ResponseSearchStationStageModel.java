/*
 * Wraps a station or stage search reply: the "mess" status plus the "data" list object, both
 * filled by Gson. The data field is declared last, but its mapping works the same.
 */
package com.ralvano.agency.ui.customer.model.stationStageModel;

import com.ralvano.agency.base.MessModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseSearchStationStageModel {
    @Expose
    @SerializedName("mess")
    private MessModel mess;

    public ListSearchStationStageModel getData() {
        return data;
    }

    public void setData(ListSearchStationStageModel data) {
        this.data = data;
    }

    public MessModel getMess() {
        return mess;
    }

    public void setMess(MessModel mess) {
        this.mess = mess;
    }

    @Expose
    @SerializedName("data")
    private ListSearchStationStageModel data;
}
