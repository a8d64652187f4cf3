/*
 * Presenter contract for the station history screen: one paged, filtered fetch of transactions and
 * two fetches of filter option lists.
 */
package com.ralvano.agency.ui.contract.detailContract.vehicleList.history.station;

import com.ralvano.agency.base.MvpPresenter;

public interface StationPresenter<V extends StationView> extends MvpPresenter<V> {

    void onGetData(String moduletype, boolean isShowLoading, int pageSize, int startRecord, long contractId, String fromDate, String toDate, String stationinid, String stationoutid, String source_transaction, String plate);
    /**
     * isShowPoup is handed back unchanged to the matching view callback.
     */
    void onGetStages(boolean isShowPoup);

    void onGetStation(boolean isShowPoup);
}
