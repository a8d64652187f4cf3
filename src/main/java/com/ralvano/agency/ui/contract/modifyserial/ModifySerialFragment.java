/*
 * Runs the screen for replacing a vehicle's RFID serial: it shows the old serial and collects the
 * new serial (typed or scanned from a QR/CODE_128 code), a change action with its fee, a reason,
 * SMS choice and attached photos or documents. setUp inflates the form after a short delay, then
 * initData fires the document-type, reason and SMS-status requests, whose presenter callbacks fill
 * the lists and preselect a reason. A single ModifySerial instance is shared by the dialogs,
 * callbacks and clickCheck, which validates the form and asks the presenter to check the new
 * serial. On a positive check the attachments are encoded, the presenter builds the swap file, and
 * onCreateFileSuccess moves on to a PDF preview. saveModifySuccess posts a reload event and
 * returns to the previous screen.
 */
package com.ralvano.agency.ui.contract.modifyserial;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.model.ResponseMessModel;
import com.ralvano.agency.ui.ScanQRCodeActivity;
import com.ralvano.agency.ui.attachFile.AttachFileAdapter;
import com.ralvano.agency.ui.attachFile.AttachFileModel;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.login.model.AccessTokenModel;
import com.ralvano.agency.ui.swapserialbyorder.OrderSwapSerial;
import com.ralvano.agency.ui.vehicleInfo.ReloadVehicleContractListEvent;
import com.ralvano.agency.ui.vehicleInfo.RequestVehicleModel;
import com.ralvano.agency.ui.vehicleInfo.RfidSerialQR;
import com.ralvano.agency.ui.vehicleInfoPDF.VehicleInfoPDFFragment;
import com.ralvano.agency.util.AppConstants;
import com.ralvano.agency.util.AppDateUtils;
import com.ralvano.agency.util.BitmapAsynTask;
import com.ralvano.agency.util.CommonUtils;
import com.ralvano.agency.util.DownloadUtils;
import com.ralvano.agency.util.FileAttachValidateUtils;
import com.ralvano.agency.util.GlideApp;
import com.ralvano.agency.util.dialog.DialogList;
import com.ralvano.agency.util.dialog.DialogListModel;
import com.ralvano.agency.util.fileUtils.FileUtil;
import com.ralvano.agency.util.fileUtils.RealPathUtil;
import com.ralvano.agency.widget.InputAutoConvertCurrency;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import org.greenrobot.eventbus.EventBus;

import static android.app.Activity.RESULT_OK;

/**
 * Implements ModifySerialView so the presenter can hand back each response through the success
 * methods below, and the adapter listener so attachment rows can ask for preview or deletion.
 */
public class ModifySerialFragment extends BaseFragment implements ModifySerialView, AttachFileAdapter.RvListAdapterListener {

    @BindView(R.id.edt_change_action)
    TextInputEditText edt_change_action;
    @BindView(R.id.edt_reason_modify)
    TextInputEditText edt_reason_modify;
    @BindView(R.id.edt_time)
    TextInputEditText edt_time;
    @BindView(R.id.edt_serial_old)
    TextInputEditText edt_serial_old;
    @BindView(R.id.edt_serial_new)
    TextInputEditText edt_serial_new;
    @BindView(R.id.edt_staff_old)
    TextInputEditText edt_staff_old;
    @BindView(R.id.edt_staff_new)
    TextInputEditText edt_staff_new;
    @BindView(R.id.edt_reason_detail)
    TextInputEditText edt_reason_detail;
    @BindView(R.id.rv_attach_file)
    RecyclerView rvAttachFile;
    @BindView(R.id.checkbox_status_sms)
    CheckBox checkBox_status_sms;
    @BindView(R.id.viewStub)
    ViewStub viewStub;
    @BindView(R.id.etDocType)
    TextInputEditText etDocType;
    @BindView(R.id.input_fees)
    InputAutoConvertCurrency input_fees;
    @BindView(R.id.lnl_fee)
    LinearLayout lnl_fee;
    @BindView(R.id.til_reason_detail)
    TextInputLayout til_reason_detail;
    @BindView(R.id.ic_dropdown_change_action)
    ImageView ic_dropdown_change_action;
    @BindView(R.id.view_total_regist_sms_modify)
    LinearLayout view_total_regist_sms_modify;


    public static final int GET_ACTION_TYPE = 1;
    public static final int GET_REASON_TYPE = 2;
    /**
     * Both codes share one switch in onActivityResult with IntentIntegrator.REQUEST_CODE, so they
     * must differ from each other and from it.
     */
    private static final int REQUEST_ID_IMAGE_CAPTURE = 1990;
    private static final int REQUEST_OPEN_FILE = 1993;
    /**
     * Sent as an integer to the document-type and reason requests; clickCheck writes the same
     * value, 19, into actTypeId.
     */
    public static final String ACTION_TYPE_ID = "19";
    AttachFileAdapter adapter;
    String function;
    int PERMISSION_ALL = 1;
    /**
     * Only the camera permission is listed, and hasPermissions checks each entry in turn.
     */
    String[] PERMISSIONS = {Manifest.permission.CAMERA};
    /**
     * Stays null until a change action is chosen, and selectBox refuses to open the reason dialog
     * while it is null.
     */
    String[] listReasonChange;
    String screenType;
    /**
     * Request body filled step by step by the dialogs, the SMS and history callbacks and
     * clickCheck, then handed to the presenter.
     */
    ModifySerial modifySerial;
    /**
     * Vehicle passed in the arguments; initData and clickCheck dereference it without further
     * checks.
     */
    RequestVehicleModel tempObj;
    VehicleHistoryDialog dialogFragment;
    OrderSwapSerial orderDetail;
    private ModifySerialPresenterImpl<ModifySerialView> mPresenter;
    private List<ReasonType> listReasonType;
    /**
     * Starts empty so the change-action dialog and setFeeView can loop over it before the first
     * reason response arrives.
     */
    private List<ReasonTypeNew> listReasonTypeNew = new ArrayList<>();
    private AppDataManager appDataManager;
    private ResponseModel<ConfigFeeChangeEpc> configFeeChangeTmp;
    /**
     * Null until sendDocType runs; chooseDocType re-requests it while it is null or empty.
     */
    private ArrayList<DocumentType> listDocType;
    /**
     * Created in setupListFile and given to the adapter as the same instance, so adding or
     * removing here followed by notifyDataSetChanged updates the list on screen.
     */
    private ArrayList<AttachFileModel> listAttachFile;
    private String fileTypeName;
    /**
     * docType, docCode and fileTypeName are set together by chooseDocType and stamped onto each
     * new attachment; docCode also prefixes the camera file name.
     */
    private int docType;
    private String docCode;
    /**
     * Kept between captureImage and onActivityResult because the camera writes to this URI and its
     * result intent is not read for the image.
     */
    private Uri mImageUri;
    private int countChooseFile = 1;
    /**
     * Null until a reason is picked in the reason dialog; clickCheck rejects the form while it is
     * null.
     */
    private DialogListModel reasonDetailSelect = null;

    /**
     * Leaves FUNCTION out of the arguments, so function reads back as null and the order-based
     * path in clickCheck is never taken.
     */
    public static ModifySerialFragment newInstance(String _screenType, RequestVehicleModel info) {
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_KEY1", info);
        args.putString("TAB_KEY", _screenType);
        ModifySerialFragment fragment = new ModifySerialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds the function tag and the order; the order is read back in initData only when the
     * function equals "SCREEN_SWAP_SERIAL_BY_ORDER".
     */
    public static ModifySerialFragment newInstance(String _function, String _screenType, RequestVehicleModel info, OrderSwapSerial orderDetail) {
        Bundle args = new Bundle();
        args.putString("FUNCTION", _function);
        args.putString("TAB_KEY", _screenType);
        args.putParcelable("EXTRA_KEY1", info);
        args.putParcelable("EXTRA_KEY2", orderDetail);
        ModifySerialFragment fragment = new ModifySerialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appDataManager = new AppDataManager(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modify_serial, container, false);
        setUnBinder(ButterKnife.bind(this, view));
        mPresenter = new ModifySerialPresenterImpl<>(new AppDataManager(getContext()));
        mPresenter.onAttach(this);
        return view;
    }

    /**
     * Shows loading, then after 300 ms inflates the stub and binds again, because the views inside
     * the stub do not exist until it is inflated. Any exception only hides the loader and is
     * logged, which leaves the form empty. A ViewStub can be inflated once, so a second run on the
     * same view throws and ends in that catch.
     */
    @Override
    protected void setUp(View view) {
        showLoading();
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            try {
                hideLoading();
                viewStub.inflate();
                setUnBinder(ButterKnife.bind(this, getView()));
                setTextToolBar(getResources().getString(R.string.menu_change_serial));
                setupListFile();
                initData();

            } catch (Exception e) {
                hideLoading();
                e.printStackTrace();
            }

        }, 300);


    }

    /**
     * Only logs the new checked state; the listener that actually updates the SMS flag is set in
     * getStatusContractTypeSuccess.
     */
    private void handleCheckBoxSms() {
        checkBox_status_sms.setOnCheckedChangeListener((compoundButton, isCheck) -> {
            Log.d("checkne", String.valueOf(isCheck));
        });
    }

    private void initData() {
        // TextView filters also apply to setText, so both typed serials and scanned ones end up
        // upper case.
        edt_serial_new.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        modifySerial = new ModifySerial();
        // Reads all arguments back; orderDetail is read only for the order function, so it stays
        // null on other paths.
        tempObj = getArguments().getParcelable("EXTRA_KEY1");
        function = getArguments().getString("FUNCTION");
        screenType = getArguments().getString("TAB_KEY");

        if (tempObj != null)
            edt_serial_old.setText(tempObj.rfidSerial);

        edt_staff_new.setText(mPresenter.getDataManager().getOldAccount());
        edt_time.setText(AppDateUtils.getCurrentDate());
        input_fees.setEnable(false);

        if ("SCREEN_SWAP_SERIAL_BY_ORDER".equals(function)) {
            orderDetail = getArguments().getParcelable("EXTRA_KEY2");
        }

        // These three requests run asynchronously; their results come back through sendDocType,
        // getReasonTypeNewSuccess and getStatusContractTypeSuccess. They dereference tempObj, so
        // the fragment needs a vehicle in EXTRA_KEY1.
        mPresenter.getDocType(Integer.valueOf(ACTION_TYPE_ID));
        mPresenter.getReasonTypeNew(Integer.parseInt(ACTION_TYPE_ID), 1, tempObj.epc, tempObj.contractId, tempObj.vehicleId);
        mPresenter.getStatusRegistSMSFeatContractType(String.valueOf(tempObj.contractId));
    }

    @OnClick({R.id.edt_change_action, R.id.edt_reason_modify})
    @Optional
    public void selectBox(View view) {
        DialogList doc = new DialogList();

        switch (view.getId()) {
            case R.id.edt_change_action:
                // The reason list is re-requested, but the dialog is built right away from the
                // list already held. It therefore shows the previous response, and the refreshed
                // list is used on the next tap.
                mPresenter.getReasonTypeNew(Integer.parseInt(ACTION_TYPE_ID), 1, tempObj.epc, tempObj.contractId, tempObj.vehicleId);
                ArrayList<DialogListModel> mArrayList = new ArrayList<>();
                for (ReasonTypeNew i : listReasonTypeNew) {
                    // The id is the string form of actReasonId so it can be compared with
                    // modifySerial.reasonId in setFeeView.
                    mArrayList.add(new DialogListModel(Integer.toString(i.actReasonId), i.name));
                }
                doc.show(getActivity(), mArrayList, getString(R.string.change_action), getString(R.string.enter_text_search), item -> {
                    // reason 90 is the free swap, any other reason is charged after confirmation
                    if (item.id.equals("90")) {
                        edt_change_action.setText(item.name);
                        modifySerial.reasonId = item.id;
                        input_fees.setBalance("0");
                        til_reason_detail.setVisibility(View.GONE);
                        edt_reason_detail.setText("");
                        edt_reason_modify.setText("");
                        modifySerial.reasonType = 0;
                        lnl_fee.setVisibility(View.GONE);
                        listReasonChange = getResources().getStringArray(R.array.list_reason_modify_free);
                    } else {
                        // A paid action is applied only when the user answers YES; any other
                        // answer keeps the earlier selection and fee untouched.
                        CommonUtils.showConfirmDiglog2Button(getActivity(), getResources().getString(R.string.noti), getResources().getString(R.string.modify_serial_fee), type -> {
                            if (type == AppConstants.YES) {
                                input_fees.setBalance("0");
                                til_reason_detail.setVisibility(View.GONE);
                                edt_reason_detail.setText("");
                                edt_reason_modify.setText("");
                                edt_change_action.setText(item.name);
                                modifySerial.reasonId = item.id;
                                modifySerial.reasonType = 1;
                                lnl_fee.setVisibility(View.VISIBLE);
                                // Looks the fee up in listReasonTypeNew; it overwrites the zero
                                // set two lines above when a matching reason exists.
                                setFeeView(modifySerial.reasonId);
                                listReasonChange = getResources().getStringArray(R.array.list_reason_modify_fee);
                            }
                        });
                    }
                });
                break;
            case R.id.edt_reason_modify:
                // The reason list depends on whether the action is free or paid, so an action must
                // be chosen first.
                if (modifySerial.reasonId == null || listReasonChange == null) {
                    showMessage(R.string.validate_change_action, 2);
                    return;
                }
                ArrayList<DialogListModel> mArrayList1 = new ArrayList<>();
                for (int i = 0; i < listReasonChange.length; i++) {
                    // Ids are just list positions; clickCheck sends the chosen reason's name, not
                    // this id, as reasonDetailCode.
                    mArrayList1.add(new DialogListModel("" + i, listReasonChange[i]));
                }

                doc.show(getActivity(), mArrayList1, getString(R.string.reason_modify), getString(R.string.enter_text_search), item -> {
                    edt_reason_modify.setText(item.name);
                    reasonDetailSelect = item;
                    // Only the "other" entry opens the free-text detail field; any other choice
                    // hides it and clears its text so no stale detail is sent.
                    if (item.name.equals(getResources().getString(R.string.reason_other))) {
                        til_reason_detail.setVisibility(View.VISIBLE);
                    } else {
                        til_reason_detail.setVisibility(View.GONE);
                        edt_reason_detail.setText("");
                    }
                });
                break;
        }
    }


    @Override
    public void getReasonSuccess(ArrayList<ReasonType> listData) {
        listReasonType = listData;
    }

    @Override
    public void getActionTypeSuccess(ArrayList<ActionType> listData) {

    }


    /**
     * A null fee is shown as 0. This is the reply to the getFee request made in
     * configCollectMoney.
     */
    @Override
    public void getFeeSuccess(Long fee) {
        input_fees.setBalance(fee == null ? "0" : "" + fee);
    }

    /**
     * Resets the fee to 0, then scans listReasonTypeNew for the first actReasonId whose string
     * equals reasonId. For example, reasonId "5" and an element with actReasonId 5 and fee 20000
     * gives "20000"; with no match the fee stays 0.
     */
    final void setFeeView(String reasonId) {
        input_fees.setBalance("0");

        if (listReasonTypeNew != null) {
            for (ReasonTypeNew element : listReasonTypeNew) {
                if (Integer.toString(element.actReasonId).equals(reasonId)) {
                    input_fees.setBalance(Integer.toString(element.fee));
                    break;
                }
            }
        }

    }

    @OnClick(R.id.btnScan)
    @Optional
    public void scanQRCode() {
        // forSupportFragment routes the scan result back to this fragment's onActivityResult under
        // IntentIntegrator.REQUEST_CODE. The scanner uses camera 0, accepts QR and CODE_128, and
        // runs silent with orientation unlocked.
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
    public void saveModifySuccess() {
        EventBus.getDefault().post(new ReloadVehicleContractListEvent());

        backFragment();
    }

    @OnClick(R.id.btnOpenFile)
    @Optional
    public void btnOpenFileClick() {
        if (etDocType.getText().toString().isEmpty()) {
            showMessage(R.string.The_type_of_document_is_missing, 2);
            return;
        }
        if (!hasPermissions(getContext(), PERMISSIONS)) {
            requestPermissions(PERMISSIONS, AppConstants.REQUEST_WRITE_EXTERNAL_PERMISSION);
        } else {
            openFileAccess();
        }
    }

    /**
     * Returns true when context or permissions is null. Otherwise it returns false at the first
     * permission not granted.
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
     * A NO answer opens the gallery; any other answer starts the camera.
     */
    private void openFileAccess() {
        CommonUtils.showConfirmDiglog2Button(getActivity(), "", getString(R.string.choose_message), getString(R.string.choose_img), getString(R.string.capture_img),
                type -> {
                    if (type == AppConstants.NO) {
                        openGallery();
                    } else {
                        captureImage();
                    }
                });
    }

    public void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // With multiple selection allowed, the result may come back either as a single getData URI
        // or as ClipData, and onActivityResult handles both.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        //allows to select data and return it
        startActivityForResult(Intent.createChooser(intent, "Choose"), REQUEST_OPEN_FILE);
    }

    /**
     * Builds a cache file name from docCode plus the current milliseconds; for example docCode
     * "ABC" at 12345 ms gives "ABC12345.jpg", and a null docCode gives a "null" prefix.
     * FileProvider throws IllegalArgumentException when the file lies outside its configured
     * paths.
     */
    public Uri getPhotoFile(Context context) {
        String savePath = docCode + (new Date().getTime()) + ".jpg";
        File file = new File(context.getExternalCacheDir(), savePath);

        return FileProvider.getUriForFile(context, "com.ralvano.agency.provider", file);
    }

    /**
     * The output URI is saved in mImageUri before the camera starts, and the grant flags let the
     * camera app write to it. Any failure is only logged, so nothing opens and no message is
     * shown.
     */
    public void captureImage() {
        try {

            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            mImageUri = getPhotoFile(getContext());
            i.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            // Replaces the process VM policy with an empty builder's policy, which turns off any
            // VM-policy checks before the capture intent is sent.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());

            startActivityForResult(i, REQUEST_ID_IMAGE_CAPTURE);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Results other than RESULT_OK are ignored entirely, including cancelled scans and cancelled
     * picks.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ID_IMAGE_CAPTURE:
                    AttachFileModel attachFileModel = new AttachFileModel();
                    // FileUtil.validateFile returns an empty message for an acceptable file;
                    // anything else is shown and the file is dropped.
                    String messValidate = FileUtil.validateFile(getContext(), mImageUri);
                    if (TextUtils.isEmpty(messValidate)) {
                        handleImage(mImageUri, attachFileModel, false);
                        countChooseFile++;
                    } else {
                        showMessage(messValidate, 2);
                    }
                    break;
                case REQUEST_OPEN_FILE:
                    // getData is checked first for a single pick; ClipData is read only when
                    // getData is null.
                    if (data != null) {
                        if (null != data.getData()) {
                            Uri uri = data.getData();
                            AttachFileModel file = new AttachFileModel();
                            String mess = FileUtil.validateFile(getContext(), uri);
                            if (TextUtils.isEmpty(mess)) {
                                handleImage(uri, file, true);
                            } else {
                                showMessage(mess, 2);
                            }

                        } else if (data.getClipData() != null) {
                            ClipData mClipData = data.getClipData();
                            ArrayList<Uri> mArrayUri = new ArrayList<>();
                            // Marks that at least one item failed validation. The valid items are
                            // still added, and one summary message is shown after the loop.
                            boolean isValidate = false;
                            for (int i = 0; i < mClipData.getItemCount(); i++) {
                                ClipData.Item item = mClipData.getItemAt(i);
                                Uri uri = item.getUri();
                                String mess = FileUtil.validateFile(getContext(), uri);
                                if (TextUtils.isEmpty(mess)) {
                                    AttachFileModel file = new AttachFileModel();
                                    handleImage(uri, file, true);
                                    mArrayUri.add(uri);
                                } else {
                                    isValidate = true;
                                }
                            }
                            if (isValidate)
                                showMessage(R.string.validate_max_size_image, 2);
                        }
                    }
                    break;
                case IntentIntegrator.REQUEST_CODE:
                    // The scanned text is parsed as JSON into RfidSerialQR. A null content makes
                    // Gson return null, so reading rfidserial throws and the catch shows the same
                    // error as malformed JSON.
                    IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                    if (result != null) {
                        try {
                            String json = result.getContents();
                            RfidSerialQR qr = new Gson().fromJson(json, RfidSerialQR.class);
                            if (!TextUtils.isEmpty(qr.rfidserial)) {
                                edt_serial_new.setText(qr.rfidserial);
                            } else
                                Toast.makeText(getActivity(), getString(R.string.qr_err), Toast.LENGTH_SHORT).show();


                        } catch (Exception e) {
                            Toast.makeText(getActivity(), getString(R.string.qr_err), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Turns the URI into a File through CommonUtils.from and takes its name for display. The
     * current doc-type values are copied into the model, so picking another type later does not
     * change earlier attachments. A missing file or any exception shows the common file error.
     */
    private void handleImage(Uri uri, AttachFileModel attachFileModel, boolean isPickGallery) {
        try {
            uri.getPath();
            if (isPickGallery) {
                RealPathUtil.getPath(getContext(), uri);
            }

            File file = CommonUtils.from(getActivity(), uri);
            if (file.exists()) {
                String fileName = file.getName();
                attachFileModel.setUri(uri);
                attachFileModel.setFileName(fileName);
                attachFileModel.setDocumentTypeId(docType);
                attachFileModel.setDocumentCode(docCode);
                attachFileModel.fileNameDisplay = fileTypeName;
                listAttachFile.add(attachFileModel);
                adapter.notifyDataSetChanged();

            } else {
                showMessage(R.string.error_common_select_file, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showMessage(R.string.error_common_select_file, 2);
        }
    }

    /**
     * Must run before any attachment is handled, since handleImage adds to this list; setUp calls
     * it before initData.
     */
    public void setupListFile() {
        listAttachFile = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rvAttachFile.setLayoutManager(layoutManager);
        adapter = new AttachFileAdapter(getContext(), listAttachFile, this, null, "SCREEN_MODIFY_SERIAL");
        rvAttachFile.setAdapter(adapter);
    }


    @Override
    public void onDownloadSelected(int pos) {
        AttachFileModel model = listAttachFile.get(pos);
        if (model.getContractProfileId() != 0 || model.getVehicleProfileId() != 0) {
        } else {
            Uri uri = listAttachFile.get(pos).getUri();
            showImage(uri);
        }
    }

    @Override
    public void onDeleteSelected(int pos) {
        CommonUtils.showConfirmDiglog2Button(getActivity(), "", String.format(getString(R.string.confirm_message_delete), listAttachFile.get(pos).getFileName()), getString(R.string.biometric_negative_button_text), getString(R.string.text_ok), type -> {
            if (type == AppConstants.YES) {
                listAttachFile.remove(pos);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Takes one of three routes: a PDF path is resolved to a local file and previewed only if it
     * exists; a downloads-provider URI is handed to a viewer; anything else is shown in an image
     * dialog.
     */
    public void showImage(Uri imageUri) {
        if (imageUri != null && imageUri.getPath().toLowerCase().endsWith(".pdf")) {
            File file1 = new File(imageUri.getPath());
            // For PDF Uris the path is expected to hold a colon, with the file path after it; a
            // path without one is used as it is.
            String[] split = file1.getPath().split(":");
            // For example, a path of "/document/raw:/storage/a.pdf" splits into "/document/raw"
            // and "/storage/a.pdf", and the second part is used; with several colons only the text
            // between the first and second colon is kept.
            String filePath = split.length > 1 ? split[1] : file1.getPath();
            File file = new File(filePath);
            if (file.exists()) {
                DownloadUtils.previewFileViaIntent(getActivity(), file);
            }
        } else if (imageUri != null && RealPathUtil.isDownloadsDocument(imageUri)) {
            // From Android N the URI is opened directly with a read grant. Below N a chooser is
            // shown with the type forced to application/pdf and a new-task flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(imageUri);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(imageUri, "application/pdf");
                Intent newIntent = Intent.createChooser(intent, "Open File");
                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(newIntent);
            }
        } else {
            final Dialog builder = new Dialog(getContext());
            builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
            builder.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));


            builder.setContentView(getLayoutInflater().inflate(R.layout.layout_preview_img, null));
            builder.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            builder.setOnDismissListener(dialogInterface -> {
                //nothing;
            });
            android.view.View imageView = builder.findViewById(R.id.img);
            // Tapping the previewed image closes the dialog; Glide failures are only logged, and
            // the dialog still shows.
            imageView.setOnClickListener(v -> builder.dismiss());
            ImageView imageViewPreview = (ImageView) builder.findViewById(R.id.img);
            try {
                GlideApp.with(getContext()).load(imageUri).into(imageViewPreview);
            } catch (Exception e) {
                e.printStackTrace();
            }
            builder.show();
        }
    }

    /**
     * Decodes the whole image from a read-only descriptor; BitmapFactory returns null for content
     * it cannot decode. The descriptor is closed only when decoding returns normally.
     */
    private Bitmap getBitmapFromUri(Uri uri, Context context) throws IOException {
        ParcelFileDescriptor parcelFileDescriptor =
                context.getContentResolver().openFileDescriptor(uri, "r");
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
        parcelFileDescriptor.close();
        return image;
    }

    /**
     * When the types are not loaded yet it only re-requests them and returns, so the user must tap
     * again once sendDocType has stored the list.
     */
    @OnClick(R.id.etDocType)
    @Optional
    public void chooseDocType() {
        if (listDocType == null || listDocType.size() == 0) {
            mPresenter.getDocType(Integer.valueOf(ACTION_TYPE_ID));
            return;
        }
        DialogList doc = new DialogList();
        ArrayList<DialogListModel> mArrayList = new ArrayList<>();
        for (DocumentType i : listDocType) {
            mArrayList.add(new DialogListModel(i.documentTypeId.toString(), i.documentTypeName, i.documentTypeCode));
        }
        doc.show(getActivity(), mArrayList, getString(R.string.customer_doc_type), getString(R.string.enter_text_search), item -> {
            etDocType.setText(item.name);
            // The id is parsed back to int from the string built above; the code and name are kept
            // for stamping attachments and naming photos.
            docType = Integer.parseInt(item.id);
            docCode = item.code;
            fileTypeName = item.name;
        });
    }


    @OnClick(R.id.edt_sign_date_from)
    @Optional
    public void onSignDateFromClick() {
    }

    /**
     * Checks run in a fixed order, and the first failure shows its message and stops: action
     * chosen, reason chosen, new serial present, serial at least 8 characters, then the attachment
     * rules. For example, "ABC123" fails the length check.
     */
    @OnClick(R.id.rl_check_frm)
    @Optional
    public void clickCheck(android.view.View view) {
        String serial_new = edt_serial_new.getText().toString().trim();
        String reason_modify = edt_reason_modify.getText().toString().trim();
        String reason_detail = edt_reason_detail.getText().toString().trim();
        long feemoney = input_fees.getBalance();
        if (TextUtils.isEmpty(modifySerial.reasonId)) {
            showMessage(R.string.validate_change_action, 2);
            return;
        }
        if (TextUtils.isEmpty(reason_modify) || reasonDetailSelect == null) {
            showMessage(R.string.validate_reason_modify, 2);
            return;
        }
        if (TextUtils.isEmpty(serial_new)) {
            showMessage(R.string.validate_serial_new_empty, 2);
            return;
        }
        if (serial_new.length() < 8) {
            showMessage(R.string.validate_serial, 2);
            return;
        }
        String messageError = FileAttachValidateUtils.validateSelectFileSwapSerial(getContext(), listAttachFile);
        if (!TextUtils.isEmpty(messageError)) {
            showMessage(messageError, 2);
            return;
        }
        // Only after every check passes is the shared request filled; the fee is the value shown,
        // which is 0 for the free action.
        modifySerial.amount = feemoney;
        modifySerial.serialRFID = serial_new;
        modifySerial.serialRFIDOld = tempObj.rfidSerial;

        modifySerial.epcOld = tempObj.epc;
        modifySerial.userLogin = appDataManager.getOldAccount();
        modifySerial.promotionCode = appDataManager.getOldAccount();
        modifySerial.custId = tempObj.custId;
        // The free-text detail is sent only for the "other" reason; for every other reason it is
        // cleared to null.
        if (reasonDetailSelect.name.equals(getResources().getString(R.string.reason_other))) {
            modifySerial.reasonDetail = reason_detail;
        } else
            modifySerial.reasonDetail = null;

        modifySerial.reasonDetailCode = reasonDetailSelect.name;
        modifySerial.actTypeId = 19;

        // The order number and return tag are set only when both the order function and its order
        // are present; otherwise both are cleared so a reused tempObj carries no earlier tag.
        if ("SCREEN_SWAP_SERIAL_BY_ORDER".equals(function) && orderDetail != null) {

            modifySerial.orderNumber = orderDetail.getOrderNumber();
            tempObj.backToTag = "SCREEN_SWAP_SERIAL_BY_ORDER";
        } else {
            modifySerial.orderNumber = null;
            tempObj.backToTag = null;
        }
        // The swap goes ahead only from onCheckRfIdSuccess; here the new serial and fee are
        // checked against the contract first.
        showLoading();
        CheckRfIdInfoReq checkReq = new CheckRfIdInfoReq();
        checkReq.setContractId(tempObj.contractId);
        checkReq.setFee(feemoney);
        checkReq.setObjectValue(serial_new);
        mPresenter.checkRfidInfo(checkReq);

    }

    /**
     * Receives the file built by createFileSwap and opens the PDF preview with the same vehicle
     * and request.
     */
    @Override
    public void onCreateFileSuccess(String filePath, ModifySerial modifySerial) {
        gotoFragment("SCREEN_VEHICLE_INFO_PDF", VehicleInfoPDFFragment.Companion.newInstance(tempObj, filePath, modifySerial, "SCREEN_MODIFY_SERIAL"));
    }

    @Override
    public void sendDocType(ArrayList<DocumentType> listData) {
        listDocType = listData;
    }

    /**
     * Only the first grant result is read, which matches the single camera permission requested.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case AppConstants.REQUEST_WRITE_EXTERNAL_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openFileAccess();
                } else {
                    showMessage(R.string.permission_write_external_denied, 2);
                }
                break;
        }
    }

    /**
     * The dialog shares this fragment's presenter, so its searches come back through
     * getTransactionsCheckInSuccess. Its callback writes the chosen transactions and results into
     * the shared request.
     */
    public void showDialogUpdateStatus(RequestVehicleModel serial) {
        dialogFragment = VehicleHistoryDialog.newInstance(serial.plateNumber, serial.epc);

        dialogFragment.setPresenter(mPresenter);
        dialogFragment.setCallback((transactions, results) -> {
            modifySerial.data = transactions;
            modifySerial.description = results;
        });
        FragmentManager fragmentManager = getChildFragmentManager();
        if (dialogFragment != null && dialogFragment.getDialog() != null
                && dialogFragment.getDialog().isShowing() && !dialogFragment.isRemoving()) {
        } else {
            dialogFragment.show(fragmentManager, VehicleHistoryDialog.class.getName());
        }
    }

    @OnClick(R.id.rl_frm_detail_history)
    @Optional
    public void clickCheckVehicleHistory() {
        showDialogUpdateStatus(tempObj);
    }

    /**
     * A history result is forwarded only while the dialog is showing and not being removed;
     * otherwise it is dropped.
     */
    @Override
    public void getTransactionsCheckInSuccess(TransactionsVehicle singleData) {
        if (dialogFragment != null && dialogFragment.getDialog() != null
                && dialogFragment.getDialog().isShowing() && !dialogFragment.isRemoving()) {
            dialogFragment.onSearchSuccess(singleData);
        }
    }

    /**
     * The pair holds the reason list first and the fee configuration second. With data and code 1,
     * a feeChangeEPC of 1 preselects the first paid reason, and any other value preselects the
     * free one; otherwise the server description is shown.
     */
    @Override
    public void checkSwapSerialFreeSuccess(Pair<ResponseModel<ResponseData<ReasonType>>, ResponseModel<ConfigFeeChangeEpc>> result) {
        ResponseModel<ResponseData<ReasonType>> reasonType = result.first;
        ResponseModel<ConfigFeeChangeEpc> configFeeChangeEpc = result.second;
        configFeeChangeTmp = result.second;
        List<ReasonType> list = new ArrayList<>();
        // Missing reason data gives an empty list, so the configure methods then select nothing.
        if (reasonType.singleData != null && reasonType.singleData.listData != null) {
            list.addAll(reasonType.singleData.listData);
        }
        listReasonType = list;
        if (configFeeChangeEpc.singleData != null && configFeeChangeEpc.mess.code == 1) {
            if (configFeeChangeEpc.singleData.feeChangeEPC != null && configFeeChangeEpc.singleData.feeChangeEPC == 1) {
                configCollectMoney(list);
            } else {
                configFree(list);
            }
        } else {
            showMessage(configFeeChangeEpc.mess.description, 2);
        }
    }

    @Override
    public void getReasonTypeNewSuccess(ResponseReasonTotalTypeNew reasonTypeNews) {
        // A positive count preselects the first reason and its fee when no reason is chosen yet;
        // an empty result leaves the previous list and shows the server message.
        if (reasonTypeNews.data.count > 0) {
            if (TextUtils.isEmpty(modifySerial.reasonId)) {
                configCollectMoneyNew(reasonTypeNews.data.listData);
            }
            listReasonTypeNew = reasonTypeNews.data.listData;
        } else {
            showMessage(reasonTypeNews.mess.description, 2);
        }
    }

    /**
     * A custType of 2 hides the SMS section and sends 0. Status 1 shows the box checked and locked
     * and sends null. Any other status defaults to checked, sends 1, and lets the user toggle
     * between 1 and 0.
     */
    @Override
    public void getStatusContractTypeSuccess(StatusSmsFeatContractTypeTotal statusSmsFtContractTypetotal) {
        if (statusSmsFtContractTypetotal.data.custType == 2) {
            view_total_regist_sms_modify.setVisibility(View.GONE);
            modifySerial.smsNotification = 0;
        } else {
            view_total_regist_sms_modify.setVisibility(View.VISIBLE);
            if (statusSmsFtContractTypetotal.data.status == 1) {
                modifySerial.smsNotification = null;
                checkBox_status_sms.setChecked(true);
                checkBox_status_sms.setEnabled(false);
            } else {
                checkBox_status_sms.setChecked(true);
                modifySerial.smsNotification = 1;
                checkBox_status_sms.setOnCheckedChangeListener((compoundButton, isCheck) -> {
                    // Setting the same checked state again does not fire the listener a second
                    // time, because CompoundButton ignores an unchanged value.
                    checkBox_status_sms.setChecked(isCheck);
                    if (!isCheck) {
                        modifySerial.smsNotification = 0;
                    } else {
                        modifySerial.smsNotification = 1;
                    }
                });

            }

        }
    }

    /**
     * Proceeds only when error is 0 and the message code is 1; a code other than 1 shows the
     * server description, and a non-zero error does nothing here.
     */
    @Override
    public void onCheckRfIdSuccess(ResponseMessModel model) {
        if (model.error == 0) {
            if (model.mess.code == 1) {
                showLoading();
                // BitmapAsynTask encodes the attachments in the background. Any attachment still
                // without base64 data aborts with an error instead of sending an incomplete
                // profile list.
                new BitmapAsynTask(getContext(), listAttachFile, listAttachFileCallback -> {
                    List<AttachFileModel> containDataEmpty = StreamSupport.stream(listAttachFileCallback)
                            .filter(it -> it.getFileBase64() == null || it.getFileBase64().isEmpty())
                            .collect(Collectors.toList());
                    if (containDataEmpty.size() > 0) {
                        hideLoading();
                        showMessage(R.string.error_common_get_data_file, 2);
                        return;
                    }

                    modifySerial.vehicleProfiles = listAttachFileCallback;
                    // The reason type is copied onto the vehicle model because createFileSwap
                    // receives tempObj and modifySerial separately.
                    tempObj.reasonType = modifySerial.reasonType;
                    mPresenter.createFileSwap(tempObj, modifySerial);
                }).execute();
            } else {
                showMessage(model.mess.description, 2);
            }
        }
    }


    /**
     * Preselects the first reason in the response. The parameter hides the field of the same name,
     * and getReasonTypeNewSuccess stores the new list only after this call, so setFeeView still
     * searches the previous list. The fee set from item.fee a few lines below is what finally
     * shows.
     */
    private void configCollectMoneyNew(List<ReasonTypeNew> listReasonTypeNew) {
        ReasonTypeNew item = listReasonTypeNew.get(0);
        setFeeView(Integer.toString(item.actReasonId));
        til_reason_detail.setVisibility(View.GONE);
        edt_reason_detail.setText("");
        edt_reason_modify.setText("");
        edt_change_action.setText(item.name);
        modifySerial.reasonId = Integer.toString(item.actReasonId);
        modifySerial.reasonType = 1;
        lnl_fee.setVisibility(View.VISIBLE);
        input_fees.setBalance(String.valueOf(item.fee));
        listReasonChange = getResources().getStringArray(R.array.list_reason_modify_fee);
        ic_dropdown_change_action.setVisibility(View.VISIBLE);

    }

    /**
     * Picks the first reason whose id is not 90 and marks it as paid. The fee is fetched
     * asynchronously and shown by getFeeSuccess; until then it reads 0. When no such reason
     * exists, the form is left unchanged.
     */
    private void configCollectMoney(List<ReasonType> list) {
        List<ReasonType> collectMoney = StreamSupport.stream(list)
                .filter(it -> it.actReasonId != null && it.actReasonId != 90)
                .collect(Collectors.toList());
        if (collectMoney != null && collectMoney.size() > 0) {
            ReasonType item = collectMoney.get(0);
            input_fees.setBalance("0");
            til_reason_detail.setVisibility(View.GONE);
            edt_reason_detail.setText("");
            edt_reason_modify.setText("");
            edt_change_action.setText(item.name);
            modifySerial.reasonId = item.actReasonId.toString();
            modifySerial.reasonType = 1;
            lnl_fee.setVisibility(View.VISIBLE);
            mPresenter.getFee(modifySerial.reasonId);
            listReasonChange = getResources().getStringArray(R.array.list_reason_modify_fee);
            List<String> arrRole = new ArrayList<>();
            AccessTokenModel accessTokenModel = mPresenter.getDataManager().getTokenModel().accessTokenModel;
            if (accessTokenModel != null && accessTokenModel.resource_access != null
                    && accessTokenModel.resource_access.crm != null
                    && accessTokenModel.resource_access.crm.roles != null) {
                arrRole = accessTokenModel.resource_access.crm.roles;
            }
            ic_dropdown_change_action.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Picks the first reason with id 90 and marks it as free: the fee is 0, the fee row is hidden
     * and the free reason list is loaded. When none exists, nothing changes.
     */
    private void configFree(List<ReasonType> list) {
        List<ReasonType> free = StreamSupport.stream(list)
                .filter(it -> it.actReasonId != null && it.actReasonId == 90)
                .collect(Collectors.toList());
        if (free != null && free.size() > 0) {
            ReasonType item = free.get(0);
            edt_change_action.setText(item.name);
            modifySerial.reasonId = item.actReasonId.toString();
            input_fees.setBalance("0");
            til_reason_detail.setVisibility(View.GONE);
            edt_reason_detail.setText("");
            edt_reason_modify.setText("");
            modifySerial.reasonType = 0;
            lnl_fee.setVisibility(View.GONE);
            listReasonChange = getResources().getStringArray(R.array.list_reason_modify_free);
            List<String> arrRole = new ArrayList<>();
            AccessTokenModel accessTokenModel = mPresenter.getDataManager().getTokenModel().accessTokenModel;
            if (accessTokenModel != null && accessTokenModel.resource_access != null
                    && accessTokenModel.resource_access.crm != null
                    && accessTokenModel.resource_access.crm.roles != null) {
                arrRole = accessTokenModel.resource_access.crm.roles;
            }
            ic_dropdown_change_action.setVisibility(View.VISIBLE);

        }
    }

}
