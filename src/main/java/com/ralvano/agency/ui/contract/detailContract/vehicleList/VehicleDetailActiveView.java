/*
 * Declares the view callback that receives the server reply once a vehicle is activated.
 */
package com.ralvano.agency.ui.contract.detailContract.vehicleList;

import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.model.ResponseMessModel;

public interface VehicleDetailActiveView extends MvpView {
    void onActiveSuccess(ResponseMessModel response);
}
