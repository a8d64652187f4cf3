/*
 * Operations the device list screen requests: a filtered, paged device query, station and group
 * lookups, and one combined first load.
 */
package com.ralvano.agency.ui.maintain.device;

import com.ralvano.agency.base.MvpPresenter;

import java.util.List;

public interface ListDevicePresenter<V extends ListDeviceView> extends MvpPresenter<V> {
    void getListDevice(List<Integer> station_id, List<Integer> state_id, List<Integer> group_id, List<Integer> position_id, int skip, int take, String serial, boolean doLoadmore, boolean isPullRefresh);

    void getListStation();

    void getListGroup(int offSet, int maxResult);

    void getPrepareData();
}
