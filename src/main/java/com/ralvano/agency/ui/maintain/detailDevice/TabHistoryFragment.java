/*
 * Shows one device's header (name, serial, type name) above a paged history list whose kind,
 * maintenance, replacement or breakdown, is chosen by the screen id passed to newInstance.
 * Requests go through TabHistoryPresenterImpl, which calls back onGetListDataSuccess or
 * onGetListDataError. Those callbacks fill the list shared with the adapter and clear the
 * isLoading flag. Pull-to-refresh clears the list and fetches from record 0. Scrolling to the last
 * fully visible row fetches the next 30 records once a full page has arrived, and tapping a row
 * opens a detail screen built from that row and the device.
 */
package com.ralvano.agency.ui.maintain.detailDevice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.ui.maintain.deivcemaintain.DeviceMaintainFragment;
import com.ralvano.agency.ui.maintain.detailmaintain.DetailMaintainFragment;
import com.ralvano.agency.ui.maintain.model.DetailDeviceMaintain;
import com.ralvano.agency.ui.maintain.model.Device;
import com.ralvano.agency.ui.maintain.model.DeviceBroken;
import com.ralvano.agency.ui.maintain.model.DeviceMaintain;
import com.ralvano.agency.ui.maintain.model.TabHistoryItem;

import java.util.ArrayList;
import java.util.List;

public class TabHistoryFragment extends BaseFragment implements TabHistoryView {

    @BindView(R.id.rcv_list)
    RecyclerView rcv_list;
    @BindView(R.id.tv_device_name)
    TextView tv_device_name;
    @BindView(R.id.tv_serial)
    TextView tv_serial;
    @BindView(R.id.tv_group_name)
    TextView tv_group_name;
    /**
     * One of the three SCREEN_HISTORY_* ids; it picks the endpoint in the presenter and the row
     * type cast on click, and it is also passed to the adapter.
     */
    private String screenId;
    private Device device;
    private TabHistoryPresenterImpl<TabHistoryView> mPresenter;
    /**
     * Shared with the adapter by reference, so rows change by editing this list and calling
     * notifyDataSetChanged; items are DetailDeviceMaintain or DeviceBroken depending on screenId.
     */
    private List<TabHistoryItem> list;
    private TabHistoryAdapter adapter;
    @BindView(R.id.tv_no_result)
    TextView tv_no_result;
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Offset sent as the first record of a request; doGetData recomputes it from the list size
     * before each call.
     */
    private int startRecord = 0;
    /**
     * True only when the last non-null response had exactly 30 items, a full page, so another page
     * may exist.
     */
    private boolean hasLoadMore = false;
    /**
     * Set while a load-more request is in flight so repeated scroll events don't start a second
     * one; both result callbacks reset it.
     */
    boolean isLoading = false;
    String[] typeSchedule;
    String[] request_status;

    /**
     * Stores the device under EXTRA_KEY1 and the screen id under TAB_KEY; setUp reads them back
     * with the same keys.
     */
    public static TabHistoryFragment newInstance(String screenType, Device device) {
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_KEY1", device);
        args.putString("TAB_KEY", screenType);
        TabHistoryFragment fragment = new TabHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_history, container, false);
        // The presenter is created and attached before the view is returned, so its callbacks can
        // reach this view.
        mPresenter = new TabHistoryPresenterImpl<>(new AppDataManager(this.getContext()));
        setUnBinder(ButterKnife.bind(this, view));
        mPresenter.onAttach(this);
        setUnBinder(ButterKnife.bind(this, view));
        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaches the presenter before the views are released; the presenter checks
        // isViewAttached before calling back.
        mPresenter.onDetach();
        super.onDestroyView();
    }

    private int type;

    @Override
    protected void setUp(View view) {
        setTextToolBar(getResources().getString(R.string.title_device_history));

        if (getArguments() != null) {
            device = (Device) getArguments().getParcelable("EXTRA_KEY1");
            screenId = getArguments().getString("TAB_KEY");
        }
        // Both arrays are loaded before setUpList because the adapter constructor receives them.
        typeSchedule = getResources().getStringArray(R.array.type_schedule);
        request_status = getResources().getStringArray(R.array.request_status);
        // Maps the screen id to a numeric type; an id outside these three leaves type at 0.
        switch (screenId) {
            case "SCREEN_HISTORY_MAINTAIN_DEVICE":
                type = 1;
                break;
            case "SCREEN_HISTORY_INSTEAD_DEVICE":
                type = 2;
                break;
            case "SCREEN_HISTORY_BROKEN_DEVICE":
                type = 3;
                break;
        }

        setUpList();

        // Header fields are filled only when a device argument was present.
        if (device != null) {
            showDetailDevice(device);
        }
    }

    private void showDetailDevice(Device device) {
        tv_device_name.setText(device.getName());
        tv_serial.setText(device.getSerial());
        tv_group_name.setText(device.getDeviceTypeName());
    }

    /**
     * Builds a vertical list with dividers, binds the adapter to the shared list and registers the
     * scroll and refresh listeners. The click handler casts the tapped item by screenId, which
     * matches the list contents because the presenter picks its endpoint from the same id.
     */
    public void setUpList() {
        list = new ArrayList();
        rcv_list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rcv_list.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        adapter = new TabHistoryAdapter(getContext(), list, request_status, typeSchedule, screenId, (view, position) -> {
            switch (screenId) {
                case "SCREEN_HISTORY_MAINTAIN_DEVICE":
                    // Copies the history row into a new DeviceMaintain instead of passing the row
                    // on, so the detail screen receives only these six fields.
                    DetailDeviceMaintain detailDeviceMaintain = (DetailDeviceMaintain) list.get(position);
                    DeviceMaintain deviceMaintain = new DeviceMaintain();
                    deviceMaintain.setType(detailDeviceMaintain.getType());
                    deviceMaintain.setDeviceName(detailDeviceMaintain.getDeviceName());
                    deviceMaintain.setOomDeviceId(detailDeviceMaintain.getOomDeviceId());
                    deviceMaintain.setOomMaintainDeviceId(detailDeviceMaintain.getOomMaintainDeviceId());
                    deviceMaintain.setState(detailDeviceMaintain.getState());
                    deviceMaintain.setSerial(detailDeviceMaintain.getSerial());
                    gotoFragment("SCREEN_DETAIL_MAINTENANCE", DetailMaintainFragment.newInstance("SCREEN_HISTORY_MAINTAIN_DEVICE", deviceMaintain));
                    break;
                case "SCREEN_HISTORY_BROKEN_DEVICE":
                case "SCREEN_HISTORY_INSTEAD_DEVICE":
                    // Breakdown and replacement rows share DeviceBroken. The row is updated in
                    // place with the current device's serial, id and name before being handed to
                    // the next screen, so this branch needs device to be non-null.
                    DeviceBroken deviceBroken = (DeviceBroken) list.get(position);
                    deviceBroken.setSerial(device.getSerial());
                    deviceBroken.setOomDeviceId(device.getOomDeviceId());
                    deviceBroken.setDeviceName(device.getName());
                    gotoFragment("SCREEN_NOTIFY_DEVICE_BROKEN", DeviceMaintainFragment.newInstance(screenId, deviceBroken));
                    break;
            }

        });
        rcv_list.setAdapter(adapter);
        initScrollListener();
    }

    private void initScrollListener() {
        rcv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Stops when the last page was short or a load-more is already running.
                if (!hasLoadMore || isLoading) {
                    return;
                }
                // Example: with 30 rows loaded and row 29 fully visible, 29 == 30 - 1, so the next
                // page is requested starting at record 30.
                if (adapter != null && adapter.getItemCount() >= 30) {
                    if (mLayoutManager != null && mLayoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
                        doGetData(true, false);
                        isLoading = true;
                    }
                }
            }
        });
        // Emptying the list first makes doGetData see size 0 and restart at record 0. isRefresh
        // keeps the presenter from showing its own loading indicator while the swipe spinner is
        // visible.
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
     * Offset comes from what is already loaded: an empty list or a non-load-more call gives 0, and
     * a load-more with 60 rows gives 60. The page size is fixed at 30, and the device id is read
     * from the device argument, which must be non-null here.
     */
    private void doGetData(boolean doLoadmore, boolean isRefresh) {
        if (list.size() == 0) {
            startRecord = 0;
        } else if (doLoadmore) {
            startRecord = list.size();
        } else {
            startRecord = 0;
        }
        mPresenter.getListData(screenId, device.getOomDeviceId(), startRecord, 30, doLoadmore, isRefresh);
    }

    @Override
    public void onGetListDataError() {
        isLoading = false;
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public <V extends TabHistoryItem> void onGetListDataSuccess(List<V> singleData, boolean isLoadMore) {
        isLoading = false;
        mRefreshLayout.setRefreshing(false);
        // A fresh load replaces the rows; a load-more appends them after the existing ones.
        if (!isLoadMore) {
            list.clear();
        }
        if (singleData != null) {
            list.addAll(singleData);
            // Example: a page of 30 keeps paging on, while a page of 12 marks the end; a null page
            // leaves hasLoadMore as it was.
            hasLoadMore = singleData.size() == 30;
        }
        // An empty list hides the RecyclerView and shows the no-result text instead.
        if (list.size() > 0) {
            rcv_list.setVisibility(View.VISIBLE);
            tv_no_result.setVisibility(View.GONE);
        } else {
            rcv_list.setVisibility(View.GONE);
            tv_no_result.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }
}
