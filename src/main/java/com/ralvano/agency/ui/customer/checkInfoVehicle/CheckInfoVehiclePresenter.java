/*
 * Presenter actions for the vehicle check screen: look up a plate, and fetch the mark and type
 * lists.
 */
package com.ralvano.agency.ui.customer.checkInfoVehicle;

import com.ralvano.agency.base.MvpPresenter;

public interface CheckInfoVehiclePresenter<V extends CheckInfoVehicleView> extends MvpPresenter<V> {
    void onGetInfoVehicle(String plateNumber);

    void onGetMarkVehicle();

    void onGetTypeNameVehicle();
}
