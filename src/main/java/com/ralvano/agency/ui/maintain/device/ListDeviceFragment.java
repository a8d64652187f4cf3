/*
 * Shows a paged list of devices fetched through a presenter, with a right-side drawer of
 * selectable station, status, group and position filters and a serial search field. Setup builds
 * the four filter grids, the device list, and its scroll and pull-to-refresh listeners, then asks
 * the presenter for prepare data. Every device fetch goes through doGetData, which collects the
 * selected filter ids and the serial text and requests 30 records from an offset. Results return
 * through the view callbacks, which replace or extend the shared device list and refresh the
 * adapter. Tapping an item opens a history, replacement or broken-report screen for that device.
 */
package com.ralvano.agency.ui.maintain.device;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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
import com.ralvano.agency.ui.maintain.deivcemaintain.DeviceMaintainFragment;
import com.ralvano.agency.ui.maintain.detailDevice.DeviceHistoryFragment;
import com.ralvano.agency.ui.maintain.model.Device;
import com.ralvano.agency.ui.maintain.model.DeviceBroken;
import com.ralvano.agency.ui.maintain.model.Group;
import com.ralvano.agency.ui.maintain.model.ListDeviceResponse;
import com.ralvano.agency.ui.maintain.model.Position;
import com.ralvano.agency.ui.maintain.model.Station;
import com.ralvano.agency.ui.maintain.schedule.SelectAdapter;
import com.ralvano.agency.ui.maintain.schedule.SelectItem;
import com.ralvano.agency.util.ScreenUtils;
import com.ralvano.agency.widget.MyDrawerLayout;
import com.ralvano.agency.widget.WrappingGridLayoutManager;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ListDeviceFragment extends BaseFragment implements ListDeviceView {
    @BindView(R.id.rcv_devices)
    RecyclerView rcv_devices;
    @BindView(R.id.tv_no_result)
    TextView tv_no_result;
    /**
     * Created and attached in onCreateView and detached in onDestroyView, so it is only used while
     * the view exists.
     */
    private ListDevicePresenterImpl<ListDeviceView> presenter ;
    /**
     * Offset of the first record to request. doGetData recomputes it before every fetch, so its
     * stored value matters only as the last offset sent.
     */
    private int startRecord = 0;
    /**
     * True only when the last successful page held exactly 30 devices, meaning more may exist. A
     * response with null data leaves the previous value unchanged.
     */
    private boolean isLoadMore = false ;
    /**
     * Set after a load-more request and cleared by both the success and error callbacks. It stops
     * the scroll listener from sending repeated requests while a page is pending.
     */
    boolean isLoading = false ;
    ListDeviceAdapter adapter;
    /**
     * The same list object is handed to ListDeviceAdapter, so callbacks change it in place with
     * clear and addAll and then notify the adapter. Reassigning this field would disconnect it
     * from the adapter.
     */
    ArrayList<Device> list ;
    @BindView(R.id.fakeStatusBar_filter)
    View fakeStatusBar_filter;
    @BindView(R.id.dl_container)
    MyDrawerLayout dl_container;
    @BindView(R.id.right_drawer)
    LinearLayout right_drawer;
    @BindView(R.id.img_expand_station)
    ImageView img_expand_station;
    @BindView(R.id.img_expand_status)
    ImageView img_expand_status;
    @BindView(R.id.img_expand_position)
    ImageView img_expand_position;
    @BindView(R.id.lnl_expand_station)
    LinearLayout lnl_expand_station;
    @BindView(R.id.lnl_expand_status)
    LinearLayout lnl_expand_status;
    @BindView(R.id.lnl_expand_position)
    LinearLayout lnl_expand_position;
    @BindView(R.id.tv_expand_station)
    TextView tv_expand_station;
    @BindView(R.id.tv_expand_status)
    TextView tv_expand_status;
    @BindView(R.id.tv_expand_position)
    TextView tv_expand_position;
    @BindView(R.id.rcv_station)
    RecyclerView rcv_station;
    @BindView(R.id.rcv_status)
    RecyclerView rcv_status;
    @BindView(R.id.rcv_position)
    RecyclerView rcv_position;
    @BindView(R.id.rcv_group)
    RecyclerView rcv_group;
    @BindView(R.id.lnl_expand_group)
    LinearLayout lnl_expand_group;
    @BindView(R.id.img_expand_group)
    ImageView img_expand_group;
    @BindView(R.id.tv_expand_group)
    TextView tv_expand_group;
    @BindView(R.id.edt_serial)
    TextInputEditText edt_serial;
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    ArrayList<SelectItem> listStationSelect;
    ArrayList<SelectItem> listPositionSelect;
    ArrayList<SelectItem> listStatusSelect;
    /**
     * Number of items a filter grid shows while collapsed. It is also the count above which a
     * section's expand toggle is made visible.
     */
    public static final int MAX_EXPAND = 4;
    ArrayList<SelectItem> listGroupSelect;
    SelectAdapter stationAdapter;
    SelectAdapter statusAdapter;
    SelectAdapter positionAdapter;
    SelectAdapter groupAdapter;
    /**
     * Expanded state of each filter section, toggled by expandFilter. false means the section
     * shows only MAX_EXPAND items.
     */
    boolean isShowGroup = false;
    boolean isShowPosition = false;
    boolean isShowStatus = false;
    boolean isShowStation = false;
    String[] devicesStatus;
    public static ListDeviceFragment newInstance() {
        Bundle args = new Bundle();
        ListDeviceFragment fragment = new ListDeviceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list_device, container, false);
        presenter = new ListDevicePresenterImpl<>(new AppDataManager(getContext()));
        presenter.onAttach(this);
        setUnBinder(ButterKnife.bind(this, v));
        return v;
    }
    /**
     * Sizes the filter drawer's fake status bar view to the real status bar height so drawer
     * content starts below it. Nothing happens if that view was not bound.
     */
    protected void initStatusBarFilter(boolean isDrak) {
        if (fakeStatusBar_filter != null) {
            ScreenUtils.initStatusBar(getActivity());
            ScreenUtils.initMarginTopToolbar(getActivity(), false);
            // setSystemBarTheme is called only on API 23 and above. Lower levels skip it but still
            // get the height adjustment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                ScreenUtils.setSystemBarTheme(getActivity(), isDrak);
            int statusBarHeight = ScreenUtils.getStatusBarHeight(getActivity());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            fakeStatusBar_filter.setLayoutParams(params);
        }
    }

    @Override
    public void onDestroyView() {
        presenter.onDetach();
        super.onDestroyView();
    }

    @Override
    protected void setUp(View view) {
        // Order matters here. devicesStatus must be loaded before initDrawerFilter, because
        // setUpListStatusFilter reads it, and before setUpListDevice, which passes it to the
        // adapter. Without it a null array would be dereferenced.
        initStatusBarFilter(true);
        setTextToolBar(getString(R.string.devices));
        devicesStatus = getResources().getStringArray(R.array.devices_status);
        initDrawerFilter();
        setUpListDevice();
        initView();
        // The station, group and position lists start empty and are filled only by their
        // onGet...Success callbacks.
        presenter.getPrepareData();
    }

    private void initView() {
        edt_serial.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        // Only the keyboard search action starts a fetch. It begins from record 0 as a fresh,
        // non-refresh query. Other actions return false so the default handling runs.
        edt_serial.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard();
                doGetData(false,false);
                return true;
            }
            return false;
        });
    }

    private void initDrawerFilter() {
        // The drawer takes two thirds of the screen width. For example, on a 1080 px wide screen
        // it becomes 720 px.
        int width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        ViewGroup.LayoutParams params = right_drawer.getLayoutParams();
        params.width = width;
        right_drawer.setLayoutParams(params);
        setUpListStationFilter();
        setUpListStatusFilter();
        setUpListGroupFilter();
        setUpListPositionFilter();
        dl_container.addDrawerListener(new DrawerLayout.DrawerListener(){
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }
            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Once the drawer has opened, it is locked open, so closing it goes through the
                // explicit closeDrawer call in clickBackFilter.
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
     * Each of the four filter setups follows the same pattern. It creates an empty selection list,
     * and an adapter whose click toggles the tapped item's selected flag and redraws. It also sets
     * a two-column grid that cannot scroll vertically, so the grid grows inside the drawer instead
     * of scrolling on its own.
     */
    private void setUpListGroupFilter() {
        listGroupSelect = new ArrayList<>();
        // The item-click lambda indexes listGroupSelect directly, so the adapter must report
        // positions within that list.
        groupAdapter = new SelectAdapter(getContext(), listGroupSelect
                , position -> {
            listGroupSelect.get(position).setSelected(!listGroupSelect.get(position).isSelected());
            groupAdapter.notifyDataSetChanged();
        }, MAX_EXPAND);
        rcv_group.setLayoutManager(new WrappingGridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Nested scrolling is disabled so the drawer's outer scroll container handles all vertical
        // drags.
        rcv_group.setNestedScrollingEnabled(false);
        rcv_group.setAdapter(groupAdapter);
    }

    private void setUpListPositionFilter() {
        listPositionSelect = new ArrayList<>();
        positionAdapter = new SelectAdapter(getContext(), listPositionSelect
                , position -> {
            listPositionSelect.get(position).setSelected(!listPositionSelect.get(position).isSelected());
            positionAdapter.notifyDataSetChanged();
        }, MAX_EXPAND);
        rcv_position.setLayoutManager(new WrappingGridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rcv_position.setNestedScrollingEnabled(false);
        rcv_position.setAdapter(positionAdapter);
    }
    private void setUpListStatusFilter() {
        listStatusSelect = new ArrayList<>();
        // Status ids are 1-based positions in the devices_status array. The first string gets id
        // 1, the second id 2, and so on. These ids are what doGetData sends as the status filter.
        for (int i = 0; i < devicesStatus.length; i++) {
            listStatusSelect.add(new SelectItem(i+1,devicesStatus[i]));
        }
        statusAdapter = new SelectAdapter(getContext(), listStatusSelect
                , position -> {
            listStatusSelect.get(position).setSelected(!listStatusSelect.get(position).isSelected());
            statusAdapter.notifyDataSetChanged();
        }, MAX_EXPAND);
        rcv_status.setLayoutManager(new WrappingGridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rcv_status.setNestedScrollingEnabled(false);
        rcv_status.setAdapter(statusAdapter);
    }
    private void setUpListStationFilter() {
        listStationSelect = new ArrayList<>();
        stationAdapter = new SelectAdapter(getContext(), listStationSelect
                , position -> {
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

    private void setUpListDevice() {
        list = new ArrayList<>();
        // Each of the three item callbacks ignores RecyclerView.NO_POSITION (-1). An item that is
        // no longer bound reports this value, and list.get(-1) would throw.
        adapter = new ListDeviceAdapter(getContext(), list,devicesStatus,new ListDeviceAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(position == RecyclerView.NO_POSITION)
                    return ;
                Device device = list.get(position);
                gotoFragment("SCREEN_HISTORY_DEVICE", DeviceHistoryFragment.newInstance(device));
            }

            @Override
            public void onItemClickInstead(View view, int position) {
                if(position == RecyclerView.NO_POSITION)
                    return ;
                Device device = list.get(position);
                // Copies the identifying fields of the tapped device into a new DeviceBroken for
                // the replacement screen. The broken-report handler below builds the same object
                // and differs only in the screen tag.
                DeviceBroken deviceBroken = new DeviceBroken();
                deviceBroken.setOomDeviceId(device.getOomDeviceId());
                deviceBroken.setDeviceName(device.getName());
                deviceBroken.setDeviceTypeName(device.getDeviceTypeName());
                deviceBroken.setOomDeviceTypeId(device.getOomDeviceTypeId());
                deviceBroken.setSerial(device.getSerial());
                deviceBroken.setOomBrokenDeviceRequestId(device.getOomBrokenDeviceRequestId());
                gotoFragment("SCREEN_DEVICE_INSTEAD", DeviceMaintainFragment.newInstance("SCREEN_DEVICE_INSTEAD",deviceBroken));
            }

            @Override
            public void onItemClickNotifyBroken(View itemView, int position) {
                if(position == RecyclerView.NO_POSITION)
                    return ;
                Device device = list.get(position);
                DeviceBroken deviceBroken = new DeviceBroken();
                deviceBroken.setOomDeviceId(device.getOomDeviceId());
                deviceBroken.setDeviceName(device.getName());
                deviceBroken.setDeviceTypeName(device.getDeviceTypeName());
                deviceBroken.setOomDeviceTypeId(device.getOomDeviceTypeId());
                deviceBroken.setSerial(device.getSerial());
                deviceBroken.setOomBrokenDeviceRequestId(device.getOomBrokenDeviceRequestId());
                gotoFragment("SCREEN_NOTIFY_DEVICE_BROKEN", DeviceMaintainFragment.newInstance("SCREEN_NOTIFY_DEVICE_BROKEN",deviceBroken));
            }
        });
        rcv_devices.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        rcv_devices.setAdapter(adapter);
        initScrollListener();
    }

    private void initScrollListener() {
        rcv_devices.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView rvList, int newState) {
                super.onScrollStateChanged(rvList, newState);
            }

            @Override
            public void onScrolled(RecyclerView rvList, int dx, int dy) {
                super.onScrolled(rvList, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvList.getLayoutManager();
                if (isLoadMore && !isLoading) {
                    // Loads the next page only when the list holds at least one full page of 30
                    // and the last item is fully visible. For example, with 30 items and position
                    // 29 fully shown, doGetData(true, ...) requests records starting at offset 30.
                    if ((linearLayoutManager != null && adapter != null && adapter.getItemCount() >= 30 )&& linearLayoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
                        doGetData(true,false);
                        isLoading = true;
                    }
                }
            }
        });
        // Pull-to-refresh empties the list first, so the adapter shows nothing while loading.
        // doGetData then sees size 0 and requests from offset 0 with the refresh flag set.
        mRefreshLayout.setOnRefreshListener(() ->{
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
    /**
     * Toggles one section between all its items and the first MAX_EXPAND. Its label and icon are
     * updated through showExpand. The same four steps repeat for each of the four section ids.
     */
    @OnClick({R.id.lnl_expand_group,R.id.lnl_expand_position,R.id.lnl_expand_station,R.id.lnl_expand_status})
    public void expandFilter(View view) {
        switch (view.getId()) {
            case R.id.lnl_expand_group:
                isShowGroup = !isShowGroup;
                showExpand(tv_expand_group, img_expand_group, isShowGroup);
                if (isShowGroup) {
                    // In the expanded state the adapter count becomes the full list size. For
                    // example, with 7 groups it shows 7 instead of 4.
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
            case R.id.lnl_expand_station:
                isShowStation = !isShowStation;
                showExpand(tv_expand_station, img_expand_station, isShowStation);
                if (isShowStation) {
                    stationAdapter.setItemCount(listStationSelect.size());
                } else {
                    stationAdapter.setItemCount(MAX_EXPAND);
                }
                stationAdapter.notifyDataSetChanged();
                break;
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
        }
    }
    @Override
    public void onGetListDeviceSuccess(ListDeviceResponse singleData, boolean doLoadmore) {
        isLoading = false;
        mRefreshLayout.setRefreshing(false);
        if (!doLoadmore) {
            list.clear();
        }
        if (singleData != null && singleData.listData != null) {
            list.addAll(singleData.listData);
            // A page of exactly 30 means more may follow, and a shorter page ends paging. For
            // example, 30 then 12 results allow one more load and then stop.
            isLoadMore = singleData.listData.size() == 30;
        }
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
    public void onGetListStationSuccess(List<Station> singleData) {
        listStationSelect.clear();
        if(singleData != null) {
            for (Station item : singleData) {
                listStationSelect.add(new SelectItem(item.getId(),item.getName()));
            }
        }
        lnl_expand_station.setVisibility(listStationSelect.size() > MAX_EXPAND ? View.VISIBLE : View.GONE);
        stationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetListGroupSuccess(List<Group> singleData) {
        listGroupSelect.clear();
        if(singleData != null) {
            for (Group item : singleData) {
                // Groups are keyed by getOomDeviceTypeId, so that id is what the group filter
                // sends.
                listGroupSelect.add(new SelectItem(item.getOomDeviceTypeId(),item.getName()));
            }
        }
        lnl_expand_group.setVisibility(listGroupSelect.size() > MAX_EXPAND ? View.VISIBLE : View.GONE);
        groupAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetListPositionSuccess(List<Position> singleData) {
        listPositionSelect.clear();
        if(singleData != null) {
            for (Position item : singleData) {
                listPositionSelect.add(new SelectItem(item.getOomPositionId(),item.getName()));
            }
        }
        lnl_expand_position.setVisibility(listPositionSelect.size() > MAX_EXPAND ? View.VISIBLE : View.GONE);
        positionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetListDeviceError() {
        isLoading = false;
        mRefreshLayout.setRefreshing(false);
    }
    /**
     * Computes the offset for the request. It is 0 for an empty list or a fresh query, and the
     * current list size for load-more. For example, with 60 loaded items load-more requests from
     * 60, while a search or filter change restarts at 0.
     */
    private void doGetData(boolean doLoadmore,boolean isPullRefresh) {
        if (list.size() == 0) {
            startRecord = 0;
        } else if (doLoadmore) {
            startRecord = list.size();
        } else {
            startRecord = 0;
        }
        // The serial field's trimmed text is sent as the name argument of getListDevice.
        String scheduleName = edt_serial.getText().toString().trim();
        // Each filter sends only the ids of items whose selected flag is set. With nothing
        // selected the list is empty.
        List<Integer> stations = StreamSupport.stream(listStationSelect).filter(SelectItem::isSelected).map(SelectItem::getId).collect(Collectors.toList());
        List<Integer> groups = StreamSupport.stream(listGroupSelect).filter(SelectItem::isSelected).map(SelectItem::getId).collect(Collectors.toList());
        List<Integer> status = StreamSupport.stream(listStatusSelect).filter(SelectItem::isSelected).map(SelectItem::getId).collect(Collectors.toList());
        List<Integer> positions = StreamSupport.stream(listPositionSelect).filter(SelectItem::isSelected).map(SelectItem::getId).collect(Collectors.toList());
        // The page size is 30 here. The threshold checks in onScrolled and onGetListDeviceSuccess
        // use the same number, so all three must change together.
        presenter.getListDevice(stations, status,groups,positions,startRecord, 30, scheduleName, doLoadmore,isPullRefresh);
    }

    /**
     * In the expanded state the section shows the collapse icon and label. Otherwise it shows the
     * expand icon and label.
     */
    public void showExpand(TextView txt,ImageView img,boolean isShowDetail) {
        if (isShowDetail) {
            img.setImageResource(R.drawable.ic_collapsed);
            txt.setText(R.string.collapsed);
        } else {
            txt.setText(R.string.expand);
            img.setImageResource(R.drawable.ic_expand);
        }
    }
    @OnClick(R.id.iv_close)
    public void clickBackFilter() {
        dl_container.closeDrawer(right_drawer);
        doGetData(false,false);
    }

    /**
     * Runs on the main thread when a ReloadListDeviceEvent is delivered. It reloads the first page
     * with the current filters and search text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadListDeviceEvent(ReloadListDeviceEvent event) {
        doGetData(false, false);
    }

}
