/*
 * Shows a paged, searchable list of maintenance schedules with a right-side drawer holding three
 * multi-select filter grids for station, status and cycle. setUp builds the filter grids, the
 * schedule list and the search listeners in a fixed order, then asks the presenter for preparatory
 * data. onGetListStationSuccess and onGetListCycleSuccess fill the station and cycle grids, while
 * status options come from a string array. Every schedule fetch goes through doGetData, which
 * turns the selected grid items and the trimmed search text into a request for a page of 30
 * starting at startRecord. onGetListScheduleSuccess replaces or extends the shared list and clears
 * the isLoading flag that gates scroll-triggered paging.
 */
package com.ralvano.agency.ui.maintain.schedule;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.ui.maintain.detailschedule.DetailScheduleFragment;
import com.ralvano.agency.ui.maintain.model.Cycle;
import com.ralvano.agency.ui.maintain.model.Schedule;
import com.ralvano.agency.ui.maintain.model.Station;
import com.ralvano.agency.util.ScreenUtils;
import com.ralvano.agency.widget.MyDrawerLayout;
import com.ralvano.agency.widget.WrappingGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

/**
 * Implements the view callbacks through which the presenter delivers schedules, stations, cycles
 * and errors.
 */
public class MaintainScheduleFragment extends BaseFragment implements MaintainScheduleView {
    MaintainScheduleAdapter adapter;
    /**
     * Rows shown in rcv_schedule, edited in place and then notified; its size is also the offset
     * doGetData uses for the next page.
     */
    ArrayList<Schedule> list;
    /**
     * Options of the station grid; doGetData sends the ids of the items whose selected flag is
     * set.
     */
    ArrayList<SelectItem> listStationSelect;
    /**
     * Options of the cycle grid; empty until onGetListCycleSuccess fills it.
     */
    ArrayList<SelectItem> listCycleSelect;
    /**
     * Options of the status grid, built from scheduleStatus with 1-based ids.
     */
    ArrayList<SelectItem> listStatusSelect;
    SelectAdapter stationAdapter;
    SelectAdapter statusAdapter;
    SelectAdapter cycleAdapter;
    /**
     * Status labels; setUp loads them before initDrawerFilter because setUpListStatusFilter builds
     * its items from this array.
     */
    String[] scheduleStatus;
    @BindView(R.id.dl_container)
    MyDrawerLayout dl_container;
    @BindView(R.id.right_drawer)
    LinearLayout right_drawer;
    @BindView(R.id.rcv_schedule)
    RecyclerView rcv_schedule;
    @BindView(R.id.gv_status)
    RecyclerView gv_status;
    @BindView(R.id.gv_station)
    RecyclerView rcv_station;
    @BindView(R.id.gv_cycle)
    RecyclerView gv_cycle;
    /**
     * Optional in the layout, so initStatusBarFilter checks it for null before sizing it.
     */
    @Nullable
    @BindView(R.id.fakeStatusBar_filter)
    View fakeStatusBar_filter;
    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.imgClear)
    ImageView imgClear;
    @BindView(R.id.imgSearch)
    ImageView imgSearch;
    @BindView(R.id.tv_no_result)
    TextView tv_no_result;
    @BindView(R.id.tv_expand_station)
    TextView tv_expand_station;
    @BindView(R.id.tv_expand_status)
    TextView tv_expand_status;
    @BindView(R.id.tv_expand_cycle)
    TextView tv_expand_cycle;
    @BindView(R.id.lnl_expand_station)
    LinearLayout lnl_expand_station;
    @BindView(R.id.img_expand_station)
    ImageView img_expand_station;
    @BindView(R.id.lnl_expand_status)
    LinearLayout lnl_expand_status;
    @BindView(R.id.img_expand_status)
    ImageView img_expand_status;
    @BindView(R.id.lnl_expand_cycle)
    LinearLayout lnl_expand_cycle;
    @BindView(R.id.img_expand_cycle)
    ImageView img_expand_cycle;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    private MaintainSchedulePresenterImpl<MaintainScheduleView> presenter;
    /**
     * Index of the first record to request; doGetData recomputes it on every call from the list
     * size and the load-more flag.
     */
    private int startRecord = 0;
    /**
     * True only when the last non-null page held exactly 30 items, meaning another page may exist.
     */
    private boolean hasLoadMore = false;
    /**
     * Set after a scroll-triggered request so further scrolling at the bottom does not ask for the
     * same page again; both the success and the error callback clear it.
     */
    boolean isLoading = false;
    /**
     * Expanded state of the cycle grid, toggled in expandFilter.
     */
    boolean isShowCycle = false;
    boolean isShowStatus = false;
    boolean isShowStation = false;
    /**
     * Item count of a collapsed filter grid; the expand row of a grid is shown only when it holds
     * more items than this.
     */
    public static final int MAX_EXPAND = 4;

    public static MaintainScheduleFragment newInstance() {
        Bundle args = new Bundle();
        MaintainScheduleFragment fragment = new MaintainScheduleFragment();
        // Arguments are an empty Bundle; the fragment takes no parameters.
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_maintenance_schedule, container, false);
        // A new presenter is built for each created view and attached to this fragment as its
        // view.
        presenter = new MaintainSchedulePresenterImpl<>(new AppDataManager(getContext()));
        presenter.onAttach(this);
        // The unbinder is handed to the base class so the view bindings can be released later.
        setUnBinder(ButterKnife.bind(this, v));
        return v;
    }

    /**
     * Resizes the fake status bar to the real status bar height, so filter content starts below
     * it.
     */
    protected void initStatusBarFilter(boolean isDrak) {
        if (fakeStatusBar_filter != null) {
            ScreenUtils.initStatusBar(getActivity());
            ScreenUtils.initMarginTopToolbar(getActivity(), false);
            // setSystemBarTheme is called only on API 23 (M) and above.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ScreenUtils.setSystemBarTheme(getActivity(), isDrak);
            }
            int statusBarHeight = ScreenUtils.getStatusBarHeight(getActivity());
            // Full width, with a height equal to the status bar height in pixels.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            fakeStatusBar_filter.setLayoutParams(params);
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches the presenter created in onCreateView before the superclass handles view
        // destruction.
        presenter.onDetach();
        super.onDestroyView();
    }

    @Override
    protected void setUp(View view) {
        initStatusBarFilter(true);
        setTextToolBar(getString(R.string.maintenance_schedule));
        // Must run before initDrawerFilter, which reads scheduleStatus to build the status
        // options.
        scheduleStatus = getResources().getStringArray(R.array.schedule_status);
        initDrawerFilter();
        setUpListSchedule();
        initView();
        // Runs last, so the station and cycle adapters already exist when their data arrives.
        presenter.getPrepareData();
    }


    private void initView() {
        // Swaps the search and clear icons: non-empty text shows the clear icon, empty text shows
        // the search icon. Typing alone starts no fetch.
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (edt_search.getText().toString().length() > 0) {
                    imgSearch.setVisibility(View.INVISIBLE);
                    imgClear.setVisibility(View.VISIBLE);
                } else {
                    imgSearch.setVisibility(View.VISIBLE);
                    imgClear.setVisibility(View.INVISIBLE);
                }
            }
        });
        edt_search.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action starts a first-page fetch; returning true consumes
            // it, and other actions return false so their default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard();
                doGetData(false, false);
                return true;
            }
            return false;
        });
    }

    private void initDrawerFilter() {
        // Drawer takes two thirds of the screen width, multiplied before dividing to keep integer
        // precision; for example 1080 px gives 720 px.
        int width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        ViewGroup.LayoutParams params = right_drawer.getLayoutParams();
        params.width = width;
        right_drawer.setLayoutParams(params);

        setUpListStationFilter();
        setUpListStatusFilter();
        setUpListCycleFilter();
        // Once opened, the drawer is locked open so the user cannot swipe it shut; clickBackFilter
        // closes it in code, which lock modes do not block.
        dl_container.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Keep the filter open until it is closed from the back button
                dl_container.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);


            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    /**
     * Cycle options start empty and are filled by onGetListCycleSuccess; a tap toggles one item's
     * selected flag and redraws the grid.
     */
    private void setUpListCycleFilter() {
        listCycleSelect = new ArrayList<>();
        cycleAdapter = new SelectAdapter(getContext(), listCycleSelect, position -> {
            listCycleSelect.get(position).setSelected(!listCycleSelect.get(position).isSelected());
            cycleAdapter.notifyDataSetChanged();
        }, MAX_EXPAND);
        // Two-column grid with vertical scrolling and nested scrolling turned off, so the grid
        // does not scroll on its own inside the drawer.
        gv_cycle.setLayoutManager(new WrappingGridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        gv_cycle.setNestedScrollingEnabled(false);
        gv_cycle.setAdapter(cycleAdapter);
    }

    private void setUpListStatusFilter() {
        listStatusSelect = new ArrayList<>();
        // Ids are index + 1, so with three labels the options get ids 1, 2 and 3; these ids are
        // what doGetData sends as status filters.
        for (int i = 0; i < scheduleStatus.length; i++) {
            listStatusSelect.add(new SelectItem(i + 1, scheduleStatus[i]));
        }

        statusAdapter = new SelectAdapter(getContext(), listStatusSelect, position -> {
            listStatusSelect.get(position).setSelected(!listStatusSelect.get(position).isSelected());
            statusAdapter.notifyDataSetChanged();
        }, MAX_EXPAND);
        gv_status.setLayoutManager(new WrappingGridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        gv_status.setNestedScrollingEnabled(false);
        gv_status.setAdapter(statusAdapter);
    }

    /**
     * Station options start empty and are filled by onGetListStationSuccess; rcv_station is the
     * grid bound to the gv_station view.
     */
    private void setUpListStationFilter() {
        listStationSelect = new ArrayList<>();
        stationAdapter = new SelectAdapter(getContext(), listStationSelect, position -> {
            listStationSelect.get(position).setSelected(!listStationSelect.get(position).isSelected());
            stationAdapter.notifyDataSetChanged();
        }, MAX_EXPAND);
        rcv_station.setLayoutManager(new WrappingGridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rcv_station.setNestedScrollingEnabled(false);
        rcv_station.setAdapter(stationAdapter);

    }


    private void setUpListSchedule() {
        list = new ArrayList<>();
        adapter = new MaintainScheduleAdapter(getContext(), list, scheduleStatus, new MaintainScheduleAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // -1 equals RecyclerView.NO_POSITION; such clicks are ignored instead of indexing
                // the list.
                if (position == -1)
                    return;
                list.get(position).setShowDetail(!list.get(position).isShowDetail());
                // The payload asks only for a partial rebind of the detail state, not a full
                // redraw of the row.
                adapter.notifyItemChanged(position, MaintainScheduleAdapter.PAYLOAD_SHOW_DETAIL);
            }

            @Override
            public void onItemClickSee(View view, int position) {
                if (position == -1)
                    return;
                Schedule schedule = list.get(position);
                // Opens the detail screen for the tapped schedule under the given screen tag.
                gotoFragment("SCREEN_DETAIL_MAINTENANCE_SCHEDULE", DetailScheduleFragment.newInstance(schedule));
            }
        });

        // initScrollListener casts the layout manager to LinearLayoutManager, so it must stay a
        // LinearLayoutManager.
        rcv_schedule.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rcv_schedule.setAdapter(adapter);
        initScrollListener();
    }

    private void initScrollListener() {
        rcv_schedule.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rvList, int newState) {
                super.onScrollStateChanged(rvList, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rvList, int dx, int dy) {
                super.onScrolled(rvList, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvList.getLayoutManager();
                // Load the next page once the last item is fully visible
                if (hasLoadMore && !isLoading) {
                    // Requests the next page only when at least one full page of 30 is loaded and
                    // the last row is fully visible; with 30 rows, last visible index 29 triggers
                    // a fetch from record 30.
                    if (adapter != null && adapter.getItemCount() >= 30 && linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
                        doGetData(true, false);
                        // Set right after the request so later scroll events skip fetching until a
                        // callback clears it.
                        isLoading = true;
                    }
                }
            }
        });
        // Pull-to-refresh empties the list at once, then fetches the first page with the
        // pull-refresh flag set.
        mRefreshLayout.setOnRefreshListener(() -> {
            startRecord = 0;
            if (adapter != null) {
                list.clear();
                adapter.notifyDataSetChanged();
            }
            doGetData(false, true);
        });
    }

    @OnClick(R.id.lnl_filter)
    public void showFilter() {
        dl_container.openDrawer(right_drawer);
    }

    @OnClick({R.id.lnl_expand_station, R.id.lnl_expand_status, R.id.lnl_expand_cycle, R.id.imgClear, R.id.imgSearch})
    public void expandFilter(View view) {
        switch (view.getId()) {
            case R.id.lnl_expand_station:
                isShowStation = !isShowStation;
                showExpand(tv_expand_station, img_expand_station, isShowStation);
                // With 7 stations, expanding shows 7 items and collapsing shows 4.
                if (isShowStation)
                    stationAdapter.setItemCount(listStationSelect.size());
                else
                    stationAdapter.setItemCount(MAX_EXPAND);
                stationAdapter.notifyDataSetChanged();
                break;

            case R.id.lnl_expand_status:
                isShowStatus = !isShowStatus;
                showExpand(tv_expand_status, img_expand_status, isShowStatus);
                if (isShowStatus)
                    statusAdapter.setItemCount(listStatusSelect.size());
                else
                    statusAdapter.setItemCount(MAX_EXPAND);
                statusAdapter.notifyDataSetChanged();
                break;

            case R.id.lnl_expand_cycle:
                isShowCycle = !isShowCycle;
                showExpand(tv_expand_cycle, img_expand_cycle, isShowCycle);
                if (isShowCycle)
                    cycleAdapter.setItemCount(listCycleSelect.size());
                else
                    cycleAdapter.setItemCount(MAX_EXPAND);
                cycleAdapter.notifyDataSetChanged();
                break;

            // Clearing the search text refetches the first page with the current filter
            // selections.
            case R.id.imgClear:
                edt_search.setText("");
                doGetData(false, false);
                break;
        }
    }

    @Override
    public void onGetListScheduleSuccess(@Nullable List<Schedule> singleData, boolean doLoadmore) {
        // Stops the refresh spinner and allows scroll paging again.
        mRefreshLayout.setRefreshing(false);
        isLoading = false;
        // A normal fetch replaces the rows; a load-more result is appended after them.
        if (!doLoadmore)
            list.clear();
        if (singleData != null) {
            // A full page of 30 keeps paging on, while 12 turns it off; a null result leaves
            // hasLoadMore unchanged.
            hasLoadMore = singleData.size() == 30;
            list.addAll(singleData);
        }
        // With no rows, the empty-result text replaces the list.
        if (list.size() > 0) {
            rcv_schedule.setVisibility(View.VISIBLE);
            tv_no_result.setVisibility(View.GONE);
        } else {
            rcv_schedule.setVisibility(View.GONE);
            tv_no_result.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetListScheduleError() {
        isLoading = false;
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onGetListStationSuccess(@Nullable List<Station> singleData) {
        // Rebuilding the options from scratch drops any earlier station selections.
        listStationSelect.clear();
        if (singleData != null) {
            for (Station item : singleData) {
                listStationSelect.add(new SelectItem(item.getId(), item.getName()));
            }
        }
        // With 5 stations the expand row is shown; with 4 or fewer it is hidden.
        lnl_expand_station.setVisibility(listStationSelect.size() > MAX_EXPAND ? View.VISIBLE : View.GONE);

        stationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetListCycleSuccess(@Nullable List<Cycle> singleData) {
        listCycleSelect.clear();
        if (singleData != null) {
            for (Cycle item : singleData) {
                // Cycle options use getOomCycleId as their id, and that is the value sent in the
                // cycle filter.
                listCycleSelect.add(new SelectItem(item.getOomCycleId(), item.getName()));
            }
        }
        lnl_expand_cycle.setVisibility(listCycleSelect.size() > MAX_EXPAND ? View.VISIBLE : View.GONE);
        cycleAdapter.notifyDataSetChanged();
    }

    private void doGetData(boolean doLoadmore, boolean isPullRefresh) {
        // Offset is 0 for an empty list or a fresh fetch and the list size for load-more; for
        // example 60 loaded rows give an offset of 60.
        if (list.size() == 0)
            startRecord = 0;
        else {
            if (doLoadmore)
                startRecord = list.size();
            else
                startRecord = 0;
        }
        String scheduleName = edt_search.getText().toString().trim();
        // Each filter becomes the list of ids of its selected items, and an empty list when
        // nothing is selected.
        List<Integer> stations = StreamSupport.stream(listStationSelect).filter(SelectItem::isSelected).map(SelectItem::getId).collect(Collectors.toList());
        List<Integer> cycles = StreamSupport.stream(listCycleSelect).filter(SelectItem::isSelected).map(SelectItem::getId).collect(Collectors.toList());
        List<Integer> status = StreamSupport.stream(listStatusSelect).filter(SelectItem::isSelected).map(SelectItem::getId).collect(Collectors.toList());

        // Status ids are passed before cycle ids here; the page size of 30 matches the checks in
        // onScrolled and onGetListScheduleSuccess.
        presenter.getListSchedule(stations, status, cycles, startRecord, 30, scheduleName, doLoadmore, isPullRefresh);
    }


    /**
     * An expanded grid shows the collapse icon and text; a collapsed grid shows the expand ones.
     */
    public void showExpand(TextView textView, ImageView imageView, boolean isShowDetail) {
        if (isShowDetail) {
            imageView.setImageResource(R.drawable.ic_collapsed);
            textView.setText(R.string.collapsed);
        } else {
            textView.setText(R.string.expand);
            imageView.setImageResource(R.drawable.ic_expand);
        }
    }

    @OnClick(R.id.img_back_filter)
    public void clickBackFilter() {
        // Closing the drawer applies the filters by fetching the first page.
        dl_container.closeDrawer(right_drawer);
        doGetData(false, false);
    }
}
