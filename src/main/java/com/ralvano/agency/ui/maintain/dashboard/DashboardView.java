/*
 * Callbacks that DashboardPresenterImpl invokes on the main thread with dashboard results. The
 * three single-request callbacks get the unwrapped singleData, while the two zipped loads get raw
 * ResponseModels.
 */
package com.ralvano.agency.ui.maintain.dashboard;

import android.util.Pair;

import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.maintain.model.DeviceApproveResponse;
import com.ralvano.agency.ui.maintain.model.Station;
import com.ralvano.agency.ui.maintain.model.TotalDeviceResponse;
import com.ralvano.agency.util.Triple;

import java.util.List;

public interface DashboardView extends MvpView {

    public void onGetListStationSuccess(List<Station> mData);
    public void onGetLisDeviceApproveSuccess(List<DeviceApproveResponse> mData);
    public void onGetTotalDeviceSuccess(TotalDeviceResponse mData);
    /**
     * Receives responses whose mess codes have not been checked, so any element may carry a
     * non-success code or a null singleData.
     */
    public void onGetPrepareSuccess(Triple<ResponseModel<List<Station>>, ResponseModel<List<DeviceApproveResponse>>, ResponseModel<TotalDeviceResponse>> result);
    public void onRefreshDataSuccess(Pair<ResponseModel<List<DeviceApproveResponse>>, ResponseModel<TotalDeviceResponse>> result);
    public void onRefreshDataError();
}
