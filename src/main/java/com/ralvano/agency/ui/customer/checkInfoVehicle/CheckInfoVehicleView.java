/*
 * Callbacks the presenter uses to deliver to the screen the vehicle found for a plate, a lookup
 * failure, and the mark and type lists.
 */
package com.ralvano.agency.ui.customer.checkInfoVehicle;

import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.ui.customer.model.checkInfoVehicle.VehicleInfo;
import com.ralvano.agency.ui.vehicleInfo.VehicleTypeResponse;

import java.util.List;

public interface CheckInfoVehicleView extends MvpView {
    void onGetInfoVehicle(VehicleInfo mVehicleInfo);
    void onGetInfoVehicleError();
    void onGetMarkVehicle(List<VehicleTypeResponse> listVehicleMark);
    void onGetTypeNameVehicle(List<VehicleTypeResponse> listVehicleType);
}
