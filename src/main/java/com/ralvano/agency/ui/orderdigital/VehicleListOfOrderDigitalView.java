/*
 * Callbacks the vehicle-list presenter makes on its view: a list page with a load-more flag, list
 * or delete errors, an import result, one vehicle's details, and a deleted entry's position.
 */
package com.ralvano.agency.ui.orderdigital;

import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.model.ResponseListDataModel;
import com.ralvano.agency.ui.vehicleInfo.RequestVehicleModel;

public interface VehicleListOfOrderDigitalView extends MvpView {
    void onGetVehicles(ResponseListDataModel<RequestVehicleModel> result, boolean isLoadmore);

    void onGetVehiclesError();

    void onImportVehicles(VehicleImport result);

    void onDetailVehicle(RequestVehicleModel value);

    void deleteVehicleImportSuccess(int pos);
}
