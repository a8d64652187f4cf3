package com.ralvano.agency.ui.maintain.deivcemaintain;

import com.ralvano.agency.base.MvpPresenter;
import com.ralvano.agency.ui.maintain.model.BrokenRequest;

/**
 * Operations on a single device's maintenance request; the view is notified of results through
 * DeviceMaintenanceView.
 */
public interface DeviceMaintainPresenter<V extends DeviceMaintenanceView> extends MvpPresenter<V> {

    /**
     * isPullRefresh lets a caller reload details without the loading indicator.
     */
    void getDetailBrokenDevice(Long oomBrokenDeviceRequestId, boolean isPullRefresh);

    /**
     * oomDeviceId identifies the device the new request is for.
     */
    void createRequestDeviceBroken(Long oomDeviceId, BrokenRequest brokenRequest);

    void createRequestDeviceInstead(Long oomDeviceId, BrokenRequest brokenRequest);

    void updateRequestDevice(Long oomBrokenDeviceRequestId, BrokenRequest brokenRequest);

    void cancelRequestDevice(Long oomBrokenDeviceRequestId, BrokenRequest brokenRequest);
}
