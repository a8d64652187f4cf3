/*
 * Callbacks through which the vehicle detail presenter delivers a loaded detail or profile model.
 */
package com.ralvano.agency.ui.contract.detailContract.vehicleList;

import com.ralvano.agency.base.MvpView;

public interface VehicleDetailView extends MvpView {
    void onGetVehicleDetailWithIdCallback(VehicleDetailModel model);

    void getVehicleProfileCallback(VehicleProfileModel model);
}
