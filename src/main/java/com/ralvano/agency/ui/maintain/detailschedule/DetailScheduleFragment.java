/*
 * Shows one maintenance schedule's header details and a paged list of its devices, with a
 * right-side drawer that filters that list by device status, group and position. setUp reads the
 * Schedule from the arguments, fills the header, builds the three filter grids and the device
 * list, then asks the presenter for preparatory data; results come back through the
 * DetailScheduleView callbacks. Filter selections live in SelectItem lists shared with their
 * adapters, and doGetData turns the selected ids plus an offset into a presenter request for 30
 * devices. Paging state (startRecord, hasLoadMore, isLoading) is shared by the scroll listener,
 * the pull-to-refresh handler and the result callbacks.
 */
package com.ralvano.agency.ui.maintain.detailschedule;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.ui.maintain.detailmaintain.DetailMaintainFragment;
import com.ralvano.agency.ui.maintain.model.DeviceMaintain;
import com.ralvano.agency.ui.maintain.model.Group;
import com.ralvano.agency.ui.maintain.model.Position;
import com.ralvano.agency.ui.maintain.model.Schedule;
import com.ralvano.agency.ui.maintain.schedule.SelectAdapter;
import com.ralvano.agency.ui.maintain.schedule.SelectItem;
import com.ralvano.agency.util.AppDateUtils;
import com.ralvano.agency.util.ScreenUtils;
import com.ralvano.agency.widget.MyDrawerLayout;
import com.ralvano.agency.widget.WrappingGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

/**
 * Implements DetailScheduleView so the presenter can hand device, group and position lists and
 * load errors back to this screen.
 */
public class DetailScheduleFragment extends BaseFragment implements DetailScheduleView {

    @BindView(R.id.right_drawer)
    LinearLayout right_drawer;
    @BindView(R.id.dl_container)
    MyDrawerLayout dl_container;

    /**
     * Number of items a collapsed filter grid shows; it is also the count above which the group
     * and position expand rows become visible.
     */
    public static final int MAX_EXPAND = 4;
    @BindView(R.id.rcv_devices)
    RecyclerView rcv_devices;
    @BindView(R.id.tv_no_result)
    TextView tv_no_result;
    @BindView(R.id.fakeStatusBar_filter)
    View fakeStatusBar_filter;
    @BindView(R.id.gv_status)
    RecyclerView gv_status;
    @BindView(R.id.gv_group)
    RecyclerView gv_group;
    @BindView(R.id.gv_position)
    RecyclerView gv_position;
    @BindView(R.id.tv_schedule_name)
    TextView tv_schedule_name;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_cycle)
    TextView tv_cycle;
    @BindView(R.id.lnl_expand_status)
    LinearLayout lnl_expand_status;
    @BindView(R.id.tv_expand_status)
    TextView tv_expand_status;
    @BindView(R.id.img_expand_status)
    ImageView img_expand_status;
    @BindView(R.id.lnl_expand_group)
    LinearLayout lnl_expand_group;
    @BindView(R.id.lnl_expand_position)
    LinearLayout lnl_expand_position;
    @BindView(R.id.tv_expand_group)
    TextView tv_expand_group;
    @BindView(R.id.img_expand_group)
    ImageView img_expand_group;
    @BindView(R.id.tv_expand_position)
    TextView tv_expand_position;
    @BindView(R.id.img_expand_position)
    ImageView img_expand_position;
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_total_group)
    TextView tv_total_group;

    DeviceOfScheduleAdapter adapter;
    /**
     * Handed to the device adapter by reference, so every change here is followed by
     * notifyDataSetChanged for the adapter to see it.
     */
    ArrayList<DeviceMaintain> list;

    SelectAdapter statusAdapter;
    SelectAdapter groupAdapter;
    SelectAdapter positionAdapter;

    /**
     * Each filter's items, shared with its SelectAdapter; taps flip an item's selected flag in
     * place and doGetData reads those flags back.
     */
    ArrayList<SelectItem> listStatusSelect;
    ArrayList<SelectItem> listGroupSelect;
    ArrayList<SelectItem> listPositionSelect;
    private Schedule schedule;
    /**
     * Schedule state labels, looked up with state minus one.
     */
    private String[] scheduleStatus;

    /**
     * Offset of the next device page; doGetData recomputes it before every request.
     */
    private int startRecord = 0;
    /**
     * True when the last page came back full (30 items), meaning another page may exist.
     */
    private boolean hasLoadMore = false;

    /**
     * Device status labels; the label at index i becomes status filter id i + 1, and the array is
     * also given to the device adapter.
     */
    private String[] deviceStatus;

    /**
     * The argument key must match the one setUp reads back.
     */
    public static DetailScheduleFragment newInstance(Schedule schedule) {
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_KEY1", schedule);
        DetailScheduleFragment fragment = new DetailScheduleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created in onCreateView and detached in onDestroyView.
     */
    private DetailSchedulePresenterImpl<DetailScheduleView> presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_schedule, container, false);
        AppDataManager appDataManager = new AppDataManager(getContext());
        presenter = new DetailSchedulePresenterImpl<>(appDataManager);
        // Attaching gives the presenter this fragment as the view it reports results to.
        presenter.onAttach(this);
        setUnBinder(ButterKnife.bind(this, view));

        return view;
    }

    /**
     * Sizes the fake status bar view to the real status bar height; it does nothing when the
     * layout has no such view, because that binding is optional.
     */
    protected void initStatusBarFilter(boolean isDrak) {
        if (fakeStatusBar_filter != null) {
            ScreenUtils.initStatusBar(getActivity());
            ScreenUtils.initMarginTopToolbar(getActivity(), false);
            // The system bar theme is applied only on Android M (API 23) and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ScreenUtils.setSystemBarTheme(getActivity(), isDrak);
            }
            int statusBarHeight = ScreenUtils.getStatusBarHeight(getActivity());
            fakeStatusBar_filter.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
        }
    }

    @Override
    public void onDestroyView() {
        presenter.onDetach();
        super.onDestroyView();
    }

    @Override
    protected void setUp(View view) {
        initStatusBarFilter(true);
        setTextToolBar(getString(R.string.detail_maintenance_schedule));

        // Both arrays must be loaded before initDrawerFilter and setUpListDevice run, since both
        // read deviceStatus.
        scheduleStatus = getResources().getStringArray(R.array.schedule_status);
        deviceStatus = getResources().getStringArray(R.array.device_maintain_status);

        initDrawerFilter();
        setUpListDevice();
        // doGetData reads schedule, so filtering, paging and refresh all rely on this argument
        // being present.
        if (getArguments() != null) {
            schedule = getArguments().getParcelable("EXTRA_KEY1");
            if (schedule != null) {
                showDetailSchedule(schedule);

                presenter.getPrepareData(schedule.getOomMaintainScheduleId());
            }

        }
    }

    /**
     * Fills the header; if either date is empty the time text is blanked, otherwise both dates are
     * converted from FORMAT_1 to FORMAT_2.
     */
    private void showDetailSchedule(Schedule schedule) {
        tv_schedule_name.setText(schedule.getScheduleName());
        if (TextUtils.isEmpty(schedule.getStartDateStr()) || TextUtils.isEmpty(schedule.getEndDateStr())) {
            tv_time.setText("");
        } else {
            String strDateStart = AppDateUtils.changeDateFormat(AppDateUtils.FORMAT_1, AppDateUtils.FORMAT_2, schedule.getStartDateStr());
            String strDateEnd = AppDateUtils.changeDateFormat(AppDateUtils.FORMAT_1, AppDateUtils.FORMAT_2, schedule.getEndDateStr());
            tv_time.setText(String.format(getString(R.string.formart_time_start_end), strDateStart, strDateEnd));
        }
        // A null device-type total is shown as 0.
        tv_total_group.setText(schedule.getTotalDeviceType() == null ? "0" : schedule.getTotalDeviceType().toString());

        // State is 1-based: state 2 shows scheduleStatus[1], while null, 0 or a value past the
        // array end leaves the status text as it was.
        if (schedule.getState() != null && schedule.getState() > 0 && schedule.getState() <= scheduleStatus.length) {
            tv_status.setText(scheduleStatus[schedule.getState() - 1]);
        }
        tv_cycle.setText(schedule.getCycleName());
    }

    private void initDrawerFilter() {
        // The drawer takes two thirds of the screen width, e.g. 720 px on a 1080 px screen, with
        // integer division dropping any remainder.
        int maxWidth = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        ViewGroup.LayoutParams layoutParams = right_drawer.getLayoutParams();
        layoutParams.width = maxWidth;
        right_drawer.setLayoutParams(layoutParams);
        setUpListGroupFilter();
        setUpListStatusFilter();
        setUpListPositionFilter();

        dl_container.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View view, float v) {
            }

            @Override
            public void onDrawerOpened(@NonNull View view) {
                // Once opened, the drawer is locked open so a swipe cannot dismiss it; the back
                // button inside the drawer closes it and applies the filters.
                dl_container.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
            }

            @Override
            public void onDrawerClosed(@NonNull View view) {

            }

            @Override
            public void onDrawerStateChanged(int i) {

            }
        });
    }

    /**
     * Status items come from the local array, so this grid is complete at setup; the group and
     * position grids start empty and are filled by the result callbacks.
     */
    private void setUpListStatusFilter() {
        listStatusSelect = new ArrayList<>();
        for (int i = 0; i < deviceStatus.length; i++) {
            listStatusSelect.add(new SelectItem(i + 1, deviceStatus[i]));
        }
        // A tap only flips the tapped item's selected flag; nothing is requested until the drawer
        // is closed.
        statusAdapter = new SelectAdapter(getContext(), listStatusSelect, position -> {
            listStatusSelect.get(position).setSelected(!listStatusSelect.get(position).isSelected());
            statusAdapter.notifyDataSetChanged();
        }, MAX_EXPAND);
        gv_status.setLayoutManager(new WrappingGridLayoutManager(getContext(), 2) {
            // the grid does not scroll on its own
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Together with the non-scrolling layout manager, this leaves scrolling to the grid's
        // parent.
        gv_status.setNestedScrollingEnabled(false);
        gv_status.setAdapter(statusAdapter);
    }

    private void setUpListGroupFilter() {
        listGroupSelect = new ArrayList<>();
        groupAdapter = new SelectAdapter(getContext(), listGroupSelect, position -> {
            listGroupSelect.get(position).setSelected(!listGroupSelect.get(position).isSelected());
            groupAdapter.notifyDataSetChanged();
        }, MAX_EXPAND);
        gv_group.setLayoutManager(new WrappingGridLayoutManager(getContext(), 2) {
            // the grid does not scroll on its own
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        gv_group.setNestedScrollingEnabled(false);
        gv_group.setAdapter(groupAdapter);
    }

    private void setUpListPositionFilter() {
        listPositionSelect = new ArrayList<>();
        positionAdapter = new SelectAdapter(getContext(), listPositionSelect, position -> {
            listPositionSelect.get(position).setSelected(!listPositionSelect.get(position).isSelected());
            positionAdapter.notifyDataSetChanged();
        }, MAX_EXPAND);
        gv_position.setLayoutManager(new WrappingGridLayoutManager(getContext(), 2) {
            // the grid does not scroll on its own
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        gv_position.setNestedScrollingEnabled(false);
        gv_position.setAdapter(positionAdapter);
    }

    private void setUpListDevice() {
        list = new ArrayList<>();
        adapter = new DeviceOfScheduleAdapter(getContext(), list, deviceStatus, new DeviceOfScheduleAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onItemClickSee(View v, int position) {
                // Ignores a click on a row whose adapter position is no longer valid.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                DeviceMaintain item = list.get(position);
                // Opens the maintenance detail screen for the tapped device, tagged with the same
                // screen key.
                gotoFragment("SCREEN_DETAIL_MAINTENANCE", DetailMaintainFragment.newInstance("SCREEN_DETAIL_MAINTENANCE", item));
            }
        });

        rcv_devices.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rcv_devices.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        rcv_devices.setAdapter(adapter);

        initScrollListener();
    }

    @Override
    public void onGetListDeviceSuccess(List<DeviceMaintain> singleData, boolean doLoadmore) {
        // Both flags are reset first so the next scroll or swipe can start a new request.
        mRefreshLayout.setRefreshing(false);
        isLoading = false;
        // A first page or a refresh replaces the list; a load-more page is appended to it.
        if (!doLoadmore) {
            list.clear();
        }
        if (singleData != null) {
            // A full page of 30 allows another load, while e.g. 12 items ends paging; a null page
            // leaves the flag unchanged.
            hasLoadMore = singleData.size() == 30;
            list.addAll(singleData);
        }
        // When nothing has been loaded, the empty message takes the list's place.
        if (list.size() > 0) {
            rcv_devices.setVisibility(View.VISIBLE);
            tv_no_result.setVisibility(View.GONE);
        } else {
            rcv_devices.setVisibility(View.GONE);
            tv_no_result.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetListGroupSuccess(List<Group> singleData) {
        // Rebuilding drops earlier selections; each item's id is the group's getOomDeviceTypeId
        // value, which doGetData sends as a group filter.
        listGroupSelect.clear();
        if (singleData != null) {
            for (Group group : singleData) {
                listGroupSelect.add(new SelectItem(group.getOomDeviceTypeId(), group.getName()));
            }
        }
        // The expand row appears only above MAX_EXPAND items, e.g. 5 groups shows it and 4 hides
        // it.
        lnl_expand_group.setVisibility(listGroupSelect.size() > MAX_EXPAND ? View.VISIBLE : View.GONE);
        groupAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetListPositionSuccess(List<Position> singleData) {
        // Same rebuild as for groups, keyed by getOomPositionId.
        listPositionSelect.clear();
        if (singleData != null) {
            for (Position position : singleData) {
                listPositionSelect.add(new SelectItem(position.getOomPositionId(), position.getName()));
            }
        }
        lnl_expand_position.setVisibility(listPositionSelect.size() > MAX_EXPAND ? View.VISIBLE : View.GONE);
        positionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetListDeviceError() {
        // Clearing the flags lets the user retry by scrolling or swiping, and the list keeps its
        // current items.
        isLoading = false;
        mRefreshLayout.setRefreshing(false);
    }

    @OnClick(R.id.lnl_filter)
    public void showFilter() {
        dl_container.openDrawer(right_drawer);
    }

    /**
     * Set once a load-more request is sent and cleared by both result callbacks, so a burst of
     * scroll events sends a single request.
     */
    boolean isLoading = false;

    private void initScrollListener() {
        rcv_devices.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The next page loads only when more may exist, no request is running, the list
                // holds at least 30 items and its last item is fully visible.
                if (hasLoadMore && !isLoading && adapter != null
                        && adapter.getItemCount() >= 30
                        && linearLayoutManager != null
                        && linearLayoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
                    //bottom of list!
                    doGetData(true, false);
                    isLoading = true;
                }
            }
        });
        // Refresh empties the list first, so doGetData sees an empty list and requests from offset
        // 0.
        mRefreshLayout.setOnRefreshListener(() -> {
            startRecord = 0;
            if (adapter != null) {
                list.clear();
                adapter.notifyDataSetChanged();
            }
            doGetData(false, true);
        });
    }

    /**
     * Expanded state of each filter grid; false means collapsed.
     */
    boolean isShowGroup = false;
    boolean isShowPosition = false;
    boolean isShowStatus = false;

    @OnClick({R.id.lnl_expand_status, R.id.lnl_expand_group, R.id.lnl_expand_position})
    public void expandFilter(View view) {
        // Each branch toggles its section, swaps the label and icon, and shows either every item
        // or MAX_EXPAND items; e.g. 7 groups show all 7 when expanded and 4 when collapsed.
        switch (view.getId()) {
            case R.id.lnl_expand_status:
                isShowStatus = !isShowStatus;
                showExpand(tv_expand_status, img_expand_status, isShowStatus);
                if (isShowStatus) {
                    statusAdapter.setItemCount(listStatusSelect.size());
                } else {
                    statusAdapter.setItemCount(MAX_EXPAND);
                }
                statusAdapter.notifyDataSetChanged();
                break;
            case R.id.lnl_expand_group:
                isShowGroup = !isShowGroup;
                showExpand(tv_expand_group, img_expand_group, isShowGroup);
                if (isShowGroup) {
                    groupAdapter.setItemCount(listGroupSelect.size());
                } else {
                    groupAdapter.setItemCount(MAX_EXPAND);
                }
                groupAdapter.notifyDataSetChanged();

                break;
            case R.id.lnl_expand_position:
                isShowPosition = !isShowPosition;
                showExpand(tv_expand_position, img_expand_position, isShowPosition);
                if (isShowPosition) {
                    positionAdapter.setItemCount(listPositionSelect.size());
                } else {
                    positionAdapter.setItemCount(MAX_EXPAND);
                }
                positionAdapter.notifyDataSetChanged();
                break;
        }
    }

    @OnClick(R.id.img_back_filter)
    public void clickBackFilter() {
        dl_container.closeDrawer(right_drawer);
        // Closing the drawer applies the current selections as a fresh query from offset 0.
        doGetData(false, false);
    }

    private void doGetData(boolean doLoadmore, boolean isPullRefresh) {
        // The offset is 0 for an empty list or any request that is not a load-more; for a
        // load-more it is the count already held, e.g. 30 after one full page.
        if (list.size() == 0) {
            startRecord = 0;
        } else {
            if (doLoadmore) {
                startRecord = list.size();
            } else {
                startRecord = 0;
            }
        }

        // Each filter sends the ids of its selected items, and a filter with nothing selected
        // sends an empty list.
        List<Integer> groupSelected = StreamSupport.stream(listGroupSelect)
                .filter(SelectItem::isSelected)
                .map(SelectItem::getId)
                .collect(Collectors.toList());
        List<Integer> positionSelected = StreamSupport.stream(listPositionSelect)
                .filter(SelectItem::isSelected)
                .map(SelectItem::getId)
                .collect(Collectors.toList());
        List<Integer> statusSelected = StreamSupport.stream(listStatusSelect)
                .filter(SelectItem::isSelected)
                .map(SelectItem::getId)
                .collect(Collectors.toList());

        // Page size 30 matches the full-page test in onGetListDeviceSuccess and in the scroll
        // listener.
        presenter.getListDevice(schedule.getOomMaintainScheduleId(), statusSelected, groupSelected, positionSelected, startRecord, 30, doLoadmore, isPullRefresh);
    }

    /**
     * When a section is expanded it shows the collapse label and icon, and when collapsed it shows
     * the expand ones.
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
}
