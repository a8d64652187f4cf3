/*
 * Callbacks the split-contract presenter uses to deliver results. Each one receives null when its
 * request fails or the response is unsuccessful.
 */
package com.ralvano.agency.ui.contract.splitContract;

import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.ui.contract.detailContract.khhd.KHHDCustomerModel;

public interface SplitContractView extends MvpView {

    void onGetContractInfoCallback(SplitContractModel contract);

    void onGetVehicleListCallback(VehicleListModel list);

    void onGetCustomerInfo(KHHDCustomerModel model);
}
