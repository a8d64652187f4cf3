/*
 * Callbacks the vehicle search presenter calls: a non-empty page of vehicles with the total count,
 * or an error.
 */
package com.ralvano.agency.ui.customer.purchaseTicket.vehicleList;

import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.ui.customer.model.vehicleListsApi.VehicleSearchModel;

import java.util.List;

public interface SearchVehicleView extends MvpView {

    void onSearchVehicle(List<VehicleSearchModel> datas, int count);

    void onSearchVehicleError();
}
