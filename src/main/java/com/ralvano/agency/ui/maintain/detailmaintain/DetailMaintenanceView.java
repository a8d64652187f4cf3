/*
 * Callbacks the maintenance-detail presenter makes on the main thread: the two fetches get success
 * hooks with their payload and error hooks, while the three updates report success only.
 */
package com.ralvano.agency.ui.maintain.detailmaintain;

import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.ui.maintain.model.DetailDeviceMaintain;
import com.ralvano.agency.ui.maintain.model.DetailMaintainResponse;

public interface DetailMaintenanceView extends MvpView {
    void onGetDetailDeviceMaintainSuccess(DetailDeviceMaintain detailDeviceMaintain);
    void onGetDetailDeviceMaintainError();
    void onGetDetailMaintainSuccess(DetailMaintainResponse detailMaintainResponse);
    void onGetDetailMaintainError();
    void updateDeviceInsteadSuccess();
    void updatedDeviceBrokenSuccess();
    void updatedDetailMaintainSuccess();
}
