/*
 * Runs the form for registering an individual customer. After a short delay it inflates the form
 * from a ViewStub, loads customer types and document types through the presenter and, when opened
 * for an order, fills fields from that order. Fields are filled by typing, by list, calendar and
 * address dialogs, or from a photo of an identity document whose recognized text the presenter
 * sends back through onDataCMND or onDataCMNDV2. The fragment is the presenter's view and shares
 * state with its callbacks through fields such as customerType, docType, areaCode, genderType and
 * pathPCR. A confirmed submit copies the checked fields into customerInfo and sends it for
 * registration, and a positive id from continueScreen opens the contract-info screen.
 */
package com.ralvano.agency.ui.customer.registerCustomerPersonal;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.base.MessModel;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.model.CustomerInfoModel;
import com.ralvano.agency.ui.area.DialogAddress;
import com.ralvano.agency.ui.area.DialogAddressCallback;
import com.ralvano.agency.ui.attachFile.AttachFileModel;
import com.ralvano.agency.ui.contract.contractInfo.ContractInfoFragment;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CMNDResponse;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CMNDResponseV2;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CustomerType;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.DocType;
import com.ralvano.agency.ui.signbyorder.OrderDetail;
import com.ralvano.agency.util.AppConstants;
import com.ralvano.agency.util.AppDateUtils;
import com.ralvano.agency.util.AppUtils;
import com.ralvano.agency.util.BitmapAsynTaskCallbackV2;
import com.ralvano.agency.util.BitmapAsynTaskV2;
import com.ralvano.agency.util.CalendarListener;
import com.ralvano.agency.util.CommonUtils;
import com.ralvano.agency.util.dialog.DialogList;
import com.ralvano.agency.util.dialog.DialogListModel;
import com.ralvano.agency.util.dialog.GetListDataDemo;
import com.ralvano.agency.util.fileUtils.FileUtil;
import com.ralvano.agency.util.fileUtils.RealPathUtil;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import java8.util.J8Arrays;

/**
 * Serves as the presenter's view and as the address dialog's callback, so address picks arrive
 * through onAddressCallback.
 */
public class RegisterCustomerPersonalFragment extends BaseFragment implements RegisterCustomerPersonalView,
        DialogAddressCallback {
    /**
     * One instance lives as long as the fragment. CLickView overwrites its form fields on each
     * submit, onDataCMNDV2 sets imageFront or imageBack, and continueScreen sets custId before
     * passing it to the next screen.
     */
    private final CustomerInfoModel customerInfo = new CustomerInfoModel();
    /**
     * These views are bound in onCreateView and bound again in setUp once the stub is inflated.
     * The click handlers are marked Optional, so ButterKnife does not fail when a view is absent
     * at a bind.
     */
    @BindView(R.id.edt_sex)
    protected TextInputEditText edt_sex;
    @BindView(R.id.select_img_view)
    protected LinearLayout select_img_view;
    @BindView(R.id.rlt_check_plate_number)
    protected RelativeLayout rlt_check_plate_number;
    @BindView(R.id.tv_status_check_plate_number)
    protected TextView tv_status_check_plate_number;
    @BindView(R.id.view_stub)
    protected ViewStub viewStub;
    @BindView(R.id.edt_type_customer)
    protected TextInputEditText edt_type_customer;
    @BindView(R.id.edt_doc_type)
    protected TextInputEditText edt_doc_type;
    @BindView(R.id.edt_full_name)
    protected TextInputEditText edt_full_name;
    @BindView(R.id.edt_birthday)
    protected TextInputEditText edt_birthday;
    @BindView(R.id.edt_id_customer)
    protected TextInputEditText edt_id_customer;
    @BindView(R.id.edt_issue_date)
    protected TextInputEditText edt_issue_date;
    @BindView(R.id.edt_issue_place)
    protected TextInputEditText edt_issue_place;
    @BindView(R.id.edt_doc_number)
    protected TextInputEditText edt_doc_number;
    @BindView(R.id.edt_address_full)
    protected TextInputEditText edt_address_full;
    @BindView(R.id.edt_address_detail)
    protected TextInputEditText edt_address_detail;
    @BindView(R.id.edt_phone_number)
    protected TextInputEditText edt_phone_number;
    @BindView(R.id.edt_email)
    protected TextInputEditText edt_email;
    @BindView(R.id.edt_plate_number)
    protected TextInputEditText edt_plate_number;

    /**
     * Compared with the upper-cased OCR sex value in both OCR callbacks. A match maps to gender id
     * "1" or "2", and any other non-empty value maps to "3".
     */
    private final String MALE = "NAM";
    private final String FEMALE = "NỮ";

    /**
     * Filled in setUp. The gender dialog uses it, and so does the loop that matches an order's
     * gender id.
     */
    ArrayList<DialogListModel> listGender;
    /**
     * Id of the selected customer type, 0 until the order, the default type or the dialog sets it.
     * Each change requests a new document-type list.
     */
    private int customerType;
    /**
     * Id of the selected document type, set by the dialog or by OCR matching, and copied to
     * customerInfo.documentTypeId on submit.
     */
    private int docType;
    /**
     * Both lists stay null until setUp's delayed block creates them. The combobox handler checks
     * for null and requests data instead of opening a dialog.
     */
    private ArrayList<CustomerType> listCustomerType;
    private ArrayList<DocType> listDocType;
    private DialogAddress mDialogAddress;
    /**
     * Place names and code come from the address dialog or from OCR. The names are handed back to
     * the dialog when it reopens, and areaCode goes into customerInfo.
     */
    private String provincial;
    private String district;
    private String commune;
    private String areaCode;
    private int cardType;
    private String genderType;
    private OrderDetail orderDetail;
    /**
     * These codes tell camera results apart from gallery results in onActivityResult.
     */
    private static final int REQUEST_ID_IMAGE_CAPTURE = 1990;
    private static final int REQUEST_OPEN_FILE = 1993;
    private final int PERMISSION_ALL = 1;
    public static String TAG_OBJ = "TAG_OBJ";
    /**
     * Created and attached in onCreateView, detached in onDestroyView.
     */
    private RegisterCustomerPersonalPresenterImpl<RegisterCustomerPersonalView> mPresenter;
    /**
     * Set before the camera is launched, so onActivityResult can check and read the same file the
     * camera wrote.
     */
    private Uri mImageUri;
    /**
     * Path of the most recently chosen image. handleImage sets it before the async decode, and
     * onDataCMNDV2 reads it later to store it as the front or back path.
     */
    public String pathPCR = "";
    public String function = "";
    /**
     * Default request list. chooseFile replaces it with AppUtils' list for the device before
     * checking.
     */
    private String[] PERMISSIONS = {
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.CAMERA
    };


    /**
     * setUp reads the arguments without a null check, so create the fragment through one of these
     * factories.
     */
    public static Fragment newInstance(String function) {
        Bundle args = new Bundle();
        args.putString("FUNCTION", function);
        Fragment fragment = new RegisterCustomerPersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The order is stored under "EXTRA_KEY1" and read only when function is
     * "SCREEN_SIGN_BY_ORDER".
     */
    public static Fragment newInstance(String function, OrderDetail orderDetail) {
        Bundle args = new Bundle();
        args.putString("FUNCTION", function);
        args.putParcelable("EXTRA_KEY1", orderDetail);
        Fragment fragment = new RegisterCustomerPersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView = inflater.inflate(getLayoutId(), container, false);
        // The presenter gets its own AppDataManager and is attached before the view is returned,
        // so its callbacks have a target from the start.
        mPresenter = new RegisterCustomerPersonalPresenterImpl<>(new AppDataManager(getContext()));
        setUnBinder(ButterKnife.bind(this, parentView));
        mPresenter.onAttach(this);
        return parentView;
    }

    protected int getLayoutId() {
        return R.layout.frm_register_customer;
    }

    @Override
    protected void setUp(View view) {
        // Hides the close icon, sets the title and reads the function argument that chooses the
        // order-prefill branch and the navigation target.
        view.findViewById(R.id.imgClose1).setVisibility(View.GONE);
        this.setTextToolBar(getResources().getString(R.string.menu_registration_custommer_personal));
        function = getArguments().getString("FUNCTION");
        listGender = GetListDataDemo.getListSex(Objects.requireNonNull(getContext()));
        showLoading();
        // Clears the front and back OCR paths and document types in the shared data manager, so
        // images from an earlier registration are not carried into this one.
        mPresenter.getDataManager().putPathOCR_Truoc("");
        mPresenter.getDataManager().setOCRDocType_Truoc(null);
        mPresenter.getDataManager().putPathOCR_Sau("");
        mPresenter.getDataManager().setOCRDocType_Sau(null);
        // The form is inflated from the stub 310 ms later while the loading indicator shows.
        // ButterKnife is bound a second time afterward so the views inside the stub get bound.
        new Handler().postDelayed(() -> {
            try {
                viewStub = getView().findViewById(R.id.view_stub);
                viewStub.inflate();
                setUnBinder(ButterKnife.bind(this, getView()));
                select_img_view.setVisibility(View.VISIBLE);
                // AllCaps upper-cases plate text as it is typed, before the plate check reads it.
                edt_plate_number.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                // The lists must exist before the presenter calls back, because sendCustomerType
                // adds to listCustomerType.
                listCustomerType = new ArrayList<>();
                listDocType = new ArrayList<>();
                hideLoading();
                mPresenter.getCustomerType();
                // customerType is still 0 here. In the order branch a second request follows with
                // the order's type.
                mPresenter.getDocType(customerType);
                rlt_check_plate_number.setVisibility(View.VISIBLE);
                if ("SCREEN_SIGN_BY_ORDER".equals(function)) {
                    orderDetail = getArguments().getParcelable("EXTRA_KEY1");
                    if (orderDetail != null) {
                        if (orderDetail.getCustomerTypeSelect() != null) {
                            edt_type_customer.setText(orderDetail.getCustomerTypeSelect().getName());
                            customerType = orderDetail.getCustomerTypeSelect().getCustTypeId();
                            mPresenter.getDocType(customerType);
                        }
                        edt_full_name.setText(orderDetail.getCustName());
                        // A date is copied only when parseStringToDateDDMMYYYY accepts it.
                        // Otherwise the field is cleared, so the empty-field check on submit
                        // catches it.
                        if (AppDateUtils.parseStringToDateDDMMYYYY(orderDetail.getBirthDate()) != null) {
                            edt_birthday.setText(orderDetail.getBirthDate());
                        } else {
                            edt_birthday.setText("");
                        }
                        if (!TextUtils.isEmpty(orderDetail.getGender())) {

                            // The loop does not break, so the last item whose id equals the
                            // order's gender wins. With no match the field stays empty and
                            // genderType stays null.
                            for (DialogListModel item : listGender) {
                                if (orderDetail.getGender().equals(item.id)) {
                                    edt_sex.setText(item.name);
                                    genderType = item.id;
                                }
                            }
                        }
                        if (orderDetail.getAreaCodeEtc() != null) {
                            areaCode = orderDetail.getAreaCodeEtc();
                            // The dialog here is only used to look up a display name for the
                            // order's area code asynchronously. provincial, district and commune
                            // stay unset, and the field is filled only when a non-empty name comes
                            // back.
                            if (mDialogAddress == null) {
                                mDialogAddress = new DialogAddress();
                            }
                            mDialogAddress.doGetAreaNameByAreaCode(areaName -> {
                                if (!TextUtils.isEmpty(areaName)) {
                                    edt_address_full.setText(areaName);
                                }
                            }, areaCode, getActivity());
                        }

                        if (AppDateUtils.parseStringToDateDDMMYYYY(orderDetail.getDateOfIssue()) != null) {
                            edt_issue_date.setText(orderDetail.getDateOfIssue());
                        } else {
                            edt_issue_date.setText("");
                        }

                        edt_doc_number.setText(orderDetail.getDocumentNumber());
                        edt_issue_place.setText(orderDetail.getPlaceOfIssue());
                        edt_email.setText(orderDetail.getEmail());
                        edt_phone_number.setText(orderDetail.getPhoneNumber());

                    }
                }
            } catch (Exception e) {
                // Any exception in the block, for example when getView() returns null because the
                // view is already gone, hides the loader and is logged.
                hideLoading();
                e.printStackTrace();
            }
        }, 310);
    }

    /**
     * Returns true when context or permissions is null. Otherwise it returns false at the first
     * permission that is not granted.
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
     * Returns true when the trimmed text is empty, after showing errMss and focusing the field.
     * Callers return at once when it is true.
     */
    private boolean validateText(TextInputEditText et, int errMss) {
        if (TextUtils.isEmpty(et.getText().toString().trim())) {
            showMessage(errMss, 2);
            et.requestFocus();
            return true;
        }
        return false;
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.btn_check_plate_number)
    @Optional
    public void clickCheckPlateNumber() {
        // Hides any earlier result first. The plate must be 6 to 10 characters and pass both
        // CommonUtils checks, so "51A12" (5 characters) is rejected before the presenter is
        // called.
        tv_status_check_plate_number.setVisibility(View.GONE);
        String plateNumber = edt_plate_number.getText().toString().trim();
        if (validateText(edt_plate_number, R.string.err_plate_number)) {
            return;
        }

        if (!plateNumber.isEmpty()) {
            if (plateNumber.length() < 6 || plateNumber.length() > 10 || !CommonUtils.isLicensePlatesNumber(plateNumber) || !CommonUtils.validatePlatesNumber(plateNumber)) {
                showMessage(R.string.validate_plate_number_error, 2);
                edt_plate_number.requestFocus();
                return;
            }
        }

        mPresenter.checkPlateNumber(plateNumber);
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.btn_select_img_view)

    @Optional
    public void chooseFile() {

        // A customer type is required before an image can be chosen. When any permission is
        // missing, it requests them and returns without opening the image prompt.
        if (validateText(edt_type_customer, R.string.err_loai_kh)) {
            return;
        }
        PERMISSIONS = AppUtils.getPermissionAndroidSuitableForDevice();
        if (!hasPermissions(getContext(), PERMISSIONS)) {
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSION_ALL);
            return;
        }
        openFileAccess();
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.btn_view)
    @Optional
    public void CLickView() {

        // lay du lieu tiep tuc chuyen man hinh hop dong

        if (validateText(edt_type_customer, R.string.err_loai_kh)) {
            return;
        }

        // Fields are checked in screen order and only the first failing one is reported and
        // focused. Reordering these checks changes which message the user sees.
        if (validateText(edt_full_name, R.string.err_ten_kh)) {
            return;
        }
        if (validateText(edt_birthday, R.string.err_ngay_sinh)) {
            return;
        }
        if (validateText(edt_doc_type, R.string.err_loai_giay_to)) {
            return;
        }

        if (validateText(edt_doc_number, R.string.err_so_giay_to)) {
            return;
        }
        if (validateText(edt_issue_date, R.string.err_ngay_cap)) {
            return;
        }
        if (validateText(edt_issue_place, R.string.err_noi_cap)) {
            return;
        }

        if (validateText(edt_address_full, R.string.err_area)) {
            return;
        }

        if (validateText(edt_address_detail, R.string.err_dia_chi_chi_tiet)) {
            return;
        }

        if (validateText(edt_phone_number, R.string.err_dien_thoai)) {
            return;
        }

        // The phone number is required and must also pass CommonUtils' format check. Email is
        // optional and checked only when not empty.
        if (!CommonUtils.isPhoneNumberValid(edt_phone_number.getText().toString().trim())) {
            showMessage(R.string.notice_false_phone_number, 2);
            edt_phone_number.requestFocus();
            return;
        }

        if (!TextUtils.isEmpty(edt_email.getText().toString().trim())) {
            if (!CommonUtils.isEmailValid(edt_email.getText().toString().trim())) {
                showMessage(R.string.notice_false_email, 2);
                edt_email.requestFocus();
                return;
            }
        }

        // A true result from either date check rejects the date with an exceeds-today message. The
        // two checks use different AppDateUtils methods for birth date and issue date.
        if (AppDateUtils.validateInputDateWithCurrentDateDDMMYYYY(edt_birthday.getText().toString())) {
            showMessage(R.string.err_ngay_sinh_vuot_qua, 2);
            return;
        }
        if (AppDateUtils.validateInputDateWithCurrentDate(edt_issue_date.getText().toString())) {
            showMessage(R.string.err_ngay_cap_vuot_qua, 2);
            return;
        }
        // Age is computed from the birth-date text, and anyone under 18 is rejected before
        // customerInfo is touched.
        if (AppDateUtils.getAge(edt_birthday.getText().toString()) < 18) {
            showMessage(R.string.err_chua_du_18_tuoi, 2);
            return;
        }


        String street = edt_address_detail.getText().toString().trim();
        customerInfo.custTypeId = customerType;
        customerInfo.custName = edt_full_name.getText().toString().trim();
        // The birth date is parsed and formatted again as dd/MM/yyyy with a midnight time added,
        // for example "05/03/1990" becomes "05/03/1990 00:00:00". The issue date only gets the
        // time suffix.
        customerInfo.birthDate = AppDateUtils.formatDateToString(AppDateUtils.parseStringToDateDDMMYYYY(edt_birthday.getText().toString()), "dd/MM/yyyy") + " 00:00:00";
        customerInfo.gender = genderType;
        customerInfo.documentTypeId = docType;
        customerInfo.documentNumber = edt_doc_number.getText().toString().trim();
        customerInfo.dateOfIssue = edt_issue_date.getText().toString() + " 00:00:00";
        customerInfo.placeOfIssue = edt_issue_place.getText().toString().trim();
        customerInfo.areaCode = areaCode;
        // Joins the detail with the area text, for example "12 Main St" and "C - D - P" give "12
        // Main St - C - D - P".
        customerInfo.areaName = street + " - " + edt_address_full.getText().toString().trim();
        customerInfo.street = street;
        customerInfo.phoneNumber = edt_phone_number.getText().toString().trim();
        customerInfo.email = edt_email.getText().toString().trim();
        // Fixed at 2 for every registration sent from this screen.
        customerInfo.actTypeId = 2;


        // Registration is sent only on the YES answer. The result comes back through
        // continueScreen.
        CommonUtils.showConfirmDiglog2Button(getActivity(), "", getString(R.string.confirm_message_save),
                getString(R.string.biometric_negative_button_text), getString(R.string.text_ok), type -> {
                    if (type == AppConstants.YES) {
                        mPresenter.registerPersonalInfo(customerInfo);

                    }

                });
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.edt_address_full, R.id.edt_birthday, R.id.edt_issue_date, R.id.edt_sex, R.id.edt_type_customer, R.id.edt_doc_type})
    @Optional
    public void CLickCombobox(View view) {
        // A new list dialog is made on each tap, and the tapped view's id decides which picker
        // opens.
        DialogList doc = new DialogList();
        switch (view.getId()) {
            case R.id.edt_type_customer:
                ArrayList<DialogListModel> listCustomer = new ArrayList<>();
                // When the list is null, types are requested and no dialog opens, so the user has
                // to tap again.
                if (listCustomerType == null) {
                    mPresenter.getCustomerType();
                } else {
                    for (CustomerType i : listCustomerType) {
                        listCustomer.add(new DialogListModel(i.getCustTypeId().toString(), i.getName()));
                    }
                    doc.show(getActivity(), listCustomer, getString(R.string.customer_type), getString(R.string.enter_text_search), item -> {
                        customerType = Integer.parseInt(item.id);
                        edt_type_customer.setText(item.name);

                        // Changing the customer type clears the document-type list and field and
                        // reloads them, so a document type from the previous customer type cannot
                        // remain selected.
                        listDocType.clear();
                        edt_doc_type.setText("");
                        mPresenter.getDocType(customerType);
                    });
                }
                break;

            case R.id.edt_sex:
                doc.show(getActivity(), listGender, getString(R.string.sex2), getString(R.string.enter_text_search), item -> {
                    // The "-1" entry clears the selection, setting genderType to an empty string
                    // instead of an id.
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

            case R.id.edt_birthday:
                // Both calendars open on the field's current text, and the chosen string is
                // written back unchanged.
                AppUtils.showCalendarDialog(getContext(), edt_birthday.getText().toString(), new CalendarListener() {
                    @Override
                    public void onChooseDone(String strDate) {
                        edt_birthday.setText(strDate);
                    }
                });
                break;

            case R.id.edt_issue_date:
                AppUtils.showCalendarDialog(getContext(), edt_issue_date.getText().toString(), new CalendarListener() {
                    @Override
                    public void onChooseDone(String strDate) {
                        edt_issue_date.setText(strDate);
                    }
                });
                break;

            case R.id.edt_address_full:
                // A new address dialog is made each time and gets the current areaCode. The place
                // names are passed in only when the field already shows an address.
                mDialogAddress = new DialogAddress();
                mDialogAddress.show(getActivity(), areaCode, this);
                if (!edt_address_full.getText().toString().isEmpty()) {
                    mDialogAddress.setProvinceField(provincial);
                    mDialogAddress.setDistrictField(district);
                    mDialogAddress.setCommuneField(commune);
                }


                break;

            case R.id.edt_doc_type:
                ArrayList<DialogListModel> listDoc = new ArrayList<>();
                // Document types depend on the customer type, so the picker refuses to open until
                // a customer type is shown.
                if (edt_type_customer.getText().toString().trim().length() == 0) {
                    showMessage(R.string.err_loai_kh, 2);
                    return;
                }
                // sendDocType can leave the list null, and then a tap requests it again instead of
                // opening the dialog.
                if (listDocType == null) {
                    mPresenter.getDocType(customerType);
                } else {
                    for (DocType i : listDocType) {
                        listDoc.add(new DialogListModel(i.getId().toString(), i.getVal()));
                    }
                    doc.show(getActivity(), listDoc, getString(R.string.customer_doc_type), getString(R.string.enter_text_search), item -> {
                        edt_doc_type.setText(item.name);
                        docType = Integer.parseInt(item.id);
                    });

                }

                break;
        }

    }

    private void openFileAccess() {
        // An AppConstants.NO answer opens the gallery, and any other answer launches the camera.
        CommonUtils.showConfirmDiglog2Button(getActivity(), "", getString(R.string.choose_message), getString(R.string.choose_img), getString(R.string.capture_img), type -> {
            if (type == AppConstants.NO) {
                openGallery();
            } else {
                captureImage();
            }

        });
    }

    public void openGallery() {
        // Asks for any image through a chooser. The result comes back under REQUEST_OPEN_FILE.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Choose"), REQUEST_OPEN_FILE);
    }

    public Uri getPhotoFile(Context context) {
        // The file name holds the current epoch milliseconds, so each capture gets its own file in
        // the external cache dir. The authority string must match the FileProvider declared for
        // the app, or getUriForFile throws.
        String savePath = "CMND" + new Date().getTime() + ".jpg";

        File file = new File(context.getExternalCacheDir(), savePath);

        return FileProvider.getUriForFile(context, "com.ralvano.agency" + ".provider", file);
    }

    public void captureImage() {
        try {
            // Create intent to take a picture and return control to the calling application
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Kept in a field because the camera result carries no URI. The grant flags let the
            // camera app write to the provider URI.
            mImageUri = getPhotoFile(getContext());
            i.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            // Sets a VM policy built with no checks enabled, replacing the process-wide VM policy
            // before the capture intent starts.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());

            // Start the image capture intent to take photo
            startActivityForResult(i, REQUEST_ID_IMAGE_CAPTURE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Reacts only to AppConstants.REQUEST_WRITE_EXTERNAL_PERMISSION and looks at the first
        // grant result alone, opening the image prompt on success.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == AppConstants.REQUEST_WRITE_EXTERNAL_PERMISSION) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openFileAccess();
            } else {
                showMessage(R.string.permission_write_external_denied, 2);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. For both sources an empty message from
        // FileUtil.validateFile means the file is accepted, and otherwise the message is shown.
        if (resultCode == Activity.RESULT_OK) {
            AttachFileModel attachFileModel = new AttachFileModel();
            switch (requestCode) {
                case REQUEST_ID_IMAGE_CAPTURE: {
                    String messValidate = FileUtil.validateFile(getContext(), mImageUri);
                    if (TextUtils.isEmpty(messValidate)) {
                        handleImage(mImageUri, attachFileModel, false);
                    } else {
                        showMessage(messValidate, 2);
                    }
                }
                break;

                case REQUEST_OPEN_FILE: {
                    // Gallery results carry their URI in the intent, while camera results use
                    // mImageUri saved before launch.
                    Uri uri = data.getData();
                    String messValidate = FileUtil.validateFile(getContext(), uri);
                    if (TextUtils.isEmpty(messValidate)) {
                        handleImage(uri, attachFileModel, true);
                    } else {
                        showMessage(messValidate, 2);
                    }
                }
                break;
            }
        }
    }

    private void handleImage(Uri uri, AttachFileModel attachFileModel, boolean isPickGallery) {
        try {
            // A camera image uses the URI's own path, and a gallery pick is resolved through
            // RealPathUtil.
            String path = uri.getPath();
            if (isPickGallery) {
                final String realPath = RealPathUtil.getPath(getContext(), uri);
                path = realPath;
            }
            // Stored now because the OCR reply arrives later, in onDataCMNDV2, which saves this
            // path as the front or back image path.
            this.pathPCR = path;
            // The async task turns the image URI into a string. A non-empty result is sent with
            // the URI to the presenter for recognition, and a null or empty one shows a read
            // error.
            BitmapAsynTaskV2 bitmapAsynTask = new BitmapAsynTaskV2(getContext(), uri, new BitmapAsynTaskCallbackV2() {
                @Override
                public void onBitmapAsynTaskCallback(String data) {
                    if (data != null && !data.isEmpty()) {
                        mPresenter.getInfoCMNDV2(data, uri);
                    } else {
                        showMessage(R.string.error_common_get_data_file, 2);
                    }
                }
            });
            bitmapAsynTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
            showMessage(R.string.error_common_select_file, 2);
        }
    }


    /**
     * Stores the picked names and code and shows them in commune, district, province order, for
     * example "C - D - P".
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
     * Keeps only entries whose getType() is "1" and appends them without clearing the list first.
     */
    @Override
    public void sendCustomerType(ArrayList<CustomerType> list) {
        // lay ds loai khach hang canhan
        for (CustomerType i : list) {
            if (i.getType().equals("1")) {
                listCustomerType.add(i);
            }
        }
        // If a type with code "VIE" exists and no order supplies a customer type, it becomes the
        // default and its document types are loaded at once.
        CustomerType[] contains = J8Arrays.stream(listCustomerType.toArray())
                .filter(o -> ((CustomerType) o).getCode() != null && ((CustomerType) o).getCode().equalsIgnoreCase("VIE")).toArray(CustomerType[]::new);
        // The match ignores case and takes the first such entry in list order.
        if (contains.length > 0 && (orderDetail == null || orderDetail.getCustomerTypeSelect() == null)) {
            customerType = contains[0].getCustTypeId();
            edt_type_customer.setText(contains[0].getName());
            listDocType.clear();
            edt_doc_type.setText("");
            mPresenter.getDocType(customerType);
        }

    }

    @Override
    public void sendDocType(ArrayList list) {
        // Empties the old list object, then points the field at the presenter's list. Later OCR
        // matching and the document-type dialog both use the new list.
        listDocType.clear();
        listDocType = list;
    }

    @Override
    public void continueScreen(int id) {

        // A positive id means registration succeeded. It is stored as custId, and the order or
        // plain contract-info screen opens under the same tag. Zero or a negative id shows a
        // generic error.
        if (id > 0) {
            customerInfo.custId = id;
            if ("SCREEN_SIGN_BY_ORDER".equals(function)) {
                gotoFragment("SCREEN_SIGN_NEW_CONTRACTINFO", ContractInfoFragment.newInstance("SCREEN_SIGN_BY_ORDER", "SCREEN_CUSTOMER_REGISTRATION_PERSIONAL", customerInfo, orderDetail));

            } else {
                gotoFragment("SCREEN_SIGN_NEW_CONTRACTINFO", ContractInfoFragment.newInstance("SCREEN_CUSTOMER_REGISTRATION_PERSIONAL", customerInfo));

            }

        } else {
            showMessage(R.string.error_common, 2);
        }

    }

    @Override
    public void onDataCMND(CMNDResponse.CMNDData.CMNDModel data) {
        try {

            // Chooses a side by substring: a document value containing "front" fills identity
            // fields, and one containing "back" fills only issue date and place.
            if (data.document != null && data.document.contains("front")) {

                edt_full_name.setText(data.name);
                // The birthday is converted from FORMAT_3 to FORMAT_2 and kept only if it then
                // parses. The back side's issue date is converted without that check.
                if (AppDateUtils.parseStringToDateDDMMYYYY(AppDateUtils.changeDateFormat(AppDateUtils.FORMAT_3, AppDateUtils.FORMAT_2, data.birthday)) != null) {
                    edt_birthday.setText(AppDateUtils.changeDateFormat(AppDateUtils.FORMAT_3, AppDateUtils.FORMAT_2, data.birthday));
                } else {
                    edt_birthday.setText("");
                }

                edt_doc_number.setText(data.id);

                if (!TextUtils.isEmpty(data.document)) {
                    if (listDocType != null) {
                        for (DocType docType : listDocType) {
                            // splitCode with true takes the text before the first underscore and
                            // compares it with fixed codes. The loop does not break, so the last
                            // matching list entry sets docType.
                            if ("CMND".equals(docType.getCode()) && "CMND".equals(splitCode(data.document, true))) {
                                this.docType = docType.getId();
                                edt_doc_type.setText(docType.getVal());
                            } else if ("TCC".equals(docType.getCode()) && "CCCD".equals(splitCode(data.document, true))) {
                                this.docType = docType.getId();
                                edt_doc_type.setText(docType.getVal());
                            } else if ("CMND".equals(docType.getCode()) && "CMCC".equals(splitCode(data.document, true))) {
                                this.docType = docType.getId();
                                edt_doc_type.setText(docType.getVal());
                            }

                        }

                    }
                }
                // When any of the three parts is empty, the address is left as it was.
                if (TextUtils.isEmpty(data.province) || TextUtils.isEmpty(data.district) || TextUtils.isEmpty(data.precinct)) {

                } else {
                    // Each value holds a code and a name around an underscore. The names are
                    // displayed and the codes joined into areaCode, so "01_P", "002_D" and
                    // "00003_C" give "C - D - P" and "0100200003".
                    provincial = splitCode(data.province, false);
                    district = splitCode(data.district, false);
                    commune = splitCode(data.precinct, false);
                    edt_address_full.setText(commune + " - " + district + " - " + provincial);
                    areaCode = splitCode(data.province, true) + splitCode(data.district, true) + splitCode(data.precinct, true);
                }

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

            } else if (data.document != null && data.document.contains("back")) {

                edt_issue_date.setText(AppDateUtils.changeDateFormat(AppDateUtils.FORMAT_3, AppDateUtils.FORMAT_2, data.issueDate));
                edt_issue_place.setText(data.issueBy);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDataCMNDV2(CMNDResponseV2 data, Uri uri) {
        try {DocType docTypeOCR_truoc = null;
             DocType docTypeOCR_sau = null;
            // Only idType 0 (front) and 1 (back) are handled, and any other value changes nothing.
            if (data.idType == 0)
            /*
                - 0 (CMND mặt trước)
                - 1 (CMND mặt sau)
                */ {


                edt_full_name.setText(data.name);
                if (AppDateUtils.parseStringToDateDDMMYYYY(AppDateUtils.changeDateFormat(AppDateUtils.FORMAT_3, AppDateUtils.FORMAT_2, data.birthday)) != null) {
                    edt_birthday.setText(AppDateUtils.changeDateFormat(AppDateUtils.FORMAT_3, AppDateUtils.FORMAT_2, data.birthday));
                } else {
                    edt_birthday.setText("");
                }

                edt_doc_number.setText(data.id);

                if (!TextUtils.isEmpty(data.document)) {
                    if (listDocType != null) {
                        for (DocType docType : listDocType) {
                            // Any of these five document values selects the list entry whose code
                            // is "CMND". The loop does not break, so the last such entry wins.
                            if ("OLD ID".equals(data.document) && "CMND".equals(docType.getCode())) {
                                this.docType = docType.getId();
                                edt_doc_type.setText(docType.getVal());
                                docTypeOCR_truoc = docType;
                            } else if ("NEW ID".equals(data.document) && "CMND".equals(docType.getCode())) {
                                this.docType = docType.getId();
                                edt_doc_type.setText(docType.getVal());
                                docTypeOCR_truoc = docType;
                            } else if ("PASSPORT".equals(data.document) && "CMND".equals(docType.getCode())) {
                                this.docType = docType.getId();
                                edt_doc_type.setText(docType.getVal());
                                docTypeOCR_truoc = docType;
                            } else if ("CMQĐ_12".equals(data.document) && "CMND".equals(docType.getCode())) {
                                this.docType = docType.getId();
                                edt_doc_type.setText(docType.getVal());
                                docTypeOCR_truoc = docType;
                            } else if ("BLX".equals(data.document) && "CMND".equals(docType.getCode())) {
                                this.docType = docType.getId();
                                edt_doc_type.setText(docType.getVal());
                                docTypeOCR_truoc = docType;
                            }
                        }

                    }
                }
                // Unlike onDataCMND, names come from separate fields and codes are concatenated
                // directly, for example "01", "002" and "00003" give "0100200003".
                if (TextUtils.isEmpty(data.province) || TextUtils.isEmpty(data.district) || TextUtils.isEmpty(data.precinct)) {

                } else {
                    provincial = data.provinceName;
                    district = data.districtName;
                    commune = data.precinctName;
                    edt_address_full.setText(commune + " - " + district + " - " + provincial);
                    areaCode = data.province + data.district + data.precinct;
                }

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


                // The matched document type is saved only when one was found, but the front path
                // is always saved from pathPCR.
                if (docTypeOCR_truoc != null) {
                    mPresenter.getDataManager().setOCRDocType_Truoc(docTypeOCR_truoc);
                }
                mPresenter.getDataManager().putPathOCR_Truoc(pathPCR);

                // Attached to customerInfo now, so the image travels with the record that
                // CLickView fills on submit.
                customerInfo.imageFront = uri;

            } else if (data.idType == 1) {

                edt_issue_date.setText(AppDateUtils.changeDateFormat(AppDateUtils.FORMAT_3, AppDateUtils.FORMAT_2, data.issueDate));
                edt_issue_place.setText(data.issueBy);
                // The back side matches document types the same way, but only to record them in
                // the data manager. docType and the field stay as they were.
                if (!TextUtils.isEmpty(data.document)) {
                    if (listDocType != null) {
                        for (DocType docType : listDocType) {
                            if ("OLD ID".equals(data.document) && "CMND".equals(docType.getCode())) {
                                docTypeOCR_sau = docType;
                            } else if ("NEW ID".equals(data.document) && "CMND".equals(docType.getCode())) {
                                docTypeOCR_sau = docType;
                            } else if ("PASSPORT".equals(data.document) && "CMND".equals(docType.getCode())) {
                                docTypeOCR_sau = docType;
                            } else if ("CMQĐ_12".equals(data.document) && "CMND".equals(docType.getCode())) {
                                docTypeOCR_sau = docType;
                            } else if ("BLX".equals(data.document) && "CMND".equals(docType.getCode())) {
                                docTypeOCR_sau = docType;
                            }
                        }

                    }
                }
                if (docTypeOCR_sau != null) {
                    mPresenter.getDataManager().setOCRDocType_Sau(docTypeOCR_sau);
                }

                // Saves pathPCR as the back path and attaches the URI as imageBack.
                mPresenter.getDataManager().putPathOCR_Sau(pathPCR);

                customerInfo.imageBack = uri;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String splitCode(String mix, boolean code) {
        try {
            // Splits on underscores. true returns the part before the first one, and false returns
            // the second part only, so "79_A" gives "79" or "A" and "a_b_c" gives "b". A null
            // input or a missing part is caught and gives "".
            String[] words = mix.split("[_]");
            if (code) {
                return words[0];
            }
            return words[1];
        } catch (Exception e) {
            return "";
        }
    }


    @Override
    public void onCheckPlateNumber(MessModel messModel) {
        // Code 1 shows the description in the success color, and any other code shows it in the
        // error color.
        if (messModel.code == 1) {
            tv_status_check_plate_number.setTextColor(getResources().getColor(R.color.successColor));
            tv_status_check_plate_number.setText(messModel.description);
        } else {
            tv_status_check_plate_number.setTextColor(getResources().getColor(R.color.errorColor));
            tv_status_check_plate_number.setText(messModel.description);
        }

        tv_status_check_plate_number.setVisibility(View.VISIBLE);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the presenter. A new one is made only when onCreateView runs again.
        mPresenter.onDetach();
    }

    @Override
    public void showAreaName(String areaName) {
        // Replaces only the displayed address text, while areaCode and the place names stay as
        // they were.
        edt_address_full.setText(areaName);
    }
}
