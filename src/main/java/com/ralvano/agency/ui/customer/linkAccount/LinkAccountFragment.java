/*
 * Runs a screen that finds a contract by a code typed into a bottom sheet and then either links a
 * payment account to it or unlinks one, depending on the screen type passed to newInstance. All
 * network work goes through LinkAccountPresenterImpl, whose answers come back through the
 * LinkAccountView callbacks. In link mode the user fills the form, fetches the default money
 * source by phone and attaches labelled images. The link button sends an init request, and the OTP
 * dialog in onInitLinkSuccess base64-encodes the files before confirmLink sends the confirmation.
 * In unlink mode the contract search starts a chain of calls (wallets, then the linked account,
 * then the default money source) that fills the read-only form before the init and confirm unlink
 * requests. The request models obj, initUnlink, linkConfirmModel and unlinkConfirmModel are shared
 * fields that each callback fills in turn, so the calls must happen in this order.
 */
package com.ralvano.agency.ui.customer.linkAccount;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.data.prefs.AppPreferencesHelper;
import com.ralvano.agency.ui.attachFile.AttachFileAdapter;
import com.ralvano.agency.ui.attachFile.AttachFileModel;
import com.ralvano.agency.ui.contract.detailContract.khhd.KHHDCustomerModel;
import com.ralvano.agency.ui.contract.splitContract.SplitContractAdapter;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.DocType;
import com.ralvano.agency.util.AppConstants;
import com.ralvano.agency.util.BitmapAsynTask;
import com.ralvano.agency.util.CommonUtils;
import com.ralvano.agency.util.DownloadUtils;
import com.ralvano.agency.util.GlideApp;
import com.ralvano.agency.util.KeyboardUtils;
import com.ralvano.agency.util.dialog.DialogList;
import com.ralvano.agency.util.dialog.DialogListModel;
import com.ralvano.agency.util.dialog.GetListDataDemo;
import com.ralvano.agency.util.fileUtils.FileUtil;
import com.ralvano.agency.util.fileUtils.RealPathUtil;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class LinkAccountFragment extends BaseFragment implements SplitContractAdapter.ItemClickListener, LinkAccountView {

    @BindView(R.id.card_view_document)
    CardView card_view_document;

    @BindView(R.id.btn_link)
    Button btn_link;

    @BindView(R.id.bottom_sheet)
    LinearLayout bottomSheet;

    @BindView(R.id.tvLabel)
    TextView tvLabel;

    @BindView(R.id.edt_doc_number)
    TextInputEditText edt_doc_number;

    @BindView(R.id.edt_doc_type)
    TextInputEditText edt_doc_type;

    @BindView(R.id.edt_owner)
    TextInputEditText edt_owner;

    @BindView(R.id.edt_default_source)
    TextInputEditText edt_default_source;

    @BindView(R.id.edt_account_no)
    TextInputEditText edt_account_no;

    @BindView(R.id.edt_account_phone)
    TextInputEditText edt_account_phone;

    @BindView(R.id.edt_account_wallet)
    TextInputEditText edt_account_wallet;

    @BindView(R.id.edt_account_type)
    TextInputEditText edt_account_type;

    @BindView(R.id.edt_search_input)
    TextInputEditText edtSearchInput;

    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    @BindView(R.id.ll_list)
    LinearLayout llList;

    @BindView(R.id.tv_get_money)
    TextView tv_get_money;

    @BindView(R.id.tvContractNo)
    TextView tvContractNo;

    @BindView(R.id.tvSinger)
    TextView tvSinger;

    @BindView(R.id.tvSignDate)
    TextView tvSignDate;

    @BindView(R.id.tvStaff)
    TextView tvStaff;

    @BindView(R.id.tvActiveDate)
    TextView tvActiveDate;

    @BindView(R.id.tvDeActiveDate)
    TextView tvDeActiveDate;

    @BindView(R.id.rv_attach_file)
    RecyclerView rvAttachFile;

    @BindView(R.id.etDocType)
    TextInputEditText etDocType;


    /**
     * Set by onGetWallet and null until the first wallet response. The wallet combobox asks for it
     * instead of opening a dialog while it is null.
     */
    ArrayList<WalletModel> listWallet;

    AttachFileAdapter adapter1;
    AttachFileAdapter adapter2;

    public InitLinkAccountModel initUnlink;

    public AppPreferencesHelper mPre;

    /**
     * Request code passed when asking for the camera permission.
     */
    int PERMISSION_ALL = 1;
    /**
     * Only the camera permission is checked before the attachment picker opens.
     */
    String[] PERMISSIONS = {
            Manifest.permission.CAMERA
    };

    /**
     * Request codes that tell the camera result apart from the gallery result in onActivityResult.
     */
    private final static int REQUEST_ID_IMAGE_CAPTURE = 1990;
    private final static int REQUEST_OPEN_FILE = 1993;

    /**
     * Starts with the three built-in entries from setUp; sendDocType replaces the whole list.
     */
    ArrayList<DocType> listDocType;


    private BottomSheetBehavior mBottomSheetBehavior;
    private LinkAccountPresenterImpl<LinkAccountView> mPresenter;

    /**
     * First contract row from the last successful search.
     */
    LinkAccountModel.ListData mSplitContractModel;

    private boolean disableSplitBtn = false;

    /**
     * First customer row from onGetCustomerInfo.
     */
    KHHDCustomerModel.ListData mCustomerModel;

    /**
     * Camera output URI, kept between captureImage and onActivityResult, because the capture
     * result is read from this URI rather than from the returned intent.
     */
    private Uri mImageUri;

    public int countAddDocument = 0;

    /**
     * "UNLINK" selects unlink mode; any other value, including null, selects link mode.
     */
    public String screenType;

    /**
     * Confirm-link request, filled in three places: the doc-type dialog, onInitLinkSuccess and
     * confirmLink.
     */
    public LinkConfirmModel linkConfirmModel;

    /**
     * Confirm-unlink request. msisdn comes from onGetMoneyDefault, contractId and token from
     * onGetLinkedAccount, originalOrderId from onInitUnlinkSuccess.
     */
    public LinkConfirmModel unlinkConfirmModel;

    public boolean isDoc1;
    /**
     * Id of the chosen account type, sent to getListWallet. It stays null until the user picks
     * one.
     */
    public String linkAccType;
    /**
     * Init-link request. contractId comes from the contract search, bankCode and msisdn from the
     * default money source, and the document type from the doc-type dialog. onLinkClick fills the
     * rest.
     */
    public InitLinkAccountModel obj;


    /**
     * The screen type travels under "EXTRA_KEY1" and is read back in setUp.
     */
    public static LinkAccountFragment newInstance(String screenType) {
        Bundle args = new Bundle();
        args.putString("EXTRA_KEY1", screenType);
        LinkAccountFragment fragment = new LinkAccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_link_account, container, false);
        setUnBinder(ButterKnife.bind(this, view));
        // A new presenter is built for each view and attached to this fragment, so its responses
        // arrive at the callbacks below.
        mPresenter = new LinkAccountPresenterImpl<>(new AppDataManager(getContext()));
        mPresenter.onAttach(this);
        return view;
    }

    @Override
    protected void setUp(View view) {
        // Assumes the arguments from newInstance are present; an instance made without them fails
        // here with a null argument bundle.
        screenType = getArguments().getString("EXTRA_KEY1");
        disableSplitButton(true);
        nestedScrollView.setVisibility(View.GONE);
        listDocType = new ArrayList<DocType>();
        // Each built-in entry pairs an id, display text and a code. The code ("IC", "PP", "CC") is
        // what goes into the requests, looked up by getCodeById.
        listDocType.add(new DocType(1, "Chứng minh thư", "IC"));
        listDocType.add(new DocType(2, "Hộ chiếu", "PP"));
        listDocType.add(new DocType(3, "Thẻ căn cước", "CC"));

        // In unlink mode the values come from the linked account, so these fields are read-only,
        // the attachment card is hidden and the button reads as unlink.
        if ("UNLINK".equals(screenType)) {
            setTextToolBar(getResources().getString(R.string.cancel_account_payment));
            tv_get_money.setVisibility(View.GONE);
            edt_account_type.setEnabled(false);
            edt_account_wallet.setEnabled(false);
            edt_account_phone.setEnabled(false);
            edt_doc_type.setEnabled(false);
            edt_doc_number.setEnabled(false);

            CommonUtils.setDisableTextColor(edt_account_type);
            CommonUtils.setDisableTextColor(edt_account_wallet);
            CommonUtils.setDisableTextColor(edt_account_phone);
            CommonUtils.setDisableTextColor(edt_doc_type);
            CommonUtils.setDisableTextColor(edt_doc_number);
            tvLabel.setVisibility(View.GONE);
            card_view_document.setVisibility(View.GONE);
            btn_link.setText(R.string.label_unlink);
            // Created only in unlink mode; in link mode initUnlink stays null and the callbacks
            // test for that before writing to it.
            initUnlink = new InitLinkAccountModel();
        } else {
            setTextToolBar(getResources().getString(R.string.link_account));
        }
        // These three fields are filled from the money-source response in both modes, so they get
        // the disabled text colour.
        CommonUtils.setDisableTextColor(edt_account_no);
        CommonUtils.setDisableTextColor(edt_owner);
        CommonUtils.setDisableTextColor(edt_default_source);
        // Uppercases while typing; the search click also uppercases, which covers pasted text.
        edtSearchInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetListener();
        // Opens the search sheet shortly after the screen appears. Any exception, for example when
        // the view is gone before the delay ends, is swallowed.
        new Handler().postDelayed(() -> {
            try {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            } catch (Exception ignored) {

            }

        }, AppConstants.BOTTOM_SHEET_DELAY);

        // The request models are created fresh here and must exist before any presenter callback
        // writes to them.
        obj = new InitLinkAccountModel();
        linkConfirmModel = new LinkConfirmModel();
        unlinkConfirmModel = new LinkConfirmModel();
        setupListFile();
    }

    /**
     * Builds the attachment list and its adapter. listAttachFile is created only here, which is
     * why validateSelectFile still checks it for null.
     */
    public void setupListFile() {
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvAttachFile.setLayoutManager(layoutManager);
        listAttachFile = new ArrayList<>();
        adapter1  = new AttachFileAdapter(getContext(), listAttachFile, new AttachFileAdapter.RvListAdapterListener() {
            @Override
            public void onDownloadSelected(int pos) {
                AttachFileModel model = listAttachFile.get(pos);
                // only local (not yet uploaded) files can be previewed
                if (model.getContractProfileId() == 0 && model.getVehicleProfileId() == 0) {
                    Uri uri = listAttachFile.get(pos).getUri();
                    // Preview goes through showImage, which picks a PDF viewer, a view intent or
                    // an in-app image dialog.
                    showImage(uri);

                }
            }

            @Override
            public void onDeleteSelected(int pos) {
                // The file is removed only after the user confirms, by position, and then the
                // whole list is redrawn.
                CommonUtils.showConfirmDiglog2Button(getActivity(), "", String.format(getString(R.string.confirm_message_delete), listAttachFile.get(pos).getFileName()), getString(R.string.biometric_negative_button_text), getString(R.string.text_ok), type -> {
                    if (type == AppConstants.YES) {
                        listAttachFile.remove(pos);
                        adapter1.notifyDataSetChanged();
                    }
                });
            }
        }, null, "SCREEN_LINK_ACCOUNT_PAYMENT");
        rvAttachFile.setAdapter(adapter1);
    }

    /**
     * Dims the contract details while the search sheet is open. When the sheet collapses it
     * restores full opacity and hides the keyboard.
     */
    private void bottomSheetListener() {
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int i) {
                if (i == BottomSheetBehavior.STATE_EXPANDED) {
                    llList.setAlpha((float) 0.5);
                } else if (i == BottomSheetBehavior.STATE_COLLAPSED) {
                    KeyboardUtils.hideSoftInput(getActivity());
                    llList.setAlpha((float) 1);
                }
            }

            @Override
            public void onSlide(@NonNull View view, float v) {

            }
        });
    }

    /**
     * Only stores the flag; setUp sets it to true.
     */
    private void disableSplitButton(boolean isDisable) {
        disableSplitBtn = isDisable;
    }

    @OnClick(R.id.btn_close)
    public void onBottomSheetCancelClick() {
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * A blank code shows a message and leaves the sheet open. Otherwise the sheet collapses and
     * the trimmed, uppercased code goes to the presenter, whose answer arrives in
     * onGetContractInfoCallback.
     */
    @OnClick(R.id.btn_search)
    public void onBottomSheetSearchClick() {
        if (edtSearchInput.getText().toString().trim().length() == 0) {
            showMessage(R.string.search_split_validate, 2);
            return;
        }
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        mPresenter.onGetContractInfo(edtSearchInput.getText().toString().trim().toUpperCase());
    }

    @OnClick(R.id.ll_over)
    public void onBottomSheetllOverClick() {
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Tapping the header toggles the sheet; any state other than collapsed counts as open.
     */
    @OnClick(R.id.ll_header)
    public void onBottomSheetHeaderSearchClick() {
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * One handler serves three pickers, chosen by the clicked view's id.
     */
    @OnClick({R.id.edt_account_type, R.id.edt_account_wallet, R.id.edt_doc_type})
    public void onClickCombobox(View view) {
        DialogList doc = new DialogList();
        ArrayList<DialogListModel> mArrayList;
        switch (view.getId()) {
            case R.id.edt_account_type:
                mArrayList = GetListDataDemo.getListLinkAccount(Objects.requireNonNull(getContext()));
                doc.show(getActivity(), mArrayList,
                        getString(R.string.list_link_account_title),
                        getString(R.string.enter_text_search),
                        item -> {
                            // Choosing an account type stores its id and fetches that type's
                            // wallets; onGetWallet then replaces listWallet.
                            linkAccType = item.id;
                            edt_account_type.setText(item.name);
                            mPresenter.getListWallet(linkAccType);
                        });
                break;
            case R.id.edt_account_wallet:
                mArrayList = new ArrayList<>();
                // With no wallets loaded yet, this click only requests them, and the user must tap
                // again once onGetWallet has stored the list.
                if (listWallet == null) {
                    mPresenter.getListWallet(linkAccType);
                    break;
                }
                for (WalletModel i : listWallet) {
                    mArrayList.add(new DialogListModel(i.id, i.name));
                }
                doc.show(getActivity(), mArrayList,
                        getString(R.string.list_wallet),
                        getString(R.string.enter_text_search),
                        item -> {
                            edt_account_wallet.setText(item.name);
                        });
                break;
            case R.id.edt_doc_type:
                mArrayList = new ArrayList<>();
                // Dialog ids are the DocType ids as strings, so the selection handler below can
                // parse them back into ints.
                for (DocType i : listDocType) {
                    mArrayList.add(new DialogListModel(i.getId().toString(), i.getVal()));
                }
                doc.show(getActivity(), mArrayList,
                        getString(R.string.customer_doc_type),
                        getString(R.string.enter_text_search),
                        item -> {
                            edt_doc_type.setText(item.name);
                            // The selected type's id and code go into both the init and the
                            // confirm request. With the built-in list, picking id 2 stores code
                            // "PP".
                            obj.documentTypeCode = getCodeById(Integer.parseInt(item.id), listDocType);
                            obj.documentTypeId =  Integer.parseInt(item.id);

                            linkConfirmModel.documentTypeCode = getCodeById(Integer.parseInt(item.id), listDocType);
                            linkConfirmModel.documentTypeId =  Integer.parseInt(item.id);

                        });

                break;

        }
    }

    /**
     * Returns the code of the first entry with a matching id, or "" when none matches.
     */
    private String getCodeById(int id , ArrayList<DocType> list){
        for (DocType i : list) {
            if(id == i.getId())
                return i.getCode();
        }
        return "";
    }

    @OnClick(R.id.tv_get_money)
    public void onClickGetMoney() {
        // The typed phone number selects the money source; the answer fills the form in
        // onGetMoneyDefault.
        mPresenter.getMoneyDefault(edt_account_phone.getText().toString().trim());
    }

    /**
     * Returns true when the field is empty, that is, when validation failed. It also shows the
     * given message and moves focus to the field.
     */
    private boolean validateText(TextInputEditText et, int errMss) {
        if (TextUtils.isEmpty(et.getText().toString().trim())) {
            showMessage(errMss, 2);
            et.requestFocus();
            return true;
        }
        return false;
    }

    @OnClick(R.id.btn_link)
    public void onLinkClick() {
        // All eight fields are required in both modes, and this order decides which error appears
        // first.
        if (validateText(edt_account_type, R.string.err_loai_tk)) return;
        if (validateText(edt_account_wallet, R.string.err_ten_vi)) return;
        if (validateText(edt_account_phone, R.string.err_sdt)) return;
        if (validateText(edt_account_no, R.string.err_stk)) return;
        if (validateText(edt_default_source, R.string.err_default_money)) return;
        if (validateText(edt_owner, R.string.err_chu_tai_khoan)) return;
        if (validateText(edt_doc_type, R.string.err_loai_giay_to)) return;
        if (validateText(edt_doc_number, R.string.err_so_giay_to)) return;
        /*Link with Type : UNLINK*/
        if ("UNLINK".equals(screenType)) {
            // Each attempt gets a new order id. The contract id, token and msisdn were put on
            // initUnlink by earlier callbacks.
            initUnlink.actionTypeId = 1;
            initUnlink.orderId = getTimeCurrentRandom();
            CommonUtils.showConfirmDiglog2Button(getActivity(), "", getString(R.string.confirm_message_unlink), getString(R.string.biometric_negative_button_text), getString(R.string.text_ok), type -> {
                if (type == AppConstants.YES) {
                    mPresenter.initUnlink(initUnlink);
                }
            });
        } else {
            /*Link with Type : LINK*/
            switch (validateSelectFile()) {
                case -1:
                    break;
                case 1:
                    showMessage(R.string.err_select_file_doc_CMND, 2);
                    return;
                case 2:
                    showMessage(R.string.err_select_file_doc_PXNLK, 2);
                    return;
                case 3:
                    showMessage(R.string.err_chung_tu_dinh_kem, 2);
                    return;
            }
            /*Init Link Account*/
            obj.actionTypeId = 1;
            obj.contractFullName = tvSinger.getText().toString();
            obj.contractNo = tvContractNo.getText().toString();
            obj.documentNo = edt_doc_number.getText().toString();
            obj.idNo = edt_doc_number.getText().toString();
            obj.msisdn = edt_account_phone.getText().toString().trim();
            obj.idType = "IC";
            obj.orderId = getTimeCurrentRandom();
            obj.topupAmount = null;
            obj.topupAuto = null;

            // On success the presenter calls onInitLinkSuccess, which asks for the OTP.
            mPresenter.initLinkAccount(obj);

        }
    }

    //PICK FILE

    @OnClick(R.id.btn_open_file)
    public void btnOpenFileClick() {
        // An attachment type must be chosen first, because handleImage stamps it onto every new
        // file.
        if(etDocType.getText().toString().isEmpty()){
            showMessage(R.string.The_type_of_document_is_missing, 2);
            return;
        }
        // When the permission is missing, this click only asks for it and does not open the
        // picker.
        if (!hasPermissions(getContext(), PERMISSIONS)) {
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSION_ALL);
        } else {
            openFileAccess();
        }
    }

    /**
     * Returns true only when every listed permission is granted. A null context or array skips the
     * check and also returns true.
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
     * Offers gallery or camera. The NO answer (the choose_img button) opens the gallery; any other
     * answer starts the camera.
     */
    private void openFileAccess() {
        CommonUtils.showConfirmDiglog2Button(
                getActivity(),
                "",
                getString(R.string.choose_message),
                getString(R.string.choose_img),
                getString(R.string.capture_img),
                type -> {
                    if (type == AppConstants.NO) {
                        openGallery();
                    } else {
                        captureImage();
                    }
                });
    }

    /**
     * Shows a chooser limited to image content; the result arrives under REQUEST_OPEN_FILE.
     */
    public void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Choose"), REQUEST_OPEN_FILE);
    }

    /**
     * The name is the current time in milliseconds plus ".jpg", placed in the external cache dir
     * and exposed through the app's FileProvider. Nothing is written to that file here.
     */
    public Uri getPhotoFile(Context context) {
        String savePath = new Date().getTime() + ".jpg";
        File file = new File(context.getExternalCacheDir(), savePath);
        return FileProvider.getUriForFile(context, "com.ralvano.agency.provider", file);

    }

    public void captureImage() {
        try {
            Intent photoCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The URI is stored before launching so onActivityResult can read the photo back from
            // it.
            mImageUri = getPhotoFile(getContext());
            photoCapture.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, mImageUri);
            // The grant flags let the camera app write to the FileProvider URI.
            photoCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Installs a VM policy built with no detections, which replaces any VM policy set
            // earlier in the process.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            startActivityForResult(photoCapture, REQUEST_ID_IMAGE_CAPTURE);
        } catch (Exception e) {
            // Failures, such as no activity handling the capture intent, are only logged.
            e.printStackTrace();
        }
    }

    /**
     * The same list instance is shown by adapter1, checked by validateSelectFile and uploaded in
     * onInitLinkSuccess, so each change must be followed by a notify on the adapter.
     */
    private ArrayList<AttachFileModel> listAttachFile;

    /**
     * Set by chooseDocType; fileTypeName becomes each new file's document type name, which later
     * sorts files into the two upload lists.
     */
    private String fileTypeName;
    private int docType;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reacts only to REQUEST_WRITE_EXTERNAL_PERMISSION: a grant opens the picker, and a
        // refusal shows a message.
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
        // A cancelled or failed pick is ignored. A camera result is read from mImageUri and a
        // gallery result from the returned intent's data.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ID_IMAGE_CAPTURE) {
                AttachFileModel captureModel = new AttachFileModel();

                String captureMessValidate = FileUtil.validateFile(getContext(), mImageUri);
                // An empty message from FileUtil.validateFile means the file is accepted.
                if (TextUtils.isEmpty(captureMessValidate)) {
                    handleImage(mImageUri, captureModel, false);
                } else {
                    showMessage(captureMessValidate, 2);
                }
            } else if (requestCode == REQUEST_OPEN_FILE) {
                AttachFileModel attachFileModel = new AttachFileModel();
                Uri uri = data.getData();

                String messValidate = FileUtil.validateFile(getContext(), uri);
                if (TextUtils.isEmpty(messValidate)) {
                    handleImage(uri, attachFileModel, true);
                } else {
                    showMessage(messValidate, 2);
                }
            }


        }
    }

    /**
     * Resolves the URI to a File through CommonUtils.from and adds an entry only when that file
     * exists. The entry's display name is the chosen attachment type, not the file name.
     */
    private void handleImage(Uri uri, AttachFileModel attachFileModel, boolean isPickGallery) {
        try {
            String path = uri.getPath();
            if (isPickGallery)
                path = RealPathUtil.getPath(getContext(), uri);
            File file = CommonUtils.from(getActivity(), uri);
            if (file.exists()) {
                String fileName = file.getName();
                attachFileModel.setUri(uri);
                attachFileModel.setFileName(fileName);
                attachFileModel.setDocumentTypeId(docType);
                attachFileModel.setDocumentTypeName(fileTypeName);
                attachFileModel.setFileNameDisplay(fileTypeName);
                listAttachFile.add(attachFileModel);
                adapter1.notifyDataSetChanged();
            } else {
                showMessage(R.string.error_common_select_file, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showMessage(R.string.error_common_select_file, 2);
        }
    }

    @Override
    public void onItemClick(int position) {

    }

    /**
     * Must run after onLinkClick and onInitLinkSuccess, since idNo, idType and bankCode come from
     * obj and contractId and msisdn were set by the init response. The new order id here differs
     * from the init's, which is kept as originalOrderId.
     */
    private void confirmLink(String strOTP) {
        /*Confirm Link Account*/
        linkConfirmModel.accountNumber = edt_account_no.getText().toString().trim();
        linkConfirmModel.accountOwner = edt_owner.getText().toString().trim();
        linkConfirmModel.actionTypeId = 1;
        linkConfirmModel.documentNo = edt_doc_number.getText().toString().trim();
        linkConfirmModel.idNo = obj.idNo;
        linkConfirmModel.idType = obj.idType;
        linkConfirmModel.orderId = getTimeCurrentRandom();
        linkConfirmModel.otp = strOTP;
        linkConfirmModel.topupAmount = null;
        // topupAuto is 0 in the confirmation, while the init request sends it as null.
        linkConfirmModel.topupAuto = 0;
        linkConfirmModel.bankCode = obj.bankCode;

        mPresenter.confirmLinkAccount(linkConfirmModel);
    }

    /**
     * Needs onGetLinkedAccount and onInitUnlinkSuccess to have filled contractId, token and
     * originalOrderId first; success arrives in onConfirmUnLinkSuccsess.
     */
    private void confirmUnLink(String strOTP) {
        unlinkConfirmModel.actionTypeId = 1;
        unlinkConfirmModel.orderId = getTimeCurrentRandom();
        unlinkConfirmModel.otp = strOTP;
        mPresenter.confirmUnLinkAccount(unlinkConfirmModel);
    }

    /*Callback API*/

    @Override
    public void onGetContractInfoCallback(LinkAccountModel model) {
        // Only the first contract row is used; a null or empty response shows a reload message and
        // keeps the details hidden.
        if (model != null && model.data != null && model.data.listData != null && model.data.listData.size() > 0) {
            nestedScrollView.setVisibility(View.VISIBLE);
            // This local obj hides the request field, so the field is reached as this.obj below.
            LinkAccountModel.ListData obj = model.data.listData.get(0);
            tvSignDate.setText(obj.signDate);
            tvSinger.setText(obj.signName);
            tvContractNo.setText(obj.contractNo);
            tvStaff.setText(obj.createUser);
            mSplitContractModel = obj;
            tvActiveDate.setText(obj.effDate);

            tvDeActiveDate.setText(obj.expDate);

            // The contract id goes into the init-link request and, in unlink mode, into the
            // init-unlink request.
            this.obj.contractId = obj.contractId ;
            if(initUnlink != null)
                this.initUnlink.contractId = obj.contractId;

            // Always asks for "E_WALLET" wallets, whatever account type is chosen. In unlink mode
            // the answer continues the chain in onGetWallet.
            mPresenter.getListWallet("E_WALLET");


        } else {
            showMessage(R.string.error_nodata_reload, 2);
        }
    }

    @Override
    public void onGetCustomerInfo(KHHDCustomerModel model) {
        if (model != null && model.data != null && model.data.listData != null && model.data.listData.size() > 0) {
            mCustomerModel = model.data.listData.get(0);
        } else {
            showMessage(R.string.error_nodata_reload, 2);
        }
    }

    /**
     * Replaces the wallet list. In unlink mode it then fetches the account already linked to the
     * contract, with the contract id turned into a string.
     */
    @Override
    public void onGetWallet(ArrayList<WalletModel> listWalle) {
        listWallet = listWalle;
        if ("UNLINK".equals(screenType)) {
            mPresenter.getLinkedAccount(obj.contractId + "");
        }
    }

    @Override
    public void onGetMoneyDefault(DataMoneySource dataMoneySource) {
        // Reads only the first money source, so the response must hold at least one.
        obj.bankCode = (dataMoneySource.moneySources.get(0).bankCode) ;

        edt_account_no.setText(dataMoneySource.moneySources.get(0).accNo != null ? dataMoneySource.moneySources.get(0).accNo : "");
        edt_owner.setText(dataMoneySource.moneySources.get(0).accName != null ? dataMoneySource.moneySources.get(0).accName : "");

        obj.msisdn = (dataMoneySource.msisdn);
        // In unlink mode the returned msisdn is also copied into both unlink requests.
        if(initUnlink != null) {
            initUnlink.msisdn = dataMoneySource.msisdn;
            unlinkConfirmModel.msisdn = dataMoneySource.msisdn;
        }
        if (listWallet == null) return;
        // The default source field shows the name of the first wallet whose code equals the bank
        // code. With no match it keeps its text, and with no wallet list the loop is skipped.
        for (WalletModel i : listWallet) {
            if (i.code.equals(dataMoneySource.moneySources.get(0).bankCode)) {
                edt_default_source.setText(i.name);
                return;
            }
        }
    }

    @Override
    public void sendDocType(ArrayList<DocType> listData) {
        // Replaces the built-in document types, which changes what getCodeById and
        // onGetLinkedAccount can match.
        listDocType = listData;
    }


    @Override
    public void onInitLinkSuccess(InitLinkResponse initLinkResponse) {
        // Keeps the init's contract, msisdn and order id for the confirmation.
        linkConfirmModel.contractId = initLinkResponse.contractId;
        linkConfirmModel.msisdn = initLinkResponse.msisdn;
        linkConfirmModel.originalOrderId = initLinkResponse.orderId;
        CommonUtils.showConfirmOTPDiglog2Button(getActivity(), "", getString(R.string.biometric_negative_button_text), getString(R.string.text_ok), (type, strOTP) -> {
            if (type == AppConstants.YES) {
                // Only a confirmed dialog with a non-empty OTP continues; cancelling drops the
                // flow without a message.
                if (!TextUtils.isEmpty(strOTP)) {

                    showLoading();
                    /*Update img*/

                    new BitmapAsynTask(this.getContext(), listAttachFile, listAttachFileCallback -> {
                        // The task hands back the attachments with their base64 content. If any
                        // entry has null or empty content, the whole confirmation stops with an
                        // error.
                        List<AttachFileModel> containDataEmpty = StreamSupport.stream(listAttachFileCallback)
                                .filter(it -> it.getFileBase64() == null || it.getFileBase64().isEmpty())

                                .collect(Collectors.toList());

                        if (containDataEmpty.size() > 0) {
                            hideLoading();
                            showMessage(R.string.error_common_get_data_file, 2);
                            return;
                        }
                        // Files labelled with the CMND string go into cards and files labelled
                        // PXNLK into documentLinkInit. Files with any other label are left out of
                        // both lists.
                        linkConfirmModel.cards = new ArrayList<>();
                        linkConfirmModel.cards.addAll(StreamSupport.stream(listAttachFileCallback).filter(it -> it.getDocumentTypeName().equals(getResources().getString(R.string.CMND)))
                                .map(attachFileModel -> new FileModel(attachFileModel.getFileName(), attachFileModel.getFileBase64()))
                                .collect(Collectors.toList()));
                        linkConfirmModel.documentLinkInit = new ArrayList<>();
                        linkConfirmModel.documentLinkInit.addAll(StreamSupport.stream(listAttachFileCallback).filter(it -> it.getDocumentTypeName().equals(getResources().getString(R.string.PXNLK)))
                                .map(attachFileModel -> new FileModel(attachFileModel.getFileName(), attachFileModel.getFileBase64()))
                                .collect(Collectors.toList()));

                        confirmLink(strOTP);
                    }).execute();

                }
            }
        });
    }

    /**
     * Result codes: -1 when both a CMND-labelled and a PXNLK-labelled file exist, 1 when the CMND
     * one is missing, 2 when the PXNLK one is missing, and 3 when the list is empty or neither
     * kind is present. With one CMND file only, check1 is true and check2 false, so it returns 2.
     */
    private int validateSelectFile() {
        if (listAttachFile == null)
            return 3;
        if (listAttachFile.size() == 0)
            return 3;

        boolean check1 = false;
        boolean check2 = false;

        for (AttachFileModel fileModel : listAttachFile) {
            if (fileModel != null && fileModel.getDocumentTypeName() != null) {
                if (fileModel.getDocumentTypeName().equals(getResources().getString(R.string.CMND))) {
                    check1 = true;
                } else if (fileModel.getDocumentTypeName().equals(getResources().getString(R.string.PXNLK))) {
                    check2 = true;
                }
            }
        }

        if (check1 && check2)
            return -1;
        else if (!check1 && !check2)
            return 3;
        else if (!check1)
            return 1;
        else  return 2;
    }


    /*Random order id*/
    public String getTimeCurrentRandom() {
        // Builds year, then zero-padded month, day, hour, minute and second, then unpadded
        // milliseconds and six random digits. At 09:05:42.007 the time part is "090542" followed
        // by "7", so the length changes with the millisecond count.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);
        int mili = c.get(Calendar.MILLISECOND);
        String strMonth = (month < 10) ? "0" + month : month + "";
        String strDay = (day < 10) ? "0" + day : day + "";
        String strHour = (hour < 10) ? "0" + hour : hour + "";
        String strMinute = (minute < 10) ? "0" + minute : minute + "";
        String strSecond = (second < 10) ? "0" + second : second + "";
        return year + strMonth + strDay + strHour + strMinute + strSecond + mili + new Random().nextInt(10) + new Random().nextInt(10) + new Random().nextInt(10) + new Random().nextInt(10) + new Random().nextInt(10) + new Random().nextInt(10);
    }

    @Override
    public void onConfirmLinkSuccsess() {
        backFragment();
    }

    /**
     * Fills the read-only unlink form. The phone number set here is used right away to fetch the
     * default money source.
     */
    @Override
    public void onGetLinkedAccount(LinkConfirmModel linkedInfo) {
        // The account type always shows the first entry of the link-account list.
        edt_account_type.setText( (GetListDataDemo.getListLinkAccount(Objects.requireNonNull(getContext()))).get(0).name);
        edt_account_phone.setText( linkedInfo.linkPhone != null ? linkedInfo.linkPhone : "");
        edt_doc_number.setText( linkedInfo.documentNo != null ? linkedInfo.documentNo : "");

        mPresenter.getMoneyDefault(edt_account_phone.getText().toString().trim());

        // With no document types loaded it returns early, and the wallet name, contract id and
        // token are then not set.
        if (listDocType == null) return;
        for (DocType i : listDocType) {
            // Matches by code, so linkedInfo.documentTypeCode must not be null.
            if(linkedInfo.documentTypeCode.equals(i.getCode()))
                edt_doc_type.setText(i.getVal());
        }

        // Runs only after onGetWallet has stored the list, because that callback is what requested
        // this one.
        for (WalletModel i : listWallet) {
            if(i.code.equals(linkedInfo.methodRechargeCode)){
                edt_account_wallet.setText(i.name);
                break;
            }
        }

        if(initUnlink != null) {
            initUnlink.contractId = linkedInfo.contractId;
            // A missing token is sent as "" in both unlink requests.
            initUnlink.token = linkedInfo.token != null ? linkedInfo.token : "";
        }
        unlinkConfirmModel.contractId = linkedInfo.contractId;
        unlinkConfirmModel.token = linkedInfo.token != null ? linkedInfo.token : "";
    }

    @Override
    public void onInitUnlinkSuccess(InitLinkResponse initLinkResponse) {
        // Keeps the init's order id; the OTP dialog then calls confirmUnLink on a confirmed,
        // non-empty OTP.
        unlinkConfirmModel.originalOrderId = initLinkResponse.orderId;
        CommonUtils.showConfirmOTPDiglog2Button(getActivity(), "", getString(R.string.biometric_negative_button_text), getString(R.string.text_ok), (type, strOTP) -> {
            if (type == AppConstants.YES) {
                if (!TextUtils.isEmpty(strOTP)) {
                    if (type == AppConstants.YES) {
                        if (!TextUtils.isEmpty(strOTP)) {
                            confirmUnLink(strOTP);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onConfirmUnLinkSuccsess() {
        backFragment();
    }

    /**
     * Selects the view-intent branch in showImage; it starts as false.
     */
    boolean isDoc = false;

    /**
     * The PDF branch takes the part of the path after the first ':' as a filesystem path. A PDF
     * path without a ':' is used as it is.
     */
    public void showImage(Uri imageUri) {
        // For a path such as "/document/primary:Download/a.pdf", the split gives "Download/a.pdf".
        // If that file does not exist, nothing opens and the method still returns.
        if (imageUri != null && imageUri.getPath().toLowerCase().endsWith(".pdf")) {
            File file = new File(imageUri.getPath());
            String path = file.getPath();
            String[] split = path.split(":");
            String filePath = split.length > 1 ? split[1] : path;
            File file1 = new File(filePath);
            if (file1.exists()) {
                DownloadUtils.previewFileViaIntent(getActivity(), file1);

            }
            return;
        }

        if (imageUri != null && isDoc) {

            // From API 24 the URI is opened directly with a read grant; older versions use a
            // chooser with the PDF MIME type in a new task.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(imageUri);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(imageUri, "application/pdf");
                Intent intent1 = Intent.createChooser(intent, "Open File");
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
            }

            return;
        }
        // Any other URI is shown in a borderless, transparent dialog that closes when the image is
        // tapped.
        Dialog dialog = new Dialog(getContext());

        // [START] dialog without title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // [START] for background dialog to transparent so only see image
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // [START] set layout for dialog
        dialog.setContentView(getLayoutInflater().inflate(R.layout.layout_preview_img, null));

        // [START] set width and height for dialog
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // [START] set dismiss dialog
        dialog.setOnDismissListener(dialogInterface -> {
        });

        // [START] find image view on layout for hide dialog when click
        ImageView imgView = dialog.findViewById(R.id.img);
        imgView.setOnClickListener(view -> dialog.dismiss());

        // [START] load image

        imgView = dialog.findViewById(R.id.img);
        // Load failures are only logged, and the dialog still opens.
        try {
            GlideApp.with(getContext()).load(imageUri).into(imgView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.show();
    }

    /**
     * Opens the URI read-only through the content resolver, decodes the bitmap from the descriptor
     * and closes the descriptor. A stream that cannot be decoded gives null.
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
     * Dialog ids are the array indexes as strings, so docType holds the index. fileTypeName holds
     * the text, which must equal the CMND or PXNLK string for validateSelectFile and the upload
     * filters to count the file.
     */
    @OnClick(R.id.layout_doc_type)
    public void chooseDocType() {
        DialogList doc = new DialogList();
        ArrayList<DialogListModel> mArrayList = new ArrayList<>();

        String[] list = getResources().getStringArray(R.array.list_doc_type_link_account);
        for (int i = 0; i < list.length; i++) {
            mArrayList.add(new DialogListModel(i + "", list[i]));
        }

        doc.show(getActivity(), mArrayList,
                getString(R.string.customer_doc_type),
                getString(R.string.enter_text_search),
                item -> {
                    etDocType.setText(item.name);
                    docType = Integer.parseInt(item.id);
                    fileTypeName = item.name;
                });
    }


}
