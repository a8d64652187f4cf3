/*
 * Callbacks through which the device list presenter hands results to the screen; the success
 * methods receive parsed data, while failures arrive as onGetListDeviceError or as messages
 * through MvpView.
 */
package com.ralvano.agency.ui.maintain.device;

import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.ui.maintain.model.Group;
import com.ralvano.agency.ui.maintain.model.ListDeviceResponse;
import com.ralvano.agency.ui.maintain.model.Position;
import com.ralvano.agency.ui.maintain.model.Station;

import java.util.List;

public interface ListDeviceView extends MvpView {
    void onGetListDeviceSuccess(ListDeviceResponse response, boolean doLoadmore);

    void onGetListDeviceError();

    void onGetListStationSuccess(List<Station> stations);

    void onGetListGroupSuccess(List<Group> groups);

    void onGetListPositionSuccess(List<Position> positions);
}
