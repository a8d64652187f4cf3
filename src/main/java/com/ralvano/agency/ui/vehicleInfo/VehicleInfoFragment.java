/*
 * Runs a vehicle entry and edit form that can be filled by hand, from a passed-in vehicle, from a
 * sales order, or from a registry lookup by plate number, and then submits it through the
 * presenter. Which path runs is chosen by two argument strings, the screen type (mScreenType) and
 * the function (function), which are compared throughout. Lookup lists (type, group, mark, brand,
 * plate type, colour) arrive asynchronously through the VehicleInfoView callbacks, and those
 * callbacks fill the matching fields once their list is available. Chosen ids gather in
 * requestVehicleModel, which onContinueClick validates, completes and sends to sign, modify,
 * activate or digital endpoints after the user confirms. The flags isPlateNumberNoGet and
 * isPlateNumberValid record whether the registry was queried and found the plate, and
 * checkShowView turns them into which fields are editable. The flag isFillBeforeChange decides
 * whether text edits in the type and weight fields trigger a fee-group lookup.
 */
package com.ralvano.agency.ui.vehicleInfo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Optional;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.customview.reasonView.ReasonView;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.model.CustomerInfoModel;
import com.ralvano.agency.model.ResponseListDataModel;
import com.ralvano.agency.ui.MainActivity;
import com.ralvano.agency.ui.ScanQRCodeActivity;
import com.ralvano.agency.ui.attachFile.AttachFileEventBus;
import com.ralvano.agency.ui.attachFile.AttachFileFragment;
import com.ralvano.agency.ui.attachFile.AttachFileModel;
import com.ralvano.agency.ui.attachFile.ValidateOcr;
import com.ralvano.agency.ui.attachFile.VehicleFileRequestModel;
import com.ralvano.agency.ui.contract.modifyserial.StatusSmsFeatContractTypeTotal;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CustomerReceiverNotifyModel;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.home.CategoryConfig;
import com.ralvano.agency.ui.signbyorder.OrderDetail;
import com.ralvano.agency.ui.vehicleInfo.vehicleContract.VehicleContractListFragment;
import com.ralvano.agency.ui.vehicleInfo.vehicleContract.VehicleGroupModel;
import com.ralvano.agency.ui.vehicleInfoPDF.VehicleInfoPDFFragment;
import com.ralvano.agency.util.AppConstants;
import com.ralvano.agency.util.BitmapAsynTask;
import com.ralvano.agency.util.CommonUtils;
import com.ralvano.agency.util.FileAttachValidateUtils;
import com.ralvano.agency.util.dialog.DialogList;
import com.ralvano.agency.util.dialog.DialogListModel;
import com.ralvano.agency.widget.SlideImageDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VehicleInfoFragment extends BaseFragment implements VehicleInfoView {


    @BindView(R.id.plateType)
    TextInputEditText plateType;
    @BindView(R.id.etPlateNumber)
    TextInputEditText etPlateNumber;
    @BindView(R.id.etOwner)
    TextInputEditText etOwner;
    @BindView(R.id.etCargoWeight)
    TextInputEditText etCargoWeight;
    @BindView(R.id.grossWeight)
    TextInputEditText grossWeight;
    @BindView(R.id.netWeight)
    TextInputEditText netWeight;
    @BindView(R.id.pullingWeight)
    TextInputEditText pullingWeight;
    @BindView(R.id.seatNumber)
    TextInputEditText seatNumber;
    @BindView(R.id.chassicNumber)
    TextInputEditText chassicNumber;
    @BindView(R.id.engineNumber)
    TextInputEditText engineNumber;
    @BindView(R.id.etVehicleTypeId)
    TextInputEditText etVehicleTypeId;
    @BindView(R.id.vehicleMarkId)
    TextInputEditText vehicleMarkId;
    @BindView(R.id.vehicleColourId)
    TextInputEditText vehicleColourId;
    @BindView(R.id.vehicleBrandId)
    TextInputEditText vehicleBrandId;
    @BindView(R.id.etSerialNumber)
    TextInputEditText etSerialNumber;
    /**
     * Hidden by showHideView for the specialized-vehicle functions.
     */
    @BindView(R.id.rltVehicleBrandId)
    RelativeLayout rltVehicleBrandId;
    /**
     * Filled by the group callbacks setGroup, setGroupV2 and setGroupV3, or by the group picker
     * dialog. In the dialog case its tag holds the group id as a String.
     */
    @BindView(R.id.etVehicleGroups)
    TextInputEditText etVehicleGroups;
    @BindView(R.id.til_vehicles_group_type)
    TextInputLayout til_vehicles_group_type;
    @BindView(R.id.til_vehicle_type)
    TextInputLayout til_vehicle_type;
    @BindView(R.id.til_caro_weight)
    TextInputLayout til_caro_weight;

    @BindView(R.id.til_net_weight)
    TextInputLayout til_net_weight;

    @BindView(R.id.til_gross_weight)
    TextInputLayout til_gross_weight;

    @BindView(R.id.til_seart_number)
    TextInputLayout til_seart_number;
    @BindView(R.id.til_pull_weight)
    TextInputLayout til_pull_weight;
    @BindView(R.id.wr20)
    TextInputLayout wr20;
    @BindView(R.id.til_Owner)
    TextInputLayout til_Owner;
    @BindView(R.id.wr1)
    protected TextInputLayout wr1;
    @BindView(R.id.wr16)
    protected TextInputLayout wr16;

    @BindView(R.id.viewStub)
    protected ViewStub viewStub;
    @BindView(R.id.view_total_regist_sms)
    protected LinearLayout view_total_regist_sms;
    @BindView(R.id.checkbox_status_sms)
    protected CheckBox checkbox_status_sms;
    @BindView(R.id.reason_view)
    ReasonView reason_view;

    @BindView(R.id.edtPartner)
    TextInputEditText edtPartner;
    @BindView(R.id.btn_getTTDK)
    Button btn_getTTDK;

    @BindView(R.id.btnContinue)
    Button btnContinue;

    @BindView(R.id.btn_check_plate_number_before_attack)
    protected Button btn_check_serial_before_attack;

    @BindView(R.id.ctl_detail_1)
    ConstraintLayout ctl_detail_1;

    @BindView(R.id.ctl_detail_2)
    ConstraintLayout ctl_detail_2;

    @BindView(R.id.ctl_serial)
    ConstraintLayout ctl_serial;

    @BindView(R.id.sc_container)
    protected ScrollView sc_container;

    @BindView(R.id.btn_scan_qr_code)
    Button btn_scan_qr_code;

    private final String plateTypeCodeTemp = "";
    /**
     * Code of the current fee group. It is set by the picker, setGroupV2 and setGroupV3, blanked
     * whenever onTextChangeGetVehicleGroup requests a new group, and copied into
     * requestVehicleModel.vehicleGroupCode on submit.
     */
    public String vehicleGroupCodeTemp;
    /**
     * contractNO, contractID and cusID are copied from tempObj only in the new-vehicle branch of
     * setUp. cusID is later passed to the PDF screen in onGetFileNameSuccess.
     */
    private String contractNO;
    private int contractID = 0;
    private int cusID = 0;
    /**
     * Payload that accumulates ids chosen in dialogs and callbacks, plus the text values copied in
     * onContinueClick. It is created in setUp before the modify or new branch runs.
     */
    private RequestVehicleModel requestVehicleModel;
    /**
     * The vehicle passed in as EXTRA_KEY1. A vehicleId above 0 switches setUp to modify mode. It
     * also supplies customer, contract, appendix and plate-type data on submit, so most paths
     * assume it is non-null.
     */
    private RequestVehicleModel tempObj;
    private VehicleInfoPresenterImpl<VehicleInfoView> mPresenter;
    public String mScreenType;
    public String function;
    /**
     * Counts OCR validation rounds that reported problems. showDialogOcrError increments it, and
     * once it reaches 2, sign and activeVehicle stop validating and go straight to getFileName.
     */
    private int countValidateOcr = 0;


    /**
     * Lookup lists stay null until their presenter callback stores them. selectBox re-requests a
     * null list instead of opening a dialog, and showVehicleDetail skips the name lookup for any
     * list still null.
     */
    ArrayList<VehicleTypeResponse> listType;
    ArrayList<VehicleTypeResponse> listGroup;
    ArrayList<VehicleTypeResponse> listMark;
    ArrayList<VehicleTypeResponse> listColourType;
    ArrayList<VehicleTypeResponse> listPlateType;
    ArrayList<VehicleTypeResponse> listBrand;
    /**
     * Attachment entries with vehicleProfileId <= 0 have not been uploaded yet and are sent as
     * base64 on submit. Entries above 0 already exist on the server. Both lists are replaced
     * wholesale by onAttachFileEventBus.
     */
    ArrayList<AttachFileModel> listVehicleAttachFile;
    ArrayList<AttachFileModel> listVehicleFileDeleted;

    /**
     * Request keys passed to getVehicleType1 and getVehicleType2. handleSetDataCombobox also
     * switches on them to decide which id the chosen dialog item updates.
     */
    public static final int GET_VEHICLE_TYPE = 1;
    public static final int GET_VEHICLE_GROUP = 2;
    public static final int GET_VEHICLE_MARK = 3;
    public static final int GET_VEHICLE_BRAND = 4;
    public static final int GET_VEHICLE_PLATE_TYPE = 5;
    public static final int GET_VEHICLE_COLOR = 6;
    /**
     * Plate-lookup state that checkShowView reads. isPlateNumberNoGet true means the registry has
     * not answered for the current plate, so detail fields are cleared and locked.
     * isPlateNumberValid true means the registry returned a record, so its fields stay read-only.
     */
    private boolean isPlateNumberValid = false;
    private boolean isPlateNumberNoGet = true;
    /**
     * Gate for onTextChangeGetVehicleGroup. While it is false, programmatic fills of the type and
     * weight fields do not send a group request.
     */
    private boolean isFillBeforeChange;
    /**
     * Static, so the value outlives this fragment and is shared by every instance.
     * getStatusRegistSmS sets it to 0 or 1, and it stays null until that callback runs.
     */
    public static Integer REGIST_SMS_REQUEST = null;

    /**
     * First vehicle of orderDetail in the sign-by-order flow. The lookup callbacks use it to
     * pre-select type, group, brand, mark, plate type and colour.
     */
    private RequestVehicleModel detailVehicleInOrder;
    private OrderDetail orderDetail;

    /**
     * Set in setUp when tempObj carries a vehicleId above 0. The setType, setGroup, setBrand,
     * setMark, setPlateType and setColours callbacks then fill their fields from tempObj instead
     * of the order.
     */
    private boolean isModify = false;
    /**
     * Kept between calls so showDialogImage reuses one SlideImageDialog instance.
     */
    SlideImageDialog dialogFragment;
    /**
     * Read once in setUp from the category configs. When true, typing an 8-character serial
     * automatically requests the support images.
     */
    private boolean isPopupConfig = false;
    /**
     * Connection fee from the last plate check. It is reset to 0 before each check, and any value
     * above 0 selects the paid reasonId in onContinueClick.
     */
    long fee = 0;

    /**
     * The argument keys written here are read back in setUp. EXTRA_KEY2 stays absent, so
     * orderDetail is null in this variant.
     */
    public static VehicleInfoFragment newInstance(String function, String screenType, RequestVehicleModel obj) {
        Bundle args = new Bundle();
        args.putString("FUNCTION", function);
        args.putString("TAB_KEY", screenType);
        args.putParcelable("EXTRA_KEY1", obj);
        VehicleInfoFragment fragment = new VehicleInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds the order under EXTRA_KEY2. setUp only uses it when function is SCREEN_SIGN_BY_ORDER.
     */
    public static VehicleInfoFragment newInstance(String function, String screenType, RequestVehicleModel obj, OrderDetail orderDetail) {
        Bundle args = new Bundle();
        args.putString("FUNCTION", function);
        args.putString("TAB_KEY", screenType);
        args.putParcelable("EXTRA_KEY1", obj);
        args.putParcelable("EXTRA_KEY2", orderDetail);
        VehicleInfoFragment fragment = new VehicleInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vehicle_info_2, container, false);
        setUnBinder(ButterKnife.bind(this, view));
        // The presenter gets its own AppDataManager and this fragment as its view. Every result
        // below arrives through that attachment.
        mPresenter = new VehicleInfoPresenterImpl<>(new AppDataManager(getContext()));
        mPresenter.onAttach(this);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Turns the Integer tag on etVehicleTypeId into the matching code from listType. Example: tag
     * 7 and an item with id 7 and code "41" give "41". It returns "" when the tag or list is null,
     * when no item matches, or when anything throws, such as a tag that is not an Integer.
     */
    private String getVehicleTypeCode() {
        try {
            if (etVehicleTypeId.getTag() != null && listType != null) {
                Integer id = (Integer) etVehicleTypeId.getTag();
                for (VehicleTypeResponse i : listType) {
                    if (id.intValue() == i.getId().intValue()) {
                        return i.getCode();
                    }
                }
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    /**
     * Same lookup as getVehicleTypeCode, but reads plateType's tag against listPlateType. Its
     * result picks the suffix letter in onTTDKClick and onContinueClick, and it is sent as
     * plateTypeCode.
     */
    private String getPlateTypeCode() {
        try {
            if (plateType.getTag() != null && listPlateType != null) {
                Integer id = (Integer) plateType.getTag();
                for (VehicleTypeResponse i : listPlateType) {
                    if (id.intValue() == i.getId().intValue()) {
                        return i.getCode();
                    }
                }
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }


    /**
     * Shows loading, then defers all setup by 300 ms on the main thread. It fires the lookup
     * requests, then either fills the form from tempObj (modify) or prepares an empty form,
     * optionally pre-filled from the order (new).
     */
    @Override
    protected void setUp(View view) {
        showLoading();
        // Every step runs inside one try. An exception hides loading and prints the trace, and the
        // steps after the failing one are not run.
        new Handler().postDelayed(() -> {
            try {
                hideLoading();
                // A ViewStub can be inflated only once, because inflating removes it from its
                // parent, so this block must not run twice for the same view.
                viewStub.inflate();
                setUnBinder(ButterKnife.bind(this, getView()));
                /*Get key*/
                mScreenType = getArguments().getString("TAB_KEY");
                tempObj = getArguments().getParcelable("EXTRA_KEY1");
                function = getArguments().getString("FUNCTION");
                orderDetail = getArguments().getParcelable("EXTRA_KEY2");

                // Only the first vehicle of the order is used, and only when the list is
                // non-empty.
                if ("SCREEN_SIGN_BY_ORDER".equals(function)) {
                    if (orderDetail != null && orderDetail.getVehicleList() != null && orderDetail.getVehicleList().size() > 0) {
                        detailVehicleInOrder = orderDetail.getVehicleList().get(0);
                    }
                }

                setTextToolBar(getResources().getString(R.string.title_vehicle_info));
                /*init data*/
                isPopupConfig = getPopupConfig(mPresenter.getDataManager());
                // These requests complete asynchronously through setType, setGroup, setMark,
                // setBrand, setPlateType and setColours. Fields that depend on a list not yet
                // loaded are filled there later, using isModify or detailVehicleInOrder.
                mPresenter.getVehicleType1(GET_VEHICLE_TYPE);
                if ("SCREEN_SIGN_CONTRACT_ANNEX".equals(mScreenType)) {
                    view_total_regist_sms.setVisibility(View.VISIBLE);
                    // tempObj is dereferenced here and in both branches below, so every caller
                    // must pass a vehicle model.
                    mPresenter.getStatusRegistSms(tempObj.contractId);
                } else {
                    view_total_regist_sms.setVisibility(View.GONE);
                }
                mPresenter.getVehicleType1(GET_VEHICLE_GROUP);
                mPresenter.getVehicleType2(GET_VEHICLE_MARK);
                mPresenter.getVehicleType2(GET_VEHICLE_BRAND);
                mPresenter.getVehicleType2(GET_VEHICLE_PLATE_TYPE);
                mPresenter.getVehicleType2(GET_VEHICLE_COLOR);
                requestVehicleModel = new RequestVehicleModel();
                // For the specialized-vehicle functions this clears isPlateNumberNoGet before
                // checkShowView runs, so those forms open with editable detail fields.
                showHideView();
                if (tempObj != null && tempObj.vehicleId != null && tempObj.vehicleId > 0) {
                    isModify = true;
                    /*Get file vehicle*/
                    mPresenter.getAttachFileVehicle(tempObj.vehicleId);
                    // Runs before disableField or disableFieldDigital. The values are placed
                    // first, and the lock applies afterwards.
                    showVehicleDetail(tempObj);
                    if ("SCREEN_REGISTER_ORDER_DIGITAL".equals(function)) {
                        disableFieldDigital();
                    } else if ("SCREEN_ACTIVE_VEHICLE_BY_ORDER_DIGITAL".equals(function)) {
                        disableFieldDigital();
                        initTextChangeSerial();
                        countValidateOcr = 0;
                    } else {
                        // Modify outside the digital flows needs a reason. The act type 5 passed
                        // here is also the actTypeId set for this screen in onContinueClick.
                        reason_view.setVisibility(View.VISIBLE);
                        setUpReason(5);
                        disableField();
                        initTextChangeSerial();
                    }
                } else {
                    // New-vehicle path. isFillBeforeChange is set before any fill, so type or
                    // weight edits from here on request a fee group right away.
                    cusID = tempObj.custId;
                    contractID = tempObj.contractId;
                    contractNO = tempObj.contractNo;
                    isFillBeforeChange = true;
                    // With isPlateNumberNoGet still true, this clears and locks the detail fields
                    // until the registry answers. Specialized functions had the flag cleared, so
                    // their fields become editable instead.
                    checkShowView(false);
                    if ("SCREEN_SIGN_BY_ORDER".equals(function) && detailVehicleInOrder != null) {
                        showVehicleDetail(detailVehicleInOrder);
                        // Reuses the order's profiles only when no attachments were loaded. Each
                        // profile is mutated in place so its vehicleProfileId equals its
                        // vehicleRegisProfileId; with ids above 0, onContinueClick treats them as
                        // already uploaded and lists them in profileUpdate.
                        if (detailVehicleInOrder.vehicleProfileDTOs != null && (listVehicleAttachFile == null || listVehicleAttachFile.isEmpty())) {
                            /*Dùng vehicleRegisProfileId của đơn hàng làm vehicleProfileId*/
                            ArrayList<AttachFileModel> listNew = StreamSupport.stream(orderDetail.getVehicleList().get(0).vehicleProfileDTOs).map(it -> {
                                it.setVehicleProfileId(it.getVehicleRegisProfileId());
                                return it;
                            }).collect(Collectors.toCollection(ArrayList::new));
                            listVehicleAttachFile = listNew;
                        }
                    }
                    // Only the new-vehicle path attaches the plate-number watcher, so on modify
                    // screens plate edits never reset the registry flags.
                    initAction();
                }

                // The group list is requested a second time here, so setGroup can run twice. Each
                // run replaces listGroup and refills the group field.
                mPresenter.getVehicleType1(GET_VEHICLE_GROUP);
                countValidateOcr = 0;
            } catch (Exception e) {
                hideLoading();
                e.printStackTrace();
            }
        }, 300);

    }

    /**
     * Locks plate type, plate number and fee group for the digital-order functions and gives them
     * the disabled text colour. Unlike disableField, the weights and serial stay as checkShowView
     * left them.
     */
    private void disableFieldDigital() {
        plateType.setEnabled(false);
        plateType.setFocusable(false);
        etPlateNumber.setEnabled(false);
        etPlateNumber.setFocusable(false);
        etVehicleGroups.setEnabled(false);
        til_vehicles_group_type.setEnabled(false);
        wr1.setEndIconMode(TextInputLayout.END_ICON_NONE);
        CommonUtils.setDisableTextColor(etPlateNumber);
        CommonUtils.setDisableTextColor(plateType);
        CommonUtils.setDisableTextColor(etVehicleGroups);

    }

    /**
     * Adjusts visibility from function and mScreenType. It also sets the plate flags for
     * specialized functions and decides whether the check-plate button or the continue button is
     * shown first.
     */
    private void showHideView() {
        /*Ẩn hiện một số view khi văn bản các loại Khách hàng*/
        if ("SCREEN_SIGN_CONTRACT_ANNEX".equals(mScreenType)) {
            view_total_regist_sms.setVisibility(View.VISIBLE);
        } else {
            view_total_regist_sms.setVisibility(View.GONE);
        }
        // Specialized vehicles skip the registry: both flags are false, so checkShowView takes its
        // editable branch. The registry button and the detail blocks are hidden.
        if ("SCREEN_SIGN_NEW_SPECIALIZED_VEHICLE".equals(function) || "SCREEN_SIGN_NEW_CONTRACT_SPECIALIZED_VEHICLE".equals(function) || "SCREEN_SIGN_CONTRACT_ANNEX_SPECIALIZED_VEHICLE".equals(function) || "SCREEN_MODIFY_CONTRACT_SPECIALIZED_VEHICLE".equals(function)) {
            isPlateNumberNoGet = false;
            isPlateNumberValid = false;
            rltVehicleBrandId.setVisibility(View.GONE);
            ctl_detail_1.setVisibility(View.GONE);
            ctl_detail_2.setVisibility(View.GONE);
            wr20.setVisibility(View.GONE);
            btn_getTTDK.setVisibility(View.GONE);
        } else if ("SCREEN_REGISTER_ORDER_DIGITAL".equals(function)) {
            tv_slide_image.setVisibility(View.GONE);
            edtPartner.setVisibility(View.GONE);
            wr20.setVisibility(View.GONE);
            ctl_serial.setVisibility(View.GONE);
        }


        // Whenever the check-plate button is shown, continue is hidden.
        // onCheckPlateNumberBeforeAttack reveals it only after a successful check.
        if ("SCREEN_REGISTER_ORDER_DIGITAL".equals(function)) {
            btn_check_serial_before_attack.setVisibility(View.GONE);
        } else {
            // Plain modify screens already have a vehicle, so they skip the plate check and keep
            // the continue button.
            if ("SCREEN_MODIFY_VEHICLE".equals(mScreenType) && !"SCREEN_ACTIVE_VEHICLE_BY_ORDER_DIGITAL".equals(function)) {
                btn_check_serial_before_attack.setVisibility(View.GONE);
            } else {
                btn_check_serial_before_attack.setVisibility(View.VISIBLE);
                btnContinue.setVisibility(View.GONE);
            }

        }
    }

    private void initAction() {
        // AllCaps upper-cases typed letters before the watcher sees them, so the plate checks in
        // onTTDKClick and onContinueClick get upper-case input.
        etPlateNumber.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        etPlateNumber.addTextChangedListener(listenerInputPlateNumber);
        initTextChangeSerial();
    }

    /**
     * Applies one of three field states. Not yet fetched: clears registry-derived values and their
     * ids and locks them. Found, or isDisableInput: locks them. Fetched but not found: unlocks
     * them for manual entry with clear icons and a starred cargo hint.
     */
    private void checkShowView(boolean isDisableInput) {
        if (isPlateNumberNoGet) {
            /*Chưa lấy thông tin từ đăng ký*/
            etVehicleTypeId.setText("");
            etVehicleTypeId.setTag(null);
            requestVehicleModel.vehicleTypeId = null;
            etOwner.setText("");
            etCargoWeight.setText("");
            netWeight.setText("");
            grossWeight.setText("");
            seatNumber.setText("");
            pullingWeight.setText("");
            chassicNumber.setText("");
            engineNumber.setText("");
            vehicleMarkId.setText("");
            requestVehicleModel.vehicleMarkId = null;
            requestVehicleModel.vehicleMarkCode = null;
            etVehicleGroups.setText("");
            etVehicleGroups.setTag(null);
            requestVehicleModel.vehicleGroupId = null;
            til_vehicle_type.setEnabled(false);
            etVehicleTypeId.setEnabled(false);
            til_caro_weight.setEnabled(false);
            til_caro_weight.setEndIconMode(TextInputLayout.END_ICON_NONE);
            til_caro_weight.setHint(getString(R.string.vehincle_cargo_volume3));
            etCargoWeight.setEnabled(false);
            til_net_weight.setEnabled(false);
            til_net_weight.setEndIconMode(TextInputLayout.END_ICON_NONE);
            netWeight.setEnabled(false);
            til_gross_weight.setEnabled(false);
            til_gross_weight.setEndIconMode(TextInputLayout.END_ICON_NONE);
            grossWeight.setEnabled(false);
            til_seart_number.setEnabled(false);
            til_seart_number.setEndIconMode(TextInputLayout.END_ICON_NONE);
            seatNumber.setEnabled(false);
            til_pull_weight.setEnabled(false);
            til_pull_weight.setEndIconMode(TextInputLayout.END_ICON_NONE);
            pullingWeight.setEnabled(false);
            etVehicleGroups.setEnabled(false);
            til_vehicles_group_type.setEnabled(false);
        } else {
            // Gross weight is the only locked detail that can reopen: it stays editable when the
            // type code is "41" and the registry left gross weight empty, because onContinueClick
            // requires gross weight for that code.
            if ((isPlateNumberValid || isDisableInput)) {

                /*PTVT cũ*/
                til_vehicle_type.setEnabled(false);
                etVehicleTypeId.setEnabled(false);
                til_caro_weight.setEnabled(false);
                til_caro_weight.setEndIconMode(TextInputLayout.END_ICON_NONE);
                til_caro_weight.setHint(getString(R.string.vehincle_cargo_volume3));
                etCargoWeight.setEnabled(false);
                til_net_weight.setEnabled(false);
                til_net_weight.setEndIconMode(TextInputLayout.END_ICON_NONE);
                netWeight.setEnabled(false);
                til_gross_weight.setEnabled(false);
                til_gross_weight.setEndIconMode(TextInputLayout.END_ICON_NONE);
                grossWeight.setEnabled(getVehicleTypeCode().equals("41") && TextUtils.isEmpty(grossWeight.getText().toString()));
                til_seart_number.setEnabled(false);
                til_seart_number.setEndIconMode(TextInputLayout.END_ICON_NONE);
                seatNumber.setEnabled(false);
                til_pull_weight.setEnabled(false);
                til_pull_weight.setEndIconMode(TextInputLayout.END_ICON_NONE);
                pullingWeight.setEnabled(false);
            } else {
                til_vehicle_type.setEnabled(true);
                etVehicleTypeId.setEnabled(true);
                til_caro_weight.setEnabled(true);
                til_caro_weight.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
                til_caro_weight.setHint(getString(R.string.vehincle_cargo_volume3_star));
                etCargoWeight.setEnabled(true);
                til_net_weight.setEnabled(true);
                til_net_weight.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
                netWeight.setEnabled(true);
                til_gross_weight.setEnabled(true);
                til_gross_weight.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
                grossWeight.setEnabled(true);
                til_seart_number.setEnabled(true);
                til_seart_number.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
                seatNumber.setEnabled(true);
                til_pull_weight.setEnabled(true);
                til_pull_weight.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
                pullingWeight.setEnabled(true);
            }
        }
    }

    @OnClick(R.id.btn_getTTDK)
    @Optional
    public void onTTDKClick() {
        // validateText returns true on failure, so a missing plate type stops here with its
        // message before the plate number is checked.
        if (validateText(plateType, R.string.err_loai_bien)) {
            return;
        }
        if (etPlateNumber.getText().toString().trim().length() == 0) {
            showMessage(R.string.plate_number_validate, 2);
            return;
        }
        String code = getPlateTypeCode();
        String temp = etPlateNumber.getText().toString().trim();
        // Keeps only the text after the last letter. Example: "29C12345" has its last letter at
        // index 2, so temp becomes "12345". A plate ending in a letter leaves temp empty, and a
        // plate with no letters leaves it whole.
        for (int k = temp.length() - 1; k >= 0; k--) {
            if (Character.isLetter(temp.charAt(k))) {
                temp = temp.substring(k + 1);
                break;
            }
        }

        String plateNumber = etPlateNumber.getText().toString().trim();
        // A suffix letter is appended only when digits follow the last letter and both CommonUtils
        // plate checks pass. Example: "29C12345" with plate type code "2" becomes "29C12345X", and
        // codes other than "1", "2" and "6" append nothing.
        if (!TextUtils.isEmpty(temp) && !CommonUtils.isPlateNumberTwoWords(plateNumber) && CommonUtils.isPlateNumberFiveNumber(plateNumber)) {

            if ("1".equals(code)) {
                plateNumber += "T";
            } else if ("2".equals(code)) {
                plateNumber += "X";
            } else if ("6".equals(code)) {
                plateNumber += "V";
            }


        }
        if (!plateNumber.isEmpty()) {
            // The length limit of 6 to 10 characters applies after any suffix is added, so a
            // 10-character plate that gains a suffix fails here.
            if (plateNumber.length() < 6 || plateNumber.length() > 10 || !CommonUtils.isLicensePlatesNumber(plateNumber) || !CommonUtils.validatePlatesNumber(plateNumber)) {
                showMessage(R.string.validate_plate_number_error, 2);
                return;
            }
        }
        // The flags are reset before the request so the form clears and locks while waiting. The
        // normalized plate, including any suffix, is what the registry receives.
        isPlateNumberNoGet = true;
        isPlateNumberValid = false;
        checkShowView(false);
        mPresenter.getVehicleRegistry(plateNumber, getContext());
    }

    /**
     * Locks the fields on the plain modify screen and removes their clear icons. Plate number,
     * type, weights, seats, group, the registry button and the partner field are all frozen.
     */
    private void disableField() {
        wr1.setEndIconMode(TextInputLayout.END_ICON_NONE);
        til_vehicle_type.setEndIconMode(TextInputLayout.END_ICON_NONE);
        til_caro_weight.setEndIconMode(TextInputLayout.END_ICON_NONE);
        til_net_weight.setEndIconMode(TextInputLayout.END_ICON_NONE);
        til_seart_number.setEndIconMode(TextInputLayout.END_ICON_NONE);
        wr16.setEndIconMode(TextInputLayout.END_ICON_NONE);
        wr20.setEndIconMode(TextInputLayout.END_ICON_NONE);
        etPlateNumber.setEnabled(false);
        etPlateNumber.setFocusable(false);
        etVehicleTypeId.setEnabled(false);
        etVehicleTypeId.setFocusable(false);
        etCargoWeight.setEnabled(false);
        etCargoWeight.setFocusable(false);
        netWeight.setEnabled(false);
        netWeight.setFocusable(false);
        seatNumber.setEnabled(false);
        seatNumber.setFocusable(false);
        til_gross_weight.setEndIconMode(TextInputLayout.END_ICON_NONE);
        grossWeight.setEnabled(false);
        til_pull_weight.setEndIconMode(TextInputLayout.END_ICON_NONE);
        pullingWeight.setEnabled(false);
        til_vehicles_group_type.setEnabled(false);
        etVehicleGroups.setEnabled(false);
        btn_getTTDK.setEnabled(false);
        edtPartner.setEnabled(false);
        setDisableTextColor();


    }

    /**
     * Copies a vehicle's values into the form. Weights go through stripTrailingZero. Each lookup
     * field is filled, and its id copied into requestVehicleModel, only when that list is already
     * loaded and the id resolves to a non-empty name; otherwise the later set* callback fills it.
     */
    private void showVehicleDetail(RequestVehicleModel obj) {
        etPlateNumber.setText(obj.plateNumber != null ? obj.plateNumber : "");
        etOwner.setText(obj.owner != null ? obj.owner : "");
        etCargoWeight.setText(obj.cargoWeight != null ? CommonUtils.stripTrailingZero(obj.cargoWeight) : "");
        netWeight.setText(obj.netWeight != null ? CommonUtils.stripTrailingZero(obj.netWeight) : "");
        grossWeight.setText(obj.grossWeight != null ? CommonUtils.stripTrailingZero(obj.grossWeight) : "");
        seatNumber.setText(obj.seatNumber != null ? obj.seatNumber : "");
        pullingWeight.setText(obj.pullingWeight != null ? CommonUtils.stripTrailingZero(obj.pullingWeight) : "");
        chassicNumber.setText(obj.chassicNumber != null ? obj.chassicNumber : "");
        engineNumber.setText(obj.engineNumber != null ? obj.engineNumber : "");

        if (listPlateType != null && obj.plateTypeId != null) {
            String typeName = showNameById(obj.plateTypeId, listPlateType, true);
            if (!TextUtils.isEmpty(typeName)) {
                requestVehicleModel.plateTypeId = obj.plateTypeId;
                plateType.setText(typeName);
            }
        }


        if (listType != null && obj.vehicleTypeId != null) {
            String typeName = showNameById(obj.vehicleTypeId, listType, false);
            if (!TextUtils.isEmpty(typeName)) {
                requestVehicleModel.vehicleTypeId = obj.vehicleTypeId;
                etVehicleTypeId.setText(typeName);
            }
        }
        if (listMark != null && obj.vehicleMarkId != null) {
            String typeName = showNameById(obj.vehicleMarkId, listMark, true);
            if (!TextUtils.isEmpty(typeName)) {
                vehicleMarkId.setText(typeName);
                requestVehicleModel.vehicleMarkId = obj.vehicleMarkId;
                requestVehicleModel.vehicleMarkCode = showCodebyId(requestVehicleModel.vehicleMarkId, listMark);
            }
        }
        if (listColourType != null && obj.vehicleColourId != null) {
            String typeName = showNameById(obj.vehicleColourId, listColourType, true);
            if (!TextUtils.isEmpty(typeName)) {
                requestVehicleModel.vehicleColourId = obj.vehicleColourId;
                vehicleColourId.setText(typeName);
            }
        }
        if (listBrand != null && obj.vehicleBrandId != null) {
            String typeName = showNameById(obj.vehicleBrandId, listBrand, true);
            if (!TextUtils.isEmpty(typeName)) {
                requestVehicleModel.vehicleBrandId = obj.vehicleBrandId;
                vehicleBrandId.setText(typeName);
            }
        }
        etSerialNumber.setText(obj.rfidSerial);
        requestVehicleModel.vehicleGroupId = obj.vehicleGroupId;
        // Setting the fields above fires onTextChangeGetVehicleGroup, which only acts if
        // isFillBeforeChange is already true. This delayed post sets the flag 1 s later regardless
        // of its current value.
        new Handler().postDelayed(() -> isFillBeforeChange = true, 1000);
    }

    /**
     * Same fill as showVehicleDetail but without plate number and plate type, so the plate the
     * user just looked up is kept. It is used when the registry has no record in the sign-by-order
     * flow.
     */
    private void showVehicleDetailFromOrder(RequestVehicleModel obj) {
        etOwner.setText(obj.owner != null ? obj.owner : "");
        etCargoWeight.setText(obj.cargoWeight != null ? CommonUtils.stripTrailingZero(obj.cargoWeight) : "");
        netWeight.setText(obj.netWeight != null ? CommonUtils.stripTrailingZero(obj.netWeight) : "");
        grossWeight.setText(obj.grossWeight != null ? CommonUtils.stripTrailingZero(obj.grossWeight) : "");
        seatNumber.setText(obj.seatNumber != null ? obj.seatNumber : "");
        pullingWeight.setText(obj.pullingWeight != null ? CommonUtils.stripTrailingZero(obj.pullingWeight) : "");
        chassicNumber.setText(obj.chassicNumber != null ? obj.chassicNumber : "");
        engineNumber.setText(obj.engineNumber != null ? obj.engineNumber : "");
        if (listType != null && obj.vehicleTypeId != null) {
            String typeName = showNameById(obj.vehicleTypeId, listType, false);
            if (!TextUtils.isEmpty(typeName)) {
                requestVehicleModel.vehicleTypeId = obj.vehicleTypeId;
                etVehicleTypeId.setText(typeName);
            }
        }
        if (listMark != null && obj.vehicleMarkId != null) {
            String typeName = showNameById(obj.vehicleMarkId, listMark, true);
            if (!TextUtils.isEmpty(typeName)) {
                vehicleMarkId.setText(typeName);
                requestVehicleModel.vehicleMarkId = obj.vehicleMarkId;
                requestVehicleModel.vehicleMarkCode = showCodebyId(requestVehicleModel.vehicleMarkId, listMark);
            }
        }
        if (listColourType != null && obj.vehicleColourId != null) {
            String typeName = showNameById(obj.vehicleColourId, listColourType, true);
            if (!TextUtils.isEmpty(typeName)) {
                requestVehicleModel.vehicleColourId = obj.vehicleColourId;
                vehicleColourId.setText(typeName);
            }
        }
        if (listBrand != null && obj.vehicleBrandId != null) {
            String typeName = showNameById(obj.vehicleBrandId, listBrand, true);
            if (!TextUtils.isEmpty(typeName)) {
                requestVehicleModel.vehicleBrandId = obj.vehicleBrandId;
                vehicleBrandId.setText(typeName);
            }
        }
        etSerialNumber.setText(obj.rfidSerial);
        requestVehicleModel.vehicleGroupId = obj.vehicleGroupId;
        new Handler().postDelayed(() -> isFillBeforeChange = true, 1000);
    }

    /**
     * Finishes the lookup started by onTTDKClick. With a record, it fills registry fields and
     * requests the fee group. Without one, it marks the plate not found and, for sign-by-order,
     * fills from the order instead. Both cases end by setting hints and calling checkShowView.
     */
    @Override
    public void getVehicleRegistryCallback(VehicleInfoModel vehicleModel, boolean isDisableInput) {
        isPlateNumberNoGet = false;
        if (vehicleModel != null && vehicleModel.data != null && vehicleModel.data.listData != null && vehicleModel.data.listData.size() > 0) {
            isPlateNumberValid = true;
            // The gate is closed while the fields are filled one by one, so each setText does not
            // send its own group request. It is then reopened, and a single
            // onTextChangeGetVehicleGroup call requests the group using all the new values.
            isFillBeforeChange = false;
            VehicleInfoModel.ListData obj = vehicleModel.data.listData.get(0);
            etVehicleTypeId.setText(showNameById(obj.vehicleTypeId, listType, false));
            etVehicleTypeId.setTag(obj.vehicleTypeId);
            requestVehicleModel.vehicleTypeId = obj.vehicleTypeId;
            etOwner.setText(obj.owner);
            etCargoWeight.setText(!TextUtils.isEmpty(obj.cargoWeight) ? obj.cargoWeight : "");
            netWeight.setText(!TextUtils.isEmpty(obj.netWeight) ? obj.netWeight : "");
            grossWeight.setText(!TextUtils.isEmpty(obj.grossWeight) ? obj.grossWeight : "");
            seatNumber.setText(!TextUtils.isEmpty(obj.seatNumber) ? obj.seatNumber : "");
            pullingWeight.setText(!TextUtils.isEmpty(obj.pullingWeight) ? obj.pullingWeight : "");
            chassicNumber.setText(obj.chassicNumber);
            engineNumber.setText(obj.engineNumber);
            vehicleMarkId.setText(showNameById(obj.vehicleMarkId, listMark, true));
            requestVehicleModel.vehicleMarkId = obj.vehicleMarkId;
            requestVehicleModel.vehicleMarkCode = showCodebyId(obj.vehicleMarkId, listMark);
            requestVehicleModel.vehicleTypeId = obj.vehicleTypeId;
            isFillBeforeChange = true;
            onTextChangeGetVehicleGroup();

        } else {
            isPlateNumberValid = false;
            // The plate watcher is detached around the order fill and reattached afterwards. Any
            // plate text change in between therefore cannot reset the flags this branch just set.
            etPlateNumber.removeTextChangedListener(listenerInputPlateNumber);
            if ("SCREEN_SIGN_BY_ORDER".equals(function) && orderDetail != null && orderDetail.getVehicleList() != null && orderDetail.getVehicleList().size() > 0) {
                detailVehicleInOrder = orderDetail.getVehicleList().get(0);
                showVehicleDetailFromOrder(detailVehicleInOrder);
            }
            etPlateNumber.addTextChangedListener(listenerInputPlateNumber);
        }
        // Code "41" makes gross weight the starred field and cargo weight optional; any other code
        // does the reverse. This mirrors the required checks in onContinueClick.
        if (getVehicleTypeCode().equals("41")) {
            til_caro_weight.setHint(getString(R.string.vehincle_cargo_volume3));
            til_gross_weight.setHint(getString(R.string.vehincle_all_volume3_star));
        } else {
            til_caro_weight.setHint(getString(R.string.vehincle_cargo_volume3_star));
            til_gross_weight.setHint(getString(R.string.vehincle_all_volume3));
        }


        // isDisableInput comes from the presenter. When true, detail fields are locked even if no
        // record was found.
        checkShowView(isDisableInput);
    }

    /**
     * Opens a searchable picker for the tapped field. If that field's list has not loaded, it only
     * re-requests the list and opens nothing, so the user has to tap again after the callback
     * arrives.
     */
    @OnClick({R.id.etVehicleTypeId, R.id.etVehicleGroups, R.id.plateType, R.id.vehicleMarkId, R.id.vehicleColourId, R.id.vehicleBrandId,})
    @Optional
    public void selectBox(View view) {

        DialogList doc = new DialogList();
        switch (view.getId()) {
            case R.id.etVehicleTypeId:
                if (listType == null) {
                    mPresenter.getVehicleType1(GET_VEHICLE_TYPE);
                    break;
                }
                handleSetDataCombobox(doc, R.string.vehincle_type3, listType, etVehicleTypeId, GET_VEHICLE_TYPE, false);
                break;
            case R.id.etVehicleGroups:
                if (listGroup == null) {
                    mPresenter.getVehicleType1(GET_VEHICLE_GROUP);
                    break;
                }
                handleSetDataCombobox(doc, R.string.vehincle_group_change3, listGroup, etVehicleGroups, GET_VEHICLE_GROUP, false);
                break;
            case R.id.vehicleMarkId:
                if (listMark == null) {
                    mPresenter.getVehicleType2(GET_VEHICLE_MARK);
                    break;
                }
                handleSetDataCombobox(doc, R.string.vehincle_alias3, listMark, vehicleMarkId, GET_VEHICLE_MARK, true);
                break;
            case R.id.vehicleBrandId:
                if (listBrand == null) {
                    mPresenter.getVehicleType2(GET_VEHICLE_BRAND);
                    break;
                }
                handleSetDataCombobox(doc, R.string.vehincle_category3, listBrand, vehicleBrandId, GET_VEHICLE_BRAND, true);
                break;
            case R.id.plateType:
                // Outside modify and digital register, changing the plate type hides reason and
                // continue, so the plate check has to be run again before saving.
                if (!mScreenType.equals("SCREEN_MODIFY_VEHICLE") && !"SCREEN_REGISTER_ORDER_DIGITAL".equals(function)) {
                    reason_view.setVisibility(View.GONE);
                    btnContinue.setVisibility(View.GONE);
                }
                if (listPlateType == null) {
                    mPresenter.getVehicleType2(GET_VEHICLE_PLATE_TYPE);
                    break;
                }
                handleSetDataCombobox(doc, R.string.vehincle_license_color3, listPlateType, plateType, GET_VEHICLE_PLATE_TYPE, true);
                break;
            case R.id.vehicleColourId:
                if (listColourType == null) {
                    mPresenter.getVehicleType2(GET_VEHICLE_COLOR);
                    break;
                }
                handleSetDataCombobox(doc, R.string.vehincle_color3, listColourType, vehicleColourId, GET_VEHICLE_COLOR, true);
                break;
        }
    }

    /**
     * Builds picker rows from each item's val or name, with the id as text, then applies the
     * chosen row. Ids round-trip through toString and Integer.parseInt. Text is set at the end
     * except in the early returns.
     */
    public void handleSetDataCombobox(DialogList doc, int strType, ArrayList<VehicleTypeResponse> listResponse, TextInputEditText edt, int TYPE, boolean isVal) {
        ArrayList<DialogListModel> mArrayList = new ArrayList<>();
        if (isVal) {
            for (VehicleTypeResponse i : listResponse) {
                mArrayList.add(new DialogListModel(i.getId().toString(), i.getVal()));
            }
        } else {
            for (VehicleTypeResponse i : listResponse) {
                mArrayList.add(new DialogListModel(i.getId().toString(), i.getName()));
            }
        }

        doc.show(getActivity(), mArrayList, getString(strType), getString(R.string.enter_text_search), item -> {
            switch (TYPE) {
                case GET_VEHICLE_MARK:
                    // A "-1" id resets the choice: the id becomes 0, the code is cleared and the
                    // field is emptied. Only mark, brand and colour handle it, and these are the
                    // three types for which displayNotSelect is called below.
                    if ("-1".equals(item.id)) {
                        requestVehicleModel.vehicleMarkId = 0;
                        requestVehicleModel.vehicleMarkCode = null;
                        edt.setText("");
                        return;
                    }
                    requestVehicleModel.vehicleMarkId = Integer.parseInt(item.id);
                    requestVehicleModel.vehicleMarkCode = showCodebyId(requestVehicleModel.vehicleMarkId, listMark);
                    break;
                case GET_VEHICLE_BRAND:
                    if ("-1".equals(item.id)) {
                        requestVehicleModel.vehicleBrandId = 0;
                        edt.setText("");
                        return;
                    }
                    requestVehicleModel.vehicleBrandId = Integer.parseInt(item.id);
                    break;
                case GET_VEHICLE_COLOR:
                    if ("-1".equals(item.id)) {
                        requestVehicleModel.vehicleColourId = 0;
                        edt.setText("");
                        return;
                    }
                    requestVehicleModel.vehicleColourId = Integer.parseInt(item.id);
                    break;
                case GET_VEHICLE_TYPE:
                    // The tag must be updated with the id, because getVehicleTypeCode reads the
                    // tag rather than requestVehicleModel.
                    requestVehicleModel.vehicleTypeId = Integer.parseInt(item.id);
                    etVehicleTypeId.setTag(requestVehicleModel.vehicleTypeId);
                    if (getVehicleTypeCode().equals("41")) {
                        til_caro_weight.setHint(getString(R.string.vehincle_cargo_volume3));
                        til_gross_weight.setHint(getString(R.string.vehincle_all_volume3_star));
                    } else {
                        til_gross_weight.setHint(getString(R.string.vehincle_all_volume3));
                        til_caro_weight.setHint(getString(R.string.vehincle_cargo_volume3_star));
                    }
                    break;
                case GET_VEHICLE_PLATE_TYPE:
                    requestVehicleModel.plateTypeId = Integer.parseInt(item.id);
                    plateType.setTag(requestVehicleModel.plateTypeId);
                    // When tempObj exists, the chosen id is also written to tempObj.plateType if
                    // it appears in the list. The modify submit copies tempObj.plateType into the
                    // request. The text is set here because the branch returns before the shared
                    // setText.
                    if (tempObj != null) {
                        for (VehicleTypeResponse i : listResponse) {
                            if (i.getId().intValue() == requestVehicleModel.plateTypeId.intValue()) {
                                tempObj.plateType = requestVehicleModel.plateTypeId;
                                break;
                            }
                        }
                        edt.setText(item.name);
                        return;
                    }
                    break;
                case GET_VEHICLE_GROUP:
                    // The group id is stored as the String from the dialog, both in the request
                    // and as the field tag. The code is looked up from listGroup so it can be
                    // submitted with it.
                    requestVehicleModel.vehicleGroupId = item.id;
                    vehicleGroupCodeTemp = showCodebyId(Integer.parseInt(item.id), listGroup);
                    etVehicleGroups.setTag(requestVehicleModel.vehicleGroupId);
                    break;
            }
            edt.setText(item.name);
        });
        if (TYPE == GET_VEHICLE_MARK || TYPE == GET_VEHICLE_BRAND || TYPE == GET_VEHICLE_COLOR) {
            doc.displayNotSelect();
        }

    }

    /**
     * Returns the val or name of the first item whose code equals the given code, or "" when none
     * does. The only caller passes a non-empty code.
     */
    private String showNameByCode(String code, ArrayList<VehicleTypeResponse> list, boolean isVal) {
        for (VehicleTypeResponse i : list) {
            if (code.equals(i.getCode())) {
                if (isVal) {
                    return i.getVal();
                }
                return i.getName();
            }
        }
        return "";
    }

    /**
     * Matches by numeric id, with getId unboxed for the comparison, and returns val or name. ""
     * means not found, which callers test with TextUtils.isEmpty.
     */
    private String showNameById(int id, ArrayList<VehicleTypeResponse> list, boolean isVal) {
        for (VehicleTypeResponse i : list) {
            if (id == i.getId()) {
                if (isVal) {
                    return i.getVal();
                }
                return i.getName();
            }
        }
        return "";
    }

    /**
     * Returns the code of the first item with this id, or "" when none matches. It fills
     * vehicleMarkCode and vehicleGroupCodeTemp.
     */
    private String showCodebyId(int id, ArrayList<VehicleTypeResponse> list) {
        for (VehicleTypeResponse i : list) {
            if (id == i.getId()) {
                return i.getCode();
            }
        }
        return "";
    }

    /**
     * Compares the decimal text of the int with each item's code and returns the first matching
     * id, or 0. Example: code 3 matches an item whose code is "3" but not one whose code is "03".
     */
    private int showIDByCode(int code, ArrayList<VehicleTypeResponse> list) {
        for (VehicleTypeResponse i : list) {
            if (String.valueOf(code).equals(i.getCode())) {
                return i.getId();
            }
        }
        return 0;
    }

    @OnClick(R.id.btn_scan_qr_code)
    @Optional
    public void scanQRCode() {
        // Starts the zxing scan from this fragment, so the result returns through onActivityResult
        // below. It accepts QR and CODE_128, uses camera 0, has no beep and does not lock
        // orientation.
        IntentIntegrator intentIntegrator = IntentIntegrator.forSupportFragment(this);
        intentIntegrator.setCaptureActivity(ScanQRCodeActivity.class);
        intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE, IntentIntegrator.CODE_128);
        intentIntegrator.setPrompt(getResources().getString(R.string.scan_qr_code));
        intentIntegrator.setCameraId(0);
        intentIntegrator.setBeepEnabled(false);
        intentIntegrator.setOrientationLocked(false);
        intentIntegrator.initiateScan();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for requests that were not scans, and those are
        // ignored. The scanned text must be JSON with an rfidserial field. Any parse failure,
        // including no contents, falls into the catch and shows qr_err.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            try {
                String json = result.getContents();
                Gson gson = new Gson();
                RfidSerialQR qr = gson.fromJson(json, RfidSerialQR.class);
                if (!TextUtils.isEmpty(qr.rfidserial)) {
                    etSerialNumber.setText(qr.rfidserial);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.qr_err), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(getActivity(), getString(R.string.qr_err), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick({R.id.ivBack})
    @Optional
    public void onBackClick() {
        backFragment();
    }


    /**
     * Returns true when the trimmed text is empty, meaning invalid. In that case it shows the
     * message and focuses the field, so callers return on true.
     */
    private boolean validateText(TextInputEditText et, int errMss) {
        if (TextUtils.isEmpty(et.getText().toString().trim())) {
            showMessage(errMss, 2);
            et.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * Returns true on error, after showing a message and focusing the field. Example: "12.345"
     * gives dotIndex 2 and 6 - 2 - 1 = 3 decimals, which is rejected; "12." gives 0 decimals, also
     * rejected. "12" and "" have no dot and pass.
     */
    public boolean checkDecimal(TextInputEditText edt) {
        /**
         * - Không được bắt đầu bằng dấu chấm
         * - Phần thập phân từ 1 đến 2 chữ số
         */
        String a = edt.getText().toString().trim();
        if (a != null && a.startsWith(".")) {
            showMessage(R.string.err_gia_tri_ban_dau_khac_so, 2);
            edt.requestFocus();
            return true;
        }
        int dotIndex = a.indexOf(".");
        int decimal = a.length() - dotIndex - 1;
        if (dotIndex > 0) {
            if (decimal > 2 || decimal <= 0) {
                showMessage(R.string.err_khoi_luong, 2);
                edt.requestFocus();
                return true;
            }
        }
        return false;
    }

    /**
     * Validates the form in a fixed order and stops at the first failure. It then completes
     * requestVehicleModel for the screen type and asks for confirmation. After YES, it encodes new
     * attachments and sends the request to the endpoint that matches mScreenType and function.
     */
    @OnClick(R.id.btnContinue)
    @Optional
    public void onContinueClick() {
        // These locals shadow the view fields of the same names, so the view itself is reached
        // through this. below.
        String etPlateNumber = this.etPlateNumber.getText().toString().trim();
        String etVehicleTypeId = this.etVehicleTypeId.getText().toString().trim();
        String etOwner = this.etOwner.getText().toString().trim();
        String etCargoWeight = this.etCargoWeight.getText().toString().trim();
        String netWeight = this.netWeight.getText().toString();
        String grossWeight = this.grossWeight.getText().toString().trim();
        String etVehicleGroups = this.etVehicleGroups.getText().toString().trim();
        String seatNumber = this.seatNumber.getText().toString().trim();
        String pullingWeight = this.pullingWeight.getText().toString().trim();
        String chassicNumber = this.chassicNumber.getText().toString().trim();
        String engineNumber = this.engineNumber.getText().toString().trim();
        String vehicleMarkId = this.vehicleMarkId.getText().toString().trim();
        String vehicleColourId = this.vehicleColourId.getText().toString().trim();
        String plateTypeName = this.plateType.getText().toString().trim();
        String vehicleBrandId = this.vehicleBrandId.getText().toString().trim();
        String etSerialNumber = this.etSerialNumber.getText().toString().trim();


        if (validateText(this.etPlateNumber, R.string.err_bien_so_xe)) {
            return;
        }
        // Repeats the plate normalization from onTTDKClick. The suffixed value is only
        // format-checked; the plateNumber submitted later is the trimmed text as typed.
        String code = getPlateTypeCode();
        String temp = this.etPlateNumber.getText().toString().trim();
        for (int k = temp.length() - 1; k >= 0; k--) {
            if (Character.isLetter(temp.charAt(k))) {
                temp = temp.substring(k + 1);
                break;
            }
        }
        String tempPlateNumber = this.etPlateNumber.getText().toString().trim();
        if (!TextUtils.isEmpty(temp) && !CommonUtils.isPlateNumberTwoWords(tempPlateNumber) && CommonUtils.isPlateNumberFiveNumber(tempPlateNumber)) {

            if ("1".equals(code)) {
                tempPlateNumber += "T";
            } else if ("2".equals(code)) {
                tempPlateNumber += "X";
            } else if ("6".equals(code)) {
                tempPlateNumber += "V";
            }


        }
        if (!tempPlateNumber.isEmpty()) {
            if (tempPlateNumber.length() < 6 || tempPlateNumber.length() > 10 || !CommonUtils.isLicensePlatesNumber(tempPlateNumber) || !CommonUtils.validatePlatesNumber(tempPlateNumber)) {
                showMessage(R.string.validate_plate_number_error, 2);
                return;
            }
        }
        // Sign-by-order cannot be saved until the registry has answered for the current plate.
        if (isPlateNumberNoGet && "SCREEN_SIGN_BY_ORDER".equals(function)) {
            showMessage(R.string.validate_get_vehicle_info_from_registry, 2);
            return;
        }

        if (validateText(this.etVehicleTypeId, R.string.err_loai_phuong_tien)) {
            return;
        }
        if (validateText(this.etOwner, R.string.err_ten_chu_phuong_tien)) {
            return;
        }

        // Cargo weight is required only for type codes other than "41", and only after the
        // registry answered without a record, which is when the fields were open for manual entry.
        if (!getVehicleTypeCode().equals("41")) {
            if (!isPlateNumberNoGet && !isPlateNumberValid) {
                if (validateText(this.etCargoWeight, R.string.err_khoi_luong_hang_hoa)) {
                    return;
                }
            }

        }
        // Each weight first passes checkDecimal, then validateDecimalNumber if non-empty. An empty
        // weight passes both checks.
        if (checkDecimal(this.etCargoWeight)) {
            return;
        }


        if (this.etCargoWeight.getText().toString().trim().length() > 0) {
            if (!CommonUtils.validateDecimalNumber(this.etCargoWeight.getText().toString().trim())) {
                this.etCargoWeight.requestFocus();
                showMessage(R.string.err_kl_hanghoa, 2);
                return;
            }
        }


        if (checkDecimal(this.netWeight)) {
            return;
        }
        if (this.netWeight.getText().toString().trim().length() > 0) {
            if (!CommonUtils.validateDecimalNumber(this.netWeight.getText().toString().trim())) {
                this.netWeight.requestFocus();
                showMessage(R.string.err_kl_banthan, 2);
                return;
            }
        }

        // Mirrors the hint logic: type code "41" makes gross weight mandatory.
        if (getVehicleTypeCode().equals("41")) {
            if (validateText(this.grossWeight, R.string.err_khoi_luong_toan_bo)) {
                return;
            }
        }

        if (checkDecimal(this.grossWeight)) {
            return;
        }
        if (this.grossWeight.getText().toString().trim().length() > 0) {
            if (!CommonUtils.validateDecimalNumber(this.grossWeight.getText().toString().trim())) {
                this.grossWeight.requestFocus();
                showMessage(R.string.err_kl_toanbo, 2);
                return;
            }
        }

        if (validateText(this.plateType, R.string.err_loai_bien)) {
            return;
        }
        if (validateText(this.seatNumber, R.string.err_so_cho)) {
            return;
        }


        if (checkDecimal(this.pullingWeight)) {
            return;
        }

        if (this.pullingWeight.getText().toString().trim().length() > 0) {
            if (!CommonUtils.validateDecimalNumber(this.pullingWeight.getText().toString().trim())) {
                this.pullingWeight.requestFocus();
                showMessage(R.string.err_kl_keotheo, 2);
                return;
            }
        }

        if (validateText(this.etVehicleGroups, R.string.err_loai_pt_thu_phi)) {
            return;
        }

        // Serial is required everywhere except the plain modify screen, where it is locked, and
        // digital register, where its block is hidden.
        if ((!"SCREEN_MODIFY_VEHICLE".equals(mScreenType) || "SCREEN_ACTIVE_VEHICLE_BY_ORDER_DIGITAL".equals(function)) && !"SCREEN_REGISTER_ORDER_DIGITAL".equals(function)) {
            if (validateText(this.etSerialNumber, R.string.err_serial)) {
                return;
            }
        }


        // On modify, a visible reason view must have a selection, except in the two digital
        // functions.
        if ("SCREEN_MODIFY_VEHICLE".equals(mScreenType) && reason_view.getVisibility() == View.VISIBLE && !reason_view.isReasonSelected() && !"SCREEN_REGISTER_ORDER_DIGITAL".equals(function) && !"SCREEN_ACTIVE_VEHICLE_BY_ORDER_DIGITAL".equals(function)) {
            showMessage(R.string.err_select_reason, 2);
            return;
        }

        if (("SCREEN_SIGN_NEW".equals(mScreenType) || "SCREEN_SIGN_CONTRACT_ANNEX".equals(mScreenType) || "SCREEN_MODIFY_VEHICLE".equals(mScreenType)) && !"SCREEN_REGISTER_ORDER_DIGITAL".equals(function)) {
            // The attachment rules depend on function and customer type. A non-empty returned
            // message blocks the save and is shown to the user.
            String mes = FileAttachValidateUtils.validateSelectFileAddNewVehicle(getContext(), function, tempObj.cusTypeId, listVehicleAttachFile);
            if (mes != null && !mes.isEmpty()) {
                showMessage(mes, 2);
                return;
            }
        }


        requestVehicleModel.plateNumber = etPlateNumber;
        requestVehicleModel.seatNumber = seatNumber;
        requestVehicleModel.netWeight = netWeight;
        requestVehicleModel.grossWeight = grossWeight;
        requestVehicleModel.cargoWeight = etCargoWeight;
        requestVehicleModel.pullingWeight = pullingWeight;
        requestVehicleModel.chassicNumber = chassicNumber;
        requestVehicleModel.engineNumber = engineNumber;
        requestVehicleModel.rfidSerial = etSerialNumber;


        requestVehicleModel.owner = etOwner;
        requestVehicleModel.contractId = contractID;
        requestVehicleModel.contractNo = contractNO;
        // The type and plate-type codes are re-derived from the field tags at submit time, so they
        // reflect the last picker choice or callback fill.
        requestVehicleModel.plateTypeCode = getPlateTypeCode();

        requestVehicleModel.vehicleGroupCode = vehicleGroupCodeTemp;
        requestVehicleModel.vehicleTypeCode = getVehicleTypeCode();
        requestVehicleModel.backToTag = tempObj.backToTag;
        requestVehicleModel.authName = tempObj.authName;
        // Specialized registrations are flagged with isSpecial "1". The modify-specialized
        // function is flagged only when it runs on the annex screen.
        if ("SCREEN_SIGN_NEW_SPECIALIZED_VEHICLE".equals(function) || "SCREEN_SIGN_NEW_CONTRACT_SPECIALIZED_VEHICLE".equals(function) || "SCREEN_SIGN_CONTRACT_ANNEX_SPECIALIZED_VEHICLE".equals(function)) {
            requestVehicleModel.isSpecial = "1";
        }
        if ("SCREEN_SIGN_CONTRACT_ANNEX".equals(mScreenType) && "SCREEN_MODIFY_CONTRACT_SPECIALIZED_VEHICLE".equals(function)) {
            requestVehicleModel.isSpecial = "1";
        }
        if ("SCREEN_SIGN_BY_ORDER".equals(function) && orderDetail != null) {
            requestVehicleModel.orderNumber = orderDetail.getOrderNumber();
        }
        // Screen-specific fields. reasonId depends on the fee from the plate check: a fee of 50000
        // gives "104" on annex or "106" on new, and a fee of 0 gives "103" or "105". Modify keeps
        // the original vehicle type and the possibly updated tempObj.plateType.
        switch (mScreenType) {
            case "SCREEN_MODIFY_VEHICLE":
                if ("SCREEN_ACTIVE_VEHICLE_BY_ORDER_DIGITAL".equals(function)) {
                    requestVehicleModel.actTypeId = 18;
                } else {
                    requestVehicleModel.actTypeId = 5;
                }
                requestVehicleModel.vehicleTypeId = tempObj.vehicleTypeId;
                requestVehicleModel.plateType = tempObj.plateType;
                break;
            case "SCREEN_SIGN_CONTRACT_ANNEX":
                requestVehicleModel.actTypeId = 12;
                requestVehicleModel.appendixUsername = tempObj.appendixUsername;
                // The appendix date gets a midnight time appended, so it must arrive date-only.
                requestVehicleModel.appendixDate = tempObj.appendixDate + " 00:00:00";
                requestVehicleModel.promotionCode = edtPartner.getText().toString().trim();
                if (fee > 0) {
                    requestVehicleModel.reasonId = "104";
                } else {
                    requestVehicleModel.reasonId = "103";
                }
                break;
            case "SCREEN_SIGN_NEW":
                requestVehicleModel.actTypeId = 3;
                requestVehicleModel.promotionCode = edtPartner.getText().toString().trim();
                if (fee > 0) {
                    requestVehicleModel.reasonId = "106";
                } else {
                    requestVehicleModel.reasonId = "105";
                }
                break;
            default:
                break;
        }


        // Nothing is sent unless the user confirms; cancelling leaves requestVehicleModel filled
        // but unsent.
        CommonUtils.showConfirmDiglog2Button(getActivity(), "", getString(R.string.confirm_message_save), getString(R.string.biometric_negative_button_text), getString(R.string.text_ok), type -> {
            if (type == AppConstants.YES) {
                ArrayList<AttachFileModel> listAttachFile = new ArrayList<>();
                List<Integer> profileUpdate = new ArrayList<>();
                // For sign-by-order, ids of profiles already on the server, including the order
                // profiles reused in setUp, are collected so the request can link them.
                if ("SCREEN_SIGN_BY_ORDER".equals(function) && listVehicleAttachFile != null) {
                    for (int i = 0; i < listVehicleAttachFile.size(); i++) {
                        if (listVehicleAttachFile.get(i).getVehicleProfileId() > 0) {
                            profileUpdate.add(listVehicleAttachFile.get(i).getVehicleProfileId());
                        }
                    }
                }
                // Only files without a server id are uploaded; null entries are skipped.
                if (listVehicleAttachFile != null) {
                    for (int i = 0; i < listVehicleAttachFile.size(); i++) {
                        if (listVehicleAttachFile.get(i) != null) {
                            if (listVehicleAttachFile.get(i).getVehicleProfileId() <= 0) { // File chưa đc đẩy lên server
                                listAttachFile.add(listVehicleAttachFile.get(i));
                            }
                        }
                    }
                }

                if (listAttachFile.size() > 0) {
                    showLoading();

                    // BitmapAsynTask runs off the main thread and returns the files to the
                    // callback. Any file whose base64 is still empty aborts the save with an error
                    // and sends nothing.
                    new BitmapAsynTask(getContext(), listAttachFile, listAttachFile1 -> {
                        List<AttachFileModel> containDataEmpty = StreamSupport.stream(listAttachFile1).filter(it -> it.getFileBase64() == null || it.getFileBase64().isEmpty()).collect(Collectors.toList());
                        if (containDataEmpty.size() > 0) {
                            hideLoading();
                            showMessage(R.string.error_common_get_data_file, 2);
                            return;
                        }

                        if ("SCREEN_SIGN_CONTRACT_ANNEX".equals(mScreenType)) {
                            requestVehicleModel.vehicleProfileDTOs = new ArrayList<>();
                            requestVehicleModel.vehicleProfileDTOs.addAll(listAttachFile1);
                            requestVehicleModel.contractId = contractID;
                            requestVehicleModel.custId = tempObj.custId;
                            requestVehicleModel.cusTypeId = tempObj.cusTypeId;
                            sign(requestVehicleModel);
                        } else if ("SCREEN_SIGN_NEW".equals(mScreenType)) {
                            requestVehicleModel.vehicleProfileDTOs = new ArrayList<>();
                            requestVehicleModel.vehicleProfileDTOs.addAll(listAttachFile1);
                            requestVehicleModel.contractId = contractID;
                            requestVehicleModel.cusTypeId = tempObj.cusTypeId;
                            requestVehicleModel.custId = tempObj.custId;
                            if ("SCREEN_SIGN_BY_ORDER".equals(function)) {
                                /*lưu buil ds profileId update trên order detail*/
                                requestVehicleModel.vehicleProfileIds = profileUpdate;
                                if (orderDetail != null) {
                                    requestVehicleModel.orderNumber = orderDetail.getOrderNumber();
                                }
                            }
                            if ("SCREEN_REGISTER_ORDER_DIGITAL".equals(function)) {
                                signVehicleDigital(requestVehicleModel);
                            } else {
                                sign(requestVehicleModel);
                            }
                        } else if ("SCREEN_MODIFY_VEHICLE".equals(mScreenType)) {
                            requestVehicleModel.cusTypeId = tempObj.cusTypeId;
                            requestVehicleModel.vehicleProfileDTOs = new ArrayList<>();
                            requestVehicleModel.vehicleProfileDTOs.addAll(listAttachFile1);
                            requestVehicleModel.contractId = tempObj.contractId;
                            requestVehicleModel.custId = tempObj.custId;
                            requestVehicleModel.vehicleId = tempObj.vehicleId;
                            VehicleFileRequestModel fileRequestModel = new VehicleFileRequestModel();
                            if ("SCREEN_ACTIVE_VEHICLE_BY_ORDER_DIGITAL".equals(function)) {
                                fileRequestModel.actTypeId = 18;
                            } else {
                                fileRequestModel.actTypeId = 5;
                            }
                            fileRequestModel.contractId = tempObj.contractId;
                            fileRequestModel.custId = tempObj.custId;
                            if (requestVehicleModel.reasonId != null) {
                                fileRequestModel.reasonId = Integer.parseInt(requestVehicleModel.reasonId);
                            }
                            fileRequestModel.vehicleProfiles = requestVehicleModel.vehicleProfileDTOs;

                            if (listVehicleFileDeleted != null) {
                                fileRequestModel.profileRemoveList = StreamSupport.stream(listVehicleFileDeleted).map(AttachFileModel::getVehicleProfileId).collect(Collectors.toCollection(ArrayList::new));
                            }
                            if ("SCREEN_REGISTER_ORDER_DIGITAL".equals(function)) {
                                requestVehicleModel.profileList = requestVehicleModel.vehicleProfileDTOs;
                                if (listVehicleFileDeleted != null) {
                                    requestVehicleModel.profileRemove = StreamSupport.stream(listVehicleFileDeleted).map(AttachFileModel::getVehicleProfileId).collect(Collectors.toCollection(ArrayList::new));
                                }
                                modifyVehicleDigital(requestVehicleModel);
                            } else if ("SCREEN_ACTIVE_VEHICLE_BY_ORDER_DIGITAL".equals(function)) {
                                if (listVehicleFileDeleted != null) {
                                    requestVehicleModel.vehicleProfileIds = StreamSupport.stream(listVehicleFileDeleted).map(AttachFileModel::getVehicleProfileId).collect(Collectors.toCollection(ArrayList::new));
                                }
                                activeVehicle(requestVehicleModel);
                            } else {
                                /*Kiểm tra có PYC KTSDT có chuẩn bị hay ko*/
                                List<AttachFileModel> contains = StreamSupport.stream(listVehicleAttachFile).filter(it -> it.getDocumentCode().equals("DVYC") && it.getVehicleProfileId() > 0).collect(Collectors.toList());
                                if (contains.isEmpty() && !"SCREEN_MODIFY_CONTRACT_SPECIALIZED_VEHICLE".equals(function)) {
                                    mPresenter.createSignatureFile(requestVehicleModel, fileRequestModel);
                                } else {
                                    mPresenter.modifyVehicle(tempObj.custId, tempObj.contractId, tempObj.vehicleId, requestVehicleModel, fileRequestModel);
                                }
                            }
                        }
                    }).execute();
                } else {
                    if ("SCREEN_SIGN_CONTRACT_ANNEX".equals(mScreenType)) {
                        requestVehicleModel.vehicleProfileDTOs = new ArrayList<>();
                        requestVehicleModel.contractId = contractID;
                        requestVehicleModel.cusTypeId = tempObj.cusTypeId;
                        requestVehicleModel.custId = tempObj.custId;
                        sign(requestVehicleModel);
                    } else if ("SCREEN_SIGN_NEW".equals(mScreenType)) {
                        if ("SCREEN_SIGN_BY_ORDER".equals(function)) {
                            /*lưu buil ds profileId update trên order detail*/
                            requestVehicleModel.vehicleProfileIds = profileUpdate;
                            if (orderDetail != null) {
                                requestVehicleModel.orderNumber = orderDetail.getOrderNumber();
                            }
                        }
                        requestVehicleModel.contractId = contractID;
                        requestVehicleModel.cusTypeId = tempObj.cusTypeId;
                        requestVehicleModel.custId = tempObj.custId;
                        if ("SCREEN_REGISTER_ORDER_DIGITAL".equals(function)) {
                            signVehicleDigital(requestVehicleModel);
                        } else {
                            sign(requestVehicleModel);
                        }
                    } else if ("SCREEN_MODIFY_VEHICLE".equals(mScreenType)) {
                        requestVehicleModel.vehicleId = tempObj.vehicleId;
                        requestVehicleModel.contractId = tempObj.contractId;
                        requestVehicleModel.cusTypeId = tempObj.cusTypeId;
                        requestVehicleModel.custId = tempObj.custId;
                        VehicleFileRequestModel fileRequestModel = new VehicleFileRequestModel();
                        if ("SCREEN_ACTIVE_VEHICLE_BY_ORDER_DIGITAL".equals(function)) {
                            fileRequestModel.actTypeId = 18;
                        } else {
                            fileRequestModel.actTypeId = 5;
                        }
                        fileRequestModel.contractId = tempObj.contractId;
                        fileRequestModel.custId = tempObj.custId;
                        if (requestVehicleModel.reasonId != null) {
                            fileRequestModel.reasonId = Integer.parseInt(requestVehicleModel.reasonId);
                        }

                        if (listVehicleFileDeleted != null) {
                            fileRequestModel.profileRemoveList = StreamSupport.stream(listVehicleFileDeleted).map(AttachFileModel::getVehicleProfileId).collect(Collectors.toCollection(ArrayList::new));
                        }
                        if ("SCREEN_REGISTER_ORDER_DIGITAL".equals(function)) {
                            requestVehicleModel.profileList = requestVehicleModel.vehicleProfileDTOs;
                            if (listVehicleFileDeleted != null) {
                                requestVehicleModel.profileRemove = StreamSupport.stream(listVehicleFileDeleted).map(AttachFileModel::getVehicleProfileId).collect(Collectors.toCollection(ArrayList::new));
                            }
                            modifyVehicleDigital(requestVehicleModel);
                        } else if ("SCREEN_ACTIVE_VEHICLE_BY_ORDER_DIGITAL".equals(function)) {
                            if (listVehicleFileDeleted != null) {
                                requestVehicleModel.vehicleProfileIds = StreamSupport.stream(listVehicleFileDeleted).map(AttachFileModel::getVehicleProfileId).collect(Collectors.toCollection(ArrayList::new));
                            }
                            activeVehicle(requestVehicleModel);
                        } else {
                            // In this branch the list may still be null, so it is replaced with an
                            // empty list before being streamed. An empty list leads to
                            // createSignatureFile unless the function is modify-specialized.
                            if (listVehicleAttachFile == null) {
                                listVehicleAttachFile = new ArrayList<>();
                            }
                            /*Kiểm tra có PYC KTSDT có chuẩn bị hay ko*/
                            List<AttachFileModel> contains = StreamSupport.stream(listVehicleAttachFile).filter(it -> it.getDocumentCode().equals("DVYC") && it.getVehicleProfileId() > 0).collect(Collectors.toList());
                            if (contains.isEmpty() && !"SCREEN_MODIFY_CONTRACT_SPECIALIZED_VEHICLE".equals(function)) {
                                mPresenter.createSignatureFile(requestVehicleModel, fileRequestModel);
                            } else {
                                mPresenter.modifyVehicle(tempObj.custId, tempObj.contractId, tempObj.vehicleId, requestVehicleModel, fileRequestModel);
                            }
                        }
                    }
                }
            }
        });
    }

    private void modifyVehicleDigital(RequestVehicleModel requestVehicleModel) {
        /*Sửa xe số*/
        mPresenter.modifyVehicleDigital(requestVehicleModel.vehicleId, requestVehicleModel);
    }

    private void signVehicleDigital(RequestVehicleModel requestVehicleModel) {
        /*Đăng ký xe số*/
        mPresenter.saveVehicleDigital(requestVehicleModel.custId, requestVehicleModel.contractId, requestVehicleModel);
    }

    /**
     * Sends the request to OCR validation when the config enables it, fewer than 2 rounds have
     * failed, and the function is not specialized. Otherwise it records the round count and asks
     * for the PDF file name directly. Example: after two failing rounds, countValidateOcr is 2 and
     * the request goes to getFileName carrying 2.
     */
    private void sign(RequestVehicleModel requestVehicleModel) {
        if (getOcrConfig(mPresenter.getDataManager()) && countValidateOcr < 2 && !"SCREEN_SIGN_NEW_SPECIALIZED_VEHICLE".equals(function) && !"SCREEN_SIGN_NEW_CONTRACT_SPECIALIZED_VEHICLE".equals(function) && !"SCREEN_SIGN_CONTRACT_ANNEX_SPECIALIZED_VEHICLE".equals(function)) {
            mPresenter.validateOcrAndCreateFile(requestVehicleModel);
        } else {
            requestVehicleModel.countValidateOcr = this.countValidateOcr;
            mPresenter.getFileName(requestVehicleModel);
        }
    }

    /**
     * Same gate as sign, but uses the activation variant of OCR validation.
     */
    private void activeVehicle(RequestVehicleModel requestVehicleModel) {
        if (getOcrConfig(mPresenter.getDataManager()) && countValidateOcr < 2 && !"SCREEN_SIGN_NEW_SPECIALIZED_VEHICLE".equals(function) && !"SCREEN_SIGN_NEW_CONTRACT_SPECIALIZED_VEHICLE".equals(function) && !"SCREEN_SIGN_CONTRACT_ANNEX_SPECIALIZED_VEHICLE".equals(function)) {
            mPresenter.validateOcrActiveAndCreateFile(requestVehicleModel);
        } else {
            requestVehicleModel.countValidateOcr = this.countValidateOcr;
            mPresenter.getFileName(requestVehicleModel);
        }
    }


    @Override
    public void showDialogOcrError(ResponseListDataModel.Data<ValidateOcr> response) {
        if (response.listData != null) {
            List<String> errors = new ArrayList<>();
            for (ValidateOcr item : response.listData) {
                String error;
                if (TextUtils.isEmpty(item.getFileName())) {
                    error = item.getOcrComment();
                } else {
                    error = item.getDocumentTypeName() + " " + item.getFileName() + ":\n" + item.getOcrComment();
                }
                errors.add(error);
            }
            String strError = StreamSupport.stream(errors).collect(Collectors.joining("\n\n"));
            Spannable spannable = new SpannableString(strError);
            spannable.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.errorColor)), 0, strError.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            CommonUtils.showDiglog1Button(getActivity(), getString(R.string.notify), spannable, 2, type -> {
            });
        }
        if (response.count > 0) {
            countValidateOcr++;
        }
    }

    @Override
    public void getStatusRegistSmS(StatusSmsFeatContractTypeTotal statusSmsFeatContractTypeTotal) {
        if (statusSmsFeatContractTypeTotal.data.custType == 2) {
            view_total_regist_sms.setVisibility(View.GONE);
            REGIST_SMS_REQUEST = 0;
        } else if (statusSmsFeatContractTypeTotal.data.status == 1) {
            checkbox_status_sms.setChecked(true);
            checkbox_status_sms.setEnabled(false);
            REGIST_SMS_REQUEST = 1;
        } else {
            checkbox_status_sms.setChecked(true);
            REGIST_SMS_REQUEST = 1;
            checkbox_status_sms.setOnCheckedChangeListener((btn, isCheck) -> {
                checkbox_status_sms.setChecked(isCheck);
                REGIST_SMS_REQUEST = isCheck ? 1 : 0;
            });
        }
    }

    /**
     * True only if a config row has table_name "OCR_ONLINE" (case-insensitive), name "1" and code
     * "VEHICLE". A row with a null name is skipped.
     */
    private boolean getOcrConfig(DataManager dataManager) {
        List<CategoryConfig> configs = dataManager.getCategoryConfigs();
        if (configs == null || configs.isEmpty()) {
            return false;
        }
        List<CategoryConfig> filters = StreamSupport.stream(configs).filter(it -> it.table_name != null && it.table_name.equalsIgnoreCase("OCR_ONLINE") && "1".equals(it.name) && it.code != null && it.code.equalsIgnoreCase("VEHICLE")).collect(Collectors.toList());
        if (filters == null || filters.isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    public void onGetFileNameSuccess(String fileName, RequestVehicleModel requestVehicleModel, VehicleFileRequestModel fileRequestModel) {
        if (fileRequestModel != null) {
            gotoFragment("SCREEN_VEHICLE_INFO_PDF", VehicleInfoPDFFragment.Companion.newInstance(cusID, fileName, requestVehicleModel, mScreenType, function, fileRequestModel));
        } else {
            gotoFragment("SCREEN_VEHICLE_INFO_PDF", VehicleInfoPDFFragment.Companion.newInstance(cusID, fileName, requestVehicleModel, mScreenType, function));
        }
    }

    /**
     * Stores the type list. For modify, it fills the type from tempObj and also sets the tag that
     * getVehicleTypeCode reads. For sign-by-order, it fills from the order vehicle only when the
     * id resolves to a name.
     */
    @Override
    public void setType(ArrayList<VehicleTypeResponse> list) {
        listType = list;
        if (isModify && tempObj.vehicleTypeId != null) {
            requestVehicleModel.vehicleTypeId = tempObj.vehicleTypeId;
            etVehicleTypeId.setText(showNameById(tempObj.vehicleTypeId, listType, false));
            etVehicleTypeId.setTag(tempObj.vehicleTypeId);
        } else if ("SCREEN_SIGN_BY_ORDER".equals(function)) {
            if (detailVehicleInOrder != null && detailVehicleInOrder.vehicleTypeId != null) {
                String typeName = showNameById(detailVehicleInOrder.vehicleTypeId, listType, false);
                if (!TextUtils.isEmpty(typeName)) {
                    requestVehicleModel.vehicleTypeId = detailVehicleInOrder.vehicleTypeId;
                    etVehicleTypeId.setText(typeName);
                    etVehicleTypeId.setTag(detailVehicleInOrder.vehicleTypeId);
                }
            }
        }
    }

    /**
     * Stores the group list. For modify, only the displayed name is filled, from tempObj's String
     * id parsed as int. For sign-by-order, the order's group id is also copied into the request.
     */
    @Override
    public void setGroup(ArrayList<VehicleTypeResponse> list) {
        listGroup = list;
        if (isModify && tempObj.vehicleGroupId != null) {
            etVehicleGroups.setText(showNameById(Integer.parseInt(tempObj.vehicleGroupId), listGroup, false));
        } else if ("SCREEN_SIGN_BY_ORDER".equals(function)) {
            if (detailVehicleInOrder != null && detailVehicleInOrder.vehicleGroupId != null && !detailVehicleInOrder.vehicleGroupId.isEmpty()) {
                requestVehicleModel.vehicleGroupId = detailVehicleInOrder.vehicleGroupId;
                etVehicleGroups.setText(showNameById(Integer.parseInt(detailVehicleInOrder.vehicleGroupId), listGroup, false));
            }
        }
    }

    /**
     * Stores the brand list and fills the brand from tempObj for modify or from the order vehicle
     * for sign-by-order. The id is copied to the request in both cases.
     */
    @Override
    public void setBrand(ArrayList<VehicleTypeResponse> list) {
        listBrand = list;
        if (isModify && tempObj.vehicleBrandId != null) {
            requestVehicleModel.vehicleBrandId = tempObj.vehicleBrandId;
            vehicleBrandId.setText(showNameById(tempObj.vehicleBrandId, listBrand, true));
        } else if ("SCREEN_SIGN_BY_ORDER".equals(function)) {
            if (detailVehicleInOrder != null && detailVehicleInOrder.vehicleBrandId != null) {
                requestVehicleModel.vehicleBrandId = detailVehicleInOrder.vehicleBrandId;
                vehicleBrandId.setText(showNameById(detailVehicleInOrder.vehicleBrandId, listBrand, true));
            }
        }
    }

    /**
     * Stores the mark list. The mark code is resolved along with the id, because the serial image
     * lookup sends vehicleMarkCode.
     */
    @Override
    public void setMark(ArrayList<VehicleTypeResponse> list) {
        listMark = list;
        if (isModify && tempObj.vehicleMarkId != null) {
            vehicleMarkId.setText(showNameById(tempObj.vehicleMarkId, listMark, true));
            requestVehicleModel.vehicleMarkId = tempObj.vehicleMarkId;
            requestVehicleModel.vehicleMarkCode = showCodebyId(tempObj.vehicleMarkId, listMark);
        } else if ("SCREEN_SIGN_BY_ORDER".equals(function)) {
            if (detailVehicleInOrder != null && detailVehicleInOrder.vehicleMarkId != null) {
                requestVehicleModel.vehicleMarkId = detailVehicleInOrder.vehicleMarkId;
                requestVehicleModel.vehicleMarkCode = showCodebyId(requestVehicleModel.vehicleMarkId, listMark);
                vehicleMarkId.setText(showNameById(detailVehicleInOrder.vehicleMarkId, listMark, true));
            }
        }
    }

    /**
     * Stores the plate-type list. The order carries a plate-type code rather than an id, so the
     * name comes from the code and the id from showIDByCode after Integer.parseInt. Example: code
     * "3" matches the item whose code is "3".
     */
    @Override
    public void setPlateType(ArrayList<VehicleTypeResponse> list) {
        this.listPlateType = list;
        if (isModify && tempObj.plateTypeId != null) {
            plateType.setText(showNameById(tempObj.plateTypeId, listPlateType, true));
            plateType.setTag(tempObj.plateTypeId);
        } else if ("SCREEN_SIGN_BY_ORDER".equals(function)) {
            if (detailVehicleInOrder != null && detailVehicleInOrder.plateTypeCode != null && !detailVehicleInOrder.plateTypeCode.isEmpty()) {
                String typeName = showNameByCode(detailVehicleInOrder.plateTypeCode, listPlateType, true);
                if (!TextUtils.isEmpty(typeName)) {
                    requestVehicleModel.plateTypeCode = detailVehicleInOrder.plateTypeCode;
                    Integer plateTypeId = showIDByCode(Integer.parseInt(detailVehicleInOrder.plateTypeCode), listPlateType);
                    requestVehicleModel.plateTypeId = plateTypeId;
                    plateType.setText(typeName);
                    plateType.setTag(plateTypeId);
                }
            }
        }
    }

    @Override
    public void setColours(ArrayList<VehicleTypeResponse> list) {
        this.listColourType = list;
        if (isModify && tempObj.vehicleColourId != null) {
            requestVehicleModel.vehicleColourId = tempObj.vehicleColourId;
            vehicleColourId.setText(showNameById(tempObj.vehicleColourId, listColourType, true));
        } else if ("SCREEN_SIGN_BY_ORDER".equals(function)) {
            if (detailVehicleInOrder != null && detailVehicleInOrder.vehicleColourId != null) {
                requestVehicleModel.vehicleColourId = detailVehicleInOrder.vehicleColourId;
                vehicleColourId.setText(showNameById(detailVehicleInOrder.vehicleColourId, listColourType, true));
            }
        }
    }

    /**
     * Navigates after a successful save. Annex continues to the contract's vehicle list with a
     * CustomerInfoModel built from tempObj. Modify returns to the tag that matches its function.
     * Every other screen sets MainActivity.skipConfirm and goes back.
     */
    @Override
    public void continueScreen() {
        if ("SCREEN_SIGN_CONTRACT_ANNEX".equals(mScreenType)) {
            CustomerInfoModel customerInfoModel = new CustomerInfoModel();
            customerInfoModel.custId = tempObj.custId;
            customerInfoModel.custTypeId = tempObj.cusTypeId;
            customerInfoModel.contractId = tempObj.contractId;
            customerInfoModel.contractNo = tempObj.contractNo;
            customerInfoModel.signName = tempObj.appendixUsername;
            customerInfoModel.signDate = tempObj.appendixDate;
            customerInfoModel.authName = tempObj.authName;
            gotoFragment("SCREEN_VEHICLE_LIST", VehicleContractListFragment.newInstance(function, customerInfoModel));
        } else if ("SCREEN_MODIFY_VEHICLE".equals(mScreenType)) {
            if ("SCREEN_MODIFY_CONTRACT_SPECIALIZED_VEHICLE".equals(function)) {
                backToTag("SCREEN_MODIFY_CONTRACT_SPECIALIZED_VEHICLE");
            } else if ("SCREEN_MODIFY_CONTRACT".equals(function)) {
                backToTag("SCREEN_MODIFY_CONTRACT");
            } else {
                if ("SCREEN_REGISTER_ORDER_DIGITAL".equals(function)) {
                    // Digital register is handled by posting a list reload, setting skipConfirm
                    // and going back, instead of using a back tag.
                    EventBus.getDefault().post(new ReloadVehicleContractListEvent());
                    MainActivity.skipConfirm = true;
                    backFragment();
                } else {
                    if ("SCREEN_ACTIVE_VEHICLE_BY_ORDER_DIGITAL".equals(function)) {
                        backToTag("SCREEN_ORDER_DIGITAL_DETAIL");
                    } else {
                        backToTag("SCREEN_VEHICLE_LIST");
                    }
                }
            }
        } else {
            MainActivity.skipConfirm = true;
            if ("SCREEN_REGISTER_ORDER_DIGITAL".equals(function)) {
                EventBus.getDefault().post(new ReloadVehicleContractListEvent());
            }
            backFragment();

        }
    }

    /**
     * Opens the attachment screen with the current lists. onAttachFileEventBus then replaces both
     * lists with the result. Modify passes the vehicle's customer, contract and type ids; the
     * other cases pass an empty CustomerReceiverNotifyModel.
     */
    @OnClick(R.id.txtAttachment)
    @Optional
    public void onVehicleDocClick() {

        CustomerReceiverNotifyModel customerReceiverNotifyModel = new CustomerReceiverNotifyModel();
        if ("SCREEN_MODIFY_VEHICLE".equals(mScreenType)) {
            customerReceiverNotifyModel.custId = tempObj.custId;
            customerReceiverNotifyModel.contractId = tempObj.contractId;
            customerReceiverNotifyModel.vehicleId = tempObj.vehicleId;
            customerReceiverNotifyModel.custTypeId = tempObj.cusTypeId;

            gotoFragment("SCREEN_VEHICLE_ATTACH_FILE", AttachFileFragment.newInstance("SCREEN_MODIFY_VEHICLE", customerReceiverNotifyModel, listVehicleAttachFile, listVehicleFileDeleted));
        } else if ("SCREEN_SIGN_BY_ORDER".equals(function)) {
            gotoFragment("SCREEN_VEHICLE_ATTACH_FILE", AttachFileFragment.newInstance(function, "SCREEN_VEHICLE_INFO", customerReceiverNotifyModel, listVehicleAttachFile, listVehicleFileDeleted, orderDetail));
        } else {
            gotoFragment("SCREEN_VEHICLE_ATTACH_FILE", AttachFileFragment.newInstance("SCREEN_VEHICLE_INFO", customerReceiverNotifyModel, listVehicleAttachFile, listVehicleFileDeleted));
        }
    }

    /**
     * Loads reasons for the given act type with none preselected. A selection stores the reason id
     * as a String and truncates the fee to int, so 12500.75 becomes 12500.
     */
    private void setUpReason(int actTypeId) {
        reason_view.loadViewWithNoDefaultReason(getActivity(), getString(R.string.fee_change_info_customer), actTypeId, new ReasonView.CallBack() {
            @Override
            public void selectReason(int reasonId, String reasonName, double fee, double sumFee) {
                requestVehicleModel.reasonId = reasonId + "";
                requestVehicleModel.amount = (int) fee;
            }

            @Override
            public void requestApiIssue(String error) {
                showMessage(error, 2);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // For new and modify outside the digital flows, a list reload is posted whenever this view
        // is destroyed, whether or not anything was saved.
        if (("SCREEN_SIGN_NEW".equals(mScreenType) || "SCREEN_MODIFY_VEHICLE".equals(mScreenType)) && !"SCREEN_REGISTER_ORDER_DIGITAL".equals(function) && !"SCREEN_ACTIVE_VEHICLE_BY_ORDER_DIGITAL".equals(function)) {
            EventBus.getDefault().post(new ReloadVehicleContractListEvent());
        }
        super.onDestroyView();
    }

    /**
     * Attached only on the new-vehicle path. For non-specialized functions, every plate edit marks
     * the registry as not fetched, clears and locks the detail fields, and, outside modify and
     * digital register, hides reason and continue until the plate is checked again.
     */
    private final TextWatcher listenerInputPlateNumber = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!"SCREEN_SIGN_NEW_SPECIALIZED_VEHICLE".equals(function) && !"SCREEN_SIGN_NEW_CONTRACT_SPECIALIZED_VEHICLE".equals(function) && !"SCREEN_SIGN_CONTRACT_ANNEX_SPECIALIZED_VEHICLE".equals(function) && !"SCREEN_MODIFY_CONTRACT_SPECIALIZED_VEHICLE".equals(function)) {
                isPlateNumberValid = false;
                isPlateNumberNoGet = true;
                /*Ẩn Title ly do + button*/
                if (!mScreenType.equals("SCREEN_MODIFY_VEHICLE") && !"SCREEN_REGISTER_ORDER_DIGITAL".equals(function)) {
                    reason_view.setVisibility(View.GONE);
                    btnContinue.setVisibility(View.GONE);
                }
                checkShowView(false);
            }
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttachFileEventBus(AttachFileEventBus event) {
        listVehicleAttachFile = event.listAttachFile;
        listVehicleFileDeleted = event.listAttachFileDeleted;
    }

    /**
     * Fires after text changes in the type or weight fields while the gate is open. It requests
     * the fee group from the current values and blanks the group field and code until setGroupV2
     * or setGroupV3 refills them. Modify always sends tempObj's type id rather than a newly picked
     * one.
     */
    @OnTextChanged(callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED, value = {R.id.etVehicleTypeId, R.id.etCargoWeight, R.id.netWeight, R.id.grossWeight, R.id.seatNumber, R.id.pullingWeight})
    @Optional
    public void onTextChangeGetVehicleGroup() {
        if (!isFillBeforeChange) {
            return;
        }
        if (etVehicleTypeId.getText().toString().trim().length() > 0) {
            mPresenter.getVehicleGroupType(isModify ? tempObj.vehicleTypeId + "" : requestVehicleModel.vehicleTypeId + "", seatNumber.getText().toString().trim(), etCargoWeight.getText().toString().trim(), grossWeight.getText().toString().trim(), netWeight.getText().toString().trim(), pullingWeight.getText().toString().trim());
            etVehicleGroups.setText("");
            vehicleGroupCodeTemp = "";
        }
    }

    /**
     * Returns 0.0 for anything Double.parseDouble rejects, such as "abc" or null.
     */
    private Double parseDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0d;
        }
    }

    @Override
    public void setGroupV2(String groupName, String code) {
        etVehicleGroups.setText(groupName);
        vehicleGroupCodeTemp = code;
    }

    @Override
    public void setGroupV3(VehicleGroupModel obj) {
        try {
            if (obj != null) {
                etVehicleGroups.setText(obj.name);
                vehicleGroupCodeTemp = obj.vehicleGroupCode;
                requestVehicleModel.vehicleGroupId = String.valueOf(obj.vehicleGroupId);
                til_vehicles_group_type.setEnabled(!isPlateNumberNoGet && obj.vehicleGroupId == null);
                etVehicleGroups.setEnabled(!isPlateNumberNoGet && obj.vehicleGroupId == null);
            } else {
                til_vehicles_group_type.setEnabled(!isPlateNumberNoGet);
                etVehicleGroups.setEnabled(!isPlateNumberNoGet);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setVehicleGroup() {
    }


    @Override
    public void onLoadFileSucces(ArrayList<AttachFileModel> listData) {
        if (listData.size() > 0) {
            listVehicleAttachFile = listData;
        }
    }

    /*Không cho thay đổi màu text đối với gray view*/
    public void setDisableTextColor() {
        CommonUtils.setDisableTextColor(etPlateNumber);
        CommonUtils.setDisableTextColor(etVehicleTypeId);
        CommonUtils.setDisableTextColor(etCargoWeight);
        CommonUtils.setDisableTextColor(netWeight);
        CommonUtils.setDisableTextColor(seatNumber);
        CommonUtils.setDisableTextColor(etSerialNumber);
        CommonUtils.setDisableTextColor(grossWeight);
        CommonUtils.setDisableTextColor(pullingWeight);
        CommonUtils.setDisableTextColor(etVehicleGroups);
        CommonUtils.setDisableTextColor(edtPartner);
        btn_scan_qr_code.setVisibility(View.GONE);

    }

    @BindView(R.id.tv_slide_image)
    protected TextView tv_slide_image;


    /**
     * Reuses one dialog instance and replaces its arguments with the new type and images on each
     * call. It shows the dialog only when it is not already showing or is being removed, so
     * repeated lookups do not stack dialogs.
     */
    public void showDialogImage(int type, ArrayList<String> imgList) {
        if (dialogFragment == null) {
            dialogFragment = new SlideImageDialog();
        }
        Bundle args = new Bundle();
        args.putInt("TYPE", type);
        args.putStringArrayList("DATA", imgList);
        dialogFragment.setArguments(args);
        FragmentManager fragmentManager = getChildFragmentManager();
        if (dialogFragment == null || dialogFragment.getDialog() == null || !dialogFragment.getDialog().isShowing() || dialogFragment.isRemoving()) {
            dialogFragment.show(fragmentManager, SlideImageDialog.class.getName());
        }
    }

    /**
     * True only when a config row has table_name "APP_AGENCY_POPUP" (case-insensitive), name "1"
     * and code "SALE"; rows with a null table name or code are skipped. setUp reads it once into
     * isPopupConfig.
     */
    private boolean getPopupConfig(DataManager dataManager) {
        List<CategoryConfig> configs = dataManager.getCategoryConfigs();
        if (configs == null || configs.isEmpty()) {
            return false;
        }
        List<CategoryConfig> filters = StreamSupport.stream(configs).filter(it -> it.table_name != null && it.table_name.equalsIgnoreCase("APP_AGENCY_POPUP") && "1".equals(it.name) && it.code != null && it.code.equalsIgnoreCase("SALE")).collect(Collectors.toList());
        if (filters == null || filters.isEmpty()) {
            return false;
        }
        return true;
    }


    /**
     * On plain modify, the serial is shown with a starred hint and locked; elsewhere it stays
     * editable. In both cases the serial is upper-cased, and a watcher is added that requests
     * support images for the current mark.
     */
    public void initTextChangeSerial() {
        if ("SCREEN_MODIFY_VEHICLE".equals(mScreenType) && !"SCREEN_ACTIVE_VEHICLE_BY_ORDER_DIGITAL".equals(function)) {
            wr16.setHint(getString(R.string.vehincle_serial_no_star));
            etSerialNumber.setEnabled(false);
            etSerialNumber.setFocusable(false);
        } else {
            wr16.setHint(getString(R.string.vehincle_serial_no3));

        }
        etSerialNumber.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        etSerialNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String serial = s.toString().trim();
                // Fires only when the trimmed serial is exactly 8 characters and the popup config
                // is on. The mark code is sent as null when no mark is chosen.
                if (serial.length() == 8 && isPopupConfig) {// length serial = 8
                    String markCode = null;
                    if (!TextUtils.isEmpty(requestVehicleModel.vehicleMarkCode)) {
                        markCode = requestVehicleModel.vehicleMarkCode;
                    }

                    int type;
                    int typeLocal;
                    // The first character picks the image set: a letter gives type 2, anything
                    // else gives 1. For example "A1234567" gives 2 and "12345678" gives 1.
                    if (Character.isLetter(serial.charAt(0))) {//is character
                        typeLocal = 2;
                        type = 2;
                    } else {
                        type = 1;
                        typeLocal = 1;
                    }
                    mPresenter.getListImageSupport(markCode, type, typeLocal);
                }
            }
        });

    }

    @OnClick(R.id.btn_check_plate_number_before_attack)
    @Optional
    public void clickCheckPlateNumberBeforeAttack() {
        if (validateText(plateType, R.string.err_loai_bien)) {
            return;
        }
        if (etPlateNumber.getText().toString().trim().length() == 0) {
            showMessage(R.string.plate_number_validate, 2);
            return;
        }
        String code = getPlateTypeCode();
        fee = 0;
        /*anyData: số xe, mã loại biển, hợp đồng*/
        mPresenter.checkPlateNumberBeforeAttack(etPlateNumber.getText().toString().trim(), code, tempObj.contractId);
    }


    @Override
    public void onCheckPlateNumberBeforeAttack(ResponseModel<FeeConnect> responseModel) {
        if (responseModel.mess != null && responseModel.mess.code == 1) {
            if (responseModel.singleData != null) {
                if (responseModel.singleData.msg != null && !responseModel.singleData.msg.isEmpty()) {
                    Spannable spannable = new SpannableString(responseModel.singleData.msg);
                    spannable.setSpan(new ForegroundColorSpan(Color.RED), 0, responseModel.singleData.msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    CommonUtils.showDiglog1Button(getActivity(), getString(R.string.noti), spannable, type -> {
                    });
                }

                fee = responseModel.singleData.fee;

            } else {
                fee = 0;
            }

            reason_view.loadViewWithNoReason(getString(R.string.fee_connect), fee);
            reason_view.setVisibility(View.VISIBLE);
            btnContinue.setVisibility(View.VISIBLE);
            // Posted so the scroll runs after the newly visible views are laid out; scrolling at
            // once would not yet include their height.
            sc_container.post(() -> sc_container.fullScroll(View.FOCUS_DOWN));
        } else {
            if (responseModel.mess != null) {
                showMessage(responseModel.mess.description, 2);
            } else {
                showMessage(R.string.error_common, 2);
            }
            reason_view.setVisibility(View.GONE);
            btnContinue.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.tv_slide_image)
    @Optional
    public void clickShowSlideImage() {
        if (validateText(etSerialNumber, R.string.err_serial)) {
            return;
        }
        String serial = etSerialNumber.getText().toString().trim();
        if (serial.length() != 8) { // length serial = 8
            showMessage(R.string.err_serial_length, 2);
            return;
        }
        String markCode = null;
        if (!TextUtils.isEmpty(requestVehicleModel.vehicleMarkCode)) {
            markCode = requestVehicleModel.vehicleMarkCode;
        }
        int type;
        int typeLocal;
        if (Character.isLetter(serial.charAt(0))) {
            typeLocal = 2;
            type = 2;
        } else {
            type = 1;
            typeLocal = 1;
        }
        mPresenter.getListImageSupport(markCode, type, typeLocal);
    }

    @Override
    public void showSlideImage(SlideImageByVehicleMark singleData, int typeLocal) {
        if (singleData != null && singleData.imgList != null && !singleData.imgList.isEmpty()) {
            showDialogImage(typeLocal, singleData.imgList);
        } else {
            showDialogImage(typeLocal, null);
        }
    }


}
