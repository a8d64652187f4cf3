/*
 * Callbacks the schedule detail presenter uses to deliver results on the main thread: device pages
 * with a flag that tells an append from a replacement, a device-load failure, groups, and
 * positions.
 */
package com.ralvano.agency.ui.maintain.detailschedule;

import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.ui.maintain.model.DeviceMaintain;
import com.ralvano.agency.ui.maintain.model.Group;
import com.ralvano.agency.ui.maintain.model.Position;

import java.util.List;

public interface DetailScheduleView extends MvpView {
    void onGetListDeviceSuccess(List<DeviceMaintain> list, boolean isLoadMore);
    void onGetListDeviceError();
    void onGetListGroupSuccess(List<Group> list);
    void onGetListPositionSuccess(List<Position> list);
}
