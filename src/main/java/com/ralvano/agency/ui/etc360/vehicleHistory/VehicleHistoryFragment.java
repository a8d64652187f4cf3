/*
 * Lists the deal ids of a searched plate's passages. onCreateView builds a StationPresenterImpl
 * and attaches this fragment as its StationView. onViewCreated then sets up a vertical
 * RecyclerView whose adapter shares the obj_plate list. callRequest sends the search through the
 * presenter, and the reply arrives in onGetDataCallback, which rebuilds obj_plate and notifies the
 * adapter; clearData empties the list the same way. callRequest needs onCreateView to have run
 * first, and onGetDataCallback and clearData need onViewCreated, because the presenter and the
 * adapter are created there.
 */
package com.ralvano.agency.ui.etc360.vehicleHistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.ui.contract.detailContract.vehicleList.history.station.FilterModel;
import com.ralvano.agency.ui.contract.detailContract.vehicleList.history.station.StationModel;
import com.ralvano.agency.ui.contract.detailContract.vehicleList.history.station.StationPresenterImpl;
import com.ralvano.agency.ui.contract.detailContract.vehicleList.history.station.StationView;
import com.ralvano.agency.util.dialog.DialogListModel;

import java.util.ArrayList;

public class VehicleHistoryFragment extends BaseFragment implements StationView {

    public static VehicleHistoryFragment newInstance() {
        Bundle args = new Bundle();

        VehicleHistoryFragment fragment = new VehicleHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setUp(View view) {

    }

    /**
     * Created in onCreateView, so it is null until the view is first built.
     */
    private StationPresenterImpl<StationView> mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        mPresenter = new StationPresenterImpl<StationView>(new AppDataManager(this.getContext()));
        mPresenter.onAttach(this);
        return inflater.inflate(R.layout.frm_etc_360_history_through_the_station, container, false);
    }

    private RecyclerView rcv_etc_360_history_through_the_station;
    private VehicleHistoryAdapter mHistoryThroughTheStationAdapter;
    /**
     * Final and handed to the adapter by reference, so clearing and refilling this one list here
     * changes what the adapter shows.
     */
    private final ArrayList<VehicleHistoryModel> obj_plate = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        rcv_etc_360_history_through_the_station=(RecyclerView) view.findViewById(R.id.rcv_etc_360_history_through_the_station);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false);
        // set up the RecyclerView
        rcv_etc_360_history_through_the_station.setLayoutManager(linearLayoutManager);
        mHistoryThroughTheStationAdapter = new VehicleHistoryAdapter(getActivity(), obj_plate);
        rcv_etc_360_history_through_the_station.setAdapter(mHistoryThroughTheStationAdapter);


    }

    /**
     * Lists the deal of each passage of the searched plate; a null reply leaves the list empty.
     */
    @Override
    public void onGetDataCallback(StationModel stationModel) {
        // Cleared first so each reply replaces the rows of the earlier search and does not add to
        // them.
        obj_plate.clear();
        if (stationModel != null && stationModel.data != null && stationModel.data.listData != null) {
            for (StationModel.ListData passage : stationModel.data.listData) {
                VehicleHistoryModel plateModel = new VehicleHistoryModel();
                plateModel.setIdDeal(passage.ticketId);
                obj_plate.add(plateModel);
            }
        }
        // Needed because the adapter reads the same list and has no other way to learn that it
        // changed.
        mHistoryThroughTheStationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetStagesCallback(boolean isShowPoup, FilterModel filterModel) {

    }

    @Override
    public void onGetStationCallback(boolean isShowPoup, FilterModel filterModel) {

    }


    public void clearData(boolean isAll) {
        // Every row is removed whatever isAll is, then the shared list's view is refreshed.
        obj_plate.clear();
        mHistoryThroughTheStationAdapter.notifyDataSetChanged();
    }

    /**
     * Asks for the passages of the typed plate, of both station types and any date.
     */
    public void callRequest(String text, DialogListModel selectedListPlateModel) {
        // Only text is forwarded to the presenter; selectedListPlateModel is not read.
        mPresenter.onGetData("", true, 30, 0, 0, "", "", "", "", "", text);
    }
}
