/*
 * Collects a quick vehicle registration, optionally with a top-up, and submits it through
 * QuickConnectionPresenterImpl. The agent enters customer identity data, partly filled by OCR from
 * photographed ID images, an 8-character serial that the server verifies, a plate number that the
 * server checks, vehicle type and group, a phone number and an optional amount taken from the
 * agent's balance. The fragment is the presenter's view: click handlers and text watchers call
 * presenter methods, and results come back through the QuickConnectionView callbacks. Those
 * callbacks update the validity flags and the shared Vehicles request object. setUp must finish
 * inflating the stub and rebinding views before any watcher or handler can run. Submission goes
 * clickGetTTDK, then validateFrom, then optional image encoding, then either requestOTP followed
 * by vehicles with the OTP, or vehicles directly; success clears the whole form.
 */
package com.ralvano.agency.ui.quickconnection;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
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
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Optional;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.base.MessModel;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.ui.area.DialogAddress;
import com.ralvano.agency.ui.area.DialogAddressCallback;
import com.ralvano.agency.ui.attachFile.AttachFileModel;
import com.ralvano.agency.ui.customer.linkAccount.FileModel;
import com.ralvano.agency.ui.customer.model.balanceModel.ResponseBalance;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CMNDResponseV2;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.DocType;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.home.CategoryConfig;
import com.ralvano.agency.ui.quickconnection.model.PlateInfo;
import com.ralvano.agency.ui.quickconnection.model.Vehicles;
import com.ralvano.agency.ui.recharge.view.ChooseMoneyAdapter;
import com.ralvano.agency.ui.vehicleInfo.SlideImageByVehicleMark;
import com.ralvano.agency.ui.vehicleInfo.VehicleTypeResponse;
import com.ralvano.agency.ui.vehicleInfo.vehicleContract.VehicleGroupModel;
import com.ralvano.agency.util.AppConstants;
import com.ralvano.agency.util.AppDateUtils;
import com.ralvano.agency.util.AppUtils;
import com.ralvano.agency.util.BitmapAsynTask;
import com.ralvano.agency.util.BitmapAsynTaskCallbackV2;
import com.ralvano.agency.util.BitmapAsynTaskV2;
import com.ralvano.agency.util.CalendarListener;
import com.ralvano.agency.util.CommonUtils;
import com.ralvano.agency.util.FormatTextMoneyUtils;
import com.ralvano.agency.util.dialog.DialogList;
import com.ralvano.agency.util.dialog.DialogListModel;
import com.ralvano.agency.util.dialog.GetListDataDemo;
import com.ralvano.agency.util.fileUtils.FileUtil;
import com.ralvano.agency.widget.InputAutoConvertCurrency;
import com.ralvano.agency.widget.SlideImageDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import kotlin.Unit;

/**
 * Serves as the presenter's view and as the address dialog's callback, so results from both land
 * on this instance and mutate its fields on whichever thread the caller uses.
 */
public class QuickConnectionFragment extends BaseFragment implements QuickConnectionView, DialogAddressCallback {

    /**
     * Passed as the type argument of handleSetDataCombobox to say which Vehicles fields the chosen
     * dialog item fills; GET_VEHICLE_TYPE also triggers a vehicle group lookup.
     */
    public static final int GET_VEHICLE_TYPE = 1;
    public static final int GET_VEHICLE_GROUP = 2;
    /**
     * Request codes matched in onActivityResult to tell a camera result from a gallery result.
     */
    private static final int REQUEST_ID_IMAGE_CAPTURE = 1990;
    private static final int REQUEST_OPEN_FILE = 1993;
    /**
     * Replaced by its layout the first time setUp's delayed task runs; the fragment is rebound
     * right after so the views inside the inflated layout are bound too.
     */
    @BindView(R.id.viewStub)
    protected ViewStub viewStub;
    /**
     * Panel of vehicle detail inputs (type, seat number, weights). checkShowView sets its
     * visibility, and while it is visible validateFrom requires those inputs and clickGetTTDK
     * copies them into vehicles.
     */
    @BindView(R.id.lnl_input)
    protected LinearLayout lnl_input;
    @BindView(R.id.select_img_view)
    protected LinearLayout select_img_view;
    @BindView(R.id.edt_address_detail)
    protected TextInputEditText edt_address_detail;
    @BindView(R.id.edt_address_full)
    protected TextInputEditText edt_address_full;
    @BindView(R.id.edt_seart_number)
    protected TextInputEditText edt_seart_number;
    @BindView(R.id.edt_cargo_weight)
    protected TextInputEditText edt_cargo_weight;
    @BindView(R.id.edt_gross_weight)
    protected TextInputEditText edtGrossWeight;
    @BindView(R.id.edt_id_customer)
    protected TextInputEditText edt_id_customer;
    @BindView(R.id.edt_full_name)
    protected TextInputEditText edt_full_name;
    @BindView(R.id.edt_sex)
    protected TextInputEditText edt_sex;
    @BindView(R.id.edt_birthday)
    protected TextInputEditText edt_birthday;
    @BindView(R.id.edt_doc_type)
    protected TextInputEditText edt_doc_type;
    @BindView(R.id.edt_doc_number)
    protected TextInputEditText edt_doc_number;
    @BindView(R.id.edt_issue_date)
    protected TextInputEditText edt_issue_date;
    @BindView(R.id.edt_issue_place)
    protected TextInputEditText edt_issue_place;
    @BindView(R.id.edt_email)
    protected TextInputEditText edt_email;
    @BindView(R.id.edt_serial)
    protected TextInputEditText edt_serial;
    @BindView(R.id.edt_plate_number)
    protected TextInputEditText edt_plate_number;
    @BindView(R.id.edt_phone)
    protected TextInputEditText edt_phone;
    @BindView(R.id.tv_status_serial)
    protected TextView tv_status_serial;
    @BindView(R.id.tv_status_check_plate_number)
    protected TextView tv_status_check_plate_number;
    @BindView(R.id.btn_continue)
    protected Button btn_continue;
    @BindView(R.id.btn_check)
    protected Button btn_check;
    @BindView(R.id.cb_recharge_money)
    protected CheckBox cb_recharge_money;
    @BindView(R.id.ctl_money)
    protected ConstraintLayout ctl_money;
    @BindView(R.id.rvListMoney)
    protected RecyclerView rvListMoney;
    @BindView(R.id.edtVehicleGroups)
    protected TextInputEditText edtVehicleGroups;
    @BindView(R.id.etVehicleTypeId)
    protected TextInputEditText etVehicleTypeId;
    @BindView(R.id.inputAutoCurrency)
    protected InputAutoConvertCurrency inputAutoCurrency;
    @BindView(R.id.txtBalance)
    protected TextView txtBalance;
    @BindView(R.id.til_vehicles_group)
    protected TextInputLayout til_vehicles_group;
    /**
     * Created once and reused by showDialogImage, which swaps its arguments on each call.
     */
    SlideImageDialog dialogFragment;
    @BindView(R.id.til_phone)
    protected TextInputLayout til_phone;
    @BindView(R.id.til_serial)
    protected TextInputLayout til_serial;
    @BindView(R.id.til_plate_number)
    protected TextInputLayout til_plate_number;
    @BindView(R.id.til_seart_number)
    protected TextInputLayout til_seart_number;
    @BindView(R.id.til_caro_weight)
    protected TextInputLayout til_caro_weight;
    @BindView(R.id.til_gross_weight)
    protected TextInputLayout til_gross_weight;
    /**
     * URI of the camera output file, set by captureImage and read back in onActivityResult because
     * the camera result intent does not carry it.
     */
    private Uri mImageUri;
    private ChooseMoneyAdapter mChooseMoneyAdapter;
    /**
     * Attachment models for the two ID images, set from onDataCMNDV2 (idType 0 sets the front,
     * idType 1 the back). Both are cleared in clearDataView, and clickGetTTDK sends whichever is
     * non-null.
     */
    AttachFileModel attachFileFront;
    AttachFileModel attachFileBack;
    /**
     * Area code sent with the request; it comes either from the address dialog or from
     * concatenating the OCR province, district and precinct codes.
     */
    private String areaCode;
    private String provincial;
    private String district;
    private String commune;
    /**
     * Id of the chosen document type, set from the doc type dialog or from OCR; null after
     * clearDataView.
     */
    private Integer docType;
    /**
     * Gender sent with the request: "1", "2" or "3" from OCR, the dialog item id from the sex
     * picker, or "" once cleared.
     */
    private String genderType;
    /**
     * Goes true only in onVerifySerial with code 1. Every serial edit resets it, and validateFrom
     * refuses to submit while it is false.
     */
    private boolean isSerialValid = false;
    /**
     * Set true when the check button is pressed and by a successful plate response with data;
     * every plate edit resets it. checkShowView and validateFrom read it.
     */
    private boolean isPlateNumberValid = false;
    /**
     * True until a plate check response or error arrives. While true, checkShowView hides and
     * clears the vehicle panel, and the vehicle group field stays disabled in
     * getVehicleGroupTypeSuccess.
     */
    private boolean isPlateNumberNoGet = true;
    private boolean isPhoneValid = false;
    private DialogAddress mDialogAddress;
    private ArrayList<DocType> listDocType;
    private ArrayList<AttachFileModel> listAttachFile;
    private int customerType;
    /**
     * Agent balance from the last successful onBalanceInfo; validateFrom uses it as the upper
     * limit of the recharge amount.
     */
    private long mBalance = 0;
    /**
     * Request object built up step by step: the plate check fills vehicle data, the dialogs fill
     * type and group, and clickGetTTDK fills the customer fields. clearDataView replaces it with a
     * new one.
     */
    private Vehicles vehicles;
    /**
     * Vehicle group and type lists read from the data manager in setUp; they feed the choice
     * dialogs and the id-to-name/code lookups.
     */
    private ArrayList<VehicleTypeResponse> listGroup;
    private ArrayList<VehicleTypeResponse> listType;
    private final int PERMISSION_ALL = 1;
    ArrayList<DialogListModel> listGender;
    /**
     * Constants compared against the upper-cased OCR sex value in onDataCMNDV2.
     */
    private final String MALE = "NAM";
    private final String FEMALE = "N\u1eee";
    /**
     * Replaced in setUp by AppUtils.getPermissionAndroidSuitableForDevice(); chooseFile checks and
     * requests whatever this array holds at click time.
     */
    private String[] PERMISSIONS = {
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.CAMERA,
    };
    private QuickConnectionPresenterImpl<QuickConnectionView> mPresenter;
    /**
     * Gate for onTextChangeGetVehicleGroup. While it is false, edits to the seat and weight fields
     * do not start a vehicle group lookup. The plate watcher lowers it only around its own
     * checkShowView call. onCheckPlateNumber lowers it when the server supplies a group, and in
     * the shown code it is raised again only by the next run of the plate watcher.
     */
    private boolean isFillBeforeChange = true;
    private boolean isSetup = false;
    /**
     * Loaded in setUp by getPopupConfig; when true, a successful serial verification opens the
     * support images automatically.
     */
    private boolean isPopupConfig = false;

    /**
     * Builds the fragment with an empty argument bundle.
     */
    public static QuickConnectionFragment newInstance() {
        Bundle args = new Bundle();
        QuickConnectionFragment fragment = new QuickConnectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates the layout, binds the first set of views and attaches a new presenter backed by
     * AppDataManager; onDestroyView detaches it, so presenter callbacks only reach this view
     * between these two points.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frament_quick_connection, container, false);
        setUnBinder(ButterKnife.bind(this, view));
        mPresenter = new QuickConnectionPresenterImpl<>(new AppDataManager(getContext()));
        mPresenter.onAttach(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        mPresenter.onDetach();
        super.onDestroyView();
    }

    /**
     * Shows the loader and defers the real setup by 300 ms on a Handler tied to the calling
     * thread's looper. Inside the delayed task the stub is inflated before the second bind, and
     * initAction runs only after that bind because it touches views from the stub. If any step
     * throws, the loader is hidden and the stack trace printed, and setup stops at that step.
     */
    @Override
    protected void setUp(View view) {
        showLoading();
        new Handler().postDelayed(() -> {

            try {
                hideLoading();
                // ViewStub.inflate works only once, because the stub removes itself from its
                // parent; a second call throws and lands in the catch below.
                viewStub.inflate();
                setUnBinder(ButterKnife.bind(this, getView()));

                setTextToolBar(getResources().getString(R.string.quick_connection));
                vehicles = new Vehicles();
                // requireNonNull throws if the fragment has lost its context by the time the delay
                // ends, which ends the setup through the catch.
                listGender = GetListDataDemo.getListSex(Objects.requireNonNull(getContext()));
                listDocType = new ArrayList<>();
                listAttachFile = new ArrayList<>();
                initAction();
                // The answer arrives in onBalanceInfo, which shows or hides the recharge checkbox
                // and stores mBalance.
                mPresenter.getBalanceInfo(mPresenter.getDataManager().getOldAccount());
                isPopupConfig = getPopupConfig(mPresenter.getDataManager());
                listGroup = mPresenter.getDataManager().getVehicleGroup();
                listType = mPresenter.getDataManager().getVehicleType();
                // The doc type list arrives through sendDocType; OCR matching and the doc type
                // dialog depend on it.
                mPresenter.getDocType(1);
                // The adapter calls onItemRechargeClicked with the chosen amount string.
                mChooseMoneyAdapter = new ChooseMoneyAdapter(requireContext(), this::onItemRechargeClicked);
                rvListMoney.setAdapter(mChooseMoneyAdapter);
                inputAutoCurrency.setEnable(false);
                PERMISSIONS = AppUtils.getPermissionAndroidSuitableForDevice();
                // The vehicle group field starts disabled; only getVehicleGroupTypeSuccess enables
                // it again.
                disableField();
            } catch (Exception e) {
                hideLoading();
                e.printStackTrace();
            }

        }, 300);

    }

    /**
     * Returns Unit.INSTANCE because the adapter takes a Kotlin function; the chosen string goes to
     * the currency widget unchanged.
     */
    private Unit onItemRechargeClicked(String s) {
        inputAutoCurrency.setBalance(s);
        return Unit.INSTANCE;
    }

    /**
     * Wires the serial, plate and phone watchers and the recharge checkbox. It must run after the
     * stub views are bound, which setUp guarantees.
     */
    private void initAction() {
        // AllCaps upper-cases input before the watcher sees it, so the serial sent for
        // verification and the first-character letter test use upper-case text.
        edt_serial.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        edt_serial.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit cancels an earlier verification until onVerifySerial reports success
                // for the new text. A trimmed length of exactly 8 sends a request, so typing
                // "ABCD1234" calls verifySerial("ABCD1234"), while a 9th character shows the
                // length error and hides the status line.
                isSerialValid = false;
                int len = s.toString().trim().length();
                if (len == 8) {
                    // Clearing the message and disabling the error removes both the text and the
                    // space reserved for it under the field.
                    til_serial.setError("");
                    til_serial.setErrorEnabled(false);
                    mPresenter.verifySerial(s.toString().trim());
                } else if (s.toString().trim().isEmpty()) {
                    tv_status_serial.setVisibility(View.GONE);
                    til_serial.setError(getString(R.string.err_serial));
                } else {
                    tv_status_serial.setVisibility(View.GONE);
                    til_serial.setError(getString(R.string.err_serial_length));
                }
            }
        });
        isSetup = true;
        edt_plate_number.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        edt_plate_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any plate edit invalidates the previous check and returns the screen to the "not
                // checked" state. checkShowView then clears and hides the vehicle panel.
                isPlateNumberValid = false;
                isPlateNumberNoGet = true;
                tv_status_check_plate_number.setText("");
                tv_status_check_plate_number.setVisibility(View.GONE);
                // Clearing the seat and weight fields in checkShowView fires the bound
                // @OnTextChanged handler; lowering the flag for the call stops those clears from
                // sending group lookups, and it is raised again afterwards.
                isFillBeforeChange = false;
                checkShowView();
                isFillBeforeChange = true;
            }
        });

        edt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the phone error line current while typing. validateFrom repeats the same
                // checks at submission, so this watcher only affects what is shown.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    til_phone.setError(getString(R.string.err_dien_thoai));
                    isPhoneValid = false;
                } else if (!CommonUtils.isPhoneNumberValid(edt_phone.getText().toString().trim())) {
                    til_phone.setError(getString(R.string.notice_false_phone_number));
                    isPhoneValid = false;
                } else {
                    til_phone.setError("");
                    til_phone.setErrorEnabled(false);
                    isPhoneValid = true;
                }

            }
        });
        // Shows or hides the amount panel. Unchecking also resets the amount, and clickGetTTDK
        // sends 0 whenever the box is unchecked.
        cb_recharge_money.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ctl_money.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (!isChecked) {
                    inputAutoCurrency.setBalance("");
                }

            }
        });
    }

    @OnClick(R.id.btn_check)
    @Optional
    public void clickCheckPlateNumber() {
        isPlateNumberValid = true;
        tv_status_check_plate_number.setVisibility(View.GONE);
        String plateNumber = edt_plate_number.getText().toString().trim();
        if (TextUtils.isEmpty(edt_plate_number.getText().toString().trim())) {
            til_plate_number.setError(getString(R.string.err_plate_number));
        } else if (!plateNumber.isEmpty() && (
                (plateNumber.length() < 6 || plateNumber.length() > 10) ||
                !CommonUtils.isLicensePlatesNumber(plateNumber) ||
                        !CommonUtils.validatePlatesNumber(plateNumber))) {
            til_plate_number.setError(getString(R.string.validate_plate_number_error));
            edt_plate_number.requestFocus();
        } else {
            til_plate_number.setError("");
            til_plate_number.setErrorEnabled(false);
            mPresenter.checkPlateNumber(plateNumber);
        }
    }

    /**
     * Disables the button first so repeated taps cannot send twice. The button comes back on a
     * validation failure, an image encoding failure, a cancelled OTP dialog, the error callbacks
     * or the close of the result dialog. Seat and weights are copied only when the vehicle panel
     * is visible; otherwise vehicles keeps the values from the plate check. Requests with a
     * positive amount go through requestOTP first, and the others call vehicles directly with no
     * dialog.
     */
    @OnClick(R.id.btn_continue)
    @Optional
    public void clickGetTTDK() {
        btn_continue.setEnabled(false);
        boolean isValidate = validateFrom();
        if (!isValidate) {
            btn_continue.setEnabled(true);
        } else {
            showLoading();
            String seatNumber = edt_seart_number.getText().toString().trim();
            String grossWeight = edtGrossWeight.getText().toString().trim();
            String caroWeight = edt_cargo_weight.getText().toString().trim();
            String street = edt_address_detail.getText().toString().trim();
            if (lnl_input.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(seatNumber)) {
                    vehicles.seatNumber = Long.parseLong(seatNumber);
                }
                if (!TextUtils.isEmpty(caroWeight)) {
                    vehicles.cargoWeight = Double.parseDouble(caroWeight);
                }
                if (!TextUtils.isEmpty(grossWeight)) {
                    vehicles.grossWeight = Double.parseDouble(grossWeight);
                }
            }

            vehicles.custName = edt_full_name.getText().toString().trim();
            vehicles.gender = genderType;
            // Parses the birthday as dd/MM/yyyy and formats it back in the same pattern, so the
            // request carries the normalized form of the entered date.
            vehicles.dateOfBirth = AppDateUtils.formatDateToString(AppDateUtils.
                    parseStringToDateDDMMYYYY(edt_birthday.getText().toString()), "dd/MM/yyyy");
            vehicles.documentTypeId = docType;
            vehicles.documentNumber = edt_doc_number.getText().toString().trim();
            vehicles.dateOfIssue = edt_issue_date.getText().toString();
            vehicles.placeOfIssue = edt_issue_place.getText().toString().trim();
            vehicles.areaCode = areaCode;
            // With a street, areaName becomes street + " - " + the area text; for example "12 Main
            // St" and "Ward - District - Province" give "12 Main St - Ward - District - Province".
            if (TextUtils.isEmpty(street)) {
                vehicles.areaName = edt_address_full.getText().toString().trim();
            } else {
                vehicles.areaName = street + " - " + edt_address_full.getText().toString().trim();
            }
            vehicles.street = street;
            vehicles.email = edt_email.getText().toString().trim();
            if (cb_recharge_money.isChecked()) {
                vehicles.amount = inputAutoCurrency.getBalance();
            } else {
                vehicles.amount = 0L;
            }
            vehicles.serial = edt_serial.getText().toString().trim();
            vehicles.phoneNumber = edt_phone.getText().toString().trim();
            vehicles.plateNumber = edt_plate_number.getText().toString().trim();
            // Cleared so an OTP from an earlier attempt is never sent; the OTP dialog in
            // onRequestOTPSuccess sets it again.
            vehicles.otp = null;

            // Rebuilt on each submit, so the attachments sent are only the current front and back
            // models and not the entries handleImage appended to the old list.
            listAttachFile = new ArrayList<>();
            if (attachFileFront !=null)
                listAttachFile.add(attachFileFront);
            if (attachFileBack !=null)
                listAttachFile.add(attachFileBack);

            if (!listAttachFile.isEmpty()) {
                // BitmapAsynTask hands back the models with their base64 content. If any model has
                // a null or empty encoding the whole submit stops with an error message; otherwise
                // each model becomes a FileModel of name, data and document type id.
                new BitmapAsynTask(getContext(), listAttachFile, listAttachFileCallback -> {
                    List<AttachFileModel> containDataEmpty = StreamSupport.stream(listAttachFileCallback)
                            .filter(it -> it.getFileBase64() == null || it.getFileBase64().isEmpty()).collect(Collectors.toList());
                    if (containDataEmpty.size() > 0) {
                        hideLoading();
                        btn_continue.setEnabled(true);
                        showMessage(R.string.error_common_get_data_file, 2);
                    } else {
                        vehicles.attachmentFiles = StreamSupport.stream(listAttachFileCallback)
                                .map(it -> new FileModel(it.getFileName(), it.getFileBase64(), it.getDocumentTypeId())).collect(Collectors.toList());

                        if (vehicles.amount>0){
                            mPresenter.requestOTP(vehicles);
                        }else{
                            mPresenter.vehicles(vehicles,null,null);
                        }
                    }
                }).execute();
            } else {
                if (vehicles.amount>0){
                    mPresenter.requestOTP(vehicles);
                }else{
                    mPresenter.vehicles(vehicles,null,null);
                }
            }
        }
    }

    /**
     * Runs the rules in a fixed order and stops at the first failure, showing one message of type
     * 2 and usually focusing the field, so only the earliest problem is reported. Returns true
     * only when every rule passes. The order is: required identity fields, email format, the two
     * date checks, age, serial, plate, vehicle group, phone, vehicle panel inputs and finally the
     * recharge amount.
     */
    private boolean validateFrom() {
        if (validateText(edt_full_name, R.string.err_ten_kh)) {
            return false;
        }
        if (validateText(edt_birthday, R.string.err_ngay_sinh)) {
            return false;
        }

        if (validateText(edt_doc_type, R.string.err_loai_giay_to)) {
            return false;
        }

        if (validateText(edt_doc_number, R.string.err_so_giay_to)) {
            return false;
        }

        if (validateText(edt_issue_date, R.string.err_ngay_cap)) {
            return false;
        }
        if (validateText(edt_issue_place, R.string.err_noi_cap)) {
            return false;
        }
        if (validateText(edt_address_full, R.string.err_area)) {
            return false;
        }

        // Email is optional; it is checked only when something was typed.
        if (!TextUtils.isEmpty(edt_email.getText().toString().trim()) &&
                !CommonUtils.isEmailValid(edt_email.getText().toString().trim())) {
            showMessage(R.string.notice_false_email, 2);
            edt_email.requestFocus();
            return false;
        }

        // A true result from either AppDateUtils check rejects the date and shows the matching
        // message.
        if (AppDateUtils.validateInputDateWithCurrentDateDDMMYYYY(edt_birthday.getText().toString())) {
            showMessage(R.string.err_ngay_sinh_vuot_qua, 2);
            return false;
        }
        if (AppDateUtils.validateInputDateWithCurrentDate(edt_issue_date.getText().toString())) {
            showMessage(R.string.err_ngay_cap_vuot_qua, 2);
            return false;
        }
        // Age comes from the birthday text; an age of 17, for example, is rejected.
        if (AppDateUtils.getAge(edt_birthday.getText().toString()) < 18) {
            showMessage(R.string.err_chua_du_18_tuoi, 2);
            return false;
        }
        if (validateText(edt_serial, R.string.err_serial)) {
            edt_serial.requestFocus();
            return false;
        }

        if (edt_serial.getText().toString().trim().length() != 8) {
            showMessage(R.string.err_serial_length, 2);
            edt_serial.requestFocus();
            return false;
        }

        // The message shown is the current status text, that is the server description from the
        // last failed verification, or whatever the status line holds if no answer has arrived.
        if (!isSerialValid) {
            showMessage(tv_status_serial.getText().toString(), 2);
            edt_serial.requestFocus();
            return false;
        }

        if (validateText(edt_plate_number, R.string.err_plate_number)) {
            return false;
        } else {
            String plateNumber = edt_plate_number.getText().toString().trim();
            if (!plateNumber.isEmpty() && (
                    (plateNumber.length() < 6 || plateNumber.length() > 10) ||
                    !CommonUtils.isLicensePlatesNumber(plateNumber) ||
                            !CommonUtils.validatePlatesNumber(plateNumber))) {
                showMessage(R.string.validate_plate_number_error, 2);
                edt_plate_number.requestFocus();
                return false;
            }
        }
        // Format alone is not enough; the plate must also have gone through the check flow without
        // a later edit.
        if (!isPlateNumberValid) {
            showMessage(getString(R.string.validate_number_no_get), 2);
            return false;
        }
        // The group id may come from the plate check, the group dialog or a group lookup; without
        // one the request is refused.
        if (vehicles.vehicleGroupId == null) {
            showMessage(getString(R.string.validate_vehicles_group), 2);
            return false;
        }

        if (validateText(edt_phone, R.string.err_dien_thoai)) {
            return false;
        } else {
            if (!CommonUtils.isPhoneNumberValid(edt_phone.getText().toString().trim())) {
                showMessage(R.string.notice_false_phone_number, 2);
                edt_phone.requestFocus();
                return false;
            }
        }

        // The panel checks apply only while the vehicle panel is visible, except the gross weight
        // decimal check below. Vehicle type code "41" swaps which weight is required. With code
        // "41" an empty cargo weight passes but an empty gross weight fails; with any other code
        // an empty cargo weight fails.
        if (lnl_input.getVisibility() == View.VISIBLE && vehicles.vehicleTypeId == null) {
            showMessage(getString(R.string.validate_vehicles_type), 2);
            return false;
        } else {
            String seatNumber = edt_seart_number.getText().toString().trim();
            if (lnl_input.getVisibility() == View.VISIBLE && seatNumber.isEmpty()) {
                showMessage(getString(R.string.validate_seat_number), 2);
                edt_seart_number.requestFocus();
                return false;
            } else {
                String caroWeight = edt_cargo_weight.getText().toString().trim();

                if (!"41".equals(vehicles.vehicleTypeCode) && lnl_input.getVisibility() == View.VISIBLE && caroWeight.isEmpty()) {
                    showMessage(getString(R.string.validate_caro_weight), 2);
                    edt_cargo_weight.requestFocus();
                    return false;
                } else {
                    // checkDecimal returns true for an invalid value and has already shown its
                    // message.
                    if (lnl_input.getVisibility() == View.VISIBLE && checkDecimal(edt_cargo_weight)) {
                        return false;
                    }
                    if (lnl_input.getVisibility() == View.VISIBLE && caroWeight.length() > 0 && !CommonUtils.validateDecimalNumber(caroWeight)) {
                        edt_cargo_weight.requestFocus();
                        showMessage(R.string.err_kl_hanghoa, 2);
                        return false;
                    } else {
                        String grossWeight = edtGrossWeight.getText().toString().trim();
                        if ("41".equals(vehicles.vehicleTypeCode) && lnl_input.getVisibility() == View.VISIBLE && grossWeight.isEmpty()) {
                            showMessage(getString(R.string.validate_gross_weight), 2);
                            edtGrossWeight.requestFocus();
                            return false;
                        } else {
                            if (lnl_input.getVisibility() == View.VISIBLE && checkDecimal(edtGrossWeight)) {
                                return false;
                            }
                            // Unlike the cargo check, this format check does not look at the
                            // panel's visibility, so any non-empty gross weight text must pass
                            // validateDecimalNumber.
                            if (grossWeight.length() > 0 && !CommonUtils.validateDecimalNumber(edtGrossWeight.getText().toString().trim())) {
                                edtGrossWeight.requestFocus();
                                showMessage(R.string.err_kl_toanbo, 2);
                                return false;
                            }
                        }
                    }
                }
            }
        }

        // A checked recharge needs an amount above 0 and no more than mBalance; with a balance of
        // 500000, for example, 600000 is rejected.
        if (cb_recharge_money.isChecked() && inputAutoCurrency.getBalance() == 0) {
            showMessage(getString(R.string.recharge_transfer_error), 2);
            return false;
        }
        if (cb_recharge_money.isChecked() && inputAutoCurrency.getBalance() > mBalance) {
            showMessage(getString(R.string.recharge_transfer_error_1), 2);
            return false;
        }

        return true;
    }

    /**
     * With code 1, opens the OTP dialog. Confirming with a non-empty OTP stores it on the request,
     * disables the dialog's OK button and sends the registration with the dialog and button, so
     * onVehicles can dismiss the dialog or re-enable the button. An empty OTP keeps the dialog
     * open. Cancelling re-enables the continue button. Any other code shows the server
     * description.
     */
    @Override
    public void onRequestOTPSuccess(MessModel mess, Vehicles request) {
        if (mess.code == 1) {
            CommonUtils.showConfirmOTPDiaglog2Button2(getActivity(),
                    getString(R.string.confirm), getString(R.string.biometric_negative_button_text), getString(R.string.text_ok),
                    (type, strOTP, dialog, edtOTP, tvOk) -> {
                        if (type == AppConstants.YES) {
                            if (!TextUtils.isEmpty(strOTP)) {
                                request.otp = strOTP;
                                tvOk.setEnabled(false);
                                mPresenter.vehicles(request, dialog, tvOk);
                            } else {
                                tvOk.setEnabled(true);
                                edtOTP.requestFocus();
                                showMessage(R.string.empty_otp, 2);
                            }
                        } else {
                            btn_continue.setEnabled(true);
                        }
                    });
        } else {
            btn_continue.setEnabled(true);
            showMessage(mess.description, 2);
        }
    }

    /**
     * Only re-enables the continue button so the agent can try again.
     */
    @Override
    public void onRequestOTPError() {
        btn_continue.setEnabled(true);
    }

    /**
     * Returns true when the trimmed text is empty, so "   " also counts as missing; in that case
     * it has already shown the message and moved focus.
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
     * Returns true for an invalid value. A leading "." is rejected. When the first dot is after
     * position 0, it needs 1 or 2 characters after it: "12.5" passes, while "12." gives decimal 0
     * and "12.345" gives 6 - 2 - 1 = 3, and both fail. Text without a dot gives dotIndex -1 and
     * passes.
     */
    public boolean checkDecimal(TextInputEditText edt) {
        String text = edt.getText().toString().trim();
        if (text != null && text.startsWith(".")) {
            showMessage(R.string.err_gia_tri_ban_dau_khac_so, 2);
            edt.requestFocus();
            return true;
        }
        int dotIndex = text.indexOf(".");
        int decimal = text.length() - dotIndex - 1;
        if (dotIndex > 0) {
            if (decimal <= 2 && decimal > 0) {
                return false;
            }
            showMessage(R.string.err_khoi_luong, 2);
            edt.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * Code 1 marks the serial valid and shows the success text in the success color. When the
     * popup config is on, a serial starting with a letter asks for image type 2 and any other asks
     * for type 1, and the answer arrives in showSlideImage. Any other code marks it invalid and
     * shows the server description in the error color. The status line is shown in both cases.
     */
    @Override
    public void onVerifySerial(MessModel mess, String serial) {
        if (mess.code == 1) {
            isSerialValid = true;
            tv_status_serial.setTextColor(getResources().getColor(R.color.successColor));
            tv_status_serial.setText(getResources().getString(R.string.verify_serial_success));

            if (isPopupConfig) {
                int type, typeLocal;
                if( Character.isLetter(serial.charAt(0))){
                    type = 2;
                    typeLocal = 2;
                }else {
                    type = 1;
                    typeLocal = 1;
                }
                mPresenter.getListImageSupport(null, type, typeLocal);
            }

        } else {
            isSerialValid = false;
            tv_status_serial.setTextColor(getResources().getColor(R.color.errorColor));
            tv_status_serial.setText(mess.description);
        }
        tv_status_serial.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses the vehicle panel state from the two plate flags. Before any check response the
     * fields are cleared and the panel hidden. After a failed check they are cleared and the panel
     * shown for manual entry. After a valid check without a group id the panel is shown and a
     * group lookup starts; with a group id the panel is hidden.
     */
    public void checkShowView() {
        if (isPlateNumberNoGet) {
            edtVehicleGroups.setText("");
            edt_cargo_weight.setText("");
            edt_seart_number.setText("");
            etVehicleTypeId.setText("");
            edtGrossWeight.setText("");
            lnl_input.setVisibility(View.GONE);
        } else {
            if (!isPlateNumberValid) {
                edtVehicleGroups.setText("");
                edt_cargo_weight.setText("");
                edt_seart_number.setText("");
                etVehicleTypeId.setText("");
                edtGrossWeight.setText("");
                lnl_input.setVisibility(View.VISIBLE);
            } else {
                if (vehicles.vehicleGroupId == null) {
                    lnl_input.setVisibility(View.VISIBLE);
                    onTextChangeGetVehicleGroup();
                } else {
                    lnl_input.setVisibility(View.GONE);
                }
            }

        }

    }

    /**
     * Marks that a check answer arrived. On code 1 with data it copies the vehicle details into
     * vehicles and the fields: type and group names and codes are looked up in the cached lists by
     * id, and numeric strings are parsed. On any other code it clears every vehicle field, so no
     * data from an earlier plate is sent, and shows the server description in the error color.
     */
    @Override
    public void onCheckPlateNumber(ResponseModel<PlateInfo> responseModel) {
        isPlateNumberNoGet = false;
        if (responseModel.mess.code == 1) {

            tv_status_check_plate_number.setTextColor(getResources().getColor(R.color.successColor));
            tv_status_check_plate_number.setText(getString(R.string.check_number_plate_success));


            if (responseModel.singleData != null) {
                isPlateNumberValid = true;

                if (responseModel.singleData.vehicleTypeId != null) {
                    vehicles.vehicleTypeId = responseModel.singleData.vehicleTypeId;
                    vehicles.vehicleTypeCode = showCodeById(responseModel.singleData.vehicleTypeId, listType);
                    etVehicleTypeId.setText(showNameById(vehicles.vehicleTypeId, listType, false));

                } else {
                    vehicles.vehicleTypeId = null;
                    vehicles.vehicleTypeCode = null;
                    etVehicleTypeId.setText("");
                    etVehicleTypeId.setTag(null);
                }

                if (responseModel.singleData.vehicleGroupId != null) {
                    // Filling the seat and weight fields below would otherwise run
                    // onTextChangeGetVehicleGroup, which clears the group that the server just
                    // supplied.
                    isFillBeforeChange = false;
                    vehicles.vehicleGroupId = responseModel.singleData.vehicleGroupId;
                    vehicles.vehicleGroupCode = showCodeById(responseModel.singleData.vehicleGroupId, listGroup);
                    edtVehicleGroups.setText(showNameById(responseModel.singleData.vehicleGroupId, listGroup, false));
                    edtVehicleGroups.setTag(responseModel.singleData.vehicleGroupId);
                } else {
                    vehicles.vehicleGroupId = null;
                    vehicles.vehicleGroupCode = null;
                    edtVehicleGroups.setText("");
                    edtVehicleGroups.setTag(null);
                }

                if (responseModel.singleData.seatNumber != null && !responseModel.singleData.seatNumber.isEmpty()) {
                    vehicles.seatNumber = Long.parseLong(responseModel.singleData.seatNumber);
                    edt_seart_number.setText(responseModel.singleData.seatNumber);
                } else {
                    edt_seart_number.setText("");
                    vehicles.seatNumber = null;
                }
                if (responseModel.singleData.cargoWeight != null && !responseModel.singleData.cargoWeight.isEmpty()) {
                    vehicles.cargoWeight = Double.parseDouble(responseModel.singleData.cargoWeight);
                    edt_cargo_weight.setText(responseModel.singleData.cargoWeight);
                } else {
                    edt_cargo_weight.setText("");
                    vehicles.cargoWeight = null;
                }
                if (responseModel.singleData.pullingWeight != null && !responseModel.singleData.pullingWeight.isEmpty())
                    vehicles.pullingWeight = Double.parseDouble(responseModel.singleData.pullingWeight);
                else {
                    vehicles.pullingWeight = null;
                }
                if (responseModel.singleData.grossWeight != null && !responseModel.singleData.grossWeight.isEmpty()) {
                    vehicles.grossWeight = Double.parseDouble(responseModel.singleData.grossWeight);
                    edtGrossWeight.setText(responseModel.singleData.grossWeight);
                } else {
                    vehicles.grossWeight = null;
                    edtGrossWeight.setText("");
                }
                if (responseModel.singleData.netWeight != null && !responseModel.singleData.netWeight.isEmpty()) {
                    vehicles.netWeight = Double.parseDouble(responseModel.singleData.netWeight);
                } else {
                    vehicles.netWeight = null;
                }

                vehicles.chassicNumber = responseModel.singleData.chassicNumber;
                vehicles.engineNumber = responseModel.singleData.engineNumber;
                vehicles.owner = responseModel.singleData.owner;
            }

        } else {
            vehicles.vehicleTypeId = null;
            vehicles.vehicleTypeCode = null;
            vehicles.vehicleGroupId = null;
            vehicles.vehicleGroupCode = null;
            vehicles.seatNumber = null;
            vehicles.cargoWeight = null;
            vehicles.pullingWeight = null;
            vehicles.grossWeight = null;
            vehicles.netWeight = null;
            vehicles.chassicNumber = null;
            vehicles.engineNumber = null;
            vehicles.owner = null;
            tv_status_check_plate_number.setTextColor(getResources().getColor(R.color.errorColor));
            tv_status_check_plate_number.setText(responseModel.mess.description);
        }
        tv_status_check_plate_number.setVisibility(View.VISIBLE);
        checkShowView();
    }

    /**
     * Opens the searchable list for the vehicle group or the vehicle type, depending on which
     * field was tapped.
     */
    @OnClick({R.id.edtVehicleGroups, R.id.etVehicleTypeId})
    @Optional
    public void selectBox(View view) {
        DialogList doc = new DialogList();
        switch (view.getId()) {

            case R.id.edtVehicleGroups:
                handleSetDataCombobox(doc, R.string.vehincle_group_change3, listGroup, edtVehicleGroups, GET_VEHICLE_GROUP, false);

                break;

            case R.id.etVehicleTypeId:
                handleSetDataCombobox(doc, R.string.vehincle_type3, listType, etVehicleTypeId, GET_VEHICLE_TYPE, false);

                break;
        }
    }

    /**
     * Builds dialog items from each entry's id and its name, or its val when isVal is true. On a
     * pick the field shows the name. A type pick also stores the id and code, marks the required
     * weight hint (the gross weight for code "41", the cargo weight otherwise) and starts a group
     * lookup. A group pick stores its id and code.
     */
    public void handleSetDataCombobox(DialogList doc, int strType, ArrayList<VehicleTypeResponse> listResponse, TextInputEditText edt, int type, boolean isVal) {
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

        doc.show(getActivity(), mArrayList, getString(strType),
                getString(R.string.enter_text_search), item -> {
                    edt.setText(item.name);
                    switch (type) {
                        case GET_VEHICLE_TYPE:
                            vehicles.vehicleTypeId = Integer.parseInt(item.id);
                            vehicles.vehicleTypeCode = showCodeById(vehicles.vehicleTypeId, listType);
                            if (vehicles.vehicleTypeCode.equals("41")) {
                                til_caro_weight.setHint(getString(R.string.vehincle_cargo_volume3));
                                til_gross_weight.setHint(getString(R.string.vehincle_all_volume3_star));
                            } else {
                                til_gross_weight.setHint(getString(R.string.vehincle_all_volume3));
                                til_caro_weight.setHint(getString(R.string.vehincle_cargo_volume3_star));
                            }
                            onTextChangeGetVehicleGroup();
                            break;
                        case GET_VEHICLE_GROUP:
                            vehicles.vehicleGroupId = Integer.parseInt(item.id);
                            vehicles.vehicleGroupCode = showCodeById(vehicles.vehicleGroupId, listGroup);
                            break;
                    }
                });
    }

    /**
     * Linear search by id that returns the name or val of the first match, or "" when none
     * matches. Callers pass an int, so an Integer argument must be non-null before the call.
     */
    private String showNameById(int id, ArrayList<VehicleTypeResponse> list, boolean isVal) {
        for (VehicleTypeResponse i : list) {
            if (id == i.getId()) {
                if (isVal) {
                    return i.getVal();
                } else {
                    return i.getName();
                }
            }
        }
        return "";
    }

    /**
     * Same search as showNameById, returning the entry's code, or "" when the id is not in the
     * list.
     */
    private String showCodeById(int id, ArrayList<VehicleTypeResponse> list) {
        for (VehicleTypeResponse i : list) {
            if (id == i.getId()) {
                return i.getCode();
            }
        }

        return "";
    }

    /**
     * Code 1 means success: the OTP dialog, if any, is dismissed and a notice is shown with the
     * plate number, and closing it re-enables the button and clears the form. Code 0 shows the
     * same success line plus a second line colored with the error color. The span starts at
     * success length + 1 to skip the "\n"; a 30-character success line and a 20-character failure
     * line color characters 31 to 51. Other codes re-enable the OTP button, and re-enable the
     * continue button only on the direct path without a dialog.
     */
    @Override
    public void onVehicles(MessModel mess, AlertDialog dialog, TextView tvOk) {
        if (mess.code == 1) {
            if (dialog != null)
                dialog.dismiss();
            Spannable wordtoSpan = new SpannableString(String.format(getResources().getString(R.string.format_register_vehicles_success), vehicles.plateNumber));
            CommonUtils.showDiglog1Button5(getActivity(),
                    getResources().getString(R.string.noti), wordtoSpan, type -> {
                        btn_continue.setEnabled(true);
                        clearDataView();
                    });
        } else if (mess.code == 0) {
            if (dialog != null)
                dialog.dismiss();
            String messageConnectionSuccess = String.format(getResources().getString(R.string.format_register_vehicles_success), vehicles.plateNumber);
            String messageRechargeFail = getResources().getString(R.string.recharge_fail);
            Spannable wordtoSpan = new SpannableString(messageConnectionSuccess + "\n" + messageRechargeFail);
            wordtoSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.errorColor)), messageConnectionSuccess.length() + 1, messageConnectionSuccess.length() + messageRechargeFail.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            CommonUtils.showDiglog1Button5(getActivity(),
                    getResources().getString(R.string.noti), wordtoSpan, type -> {
                        btn_continue.setEnabled(true);
                        clearDataView();
                    });
        } else {
            if (tvOk != null)
                tvOk.setEnabled(true);
            if (dialog == null)
                btn_continue.setEnabled(true);
            showMessage(mess.description, 2);
        }
    }

    /**
     * Re-enables both the OTP dialog's button, when there is one, and the continue button so
     * either path can be retried.
     */
    @Override
    public void onVehiclesError(AlertDialog dialog, TextView tvOk) {
        if (tvOk != null)
            tvOk.setEnabled(true);
        btn_continue.setEnabled(true);
    }

    /**
     * Resets the form for the next registration. The error lines are cleared only after the serial
     * and phone fields are emptied, because their watchers set "required" errors when the text
     * becomes empty. Emptying the plate field runs the plate watcher, which sets
     * isPlateNumberNoGet back to true so the final checkShowView hides the panel.
     */
    private void clearDataView() {
        attachFileFront = null;
        attachFileBack = null;

        edt_full_name.setText("");
        edt_sex.setText("");
        genderType = "";
        edt_birthday.setText("");
        edt_doc_type.setText("");
        docType = null;
        edt_doc_number.setText("");
        edt_issue_date.setText("");
        edt_issue_place.setText("");
        edt_address_detail.setText("");
        edt_address_full.setText("");
        areaCode = null;
        provincial = null;
        district = null;
        commune = null;
        edt_email.setText("");
        isPlateNumberValid = false;
        isSerialValid = false;
        isPhoneValid = false;
        edt_phone.setText("");
        edt_serial.setText("");
        edt_plate_number.setText("");

        tv_status_serial.setVisibility(View.GONE);
        tv_status_check_plate_number.setVisibility(View.GONE);

        edtVehicleGroups.setText("");

        til_phone.setError("");
        til_plate_number.setError("");
        til_serial.setError("");
        til_phone.setErrorEnabled(false);
        til_plate_number.setErrorEnabled(false);
        til_serial.setErrorEnabled(false);

        vehicles = new Vehicles();

        // The balance is fetched again only when the checkbox was checked, because only then could
        // the submit have spent balance; the fetch must come before the checkbox is unchecked,
        // since the condition reads it.
        inputAutoCurrency.setBalance("0");
        if (cb_recharge_money.isChecked()) {
            mPresenter.getBalanceInfo(mPresenter.getDataManager().getOldAccount());
        }
        cb_recharge_money.setChecked(false);
        ctl_money.setVisibility(View.GONE);

        checkShowView();
    }

    /**
     * Also clears focus from the currency widget so its input does not stay active after the
     * keyboard closes.
     */
    @Override
    public void hideKeyboard() {
        super.hideKeyboard();
        inputAutoCurrency.clearFocusInput();
    }

    /**
     * Any missing part of the response or a code other than 1 hides the recharge checkbox, so no
     * top-up can be chosen. The txtBalance null check covers calls that arrive while views are
     * unbound. The balance is shown by going through a string, so 150000 becomes 150000.0 before
     * formatting.
     */
    @Override
    public void onBalanceInfo(ResponseBalance responseBalance) {
        if (responseBalance == null || txtBalance == null || responseBalance.getData() == null
                || responseBalance.getMess() == null || responseBalance.getMess().code != 1) {
            cb_recharge_money.setVisibility(View.GONE);
        } else {
            cb_recharge_money.setVisibility(View.VISIBLE);
            mBalance = responseBalance.getData().getBalance();
            txtBalance.setText(FormatTextMoneyUtils.convertEstimatedPrice(Double.parseDouble("" + mBalance)));
        }
    }

    /**
     * Counts as a finished check: it clears all vehicle data, puts the message in the status line
     * and lets checkShowView choose the panel state from isPlateNumberValid. The status line's
     * visibility is left as it was.
     */
    @Override
    public void onCheckPlateNumberError(String message) {
        isPlateNumberNoGet = false;
        vehicles.vehicleTypeId = null;
        vehicles.vehicleTypeCode = null;
        vehicles.vehicleGroupId = null;
        vehicles.vehicleGroupCode = null;
        vehicles.seatNumber = null;
        vehicles.cargoWeight = null;
        vehicles.pullingWeight = null;
        vehicles.grossWeight = null;
        vehicles.netWeight = null;
        vehicles.chassicNumber = null;
        vehicles.engineNumber = null;
        vehicles.owner = null;
        tv_status_check_plate_number.setText(message);
        checkShowView();
    }

    /**
     * Reads the cached category configs once, during setUp. The table and code are compared
     * without regard to case; a null or empty list turns the popup off.
     */
    private boolean getPopupConfig(DataManager dataManager) {
        List<CategoryConfig> configs = dataManager.getCategoryConfigs();
        if (configs == null || configs.isEmpty()) {
            return false;
        }
        // The popup is on only when some config row has table APP_AGENCY_POPUP, code QUICK_SALE
        // and name "1". A row with a null name is skipped.
        List<CategoryConfig> filters = StreamSupport.stream(configs).filter(it -> it.table_name != null
                && it.table_name.equalsIgnoreCase("APP_AGENCY_POPUP")
                && "1".equals(it.name)
                && it.code != null && it.code.equalsIgnoreCase("QUICK_SALE")).collect(Collectors.toList());
        return filters != null && !filters.isEmpty();
    }

    /**
     * Reuses one dialog and replaces its TYPE and DATA arguments on every call. It shows the
     * dialog only when it is not already showing or being removed, so repeated requests do not
     * stack dialogs.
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
        if (dialogFragment == null || dialogFragment.getDialog() == null || !dialogFragment.getDialog().isShowing()
                || dialogFragment.isRemoving())
            dialogFragment.show(fragmentManager, SlideImageDialog.class.getName());
    }

    /**
     * Takes the presenter's raw list as is; onDataCMNDV2 and the doc type dialog iterate it as
     * DocType, so any other element type fails there with a ClassCastException.
     */
    @Override
    public void sendDocType(ArrayList list) {
        listDocType.clear();
        listDocType = list;
    }

    /**
     * Requests every permission in PERMISSIONS if any one is missing, and the answer goes to
     * onRequestPermissionsResult; if all are granted it opens the source chooser straight away.
     */
    @OnClick(2131296533)
    @Optional
    public void chooseFile() {
        if (!hasPermissions(getContext(), PERMISSIONS)) {
            requestPermissions(PERMISSIONS, PERMISSION_ALL);
        } else {
            openFileAccess();
        }
    }

    /**
     * Returns false at the first permission that is not granted; a null context or a null array
     * returns true.
     */
    public boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Two-button dialog: a NO answer opens the gallery and any other answer opens the camera.
     */
    private void openFileAccess() {
        CommonUtils.showConfirmDiglog2Button(getActivity(), "", getString(R.string.choose_message),
                getString(R.string.choose_img), getString(R.string.capture_img),
                type -> {
                    if (type == AppConstants.NO) {
                        openGallery();
                    } else {
                        captureImage();
                    }
                });
    }

    /**
     * Lets any app that returns image content pick one, through a chooser; the result comes back
     * under REQUEST_OPEN_FILE.
     */
    public void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Choose"), REQUEST_OPEN_FILE);
    }

    /**
     * Names the file "CMND" plus the current time in milliseconds plus ".jpg" inside the external
     * cache directory, so each capture gets a new file. The FileProvider authority string must
     * match a provider declared in the manifest, or getUriForFile throws.
     */
    public Uri getPhotoFile(Context context) {
        String savePath = "CMND" + (new Date()).getTime() + ".jpg";
        File file = new File(context.getExternalCacheDir(), savePath);
        return FileProvider.getUriForFile(context, "com.ralvano.agency.provider", file);
    }

    /**
     * Keeps the output URI in mImageUri for onActivityResult and grants the camera app read and
     * write access to it. The VM policy built with no options replaces the current StrictMode VM
     * policy with one that detects nothing. Any exception is only printed, and then no camera
     * opens.
     */
    public void captureImage() {
        try {
            Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
            mImageUri = getPhotoFile(getContext());
            i.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            startActivityForResult(i, REQUEST_ID_IMAGE_CAPTURE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case AppConstants.REQUEST_WRITE_EXTERNAL_PERMISSION:
                // chooseFile asks with PERMISSION_ALL, the same value (1), so its answer lands here.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openFileAccess();
                } else {
                    showMessage(R.string.permission_write_external_denied, 2);
                }
                break;
        }
    }

    /**
     * Acts only on RESULT_OK. Camera results use the saved mImageUri and gallery results use the
     * returned data URI. FileUtil.validateFile returns an empty message for an accepted file,
     * which then goes to OCR; otherwise its message is shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String messValidate;
        if (resultCode == Activity.RESULT_OK) {
            new AttachFileModel();
            switch (requestCode) {
                case REQUEST_ID_IMAGE_CAPTURE:
                    messValidate = FileUtil.validateFile(getContext(), mImageUri);
                    if (TextUtils.isEmpty(messValidate)) {
                        handleImage(mImageUri);
                    } else {
                        showMessage(messValidate, 2);
                    }
                    break;
                case REQUEST_OPEN_FILE:
                    Uri uri = data.getData();
                    messValidate = FileUtil.validateFile(getContext(), uri);
                    if (TextUtils.isEmpty(messValidate)) {
                        handleImage(uri);
                    } else {
                        showMessage(messValidate, 2);
                    }
                    break;
            }
        }
    }

    /**
     * Copies the picked content into a file through CommonUtils.from, fills the given model with
     * URI, file name, document type id, code and display name, and appends it to listAttachFile. A
     * missing file or any exception shows the select-file error and leaves the list unchanged.
     */
    private void handleImage(Uri uri, AttachFileModel attachFileModel, int docType, String fileTypeName, String docCode) {
        try {
            File file = CommonUtils.from(getActivity(), uri);
            if (!file.exists()) {
                showMessage(R.string.error_common_select_file, 2);
                return;
            }
            String fileName = file.getName();

            attachFileModel.setUri(uri);
            attachFileModel.setFileName(fileName);
            attachFileModel.setDocumentTypeId(docType);
            attachFileModel.setDocumentCode(docCode);
            attachFileModel.fileNameDisplay = fileTypeName;
            listAttachFile.add(attachFileModel);
        } catch (Exception e) {
            e.printStackTrace();
            showMessage(R.string.error_common_select_file, 2);
        }
    }

    /**
     * Encodes the image through BitmapAsynTaskV2 and sends the result with the URI to the
     * presenter's OCR call; the reply arrives in onDataCMNDV2. A null or empty encoding stops with
     * an error message.
     */
    private void handleImage(Uri uri) {
        try {
            new BitmapAsynTaskV2(getContext(), uri, new BitmapAsynTaskCallbackV2() {
                @Override
                public void onBitmapAsynTaskCallback(String encode) {
                    if (encode == null || encode.isEmpty()) {
                        showMessage(R.string.error_common_get_data_file, 2);
                        return;
                    }

                    mPresenter.getInfoCMNDV2(encode,uri);
                }
            }
            ).execute();
        } catch (Exception e) {
            e.printStackTrace();
            showMessage(R.string.error_common_select_file, 2);
        }
    }


    /**
     * idType 0 fills name, birthday, document number, document type, area and sex, then records
     * the image as attachFileFront. idType 1 fills issue date and place, then records the image as
     * attachFileBack. An exception part way through leaves the fields already set and is only
     * printed.
     */
    @Override
    public void onDataCMNDV2(CMNDResponseV2 data, Uri uri) {
        try {
            DocType docTypeOCR_front =null;
            DocType docTypeOCR_back =null;
            if (data.idType == 0) {

                edt_full_name.setText(data.name);
                // The converted birthday is shown only when it parses as dd/MM/yyyy; otherwise the
                // field is emptied so validateFrom asks for it.
                if(AppDateUtils.parseStringToDateDDMMYYYY(AppDateUtils.changeDateFormat(AppDateUtils.FORMAT_3, AppDateUtils.FORMAT_2, data.birthday))!=null){
                    edt_birthday.setText(AppDateUtils.changeDateFormat(AppDateUtils.FORMAT_3, AppDateUtils.FORMAT_2, data.birthday));
                }else {
                    edt_birthday.setText("");
                }
                edt_doc_number.setText(data.id);

                // Each of the five recognized document labels selects the doc type whose code is
                // "CMND". Every matching entry is assigned in turn, so the last match in
                // listDocType wins; with no match, no document type is set and no attachment is
                // recorded.
                if (!TextUtils.isEmpty(data.document) && listDocType != null) {
                    for (DocType docType : listDocType) {
                        if ("OLD ID".equals(data.document) && "CMND".equals(docType.getCode())) {
                            this.docType = docType.getId();
                            edt_doc_type.setText(docType.getVal());
                            docTypeOCR_front = docType;
                        }else
                        if ("NEW ID".equals(data.document) && "CMND".equals(docType.getCode())) {
                            this.docType = docType.getId();
                            edt_doc_type.setText(docType.getVal());
                            docTypeOCR_front = docType;
                        }else
                        if ("PASSPORT".equals(data.document) && "CMND".equals(docType.getCode())) {
                            this.docType = docType.getId();
                            edt_doc_type.setText(docType.getVal());
                            docTypeOCR_front = docType;
                        }else
                        if ("CMQĐ_12".equals(data.document) && "CMND".equals(docType.getCode())) {
                            this.docType = docType.getId();
                            edt_doc_type.setText(docType.getVal());
                            docTypeOCR_front = docType;
                        }else
                        if ("BLX".equals(data.document) && "CMND".equals(docType.getCode())) {
                            this.docType = docType.getId();
                            edt_doc_type.setText(docType.getVal());
                            docTypeOCR_front = docType;
                        }
                    }
                }

                // Used only when all three codes are present. The area code is their plain
                // concatenation; for example "01", "001" and "00001" give "0100100001". The
                // display text uses the same "commune - district - provincial" format as the
                // address dialog.
                if (!TextUtils.isEmpty(data.province) && !TextUtils.isEmpty(data.district) && !TextUtils.isEmpty(data.precinct)) {
                    provincial = data.provinceName;
                    district = data.districtName;
                    commune = data.precinctName;
                    edt_address_full.setText(commune + " - " + district + " - " + provincial);
                    areaCode = data.province + data.district + data.precinct;
                }

                // Upper-casing makes the comparison ignore case; a value matching neither constant
                // maps to "3".
                if (!TextUtils.isEmpty(data.sex)) {
                    switch (data.sex.toUpperCase()) {
                        case MALE:
                            edt_sex.setText("Nam");
                            genderType = "1";
                            break;
                        case FEMALE:
                            edt_sex.setText("Nữ");
                            genderType = "2";
                            break;
                        default:
                            edt_sex.setText("Khác");
                            genderType = "3";
                            break;
                    }

                }
                if(docTypeOCR_front!=null){
                    handleImage(uri, attachFileFront = new AttachFileModel(), docTypeOCR_front.getId(), docTypeOCR_front.getVal(), docTypeOCR_front.getCode());
                }

            } else if (data.idType == 1) {

                edt_issue_date.setText(AppDateUtils.changeDateFormat(AppDateUtils.FORMAT_3, AppDateUtils.FORMAT_2, data.issueDate));
                edt_issue_place.setText(data.issueBy);
                if (!TextUtils.isEmpty(data.document) && listDocType != null) {
                    for (DocType docType : listDocType) {
                        if ("OLD ID".equals(data.document) && "CMND".equals(docType.getCode())) {
                            docTypeOCR_back = docType;
                        }else
                        if ("NEW ID".equals(data.document) && "CMND".equals(docType.getCode())) {
                            docTypeOCR_back = docType;
                        }else
                        if ("PASSPORT".equals(data.document) && "CMND".equals(docType.getCode())) {
                            docTypeOCR_back = docType;
                        }else
                        if ("CMQĐ_12".equals(data.document) && "CMND".equals(docType.getCode())) {
                            docTypeOCR_back = docType;
                        }else
                        if ("BLX".equals(data.document) && "CMND".equals(docType.getCode())) {
                            docTypeOCR_back = docType;
                        }
                    }
                }

                if(docTypeOCR_back!=null){
                    handleImage(uri, attachFileBack = new AttachFileModel(), docTypeOCR_back.getId(), docTypeOCR_back.getVal(), docTypeOCR_back.getCode());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * The address dialog starts from areaCode, and its province, district and commune fields are
     * prefilled with the stored names when an address is already shown. Both date fields open a
     * calendar seeded with their current text. When no doc type list is loaded, tapping only
     * requests it, so a second tap is needed to open the list. In the sex picker the item id "-1"
     * clears the choice.
     */
    @OnClick({R.id.edt_address_full, R.id.edt_sex, R.id.edt_birthday, R.id.edt_doc_type, R.id.edt_issue_date})
    @Optional
    public void CLickCombobox(View view) {
        DialogList doc = new DialogList();
        switch (view.getId()) {
            case R.id.edt_address_full:
                mDialogAddress = new DialogAddress();
                mDialogAddress.show(getActivity(), areaCode, this);
                if (!edt_address_full.getText().toString().isEmpty()) {
                    mDialogAddress.setProvinceField(provincial);
                    mDialogAddress.setDistrictField(district);
                    mDialogAddress.setCommuneField(commune);
                }
                break;

            case R.id.edt_birthday:
                AppUtils.showCalendarDialog(getContext(), edt_birthday.getText().toString(), new CalendarListener() {
                    @Override
                    public void onChooseDone(String strDate) {
                        edt_birthday.setText(strDate);
                    }
                });
                break;

            case R.id.edt_doc_type:
                ArrayList<DialogListModel> mArrayList = new ArrayList<>();
                if (listDocType == null) {
                    mPresenter.getDocType(customerType);
                } else {
                    for (DocType i : listDocType) {
                        mArrayList.add(new DialogListModel(i.getId().toString(), i.getVal()));
                    }
                    doc.show(getActivity(), mArrayList, getString(R.string.customer_doc_type),
                            getString(R.string.enter_text_search), item -> {
                                edt_doc_type.setText(item.name);
                                docType = Integer.parseInt(item.id);
                            });
                }
                break;

            case R.id.edt_issue_date:
                AppUtils.showCalendarDialog(getContext(), edt_issue_date.getText().toString(), new CalendarListener() {
                    @Override
                    public void onChooseDone(String strDate) {
                        edt_issue_date.setText(strDate);
                    }
                });
                break;

            case R.id.edt_sex:
                doc.show(getActivity(), listGender, getString(R.string.sex2),
                        getString(R.string.enter_text_search), item -> {
                            if ("-1".equals(item.id)) {
                                edt_sex.setText("");
                                genderType = "";
                            } else {
                                genderType = item.id;
                                edt_sex.setText(item.name);
                            }
                        });
                doc.displayNotSelect();
                break;
        }
    }

    /**
     * Stores the picked names and code and shows them in the same format as the OCR path, so
     * reopening the dialog can prefill them.
     */
    @Override
    public void onAddressCallback(String provincial, String district, String commune, String areaCode) {
        this.provincial = provincial;
        this.district = district;
        this.commune = commune;
        this.areaCode = areaCode;
        edt_address_full.setText(commune + " - " + district + " - " + provincial);
    }

    /**
     * Runs after each change to the cargo weight, gross weight or seat number, so every keystroke
     * sends a lookup; typing "12" in the seat field sends two. It is also called directly. It does
     * nothing while the gate is down or no vehicle type is shown. Net and pulling weight come only
     * from the plate check values and are passed as text or null. The current group is cleared and
     * its field disabled until getVehicleGroupTypeSuccess answers.
     */
    @OnTextChanged(value = {R.id.edt_cargo_weight, R.id.edt_gross_weight, R.id.edt_seart_number}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    @Optional
    public void onTextChangeGetVehicleGroup() {
        if (!isFillBeforeChange) return;
        if (etVehicleTypeId.getText().toString().trim().length() > 0) {
            mPresenter.getVehicleGroupType(vehicles.vehicleTypeCode, edt_seart_number.getText().toString().trim(),
                    edt_cargo_weight.getText().toString().trim(),
                    vehicles.netWeight == null ? null : vehicles.netWeight.toString(),
                    edtGrossWeight.getText().toString().trim(),
                    vehicles.pullingWeight == null ? null : vehicles.pullingWeight.toString());
            edtVehicleGroups.setText("");
            vehicles.vehicleGroupCode = null;
            vehicles.vehicleGroupId = null;
            disableField();
        }
    }


    /**
     * Shows the returned group. The field is enabled for manual choice only after a plate check
     * response and only when the server sent no group id. A null result just enables it when a
     * check response has arrived.
     */
    @Override
    public void getVehicleGroupTypeSuccess(VehicleGroupModel obj) {
        if (obj != null) {
            edtVehicleGroups.setText(obj.name);
            vehicles.vehicleGroupCode = obj.vehicleGroupCode;
            vehicles.vehicleGroupId = obj.vehicleGroupId;
            til_vehicles_group.setEnabled(!isPlateNumberNoGet && (obj.vehicleGroupId == null));
            edtVehicleGroups.setEnabled(!isPlateNumberNoGet && (obj.vehicleGroupId == null));
        } else {
            til_vehicles_group.setEnabled(!isPlateNumberNoGet);
            edtVehicleGroups.setEnabled(!isPlateNumberNoGet);
        }
    }

    /**
     * Disables both the layout and the field and switches the field to the disabled text color.
     */
    private void disableField() {
        til_vehicles_group.setEnabled(false);
        CommonUtils.setDisableTextColor(edtVehicleGroups);
        edtVehicleGroups.setEnabled(false);
    }

    /**
     * Passes a null list when no images came back; the dialog is still opened with the given type.
     */
    @Override
    public void showSlideImage(SlideImageByVehicleMark singleData, int typeLocal) {
        if (singleData != null && singleData.imgList != null && !singleData.imgList.isEmpty())
            showDialogImage(typeLocal, singleData.imgList);
        else
            showDialogImage(typeLocal, null);
    }
        /**
         * Uses the same serial checks as submission, except server verification: non-empty and
         * exactly 8 characters. A serial starting with a letter asks for image type 2 and any
         * other asks for type 1, and the answer arrives in showSlideImage.
         */
        @OnClick(R.id.tv_number_plate_sign)
        @Optional
        public void clickShowSlideImage () {
            if (validateText(edt_serial, R.string.err_serial)) {
                return;
            }
            String serial = edt_serial.getText().toString().trim();
            if (serial.length() != 8) {
                showMessage(R.string.err_serial_length, 2);
                return;
            }
            int type, typeLocal;
            if( Character.isLetter(serial.charAt(0))){
                type = 2;
                typeLocal = 2;
            }else {
                type = 1;
                typeLocal = 1;
            }
            mPresenter.getListImageSupport(null, type, typeLocal);
        }

}
