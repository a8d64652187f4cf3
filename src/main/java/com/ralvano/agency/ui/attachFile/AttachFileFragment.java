/*
 * Lets the user pick a document type, attach photos or PDFs from the camera or a file picker,
 * preview or download them, and submit the list through the presenter for the screen that opened
 * it. The TAB_KEY argument, kept in mFromScreen, and the FUNCTION argument decide the toolbar
 * text, which controls are visible, which document types are requested and which request continues
 * sends. listAttachFile is the shared state: the adapter displays it, pick and load callbacks add
 * to it, deletes remove from it, and the save paths pass it through BitmapAsynTask before building
 * requests. Presenter callbacks such as sendDocType, continueScreen and handleSuccess close each
 * round trip, either refreshing the list or popping the back stack and posting a reload event.
 */
package com.ralvano.agency.ui.attachFile;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.customview.reasonView.ReasonView;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.data.DataManager;
import com.ralvano.agency.model.CustomerInfoModel;
import com.ralvano.agency.ui.contract.mergeContract.MergeContractRequest;
import com.ralvano.agency.ui.contract.mergeContract.ReloadMergeContractEvent;
import com.ralvano.agency.ui.contract.modifyContractInfo.ReloadFileAttactOfContractEvent;
import com.ralvano.agency.ui.contract.sign.SignNewFragment;
import com.ralvano.agency.ui.contract.splitContract.ReloadSplitContractEvent;
import com.ralvano.agency.ui.contract.splitContract.ReloadTransferEvent;
import com.ralvano.agency.ui.contract.splitContract.RequestSaveContractModel;
import com.ralvano.agency.ui.contract.terminationContract.ReloadTerminationContractEvent;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.RegisterCustomerPersonalFragment;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CustomerReceiverNotifyModel;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.DocType;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.RegContractResponseModel;
import com.ralvano.agency.ui.home.CategoryConfig;
import com.ralvano.agency.ui.orderdigital.ChooseFlowFragment;
import com.ralvano.agency.ui.signbyorder.OrderDetail;
import com.ralvano.agency.ui.vehicleInfo.vehicleContract.VehicleContractListFragment;
import com.ralvano.agency.util.AppConstants;
import com.ralvano.agency.util.AppUtils;
import com.ralvano.agency.util.BitmapAsynTask;
import com.ralvano.agency.util.CommonUtils;
import com.ralvano.agency.util.DownloadUtils;
import com.ralvano.agency.util.FileAttachValidateUtils;
import com.ralvano.agency.util.GlideApp;
import com.ralvano.agency.util.dialog.DialogList;
import com.ralvano.agency.util.dialog.DialogListModel;
import com.ralvano.agency.util.fileUtils.FileUtil;
import com.ralvano.agency.util.fileUtils.RealPathUtil;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as both the adapter's listener, receiving download and delete taps by position, and the
 * presenter's view, so every index it receives refers to listAttachFile.
 */
public class AttachFileFragment extends BaseFragment implements AttachFileAdapter.RvListAdapterListener, AttachFileView {

    /**
     * Built in setupListFile over listAttachFile itself, so any change to that list must be
     * followed by notifyDataSetChanged before the rows update.
     */
    AttachFileAdapter adapter;
    @BindView(R.id.btnOpenFile)
    Button btnOpenFile;
    @BindView(R.id.etDocType)
    TextInputEditText etDocType;
    @BindView(R.id.rv_attach_file)
    RecyclerView rvAttachFile;
    @BindView(R.id.select_doc)
    RelativeLayout select_doc;
    @BindView(R.id.reason_view)
    ReasonView reason_view;

    /**
     * mFromScreen comes from TAB_KEY and drives every screen switch here; function comes from
     * FUNCTION and is only compared against SCREEN_SIGN_BY_ORDER.
     */
    String mFromScreen, function;
    @BindView(R.id.btnContinue)
    Button btnContinue;
    /**
     * -1 means no reason has been chosen yet; onContinueClick refuses to continue while the reason
     * view is visible and this is still -1.
     */
    private int reasonID = -1;
    /**
     * price and amount stay at -1 until the reason callback fires, and only the transfer path
     * copies them into its request.
     */
    private int price = -1;
    private int amount = -1;
    /**
     * docCode and fileTypeName, together with docType below, hold the document type picked last;
     * handleImage stamps them onto each new file, and getPhotoFile puts docCode into the photo's
     * file name.
     */
    private String docCode, fileTypeName;
    private ArrayList<AttachFileModel> listAttachFile;
    /**
     * Saved profiles the user removed, unique by profile id; the modify-contract save sends their
     * ids for removal, and onDestroyView posts them for the vehicle screens.
     */
    private ArrayList<AttachFileModel> listAttachFileDeleted;
    /**
     * Filled by sendDocType or sendAllDocType; chooseDocType requests the types again when this
     * list is still empty.
     */
    private ArrayList<DocType> listDocType;
    private int docType;
    private AttachFilePresenterImpl<AttachFileView> mPresenter;
    /**
     * Request codes that tell camera results apart from picker results in onActivityResult.
     */
    private final static int REQUEST_ID_IMAGE_CAPTURE = 1990;
    private final static int REQUEST_OPEN_FILE = 1993;
    /**
     * Output location handed to the camera; it has to survive until onActivityResult, which
     * validates and attaches the file written there.
     */
    private Uri mImageUri;
    private int countChooseFile = 1;
    public static String CUS_INFO = "CUS_INFO";
    public static String CONTRACT_ID = "CONTRACT_ID";
    public static String CONTRACT_NO = "CONTRACT_NO";
    public static String CUS_TYPE_ID = "CUS_TYPE_ID";
    public int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 2;
    int PERMISSION_ALL = 1;
    /**
     * Default value only; btnOpenFileClick replaces it with
     * AppUtils.getPermissionAndroidSuitableForDevice before checking.
     */
    String[] PERMISSIONS = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA};
    private CustomerReceiverNotifyModel customerReceiverNotifyModel;
    private TransferModel transferModel;
    private CustomerInfoModel customerInfoModel;
    private OrderDetail orderDetail;

    /**
     * Stores the attached and removed lists under EXTRA_KEY2 and EXTRA_KEY3, the screen under
     * TAB_KEY and the customer model under TAG_OBJ, the same keys setUp reads back.
     */
    public static AttachFileFragment newInstance(String tab, CustomerReceiverNotifyModel customerReceiverNotifyModel, ArrayList<AttachFileModel> _listAttachFile, ArrayList<AttachFileModel> _listAttachFileDeleted) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("EXTRA_KEY2", _listAttachFile);
        args.putParcelableArrayList("EXTRA_KEY3", _listAttachFileDeleted);
        args.putString("TAB_KEY", tab);
        args.putParcelable(RegisterCustomerPersonalFragment.TAG_OBJ, customerReceiverNotifyModel);
        AttachFileFragment fragment = new AttachFileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the overload above, plus FUNCTION and the order under EXTRA_KEY1; setUp reads the
     * order only when FUNCTION is SCREEN_SIGN_BY_ORDER.
     */
    public static AttachFileFragment newInstance(String function, String tab, CustomerReceiverNotifyModel customerReceiverNotifyModel, ArrayList<AttachFileModel> _listAttachFile, ArrayList<AttachFileModel> _listAttachFileDeleted, OrderDetail orderDetail) {
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_KEY1", orderDetail);
        args.putParcelableArrayList("EXTRA_KEY2", _listAttachFile);
        args.putParcelableArrayList("EXTRA_KEY3", _listAttachFileDeleted);
        args.putString("FUNCTION", function);
        args.putString("TAB_KEY", tab);
        args.putParcelable(RegisterCustomerPersonalFragment.TAG_OBJ, customerReceiverNotifyModel);
        AttachFileFragment fragment = new AttachFileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Minimal form: without EXTRA_KEY2 or EXTRA_KEY3, setUp starts with empty attached and removed
     * lists.
     */
    public static AttachFileFragment newInstance(String tab, CustomerReceiverNotifyModel customerReceiverNotifyModel) {
        Bundle args = new Bundle();
        args.putString("TAB_KEY", tab);
        args.putParcelable(RegisterCustomerPersonalFragment.TAG_OBJ, customerReceiverNotifyModel);
        AttachFileFragment fragment = new AttachFileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Preloads attached files but no removed list.
     */
    public static AttachFileFragment newInstance(String tab, ArrayList<AttachFileModel> _listAttachFile,
                                                 CustomerReceiverNotifyModel customerReceiverNotifyModel) {
        Bundle args = new Bundle();
        args.putString("TAB_KEY", tab);
        args.putParcelable(RegisterCustomerPersonalFragment.TAG_OBJ, customerReceiverNotifyModel);
        args.putParcelableArrayList("EXTRA_KEY2", _listAttachFile);
        AttachFileFragment fragment = new AttachFileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Order-based start with no preloaded files, so setUp seeds the list from the order's profiles
     * when FUNCTION is SCREEN_SIGN_BY_ORDER.
     */
    public static AttachFileFragment newInstance(String function, String tab, CustomerReceiverNotifyModel customerReceiverNotifyModel, OrderDetail orderDetail) {
        Bundle args = new Bundle();
        args.putString("FUNCTION", function);
        args.putString("TAB_KEY", tab);
        args.putParcelable("EXTRA_KEY1", orderDetail);
        args.putParcelable(RegisterCustomerPersonalFragment.TAG_OBJ, customerReceiverNotifyModel);
        AttachFileFragment fragment = new AttachFileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Carries the TransferModel as a Serializable under SignNewFragment.TRANSFER. setUp reads it
     * only in the SCREEN_TRANSFER_OF_VEHICLE_OWNERSHIP branch and dereferences it there, so that
     * screen needs this overload.
     */
    public static AttachFileFragment newInstance(String tab, CustomerReceiverNotifyModel customerReceiverNotifyModel, TransferModel transferModel) {
        Bundle args = new Bundle();
        args.putString("TAB_KEY", tab);
        args.putParcelable(RegisterCustomerPersonalFragment.TAG_OBJ, customerReceiverNotifyModel);
        args.putSerializable(SignNewFragment.TRANSFER, transferModel);
        AttachFileFragment fragment = new AttachFileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Counts OCR validation responses with a positive count; once it reaches 2, continues
     * registers the contract without OCR validation. setUp resets it to 0.
     */
    int countValidateOcr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setUp uses mPresenter and the bound views, so the presenter is created, the views are
        // bound and the view is attached here first.
        View view = inflater.inflate(R.layout.fragment_attchfile, container, false);
        mPresenter = new AttachFilePresenterImpl<>(new AppDataManager(getContext()));
        setUnBinder(ButterKnife.bind(this, view));
        mPresenter.onAttach(this);
        return view;
    }

    @Override
    protected void setUp(View view) {
        // All state is rebuilt from the arguments each time the view is set up, so lists edited
        // earlier are replaced by the copies in the arguments.
        countValidateOcr = 0;
        listAttachFile = new ArrayList<>();
        listAttachFileDeleted = new ArrayList<>();
        // TAB_KEY must be present, because a switch on a null String throws NullPointerException;
        // every newInstance overload sets it.
        mFromScreen = getArguments().getString("TAB_KEY");
        function = getArguments().getString("FUNCTION");

        ArrayList<AttachFileModel> listAttach = getArguments().getParcelableArrayList("EXTRA_KEY2");
        if (listAttach != null) {
            listAttachFile.addAll(listAttach);
        }

        ArrayList<AttachFileModel> listAttachDelete = getArguments().getParcelableArrayList("EXTRA_KEY3");
        // Must be non-null, because setupListFile reads canUpdateProfile from it.
        customerReceiverNotifyModel = getArguments().getParcelable(RegisterCustomerPersonalFragment.TAG_OBJ);
        if (listAttachDelete != null) {
            listAttachFileDeleted.addAll(listAttachDelete);
        }
        listDocType = new ArrayList<>();
        // The adapter is created here, before the default branch below calls handleImage, which
        // notifies it.
        setupListFile(customerReceiverNotifyModel, mFromScreen);
        adapter.notifyDataSetChanged();

        // Each branch sets the title and buttons and requests the document types for its screen.
        // Where the reason view is shown, a reason must be chosen before saving. Termination
        // requests document types with 2 but reasons with 17; split and merge use the same code
        // for both.
        switch (mFromScreen) {
            case "SCREEN_SPLIT_CONTRACT":
                setTextToolBar(getResources().getString(R.string.title_attach_file));

                btnContinue.setText(getString(R.string.save));
                reason_view.setVisibility(View.VISIBLE);
                mPresenter.getDocTypeAction(15);
                setUpReason(15);
                break;
            case "SCREEN_MERGE_CONTRACT":
                setTextToolBar(getResources().getString(R.string.menu_merge_contract));
                btnContinue.setText(getString(R.string.save));
                reason_view.setVisibility(View.VISIBLE);
                mPresenter.getDocTypeAction(16);
                setUpReason(16);
                break;
            case "SCREEN_MODIFY_CONTRACT":
                header_view.setVisibility(View.GONE);
                reason_view.setVisibility(View.GONE);
                mPresenter.getDocTypeAction(14);
                btnContinue.setText(getString(R.string.save));
                // Editing is allowed only when canUpdateProfile is exactly 1; a null or any other
                // value hides picking and saving, so the list is read-only.
                if (customerReceiverNotifyModel.canUpdateProfile != null && customerReceiverNotifyModel.canUpdateProfile == 1) {
                    select_doc.setVisibility(View.VISIBLE);
                    btnOpenFile.setVisibility(View.VISIBLE);
                    btnContinue.setText(getString(R.string.save));
                    btnContinue.setVisibility(View.VISIBLE);

                } else {
                    btnContinue.setVisibility(View.GONE);
                    btnOpenFile.setVisibility(View.GONE);
                    select_doc.setVisibility(View.GONE);
                }
                break;
            case "SCREEN_MODIFY_VEHICLE":
                setTextToolBar(getResources().getString(R.string.attach_file_title2));
                mPresenter.getDocTypeAction(3);
                btnContinue.setVisibility(View.GONE);
                btnContinue.setText(getString(R.string.save));
                reason_view.setVisibility(View.GONE);
                break;
            case "SCREEN_VEHICLE_INFO":
                setTextToolBar(getResources().getString(R.string.attach_file_title2));
                mPresenter.getDocTypeAction(3);
                btnContinue.setVisibility(View.GONE);
                reason_view.setVisibility(View.GONE);
                break;
            case "SCREEN_TERMINATION_CONTRACT":
                setTextToolBar(getResources().getString(R.string.btn_termination));
                btnContinue.setText(getResources().getString(R.string.status_termination));
                reason_view.setVisibility(View.VISIBLE);
                mPresenter.getDocTypeAction(2);
                setUpReason(17);
                break;
            case "SCREEN_TRANSFER_OF_VEHICLE_OWNERSHIP":
                setTextToolBar(getResources().getString(R.string.title_transfer_confirmation));
                // Only this branch reads the transfer argument; actTypeId and transferContractId
                // are set on it now, so continues only adds the reason, price, amount and files.
                transferModel = (TransferModel) getArguments().getSerializable(SignNewFragment.TRANSFER);
                transferModel.actTypeId = 23;
                transferModel.transferContractId = customerReceiverNotifyModel.contractId;
                mPresenter.getDocTypeAction(23);
                reason_view.setVisibility(View.VISIBLE);
                setUpReason(23);
                break;
            default:
                setTextToolBar(getResources().getString(R.string.title_attach_file));
                reason_view.setVisibility(View.GONE);
                mPresenter.getDocTypeAction(11);
                // Attach the OCR front and back images captured earlier, each with its own document type
                DocType docTypeOCR = mPresenter.getDataManager().getOCRDocType_truoc();
                if (docTypeOCR != null) {
                    docType = docTypeOCR.getId();
                    docCode = docTypeOCR.getCode();
                    fileTypeName = docTypeOCR.getVal();
                }
                if (customerReceiverNotifyModel != null) {
                    if (customerReceiverNotifyModel.imageFront != null) {
                        AttachFileModel attachFileModel = new AttachFileModel();
                        handleImage(customerReceiverNotifyModel.imageFront, attachFileModel, true);
                    }
                }
                DocType docTypeOCR_Sau = mPresenter.getDataManager().getOCRDocType_Sau();
                if (docTypeOCR_Sau != null) {
                    docType = docTypeOCR_Sau.getId();
                    docCode = docTypeOCR_Sau.getCode();
                    fileTypeName = docTypeOCR_Sau.getVal();
                }
                if (customerReceiverNotifyModel != null) {
                    if (customerReceiverNotifyModel.imageBack != null) {
                        AttachFileModel attachFileModel = new AttachFileModel();
                        handleImage(customerReceiverNotifyModel.imageBack, attachFileModel, true);
                    }
                }
                break;
        }

        // For order-based signing, the order's saved profiles seed the list, but only when no
        // files came in through the arguments and the screen is not SCREEN_VEHICLE_INFO.
        if ("SCREEN_SIGN_BY_ORDER".equals(function)) {
            orderDetail = getArguments().getParcelable("EXTRA_KEY1");
            if (orderDetail != null && !"SCREEN_VEHICLE_INFO".equals(mFromScreen)) {
                if (orderDetail.getContractProfileDTOs() != null && listAttachFile.isEmpty()) {
                    List<AttachFileModel> listNew = StreamSupport.stream(orderDetail.getContractProfileDTOs())
                            .map(item -> {
                                // Copies custRegisProfileId into contractProfileId, changing the
                                // items in place, so that continues treats any with an id above
                                // zero as existing profiles and sends their ids instead of
                                // uploading them again.
                                item.setContractProfileId(item.getCustRegisProfileId());
                                return item;
                            }).collect(Collectors.toList());
                    listAttachFile.addAll(listNew);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * The callback gives the price as a double. Price and amount are kept as truncated ints, for
     * example 15000.9 becomes 15000, and each is filled from its own callback argument.
     */
    private void setUpReason(int actTypeId) {
        reason_view.loadView(getActivity(), getString(R.string.process_fee), actTypeId, new ReasonView.CallBack() {
            @Override
            public void selectReason(int reason_id, String reason_name, double price, double amount) {
                // The stored values are read later by onContinueClick, continues and
                // mergeContract.
                reasonID = reason_id;
                AttachFileFragment.this.price = (int) price;
                AttachFileFragment.this.amount = (int) amount;

            }

            @Override
            public void requestApiIssue(String mess) {
                showMessage(mess, 2);
            }
        });
    }

    /**
     * Creates a new adapter on every call and binds it to the same listAttachFile; the adapter
     * also receives canUpdateProfile and the screen name, so the customer model must be non-null.
     */
    public void setupListFile(CustomerReceiverNotifyModel customerReceiverNotifyModel, String fromscreen) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvAttachFile.setLayoutManager(layoutManager);
        adapter = new AttachFileAdapter(getContext(), listAttachFile, this, customerReceiverNotifyModel.canUpdateProfile, fromscreen);
        rvAttachFile.setAdapter(adapter);
    }

    @OnClick(R.id.btnOpenFile)
    public void btnOpenFileClick() {
        // A document type must be chosen first, since handleImage stamps the selected type onto
        // every file picked after this.
        if (etDocType.getText().toString().isEmpty()) {
            showMessage(R.string.The_type_of_document_is_missing, 2);
            return;
        }
        // Permissions are checked as a group. If any is missing, the picker opens only from
        // onRequestPermissionsResult, after the user answers.
        PERMISSIONS = AppUtils.getPermissionAndroidSuitableForDevice();
        if (!hasPermissions(getContext(), PERMISSIONS)) {
            // The request goes through this fragment, so the result arrives at its own callback.
            requestPermissions(PERMISSIONS, AppConstants.REQUEST_WRITE_EXTERNAL_PERMISSION);
        } else {
            openFileAccess();
        }
    }

    /**
     * Returns false at the first permission that is not granted. A null context or a null array
     * counts as granted, and an empty array also returns true.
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
     * Asks whether to pick from storage or use the camera; the NO button opens the gallery and any
     * other answer starts the camera.
     */
    private void openFileAccess() {
        CommonUtils.showConfirmDiglog2Button(getActivity(), "",
                getString(R.string.choose_message),
                getString(R.string.choose_img), getString(R.string.capture_img),
                type -> {
                    if (type == AppConstants.NO) {
                        openGallery();
                    } else {
                        captureImage();
                    }
                });
    }

    @OnClick(R.id.select_doc)
    public void chooseDocType() {
        DialogList dialogList = new DialogList();
        ArrayList<DialogListModel> mArrayList = new ArrayList<DialogListModel>();
        // When the types have not arrived yet, this only requests them again for the current
        // screen, using the same codes as setUp, and returns without a dialog; the user must tap
        // again after sendDocType or sendAllDocType fills the list.
        if (listDocType.size() == 0) {
            switch (mFromScreen) {
                case "SCREEN_SPLIT_CONTRACT":
                    mPresenter.getDocTypeAction(15);
                    break;
                case "SCREEN_MERGE_CONTRACT":
                    mPresenter.getDocTypeAction(16);
                    break;
                case "SCREEN_MODIFY_CONTRACT":
                    mPresenter.getDocTypeAction(14);
                    break;
                case "SCREEN_MODIFY_VEHICLE":
                    mPresenter.getDocTypeAction(3);
                    break;
                case "SCREEN_VEHICLE_INFO":
                    mPresenter.getDocTypeAction(3);
                    break;
                case "SCREEN_TERMINATION_CONTRACT":
                    mPresenter.getDocTypeAction(2);
                    break;
                case "SCREEN_TRANSFER_OF_VEHICLE_OWNERSHIP":
                    mPresenter.getDocTypeAction(23);
                    break;
                default:
                    mPresenter.getDocTypeAction(11);
                    break;
            }
            return;
        }
        // Dialog items are keyed by the type id as a string, which the selection callback parses
        // back to find the matching DocType.
        for (DocType docTypeItem : listDocType) {
            mArrayList.add(new DialogListModel(docTypeItem.getId().toString(), docTypeItem.getVal()));
        }
        dialogList.show(getActivity(), mArrayList, getString(R.string.customer_doc_type),
                getString(R.string.enter_text_search), item -> {
                    for (int i = 0, size = listDocType.size(); i < size; i++) {
                        // The Integer id is unboxed for the comparison with the parsed int, so ids
                        // match by value. If nothing matches, the current selection stays
                        // unchanged.
                        if (listDocType.get(i).getId() == Integer.parseInt(item.id)) {
                            etDocType.setText(listDocType.get(i).getVal());
                            docType = listDocType.get(i).getId();
                            docCode = listDocType.get(i).getCode();
                            fileTypeName = listDocType.get(i).getVal();
                            break;
                        }
                    }
                });
    }

    /**
     * Builds the file name from docCode and the current time in milliseconds, for example docCode
     * "X" at time 123 gives "X123.jpg", inside the external cache dir, and returns a FileProvider
     * content URI for it. The file is not created here, and a null docCode gives a name that
     * starts with "null".
     */
    public Uri getPhotoFile(Context context) {
        String savePath = docCode + System.currentTimeMillis() + ".jpg";
        File file = new File(context.getExternalCacheDir(), savePath);
        Uri uri = FileProvider.getUriForFile(context, "com.ralvano.agency.provider", file);
        return uri;
    }

    public void captureImage() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The URI is kept in mImageUri because the result intent is not read for it;
            // onActivityResult uses this field instead.
            mImageUri = getPhotoFile(getContext());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri
            );
            // Grants the camera app read and write access to the FileProvider URI so it can write
            // the photo there.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            // An empty builder produces a VM policy with no checks enabled, and it replaces
            // whatever VM policy the process had before.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            // Any failure here, such as having no app to handle the capture intent, is only
            // printed; nothing is shown to the user.
            startActivityForResult(intent, REQUEST_ID_IMAGE_CAPTURE);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Lets the user pick several images or PDFs, with EXTRA_MIME_TYPES carrying the two accepted
     * types. A single pick comes back in getData and several in ClipData, and onActivityResult
     * handles the two cases separately.
     */
    public void openGallery() {

        String[] mimeTypes = {"image/*", "application/pdf"};
        Intent intent = new Intent();
        intent.setType("image/*|application/pdf");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Choose"), REQUEST_OPEN_FILE);

    }

    @Override
    public void onDestroyView() {
        // The vehicle screens hand their current and removed lists to subscribers through EventBus
        // when the view goes away, before the superclass tears it down.
        if ("SCREEN_VEHICLE_INFO".equals(mFromScreen) || "SCREEN_MODIFY_VEHICLE".equals(mFromScreen)) {
            EventBus.getDefault().post(new AttachFileEventBus(listAttachFile, listAttachFileDeleted));
        }
        super.onDestroyView();
    }

    @OnClick(R.id.btnBack)
    public void onBackClick() {
        backFragment();
    }

    @OnClick(R.id.btnContinue)
    public void onContinueClick() {
        // The reason check runs first, so a visible reason view with no choice blocks the save
        // even on screens that skip file validation.
        if (reason_view.getVisibility() == View.VISIBLE && reasonID == -1) {
            showMessage(R.string.err_select_reason, 2);
            return;
        }

        // Screens mapped to 0..4 skip file validation; 5 validates as a new vehicle, the rest as a contract
        int screenType = -1;
        switch (mFromScreen) {
            case "SCREEN_MODIFY_VEHICLE":
                screenType = 0;
                break;
            case "SCREEN_MERGE_CONTRACT":
                screenType = 1;
                break;
            case "SCREEN_SPLIT_CONTRACT":
                screenType = 2;
                break;
            case "SCREEN_TERMINATION_CONTRACT":
                screenType = 3;
                break;
            case "SCREEN_TRANSFER_OF_VEHICLE_OWNERSHIP":
                screenType = 4;
                break;
            case "SCREEN_VEHICLE_INFO":
                screenType = 5;
                break;
        }
        // Only screens mapped to -1 (any screen not listed above, SCREEN_MODIFY_CONTRACT included)
        // or to 5 are validated; a non-empty message from the validator stops the save.
        if (screenType != 0 &&
                screenType != 1 &&
                screenType != 2 &&
                screenType != 3 &&
                screenType != 4
        ) {
            if (screenType != 5) {
                // Contract validation checks listAttachFile against the customer type and authName
                // from the customer model.
                String mess = FileAttachValidateUtils.validateSelectFileContractAttachFile(getContext(), customerReceiverNotifyModel.custTypeId, listAttachFile, customerReceiverNotifyModel.authName);
                if (mess != null && !mess.isEmpty()) {
                    showMessage(mess, 2);
                    return;
                }
            } else {
                String mess = FileAttachValidateUtils.validateSelectFileAddNewVehicle(getContext(), function, customerInfoModel.custTypeId, listAttachFile);
                if (mess != null && !mess.isEmpty()) {
                    showMessage(mess, 2);
                    return;
                }
            }

        }

        // The save runs only after the user confirms with the YES button.
        CommonUtils.showConfirmDiglog2Button(getActivity(), "",
                getString(R.string.confirm_message_save),
                getString(R.string.biometric_negative_button_text), getString(R.string.text_ok),
                type -> {
                    if (type == AppConstants.YES) {
                        continues();
                    }
                });

    }

    /**
     * The numbering here differs from the one in onContinueClick (merge is 0 here and 1 there), so
     * a code from one switch means nothing in the other. Screens not listed here take the default
     * registration path.
     */
    private void continues() {
        int screenType = -1;
        switch (mFromScreen) {
            case "SCREEN_MERGE_CONTRACT":
                screenType = 0;
                break;
            case "SCREEN_MODIFY_CONTRACT":
                screenType = 1;
                break;
            case "SCREEN_SPLIT_CONTRACT":
                screenType = 2;
                break;
            case "SCREEN_TERMINATION_CONTRACT":
                screenType = 3;
                break;
            case "SCREEN_TRANSFER_OF_VEHICLE_OWNERSHIP":
                screenType = 4;
                break;
        }

        switch (screenType) {
            // Merge
            case 0:
                showLoading();
                // BitmapAsynTask processes the list and returns it through done. The result
                // replaces listAttachFile before mergeContract reads that field, so these two
                // lines must stay in this order.
                new BitmapAsynTask(getContext(), listAttachFile, new BitmapAsynTask.IListAttachFileCallback() {
                    @Override
                    public void done(ArrayList<AttachFileModel> listAttachFileCallback) {
                        listAttachFile = listAttachFileCallback;
                        mergeContract();
                    }
                }).execute();
                break;
            // Split
            case 2:
                showLoading();
                // Same order as merge: the field is replaced first, then splitContract reads it.
                new BitmapAsynTask(getContext(), listAttachFile, new BitmapAsynTask.IListAttachFileCallback() {
                    @Override
                    public void done(ArrayList<AttachFileModel> listAttachFileCallback) {
                        listAttachFile = listAttachFileCallback;
                        splitContract();
                    }
                }).execute();
                break;
            // Terminal
            case 3:
                showLoading();
                new BitmapAsynTask(getContext(), listAttachFile, new BitmapAsynTask.IListAttachFileCallback() {
                    @Override
                    public void done(ArrayList<AttachFileModel> listAttachFileCallback) {
                        // The termination request takes the customer id, contract id, chosen
                        // reason and the returned files; the files are also kept on the customer
                        // model.
                        customerReceiverNotifyModel.contractProfileDTOs = listAttachFileCallback;
                        mPresenter.terminalContract(customerReceiverNotifyModel.custId, customerReceiverNotifyModel.contractId, reasonID, listAttachFileCallback);
                    }
                }).execute();
                break;
            // Transfer Vehicle Ownership
            case 4:
                showLoading();
                new BitmapAsynTask(getContext(), listAttachFile, new BitmapAsynTask.IListAttachFileCallback() {
                    @Override
                    public void done(ArrayList<AttachFileModel> listAttachFileCallback) {
                        // reasonID, price and amount come from the reason view callback; actTypeId
                        // and transferContractId were already set in setUp.
                        transferModel.amount = amount;
                        transferModel.price = price;
                        transferModel.reasonId = reasonID;
                        transferModel.contractProfileDTOList = listAttachFileCallback;
                        mPresenter.transferVehicle(transferModel);
                    }
                }).execute();
                break;
            // Modify contract
            case 1:
                // Only files not yet saved, with contractProfileId zero or below, are encoded and
                // uploaded; saved ones stay on the server unless they are listed for removal. For
                // example, ids [12, 0] with removed profile 7 send one new file and
                // profileRemoveList [7].
                ArrayList<AttachFileModel> arrTemp = new ArrayList<>();
                for (AttachFileModel attachFile : listAttachFile) {
                    if (attachFile.getContractProfileId() <= 0) {
                        arrTemp.add(attachFile);
                    }
                }
                new BitmapAsynTask(getContext(), arrTemp, new BitmapAsynTask.IListAttachFileCallback() {
                    @Override
                    public void done(ArrayList<AttachFileModel> listAttachFileCallback) {
                        // Any returned file without fileBase64 stops the save with an error before
                        // anything is sent.
                        List<AttachFileModel> containDataEmpty = StreamSupport.stream(listAttachFileCallback).filter(it -> it.getFileBase64() == null || it.getFileBase64().isEmpty()).collect(Collectors.toList());
                        if (containDataEmpty.size() > 0) {
                            showMessage(R.string.error_common_get_data_file, 2);
                            return;
                        }
                        FileRequestModel fileRequestModel = new FileRequestModel();
                        fileRequestModel.actTypeId = 14;
                        fileRequestModel.contractProfiles = listAttachFileCallback;
                        // Removed profiles are sent by id; listAttachFileDeleted is cleared in
                        // onSaveSucces once the save succeeds.
                        fileRequestModel.profileRemoveList = StreamSupport.stream(listAttachFileDeleted).map(AttachFileModel::getContractProfileId).collect(Collectors.toList());
                        mPresenter.saveAttachFile(customerReceiverNotifyModel.custId, customerReceiverNotifyModel.contractId, fileRequestModel);
                    }
                }).execute();
                break;
            //Sign By Order - Register Contract
            default:
                showLoading();

                if ("SCREEN_SIGN_BY_ORDER".equals(function)) {
                    // Profiles already on the order are sent by id, new ones are encoded and uploaded
                    List<Integer> profileUpdate = StreamSupport.stream(listAttachFile).filter(it -> it.getContractProfileId() > 0).map(AttachFileModel::getContractProfileId).collect(Collectors.toList());
                    // For example, ids [5, 0, 9] give profileUpdate [5, 9] and one new file to
                    // encode.
                    ArrayList<AttachFileModel> profileNew = StreamSupport.stream(listAttachFile).filter(it -> it.getContractProfileId() <= 0).collect(Collectors.toCollection(ArrayList::new));
                    new BitmapAsynTask(getContext(), profileNew, new BitmapAsynTask.IListAttachFileCallback() {
                        @Override
                        public void done(ArrayList<AttachFileModel> listAttachFileCallback) {

                            List<AttachFileModel> containDataEmpty = StreamSupport.stream(listAttachFileCallback).filter(it -> it.getFileBase64() == null || it.getFileBase64().isEmpty()).collect(Collectors.toList());
                            if (containDataEmpty.size() > 0) {
                                // The loading indicator started above is hidden before returning,
                                // since no request follows.
                                hideLoading();
                                showMessage(R.string.error_common_get_data_file, 2);
                                return;
                            }
                            // The kept ids and the newly encoded files both travel on the customer
                            // model into registerContract.
                            customerReceiverNotifyModel.contractProfileIds = profileUpdate;
                            customerReceiverNotifyModel.contractProfileDTOs = listAttachFileCallback;
                            mPresenter.registerContract(customerReceiverNotifyModel, customerReceiverNotifyModel.customerId);
                        }
                    }).execute();
                } else {
                    new BitmapAsynTask(getContext(), listAttachFile, new BitmapAsynTask.IListAttachFileCallback() {
                        @Override
                        public void done(ArrayList<AttachFileModel> listAttachFileCallback) {

                            List<AttachFileModel> containDataEmpty = StreamSupport.stream(listAttachFileCallback).filter(it -> it.getFileBase64() == null || it.getFileBase64().isEmpty()).collect(Collectors.toList());
                            if (containDataEmpty.size() > 0) {
                                hideLoading();
                                showMessage(R.string.error_common_get_data_file, 2);
                                return;
                            }
                            customerReceiverNotifyModel.contractProfileDTOs = listAttachFileCallback;

                            // OCR validation runs only when the OCR_ONLINE config is on, the
                            // screen is not one of the two specialized-vehicle screens, and fewer
                            // than two OCR rejections have been counted; otherwise the contract is
                            // registered directly.
                            if (getOcrConfig(mPresenter.getDataManager()) && !"SCREEN_SIGN_NEW_SPECIALIZED_VEHICLE".equals(mFromScreen)
                                    && !"SCREEN_SIGN_NEW_CONTRACT_SPECIALIZED_VEHICLE".equals(mFromScreen)
                                    && countValidateOcr < 2
                            ) {
                                mPresenter.validateOcrAndRegisterContract(customerReceiverNotifyModel, customerReceiverNotifyModel.customerId);
                            } else {
                                mPresenter.registerContract(customerReceiverNotifyModel, customerReceiverNotifyModel.customerId);
                            }
                        }
                    }).execute();

                }

                break;
        }
    }

    /**
     * True only when at least one config row has table_name OCR_ONLINE and code CONTRACT, both
     * compared ignoring case, and a name of exactly "1". Null or empty configs give false.
     */
    private boolean getOcrConfig(DataManager mDataManager) {
        List<CategoryConfig> configs = mDataManager.getCategoryConfigs();
        if (configs == null || configs.isEmpty()) {
            return false;
        }
        List<CategoryConfig> filters = StreamSupport.stream(configs).filter(it -> it.table_name != null && it.table_name.equalsIgnoreCase("OCR_ONLINE") && "1".equals(it.name) && it.code != null && it.code.equalsIgnoreCase("CONTRACT")).collect(Collectors.toList());
        return filters != null && !filters.isEmpty();
    }

    /**
     * Builds the merge request from the customer model and the encoded listAttachFile, serializes
     * it with Gson and sends the JSON body with the customer and contract ids.
     */
    public void mergeContract() {
        MergeContractRequest request = new MergeContractRequest();
        request.actTypeId = customerReceiverNotifyModel.actTypeId;
        request.contractId = customerReceiverNotifyModel.contractId;
        // The reason id is sent as text, for example 5 becomes "5".
        request.reasonId = reasonID + "";
        request.secondaryContractId = customerReceiverNotifyModel.secondaryContractId;

        // With no files, contractProfiles is left unset on the request.
        if (listAttachFile != null
                && listAttachFile.size() > 0) {
            ArrayList<RequestSaveContractModel.ContractProfileDTOs> contractProfileDTOs =
                    new ArrayList<>();
            for (int i = 0; i < listAttachFile.size(); i++) {
                AttachFileModel attachFileModel = listAttachFile.get(i);
                // Only the type id, base64 content and file name of each file go into the request.
                RequestSaveContractModel.ContractProfileDTOs contractProfileDTOs2 = new RequestSaveContractModel.ContractProfileDTOs();
                contractProfileDTOs2.documentTypeId = attachFileModel.getDocumentTypeId();
                contractProfileDTOs2.fileBase64 = attachFileModel.getFileBase64();
                contractProfileDTOs2.fileName = attachFileModel.getFileName();
                contractProfileDTOs.add(contractProfileDTOs2);
            }
            request.contractProfiles = contractProfileDTOs;
        }
        String contractBody = new Gson().toJson(request);
        mPresenter.mergeContract(customerReceiverNotifyModel.customerId, customerReceiverNotifyModel.contractId, contractBody);
    }

    /**
     * Copies the signing, validity, notification, billing and notice fields from the customer
     * model, plus the vehicle ids and files, into one request that is sent as a Gson JSON body.
     */
    private void splitContract() {

        RequestSaveContractModel requestSaveContractModel = new RequestSaveContractModel();
        requestSaveContractModel.signDate = customerReceiverNotifyModel.signDate;
        requestSaveContractModel.signName = customerReceiverNotifyModel.signName;
        requestSaveContractModel.effDate = customerReceiverNotifyModel.effDate;
        requestSaveContractModel.expDate = customerReceiverNotifyModel.expDate;
        requestSaveContractModel.emailNotification = customerReceiverNotifyModel.emailNotification;
        requestSaveContractModel.smsNotification = customerReceiverNotifyModel.smsNotification;
        requestSaveContractModel.pushNotification = customerReceiverNotifyModel.pushNotification;
        requestSaveContractModel.billCycle = customerReceiverNotifyModel.billCycle;
        requestSaveContractModel.billCycleMergeType = customerReceiverNotifyModel.billCycleMergeType;
        requestSaveContractModel.payCharge = customerReceiverNotifyModel.payCharge;
        requestSaveContractModel.noticeName = customerReceiverNotifyModel.noticeName;
        requestSaveContractModel.noticeStreet = customerReceiverNotifyModel.noticeStreet;
        requestSaveContractModel.noticeEmail = customerReceiverNotifyModel.noticeEmail;
        requestSaveContractModel.noticePhoneNumber = customerReceiverNotifyModel.noticePhoneNumber;
        requestSaveContractModel.noticeAreaCode = customerReceiverNotifyModel.noticeAreaCode;
        requestSaveContractModel.noticeAreaName = customerReceiverNotifyModel.noticeAreaName;

        ArrayList<Integer> vehicleIds = new ArrayList<>();
        // Vehicle ids are copied into a new list only when present; otherwise vehicleIds stays
        // unset.
        if (customerReceiverNotifyModel.vehicleIds != null) {
            for (int i = 0; i < customerReceiverNotifyModel.vehicleIds.size(); i++) {
                vehicleIds.add(customerReceiverNotifyModel.vehicleIds.get(i));
            }
            requestSaveContractModel.vehicleIds = vehicleIds;
        }

        // Same per-file mapping as mergeContract: type id, base64 content and file name.
        if (listAttachFile != null
                && listAttachFile.size() > 0) {
            ArrayList<RequestSaveContractModel.ContractProfileDTOs> contractProfileDTOs =
                    new ArrayList<>();
            for (int i = 0; i < listAttachFile.size(); i++) {
                AttachFileModel attachFileModel = listAttachFile.get(i);
                RequestSaveContractModel.ContractProfileDTOs contractProfileDTOs2 = new RequestSaveContractModel.ContractProfileDTOs();
                contractProfileDTOs2.documentTypeId = attachFileModel.getDocumentTypeId();
                contractProfileDTOs2.fileBase64 = attachFileModel.getFileBase64();
                contractProfileDTOs2.fileName = attachFileModel.getFileName();
                contractProfileDTOs.add(contractProfileDTOs2);
            }
            requestSaveContractModel.contractProfileDTOs = contractProfileDTOs;
        }

        String contractBody = new Gson().toJson(requestSaveContractModel);
        mPresenter.saveSplitContract(customerReceiverNotifyModel.customerId, customerReceiverNotifyModel.contractId, contractBody);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request code is handled, and only the first grant result is checked, so
        // the picker opens when that single permission is granted.
        switch (requestCode) {
            case AppConstants.REQUEST_WRITE_EXTERNAL_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openFileAccess();
                } else {
                    showMessage(R.string.permission_write_external_denied, 2);
                }
                return;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ID_IMAGE_CAPTURE:
                    AttachFileModel attachFileModel = new AttachFileModel();
                    // FileUtil.validateFile returns an empty or null message when the file is
                    // acceptable; any other message is shown, and the photo is not attached.
                    String mess = FileUtil.validateFile(getContext(), mImageUri);
                    if (!TextUtils.isEmpty(mess)) {
                        showMessage(mess, 2);
                        return;
                    }
                    // isPickGallery is false here, so handleImage skips the RealPathUtil lookup
                    // for the FileProvider URI.
                    handleImage(mImageUri, attachFileModel, false);
                    countChooseFile++;
                    break;
                case REQUEST_OPEN_FILE:
                    // A single pick arrives in getData, while several arrive in ClipData with
                    // getData null, so getData is checked first.
                    if (data != null) {
                        if (data.getData() != null) {
                            Uri uri = data.getData();
                            AttachFileModel attachFileModel2 = new AttachFileModel();
                            String messValidate = FileUtil.validateFile(getContext(), uri);
                            if (TextUtils.isEmpty(messValidate)) {
                                handleImage(uri, attachFileModel2, true);
                            } else {
                                showMessage(messValidate, 2);
                            }
                        } else if (data.getClipData() != null) {
                            ClipData mClipData = data.getClipData();
                            ArrayList<Uri> mArrayUri = new ArrayList<Uri>();
                            boolean isValidate = false;
                            // Valid items are attached one by one and invalid ones are skipped.
                            // After the loop, a single max-size message is shown if any item
                            // failed, whatever its validator message was.
                            for (int i = 0; i < mClipData.getItemCount(); i++) {

                                ClipData.Item item = mClipData.getItemAt(i);
                                Uri uri = item.getUri();
                                String messValidate = FileUtil.validateFile(getContext(), uri);
                                if (TextUtils.isEmpty(messValidate)) {
                                    AttachFileModel attachFileModel2 = new AttachFileModel();
                                    handleImage(uri, attachFileModel2, true);
                                    mArrayUri.add(uri);
                                } else {
                                    isValidate = true;
                                }
                            }
                            if (isValidate) {
                                showMessage(R.string.validate_max_size_image, 2);
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Resolves the URI to a File through CommonUtils.from and, if the file exists, fills the model
     * with the URI, the file name and the currently selected document type, then adds it to
     * listAttachFile and refreshes the adapter. Callers pass a fresh model each time. A missing
     * file or any exception shows the select-file error and adds nothing.
     */
    private void handleImage(Uri uri, AttachFileModel attachFileModel, boolean isPickGallery) {
        try {
            uri.getPath();
            if (isPickGallery) {
                RealPathUtil.getPath(getContext(), uri);
            }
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
            attachFileModel.setDocumentTypeName(fileTypeName);
            // The list row shows the document type name rather than the file name.
            attachFileModel.fileNameDisplay = fileTypeName;
            listAttachFile.add(attachFileModel);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            showMessage(R.string.error_common_select_file, 2);
        }
    }

    @Override
    public void onDownloadSelected(int pos) {

        // pos comes from the adapter, which shows listAttachFile, so it indexes this list
        // directly.
        AttachFileModel model = listAttachFile.get(pos);
        // Files not yet saved on the server are previewed locally
        if (model.getContractProfileId() == 0 && model.getVehicleProfileId() == 0) {
            Uri uri = listAttachFile.get(pos).getUri();
            showImage(uri);
        } else {
            showLoading();
            // The contract profile id is used when it is non-zero; otherwise the vehicle id is
            // used with isContractProfile false. For example, contract id 0 and vehicle id 42
            // download file 42 as a vehicle profile.
            int fileId = model.getContractProfileId();
            boolean isContractProfile = true;
            if (model.getContractProfileId() == 0) {
                fileId = model.getVehicleProfileId();
                isContractProfile = false;
            }

            // Order-based signing downloads through a separate DownloadUtils entry point; both
            // take the same arguments and the same callback.
            if ("SCREEN_SIGN_BY_ORDER".equals(function)) {
                DownloadUtils.downloadProfileFromOrder(getActivity(), model.getFileName(),
                        fileId, isContractProfile, file -> {
                            // Loading is hidden first, then the callback stops if the fragment is
                            // no longer attached, because showMessage and getActivity need an
                            // attached fragment.
                            hideLoading();
                            if (!isAdded()) {
                                return;
                            }
                            if (file == null) {
                                showMessage(R.string.download_err, 2);
                            } else {
                                showMessage(getString(R.string.download_suc) + " " + model.getFileName(), 4);
                                DownloadUtils.previewFileViaIntent(getActivity(), file);
                            }
                        });
            } else {

                DownloadUtils.downloadProfile(getActivity(), model.getFileName(),
                        fileId, isContractProfile, file -> {
                            hideLoading();
                            if (!isAdded()) {
                                return;
                            }
                            if (file == null) {
                                showMessage(R.string.download_err, 2);
                            } else {
                                showMessage(getString(R.string.download_suc) + " " + model.getFileName(), 4);
                                DownloadUtils.previewFileViaIntent(getActivity(), file);
                            }
                        });
            }
        }
    }

    /**
     * Chooses a preview by URI: a path ending in .pdf opens the local file, a downloads-provider
     * document opens through an ACTION_VIEW intent, and anything else is drawn with Glide in a
     * dialog.
     */
    public void showImage(Uri imageUri) {
        if (imageUri != null && imageUri.getPath().toLowerCase().endsWith(".pdf")) {
            File pdfFile = new File(imageUri.getPath());

            // The real file path follows the ':' in the document path, when there is one
            String[] split = pdfFile.getPath().split(":");
            // For example, "/document/primary:Download/a.pdf" splits into two parts and keeps
            // "Download/a.pdf", while a path with no ':' is kept whole. If the resulting file does
            // not exist, nothing is shown.
            String filePath = split.length > 1 ? split[1] : split[0];
            File previewFile = new File(filePath);

            if (previewFile.exists()) {
                DownloadUtils.previewFileViaIntent(getActivity(), previewFile);
            }
            return;
        }
        if (imageUri != null && RealPathUtil.isDownloadsDocument(imageUri)) {

            // From API 24, the intent carries only the URI with a read grant and lets the system
            // determine the type; older versions set application/pdf and go through a chooser in a
            // new task.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(imageUri);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(imageUri, "application/pdf");
                Intent shareIntent = Intent.createChooser(intent, "Open File");
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(shareIntent);
            }
            return;
        }

        // Fallback image preview: a borderless, full-width dialog whose image closes it when
        // tapped.
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(getLayoutInflater().inflate(R.layout.layout_preview_img, null));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        dialog.findViewById(R.id.img).setOnClickListener(view -> {
            dialog.dismiss();
        });
        ImageView imageView = dialog.findViewById(R.id.img);
        try {
            // Glide errors are caught and printed, so the dialog still opens, possibly empty.
            GlideApp.with(getContext()).load(imageUri).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.show();
    }

    /**
     * Opens the URI read-only through the content resolver, decodes it into a Bitmap and closes
     * the descriptor. BitmapFactory returns null for data it cannot decode, and a URI that cannot
     * be opened throws.
     */
    private Bitmap getBitmapFromUri(Uri uri, Context context) throws IOException {
        final ParcelFileDescriptor parcelFileDescriptor;
        parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);

        parcelFileDescriptor.close();
        return image;
    }

    /**
     * Asks for confirmation, naming the file at pos. On YES, a saved profile is recorded once in
     * listAttachFileDeleted before its row is removed locally.
     */
    @Override
    public void onDeleteSelected(int pos) {
        CommonUtils.showConfirmDiglog2Button(getActivity(), "",
                String.format(getString(R.string.confirm_message_delete), listAttachFile.get(pos).getFileName()),
                getString(R.string.biometric_negative_button_text), getString(R.string.text_ok),
                type -> {
                    if (type == AppConstants.YES) {

                        // Remember saved profiles so their removal is sent with the next save
                        if ("SCREEN_MODIFY_CONTRACT".equals(mFromScreen) && listAttachFile.get(pos).getContractProfileId() > 0) {
                            // The check by contractProfileId keeps each profile id in
                            // listAttachFileDeleted at most once.
                            List<AttachFileModel> contains = StreamSupport.stream(listAttachFileDeleted).filter(it -> it.getContractProfileId() == listAttachFile.get(pos).getContractProfileId()).collect(Collectors.toList());
                            if (contains.size() == 0) {
                                listAttachFileDeleted.add(listAttachFile.get(pos));
                            }
                        } else if ("SCREEN_MODIFY_VEHICLE".equals(mFromScreen) && listAttachFile.get(pos).getVehicleProfileId() > 0) {
                            // Same rule for the vehicle screen, matched by vehicleProfileId.
                            List<AttachFileModel> contains = StreamSupport.stream(listAttachFileDeleted).filter(it -> it.getVehicleProfileId() == listAttachFile.get(pos).getVehicleProfileId()).collect(Collectors.toList());
                            if (contains.size() == 0) {
                                listAttachFileDeleted.add(listAttachFile.get(pos));
                            }
                        }
                        // New files, with ids zero or below, and files on other screens are only
                        // dropped from the list; nothing is recorded for the server.
                        listAttachFile.remove(pos);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void sendDocType(ArrayList<DocType> _listDocType) {
        // Replaces the type list that chooseDocType shows; sendAllDocType does the same.
        listDocType = _listDocType;
    }

    @Override
    public void sendAllDocType(ArrayList<DocType> DocType) {
        listDocType = DocType;
    }

    @Override
    public void onLoadSucces(ArrayList<AttachFileModel> list) {
        // Appends to the current list, unlike onLoadFileVehicleSucces, which replaces it.
        listAttachFile.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFileVehicleSucces(ArrayList<AttachFileModel> listData) {
        listAttachFile.clear();
        listAttachFile.addAll(listData);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteSuccess(int fileId) {
        // Removes the first file whose vehicle profile id (on SCREEN_MODIFY_VEHICLE) or contract
        // profile id (elsewhere) equals fileId. The break right after remove keeps the for-each
        // from advancing over the changed list, which would throw ConcurrentModificationException.
        if ("SCREEN_MODIFY_VEHICLE".equals(mFromScreen)) {
            for (AttachFileModel attachFileModel : listAttachFile) {
                if (fileId == attachFileModel.getVehicleProfileId()) {
                    listAttachFile.remove(attachFileModel);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        } else {
            for (AttachFileModel attachFileModel : listAttachFile) {
                if (fileId == attachFileModel.getContractProfileId()) {
                    listAttachFile.remove(attachFileModel);
                    adapter.notifyDataSetChanged();
                    break;
                }

            }
        }
    }


    /**
     * Returns the display value of the type with this id, or an empty string when none matches.
     */
    private String showNameById(int id, ArrayList<DocType> list) {
        for (DocType docTypeItem : list) {
            if (id == docTypeItem.getId()) {
                return docTypeItem.getVal();
            }
        }
        return "";
    }

    @Override
    public void showDialogOcrError(RegContractResponseModel response) {
        // Each failed item becomes one paragraph: just the OCR comment when it has no file name,
        // otherwise the type name and file name followed by a colon, with the comment on the next
        // line. Paragraphs are joined by blank lines and colored with errorColor.
        if (response.getListStatusValidateOcr() != null && !response.getListStatusValidateOcr().isEmpty()) {
            List<String> errors = new ArrayList<>();
            for (ValidateOcr item : response.getListStatusValidateOcr()) {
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

            spannable.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.errorColor)),
                    0, strError.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            CommonUtils.showDiglog1Button(getActivity(), getString(R.string.confirm3), spannable, 2, type -> {
            });
        }
        // Each response with a positive count adds one; after two, continues stops asking for OCR
        // validation.
        if (response.getCount() > 0) {
            countValidateOcr++;
        }

    }

    @Override
    public void onSaveSucces() {
        // Posts the reload event for the contract's attachments, then clears both lists so removed
        // ids are not sent again.
        EventBus.getDefault().post(new ReloadFileAttactOfContractEvent());
        listAttachFile.clear();
        listAttachFileDeleted.clear();
    }

    @Override
    public void onSaveFileVehicleSuccess() {
        // After a vehicle save, the list is fetched again by vehicleId; onLoadFileVehicleSucces
        // then replaces the shown files.
        mPresenter.getListAttachFileVehicle(customerReceiverNotifyModel.vehicleId);
    }

    @Override
    public void transferSucces(String mess) {
        // Pops back to the transfer send screen and posts ReloadTransferEvent through
        // handleSuccess.
        handleSuccess(mess, "SCREEN_TRANSFER_OF_VEHICLE_OWNERSHIP_SEND_HD_PT");
    }

    @Override
    public void continueScreen(int conId, String contractNo) {
        // Clear the stored OCR images and document types once the contract is registered
        customerReceiverNotifyModel.contractProfileDTOs.clear();
        mPresenter.getDataManager().putPathOCR_Truoc("");
        mPresenter.getDataManager().setOCRDocType_Truoc(null);
        mPresenter.getDataManager().putPathOCR_Sau("");
        mPresenter.getDataManager().setOCRDocType_Sau(null);
        Toast.makeText(getActivity(), R.string.create_kh_success, Toast.LENGTH_LONG).show();
        // Only the ids and signing data the next screen needs are copied into a new
        // CustomerInfoModel.
        CustomerInfoModel cusInfo = new CustomerInfoModel();
        cusInfo.contractId = conId;
        cusInfo.contractNo = contractNo;
        cusInfo.custId = customerReceiverNotifyModel.custId;
        cusInfo.custTypeId = customerReceiverNotifyModel.custTypeId;
        cusInfo.signName = customerReceiverNotifyModel.signName;
        cusInfo.signDate = customerReceiverNotifyModel.signDate;
        cusInfo.authName = customerReceiverNotifyModel.authName;

        // Routing is checked in order: order-based signing first, then the two specialized-vehicle
        // screens, then customer types 2 to 6 inclusive go to flow selection. For example, type 4
        // goes to SCREEN_CHOOSE_FLOW, while 7 or null go to the vehicle list.
        if ("SCREEN_SIGN_BY_ORDER".equals(function)) {
            gotoFragment("SCREEN_VEHICLE_LIST",
                    VehicleContractListFragment.newInstance(function, mFromScreen, cusInfo, orderDetail));
        } else if ("SCREEN_SIGN_NEW_SPECIALIZED_VEHICLE".equals(mFromScreen) || "SCREEN_SIGN_NEW_CONTRACT_SPECIALIZED_VEHICLE".equals(mFromScreen)) {
            gotoFragment("SCREEN_VEHICLE_LIST",
                    VehicleContractListFragment.newInstance(mFromScreen, cusInfo));
        } else if (cusInfo.custTypeId != null && (cusInfo.custTypeId <= 6 &&
                cusInfo.custTypeId >= 2)) {
            gotoFragment("SCREEN_CHOOSE_FLOW",
                    ChooseFlowFragment.newInstance(mFromScreen, cusInfo));
        } else {
            gotoFragment("SCREEN_VEHICLE_LIST",
                    VehicleContractListFragment.newInstance(mFromScreen, cusInfo));
        }

    }

    @Override
    public void saveSplitContract(String mess) {
        handleSuccess(mess, "SCREEN_SPLIT_CONTRACT");
    }

    @Override
    public void mergeContractCallback(String mess) {
        handleSuccess(mess, "SCREEN_MERGE_CONTRACT");
    }

    @Override
    public void terminalSuccess() {
        // Termination shows its own success text and pops to SCREEN_PRE_TERMINATION_CONTRACT
        // rather than to the termination screen itself.
        handleSuccess(getString(R.string.terminal_contract_success), "SCREEN_PRE_TERMINATION_CONTRACT");
    }

    /**
     * An empty message counts as failure: an error is shown and the stack is left as it is.
     * Otherwise the success message is shown, the back stack is popped to popToScreenId, and the
     * reload event matching that id is posted.
     */
    private void handleSuccess(String mess, String popToScreenId) {
        hideLoading();
        if (TextUtils.isEmpty(mess)) {
            showMessage(R.string.error_common, 2);
        } else {
            showMessage("" + mess, 4);
            try {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                List<Fragment> fragments = fragmentManager.getFragments();
                // Pop back to the screen given by popToScreenId
                if (fragments != null && fragments.size() > 0) {
                    FragmentManager fm = getFragmentManager();
                    // Walks entries from the top down to index 1, queuing one pop for each entry
                    // above the first one named popToScreenId. popBackStack only queues the pop,
                    // so the indices read here stay stable during the loop. Entry 0 is never
                    // examined or popped, and with no match every entry above it is popped.
                    for (int i = fm.getBackStackEntryCount() - 1; i > 0; i--) {
                        FragmentManager.BackStackEntry myFrag = fm.getBackStackEntryAt(i);
                        if (myFrag.getName().equalsIgnoreCase(popToScreenId)) {
                            break;
                        } else {
                            fm.popBackStack();
                        }
                    }
                }
                if ("SCREEN_MERGE_CONTRACT".equals(popToScreenId)) {
                    EventBus.getDefault().post(new ReloadMergeContractEvent());
                } else if ("SCREEN_SPLIT_CONTRACT".equals(popToScreenId)) {
                    EventBus.getDefault().post(new ReloadSplitContractEvent());
                } else if ("SCREEN_PRE_TERMINATION_CONTRACT".equals(popToScreenId)) {
                    EventBus.getDefault().post(new ReloadTerminationContractEvent());
                } else if ("SCREEN_TRANSFER_OF_VEHICLE_OWNERSHIP_SEND_HD_PT".equals(popToScreenId)) {
                    EventBus.getDefault().post(new ReloadTransferEvent());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the shown files with listData; a null argument leaves the list empty.
     */
    public void setListFileAttachOfContract(ArrayList<AttachFileModel> listData) {
        listAttachFile.clear();
        if (listData != null) {

            listAttachFile.addAll(listData);
        }
        adapter.notifyDataSetChanged();
    }
}
