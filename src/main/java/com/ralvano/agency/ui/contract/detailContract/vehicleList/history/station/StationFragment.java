/*
 * Lets the user search a contract vehicle's transaction history by station type, station or stage,
 * date range and ETC/MTC source, and pages the results into a StationAdapter. The filters sit in a
 * bottom sheet. Pressing search validates them, resets paging and asks StationPresenterImpl for 30
 * records; the scroll listener asks for the next page once the last row is fully visible. The
 * station picker fills its lists lazily: when the cached stages or stations are empty it asks the
 * presenter, and the matching callback reopens the picker. isLoading blocks further scroll
 * requests until onGetDataCallback runs.
 */
package com.ralvano.agency.ui.contract.detailContract.vehicleList.history.station;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.ui.MainActivity;
import com.ralvano.agency.ui.contract.searchContract.SearchContractResultModel;
import com.ralvano.agency.ui.contract.splitContract.VehicleListModel;
import com.ralvano.agency.util.AppDateUtils;
import com.ralvano.agency.util.AppLogger;
import com.ralvano.agency.util.AppUtils;
import com.ralvano.agency.util.KeyboardUtils;
import com.ralvano.agency.util.dialog.DialogList;
import com.ralvano.agency.util.dialog.DialogListModel;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Objects;

public class StationFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, StationView {
    /**
     * These are the ids of the two station-type choices built in setUp: "0" selects the stage list
     * and "1" selects the open-station list in onedt_stationClick.
     */
    public static final String STATION_CLOSE = "0";
    public static final String STATION_OPEN = "1";
    public static final String STATION_MIX = "3";

    @BindView(R.id.bottomSheet)
    LinearLayout bottomSheet;
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.llList)
    LinearLayout llList;

    @BindView(R.id.chkETC)
    CheckBox chkETC;
    @BindView(R.id.chkMTC)
    CheckBox chkMTC;

    private StationAdapter mResultAdapter;
    /**
     * Offset of the next page, recomputed from the adapter's row count on every request.
     */
    private int startRecord = 0;
    private SearchContractResultModel.ListData mContract;
    VehicleListModel.ListData historyItem;
    private StationPresenterImpl<StationView> mPresenter;
    private BottomSheetBehavior mBottomSheetBehavior;
    @BindView(R.id.edtStationType)
    TextInputEditText edtStationType;

    @BindView(R.id.edt_station)
    TextInputEditText edt_station;
    @BindView(R.id.edt_from)
    TextInputEditText etSignFrom;
    @BindView(R.id.edt_to)
    TextInputEditText etSignTo;

    /**
     * isLoadmore records whether scrolling may fetch more, and isLoading whether a scroll request
     * is still waiting for its callback. setUp sets isLoading to true so that scrolling cannot
     * fetch anything before the first search.
     */
    private boolean isLoadmore = false;
    boolean isLoading = false;

    DialogListModel station;
    DialogListModel stationType;

    /**
     * Both objects go into the arguments bundle and are read back in setUp, so their types must be
     * Serializable for putSerializable.
     */
    public static StationFragment newInstance(SearchContractResultModel.ListData contract, VehicleListModel.ListData data) {
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_KEY1", contract);
        args.putSerializable("EXTRA_KEY2", data);
        StationFragment fragment = new StationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private ArrayList<DialogListModel> stationTypeList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_lsxqt, container, false);
        setUnBinder(ButterKnife.bind(this, mView));
        // Attaching here lets presenter callbacks reach this fragment; onDestroy detaches it.
        mPresenter = new StationPresenterImpl<>(new AppDataManager(getContext()));
        mPresenter.onAttach(this);
        return mView;
    }

    @Override
    public void onDestroy() {
        mPresenter.onDetach();
        super.onDestroy();
    }

    @Override
    protected void setUp(View view) {

        // Clearing first stops the two choices from piling up if setUp runs again. The first
        // choice, id "0", is preselected.
        stationTypeList.clear();
        DialogListModel o = new DialogListModel("0", getString(R.string.tk));
        DialogListModel o1 = new DialogListModel("1", getString(R.string.tm));
        stationTypeList.add(o);
        stationTypeList.add(o1);
        stationType = o;
        edtStationType.setText(o.name);

        mContract = (SearchContractResultModel.ListData) getArguments().getSerializable("EXTRA_KEY1");
        historyItem = (VehicleListModel.ListData) getArguments().getSerializable("EXTRA_KEY2");

        initScrollListener();
        setTextToolBar(getResources().getString(R.string.menu_search_contract));
        mRefreshLayout.setOnRefreshListener(this);
        // No request is made here. Results load only after a search, and isLoading keeps scroll
        // paging off until then.
        isLoading = true;
        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetListener();
        // The filter sheet is expanded after a short delay, so the screen opens with the filters
        // showing.
        new Handler().postDelayed(() -> {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }, 315);
    }

    private void initScrollListener() {
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (isLoadmore) {
                    if (!isLoading) {
                        // Fires when the last row is fully visible. isLoading is set right
                        // afterwards so further scroll events don't repeat the request before
                        // onGetDataCallback clears it.
                        if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == mResultAdapter.getItemCount() - 1) {
                            doGetData(true, true);
                            isLoading = true;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Emptying the adapter makes doGetData compute startRecord as 0, so a refresh reloads from
        // the first page into the now-empty list.
        if (mResultAdapter != null) {
            mResultAdapter.clear();
        }

        startRecord = 0;
        doGetData(true, false);
    }

    public void doSearch() {
        startRecord = 0;
        onRefresh();
    }

    public void doGetData(boolean isShowloading, boolean doLoadmore) {
        // The swipe spinner is stopped at once; any other loading display depends on the
        // isShowloading flag that is passed to the presenter.
        mRefreshLayout.setRefreshing(false);
        if(stationType == null){
            AppLogger.d("", "abc doLoadmore "+doLoadmore);
            return;
        }
        isLoadmore = doLoadmore;

        // The offset equals the number of rows already shown. With 60 rows loaded, the next
        // request asks for 30 records starting at 60.
        if (mResultAdapter == null || mResultAdapter.getItemCount() == 0)
            startRecord = 0;
        else startRecord = mResultAdapter.getItemCount();

        // When both boxes are ticked or neither is, the source is sent empty; when exactly one is
        // ticked, "ETC" or "MTC" is sent.
        String sourceTransaction = "";
        if (chkETC.isChecked() && chkMTC.isChecked()) {
            sourceTransaction = "";
        } else if (chkETC.isChecked()) {
            sourceTransaction = "ETC";
        } else if (chkMTC.isChecked()) {
            sourceTransaction = "MTC";
        }

        // stationInId and stationOutId are filled by the station picker; for open stations
        // stationOutId is empty.
        mPresenter.onGetData(stationType.id, isShowloading, 30, startRecord, mContract.contractId, etSignFrom.getText().toString(), etSignTo.getText().toString(),
                stationInId, stationOutId, sourceTransaction, historyItem.plateNumber);

    }

    @Override
    public void onGetDataCallback(StationModel model) {
        // isLoadmore is set to true before the branch, so a new adapter is built only while
        // mResultAdapter is null, and every later page, including one after a refresh, is appended
        // to the existing adapter. A null model still clears isLoading, which lets scrolling
        // retry.
        isLoadmore = true;
        isLoading = false;

        if (model != null && model.data != null && model.data.listData != null) {
            if (isLoadmore && mResultAdapter != null) {
                mResultAdapter.appendList(model.data.listData);
            } else {
                mResultAdapter = new StationAdapter(getActivity(), model.data.listData);
                rvList.setAdapter(mResultAdapter);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
                rvList.setLayoutManager(linearLayoutManager);
            }
        }
    }

    /**
     * Cached stage and open-station lists, filled by the presenter callbacks and reused by the
     * picker until they are empty.
     */
    ArrayList<FilterModel.ListData> stageFilter;
    ArrayList<FilterModel.ListData> stationFilter;

    @Override
    public void onGetStagesCallback(boolean isShowPoup, FilterModel model) {
        // A null model keeps any earlier list, and a missing list becomes empty.
        if (model != null && model.data != null) {
            stageFilter = model.data.listData;
        }
        if (stageFilter == null) {
            stageFilter = new ArrayList<>();
        }
        // The list must be non-empty, because with an empty list onedt_stationClick would just
        // request the stages again instead of showing them.
        if (isShowPoup && !stageFilter.isEmpty()) {
            onedt_stationClick();
        }
    }

    @Override
    public void onGetStationCallback(boolean isShowPoup, FilterModel model) {
        // Handled the same way as stages: the picker reopens only when the request came from it
        // and at least one station arrived.
        if (model != null && model.data != null) {
            stationFilter = model.data.listData;
        }
        if (stationFilter == null) {
            stationFilter = new ArrayList<>();
        }

        if (isShowPoup && !stationFilter.isEmpty()) {
            onedt_stationClick();
        }
    }

    private void bottomSheetListener(){
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int i) {
                // A collapsed sheet hides the keyboard and restores the list, while an expanded
                // sheet dims the list to half opacity behind the filters.
                switch (i) {
                    case BottomSheetBehavior.STATE_COLLAPSED:{
                        KeyboardUtils.hideSoftInput(getActivity());
                        llList.setAlpha(1.0f);

                        break;
                    }
                    case BottomSheetBehavior.STATE_EXPANDED:{

                        llList.setAlpha(0.5f);


                        break;
                    }
                    case BottomSheetBehavior.STATE_DRAGGING:{
                        break;
                    }
                    case BottomSheetBehavior.STATE_SETTLING:{
                        break;
                    }
                    case BottomSheetBehavior.STATE_HIDDEN:
                        break;
                }
            }

            @Override
            public void onSlide(View view, float v) {

            }

        });
    }

    @OnClick({R.id.layoutBottomSheetHeader})
    public void onBottomSheetHeaderSearchClick() {
        // The header toggles the sheet: a collapsed sheet expands, and any other state collapses
        // it.
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @OnClick({R.id.edt_from})
    public void onSignDateFromClick() {
        // The current text is passed as the calendar's starting value, and the picked date string
        // replaces it.
        AppUtils.showCalendarDialog(getContext(), etSignFrom.getText().toString(), strDate -> etSignFrom.setText(strDate));
    }

    @OnClick({R.id.edt_to})
    public void onSignDateToClick() {
        AppUtils.showCalendarDialog(getContext(), etSignTo.getText().toString(), strDate -> etSignTo.setText(strDate));
    }


    @OnClick({R.id.btnBsCancel})
    public void onBottomSheetCancelClick() {
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @OnClick({R.id.btnSearch})
    public void onBottomSheetSearchClick() {
        // The checks run in order and stop at the first failure, each with its own message:
        // station type, station, both dates, the order check in
        // validateEndDateGreaterThanStartDate, and finally a span of at most 30 as counted by
        // daysBetweenDates, so a span of 31 is rejected.
        if (stationType == null) {
            showMessage(R.string.station_type_err, 2);
            return;
        }
        if (station == null) {
            showMessage(R.string.station_type_err_hd, 2);
            return;
        }
        if (etSignFrom.getText().toString().trim().length() == 0) {
            showMessage(R.string.station_from, 2);
            return;
        }

        if (etSignTo.getText().toString().trim().length() == 0) {
            showMessage(R.string.station_to, 2);
            return;
        }

        if(AppDateUtils.validateEndDateGreaterThanStartDate(etSignFrom.getText().toString(), etSignTo.getText().toString()) == false){
            showMessage(R.string.error_startdate_enddate, 2);
            return;
        }

        if(AppDateUtils.daysBetweenDates(etSignFrom.getText().toString().trim(), etSignTo.getText().toString().trim()) > 30){
            showMessage(R.string.station_error_choice_date, 2);
            return;
        }

        // Collapsing first restores the list's opacity, then doSearch resets paging and reloads.
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        doSearch();
    }



    @OnClick({R.id.edtStationType})
    public void onedtStationTypeClick() {
        DialogList dialogList = new DialogList();
        dialogList.show(getActivity(), stationTypeList, getString(R.string.trans_type), "", item -> {
            // Picking a different type discards the chosen station and its ids, because the other
            // type draws from a different list. Picking the same type again keeps them.
            if(stationType != null){
                if(!stationType.id.equals(item.id)){
                    station = null;
                    stationInId = "";
                    stationOutId = "";
                    edt_station.setText("");
                }
            }

            edtStationType.setText(item.name);
            stationType = item;
        });
    }

    /**
     * Entry and exit ids sent with each search; they are reset to empty when the station type
     * changes.
     */
    String stationInId;
    String stationOutId;

    @OnClick({R.id.edt_station})
    public void onedt_stationClick() {
        if (stationType == null) {
            showMessage(R.string.station_type_err, 2);
            return;
        }
        ArrayList<DialogListModel> data = new ArrayList<>();
        // Type "0" lists stages with their entry and exit station ids, type "1" lists open
        // stations by id and name, and any other id shows the common error.
        if (STATION_CLOSE.equals(stationType.id)) {
            // An empty cache triggers a fetch with isShowPoup set to true; onGetStagesCallback
            // then calls this method again to show the dialog.
            if (stageFilter == null || stageFilter.size() == 0) {
                mPresenter.onGetStages(true);
                return;
            }
            for (int i = 0, n = stageFilter.size(); i < n; i++) {
                DialogListModel o = new DialogListModel(stageFilter.get(i).id, stageFilter.get(i).name);
                o.station_input_id = stageFilter.get(i).station_input_id;
                o.station_output_id = stageFilter.get(i).station_output_id;
                data.add(o);
            }
        } else if (STATION_OPEN.equals(stationType.id)) {
            if (stationFilter == null || stationFilter.size() == 0) {
                mPresenter.onGetStation(true);
                return;
            }
            for (int i = 0, n = stationFilter.size(); i < n; i++) {
                DialogListModel o = new DialogListModel(stationFilter.get(i).id, stationFilter.get(i).name);
                data.add(o);
            }
        } else {
            showMessage(R.string.error_common, 2);
            return;
        }

        DialogList dialogList = new DialogList();
        dialogList.show(getActivity(), data, getString(R.string.trans_type), "", item -> {
            edt_station.setText(item.name);
            station = item;

            // A stage gives both ids straight from the dialog item. For an open station the item
            // lacks them, so the code is found by matching the id in stationFilter.
            if (STATION_CLOSE.equals(stationType.id)) {
                stationInId = item.station_input_id;
                stationOutId = item.station_output_id;
            } else if (STATION_OPEN.equals(stationType.id)) {
                // open stations only carry an entry code
                for (int i = 0, n = stationFilter.size(); i < n; i++) {
                    try {
                        if (stationFilter.get(i).id.equals(item.id)) {
                            stationInId = stationFilter.get(i).code;
                            stationOutId = "";
                            break;
                        }
                    }catch (Exception ex){
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void ClickOutsizeView(View view) {
        // When MainActivity reports the keyboard as showing, only the base handling runs and the
        // sheet stays as it is; otherwise the sheet is also collapsed.
        if(((MainActivity) Objects.requireNonNull(getActivity())).checkKeyboard()){
            super.ClickOutsizeView(view);
            return;
        }

        super.ClickOutsizeView(view);
        if(mBottomSheetBehavior != null){
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }


    }
}
