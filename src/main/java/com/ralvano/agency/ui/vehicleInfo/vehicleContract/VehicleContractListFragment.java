/*
 * Shows the vehicles on a customer's contract in a paged, pull-to-refresh list and sends the user
 * on to add, open or re-serial a vehicle. setUp reads the screen id, optional function and
 * customer data from the arguments. It then asks the presenter for vehicle groups and the first
 * page of 30 vehicles; results come back through the view callbacks, which fill the listVehicle
 * list shared with the adapter. On contract-editing screens, adding or opening a vehicle first
 * checks the contract's attachments and may open an upload dialog, whose save result resumes the
 * interrupted navigation. Scrolling to the end asks for the next page, and a reload event starts
 * again from the first record.
 */
package com.ralvano.agency.ui.vehicleInfo.vehicleContract;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.model.CustomerInfoModel;
import com.ralvano.agency.ui.attachFile.AttachFileFragment;
import com.ralvano.agency.ui.attachFile.AttachFileModel;
import com.ralvano.agency.ui.attachFile.FileRequestModel;
import com.ralvano.agency.ui.contract.modifyContractInfo.ReloadFileAttactOfContractEvent;
import com.ralvano.agency.ui.contract.modifyContractInfo.UpdateFileAttachDialog;
import com.ralvano.agency.ui.contract.modifyserial.ModifySerialFragment;
import com.ralvano.agency.ui.contract.searchContract.SearchContractFragment;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.DocType;
import com.ralvano.agency.ui.login.model.AccessTokenModel;
import com.ralvano.agency.ui.login.model.TokenModel;
import com.ralvano.agency.ui.signbyorder.OrderDetail;
import com.ralvano.agency.ui.vehicleInfo.ReloadVehicleContractListEvent;
import com.ralvano.agency.ui.vehicleInfo.RequestVehicleModel;
import com.ralvano.agency.ui.vehicleInfo.VehicleInfoFragment;
import com.ralvano.agency.ui.vehicleInfo.VehicleTypeResponse;
import com.ralvano.agency.util.AppConstants;
import com.ralvano.agency.util.AppDateUtils;
import com.ralvano.agency.util.BitmapAsynTask;
import com.ralvano.agency.util.CommonUtils;
import com.ralvano.agency.util.FileAttachValidateUtils;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as both the presenter's view and the adapter's row listener, so row taps arrive in
 * onModifySelected and onModifySerialSelected while server results arrive in the on...Success and
 * on...Error callbacks.
 */
public class VehicleContractListFragment extends BaseFragment implements VehicleContractListView, VehicleContractAdapter.RvListAdapterListener {
    @BindView(R.id.rv_list_vehicle_contract_not_assign)
    RecyclerView rvVehicleNotAssign;

    @BindView(R.id.btn_add_vehicle)
    TextView btn_add_vehicle;

    @BindView(R.id.btn_cancel)
    TextView btn_cancel;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private VehicleContractAdapter adapterVehicle;
    /**
     * The adapter is given this same list, which is cleared and refilled in place and never
     * replaced after setUp, so notifyDataSetChanged is enough to redraw it.
     */
    private ArrayList<RequestVehicleModel> listVehicle;

    private CustomerInfoModel cusInfo;
    /**
     * Built and attached in onCreateView; the requests in setUp, the scroll listener and the
     * dialog callback all go through it.
     */
    private VehicleContractListPresenterImpl<VehicleContractListView> mPresenter;
    /**
     * screenId comes from TAB_KEY and decides view visibility, navigation tags, whether
     * attachments are validated and which vehicle query is sent; function comes from FUNCTION and
     * is only compared with SCREEN_SIGN_BY_ORDER.
     */
    private String screenId, function;
    private OrderDetail orderDetail;
    /**
     * Row index chosen in onModifySelected; onDetailVehicle reads it to copy that row's vehicle id
     * onto the fetched detail, so it must be set before a detail request is made.
     */
    private int pickPos;
    /**
     * True when the last page came back full with 30 rows, meaning the server may hold more; only
     * then does scrolling request another page.
     */
    private boolean hasLoadMore = false;
    /**
     * Set when a load-more request is fired and cleared by both the success and the error
     * callback, so repeated scroll events do not fire duplicate page requests.
     */
    boolean isLoading = false;
    /**
     * Offset of the first row to fetch; doGetData recomputes it before each request.
     */
    private int startRecord = 0;

    /**
     * Contract attachments checked before adding or editing a vehicle; seeded from the EXTRA_KEY2
     * argument and later replaced in place by presenter results or setListFileAttachOfContract.
     */
    private ArrayList<AttachFileModel> listAttachFileOfContract;
    public String getScreenId() {
        return screenId;
    }
    /**
     * Id of the last row chosen for editing, kept so the confirm-dialog lambda in onModifySelected
     * can read it after the user answers.
     */
    Integer vehicleId;
    /**
     * Kept so that later presenter callbacks can hand doc types to the open dialog and dismiss it
     * after a save.
     */
    UpdateFileAttachDialog dialogFragment;

    /**
     * Only the screen id and customer go into the arguments, so setUp starts with an empty
     * attachment list and no order detail.
     */
    public static VehicleContractListFragment newInstance(String tab, CustomerInfoModel customerInfo) {
        Bundle args = new Bundle();
        args.putString("TAB_KEY", tab);
        args.putParcelable(AttachFileFragment.CUS_INFO, customerInfo);

        VehicleContractListFragment fragment = new VehicleContractListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds the contract's current attachments under EXTRA_KEY2, which setUp copies into
     * listAttachFileOfContract for the validation checks.
     */
    public static VehicleContractListFragment newInstance(String tab, CustomerInfoModel customerInfo, ArrayList<AttachFileModel> listAttachFileOfContract) {
        Bundle args = new Bundle();
        args.putString("TAB_KEY", tab);
        args.putParcelable(AttachFileFragment.CUS_INFO, customerInfo);
        args.putParcelableArrayList("EXTRA_KEY2", listAttachFileOfContract);

        VehicleContractListFragment fragment = new VehicleContractListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // SignByOrder
    public static VehicleContractListFragment newInstance(String signType, String tab, CustomerInfoModel customerInfo, OrderDetail orderDetail) {
        // The sign type goes under FUNCTION; setUp reads the order detail from EXTRA_KEY1 only
        // when that value equals SCREEN_SIGN_BY_ORDER.
        Bundle args = new Bundle();
        args.putString("TAB_KEY", tab);
        args.putString("FUNCTION", signType);
        args.putParcelable(AttachFileFragment.CUS_INFO, customerInfo);
        args.putParcelable("EXTRA_KEY1", orderDetail);

        VehicleContractListFragment fragment = new VehicleContractListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_vehicle_contract, container, false);
        setUnBinder(ButterKnife.bind(this, view));
        mPresenter = new VehicleContractListPresenterImpl<>(new AppDataManager(getContext()));
        // Attaches this fragment as the presenter's view so results are delivered to the callbacks
        // below.
        mPresenter.onAttach(this);
        return view;
    }

    @Override
    protected void setUp(View view) {
        // A fresh list is made here and the argument list is added into it rather than assigned,
        // so later clear and addAll calls work on this fragment's own list.
        listAttachFileOfContract = new ArrayList<>();
        if (getArguments() != null) {
            screenId = getArguments().getString("TAB_KEY");
            function = getArguments().getString("FUNCTION");
            cusInfo = getArguments().getParcelable(AttachFileFragment.CUS_INFO);
            ArrayList<AttachFileModel> listAttachFileOfContract = getArguments().getParcelableArrayList("EXTRA_KEY2");
            if(listAttachFileOfContract != null) {
                this.listAttachFileOfContract.addAll(listAttachFileOfContract);
            }
        }
        // function stays null when FUNCTION was not supplied, and the equals call then returns
        // false, so no order detail is read.
        if ("SCREEN_SIGN_BY_ORDER".equals(function)) {
            orderDetail = getArguments().getParcelable("EXTRA_KEY1");
        }

        setTextToolBar(getResources().getString(R.string.vehicle_list));
        listVehicle = new ArrayList<>();

        // Must run after listVehicle is created, because the adapter is handed that same list
        // instance.
        setupListFile();

        // The returned groups reach the adapter through setGroup, which lets rows show group
        // names.
        mPresenter.getVehicleGroup();
        initScrollListener();
        // On the two annex screens the contract's attachments are fetched from the server, and
        // onGetListAttachFileSuccess replaces the local list with the result.
        if("SCREEN_SIGN_CONTRACT_ANNEX".equals(screenId) || "SCREEN_SIGN_CONTRACT_ANNEX_SPECIALIZED_VEHICLE".equals(screenId)) {
            mPresenter.getListAttachFile(cusInfo.contractId, 2);
        }
        // Modify-contract and digital-order screens hide the header, cancel and back views; the
        // serial screen shows the header and back but hides add and cancel; every other screen
        // hides cancel, and all of them except business registration also hide back.
        if ("SCREEN_MODIFY_CONTRACT".equals(screenId) || "SCREEN_MODIFY_CONTRACT_SPECIALIZED_VEHICLE".equals(screenId) || "SCREEN_ORDER_DIGITAL_DETAIL".equals(screenId)) {
            header_view.setVisibility(View.GONE);
            btn_cancel.setVisibility(View.GONE);
            img_back.setVisibility(View.GONE);
        } else if ("SCREEN_MODIFY_SERIAL".equals(screenId)) {
            header_view.setVisibility(View.VISIBLE);
            btn_add_vehicle.setVisibility(View.GONE);
            btn_cancel.setVisibility(View.GONE);
            img_back.setVisibility(View.VISIBLE);
        } else if ("SCREEN_CUSTOMER_REGISTRATION_BUSINESS".equals(screenId)) {
            btn_cancel.setVisibility(View.GONE);
        } else {
            btn_cancel.setVisibility(View.GONE);
            img_back.setVisibility(View.GONE);
        }

        // Loads the first page: the list is empty here, so doGetData starts from record 0.
        doGetData(false,false);
    }

    public void setupListFile()
    {
        // Must be a LinearLayoutManager, because the scroll listener casts to it to find the last
        // visible row.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvVehicleNotAssign.setLayoutManager(mLayoutManager);

        adapterVehicle = new VehicleContractAdapter(getContext(), listVehicle, this, screenId);
        rvVehicleNotAssign.setAdapter(adapterVehicle);
    }

    @Override
    public void onGetVehiclesSuccess(ArrayList<RequestVehicleModel> listData, boolean isLoadMore) {
        // Clears the loading flag and the spinner first so paging and refresh can fire again; a
        // plain result replaces the list, while a load-more result is appended.
        isLoading = false;
        mRefreshLayout.setRefreshing(false);
        if (!isLoadMore) {
            listVehicle.clear();
        }
        if(listData != null) {
            listVehicle.addAll(listData);
            // For example, a page of 30 rows sets hasLoadMore to true and a page of 12 sets it to
            // false; a null result leaves the flag unchanged.
            hasLoadMore = listData.size() == 30;
        }
        adapterVehicle.notifyDataSetChanged();
    }
    @Override
    public void onGetVehiclesError() {
        // Only resets the loading state, so the list keeps what it showed and the user can scroll
        // or pull again to retry.
        isLoading = false;
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setGroup(ArrayList<VehicleTypeResponse> listData) {
        adapterVehicle.setGroupName(listData);
        adapterVehicle.notifyDataSetChanged();
    }

    @Override
    public void onDetailVehicle(RequestVehicleModel vehicle) {
        // Copies plateType into plateTypeId and fills customer and contract fields from cusInfo;
        // the vehicle id is taken from the row at pickPos, not from the response.
        vehicle.plateTypeId = vehicle.plateType;
        vehicle.vehicleId = listVehicle.get(pickPos).vehicleId;
        vehicle.custId = cusInfo.custId;
        vehicle.contractId = cusInfo.contractId;
        vehicle.contractNo = cusInfo.contractNo;
        vehicle.cusTypeId = cusInfo.custTypeId;

        // Only the two modify-contract screens return to their own tag; every other screen, listed
        // or not, returns to SCREEN_VEHICLE_LIST.
        String tag = screenId;
        switch (screenId) {
            case "SCREEN_SIGN_NEW":
            case "SCREEN_CUSTOMER_REGISTRATION_PERSIONAL":
            case "SCREEN_CUSTOMER_REGISTRATION_BUSINESS" :
            case "SCREEN_SIGN_NEW_SPECIALIZED_VEHICLE":
            case "SCREEN_SIGN_NEW_CONTRACT_SPECIALIZED_VEHICLE":
                tag = "SCREEN_VEHICLE_LIST";
                break;
            case "SCREEN_MODIFY_CONTRACT":
            case "SCREEN_MODIFY_CONTRACT_SPECIALIZED_VEHICLE":
                tag = screenId;
                break;
            default:
                tag = "SCREEN_VEHICLE_LIST";
                break;
        }
        vehicle.backToTag = tag;
        gotoFragment("SCREEN_MODIFY_VEHICLE", VehicleInfoFragment.newInstance(screenId,"SCREEN_MODIFY_VEHICLE", vehicle));
    }

    @OnClick(R.id.btn_cancel)
    public void onBackClick() {
        // Leaves through backToHome; the cancel button is visible only on screens that setUp does
        // not hide it on.
        backToHome();
    }

    @OnClick(R.id.btn_add_vehicle)
    public void addVehicle() {
        // The new vehicle is prefilled from the customer: ids, contract number, signer name and
        // appendix date.
        RequestVehicleModel vehicle = new RequestVehicleModel();
        vehicle.custId = cusInfo.custId;
        vehicle.contractId = cusInfo.contractId;
        vehicle.contractNo = cusInfo.contractNo;
        vehicle.cusTypeId = cusInfo.custTypeId;
        vehicle.appendixUsername = cusInfo.signName;
        // A null or empty sign date falls back to today's date from AppDateUtils.
        if (cusInfo.signDate != null && !cusInfo.signDate.isEmpty()) {
            vehicle.appendixDate = cusInfo.signDate;
        } else {
            vehicle.appendixDate = AppDateUtils.getCurrentDate();
        }
        switch (screenId) {
            case "SCREEN_SIGN_NEW":
            case "SCREEN_CUSTOMER_REGISTRATION_PERSIONAL" :
            case "SCREEN_CUSTOMER_REGISTRATION_BUSINESS" :
            case "SCREEN_SIGN_NEW_SPECIALIZED_VEHICLE" :
            case "SCREEN_SIGN_NEW_CONTRACT_SPECIALIZED_VEHICLE":
                vehicle.backToTag = "SCREEN_VEHICLE_LIST";
                // With at least one vehicle already on the contract, the new one opens as an
                // annex; with none it opens as a new signing, and the sign-by-order flow also
                // passes the function and order detail.
                if (listVehicle.size() > 0) {
                    gotoFragment("SCREEN_VEHICLE_INFO", VehicleInfoFragment.newInstance(screenId,"SCREEN_SIGN_CONTRACT_ANNEX", vehicle));
                } else {
                    // Nếu k ton tại xe
                    if("SCREEN_SIGN_BY_ORDER".equals(function)) { // screen ky phieu dang ky
                        gotoFragment("SCREEN_VEHICLE_INFO", VehicleInfoFragment.newInstance(function, "SCREEN_SIGN_NEW", vehicle, orderDetail));
                    } else {
                        gotoFragment("SCREEN_VEHICLE_INFO", VehicleInfoFragment.newInstance(screenId,"SCREEN_SIGN_NEW", vehicle));
                    }
                }
                break;
            case "SCREEN_MODIFY_CONTRACT":
            case "SCREEN_MODIFY_CONTRACT_SPECIALIZED_VEHICLE": {
                vehicle.backToTag = screenId;
                // A non-empty message means the contract's attachments fail the check for this
                // customer type and authorisation name.
                String content = FileAttachValidateUtils.validateSelectFileContractAttachFile(getContext(),  cusInfo.custTypeId,listAttachFileOfContract, cusInfo.authName);
                if(!TextUtils.isEmpty(content)) {
                    // Three outcomes: YES opens the upload dialog with no vehicle id, so a
                    // successful save later opens the new-vehicle form; PASSED skips the check and
                    // opens the form now; any other answer does nothing.
                    CommonUtils.showConfirmDiaglog3Button(getActivity(), getString(R.string.confirm3), getString(R.string.valdate_file_attach_of_contract), type -> {
                        if(AppConstants.YES == type) {// thêm vào profile
                            showDialogUpdateStatus(cusInfo,listAttachFileOfContract, null, content);
                        }
                        if(AppConstants.PASSED == type) {
                            gotoFragment("SCREEN_VEHICLE_INFO", VehicleInfoFragment.newInstance(screenId,"SCREEN_SIGN_CONTRACT_ANNEX", vehicle));
                        }
                    });
                } else {
                    gotoFragment("SCREEN_VEHICLE_INFO", VehicleInfoFragment.newInstance(screenId,"SCREEN_SIGN_CONTRACT_ANNEX", vehicle));
                }
                break;
            }
            default: {
                // Any screen not named above runs the same attachment check but returns to the
                // vehicle list.
                vehicle.backToTag = "SCREEN_VEHICLE_LIST";
                String content = FileAttachValidateUtils.validateSelectFileContractAttachFile(getContext(), cusInfo.custTypeId, listAttachFileOfContract, cusInfo.authName);
                if(!TextUtils.isEmpty(content)) {
                    CommonUtils.showConfirmDiaglog3Button(getActivity(), getString(R.string.confirm3), getString(R.string.valdate_file_attach_of_contract), type -> {
                        if(AppConstants.YES == type ) { // thêm vào profile
                            showDialogUpdateStatus(cusInfo,listAttachFileOfContract, null, content);
                        }
                        if(AppConstants.PASSED == type) {
                            gotoFragment("SCREEN_VEHICLE_INFO", VehicleInfoFragment.newInstance(screenId,"SCREEN_SIGN_CONTRACT_ANNEX", vehicle));
                        }
                    });
                } else {
                    gotoFragment("SCREEN_VEHICLE_INFO", VehicleInfoFragment.newInstance(screenId,"SCREEN_SIGN_CONTRACT_ANNEX", vehicle));
                }
                break;
            }
        }
    }

    @Override
    public void onModifySelected(int pos) {
        // Both values are stored before any dialog or request, because onDetailVehicle reads
        // pickPos and the confirm lambda reads vehicleId.
        pickPos = pos;
        this.vehicleId = listVehicle.get(pos).vehicleId;
        // Only the modify-contract and annex screens check attachments first; all other screens go
        // straight to the detail request.
        if ("SCREEN_MODIFY_CONTRACT".equals(screenId)
                || "SCREEN_MODIFY_CONTRACT_SPECIALIZED_VEHICLE".equals(screenId)
                || "SCREEN_SIGN_CONTRACT_ANNEX".equals(screenId)
                || "SCREEN_SIGN_CONTRACT_ANNEX_SPECIALIZED_VEHICLE".equals(screenId)) {
            String content = FileAttachValidateUtils.validateSelectFileContractAttachFile(getContext(),  cusInfo.custTypeId, listAttachFileOfContract, cusInfo.authName);
            if (!TextUtils.isEmpty(content)) {
                CommonUtils.showConfirmDiaglog3Button(getActivity(), getString(R.string.confirm3), getString(R.string.valdate_file_attach_of_contract), type -> {
                    if(AppConstants.YES == type) {
                        // Passing the vehicle id makes a successful save continue with
                        // getVehicleDetail instead of opening a new-vehicle form.
                        showDialogUpdateStatus(cusInfo,listAttachFileOfContract, vehicleId, content);
                    }
                    if(AppConstants.PASSED == type) {
                        mPresenter.getVehicleDetail(vehicleId);
                    }
                });
            } else {
                mPresenter.getVehicleDetail(vehicleId);
            }
        } else {
            mPresenter.getVehicleDetail(vehicleId);
        }
    }

    @Override
    public void onDeleteSelected(int pos) {

    }

    @Override
    public void onModifySerialSelected(int pos) {
        // This changes the list's own model object, so the contract and customer ids remain on
        // that row after returning.
        RequestVehicleModel vehicle = listVehicle.get(pos);
        vehicle.contractId = cusInfo.contractId;
        vehicle.contractNo = cusInfo.contractNo;
        vehicle.custId = cusInfo.custId;
        gotoFragment("SCREEN_MODIFY_SERIAL", ModifySerialFragment.newInstance("SCREEN_MODIFY_SERIAL", vehicle));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(ReloadVehicleContractListEvent obj) {
        listVehicle.clear();
        doGetData(false,false);
    }
    public void showDialogUpdateStatus(CustomerInfoModel contractInfo, ArrayList<AttachFileModel> listAttachFileOfContract,Integer vehicleId, String contentMessage) {
        // The same dialog serves both the add and the edit path; vehicleId is null for add and the
        // row's id for edit, and it is handed back unchanged in invoke.
        dialogFragment = UpdateFileAttachDialog.newInstance(screenId, listAttachFileOfContract, contractInfo, contentMessage, vehicleId);
        FragmentManager fm = getChildFragmentManager();
        dialogFragment.setCallback(new UpdateFileAttachDialog.Integrator() {
            @Override
            public void invoke(CustomerInfoModel modifyContractInfo, ArrayList<AttachFileModel> listAttachFile, Integer vehicleId) {
                // Only files with a profile id of zero or below are treated as new and uploaded;
                // for example, of files with ids 5, 0 and -1, the last two are sent.
                ArrayList<AttachFileModel> arrTemp = new ArrayList<>();
               // chỉ get data mới
                for (AttachFileModel obj : listAttachFile) {
                    if(obj.getContractProfileId() <= 0) {
                        arrTemp.add(obj);
                    }
                }
                // The async task runs over the new files and returns a list whose base64 content
                // is then checked; if any entry is null or empty an error is shown and nothing is
                // saved, otherwise all are sent as action type 14 with the vehicle id passed
                // through.
                new BitmapAsynTask(getContext(), arrTemp, listAttachFileCallback -> {
                    List<AttachFileModel> containDataEmpty = StreamSupport.stream(listAttachFileCallback).filter(it -> it.getFileBase64() == null || it.getFileBase64().isEmpty()).collect(Collectors.toList());
                    if (containDataEmpty.size() > 0) {
                        showMessage(R.string.error_common_get_data_file, 2);
                    } else {
                        FileRequestModel data = new FileRequestModel();
                        data.actTypeId = 14;
                        data.contractProfiles = listAttachFileCallback;
                        mPresenter.saveAttachFile(modifyContractInfo.custId, modifyContractInfo.contractId, data, vehicleId);
                    }
                }).execute();
            }

            // The requested action type is ignored and type 14 is always fetched, the same type
            // that invoke uses for the save.
            @Override
            public void getDocTypeAction(int actionTypeId) {
                // services get loại tài liệu
                mPresenter.getDocTypeAction(14);
            }
        });

        // show is called only when the dialog is not already on screen, to avoid adding a second
        // copy under the same tag.
        if ((dialogFragment != null) && ((dialogFragment.getDialog() == null) || (!dialogFragment.getDialog().isShowing()) || (dialogFragment.isRemoving()))) {
            dialogFragment.show(fm, UpdateFileAttachDialog.class.getName());
        }
    }

    @Override
    public void onGetDocTypeActionSuccess(ArrayList<DocType> data) {
        // Doc types are handed over only while the dialog is showing; a result that arrives after
        // it closed is dropped.
        if ((dialogFragment != null) && ((dialogFragment.getDialog() != null) && (dialogFragment.getDialog().isShowing()) && (!dialogFragment.isRemoving()))) {
            dialogFragment.setListDocType(data);
        }
    }

    @Override
    public void onSaveFileAttachOfContractSuccess(Integer vehicleId) {
        // The modify-contract screen posts a reload event so the attachment list is refreshed
        // through the event bus; other screens refetch the attachments into this fragment's list.
        if("SCREEN_MODIFY_CONTRACT".equals(screenId)) {
            EventBus.getDefault().post(new ReloadFileAttactOfContractEvent());
        } else {
            mPresenter.getListAttachFile(cusInfo.contractId, 2);
        }
        // The interrupted action resumes only if the dialog is still showing: a positive vehicle
        // id came from onModifySelected and reopens that vehicle, while null or zero came from
        // addVehicle and opens a prefilled new-vehicle form.
        if ((dialogFragment != null) && (dialogFragment.getDialog() != null) && (dialogFragment.getDialog().isShowing()) && (!dialogFragment.isRemoving())) {
            dialogFragment.dismiss();

            if (vehicleId != null && vehicleId > 0) {
               mPresenter.getVehicleDetail(vehicleId);
            } else {
                RequestVehicleModel vehicle = new RequestVehicleModel();
                vehicle.custId = cusInfo.custId;
                vehicle.contractId = cusInfo.contractId;
                vehicle.contractNo = cusInfo.contractNo;
                vehicle.cusTypeId = cusInfo.custTypeId;
                vehicle.appendixUsername = cusInfo.signName;
                if (cusInfo.signDate != null && !cusInfo.signDate.isEmpty()) {
                    vehicle.appendixDate = cusInfo.signDate;
                } else {
                    vehicle.appendixDate = AppDateUtils.getCurrentDate();
                }
                vehicle.backToTag = screenId;
                gotoFragment("SCREEN_VEHICLE_INFO", VehicleInfoFragment.newInstance(screenId, "SCREEN_SIGN_CONTRACT_ANNEX", vehicle));
            }
        }
    }

    public void setListFileAttachOfContract(ArrayList<AttachFileModel> listAttachFileOfContract) {
        // Clears and refills the existing list instead of assigning a new one; a null argument
        // leaves the list empty.
        this.listAttachFileOfContract.clear();
        if(listAttachFileOfContract != null) {
            this.listAttachFileOfContract.addAll(listAttachFileOfContract);
        }
    }

    @Override
    public void onGetListAttachFileSuccess(ArrayList<AttachFileModel> listAttachFileOfContract) {
        // Same in-place replacement as setListFileAttachOfContract, fed by the presenter's
        // attachment request.
        this.listAttachFileOfContract.clear();
        if(listAttachFileOfContract != null) {
            this.listAttachFileOfContract.addAll(listAttachFileOfContract);
        }
    }

    private void initScrollListener() {
        rvVehicleNotAssign.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Example: with 30 rows loaded, hasLoadMore true and row 29 fully visible,
                // doGetData(true, false) asks for the page that starts at record 30.
                if (hasLoadMore && !isLoading) {
                    if (adapterVehicle != null && adapterVehicle.getItemCount() >= 30) {
                        if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == adapterVehicle.getItemCount() - 1) {
                            doGetData(true,false);
                            // Set after the request is fired, so later scroll events are ignored
                            // until the success or error callback clears it.
                            isLoading = true;
                        }
                    }
                }
            }
        });

        // Pull-to-refresh empties the list and redraws at once, then fetches from record 0 with
        // the refresh flag set.
        mRefreshLayout.setOnRefreshListener(() -> {
            startRecord = 0;
            if (adapterVehicle != null) {
                listVehicle.clear();
                adapterVehicle.notifyDataSetChanged();
            }
            doGetData(false,true);
        });
    }

    private void doGetData(boolean doLoadmore, boolean isRefresh) {
        // An empty list always starts at 0 even on a load-more call; a load-more call on a
        // non-empty list starts at its size, for example 60 rows start at 60; any other call
        // starts again at 0.
        if (listVehicle.size() == 0) // pull to refresh
        {
            startRecord = 0;
        } else if (doLoadmore) {
            startRecord = listVehicle.size(); // load more
        } else {
            startRecord = 0; // nut tim kiem
        }
        // The token is read on each call, and a missing token model or access token falls through
        // to the search query below.
        TokenModel tokenModel = mPresenter.getDataManager().getTokenModel();
        AccessTokenModel accessTokenModel = null;
        if (tokenModel != null) {
            accessTokenModel = tokenModel.accessTokenModel;
        }

        // Contract screens with an access token send the signed-in user's preferred_username and
        // an empty search text; every other case sends no username and the plate number stored
        // statically in SearchContractFragment. Both use a page size of 30, which matches the
        // full-page test in onGetVehiclesSuccess.
        if (accessTokenModel != null && ("SCREEN_MODIFY_CONTRACT".equals(screenId) || "SCREEN_SIGN_CONTRACT_ANNEX".equals(screenId)
                || "SCREEN_SIGN_NEW".equals(screenId)
                || "SCREEN_MODIFY_CONTRACT_SPECIALIZED_VEHICLE".equals(screenId)
                || "SCREEN_SIGN_CONTRACT_ANNEX_SPECIALIZED_VEHICLE".equals(screenId)
                || "SCREEN_SIGN_NEW_SPECIALIZED_VEHICLE".equals(screenId))) {
            mPresenter.getVehicles(cusInfo.contractId, accessTokenModel.preferred_username, startRecord, 30, doLoadmore,isRefresh, "");
        } else {
            mPresenter.getVehicles(cusInfo.contractId, null, startRecord, 30, doLoadmore,isRefresh, SearchContractFragment.plateNumberSearchStatic);
        }
    }
}
