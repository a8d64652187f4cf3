/*
 * Presenter contract for the purchase history list: onGetData asks for pageSize records from
 * startRecord for one vehicle within the given start and end dates.
 */
package com.ralvano.agency.ui.contract.detailContract.vehicleList.history.buyTicket;

import com.ralvano.agency.base.MvpPresenter;

public interface BuyTicketPresenter<V extends BuyTicketView> extends MvpPresenter<V> {

    void onGetData(long vehicleId, int pageSize, int startRecord, String startDate, String endDate);

}
