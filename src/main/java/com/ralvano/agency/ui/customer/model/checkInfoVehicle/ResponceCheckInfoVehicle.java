/*
 * Gson target for a vehicle lookup reply: data.listData holds VehicleInfo entries and mess holds
 * the MessModel status.
 */
package com.ralvano.agency.ui.customer.model.checkInfoVehicle;

import com.ralvano.agency.base.MessModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponceCheckInfoVehicle {
    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("mess")
    @Expose
    private MessModel mess;

    public Data getData() {
        return data;
    }

    public MessModel getMess() {
        return mess;
    }

    public static class Data {
        @SerializedName("listData")
        @Expose
        private List<VehicleInfo> listData;

        public List<VehicleInfo> getListData() {
            return listData;
        }
    }
}
