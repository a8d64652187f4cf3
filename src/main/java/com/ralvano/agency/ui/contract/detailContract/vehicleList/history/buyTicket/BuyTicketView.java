/*
 * Receives a page of ticket purchases, or null when loading failed.
 */
package com.ralvano.agency.ui.contract.detailContract.vehicleList.history.buyTicket;

import com.ralvano.agency.base.MvpView;

public interface BuyTicketView extends MvpView {
    void onSetDataCallback(BuyTicketModel model);
}
