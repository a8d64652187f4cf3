/*
 * Drives a screen where the user reports a broken device or asks for a replacement device,
 * attaches images and later views or edits the saved request. The screen id and a DeviceBroken
 * come in through the arguments. setUp reads them, prepares the attachment lists and either asks
 * the presenter for the saved request or pre-fills the form. Presenter callbacks pass server data
 * to showDeviceMaintain, which refills the form and calls disableField to lock or unlock it. On
 * Continue, the form is validated and only newly added images are converted to base64 by
 * BitmapAsynTask. A BrokenRequest is then sent as an update when a request id exists and as a
 * create otherwise. listAttachFileDevice, listAttachFileDeleted and deviceOrigin are shared across
 * these steps, and the adapter and screenId must be set before any watcher or button handler runs.
 */
package com.ralvano.agency.ui.maintain.deivcemaintain;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.ui.attachFile.AttachFileModel;
import com.ralvano.agency.ui.login.model.AccessTokenModel;
import com.ralvano.agency.ui.maintain.detailmaintain.AttachAdapter;
import com.ralvano.agency.ui.maintain.device.ReloadListDeviceEvent;
import com.ralvano.agency.ui.maintain.model.BrokenRequest;
import com.ralvano.agency.ui.maintain.model.DeviceBroken;
import com.ralvano.agency.ui.maintain.model.FileAttachRequest;
import com.ralvano.agency.util.AppConstants;
import com.ralvano.agency.util.AppUtils;
import com.ralvano.agency.util.BitmapAsynTask;
import com.ralvano.agency.util.CommonUtils;
import com.ralvano.agency.util.DownloadUtils;
import com.ralvano.agency.util.GlideApp;
import com.ralvano.agency.util.fileUtils.FileUtil;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements DeviceMaintenanceView so the presenter can report load, create, update and cancel
 * results back through the callback methods below.
 */
public class DeviceMaintainFragment extends BaseFragment implements DeviceMaintenanceView {
    @BindView(R.id.btn_open_file_device)
    Button btn_open_file_device;
    @BindView(R.id.rv_attach_file_device)
    RecyclerView rv_attach_file_device;
    @BindView(R.id.ctl_content_device)
    ConstraintLayout ctl_content_device;
    @BindView(R.id.edt_device_description)
    TextInputEditText edt_description;
    @BindView(R.id.edt_serial_instead)
    TextInputEditText edt_serial_instead;
    @BindView(R.id.til_serial_instead)
    TextInputLayout til_serial_instead;
    @BindView(R.id.edt_device_name_instead)
    TextInputEditText edt_device_name_instead;
    @BindView(R.id.til_device_name_instead)
    TextInputLayout til_device_name_instead;
    @BindView(R.id.lnl_status)
    LinearLayout lnl_status;
    @BindView(R.id.lnl_see_feedback)
    LinearLayout lnl_see_feedback;
    @BindView(R.id.nsc_container)
    NestedScrollView nsc_container;
    @BindView(R.id.sw_container)
    SwipeRefreshLayout sw_container;
    @BindView(R.id.img_status)
    ImageView img_status;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_device_name)
    TextView tv_device_name;
    @BindView(R.id.tv_serial)
    TextView tv_serial;
    @BindView(R.id.tv_feedback)
    TextView tv_feedback;
    @BindView(R.id.tv_show_feedback)
    TextView tv_show_feedback;
    @BindView(R.id.btn_continue)
    Button btn_continue;
    @BindView(R.id.btn_cancel)
    Button btn_cancel;
    @BindView(R.id.img_show_feedback)
    ImageView img_show_feedback;
    @BindView(R.id.til_device_description)
    TextInputLayout til_device_description;
    @BindView(R.id.lb_description)
    TextView lb_description;
    @BindView(R.id.cv_device_instead)
    CardView cv_device_instead;


    /**
     * Starts as the device from the arguments and is later updated with the server's type, state
     * and the new request id. Its request id decides between create and update, and its state
     * decides whether the form is locked.
     */
    DeviceBroken deviceOrigin;
    public static final int STATE_COMPLETE = 1;
    /**
     * Compared with the server state: state 3 locks the form and shows the approve icon.
     * disableField compares against the literal 1, which is the value of STATE_COMPLETE.
     */
    public static final int STATE_APPROVE = 3;
    private String userName;
    /**
     * Set to true after a successful create or update, so that leaving through the back button
     * posts ReloadListDeviceEvent and the list screen reloads.
     */
    boolean isAction = false;

    private boolean isShowFeedBack = false;
    private final int styleSelected = 1;
    /**
     * Status labels from resources, indexed by state minus one in showState.
     */
    private String[] request_status;


    /**
     * Request code for the gallery result, kept apart from REQUEST_ID_IMAGE_CAPTURE so
     * onActivityResult can tell the two results apart.
     */
    private static final int REQUEST_OPEN_FILE = 1993;


    AttachAdapter attachDeviceAdapter;
    /**
     * The list handed to AttachAdapter in setUpListAttachDevice. It is then changed in place with
     * clear, add and remove, and each change is followed by an adapter notify call.
     */
    List<AttachFileModel> listAttachFileDevice;
    /**
     * Attachments that already exist on the server and that the user removed. Their ids are sent
     * as listDelImgId on the next submit, with at most one entry per fileId.
     */
    private ArrayList<AttachFileModel> listAttachFileDeleted;
    private static final int REQUEST_ID_IMAGE_CAPTURE = 1990;
    /**
     * Set in captureImage before the camera starts and read back in onActivityResult, because the
     * camera writes the photo to this Uri instead of returning it in the result intent.
     */
    private Uri mImageUri;
    String screenId;


    int PERMISSION_ALL = 1;
    /**
     * Default permission set, replaced in clickStyle by the list from
     * AppUtils.getPermissionAndroidSuitableForDevice before each check.
     */
    String[] PERMISSIONS = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA};


    private DeviceMaintainPresenterImpl<DeviceMaintenanceView> presenter;

    /**
     * The keys "TAB_KEY" and "EXTRA_KEY1" must match the ones read in setUp. screenId is compared
     * against four fixed screen strings, and any other value matches none of the switches.
     */
    public static DeviceMaintainFragment newInstance(String screenId, DeviceBroken device) {
        Bundle args = new Bundle();
        args.putString("TAB_KEY", screenId);
        args.putParcelable("EXTRA_KEY1", device);
        DeviceMaintainFragment fragment = new DeviceMaintainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_device_maintain, container, false);
        // A new presenter is built for each view and attached to this fragment, so its results
        // arrive through the DeviceMaintenanceView callbacks.
        presenter = new DeviceMaintainPresenterImpl<>(new AppDataManager(getContext()));
        presenter.onAttach(this);
        setUnBinder(ButterKnife.bind(this, v));
        return v;
    }

    /**
     * Thiết lập mặc định, lấy dữ liệu trên server về nếu đã có yêu cầu
     *
     * @param view
     */
    @Override
    protected void setUp(View view) {

        // Pull-to-refresh stays off until disableField decides, after the server detail is loaded,
        // whether it may be used.
        sw_container.setRefreshing(false);
        sw_container.setEnabled(false);
        if (getArguments() != null) {
            // Status labels are loaded only when arguments exist, so showState depends on
            // arguments having been supplied.
            request_status = getResources().getStringArray(R.array.request_status);
            screenId = getArguments().getString("TAB_KEY");
            DeviceBroken device = getArguments().getParcelable("EXTRA_KEY1");
            this.deviceOrigin = device;
            if (device != null) {
                tv_device_name.setText(device.getDeviceName());
                tv_serial.setText(deviceOrigin.getSerial());
            }
        }
        // The username from the stored token is sent as updateUser on each submit. It stays null
        // when there is no token model.
        AccessTokenModel accessTokenModel = presenter.getDataManager().getTokenModel().accessTokenModel;
        if (accessTokenModel != null) {
            userName = accessTokenModel.preferred_username;
        }
        // Both lists are created before initDevice, because setUpListAttachDevice hands
        // listAttachFileDevice to the adapter.
        listAttachFileDevice = new ArrayList<>();
        listAttachFileDeleted = new ArrayList<AttachFileModel>();

        initDevice();

        // lấy dữ liệu ở server
        if (deviceOrigin != null && deviceOrigin.getOomBrokenDeviceRequestId() != null) {
            // A saved request is loaded from the server and filled in by
            // onGetDetailBrokenDeviceSuccess. This call passes false, while the swipe-refresh
            // listeners pass true.
            presenter.getDetailBrokenDevice(deviceOrigin.getOomBrokenDeviceRequestId(), false);
        } else {
            // For a new request, the replacement-name field starts with the current device's name.
            edt_device_name_instead.setText(deviceOrigin.getDeviceName());
        }
        // A switch on a String throws NullPointerException for null, so screenId must be present
        // here.
        showContentByStyle(screenId);
    }

    /**
     * init views and listeners for the device screen
     */
    private void initDevice() {
        // Each tap flips isShowFeedBack and redraws the feedback row to match.
        lnl_see_feedback.setOnClickListener((e) -> {
            isShowFeedBack = !isShowFeedBack;
            showFeedBack(isShowFeedBack);
        });

        // The adapter must exist before the watchers below run, because checkEnableButtonContinue
        // reads listAttachFileDevice and the later loads notify attachDeviceAdapter.
        setUpListAttachDevice();

        // Each of the three watchers re-checks the Continue button after any edit, including the
        // setText calls made in showDeviceMaintain when server data arrives.
        edt_description.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkEnableButtonContinue();
            }
        });

        edt_serial_instead.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkEnableButtonContinue();
            }
        });

        edt_device_name_instead.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkEnableButtonContinue();
            }
        });
    }

    /**
     * When expanded, shows the expand icon and the hide label and makes tv_feedback visible. When
     * collapsed, shows the arrow and the show label and removes tv_feedback from layout.
     */
    public void showFeedBack(boolean isShowDetail) {
        if (isShowDetail) {
            img_show_feedback.setImageResource(R.drawable.ic_expand);
            tv_show_feedback.setText(R.string.hide_feedback);
            tv_feedback.setVisibility(View.VISIBLE);
        } else {
            tv_show_feedback.setText(R.string.show_feedback);
            img_show_feedback.setImageResource(R.drawable.ic_arrow_r);
            tv_feedback.setVisibility(View.GONE);
        }
    }

    /**
     * Khởi tạo khi edit
     *
     * @param isDisable true sẽ ẩn nút hủy và khóa các trường nhập
     */
    private void disableField(boolean isDisable) {
        // The locked branch hides cancel and the file button, turns off delete in the adapter and
        // disables Continue, but keeps pull-to-refresh so the latest state can be fetched. The
        // editable branch allows refresh only while the state is 1, and leaves Continue's enabled
        // state to checkEnableButtonContinue.
        if (isDisable) {
            btn_cancel.setVisibility(View.GONE);
            til_device_description.setEndIconMode(TextInputLayout.END_ICON_NONE);
            btn_open_file_device.setVisibility(View.INVISIBLE);
            til_serial_instead.setEndIconMode(TextInputLayout.END_ICON_NONE);
            attachDeviceAdapter.setDelete(false);
            // notifyDataSetChanged redraws the rows so that the delete controls follow the new
            // setDelete flag.
            attachDeviceAdapter.notifyDataSetChanged();
            edt_description.setEnabled(false);
            edt_serial_instead.setEnabled(false);
            btn_continue.setEnabled(false);
            sw_container.setEnabled(true);
            sw_container.setRefreshing(false);
            sw_container.setOnRefreshListener(() -> {
                presenter.getDetailBrokenDevice(deviceOrigin.getOomBrokenDeviceRequestId(), true);
            });
        } else {
            btn_cancel.setVisibility(View.VISIBLE);
            til_device_description.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
            btn_open_file_device.setVisibility(View.VISIBLE);
            til_serial_instead.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
            attachDeviceAdapter.setDelete(true);
            attachDeviceAdapter.notifyDataSetChanged();
            edt_description.setEnabled(true);
            edt_serial_instead.setEnabled(true);
            sw_container.setRefreshing(false);
            if (deviceOrigin.getState() != null && deviceOrigin.getState() == 1) {
                sw_container.setEnabled(true);
                sw_container.setOnRefreshListener(() -> {
                    presenter.getDetailBrokenDevice(deviceOrigin.getOomBrokenDeviceRequestId(), true);
                });
            } else {
                sw_container.setEnabled(false);
            }

        }
        // History screens always hide both buttons, overriding the VISIBLE that the editable
        // branch may have set for cancel.
        if ("SCREEN_HISTORY_INSTEAD_DEVICE".equals(screenId) || "SCREEN_HISTORY_BROKEN_DEVICE".equals(screenId)) {
            btn_continue.setVisibility(View.GONE);
            btn_cancel.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.btn_open_file_device})
    public void clickStyle(View view) {
        switch (view.getId()) {
            case R.id.btn_open_file_device:
                // At most three attachments: at three or more, a notice is shown and no permission
                // request or picker is started.
                if (listAttachFileDevice.size() >= 3) {
                    CommonUtils.showDiglog1Button(getActivity(), getString(R.string.notify), getString(R.string.validate_max_number_file), type -> {
                    });
                    return;
                }
                PERMISSIONS = AppUtils.getPermissionAndroidSuitableForDevice();

                // Asked through the fragment, so the answer comes back to its onRequestPermissionsResult.
                if (!hasPermissions(getContext(), PERMISSIONS)) {
                    requestPermissions(PERMISSIONS, PERMISSION_ALL);
                } else {
                    openFileAccess();
                }
                break;
        }
    }

    /**
     * Sets the toolbar title and the description label for the screen, and shows the
     * replacement-device card only on the two replacement screens. History screens also hide both
     * buttons, and an unknown id changes nothing.
     */
    private void showContentByStyle(String screenId) {
        switch (screenId) {
            case "SCREEN_NOTIFY_DEVICE_BROKEN":
                setTextToolBar(getString(R.string.title_notify_device_broken));
                lb_description.setText(R.string.special_description);

                cv_device_instead.setVisibility(View.GONE);


                break;
            case "SCREEN_DEVICE_INSTEAD":
                setTextToolBar(getString(R.string.title_device_instead));
                lb_description.setText(R.string.reason_detail);

                cv_device_instead.setVisibility(View.VISIBLE);


                break;
            case "SCREEN_HISTORY_INSTEAD_DEVICE":
                setTextToolBar(getString(R.string.title_device_history_instead));
                btn_continue.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                lb_description.setText(R.string.reason_detail);

                cv_device_instead.setVisibility(View.VISIBLE);
                break;
            case "SCREEN_HISTORY_BROKEN_DEVICE":
                btn_continue.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                setTextToolBar(getString(R.string.title_device_history_broken));
                lb_description.setText(R.string.special_description);
                cv_device_instead.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * show trạng thái
     *
     * @param state
     */
    private void showState(Integer state) {
        // state
        if (state != null && state > 0 && state <= request_status.length) {
            lnl_status.setVisibility(View.VISIBLE);
            tv_status.setText(request_status[state - 1]);
            switch (state) {
                case STATE_APPROVE://approve
                    img_status.setImageResource(R.drawable.ic_approve);
                    break;
                case 2://reject
                    img_status.setImageResource(R.drawable.ic_reject);

                    break;
                default:
                    lnl_status.setVisibility(View.GONE);
                    break;

            }
        } else {
            lnl_status.setVisibility(View.GONE);
        }
    }


    /**
     * A positive fileId marks a file already on the server, which is downloaded and then opened by
     * an external viewer. Otherwise the file is local and previewed from its Uri in a dialog.
     */
    private void showImageFromModel(AttachFileModel model) {
        if (model.getFileId() > 0) {
            showLoading();
            long fileId = model.getFileId();
            // Falls back to "cache.jpg" when the model has no file name, so the download always
            // gets a name.
            DownloadUtils.downloadImageFromMonitor(getActivity(), model.getFileName() == null ? "cache.jpg" : model.getFileName(), fileId, (file) -> {
                hideLoading();
                // The download finishes asynchronously, so the fragment may no longer be attached.
                // In that case the callback stops after hiding the loader.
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
            Uri uri = model.getUri();
            showImage(uri);

        }
    }


    /**
     * Stops at the first permission that is not granted. It returns true when the context or the
     * array is null, and when the array is empty.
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

    private void openFileAccess() {

        // The callback opens the gallery for AppConstants.NO and starts the camera for any other
        // answer.
        CommonUtils.showConfirmDiglog2Button(getActivity(), "", getString(R.string.choose_message), getString(R.string.choose_img), getString(R.string.capture_img), type -> {
            if (type == AppConstants.NO) {
                openGallery();
            } else {
                captureImage();
            }
        });

    }

    /**
     * open gallery action
     */
    public void openGallery() {
        // Both the MIME extra and setType limit the picker to images. EXTRA_ALLOW_MULTIPLE means a
        // multi-pick comes back as ClipData rather than getData, and onActivityResult handles both
        // shapes.
        String[] mimeTypes = {"image/*"};

        Intent intent = new Intent();
        intent.setType("image/*");

        // cho phép chọn nhiều file
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Choose"), REQUEST_OPEN_FILE);

    }


    /**
     * The file name is the current time in milliseconds plus ".jpg", placed in the app's external
     * cache directory. The authority string must match the FileProvider declared for the app, or
     * getUriForFile throws.
     */
    public Uri getPhotoFile(Context context) {
        String savePath = new Date().getTime() + ".jpg";
        File file = new File(context.getExternalCacheDir(), savePath);
        Uri outputFileUri = FileProvider.getUriForFile(context, "com.ralvano.agency.provider", file);
        return outputFileUri;
    }

    public void captureImage() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The Uri is stored in mImageUri in the same step. The grant flags let the camera app
            // write to the FileProvider Uri and read from it.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri = getPhotoFile(getContext()));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Installs a VM policy built with no detections enabled, replacing whatever policy was
            // active before.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            startActivityForResult(intent, REQUEST_ID_IMAGE_CAPTURE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Reacts only when the request code equals AppConstants.REQUEST_WRITE_EXTERNAL_PERMISSION,
        // and judges by the first grant result alone.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == AppConstants.REQUEST_WRITE_EXTERNAL_PERMISSION) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showMessage(R.string.permission_write_external_denied, 2);
            } else {
                openFileAccess();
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
                    // validateFile returns an empty or null message for an acceptable file. Any
                    // other text is shown to the user, and the file is not added.
                    String messValidate = FileUtil.validateFile(getContext(), mImageUri);
                    if (TextUtils.isEmpty(messValidate)) {
                        handleImage(mImageUri, attachFileModel);
                    } else {
                        showMessage(messValidate, 2);
                    }


                    break;
                case REQUEST_OPEN_FILE:
                    if (data != null) {
                        // A single pick arrives in getData and a multi-pick in ClipData. getData
                        // is checked first, so ClipData is read only when getData is null.
                        if (data.getData() != null) {
                            // Khi chọn một ảnh
                            Uri uri = data.getData();
                            AttachFileModel attachFileModel1 = new AttachFileModel();
                            String messValidate1 = FileUtil.validateFile(getContext(), uri);
                            if (TextUtils.isEmpty(messValidate1)) {
                                handleImage(uri, attachFileModel1);
                            } else {
                                showMessage(messValidate1, 2);
                            }

                        } else if (data.getClipData() != null) {
                            ClipData mClipData = data.getClipData();
                            ArrayList<Uri> mArrayUri = new ArrayList<Uri>();
                            // Becomes true if any picked file fails validation. Valid files are
                            // still added one by one, and a single size message is shown after the
                            // loop.
                            boolean isValidate = false;

                            for (int i = 0; i < mClipData.getItemCount(); i++) {

                                ClipData.Item item = mClipData.getItemAt(i);
                                Uri uri = item.getUri();
                                String messValidate2 = FileUtil.validateFile(getContext(), uri);
                                if (TextUtils.isEmpty(messValidate2)) {
                                    AttachFileModel attachFileModel1 = new AttachFileModel();

                                    handleImage(uri, attachFileModel1);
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
            }
        }

    }

    /**
     * Xử lý việc chuyển đổi file Uri -> FileModel
     *
     * @param uri
     */
    private void handleImage(Uri uri, AttachFileModel attachFileModel) {
        // Resolves the Uri to a File through CommonUtils.from and takes the displayed name from
        // that file. It then appends the model and notifies the adapter of the last position only.
        // A missing file or any exception shows the same error, and nothing is added.
        try {
            File file = CommonUtils.from(getActivity(), uri);
            if (!file.exists()) {
                showMessage(R.string.error_common_select_file, 2);
                return;
            }
            String fileName = file.getName();
            attachFileModel.setUri(uri);
            attachFileModel.setFileName(fileName);
            listAttachFileDevice.add(attachFileModel);
            attachDeviceAdapter.notifyItemInserted(listAttachFileDevice.size() - 1);
            // Adding a file can satisfy the attachment rule, so the Continue button is re-checked.
            checkEnableButtonContinue();

        } catch (Exception e) {
            e.printStackTrace();
            showMessage(R.string.error_common_select_file, 2);
        }
    }

    /**
     * Shows the image in a dialog with a transparent background and no title, using the full
     * screen width. Tapping the image closes it.
     */
    public void showImage(Uri imageUri) {
        final Dialog builder = new Dialog(getContext());
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        builder.setContentView(getLayoutInflater().inflate(R.layout.layout_preview_img, null));
        builder.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                //nothing;
            }
        });
        builder.findViewById(R.id.img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        ImageView imageView = (ImageView) builder.findViewById(R.id.img);


        try {
            // A Glide failure is printed and the dialog still opens, so it may appear without an
            // image.
            GlideApp.with(getContext()).load(imageUri).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        builder.show();
    }

    /**
     * Thiết lập RV cho list file attach
     */

    public void setUpListAttachDevice() {
        // Lists the attachments vertically. The adapter callbacks preview a file by position or
        // delete it after the user confirms.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv_attach_file_device.setLayoutManager(layoutManager);
        attachDeviceAdapter = new AttachAdapter(getContext(), listAttachFileDevice, new AttachAdapter.RvListAdapterListener() {
            @Override
            public void onDownloadSelected(int pos) {
                AttachFileModel model = listAttachFileDevice.get(pos);
                showImageFromModel(model);
            }

            @Override
            public void onDeleteSelected(int pos) {
                CommonUtils.showConfirmDiglog2Button(getActivity(), "", String.format(getString(R.string.confirm_message_delete), listAttachFileDevice.get(pos).getFileName()), getString(R.string.biometric_negative_button_text), getString(R.string.text_ok), type -> {
                    if (type == AppConstants.YES) {
                        // nếu đây là file có sẵn trên server
                        if (listAttachFileDevice.get(pos).getFileId() > 0) {
                            List<AttachFileModel> contains = StreamSupport.stream(listAttachFileDeleted).filter(it -> it.getFileId() == listAttachFileDevice.get(pos).getFileId()).collect(Collectors.toList());
                            if (contains.size() == 0) {
                                listAttachFileDeleted.add(listAttachFileDevice.get(pos));
                            }
                        }
                        listAttachFileDevice.remove(pos);
                        // Removing an item shifts later positions, so the whole list is redrawn.
                        // Continue is then re-checked because the list may now be empty.
                        attachDeviceAdapter.notifyDataSetChanged();
                        checkEnableButtonContinue();
                    }
                });

            }
        });

        rv_attach_file_device.setAdapter(attachDeviceAdapter);
    }

    /**
     * History screens and approved requests return early, so the button keeps the state
     * disableField gave it. The replacement screen needs a description, at least one attachment, a
     * new name and a serial, while the broken-device screen needs only a description and an
     * attachment. Text is trimmed, so whitespace alone counts as empty.
     */
    private void checkEnableButtonContinue() {
        // history screens and approved requests are read-only
        if ("SCREEN_HISTORY_INSTEAD_DEVICE".equals(screenId) || "SCREEN_HISTORY_BROKEN_DEVICE".equals(screenId)
                || (deviceOrigin.getState() != null && deviceOrigin.getState() == STATE_APPROVE)) {
            return;
        }
        switch (screenId) {
            case "SCREEN_DEVICE_INSTEAD":
                boolean isEnbale = !edt_description.getText().toString().trim().isEmpty() && listAttachFileDevice != null && listAttachFileDevice.size() > 0 && !edt_device_name_instead.getText().toString().trim().isEmpty() && !edt_serial_instead.getText().toString().trim().isEmpty();
                btn_continue.setEnabled(isEnbale);
                break;
            case "SCREEN_NOTIFY_DEVICE_BROKEN":
                boolean isEnbaleBrokenDevice = !edt_description.getText().toString().trim().isEmpty() && listAttachFileDevice != null && listAttachFileDevice.size() > 0;
                btn_continue.setEnabled(isEnbaleBrokenDevice);
                break;
        }

    }

    /**
     * Copies the server's type and state into deviceOrigin so later checks see the current state,
     * then sets the status row and the lock. After that it fills feedback, description,
     * attachments and the replacement fields. The setText calls fire the watchers, which re-check
     * Continue.
     */
    private void showDeviceMaintain(DeviceBroken device) {
        deviceOrigin.setType(device.getType());
        deviceOrigin.setState(device.getState());

        showState(device.getState());

        boolean isDisable = "SCREEN_HISTORY_INSTEAD_DEVICE".equals(screenId) || "SCREEN_HISTORY_BROKEN_DEVICE".equals(screenId) || (device.getState() != null && device.getState() == STATE_APPROVE);

        disableField(isDisable);

        // Feedback is shown only when it is non-empty. Otherwise its text is cleared and hidden,
        // so a collapsed state from an earlier load does not leave old text behind.
        if (device.getHoFeedback() != null && !device.getHoFeedback().isEmpty()) {
            lnl_see_feedback.setVisibility(View.VISIBLE);
            tv_feedback.setText(device.getHoFeedback());
        } else {
            lnl_see_feedback.setVisibility(View.GONE);
            tv_feedback.setText("");
            tv_feedback.setVisibility(View.GONE);
        }
        edt_description.setText(device.getDescription());

        {
            // Clearing first keeps a refresh from duplicating rows. The rebuilt items carry only a
            // name and a fileId, which becomes 0 when the server id is null.
            listAttachFileDevice.clear();
            if (device.getListImages() != null) {
                for (com.ralvano.agency.ui.maintain.model.FileResponse file : device.getListImages()
                ) {
                    AttachFileModel attachFileModel = new AttachFileModel();
                    attachFileModel.setFileName(file.getImageName());
                    attachFileModel.setFileId(file.getOomImageId() == null ? 0 : file.getOomImageId());
                    listAttachFileDevice.add(attachFileModel);
                }
                attachDeviceAdapter.notifyDataSetChanged();
            }
        }

        // Prefers the replacement name saved on the server and otherwise falls back to the
        // original device name.
        if (device.getNewDeviceName() != null && !device.getNewDeviceName().isEmpty()) {
            edt_device_name_instead.setText(device.getNewDeviceName());
        } else {
            edt_device_name_instead.setText(deviceOrigin.getDeviceName());
        }
        edt_serial_instead.setText(device.getNewDeviceSerial());
    }

    @Override
    public void onGetDetailBrokenDeviceSuccess(DeviceBroken singleData) {
        // Both outcomes stop the pull-to-refresh spinner. On error, the form keeps what it showed
        // before.
        sw_container.setRefreshing(false);
        showDeviceMaintain(singleData);
    }

    @Override
    public void onGetDetailBrokenDeviceError() {
        sw_container.setRefreshing(false);
    }

    /**
     * Dispatches by screen. History screens match no case, so the button does nothing there, and
     * it is also hidden on those screens.
     */
    @OnClick({R.id.btn_continue})
    public void clickContinue() {
        switch (screenId) {
            case "SCREEN_DEVICE_INSTEAD":
                continueDeviceInstead();
                break;
            case "SCREEN_NOTIFY_DEVICE_BROKEN":
                continueDeviceBroken();
                break;
        }

    }

    @OnClick({R.id.btn_cancel})
    public void clickCancel() {
        // Cancel applies only to a saved request with a positive id. After confirmation, the
        // presenter receives a BrokenRequest built with 1, and success returns through
        // cancelRequestDeviceSuccess.
        if (deviceOrigin.getOomBrokenDeviceRequestId() != null && deviceOrigin.getOomBrokenDeviceRequestId() > 0) {
            CommonUtils.showConfirmDiglog2Button(getActivity(), getString(R.string.confirm3), getString(R.string.confirm_cancel_request), type -> {
                if (AppConstants.YES == type) {
                    presenter.cancelRequestDevice(deviceOrigin.getOomBrokenDeviceRequestId(), new BrokenRequest(Integer.valueOf(1)));
                }
            });
        }
    }

    /**
     * Checks description, attachments, new name and serial in that order, and the first one that
     * fails shows its own message. Only attachments without a server id are converted and sent.
     * The request is an update when the stored request id is positive and a create, keyed by the
     * device id, otherwise.
     */
    private void continueDeviceInstead() {
        String description = edt_description.getText().toString().trim();
        String deviceName = edt_device_name_instead.getText().toString().trim();
        String deviceSerial = edt_serial_instead.getText().toString().trim();
        if (!description.isEmpty()) {
            if (listAttachFileDevice != null && listAttachFileDevice.size() != 0) {
                if (!deviceName.isEmpty()) {

                    if (!deviceSerial.isEmpty()) {
                        ArrayList<AttachFileModel> arrTemp = new ArrayList<>();
                        for (AttachFileModel obj : listAttachFileDevice
                        ) {
                            // chỉ gửi những file mới thêm, chưa có trên server
                            if (obj.getFileId() <= 0) {
                                arrTemp.add(obj);
                            }
                        }

                        BrokenRequest deviceInsteadRequest = new BrokenRequest();
                        deviceInsteadRequest.setOomBrokenDeviceRequestId(deviceOrigin.getOomBrokenDeviceRequestId());
                        deviceInsteadRequest.setDescription(description);
                        deviceInsteadRequest.setNewDeviceName(deviceName);
                        deviceInsteadRequest.setNewDeviceSerial(deviceSerial);
                        deviceInsteadRequest.setUpdateUser(userName);
                        // tranfer file
                        new BitmapAsynTask(getContext(), arrTemp, listAttachFileCallback -> {
                            // Any file whose base64 is null or empty stops the whole submit. For
                            // example, with two new files where one fails to convert, the filter
                            // finds one entry, an error is shown, and nothing is sent.
                            List<AttachFileModel> containDataEmpty = StreamSupport.stream(listAttachFileCallback).filter(it -> it.getFileBase64() == null || it.getFileBase64().isEmpty()).collect(Collectors.toList());
                            if (containDataEmpty.size() > 0) {
                                showMessage(R.string.error_common_get_data_file, 2);
                            } else {
                                // Deleted server files are sent by id, and new files by name and
                                // base64 content.
                                deviceInsteadRequest.setListDelImgId(StreamSupport.stream(listAttachFileDeleted).map(it -> new FileAttachRequest(Long.valueOf(it.getFileId()))).collect(Collectors.toList()));
                                deviceInsteadRequest.setListImages(StreamSupport.stream(listAttachFileCallback).map(it -> new FileAttachRequest(it.getFileName(), it.getFileBase64())).collect(Collectors.toList()));

                                //END convert file
                                // old data -> update
                                if (deviceInsteadRequest.getOomBrokenDeviceRequestId() != null && deviceInsteadRequest.getOomBrokenDeviceRequestId() > 0) {
                                    deviceInsteadRequest.setIsDelete(0);
                                    presenter.updateRequestDevice(deviceInsteadRequest.getOomBrokenDeviceRequestId(), deviceInsteadRequest);
                                }
                                // new data -> create
                                else {
                                    presenter.createRequestDeviceInstead(deviceOrigin.getOomDeviceId(), deviceInsteadRequest);
                                }

                            }
                        }).execute();

                    } else {
                        showMessage(R.string.validate_device_serial_instead_empty, 2);
                    }
                } else {
                    showMessage(R.string.validate_device_name_instead_empty, 2);
                }

            } else {
                showMessage(R.string.validate_file_attach_empty, 2);
            }

        } else {
            showMessage(R.string.validate_description_empty, 2);
        }

    }

    @Override
    public void createRequestSuccess(DeviceBroken singleData) {
        // Stores the new request id before reloading, so later saves update this request instead
        // of creating another one. The form is locked and isAction is set.
        isAction = true;
        showMessage(getString(R.string.success), 4);
        disableField(true);
        if (singleData != null) {
            deviceOrigin.setOomBrokenDeviceRequestId(singleData.getOomBrokenDeviceRequestId());
        }
        presenter.getDetailBrokenDevice(deviceOrigin.getOomBrokenDeviceRequestId(), false);

    }

    @Override
    public void cancelRequestDeviceSuccess() {
        // Goes back and posts the reload event so the list no longer shows the cancelled request.
        backFragment();
        EventBus.getDefault().post(new ReloadListDeviceEvent());
    }

    @Override
    public void updateRequestSuccess() {
        // Marks the list for reload, locks the form and fetches the saved request again so the
        // status and attachments match the server.
        isAction = true;
        showMessage(getString(R.string.success), 4);
        disableField(true);
        presenter.getDetailBrokenDevice(deviceOrigin.getOomBrokenDeviceRequestId(), false);
    }

    /**
     * Works like continueDeviceInstead but checks only the description and attachments and sends
     * no name or serial. A new request is created through createRequestDeviceBroken.
     */
    private void continueDeviceBroken() {
        String desc = edt_description.getText().toString().trim();
        if (!desc.isEmpty()) {
            if (listAttachFileDevice != null && listAttachFileDevice.size() != 0) {
                ArrayList<AttachFileModel> arrTemp = new ArrayList<>();
                for (AttachFileModel obj : listAttachFileDevice
                ) {
                    // chỉ gửi những file mới thêm, chưa có trên server
                    if (obj.getFileId() <= 0) {
                        arrTemp.add(obj);
                    }
                }
                BrokenRequest request = new BrokenRequest();
                request.setOomBrokenDeviceRequestId(deviceOrigin.getOomBrokenDeviceRequestId());
                request.setDescription(desc);
                request.setUpdateUser(userName);
                // tranfer file
                new BitmapAsynTask(getContext(), arrTemp, listAttachFileCallback -> {
                    // If any converted file has no base64 data, nothing is sent and an error is
                    // shown.
                    List<AttachFileModel> containDataEmpty = StreamSupport.stream(listAttachFileCallback).filter(it -> it.getFileBase64() == null || it.getFileBase64().isEmpty()).collect(Collectors.toList());
                    if (containDataEmpty.size() > 0) {
                        showMessage(R.string.error_common_get_data_file, 2);
                    } else {
                        request.setListDelImgId(StreamSupport.stream(listAttachFileDeleted).map(it -> new FileAttachRequest(Long.valueOf(it.getFileId()))).collect(Collectors.toList()));
                        request.setListImages(StreamSupport.stream(listAttachFileCallback).map(it -> new FileAttachRequest(it.getFileName(), it.getFileBase64())).collect(Collectors.toList()));

                        /**END convert file*/
                        // old data -> update
                        if (request.getOomBrokenDeviceRequestId() != null && request.getOomBrokenDeviceRequestId() > 0) {
                            request.setIsDelete(0);
                            presenter.updateRequestDevice(request.getOomBrokenDeviceRequestId(), request);
                        }
                        // new data -> create
                        else {
                            presenter.createRequestDeviceBroken(deviceOrigin.getOomDeviceId(), request);
                        }


                    }
                }).execute();
            } else {
                showMessage(R.string.validate_file_attach_empty, 2);
            }

        } else {
            showMessage(R.string.validate_description_empty, 2);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.btnBack})
    public void onClick(View view) {
        // The reload event is posted only when a create or update succeeded on this screen, so
        // simply viewing a request does not reload the list.
        backFragment();
        if (isAction) {
            EventBus.getDefault().post(new ReloadListDeviceEvent());
        }
    }


}
