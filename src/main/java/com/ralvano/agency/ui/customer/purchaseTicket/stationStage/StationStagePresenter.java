/*
 * Contract for a presenter that searches stations and stages by name, one page at a time.
 */
package com.ralvano.agency.ui.customer.purchaseTicket.stationStage;

import com.ralvano.agency.base.MvpPresenter;

public interface StationStagePresenter<V extends StationStageView> extends MvpPresenter<V> {

    void getStationStageSearch(String keySearch, int startrecord, int pagesize);

}
