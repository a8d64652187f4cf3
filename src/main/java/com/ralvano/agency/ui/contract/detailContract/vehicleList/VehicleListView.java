package com.ralvano.agency.ui.contract.detailContract.vehicleList;

import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.ui.contract.splitContract.VehicleListModel;
import com.ralvano.agency.ui.vehicleInfo.VehicleTypeResponse;

import java.util.ArrayList;

/**
 * Callbacks a vehicle list screen implements to receive the presenter's results.
 */
public interface VehicleListView extends MvpView {
    /**
     * Process Api getData Group vehicle
     * @param values
     */
    void setGroup(ArrayList<VehicleTypeResponse> values);

    /**
     * Process Api getList Assigned RFID
     * @param body
     */
    void onGetAssignedRfidCallback(VehicleListModel body);

    /**
     * Process Api getList NOT Assigned RFID
     * @param body
     */
    void onGetNOTAssignRfidCallback(VehicleListModel body);
}
