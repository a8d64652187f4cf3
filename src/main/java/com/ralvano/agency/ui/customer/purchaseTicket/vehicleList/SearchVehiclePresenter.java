/*
 * Requests one page of a contract's vehicles filtered by keySearch, at offset and limit.
 */
package com.ralvano.agency.ui.customer.purchaseTicket.vehicleList;

import com.ralvano.agency.base.MvpPresenter;

public interface SearchVehiclePresenter<V extends SearchVehicleView> extends MvpPresenter<V> {
    void getSearchVehicle(int id, int offset, int limit, String keySearch);
}
