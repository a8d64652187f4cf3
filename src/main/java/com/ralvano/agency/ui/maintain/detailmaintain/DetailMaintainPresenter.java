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
     * isShowProgress tells the presenter whether to show a progress indicator for this call.
     */
    void getDetailDevice(Long id, boolean isShowProgress);

    void getListCheckCase(Long maintainDeviceId, boolean isShowProgress);

    void updatedDetailMaintain(DetailMaintainRequest detailMaintainRequest);

    void updatedDeviceInstead(DeviceInsteadRequest deviceInsteadRequest);

    void updatedDeviceBroken(DeviceBrokenRequest deviceBrokenRequest);

}
