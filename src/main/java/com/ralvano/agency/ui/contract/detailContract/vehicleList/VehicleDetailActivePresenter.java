/*
 * Declares the presenter contract for activating one vehicle, tied to a VehicleDetailActiveView.
 */
package com.ralvano.agency.ui.contract.detailContract.vehicleList;

import com.ralvano.agency.base.MvpPresenter;

public interface VehicleDetailActivePresenter<V extends VehicleDetailActiveView> extends MvpPresenter<V> {

    void activeVehicle(long vehicleId);
}
