/*
 * Callback that receives the three history responses at once: maintenance details first, then the
 * replacement and broken-device lists.
 */
package com.ralvano.agency.ui.maintain.detailDevice;

import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.maintain.model.DetailDeviceMaintain;
import com.ralvano.agency.ui.maintain.model.DeviceBroken;
import com.ralvano.agency.util.Triple;

import java.util.List;

public interface DeviceHistoryView extends MvpView {

    /**
     * Each ResponseModel part may carry its own failure code, so implementations check every mess
     * separately.
     */
    void onGetPrepareDataSuccess(
        Triple<ResponseModel<List<DetailDeviceMaintain>>, ResponseModel<List<DeviceBroken>>,
            ResponseModel<List<DeviceBroken>>> result);
}
