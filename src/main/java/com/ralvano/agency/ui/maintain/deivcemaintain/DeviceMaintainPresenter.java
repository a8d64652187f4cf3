package com.ralvano.agency.ui.maintain.deivcemaintain;

import com.ralvano.agency.base.MvpPresenter;
import com.ralvano.agency.ui.maintain.model.BrokenRequest;

/**
 * Operations on a single device's maintenance request; the view is notified of results through
 * DeviceMaintenanceView.
 */
public interface DeviceMaintainPresenter<V extends DeviceMaintenanceView> extends MvpPresenter<V> {

    /**
     * showLoading lets a caller reload details without the loading indicator.
     */
    void getDetailBrokenDevice(Long deviceId, boolean showLoading);

    /**
     * feedbackId identifies the feedback the new request is attached to.
     */
    void createRequestDeviceBroken(Long feedbackId, BrokenRequest brokenRequest);

    void createRequestDeviceInstead(Long feedbackId, BrokenRequest brokenRequest);

    void updateRequestDevice(Long deviceId, BrokenRequest brokenRequest);

    void cancelRequestDevice(Long deviceId, BrokenRequest brokenRequest);
}
