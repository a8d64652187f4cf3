/*
 * Declares the presenter actions for a schedule detail screen: a filtered, paged device list, the
 * schedule's groups, and a combined first load.
 */
package com.ralvano.agency.ui.maintain.detailschedule;

import com.ralvano.agency.base.MvpPresenter;

import java.util.List;

public interface DetailSchedulePresenter<V extends DetailScheduleView> extends MvpPresenter<V> {
    void getListDevice(Integer id, List<Integer> status, List<Integer> groups, List<Integer> positions, int startIndex, int pageSize, boolean doLoadmore, boolean isPullRefresh);
    void getListGroup(Integer id);
    void getPrepareData(Integer id);
}
