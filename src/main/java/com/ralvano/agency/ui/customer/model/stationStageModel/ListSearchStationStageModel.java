/*
 * One page of station and stage search results: listData holds SearchStationStageModel entries,
 * and count is a primitive int, so a missing key gives 0.
 */
package com.ralvano.agency.ui.customer.model.stationStageModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListSearchStationStageModel {
    @SerializedName("listData")
    @Expose
    private List<SearchStationStageModel> listData;
    @SerializedName("count")
    @Expose
    private int count;

    public List<SearchStationStageModel> getListData() {
        return listData;
    }

    public int getCount() {
        return count;
    }
}
