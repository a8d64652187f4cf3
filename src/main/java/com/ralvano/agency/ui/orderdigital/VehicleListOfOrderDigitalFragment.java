/*
 * Paged list of vehicles for the contract of the customer passed in the arguments, loaded through
 * the presenter and shown with VehicleContractAdapter. cusInfo must be non-null after setUp,
 * because every load, add and import reads its ids. The scroll listener, pull-to-refresh and the
 * presenter callbacks coordinate through isLoading and hasLoadMore. Editing takes two steps:
 * onModifySelected stores the row in pickPos and requests the detail, and onDetailVehicle uses
 * that row when the detail arrives.
 */
package com.ralvano.agency.ui.orderdigital;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.model.CustomerInfoModel;
import com.ralvano.agency.model.ResponseListDataModel;
import com.ralvano.agency.ui.attachFile.AttachFileFragment;
import com.ralvano.agency.ui.vehicleInfo.ReloadVehicleContractListEvent;
import com.ralvano.agency.ui.vehicleInfo.RequestVehicleModel;
import com.ralvano.agency.ui.vehicleInfo.VehicleInfoFragment;
import com.ralvano.agency.ui.vehicleInfo.vehicleContract.VehicleContractAdapter;
import com.ralvano.agency.util.AppConstants;
import com.ralvano.agency.util.AppDateUtils;
import com.ralvano.agency.util.CommonUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;

// Vehicles of a digital order: register flow adds/imports/edits/deletes them, activate flow opens each for activation.
public class VehicleListOfOrderDigitalFragment extends BaseFragment implements VehicleListOfOrderDigitalView, VehicleContractAdapter.RvListAdapterListener {

    private static final int REQUEST_IMPORT_FILE = 1001;
    /**
     * Used as the size of each request and to decide whether another page may exist.
     */
    private static final int PAGE_SIZE = 30;

    private SwipeRefreshLayout mRefreshLayout;
    private VehicleContractAdapter adapterVehicle;
    /**
     * Final and changed only in place, each time followed by notifyDataSetChanged.
     */
    private final ArrayList<RequestVehicleModel> listVehicle = new ArrayList<>();
    private VehicleListOfOrderDigitalPresenter<VehicleListOfOrderDigitalView> mPresenter;
    private CustomerInfoModel cusInfo;
    private String function, screenId;
    /**
     * Set by onModifySelected and read by onDetailVehicle when the detail response arrives.
     */
    private int pickPos;
    /**
     * True only while the last page came back full.
     */
    private boolean hasLoadMore = false;
    /**
     * Set when a load-more starts and cleared in both the success and error callbacks, so
     * scrolling cannot request the same page twice.
     */
    private boolean isLoading = false;

    /**
     * Packs the flow name, screen tag and customer into the arguments so they survive the fragment
     * being recreated.
     */
    public static Fragment newInstance(String function, String screenId, CustomerInfoModel customerInfo) {
        Bundle args = new Bundle();
        args.putString("FUNCTION", function);
        args.putString("TAB_KEY", screenId);
        args.putParcelable(AttachFileFragment.CUS_INFO, customerInfo);
        VehicleListOfOrderDigitalFragment fragment = new VehicleListOfOrderDigitalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPresenter = new VehicleListOfOrderDigitalPresenterImpl<>(new AppDataManager(getContext()));
        mPresenter.onAttach(this);
        View view = inflater.inflate(R.layout.fragment_vehicle_list_of_order_digital, container, false);
        setUnBinder(ButterKnife.bind(this, view));
        return view;
    }

    @Override
    protected void setUp(View view) {
        if (getArguments() != null) {
            function = getArguments().getString("FUNCTION");
            screenId = getArguments().getString("TAB_KEY");
            cusInfo = getArguments().getParcelable(AttachFileFragment.CUS_INFO);
        }
        setTextToolBar(getString(R.string.vehicle_list));
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        RecyclerView rvVehicle = view.findViewById(R.id.rv_list_vehicle);
        TextView btnAdd = view.findViewById(R.id.btn_add_vehicle);
        TextView btnImport = view.findViewById(R.id.btn_import_file);
        TextView btnNext = view.findViewById(R.id.btn_next);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rvVehicle.setLayoutManager(layoutManager);
        adapterVehicle = new VehicleContractAdapter(getContext(), listVehicle, this, screenId);
        rvVehicle.setAdapter(adapterVehicle);
        // Only the register flow wires add, import and next. Any other function hides the header
        // and the ll_action area, which leaves the list view-only.
        if ("SCREEN_REGISTER_ORDER_DIGITAL".equals(function)) {
            btnAdd.setOnClickListener(v -> addVehicle());
            btnImport.setOnClickListener(v -> {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, getString(R.string.import_vehicle_file)), REQUEST_IMPORT_FILE);
            });
            btnNext.setOnClickListener(v -> gotoFragment("SCREEN_REGISTER_ORDER_DIGITAL", RegisterOrderDigitalFragment.newInstance(function, cusInfo)));
        } else {
            header_view.setVisibility(View.GONE);
            view.findViewById(R.id.ll_action).setVisibility(View.GONE);
        }
        rvVehicle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires when the last row is fully visible; e.g. with 30 rows loaded that is
                // position 29. isLoading is set before the request, so later scroll events are
                // ignored until a callback clears it.
                if (hasLoadMore && !isLoading && layoutManager.findLastCompletelyVisibleItemPosition() == listVehicle.size() - 1) {
                    isLoading = true;
                    doGetData(true, false);
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(() -> doGetData(false, true));
        doGetData(false, false);
    }

    private void doGetData(boolean doLoadmore, boolean isRefresh) {
        // A load-more skips the rows already held, e.g. skip 30, take 30 after one full page;
        // every other load starts at 0. The search text argument is always null here.
        mPresenter.getVehicles(cusInfo.contractId, null, doLoadmore ? listVehicle.size() : 0, PAGE_SIZE, doLoadmore, isRefresh);
    }

    private void addVehicle() {
        RequestVehicleModel vehicle = new RequestVehicleModel();
        vehicle.custId = cusInfo.custId;
        vehicle.contractId = cusInfo.contractId;
        vehicle.contractNo = cusInfo.contractNo;
        vehicle.cusTypeId = cusInfo.custTypeId;
        vehicle.appendixUsername = cusInfo.signName;
        vehicle.appendixDate = TextUtils.isEmpty(cusInfo.signDate) ? AppDateUtils.getCurrentDate() : cusInfo.signDate;
        vehicle.backToTag = screenId;
        gotoFragment("SCREEN_VEHICLE_INFO", VehicleInfoFragment.newInstance(function, "SCREEN_SIGN_NEW", vehicle));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_IMPORT_FILE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            // Turns the picked URI into a File for the presenter. Any exception from this or from
            // starting the import is caught and shown as a file selection error.
            File file = CommonUtils.from(getActivity(), data.getData());
            mPresenter.importFileVehicle(cusInfo.custId, cusInfo.contractId, file);
        } catch (Exception e) {
            showMessage(R.string.error_common_select_file, 2);
        }
    }

    @Override
    public void onGetVehicles(ResponseListDataModel<RequestVehicleModel> result, boolean isLoadmore) {
        // Both loading indicators are reset before the result is examined, so an empty response
        // does not leave paging or the spinner stuck.
        isLoading = false;
        mRefreshLayout.setRefreshing(false);
        // A first load or a refresh replaces the list; a load-more appends to it.
        if (!isLoadmore) {
            listVehicle.clear();
        }
        if (result != null && result.data != null && result.data.listData != null) {
            listVehicle.addAll(result.data.listData);
            // 30 rows sets hasLoadMore true; 12 sets it false and stops further load-more.
            hasLoadMore = result.data.listData.size() == PAGE_SIZE;
        } else if (result != null && result.mess != null && result.mess.code != 1) {
            showMessage(result.mess.description, 2);
        }
        adapterVehicle.notifyDataSetChanged();
    }

    @Override
    public void onGetVehiclesError() {
        isLoading = false;
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onImportVehicles(VehicleImport result) {
        // Rows that failed to import are shown one per line in a single dialog, and the list
        // reloads from the start either way.
        if (result.listError != null && !result.listError.isEmpty()) {
            CommonUtils.showDiglog1Button(getActivity(), getString(R.string.notify), TextUtils.join("\n", result.listError), type -> {
            });
        }
        doGetData(false, false);
    }

    @Override
    public void onDetailVehicle(RequestVehicleModel vehicle) {
        // plateTypeId is copied from plateType, and vehicleId comes from the row at pickPos rather
        // than from the response.
        vehicle.plateTypeId = vehicle.plateType;
        vehicle.vehicleId = listVehicle.get(pickPos).vehicleId;
        vehicle.custId = cusInfo.custId;
        vehicle.contractId = cusInfo.contractId;
        vehicle.contractNo = cusInfo.contractNo;
        vehicle.cusTypeId = cusInfo.custTypeId;
        // activating, this list is a tab of the order's screen, where the signature returns (as VehicleInfoFragment does for this function)
        vehicle.backToTag = "SCREEN_ACTIVE_VEHICLE_BY_ORDER_DIGITAL".equals(function) ? "SCREEN_ORDER_DIGITAL_DETAIL" : screenId;
        gotoFragment("SCREEN_MODIFY_VEHICLE", VehicleInfoFragment.newInstance(function, "SCREEN_MODIFY_VEHICLE", vehicle));
    }

    @Override
    public void deleteVehicleImportSuccess(int pos) {
        // Removes by the position handed to the presenter at delete time, so the list must not be
        // reordered or reloaded while a delete is pending.
        listVehicle.remove(pos);
        adapterVehicle.notifyDataSetChanged();
    }

    @Override
    public void onModifySelected(int pos) {
        pickPos = pos;
        mPresenter.getVehicleDetail(listVehicle.get(pos).vehicleId);
    }

    @Override
    public void onDeleteSelected(int pos) {
        // The plate number fills the confirmation text. Only a YES answer sends the delete, and it
        // passes the row position so the success callback can remove that row.
        CommonUtils.showConfirmDiglog2Button(getActivity(), getString(R.string.confirm3), String.format(getString(R.string.confirm_delete_vehicle), listVehicle.get(pos).plateNumber), type -> {
            if (type == AppConstants.YES) {
                mPresenter.deleteVehicleImport(pos, listVehicle.get(pos).vehicleId);
            }
        });
    }

    @Override
    public void onModifySerialSelected(int pos) {
    }

    /**
     * Runs on the main thread for each ReloadVehicleContractListEvent received while the fragment
     * is registered with the bus, and reloads from offset 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(ReloadVehicleContractListEvent event) {
        doGetData(false, false);
    }
}
