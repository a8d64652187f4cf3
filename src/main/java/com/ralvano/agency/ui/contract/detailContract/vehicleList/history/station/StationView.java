/*
 * Callbacks the station presenter reports through; each receives null when the request failed or
 * returned an error status.
 */
package com.ralvano.agency.ui.contract.detailContract.vehicleList.history.station;

import com.ralvano.agency.base.MvpView;

public interface StationView extends MvpView {

    void onGetDataCallback(StationModel data);

    void onGetStagesCallback(boolean ispopup, FilterModel data);

    void onGetStationCallback(boolean ispopup, FilterModel data);
}
