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

    private StationPresenterImpl<StationView> mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        // A new presenter is created on every view creation and bound to this fragment as its
        // view; the callbacks below are what it invokes.
        mPresenter = new StationPresenterImpl<StationView>(new AppDataManager(this.getContext()));
        mPresenter.onAttach(this);
        return inflater.inflate(R.layout.frm_etc_360_history_through_the_station, container, false);
    }

    private RecyclerView rcv_etc_360_history_through_the_station;
    private VehicleHistoryAdapter mHistoryThroughTheStationAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        rcv_etc_360_history_through_the_station=(RecyclerView) view.findViewById(R.id.rcv_etc_360_history_through_the_station);

        // Four fixed rows are built here, so the list shows the same ids on every view creation
        // regardless of presenter data.
        ArrayList<VehicleHistoryModel> obj_plate = new ArrayList<>();
        VehicleHistoryModel plateModel = new VehicleHistoryModel();
        plateModel.setIdDeal("KH001890");
        obj_plate.add(plateModel);

        VehicleHistoryModel plateModel2 = new VehicleHistoryModel();
        plateModel2.setIdDeal("KH0324234234");
        obj_plate.add(plateModel2);

        VehicleHistoryModel plateModel3 = new VehicleHistoryModel();
        plateModel3.setIdDeal("KH04222");
        obj_plate.add(plateModel3);

        VehicleHistoryModel plateModel4 = new VehicleHistoryModel();
        plateModel4.setIdDeal("KH04222221231");
        obj_plate.add(plateModel4);

        // Vertical, not reversed: the first added item appears at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false);
        // set up the RecyclerView
        rcv_etc_360_history_through_the_station.setLayoutManager(linearLayoutManager);
        // The adapter keeps this list by reference, so later edits to obj_plate show after a
        // notify call on the adapter.
        mHistoryThroughTheStationAdapter = new VehicleHistoryAdapter(getActivity(), obj_plate);
        rcv_etc_360_history_through_the_station.setAdapter(mHistoryThroughTheStationAdapter);


    }

    /**
     * Callbacks from the presenter are accepted but ignored, leaving the fixed rows unchanged.
     */
    @Override
    public void onGetDataCallback(StationModel stationModel) {

    }

    @Override
    public void onGetStagesCallback(boolean isShowPoup, FilterModel filterModel) {

    }

    @Override
    public void onGetStationCallback(boolean isShowPoup, FilterModel filterModel) {

    }


    public void clearData(boolean isAll) {


    }



    /**
     * Only prints to standard output; the text and selected plate are not used.
     */
    public void callRequest(String text, DialogListModel selectedListPlateModel) {
        System.out.println(" ls xe");

    }
}
