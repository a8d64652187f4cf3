/*
 * Collects the personal details of a business customer's legal representative or authorized
 * person, either while registering the business or while editing an existing customer. The screen
 * id in the arguments picks one of four modes. The two registration modes write into a shared
 * RegBusinessModel and chain from the representative screen either to an authorized-person screen
 * or straight to saving. The two change modes prefill the form from a DetailCustomerModel and hand
 * their values back through setDataUpdateCustomerInfo. Fields are typed, picked in dialogs, or
 * filled by onDataCMND and onDataCMNDV2 from a photographed ID card that handleImage encodes and
 * sends to the presenter. The presenter and the views inside the view stub exist only after
 * setUp's delayed task has run, so every handler that uses them depends on that order.
 */
package com.ralvano.agency.ui.customer.registerCustomerBusiness;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Optional;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.model.CustomerInfoModel;
import com.ralvano.agency.ui.area.DialogAddress;
import com.ralvano.agency.ui.area.DialogAddressCallback;
import com.ralvano.agency.ui.attachFile.AttachFileModel;
import com.ralvano.agency.ui.contract.contractInfo.ContractInfoFragment;
import com.ralvano.agency.ui.customer.model.UpdateCustomerInfo;
import com.ralvano.agency.ui.customer.model.detailCustomer.DetailCustomerModel;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CMNDResponse;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CMNDResponseV2;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.DocType;
import com.ralvano.agency.ui.signbyorder.OrderDetail;
import com.ralvano.agency.util.AppConstants;
import com.ralvano.agency.util.AppDateUtils;
import com.ralvano.agency.util.AppUtils;
import com.ralvano.agency.util.BitmapAsynTaskCallbackV2;
import com.ralvano.agency.util.BitmapAsynTaskV2;
import com.ralvano.agency.util.CommonUtils;
import com.ralvano.agency.util.dialog.DialogList;
import com.ralvano.agency.util.dialog.DialogListModel;
import com.ralvano.agency.util.dialog.GetListDataDemo;
import com.ralvano.agency.util.fileUtils.FileUtil;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

public class RepresentativesAuthorizedPersonFragment extends BaseFragment implements RegBusinessAuthView, DialogAddressCallback {

    /**
     * Bundle key for the screen id; setUp, the address picker and the save handlers compare the
     * stored value against four literal screen names.
     */
    public static String SCREEN_ID = "SCREEN_ID";
    /**
     * Bundle key for the DetailCustomerModel, which only the change-info factory puts into the
     * arguments.
     */
    public static String CUSTOMER_MODEL = "CUSTOMER_MODEL";

    /**
     * Area code of the address shown in edt_address_full on the registration screens. It is set by
     * the address dialog, an ID scan or an order, and is copied into the rep or auth area code
     * when the form is saved.
     */
    public String areaCode;
    /**
     * Area codes used by the change-info screens. They start from the customer model,
     * onAddressCallback updates them, and clickCombobox opens the address dialog at them.
     */
    public String areaCodeRep;
    public String areaCodeAuth;
    /**
     * Display names of the last picked or scanned province, district and commune. clickCombobox
     * feeds them back into the address dialog when the address field already holds text.
     */
    public String provincial;
    public String district;
    public String commune;
    /**
     * Request codes that onActivityResult uses to tell a camera capture from a gallery pick.
     */
    private static final int REQUEST_ID_IMAGE_CAPTURE = 1990;
    private static final int REQUEST_OPEN_FILE = 1993;
    /**
     * File Uri the camera is asked to write into. It is kept only in this field between
     * captureImage and onActivityResult, which reads the photo from it and ignores the camera's
     * result intent.
     */
    private Uri mImageUri;

    @BindView(R.id.llChooseAuth)
    LinearLayout llChooseAuth;
    @BindView(R.id.rdYes)
    RadioButton rdYes;
    @BindView(R.id.rdNo)
    RadioButton rdNo;
    @BindView(R.id.tv_type_customer)
    LinearLayout tv_type_customer;
    @BindView(R.id.edt_sex)
    protected TextInputEditText edt_sex;
    @BindView(R.id.edt_choose_id_card)
    TextInputEditText edt_choose_id_card;
    @BindView(R.id.edt_full_name)
    protected TextInputEditText edt_full_name;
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
    @BindView(R.id.edt_address_full)
    protected TextInputEditText edt_address_full;
    @BindView(R.id.edt_address_detail)
    protected TextInputEditText edt_address_detail;
    @BindView(R.id.edt_phone_number)
    protected TextInputEditText edt_phone_number;
    @BindView(R.id.edt_email)
    protected TextInputEditText edt_email;
    @BindView(R.id.lnl_button_view)
    protected LinearLayout lnl_button_view;
    @BindView(R.id.header_view)
    protected RelativeLayout header_view;
    @BindView(R.id.select_img_view)
    LinearLayout select_img_view;
    @BindView(R.id.wrPhone)
    protected TextInputLayout wrPhone;
    @BindView(R.id.llCustomerType)
    RelativeLayout llCustomerType;

    /**
     * Address picker; showDetailRep creates it lazily and each click on the address field replaces
     * it with a new one.
     */
    DialogAddress mDialogAddress;
    /**
     * Built by getInfoAuth after a successful save; while it exists, the date pickers also write
     * their dates into it.
     */
    public CustomerInfoModel customerInfo;
    /**
     * Document types stored by sendDocType. The field is null until then, so the doc-type dialog
     * and both scan handlers check it before use.
     */
    public ArrayList<DocType> listDocType;
    private RegBusinessAuthPresenterImpl<RegBusinessAuthView> mPresenter;
    /**
     * Shared registration model. The representative screen fills the rep fields and passes this
     * same instance to the authorized-person screen, which adds the auth fields before the whole
     * model is registered.
     */
    public RegBusinessModel businessModel;
    public String screenId = "";
    /**
     * Next-step fragment kept between presses of continue, so a later press refreshes the existing
     * authorized-person screen instead of building another one.
     */
    RepresentativesAuthorizedPersonFragment authorizedFragment;

    /**
     * Id of the chosen document type, as text. The doc-type dialog, an ID scan or the prefill
     * methods set it, and the save paths read it.
     */
    public String docType;
    /**
     * Whether an authorized person follows the representative. It is bound to rdYes, defaults to
     * true, and setUp pushes this default into the radio button.
     */
    public boolean haveAuth = true;
    private String function;
    private OrderDetail orderDetail;
    private DetailCustomerModel detailCustomerModel;
    /**
     * Gender id sent to the server. It holds a list id from GetListDataDemo or 1, 2, 3 from the
     * scan handlers, and becomes empty when the user clears the choice.
     */
    public String genderType;
    private static final int PERMISSION_ALL = 1;
    /**
     * Placeholder for the form body; setUp inflates it.
     */
    ViewStub viewStub;

    /**
     * Refreshes the flow, screen id and model of a reused instance without touching its arguments
     * bundle. CLickView calls it on the kept authorizedFragment.
     */
    public void update(String function, String screenId, RegBusinessModel mRegisterBusinessModel) {
        this.function = function;
        this.screenId = screenId;
        this.businessModel = mRegisterBusinessModel;
    }

    /**
     * Permissions checked before a photo is taken or picked; the camera is the only entry.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA
    };

    /**
     * Factory for the registration screens. The function string selects the later flow (order
     * signing, special-vehicle signing or the default), and the model is stored as a Serializable
     * under RegisterCustomerBusinessFragment's key.
     */
    public static RepresentativesAuthorizedPersonFragment newInstance(String function, String screenId, RegBusinessModel mRegisterBusinessModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(RegisterCustomerBusinessFragment.TAG_OBJ_BUSINESS, mRegisterBusinessModel);
        bundle.putString("FUNCTION", function);
        bundle.putString(SCREEN_ID, screenId);
        RepresentativesAuthorizedPersonFragment fragment = new RepresentativesAuthorizedPersonFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the factory above, but it also stores the OrderDetail under EXTRA_KEY1. setUp uses
     * the order to prefill the representative, and continueScreen forwards it to the contract
     * screen in the order-signing flow.
     */
    public static RepresentativesAuthorizedPersonFragment newInstance(String function, String screenId, RegBusinessModel mRegisterBusinessModel, OrderDetail orderDetail) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(RegisterCustomerBusinessFragment.TAG_OBJ_BUSINESS, mRegisterBusinessModel);
        bundle.putString("FUNCTION", function);
        bundle.putParcelable("EXTRA_KEY1", orderDetail);
        bundle.putString(SCREEN_ID, screenId);
        RepresentativesAuthorizedPersonFragment fragment = new RepresentativesAuthorizedPersonFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Factory for the change-info screens. It stores no function, so these screens never take the
     * signing branches.
     */
    public static RepresentativesAuthorizedPersonFragment newInstance(String screenId, DetailCustomerModel detailCustomerModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(CUSTOMER_MODEL, detailCustomerModel);
        bundle.putString(SCREEN_ID, screenId);
        RepresentativesAuthorizedPersonFragment fragment = new RepresentativesAuthorizedPersonFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds only the views present in the base layout; setUp binds again after inflating the
        // view stub to reach the views inside it.
        View parentView = inflater.inflate(getLayoutId(), container, false);
        setUnBinder(ButterKnife.bind(this, parentView));
        return parentView;
    }

    /**
     * Layout shared with the customer registration form; the person-specific fields come from the
     * view stub inside it.
     */
    protected int getLayoutId() {
        return R.layout.frm_register_customer;
    }

    @Override
    protected void setUp(View view) {
        // Runs 100 ms after setUp, once getView() is available. The presenter and the stub views
        // exist only after this task, so a click that arrives earlier sees a null presenter. An
        // exception anywhere inside skips the rest of the setup, including the doc-type request.
        new Handler().postDelayed(() -> {
            try {
                viewStub = (ViewStub) getView().findViewById(R.id.view_stub);
                // Inflating replaces the stub with its content, so ButterKnife is bound a second
                // time to reach the views just created.
                viewStub.inflate();
                setUnBinder(ButterKnife.bind(this, getView()));
                mPresenter = new RegBusinessAuthPresenterImpl<>(new AppDataManager(getContext()));
                mPresenter.onAttach(this);
                // Customer type selection is hidden, and the phone hint uses the variant without
                // the star, matching the optional phone check in the save paths.
                llCustomerType.setVisibility(View.GONE);
                wrPhone.setHint(getResources().getString(R.string.phone_no_star));
                // Document types are always requested for customer type 1, whichever screen is
                // shown.
                int custTypeId = 1;
                if (getArguments() != null) {
                    screenId = getArguments().getString(SCREEN_ID);
                    function = getArguments().getString("FUNCTION");
                    orderDetail = getArguments().getParcelable("EXTRA_KEY1");
                    businessModel = (RegBusinessModel) getArguments().getSerializable(RegisterCustomerBusinessFragment.TAG_OBJ_BUSINESS);
                    // Screen id picks the mode. Both registration screens show the ID-photo
                    // picker, and the representative one also shows the yes/no choice of an
                    // authorized person. Both change screens hide the header, the buttons and the
                    // customer type, then prefill from the customer model.
                    if (screenId.equals("SCREEN_CUSTOMER_REGISTRATION_BUSINESS_REPRESENTATIVES")) {
                        setTextToolBar(getResources().getString(R.string.representative));
                        select_img_view.setVisibility(View.VISIBLE);
                        llChooseAuth.setVisibility(View.VISIBLE);
                        rdYes.setChecked(haveAuth);
                        // Only the order-signing flow with an order present prefills the
                        // representative from that order.
                        if ("SCREEN_SIGN_BY_ORDER".equals(function) && orderDetail != null) {
                            showDetailRep(orderDetail);
                        }
                    } else if (screenId.equals("SCREEN_CUSTOMER_REGISTRATION_BUSINESS_AUTHORIZED_PERSON")) {
                        setTextToolBar(getResources().getString(R.string.authorized_person));
                        select_img_view.setVisibility(View.VISIBLE);
                    } else if (screenId.equals("SCREEN_CHANGE_CUSTOMER_INFO_REPROSENTATIVES")) {
                        header_view.setVisibility(View.GONE);
                        lnl_button_view.setVisibility(View.GONE);
                        tv_type_customer.setVisibility(View.GONE);
                        detailCustomerModel = (DetailCustomerModel) getArguments().getSerializable(CUSTOMER_MODEL);
                        // areaCode keeps the customer's own area. The person's area code goes into
                        // areaCodeRep or areaCodeAuth, where the address dialog opens on these
                        // screens.
                        areaCode = detailCustomerModel.areaCode;
                        areaCodeRep = detailCustomerModel.repAreaCode;
                        showDataRep();
                    } else if (screenId.equals("SCREEN_CHANGE_CUSTOMER_INFO_AUTHORIZED_PERSON")) {
                        header_view.setVisibility(View.GONE);
                        lnl_button_view.setVisibility(View.GONE);
                        tv_type_customer.setVisibility(View.GONE);
                        detailCustomerModel = (DetailCustomerModel) getArguments().getSerializable(CUSTOMER_MODEL);
                        areaCode = detailCustomerModel.areaCode;
                        areaCodeAuth = detailCustomerModel.authAreaCode;
                        showDataAuth();
                    }
                }
                // Until sendDocType stores a list, the doc-type dialog opens empty and scans leave
                // the document type unset.
                mPresenter.getDocType(custTypeId);
            } catch (Exception e) {

            }
        }, 100);
    }

    /**
     * Upper-case labels that the scan handlers compare the card's sex value against after
     * toUpperCase; any other value maps to the third gender id.
     */
    private final String MALE = "NAM", FEMALE = "NỮ";

    /**
     * Prefills the representative from an order. The gender label is found by matching the order's
     * gender against the ids from GetListDataDemo, and stays blank when no id matches.
     */
    private void showDetailRep(OrderDetail orderDetail) {
        genderType = orderDetail.getRepGender();
        ArrayList<DialogListModel> mArrayList = GetListDataDemo.getListSex(Objects.requireNonNull(getContext()));
        for (DialogListModel model : mArrayList) {
            if (model.id.equals(genderType)) {
                edt_sex.setText(model.name);
                break;
            }
        }
        edt_full_name.setText(orderDetail.getRepName());
        edt_birthday.setText(orderDetail.getRepBirthDate());
        edt_doc_number.setText(orderDetail.getRepIdentityNumber());
        edt_issue_date.setText(orderDetail.getRepDateOfIssue());
        edt_issue_place.setText(orderDetail.getRepPlaceOfIssue());
        // The order supplies only an area code, so the display name is looked up through
        // DialogAddress and written only when the lookup returns a non-empty name. areaCode is set
        // at once, before the lookup answers.
        if (orderDetail.getRepAreaCode() != null) {
            areaCode = orderDetail.getRepAreaCode();
            if (mDialogAddress == null) {
                mDialogAddress = new DialogAddress();
            }
            mDialogAddress.doGetAreaNameByAreaCode(areaName -> {
                if (!TextUtils.isEmpty(areaName)) {
                    edt_address_full.setText(areaName);
                }
            }, areaCode, getActivity());
        }
        edt_address_detail.setText(orderDetail.getRepStreet());
        edt_phone_number.setText(orderDetail.getRepPhoneNumber());
        edt_email.setText(orderDetail.getRepEmail());

    }

    /**
     * Opens the photo source choice when the camera permission is already held, and otherwise
     * requests it. The whole step sits behind API level 23, the level where runtime permissions
     * began.
     */
    @Optional
    @OnClick(R.id.edt_choose_id_card)
    public void chooseFile() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!hasPermissions(getContext(), PERMISSIONS)) {
                ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSION_ALL);
            } else {
                openFileAccess();
            }
        }
    }

    /**
     * Returns false at the first permission that is not granted; a null context or a null list
     * counts as all granted.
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
     * Two-button dialog: a NO answer opens the gallery, and any other answer opens the camera.
     */
    private void openFileAccess() {
        CommonUtils.showConfirmDiglog2Button(getActivity(), "", getString(R.string.choose_message), getString(R.string.choose_img), getString(R.string.capture_img), type -> {
            if (type == AppConstants.NO) {
                openGallery();
            } else {
                captureImage();
            }
        });
    }

    /**
     * Asks for any image through a chooser; the picked content Uri comes back under
     * REQUEST_OPEN_FILE.
     */
    public void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Choose"), REQUEST_OPEN_FILE);
    }

    /**
     * Creates the app-specific CAPTURE_APP folder when needed and asks the camera to write a new
     * file in it. Any failure is only logged, and then no camera opens.
     */
    public void captureImage() {
        try {
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File dir = getContext().getExternalFilesDir("CAPTURE_APP");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The name embeds the current time in milliseconds, giving CMND<millis>.jpg, so each
            // capture gets its own file.
            String savePath = dir.getAbsolutePath() + "/CMND" + new Date().getTime() + ".jpg";
            File imgFile = new File(savePath);
            mImageUri = Uri.fromFile(imgFile);
            i.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            startActivityForResult(i, REQUEST_ID_IMAGE_CAPTURE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reopens the photo choice only for results carrying
     * AppConstants.REQUEST_WRITE_EXTERNAL_PERMISSION, and only when the first permission in the
     * result was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == AppConstants.REQUEST_WRITE_EXTERNAL_PERMISSION) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openFileAccess();
            } else {
                showMessage(R.string.permission_write_external_denied, 2);
            }
        }
    }

    /**
     * Only RESULT_OK is handled, so a cancelled camera or gallery changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            final AttachFileModel attachFileModel = new AttachFileModel();
            switch (requestCode) {
                case REQUEST_ID_IMAGE_CAPTURE:
                    // FileUtil.validateFile returns an empty message for an acceptable file and a
                    // user-facing reason otherwise; the reason is shown as is.
                    String messValidate = FileUtil.validateFile(getContext(), mImageUri);
                    if (TextUtils.isEmpty(messValidate)) {
                        handleImage(mImageUri, attachFileModel, false);
                    } else {
                        showMessage(messValidate, 2);
                    }
                    break;
                case REQUEST_OPEN_FILE:
                    // Gallery results carry the picked Uri in the returned intent, unlike the
                    // camera, which wrote to mImageUri.
                    Uri uri = data.getData();
                    messValidate = FileUtil.validateFile(getContext(), uri);
                    if (TextUtils.isEmpty(messValidate)) {
                        handleImage(uri, attachFileModel, true);
                    } else {
                        showMessage(messValidate, 2);
                    }
                    break;
            }
        }
    }

    /**
     * Encodes the image in a BitmapAsynTaskV2. When the encoded string is non-empty, it goes to
     * the presenter's V2 ID-card reading. A null or empty result, or a failure to start the task,
     * shows an error message instead.
     */
    private void handleImage(Uri uri, AttachFileModel attachFileModel, boolean isPickGallery) {
        try {
            BitmapAsynTaskV2 mBitmapAsynTask = new BitmapAsynTaskV2(getContext(), uri, new BitmapAsynTaskCallbackV2() {
                @Override
                public void onBitmapAsynTaskCallback(String encode) {
                    if (encode != null && !encode.isEmpty()) {
                        mPresenter.getInfoCMNDV2(encode);
                    } else {
                        showMessage(R.string.error_common_get_data_file, 2);
                    }
                }
            });
            mBitmapAsynTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
            showMessage(R.string.error_common_select_file, 2);
        }
    }

    /**
     * Prefills the form from the representative fields of the customer model. The address field
     * gets the stored area name directly, so no lookup runs, and the gender label is found by
     * matching ids as in showDetailRep.
     */
    private void showDataRep() {
        genderType = detailCustomerModel.repGender;
        ArrayList<DialogListModel> mArrayList = GetListDataDemo.getListSex(Objects.requireNonNull(getContext()));
        for (DialogListModel model : mArrayList) {
            if (model.id.equals(genderType)) {
                edt_sex.setText(model.name);
                break;
            }
        }
        edt_full_name.setText(detailCustomerModel.repName);
        edt_birthday.setText(detailCustomerModel.repBirthDate);
        edt_doc_number.setText(detailCustomerModel.repIdentityNumber);
        edt_doc_type.setText(detailCustomerModel.repIdentityTypeName);
        docType = "" + detailCustomerModel.repIdentityTypeId;
        edt_issue_date.setText(detailCustomerModel.repDateOfIssue);
        edt_issue_place.setText(detailCustomerModel.repPlaceOfIssue);
        edt_address_full.setText(detailCustomerModel.repAreaName);
        edt_address_detail.setText(detailCustomerModel.repStreet);
        edt_phone_number.setText(detailCustomerModel.repPhoneNumber);
        edt_email.setText(detailCustomerModel.repEmail);
    }

    /**
     * Same prefill as showDataRep, but from the authorized-person fields of the customer model.
     */
    private void showDataAuth() {
        genderType = detailCustomerModel.authGender;
        ArrayList<DialogListModel> mArrayList = GetListDataDemo.getListSex(Objects.requireNonNull(getContext()));
        for (DialogListModel model : mArrayList) {
            if (model.id.equals(genderType)) {
                edt_sex.setText(model.name);
                break;
            }
        }
        edt_full_name.setText(detailCustomerModel.authName);
        edt_birthday.setText(detailCustomerModel.authBirthDate);
        edt_doc_number.setText(detailCustomerModel.authIdentityNumber);
        edt_doc_type.setText(detailCustomerModel.authIdentityTypeName);
        docType = "" + detailCustomerModel.authIdentityTypeId;
        edt_issue_date.setText(detailCustomerModel.authDateOfIssue);
        edt_issue_place.setText(detailCustomerModel.authPlaceOfIssue);
        edt_address_full.setText(detailCustomerModel.authAreaName);
        edt_address_detail.setText(detailCustomerModel.authStreet);
        edt_phone_number.setText(detailCustomerModel.authPhoneNumber);
        edt_phone_number.setText(detailCustomerModel.authPhoneNumber);
        edt_email.setText(detailCustomerModel.authEmail);
    }

    /**
     * Only rdYes is bound, so haveAuth simply follows its checked state, and unchecking it records
     * that no authorized person follows.
     */
    @OnCheckedChanged(R.id.rdYes)
    @Optional
    public void radioGroupCheck(RadioButton radioButton, boolean isChecked) {
        haveAuth = isChecked;
    }

    /**
     * Opens the picker that matches the clicked field. Each picker writes both the visible text
     * and the hidden value that the save paths read.
     */
    @OnClick({R.id.edt_birthday, R.id.edt_sex, R.id.edt_doc_type, R.id.edt_issue_date, R.id.edt_address_full})
    @Optional
    public void clickCombobox(View view) {
        DialogList doc = new DialogList();
        switch (view.getId()) {
            case R.id.edt_doc_type:
                ArrayList<DialogListModel> mArrayList = new ArrayList<>();
                // listDocType is null until sendDocType has run; the list is left empty then.
                if (listDocType != null)
                for (DocType i : listDocType) {
                    // Ids are turned into text so that the chosen item's id can go straight into
                    // docType.
                    mArrayList.add(new DialogListModel(i.getId().toString(), (i.getVal())));
                }
                doc.show(getActivity(), mArrayList, getString(R.string.customer_doc_type), getString(R.string.enter_text_search), item -> {
                    edt_doc_type.setText(item.name);
                    docType = item.id;
                });
                break;
            case R.id.edt_birthday:
                // The picked date string is shown as returned. When customerInfo exists, the date
                // is also stored there with a midnight suffix, so a picked date D is stored as D
                // 00:00:00.
                AppUtils.showCalendarDialog(getContext(), edt_birthday.getText().toString(), strDate -> {
                    if (customerInfo != null)
                        customerInfo.birthDate = strDate + " 00:00:00";
                    edt_birthday.setText(strDate);
                });
                break;
            case R.id.edt_issue_date:
                AppUtils.showCalendarDialog(getContext(), edt_issue_date.getText().toString(), strDate -> {
                    if (customerInfo != null)
                        customerInfo.dateOfIssue = strDate + " 00:00:00";
                    edt_issue_date.setText(strDate);
                });
                break;
            case R.id.edt_address_full:
                // The dialog opens at the person's own area code on the change screens and at
                // areaCode otherwise. The last known names are restored into it only when the
                // address field already shows an address.
                mDialogAddress = new DialogAddress();
                if (screenId.equals("SCREEN_CHANGE_CUSTOMER_INFO_REPROSENTATIVES")){
                    mDialogAddress.show(getActivity(), areaCodeRep, this);
                    if (!edt_address_full.getText().toString().isEmpty()) {
                        mDialogAddress.setProvinceField(provincial);
                        mDialogAddress.setDistrictField(district);
                        mDialogAddress.setCommuneField(commune);
                    }
                }else if (screenId.equals("SCREEN_CHANGE_CUSTOMER_INFO_AUTHORIZED_PERSON")){
                    mDialogAddress.show(getActivity(), areaCodeAuth, this);
                    if (!edt_address_full.getText().toString().isEmpty()) {
                        mDialogAddress.setProvinceField(provincial);
                        mDialogAddress.setDistrictField(district);
                        mDialogAddress.setCommuneField(commune);
                    }
                }else {
                    mDialogAddress.show(getActivity(), areaCode, this);
                    if (!edt_address_full.getText().toString().isEmpty()) {
                        mDialogAddress.setProvinceField(provincial);
                        mDialogAddress.setDistrictField(district);
                        mDialogAddress.setCommuneField(commune);
                    }
                }
                break;
            case R.id.edt_sex:
                ArrayList<DialogListModel> mArrList2 = GetListDataDemo.getListSex(Objects.requireNonNull(getContext()));
                doc.show(getActivity(), mArrList2, getString(R.string.sex2), getString(R.string.enter_text_search), item -> {
                    // The -1 item means no selection; it clears both the label and genderType.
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
     * Validates the form in a fixed order and stops at the first failure, showing its message. It
     * then writes the fields into businessModel as representative or authorized person, depending
     * on the screen id.
     */
    @OnClick({R.id.btn_continue})
    @Optional
    public void CLickView() {

        if (validateText(edt_full_name, R.string.err_ten_kh))
            return;
        if (validateText(edt_birthday, R.string.err_ngay_sinh))
            return;
        if (validateText(edt_doc_type, R.string.err_loai_giay_to))
            return;
        if (validateText(edt_doc_number, R.string.err_so_giay_to))
            return;
        if (validateText(edt_issue_date, R.string.err_ngay_cap))
            return;
        if (validateText(edt_issue_place, R.string.err_noi_cap))
            return;
        if (validateText(edt_address_full, R.string.err_area))
            return;
        if (validateText(edt_address_detail, R.string.err_dia_chi_chi_tiet))
            return;
        // Phone and email are optional; each is checked only when filled in.
        if (edt_phone_number.getText().toString().length() > 0 && !CommonUtils.isPhoneNumberValid(edt_phone_number.getText().toString().trim())) {
            showMessage(R.string.notice_false_phone_number, 2);
            edt_phone_number.requestFocus();
            return;
        }

        if (!TextUtils.isEmpty(edt_email.getText().toString().trim()) && !CommonUtils.isEmailValid(edt_email.getText().toString().trim())) {
            showMessage(R.string.notice_false_email, 2);
            edt_email.requestFocus();
            return;
        }

        // Birthday and issue date are rejected when AppDateUtils.validateInputDateWithCurrentDate
        // reports true for them, and getAge must give at least 18.
        if (AppDateUtils.validateInputDateWithCurrentDate(edt_birthday.getText().toString())) {
            showMessage(R.string.err_ngay_sinh_vuot_qua, 2);
            return;
        }

        if (AppDateUtils.validateInputDateWithCurrentDate(edt_issue_date.getText().toString())) {
            showMessage(R.string.err_ngay_cap_vuot_qua, 2);
            return;
        }

        if (AppDateUtils.getAge(edt_birthday.getText().toString()) < 18) {
            showMessage(R.string.err_chua_du_18_tuoi, 2);
            return;
        }

        String name = edt_full_name.getText().toString().trim();
        String birthDate = edt_birthday.getText().toString().trim();
        String docNumber = edt_doc_number.getText().toString().trim();
        String dateOfIssue = edt_issue_date.getText().toString();
        String placeOfIsue = edt_issue_place.getText().toString().trim();
        String street = edt_address_detail.getText().toString().trim();
        // Full address text puts the street first, then the picked area; a street "12 A" and an
        // area "C - D - P" give "12 A - C - D - P".
        String areaName = street + " - " + edt_address_full.getText().toString();
        String email = edt_email.getText().toString().trim();
        String phoneNumber = edt_phone_number.getText().toString().trim();
        // Dates are stored with " 00:00:00" appended, so a date D becomes D 00:00:00.
        if (screenId.equals("SCREEN_CUSTOMER_REGISTRATION_BUSINESS_REPRESENTATIVES")) {
            businessModel.setRepName(name);
            businessModel.setRepBirthDate(birthDate + " 00:00:00");
            businessModel.setRepGender(genderType);
            businessModel.setRepIdentityTypeId(docType);
            businessModel.setRepIdentityNumber(docNumber);
            businessModel.setRepDateOfIssue(dateOfIssue + " 00:00:00");
            businessModel.setRepPlaceOfIssue(placeOfIsue);
            businessModel.setRepAreaCode(areaCode);
            businessModel.setRepAreaName(areaName);
            businessModel.setRepStreet(street);
            businessModel.setRepEmail(email);
            businessModel.setRepPhoneNumber(phoneNumber);

            // The next screen is built once, carrying the order in the order-signing flow; later
            // presses only refresh it through update.
            if (authorizedFragment == null) {
                if ("SCREEN_SIGN_BY_ORDER".equals(function))
                    authorizedFragment = RepresentativesAuthorizedPersonFragment.newInstance(function, "SCREEN_CUSTOMER_REGISTRATION_BUSINESS_AUTHORIZED_PERSON", businessModel, orderDetail);
                else
                    authorizedFragment = RepresentativesAuthorizedPersonFragment.newInstance(function, "SCREEN_CUSTOMER_REGISTRATION_BUSINESS_AUTHORIZED_PERSON", businessModel);
            } else {
                authorizedFragment.update(function, "SCREEN_CUSTOMER_REGISTRATION_BUSINESS_AUTHORIZED_PERSON", businessModel);
            }
            // With an authorized person the flow moves on to that screen. Without one, the model
            // is registered here once the user confirms.
            if (haveAuth) {

                gotoFragment("SCREEN_CUSTOMER_REGISTRATION_BUSINESS_AUTHORIZED_PERSON", authorizedFragment);
            } else {
                if ("SCREEN_SIGN_NEW_SPECIALIZED_VEHICLE".equals(function)) {
                    businessModel.setIsSpecial("1");//Ký hợp đồng cho xe đặc chuẩn
                }
                CommonUtils.showConfirmDiglog2Button(getActivity(), "", getString(R.string.confirm_message_save), getString(R.string.biometric_negative_button_text), getString(R.string.text_ok), type -> {
                    if (type == AppConstants.YES) {
                        mPresenter.registerCustomerEnterprise(businessModel);
                    }
                });
            }
        } else if ("SCREEN_CUSTOMER_REGISTRATION_BUSINESS_AUTHORIZED_PERSON".equals(screenId)) {
            // The authorized-person screen adds its fields to the same model, sets act type 2 and
            // registers the whole model after confirmation.
            businessModel.setAuthName(name);
            businessModel.setAuthBirthDate(birthDate + " 00:00:00");
            businessModel.setAuthGender(genderType);
            businessModel.setAuthIdentityTypeId(docType);
            businessModel.setAuthIdentityNumber(docNumber);
            businessModel.setAuthDateOfIssue(dateOfIssue + " 00:00:00");
            businessModel.setAuthPlaceOfIssue(placeOfIsue);
            businessModel.setAuthAreaCode(areaCode);
            businessModel.setAuthAreaName(areaName);
            businessModel.setAuthStreet(street);
            businessModel.setAuthEmail(email);
            businessModel.setAuthPhoneNumber(phoneNumber);
            businessModel.setActTypeId(2);
            if ("SCREEN_SIGN_NEW_SPECIALIZED_VEHICLE".equals(function)) {
                businessModel.setIsSpecial("1");//Ký hợp đồng cho xe đặc chuẩn
            }
            CommonUtils.showConfirmDiglog2Button(getActivity(), "", getString(R.string.confirm_message_save), getString(R.string.biometric_negative_button_text), getString(R.string.text_ok), type -> {
                if (type == AppConstants.YES) {
                    mPresenter.registerCustomerEnterprise(businessModel);
                }
            });
        }
    }

    /**
     * Cancel goes back without writing anything into businessModel.
     */
    @OnClick({R.id.btn_cancel})
    @Optional
    public void CLickViewCancel(View view) {
        backFragment();
    }

    /**
     * Bound to the same btn_continue id as CLickView; when the presenter exists, it calls
     * saveNewInfoCustommer with null.
     */
    @OnClick({R.id.btn_continue})
    @Optional
    public void CLickViewSave(View view) {
        if (mPresenter != null)
            mPresenter.saveNewInfoCustommer(null);
    }

    /**
     * Builds customerInfo for the contract screen from the visible fields and the new customer id.
     * The document type is fixed at 1 here, and the dates get the midnight suffix.
     */
    public void getInfoAuth(int id) {
        customerInfo = new CustomerInfoModel();
        customerInfo.custId = id;
        customerInfo.custName = edt_full_name.getText().toString().trim();
        customerInfo.birthDate = edt_birthday.getText().toString() + " 00:00:00";
        customerInfo.gender = genderType;
        customerInfo.documentTypeId = 1;
        customerInfo.documentNumber = edt_doc_number.getText().toString().trim();
        customerInfo.dateOfIssue = edt_issue_date.getText().toString() + " 00:00:00";
        customerInfo.placeOfIssue = edt_issue_place.getText().toString().trim();
        customerInfo.areaCode = areaCode;
        customerInfo.areaName = edt_address_full.getText().toString().trim();
        customerInfo.street = edt_address_detail.getText().toString().trim();
        customerInfo.phoneNumber = edt_phone_number.getText().toString().trim();
        customerInfo.email = edt_email.getText().toString().trim();
        // Integer.parseInt throws when the model's customer type id is null or not a number.
        customerInfo.custTypeId = Integer.parseInt(businessModel.getCustTypeId());
        // authName is copied from businessModel only on the authorized-person screen; on any other
        // screen it is null.
        if ("SCREEN_CUSTOMER_REGISTRATION_BUSINESS_AUTHORIZED_PERSON".equals(screenId)) {
            customerInfo.authName = businessModel.getAuthName();
        } else {
            customerInfo.authName = null;
        }
    }

    /**
     * Stores the picked names and code. On the change screens it also updates the per-person code
     * and the customer model, which setDataUpdateCustomerInfo later reads.
     */
    @Override
    public void onAddressCallback(String provincial, String district, String commune, String areaCode) {
        this.provincial = provincial;
        this.district = district;
        this.commune = commune;
        this.areaCode = areaCode;
        if (screenId.equals("SCREEN_CHANGE_CUSTOMER_INFO_REPROSENTATIVES")){
            areaCodeRep = areaCode;
            detailCustomerModel.repAreaCode = areaCode;
        }else if (screenId.equals("SCREEN_CHANGE_CUSTOMER_INFO_AUTHORIZED_PERSON")){
            areaCodeAuth = areaCode;
            detailCustomerModel.authAreaCode = areaCode;
        }
        // Text order is commune - district - province, the same order the scan handlers use.
        edt_address_full.setText(commune + " - " + district + " - " + provincial);
    }

    /**
     * Receives the new customer's id. A positive id builds customerInfo and opens the contract
     * screen for the current flow; zero or less shows a generic error.
     */
    @Override
    public void continueScreen(int id) {
        if (id > 0) {
            getInfoAuth(id);
            if ("SCREEN_SIGN_NEW_SPECIALIZED_VEHICLE".equals(function)) {//Luồng ký xe đặc chuẩn
                gotoFragment("SCREEN_SIGN_NEW_CONTRACTINFO", ContractInfoFragment.newInstance("SCREEN_SIGN_NEW_SPECIALIZED_VEHICLE", customerInfo));
            } else if ("SCREEN_SIGN_BY_ORDER".equals(function)) {
                gotoFragment("SCREEN_SIGN_NEW_CONTRACTINFO", ContractInfoFragment.newInstance(function, "SCREEN_CUSTOMER_REGISTRATION_BUSINESS", customerInfo, orderDetail));
            } else {
                gotoFragment("SCREEN_SIGN_NEW_CONTRACTINFO", ContractInfoFragment.newInstance("SCREEN_CUSTOMER_REGISTRATION_BUSINESS", customerInfo));
            }
        } else {
            showMessage(R.string.error_common, 2);
        }
    }

    /**
     * Keeps the list as given; the doc-type dialog and both scan handlers read its entries as
     * DocType.
     */
    @Override
    public void sendDocType(ArrayList list) {
        listDocType = list;
    }

    /**
     * Returns true when the trimmed field is empty, meaning validation failed. It also shows the
     * message and focuses the field, so callers only need to return.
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
     * Copies the edited fields into mUpdateCustomerInfo for tab 1 (representative) or tab 2
     * (authorized person) and returns the same object. It returns null when validation fails.
     */
    public UpdateCustomerInfo setDataUpdateCustomerInfo(UpdateCustomerInfo mUpdateCustomerInfo, int tabnumber) {
        switch (tabnumber) {
            case 1:
                // The representative tab is always validated; null tells the caller to stop.
                if (!checkValidateWhenEditInfo(1)) {
                    return null;
                }
                if (edt_full_name.getText() != null && !edt_full_name.getText().toString().trim().equals(""))
                    mUpdateCustomerInfo.repName = edt_full_name.getText().toString().trim();

                if (edt_birthday.getText() != null && !edt_birthday.getText().toString().trim().equals(""))
                    mUpdateCustomerInfo.repBirthDate = AppDateUtils.formatDateToString(AppDateUtils.parseStringToDateDDMMYYYY(edt_birthday.getText().toString().trim()), "dd/MM/yyyy") + " 00:00:00";

                // Gender and document type are written even when empty, and "" + docType turns a
                // null docType into the text null.
                mUpdateCustomerInfo.repGender = genderType;

                mUpdateCustomerInfo.repIdentityTypeId = "" + docType;

                if (edt_doc_number.getText() != null && !edt_doc_number.getText().toString().trim().equals(""))
                    mUpdateCustomerInfo.repIdentityNumber = edt_doc_number.getText().toString().trim();

                if (edt_issue_date.getText() != null && !edt_issue_date.getText().toString().trim().equals(""))
                    mUpdateCustomerInfo.repDateOfIssue = edt_issue_date.getText().toString().trim() + " 00:00:00";

                if (edt_issue_place.getText() != null && !edt_issue_place.getText().toString().trim().equals(""))
                    mUpdateCustomerInfo.repPlaceOfIssue = edt_issue_place.getText().toString().trim();

                // A cleared address empties both the area name and the area code. Otherwise the
                // code comes from detailCustomerModel, which onAddressCallback keeps current.
                if (edt_address_full.getText() != null && !edt_address_full.getText().toString().trim().equals("")) {
                    mUpdateCustomerInfo.repAreaName = edt_address_full.getText().toString().trim();
                    mUpdateCustomerInfo.repAreaCode = detailCustomerModel.repAreaCode;
                } else {
                    mUpdateCustomerInfo.repAreaName = "";
                    mUpdateCustomerInfo.repAreaCode =  "";
                }

                if (edt_address_detail.getText() != null && !edt_address_detail.getText().toString().trim().equals(""))
                    mUpdateCustomerInfo.repStreet = edt_address_detail.getText().toString().trim();

                if (edt_phone_number.getText() != null && !edt_phone_number.getText().toString().trim().equals(""))
                    mUpdateCustomerInfo.repPhoneNumber = edt_phone_number.getText().toString().trim();

                if (edt_email.getText() != null && !edt_email.getText().toString().trim().equals(""))
                    mUpdateCustomerInfo.repEmail = edt_email.getText().toString().trim();
                break;
            case 2:
                // Validation runs only when some field of the authorized person has been filled
                if (
                        Objects.requireNonNull(edt_full_name.getText()).toString().trim().length() > 0 ||
                                Objects.requireNonNull(edt_birthday.getText()).toString().trim().length() > 0 ||
                                Objects.requireNonNull(edt_doc_type.getText()).toString().trim().length() > 0 ||
                                Objects.requireNonNull(edt_doc_number.getText()).toString().trim().length() > 0 ||
                                Objects.requireNonNull(edt_issue_date.getText()).toString().trim().length() > 0 ||
                                Objects.requireNonNull(edt_issue_place.getText()).toString().trim().length() > 0 ||
                                Objects.requireNonNull(edt_address_full.getText()).toString().trim().length() > 0 ||
                                Objects.requireNonNull(edt_address_detail.getText()).toString().trim().length() > 0 ||
                                Objects.requireNonNull(edt_phone_number.getText()).toString().trim().length() > 0
                ) {
                    // Email is not part of the check above, so a form holding only an email skips
                    // validation and the email is still written.
                    if (!checkValidateWhenEditInfo(2)) {
                        return null;
                    }
                }
                if (edt_full_name.getText() != null && !edt_full_name.getText().toString().trim().equals(""))
                    mUpdateCustomerInfo.authName = edt_full_name.getText().toString().trim();

                if (edt_birthday.getText() != null && !edt_birthday.getText().toString().trim().equals(""))
                    mUpdateCustomerInfo.authBirthDate = AppDateUtils.formatDateToString(AppDateUtils.parseStringToDateDDMMYYYY(edt_birthday.getText().toString().trim()), "dd/MM/yyyy") + " 00:00:00";

                mUpdateCustomerInfo.authGender = genderType;

                mUpdateCustomerInfo.authIdentityTypeId = "" + docType;

                if (edt_doc_number.getText() != null && !edt_doc_number.getText().toString().trim().equals(""))
                    mUpdateCustomerInfo.authIdentityNumber = edt_doc_number.getText().toString().trim();

                if (edt_issue_date.getText() != null && !edt_issue_date.getText().toString().trim().equals(""))
                    mUpdateCustomerInfo.authDateOfIssue = edt_issue_date.getText().toString().trim() + " 00:00:00";

                if (edt_issue_place.getText() != null && !edt_issue_place.getText().toString().trim().equals(""))
                    mUpdateCustomerInfo.authPlaceOfIssue = edt_issue_place.getText().toString().trim();

                if (edt_address_full.getText() != null && !edt_address_full.getText().toString().trim().equals("")) {
                    mUpdateCustomerInfo.authAreaName = edt_address_full.getText().toString().trim();
                    mUpdateCustomerInfo.authAreaCode = detailCustomerModel.authAreaCode;
                } else {
                    mUpdateCustomerInfo.authAreaName = "";
                    mUpdateCustomerInfo.authAreaCode = "";
                }

                if (edt_address_detail.getText() != null && !edt_address_detail.getText().toString().trim().equals(""))
                    mUpdateCustomerInfo.authStreet = edt_address_detail.getText().toString().trim();

                if (edt_phone_number.getText() != null && !edt_phone_number.getText().toString().trim().equals(""))
                    mUpdateCustomerInfo.authPhoneNumber = edt_phone_number.getText().toString().trim();

                if (edt_email.getText() != null && !edt_email.getText().toString().trim().equals(""))
                    mUpdateCustomerInfo.authEmail = edt_email.getText().toString().trim();
                break;
        }
        // Any other tab number returns the object unchanged.
        return mUpdateCustomerInfo;
    }

    /**
     * Edit-mode version of CLickView's checks. It uses the full-name message, the DDMMYYYY variant
     * for the birthday and a separate age message per tab; key 1 is the representative and key 2
     * the authorized person.
     */
    private boolean checkValidateWhenEditInfo(int key) {
        if (validateText(edt_full_name, R.string.notice_full_name) ||
                validateText(edt_birthday, R.string.err_ngay_sinh) ||
                validateText(edt_doc_type, R.string.err_loai_giay_to) ||
                validateText(edt_doc_number, R.string.err_so_giay_to) ||
                validateText(edt_issue_date, R.string.err_ngay_cap) ||
                validateText(edt_issue_place, R.string.err_noi_cap) ||
                validateText(edt_address_full, R.string.err_area) ||
                validateText(edt_address_detail, R.string.err_dia_chi_chi_tiet)
        )
            return false;

        String email = edt_email.getText().toString().trim();
        String birthday = edt_birthday.getText().toString().trim();
        String dateOfIssue = edt_issue_date.getText().toString().trim();
        String phoneNum = edt_phone_number.getText().toString().trim();

        if (AppDateUtils.validateInputDateWithCurrentDateDDMMYYYY(birthday)) {
            showMessage(R.string.err_ngay_sinh_vuot_qua, 2);
            return false;
        }

        // An age of 17 or less fails, and the key picks the representative or authorized-person
        // message.
        if (AppDateUtils.getAge(birthday) <= 17) {
            if (key == 1) {
                showMessage(R.string.err_year_old_rep, 2);
            } else if (key == 2) {
                showMessage(R.string.err_year_old_auth, 2);
            }
            return false;
        }

        if (AppDateUtils.validateInputDateWithCurrentDate(dateOfIssue)) {
            showMessage(R.string.err_ngay_cap_vuot_qua, 2);
            return false;
        }

        // The phone check reports through callbacks, one for a wrong length and one for a wrong
        // format, and each callback focuses the phone field.
        if (phoneNum.length() > 0 && !CommonUtils.isPhoneNumberValidate(phoneNum, new CommonUtils.phoneValidateCallback() {
            @Override
            public void lengthValidate() {
                showMessage(R.string.notice_false_phone_number_length, 2);
                edt_phone_number.requestFocus();
            }

            @Override
            public void formatValidate() {
                showMessage(R.string.notice_false_phone_number, 2);
                edt_phone_number.requestFocus();
            }
        }))
            return false;

        if (!TextUtils.isEmpty(email) && !CommonUtils.isEmailValid(email)) {
            showMessage(R.string.notice_false_email, 2);
            return false;
        }
        return true;
    }

    /**
     * Fills the form from a first-version scan. A document string containing front supplies name,
     * birthday, number, type, address and sex; one containing back supplies issue date and place.
     * Exceptions are logged and keep whatever was already set.
     */
    @Override
    public void onDataCMND(CMNDResponse.CMNDData.CMNDModel data) {
        try {
            if (data.document != null && data.document.contains("front")) {
                edt_full_name.setText(data.name);
                // Birthday arrives in FORMAT_3 and is shown in FORMAT_2.
                edt_birthday.setText(AppDateUtils.changeDateFormat(AppDateUtils.FORMAT_3, AppDateUtils.FORMAT_2, data.birthday));
                edt_doc_number.setText(data.id);
                // The part before the underscore in the document string picks the type: CMND and
                // CMCC map to the entry coded CMND, and CCCD maps to the entry coded TCC. The loop
                // never stops early, so when several entries match, the last one wins.
                if (!TextUtils.isEmpty(data.document) && listDocType != null) {
                    for (DocType docType : listDocType) {
                        if ("CMND".equals(docType.getCode()) && "CMND".equals(splitCode(data.document, true))) {
                            this.docType = docType.getId().toString();
                            edt_doc_type.setText(docType.getVal());
                        } else if ("TCC".equals(docType.getCode()) && "CCCD".equals(splitCode(data.document, true))) {
                            this.docType = docType.getId().toString();
                            edt_doc_type.setText(docType.getVal());
                        } else if ("CMND".equals(docType.getCode()) && "CMCC".equals(splitCode(data.document, true))) {
                            this.docType = docType.getId().toString();
                            edt_doc_type.setText(docType.getVal());
                        }
                    }
                }
                // Each address part has the form code_name. The names build the text, and the
                // codes are joined in province, district, commune order; P1_A, D2_B and C3_C give
                // area code P1D2C3 and text C - B - A.
                if (!TextUtils.isEmpty(data.province) && !TextUtils.isEmpty(data.district) && !TextUtils.isEmpty(data.precinct)) {
                    provincial = splitCode(data.province, false);
                    district = splitCode(data.district, false);
                    commune = splitCode(data.precinct, false);
                    edt_address_full.setText(commune + " - " + district + " - " + provincial);
                    areaCode = splitCode(data.province, true) + splitCode(data.district, true) + splitCode(data.precinct, true);
                }
                if (!TextUtils.isEmpty(data.sex)) {
                    // Sex mapping: NAM gives id 1, NỮ gives 2, and any other value gives 3, each
                    // with its matching label.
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

    /**
     * Second-version scan result: idType 0 is the front of the card, 1 is the back, and any other
     * value changes nothing.
     */
    @Override
    public void onDataCMNDV2(CMNDResponseV2 data) {
        try {
            if (data.idType == 0) {//Nếu là mặt trước
                edt_full_name.setText(data.name);
                // The converted birthday is kept only when parseStringToDateDDMMYYYY returns a
                // date for it; otherwise the field is cleared.
                if (AppDateUtils.parseStringToDateDDMMYYYY(AppDateUtils.changeDateFormat(AppDateUtils.FORMAT_3, AppDateUtils.FORMAT_2, data.birthday)) !=null) {
                    edt_birthday.setText(AppDateUtils.changeDateFormat(AppDateUtils.FORMAT_3, AppDateUtils.FORMAT_2, data.birthday));
                }  else {
                    edt_birthday.setText("");
                }
                edt_doc_number.setText(data.id);
                // Every recognised document label selects the entry coded CMND; any other label
                // leaves docType unchanged.
                if (!TextUtils.isEmpty(data.document) && listDocType != null) {
                    for (DocType docType : listDocType) {
                        if ("OLD ID".equals(data.document) && "CMND".equals(docType.getCode())) {
                            this.docType = docType.getId().toString();
                            edt_doc_type.setText(docType.getVal());
                        } else if ("NEW ID".equals(data.document) && "CMND".equals(docType.getCode())) {
                            this.docType = docType.getId().toString();
                            edt_doc_type.setText(docType.getVal());
                        } else if ("PASSPORT".equals(data.document) && "CMND".equals(docType.getCode())) {
                            this.docType = docType.getId().toString();
                            edt_doc_type.setText(docType.getVal());
                        }
                        else if ("CMQĐ_12".equals(data.document) && "CMND".equals(docType.getCode())) {
                            this.docType = docType.getId().toString();
                            edt_doc_type.setText(docType.getVal());
                        }
                        else if ("BLX".equals(data.document) && "CMND".equals(docType.getCode())) {
                            this.docType = docType.getId().toString();
                            edt_doc_type.setText(docType.getVal());
                        }
                    }
                }
                // Here the names come from separate fields, and the area code is the plain
                // concatenation of the three codes, province first.
                if (!TextUtils.isEmpty(data.province) && !TextUtils.isEmpty(data.district) && !TextUtils.isEmpty(data.precinct)) {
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
            } else if (data.idType == 1) {
                edt_issue_date.setText(AppDateUtils.changeDateFormat(AppDateUtils.FORMAT_3, AppDateUtils.FORMAT_2, data.issueDate));
                edt_issue_place.setText(data.issueBy);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits on the underscore and returns the part before it when code is true and the part after
     * it otherwise; "AB_Name" gives "AB" or "Name". A null input or a missing second part returns
     * an empty string.
     */
    public String splitCode(String mix, boolean code) {
        try {
            String[] words = mix.split("[_]");
            if (code) return words[0];
            else return words[1];
        } catch (Exception e) {
            return "";
        }
    }

}
