/*
 * Declares the presenter operations for the maintenance schedule screen: one filtered, paged
 * schedule query, separate station and cycle lookups, and a combined initial load.
 */
package com.ralvano.agency.ui.maintain.schedule;

import com.ralvano.agency.base.MvpPresenter;

import java.util.List;

public interface MaintainSchedulePresenter<V extends MaintainScheduleView> extends MvpPresenter<V> {
    void getListSchedule(List<Integer> stations, List<Integer> status, List<Integer> cycles, int startRecord, int pageSize, String scheduleName, boolean doLoadmore, boolean isPullRefresh);
    void getListStation();
    void getListCycle();
    void getPrepareData();
}
