/*
 * Declares the two requests the vehicle detail screen makes: the vehicle's detail by id and its
 * attached profile files.
 */
package com.ralvano.agency.ui.contract.detailContract.vehicleList;

import com.ralvano.agency.base.MvpPresenter;

public interface VehicleDetailPresenter<V extends VehicleDetailView> extends MvpPresenter<V> {
    void getVehicleDetailWithId(long vehicleId);

    void getVehicleProfile(long vehicleId);
}
