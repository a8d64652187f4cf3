package com.ralvano.agency.ui.maintain.detailmaintain;

import com.ralvano.agency.base.MvpPresenter;
import com.ralvano.agency.ui.maintain.model.DetailMaintainRequest;
import com.ralvano.agency.ui.maintain.model.DeviceBrokenRequest;
import com.ralvano.agency.ui.maintain.model.DeviceInsteadRequest;

/**
 * Presenter for the device maintenance detail screen; V is the view it attaches to.
 */
public interface DetailMaintainPresenter<V extends DetailMaintenanceView> extends MvpPresenter<V> {

    /**
     * isPullRefresh tells the presenter that the pull-to-refresh indicator is showing, so no
     * progress indicator is shown for this call.
     */
    void getDetailDevice(Long oomMaintainDeviceId, boolean isPullRefresh);

    void getListCheckCase(Long oomMaintainDeviceId, boolean isPullRefresh);

    void updatedDetailMaintain(DetailMaintainRequest detailMaintainRequest);

    void updatedDeviceInstead(DeviceInsteadRequest deviceInsteadRequest);

    void updatedDeviceBroken(DeviceBrokenRequest deviceBrokenRequest);

}
