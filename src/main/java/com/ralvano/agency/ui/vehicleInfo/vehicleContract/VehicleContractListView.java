/*
 * Callbacks the presenter uses to hand results to the vehicle-contract list screen. Each callback
 * answers one presenter request, while onGetVehiclesError and showMessage cover failures.
 */
package com.ralvano.agency.ui.vehicleInfo.vehicleContract;

import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.ui.attachFile.AttachFileModel;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.DocType;
import com.ralvano.agency.ui.vehicleInfo.RequestVehicleModel;
import com.ralvano.agency.ui.vehicleInfo.VehicleTypeResponse;

import java.util.ArrayList;

public interface VehicleContractListView extends MvpView {
    void onGetDocTypeActionSuccess(ArrayList<DocType> arrayList);

    void onSaveFileAttachOfContractSuccess(Integer vehicleId);

    /**
     * The presenter passes null on every failure, so implementations must accept a null list.
     */
    void onGetListAttachFileSuccess(ArrayList<AttachFileModel> result);

    void onDetailVehicle(RequestVehicleModel requestVehicleModel);

    void onGetVehiclesSuccess(ArrayList<RequestVehicleModel> data, boolean typeLoadMore);

    void onGetVehiclesError();

    void setGroup(ArrayList<VehicleTypeResponse> data);
}
