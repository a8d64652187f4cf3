/*
 * Presenter contract for the dashboard: refresh everything for a station and date range, or load
 * stations, device totals and approved-device data separately.
 */
package com.ralvano.agency.ui.maintain.dashboard;

import com.ralvano.agency.base.MvpPresenter;

public interface DashboardPresenter<V extends DashboardView> extends MvpPresenter<V> {

    void refreshData(String stationId, String fromDate, String toDate, boolean isPullRefresh);

    void getListStation();

    void getPrepareData(String station, String fromDate, String toDate);

    void geTotalDevice(String stationId);

    void getDeviceApprove(String stationId, String fromDate, String toDate);

}
