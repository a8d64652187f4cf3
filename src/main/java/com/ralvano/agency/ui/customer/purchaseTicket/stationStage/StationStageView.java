/*
 * Callbacks through which the search presenter delivers a page of results with the total count, or
 * a failure.
 */
package com.ralvano.agency.ui.customer.purchaseTicket.stationStage;

import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.ui.customer.model.stationStageModel.SearchStationStageModel;

import java.util.List;

public interface StationStageView extends MvpView {
    void onStationStageSearch(List<SearchStationStageModel> stationStagelList, int count);

    void onStationStageSearchError();
}
