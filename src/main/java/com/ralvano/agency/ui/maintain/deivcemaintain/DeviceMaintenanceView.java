/*
 * Callbacks through which DeviceMaintainPresenterImpl reports broken-device results; only the
 * detail load has an explicit error callback.
 */
package com.ralvano.agency.ui.maintain.deivcemaintain;

import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.ui.maintain.model.DeviceBroken;

public interface DeviceMaintenanceView extends MvpView {

    void onGetDetailBrokenDeviceSuccess(DeviceBroken singleData);

    void onGetDetailBrokenDeviceError();

    void createRequestSuccess(DeviceBroken singleData);

    void updateRequestSuccess();

    void cancelRequestDeviceSuccess();
}
