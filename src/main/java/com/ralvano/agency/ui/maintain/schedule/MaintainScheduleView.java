/*
 * Callbacks the maintenance schedule presenter invokes with loaded schedules, stations and cycles;
 * doLoadmore tells the view whether to append schedules or replace them.
 */
package com.ralvano.agency.ui.maintain.schedule;

import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.ui.maintain.model.Cycle;
import com.ralvano.agency.ui.maintain.model.Schedule;
import com.ralvano.agency.ui.maintain.model.Station;

import java.util.List;

public interface MaintainScheduleView extends MvpView {
    void onGetListScheduleSuccess(List<Schedule> listSchedule, boolean doLoadmore);
    void onGetListScheduleError();
    void onGetListStationSuccess(List<Station> listStation);
    void onGetListCycleSuccess(List<Cycle> listCycle);
}
