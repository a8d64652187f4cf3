/*
 * One page of vehicle search results: listData holds VehicleSearchModel entries, and count is a
 * primitive int that reads as 0 when absent.
 */
package com.ralvano.agency.ui.customer.model.vehicleListsApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {
    @SerializedName("listData")
    @Expose
    private List<VehicleSearchModel> listData;
    @SerializedName("count")
    @Expose
    private int count;

    public List<VehicleSearchModel> getListData() {
        return listData;
    }

    public int getCount() {
        return count;
    }
}
