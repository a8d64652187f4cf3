/*
 * Wraps a vehicle search reply, with Gson filling the "mess" status and the "data" payload. Either
 * field is null when the JSON leaves out its key.
 */
package com.ralvano.agency.ui.customer.model.vehicleListsApi;

import com.ralvano.agency.base.MessModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchVehicleResponse {
    @SerializedName("mess")
    @Expose
    private MessModel mess;
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    public MessModel getMess() {
        return mess;
    }

    public void setMess(MessModel mess) {
        this.mess = mess;
    }
}
