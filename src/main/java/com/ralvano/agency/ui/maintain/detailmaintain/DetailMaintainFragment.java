/*
 * Shows one device's maintenance record and lets the user fill it in, in one of three styles held
 * in styleSelected: 1 is a checklist of check cases, 2 replaces the device with a new name and
 * serial, and 3 reports the device as broken with a description. setUp reads the fragment
 * arguments, builds both lists and their adapters, then asks the presenter for the check-case
 * list, the device detail, or both. The presenter's success callbacks copy the server type and
 * state into deviceOrigin, fill the views, and call disableField, which locks the form in history
 * mode or once the record is approved. Pictures from the gallery or camera come in through
 * onActivityResult and handleImage; those without a server id carry fileId 0 and are turned into
 * base64 before being sent. Removed server files are reported by id. Continue sends the request
 * for the current style, and each success callback locks the form and reloads from the server.
 */
package com.ralvano.agency.ui.maintain.detailmaintain;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.DocType;
import com.ralvano.agency.ui.login.model.AccessTokenModel;
import com.ralvano.agency.ui.maintain.model.CheckCase;
import com.ralvano.agency.ui.maintain.model.CheckCaseRequest;
import com.ralvano.agency.ui.maintain.model.CheckCaseResponse;
import com.ralvano.agency.ui.maintain.model.DetailDeviceMaintain;
import com.ralvano.agency.ui.maintain.model.DetailMaintainRequest;
import com.ralvano.agency.ui.maintain.model.DetailMaintainResponse;
import com.ralvano.agency.ui.maintain.model.DeviceBrokenRequest;
import com.ralvano.agency.ui.maintain.model.DeviceInsteadRequest;
import com.ralvano.agency.ui.maintain.model.DeviceMaintain;
import com.ralvano.agency.ui.maintain.model.FileAttachRequest;
import com.ralvano.agency.ui.maintain.model.FileResponse;
import com.ralvano.agency.util.AppConstants;
import com.ralvano.agency.util.AppUtils;
import com.ralvano.agency.util.BitmapAsynTask;
import com.ralvano.agency.util.CommonUtils;
import com.ralvano.agency.util.DownloadUtils;
import com.ralvano.agency.util.GlideApp;
import com.ralvano.agency.util.dialog.DialogList;
import com.ralvano.agency.util.dialog.DialogListModel;
import com.ralvano.agency.util.fileUtils.FileUtil;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class DetailMaintainFragment extends BaseFragment implements DetailMaintenanceView {
    /**
     * Request codes that onActivityResult uses to tell a camera capture from a gallery pick.
     */
    private static final int REQUEST_ID_IMAGE_CAPTURE = 1990;
    private static final int REQUEST_OPEN_FILE = 1993;
    /**
     * State codes compared against deviceOrigin and each check case. showState also uses a state
     * as a 1-based index into deviceMaintainState.
     */
    public static final int STATE_REJECT = 4;
    public static final int STATE_APPROVE = 3;
    public static final int STATE_COMPLETE = 2;
    /**
     * Holds the check cases shown by checkCaseAdapter, which gets this same list object.
     * showDetailMaintain therefore clears and refills it in place rather than assigning a new
     * list.
     */
    List<CheckCase> checkCaseList;
    @BindView(R.id.rcv_item_approve)
    RecyclerView rcv_item_approve;
    CheckCaseAdapter checkCaseAdapter;
    @BindView(R.id.tv_number_item_approve)
    TextView tv_number_item_approve;
    @BindView(R.id.sw_container)
    SwipeRefreshLayout sw_container;
    @BindView(R.id.tv_device_name)
    TextView tv_device_name;
    @BindView(R.id.tv_serial)
    TextView tv_serial;
    @BindView(R.id.img_status)
    ImageView img_status;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.lnl_status)
    LinearLayout lnl_status;
    @BindView(R.id.img_show_feedback)
    ImageView img_show_feedback;
    @BindView(R.id.tv_show_feedback)
    TextView tv_show_feedback;
    @BindView(R.id.tv_feedback)
    TextView tv_feedback;
    @BindView(R.id.lnl_see_feedback)
    LinearLayout lnl_see_feedback;
    /**
     * Toggled by taps on lnl_see_feedback and passed to showFeedBack, so each tap flips the
     * feedback text between shown and hidden.
     */
    private boolean isShowFeedBack = false;
    @BindView(R.id.edt_device_description)
    TextInputEditText edt_description;
    /**
     * Read from the arguments. The value "SCREEN_HISTORY_MAINTAIN_DEVICE" makes the screen
     * read-only in disableField, checkEnableButtonContinue and showDeviceMaintain.
     */
    String screenId;
    /**
     * Attachments for styles 2 and 3, shared with attachDeviceAdapter. Entries with fileId > 0 are
     * on the server; entries with fileId 0 are local picks that still need uploading.
     */
    List<AttachFileModel> listAttachFileDevice;
    AttachAdapter attachDeviceAdapter;
    /**
     * The record passed in the arguments. Its type and state are overwritten by every server
     * response, and the refresh listener, the continue-button check and the style picker all read
     * them afterwards.
     */
    DeviceMaintain deviceOrigin;
    private DetailMaintainPresenterImpl<DetailMaintenanceView> presenter;
    @BindView(R.id.rv_attach_file_device)
    RecyclerView rv_attach_file_device;
    @BindView(R.id.btn_open_file_device)
    Button btn_open_file_device;
    @BindView(R.id.btn_continue)
    Button btn_continue;
    @BindView(R.id.edt_style)
    TextInputEditText edt_style;
    @BindView(R.id.ctl_style_container)
    ConstraintLayout ctl_style_container;
    @BindView(R.id.lnl_content_maintain)
    LinearLayout lnl_content_maintain;
    @BindView(R.id.ctl_content_device)
    ConstraintLayout ctl_content_device;
    @BindView(R.id.til_device_description)
    TextInputLayout til_device_description;
    @BindView(R.id.lb_description)
    TextView lb_description;
    @BindView(R.id.nsc_container)
    NestedScrollView nsc_container;
    @BindView(R.id.edt_device_name_instead)
    TextInputEditText edt_device_name_instead;
    @BindView(R.id.edt_serial_instead)
    TextInputEditText edt_serial_instead;
    @BindView(R.id.cv_device_instead)
    CardView cv_device_instead;
    @BindView(R.id.tv_no_result)
    TextView tv_no_result;
    @BindView(R.id.til_device_name_instead)
    TextInputLayout til_device_name_instead;
    @BindView(R.id.til_serial_instead)
    TextInputLayout til_serial_instead;
    /**
     * preferred_username from the stored token. It is sent as updateUser in the device requests
     * and stays null if no token model exists.
     */
    private String userName;
    /**
     * Output location for the camera. It must survive from captureImage to onActivityResult,
     * because the capture result intent is not read for the file.
     */
    private Uri mImageUri;
    /**
     * Server files (fileId > 0) the user removed in style 2 or 3, with each id recorded at most
     * once. Their ids are sent as listDelImgId on submit.
     */
    private ArrayList<AttachFileModel> listAttachFileDeleted;
    /**
     * Style choices built from typeSchedule with ids 1 to n, so position i holds style i + 1 and
     * matches the values styleSelected takes.
     */
    private ArrayList<DocType> listType;
    /**
     * Current style, 1 to 3. It picks the visible content, the continue rule, where a new image
     * goes and which request Continue sends.
     */
    private int styleSelected = 1;
    //list cac trang thai cua maintain
    private String[] deviceMaintainState;
    private String[] typeSchedule;

    /**
     * Packs the screen id and the record under the keys that setUp reads back.
     */
    public static DetailMaintainFragment newInstance(String screenId, DeviceMaintain obj) {
        Bundle args = new Bundle();
        args.putString("TAB_KEY", screenId);
        args.putParcelable("EXTRA_KEY1", obj);
        DetailMaintainFragment fragment = new DetailMaintainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With adjust-resize the window shrinks when the keyboard opens, so the scroll view can
        // still reach fields below the keyboard.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View v = inflater.inflate(R.layout.fragment_detail_maintain, container, false);
        // The presenter is created and attached before binding, so the data requests made later in
        // setUp can call back into this view.
        presenter = new DetailMaintainPresenterImpl<>(new AppDataManager(getContext()));
        presenter.onAttach(this);
        setUnBinder(ButterKnife.bind(this, v));
        return v;
    }

    @Override
    protected void setUp(View view) {
        // Pull-to-refresh stays off until a server response reaches disableField, which is where
        // the refresh listener is installed.
        sw_container.setRefreshing(false);
        sw_container.setEnabled(false);
        // Replaces the default permission list with the one suited to this device's Android
        // version; hasPermissions and requestPermissions use it.
        PERMISSIONS = AppUtils.getPermissionAndroidSuitableForDevice();
        if (this.getArguments() != null) {
            // These arrays must be loaded before initMaintenance, because setUpListCheckCase hands
            // deviceMaintainState to the adapter and the listType loop reads typeSchedule.
            deviceMaintainState = getResources().getStringArray(R.array.device_maintain_status);
            typeSchedule = getResources().getStringArray(R.array.type_schedule);
            screenId = this.getArguments().getString("TAB_KEY");
            DeviceMaintain parcelable = this.getArguments().getParcelable("EXTRA_KEY1");
            this.deviceOrigin = parcelable;
            if (parcelable != null) {
                tv_device_name.setText(deviceOrigin.getDeviceName());
                tv_serial.setText(deviceOrigin.getSerial());
            }
        }
        //lay thong tin token
        AccessTokenModel accessTokenModel = presenter.getDataManager().getTokenModel().accessTokenModel;
        if (accessTokenModel != null) {
            userName = accessTokenModel.preferred_username;
        }
        this.listAttachFileDevice = new ArrayList<>();
        this.listAttachFileDeleted = new ArrayList<>();
        listType = new ArrayList<>();
        // For a three-entry typeSchedule this builds DocType(1, first, "1"), DocType(2, second,
        // "2") and DocType(3, third, "3"). The switch cases below rely on index 0 being style 1.
        for (int i = 0; i < typeSchedule.length; i++) {
            listType.add(new DocType(i + 1, typeSchedule[i], "" + (i + 1)));
        }
        initMaintenance();
        initDevice();
        // In history mode only the data source matching the stored type is loaded: the check-case
        // list for type 1 and the device detail for types 2 and 3. With no stored type, nothing is
        // requested.
        switch (screenId) {
            case "SCREEN_HISTORY_MAINTAIN_DEVICE":
                setTextToolBar(getString(R.string.title_history_maintain));
                if (deviceOrigin.getType() != null) {
                    switch (deviceOrigin.getType()) {
                        case 1:
                            styleSelected = 1;
                            edt_style.setText(listType.get(0).getVal());
                            presenter.getListCheckCase(deviceOrigin.getOomMaintainDeviceId(), false);
                            break;
                        case 2:
                            styleSelected = 2;
                            edt_style.setText(listType.get(1).getVal());
                            presenter.getDetailDevice(deviceOrigin.getOomMaintainDeviceId(), false);
                            break;
                        case 3:
                            styleSelected = 3;
                            edt_style.setText(listType.get(2).getVal());
                            presenter.getDetailDevice(deviceOrigin.getOomMaintainDeviceId(), false);
                            break;
                    }
                }
                break;
            default:
                setTextToolBar(getString(R.string.title_detail_maintenance));
                // The style can be chosen only when the record has no type yet or was rejected.
                // Otherwise the type is fixed and the picker is never attached.
                if (deviceOrigin.getType() == null || (deviceOrigin.getState() != null && deviceOrigin.getState() == STATE_REJECT)) {

                    // The picker lists each DocType with its id as a string. Choosing one parses
                    // that id back into styleSelected, switches the visible content and
                    // re-evaluates the continue button.
                    edt_style.setOnClickListener(view1 -> {
                        DialogList doc = new DialogList();
                        ArrayList<DialogListModel> mArrayList = new ArrayList<>();
                        for (DocType i : listType) {
                            mArrayList.add(new DialogListModel(i.getId().toString(), i.getVal()));
                        }
                        doc.show(getActivity(), mArrayList, getString(R.string.maintain_type)
                                , getString(R.string.enter_text_search), item -> {
                                    edt_style.setText(item.name);
                                    styleSelected = Integer.parseInt(item.id);
                                    showContentByStyle(styleSelected);
                                    checkEnableButtonContinue();
                                });
                    });
                    // A rejected record keeps its earlier type as the starting choice; a record
                    // without a type starts on style 1.
                    if (deviceOrigin.getType() != null) {
                        //lay theo kieu bao loi
                        switch (deviceOrigin.getType()) {
                            case 1:
                                styleSelected = 1;
                                edt_style.setText(listType.get(0).getVal());
                                break;
                            case 2:
                                styleSelected = 2;
                                edt_style.setText(listType.get(1).getVal());
                                break;
                            case 3:
                                styleSelected = 3;
                                edt_style.setText(listType.get(2).getVal());
                                break;
                        }
                    } else {
                        styleSelected = 1;
                        edt_style.setText(listType.get(0).getVal());
                    }
                    //thuc hien
                    presenter.getListCheckCase(deviceOrigin.getOomMaintainDeviceId(), false);
                    presenter.getDetailDevice(deviceOrigin.getOomMaintainDeviceId(), false);
                } else {
                    //lay theo kieu bao loi
                    switch (deviceOrigin.getType()) {
                        case 1:
                            styleSelected = 1;
                            edt_style.setText(listType.get(0).getVal());
                            presenter.getListCheckCase(deviceOrigin.getOomMaintainDeviceId(), false);
                            break;
                        case 2:
                            styleSelected = 2;
                            edt_style.setText(listType.get(1).getVal());
                            presenter.getDetailDevice(deviceOrigin.getOomMaintainDeviceId(), false);
                            break;
                        case 3:
                            styleSelected = 3;
                            edt_style.setText(listType.get(2).getVal());
                            presenter.getDetailDevice(deviceOrigin.getOomMaintainDeviceId(), false);
                            break;
                    }
                }
                break;
        }
        // Sets the visible content for the starting style before any response arrives; the
        // responses only fill the content in.
        showContentByStyle(styleSelected);
    }

    /**
     * Shows a state only when it lies in 1 to deviceMaintainState.length and is reject, approve or
     * complete. For example, state 3 shows deviceMaintainState[2] with the approve icon. State 1
     * sets its text but the default branch hides the row again.
     */
    private void showState(Integer state) {
        if (state != null && state > 0 && state <= deviceMaintainState.length) {
            lnl_status.setVisibility(View.VISIBLE);
            tv_status.setText(deviceMaintainState[state - 1]);
            switch (state) {
                case STATE_REJECT:
                    img_status.setImageResource(R.drawable.ic_reject);
                    break;
                case STATE_APPROVE:
                    img_status.setImageResource(R.drawable.ic_approve);
                    break;
                case STATE_COMPLETE:
                    img_status.setImageResource(R.drawable.ic_complete);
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
     * In history mode Continue is hidden whatever the flag says. The lock removes the style picker
     * listener, disables the text fields and turns off attachment deletion. It uses INVISIBLE for
     * the attach button, so the layout keeps its space, and it enables pull-to-refresh.
     */
    private void disableField(boolean disable) {
        if ("SCREEN_HISTORY_MAINTAIN_DEVICE".equals(screenId)) {
            btn_continue.setVisibility(View.GONE);
        }
        if (disable) {
            til_device_description.setEndIconMode(TextInputLayout.END_ICON_NONE);
            btn_open_file_device.setVisibility(View.INVISIBLE);
            til_serial_instead.setEndIconMode(TextInputLayout.END_ICON_NONE);
            attachDeviceAdapter.setDelete(false);
            attachDeviceAdapter.notifyDataSetChanged();
            edt_description.setEnabled(false);
            edt_style.setOnClickListener(null);
            edt_serial_instead.setEnabled(false);
            btn_continue.setEnabled(false);
            sw_container.setEnabled(true);
            sw_container.setRefreshing(false);
            sw_container.setOnRefreshListener(() -> {
                // The refresh reloads only the source for the known type. When the type is unknown
                // or the record is rejected, it reloads both sources, matching how setUp loaded
                // them.
                if (deviceOrigin.getType() != null && (deviceOrigin.getState() == null || deviceOrigin.getState() != STATE_REJECT)) {
                    switch (deviceOrigin.getType()) {
                        case 1:
                            presenter.getListCheckCase(deviceOrigin.getOomMaintainDeviceId(), true);
                            break;
                        case 2:
                            presenter.getDetailDevice(deviceOrigin.getOomMaintainDeviceId(), true);
                            break;
                        case 3:
                            presenter.getDetailDevice(deviceOrigin.getOomMaintainDeviceId(), true);
                            break;
                    }
                } else {
                    presenter.getListCheckCase(deviceOrigin.getOomMaintainDeviceId(), true);
                    presenter.getDetailDevice(deviceOrigin.getOomMaintainDeviceId(), true);
                }
            });
        } else {
            // The editable branch does not reattach the style picker listener, so the picker works
            // only if setUp installed it. Refresh is offered here only for completed records.
            til_device_description.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
            btn_open_file_device.setVisibility(View.VISIBLE);
            til_serial_instead.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
            attachDeviceAdapter.setDelete(true);
            attachDeviceAdapter.notifyDataSetChanged();
            edt_description.setEnabled(true);
            edt_serial_instead.setEnabled(true);
            //kiem tra co enable hay khong
            sw_container.setRefreshing(false);
            if (deviceOrigin.getState() != null && deviceOrigin.getState() == STATE_COMPLETE) {
                sw_container.setEnabled(true);
                sw_container.setOnRefreshListener(() -> {
                    if (deviceOrigin.getType() != null && (deviceOrigin.getState() == null || deviceOrigin.getState() != STATE_REJECT)) {
                        switch (deviceOrigin.getType()) {
                            case 1:
                                presenter.getListCheckCase(deviceOrigin.getOomMaintainDeviceId(), true);
                                break;
                            case 2:
                                presenter.getDetailDevice(deviceOrigin.getOomMaintainDeviceId(), true);
                                break;
                            case 3:
                                presenter.getDetailDevice(deviceOrigin.getOomMaintainDeviceId(), true);
                                break;
                        }
                    } else {
                        presenter.getListCheckCase(deviceOrigin.getOomMaintainDeviceId(), true);
                        presenter.getDetailDevice(deviceOrigin.getOomMaintainDeviceId(), true);
                    }
                });
            } else {
                sw_container.setEnabled(false);
            }
        }
    }

    /**
     * Type and state are copied into deviceOrigin first, because disableField and the later button
     * checks read them from there rather than from the response.
     */
    private void showDeviceMaintain(DetailDeviceMaintain singleData) {
        deviceOrigin.setType(singleData.getType());
        deviceOrigin.setState(singleData.getState());
        showState(singleData.getState());
        disableField("SCREEN_HISTORY_MAINTAIN_DEVICE".equals(screenId) || (singleData.getState() != null && singleData.getState() == STATE_APPROVE));
        // The feedback row appears only for non-empty feedback. When it is cleared, tv_feedback is
        // hidden too, so a stale expanded state shows nothing.
        if (singleData.getHoFeedback() != null && !singleData.getHoFeedback().isEmpty()) {
            lnl_see_feedback.setVisibility(View.VISIBLE);
            tv_feedback.setText(singleData.getHoFeedback());
        } else {
            lnl_see_feedback.setVisibility(View.GONE);
            tv_feedback.setText("");
            tv_feedback.setVisibility(View.GONE);
        }
        edt_description.setText(singleData.getBrokenDescription());
        //them anh
        listAttachFileDevice.clear();
        if (singleData.getListImages() != null) {
            for (FileResponse file : singleData.getListImages()) {
                AttachFileModel attachFileModel = new AttachFileModel();
                attachFileModel.setFileName(file.getImageName());
                attachFileModel.setFileId(file.getOomImageId() == null ? 0 : file.getOomImageId());
                listAttachFileDevice.add(attachFileModel);
            }
            attachDeviceAdapter.notifyDataSetChanged();
        }

        // With no replacement name from the server, the field shows the original device name.
        if (singleData.getNewDeviceName() != null && !singleData.getNewDeviceName().isEmpty()) {
            edt_device_name_instead.setText(singleData.getNewDeviceName());
        } else {
            edt_device_name_instead.setText(deviceOrigin.getDeviceName());
        }
        edt_serial_instead.setText(singleData.getNewDeviceSerial());
    }

    /**
     * Wires the feedback toggle, the device attachment list and three text watchers. Each watcher
     * re-runs checkEnableButtonContinue after every edit, so the button follows the typed text.
     */
    private void initDevice() {
        lnl_see_feedback.setOnClickListener(view -> {
            isShowFeedBack = !isShowFeedBack;
            showFeedBack(isShowFeedBack);
        });
        setUpListAttachDevice();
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
     * In history mode or once approved it returns without touching the button, since disableField
     * has already hidden or disabled it. Otherwise the rule depends on the style.
     */
    private void checkEnableButtonContinue() {
        if ("SCREEN_HISTORY_MAINTAIN_DEVICE".equals(screenId) ||
                (deviceOrigin.getState() != null && deviceOrigin.getState() == STATE_APPROVE)
        ) {
            return;
        }
        //lay thong tin description
        String description = edt_description.getText().toString().trim();
        String deviceNameInstead = edt_device_name_instead.getText().toString().trim();
        String deviceSerialInstead = edt_serial_instead.getText().toString().trim();
        switch (styleSelected) {
            case 1:
                // Style 1 needs at least one checked case that is not already approved. For
                // example, with three cases where two are approved (and so pre-checked) and the
                // third is unchecked, the button stays disabled.
                if(checkCaseList != null && checkCaseList.size() > 0){
                    List<CheckCase> listChecked = StreamSupport.stream(checkCaseList)
                            .filter(it-> it.isChecked() && (it.getState() == null || it.getState() != STATE_APPROVE))
                            .collect(Collectors.toList());
                    this.btn_continue.setEnabled(listChecked.size() > 0);
                }else {
                    this.btn_continue.setEnabled(false);
                }
                break;
            case 2:
                // Style 2 needs a description, at least one attachment, and a non-empty trimmed
                // replacement name and serial. Style 3 needs only the description and an
                // attachment.
                this.btn_continue.setEnabled(!description.isEmpty() && listAttachFileDevice != null && listAttachFileDevice.size() > 0 && !deviceNameInstead.isEmpty() && !deviceSerialInstead.isEmpty());
                break;
            case 3:
                this.btn_continue.setEnabled(!description.isEmpty() && listAttachFileDevice != null && listAttachFileDevice.size() > 0);
                break;
        }
    }

    /**
     * Switches the label, the arrow icon and the visibility of the feedback text together.
     */
    public void showFeedBack(boolean isShow) {
        if (isShow) {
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
     * The device attachment list allows at most 3 files. At the limit, only an information dialog
     * is shown.
     */
    @OnClick({R.id.btn_open_file_device})
    public void clickStyle(View view) {
        switch (view.getId()) {
            case R.id.btn_open_file_device:
                if (listAttachFileDevice.size() >= 3) {
                    CommonUtils.showDiglog1Button(getActivity(), getString(R.string.notify), getString(R.string.validate_max_number_file), type -> {

                    });
                } else {
                    // When permission is missing, it is asked through the fragment, whose
                    // onRequestPermissionsResult opens the picker once it is granted.
                    if (!hasPermissions(this.getContext(), PERMISSIONS)) {
                        requestPermissions(PERMISSIONS, PERMISSION_ALL);
                    } else {
                        openFileAccess();
                    }
                }
                break;
        }
    }

    /**
     * Style 1 shows the checklist and refreshes its adapter. Styles 2 and 3 share the device
     * section and differ only in the description label and whether the replacement-device card is
     * shown.
     */
    private void showContentByStyle(int typeSelect) {
        switch (typeSelect) {
            case 1:
                lnl_content_maintain.setVisibility(View.VISIBLE);
                ctl_content_device.setVisibility(View.GONE);
                checkCaseAdapter.notifyDataSetChanged();
                break;
            case 2:
                lb_description.setText(R.string.reason_instead);
                lnl_content_maintain.setVisibility(View.GONE);
                ctl_content_device.setVisibility(View.VISIBLE);
                cv_device_instead.setVisibility(View.VISIBLE);
                break;
            case 3:
                lb_description.setText(R.string.special_description);
                lnl_content_maintain.setVisibility(View.GONE);
                ctl_content_device.setVisibility(View.VISIBLE);
                cv_device_instead.setVisibility(View.GONE);
                break;
        }
    }

    /*-----------------------------MAINTAIN----------------------*/

    int positionItem = -1;
    /**
     * Request code passed to requestPermissions. The list is replaced in setUp with the
     * device-specific one.
     */
    int PERMISSION_ALL = 1;
    String[] PERMISSIONS = {"android.permission.READ_MEDIA_IMAGES", "android.permission.CAMERA"};

    //khoi tao giao dien mac dinh
    private void initMaintenance() {
        checkCaseList = new ArrayList<>();
        setUpListCheckCase();
    }


    /**
     * The adapter also receives deviceMaintainState and screenId, which is why this runs only
     * after setUp has loaded them. Each callback first discards position -1, which RecyclerView
     * reports for rows without a current adapter position.
     */
    public void setUpListCheckCase() {
        rcv_item_approve.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        this.checkCaseAdapter = new CheckCaseAdapter(this.getContext(), checkCaseList, deviceMaintainState, this.screenId, new CheckCaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

            }

            @Override
            public void onItemClickSeeFeedBack(View view, int position) {
                if (position == -1) {
                    return;
                }
                // Flips the stored flag on the model, so the expanded state survives rebinding.
                checkCaseList.get(position).setShowFeedback(!checkCaseList.get(position).isShowFeedback());
                // The payload asks the adapter for a partial feedback update instead of a full
                // rebind.
                checkCaseAdapter.notifyItemChanged(position, CheckCaseAdapter.PAYLOAD_SHOW_FEEDBACK);
            }

            @Override
            public void onItemClickAddFile(int position) {
                if (position == -1) {
                    return;
                }
                // Stored because the picked image arrives later in onActivityResult, and
                // handleImage needs to know which case it belongs to.
                positionItem = position;
                // Each check case also allows at most 3 attachments.
                if (checkCaseList.get(positionItem).getListFileAttach().size() >= 3) {
                    CommonUtils.showDiglog1Button(getActivity(), getString(R.string.notify), getString(R.string.validate_max_number_file), type -> {

                    });
                } else {
                    if (!hasPermissions(getContext(), PERMISSIONS)) {
                        requestPermissions(PERMISSIONS, PERMISSION_ALL);
                        return;
                    }
                    openFileAccess();
                }
            }

            @Override
            public void onItemClickDownloadSelected(int positionCheckCase, int pos) {
                if (positionCheckCase == -1 || pos == -1) {
                    return;
                }
                AttachFileModel attachFileModel = checkCaseList.get(positionCheckCase).getListFileAttach().get(pos);
                showImageFromModel(attachFileModel);
            }

            @Override
            public void onItemClickDeleteSelected(int positionCheckCase, int pos) {
                if (positionCheckCase == -1 || pos == -1) {
                    return;
                }
                // After confirmation, a server file (fileId > 0) is added to that case's deleted
                // list, once per id, before it is removed from the shown attachments. Local files
                // are simply dropped.
                CommonUtils.showConfirmDiglog2Button(DetailMaintainFragment.this.getActivity(), "", String.format(DetailMaintainFragment.this.getString(R.string.confirm_message_delete), checkCaseList.get(positionCheckCase).getListFileAttach().get(pos).getFileName()), DetailMaintainFragment.this.getString(R.string.biometric_negative_button_text), DetailMaintainFragment.this.getString(R.string.text_ok), type -> {
                    if (type == AppConstants.YES) {
                        if (checkCaseList.get(positionCheckCase).getListFileAttach().get(pos).getFileId() > 0) {
                            List<AttachFileModel> listChecked = StreamSupport.stream(checkCaseList.get(positionCheckCase).getListFileAttachDeleted()).filter(it -> it.getFileId() == checkCaseList.get(positionCheckCase).getListFileAttach().get(pos).getFileId()).collect(Collectors.toList());
                            if (listChecked.size() == 0) {
                                checkCaseList.get(positionCheckCase).getListFileAttachDeleted().add(checkCaseList.get(positionCheckCase).getListFileAttach().get(pos));
                            }
                        }
                        checkCaseList.get(positionCheckCase).getListFileAttach().remove(pos);
                        // The payload asks the adapter to refresh only the attachment part of the
                        // row.
                        checkCaseAdapter.notifyItemChanged(positionCheckCase, CheckCaseAdapter.PAYLOAD_RELOAD_ATTACH_FILE);
                    }
                });
            }

            @Override
            public void onItemInputNote(int position, String val) {
                if (position == -1) {
                    return;
                }
                Log.d("DEBUG_TAG", "onItemInputDescription" + position + "->>" + val);
                //lay thong tin loi o adapter
                checkCaseList.get(position).setTechNote(val);
            }

            @Override
            public void onItemChecked(int position, boolean isChecked) {
                if (position == -1) {
                    return;
                }
                Log.d("DEBUG_TAG", "onItemChecked" + position + "->>" + isChecked);
                // Updates the model and re-evaluates Continue, since style 1 depends on which
                // cases are checked.
                checkCaseList.get(position).setChecked(isChecked);
                checkEnableButtonContinue();
            }

            @Override
            public void onEditTextFocused(View v, int adapterPosition, boolean isFocus) {
                if (adapterPosition == -1) {
                    return;
                }
                // On focus, the scroll view scrolls so the focused field sits at its top; losing
                // focus hides the keyboard.
                if (isFocus) {
                    scrollToView(nsc_container, v);
                } else {
                    hideKeyboard();
                }
            }
        });
        rcv_item_approve.setAdapter(checkCaseAdapter);
    }

    /**
     * Scrolls by the gap between the view's on-screen y and the scroll view top, added to the
     * current scroll, with a negative y clamped to 0. For example, scroll view top 200, view y 500
     * and current scroll 0 give scrollTo(0, 300).
     */
    public static void scrollToView(final NestedScrollView nestedScrollView, final View viewToScrollTo) {
        int[] xyPos = new int[2];
        viewToScrollTo.getLocationOnScreen(xyPos);
        int[] scrollxyPos = new int[2];
        nestedScrollView.getLocationOnScreen(scrollxyPos);
        int yPosition = xyPos[1] < 0 ? 0 : xyPos[1];
        int x = 0;
        int y = nestedScrollView.getScrollY() + yPosition - scrollxyPos[1];
        nestedScrollView.scrollTo(x, y);
    }

    /**
     * A local file (fileId <= 0) is previewed straight from its Uri. A server file is downloaded
     * and then opened through an intent.
     */
    private void showImageFromModel(AttachFileModel attachFileModel) {
        if (attachFileModel.getFileId() <= 0) {
            Uri uri = attachFileModel.getUri();
            //neu chon tu ung dung len
            showImage(uri);
        } else {
            //lay anh tu server
            showLoading();
            long fileId = attachFileModel.getFileId();
            DownloadUtils.downloadImageFromMonitor(getActivity(), attachFileModel.getFileName(), fileId, file -> {
                hideLoading();
                // The download callback can arrive after the user has left the screen. Once the
                // fragment is detached, getString and getActivity must not be used, so it stops
                // after hiding the loader.
                if (!isAdded()) {
                    return;
                }
                if (file == null) {
                    showMessage(R.string.download_err, 2);
                } else {
                    showMessage(getString(R.string.download_suc) + " " + attachFileModel.getFileName(), 4);
                    DownloadUtils.previewFileViaIntent(getActivity(), file);
                }
            });
        }
    }

    /**
     * Returns false as soon as one permission is not granted. It returns true when the context or
     * list is null or the list is empty.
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
     * The dialog's fourth argument is the gallery button and the fifth the camera button. A result
     * of AppConstants.NO opens the gallery and any other result opens the camera.
     */
    private void openFileAccess() {
        CommonUtils.showConfirmDiglog2Button(getActivity(), "", getString(R.string.choose_message), getString(R.string.choose_img), getString(R.string.capture_img), type -> {
            if (type == AppConstants.NO) {
                this.openGallery();
            } else {
                this.captureImage();
            }
        });
    }


    /**
     * Multiple selection is allowed, so the result may come back either as one Uri in getData or
     * as several in ClipData. onActivityResult handles both.
     */
    public void openGallery() {
        final String[] mimeTypes = {"image/*"};
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Choose"), REQUEST_OPEN_FILE);
    }

    /**
     * A timestamp name in the external cache gives each capture a new file. FileProvider needs the
     * authority string to match a provider declared in the manifest, or getUriForFile throws.
     */
    public Uri getPhotoFile(Context context) {
        String savePath = (new Date()).getTime() + ".jpg";
        File photoFile = new File(context.getExternalCacheDir(), savePath);
        Uri pictureUri = FileProvider.getUriForFile(context, "com.ralvano.agency.provider", photoFile);
        return pictureUri;
    }

    public void captureImage() {
        try {
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // mImageUri is assigned inline, so onActivityResult can read the same Uri the camera
            // writes to. The flags let the camera app write through the content Uri.
            i.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri = getPhotoFile(this.getContext()));
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Installs a VM policy built with no options, so no VM checks are active afterwards.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            startActivityForResult(i, REQUEST_ID_IMAGE_CAPTURE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only the REQUEST_WRITE_EXTERNAL_PERMISSION code is handled, and only the first entry of
        // grantResults is checked. Granted opens the picker; denied shows a message.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case AppConstants.REQUEST_WRITE_EXTERNAL_PERMISSION:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openFileAccess();
                } else {
                    showMessage(R.string.permission_write_external_denied, 2);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ID_IMAGE_CAPTURE:
                    AttachFileModel attachFileModel = new AttachFileModel();
                    String messValidate = FileUtil.validateFile(getContext(), mImageUri);
                    if (TextUtils.isEmpty(messValidate)) {
                        handleImage(mImageUri, attachFileModel);
                    } else {
                        showMessage(messValidate, 2);
                    }
                    break;
                case REQUEST_OPEN_FILE:
                    if (data != null) {
                        // A single pick arrives in getData. A multi-pick arrives in ClipData,
                        // where valid items are each handled and invalid ones are skipped. If any
                        // item was skipped, one size message is shown after the loop.
                        if (data.getData() != null) { //single file
                            Uri imageUri = data.getData();
                            attachFileModel = new AttachFileModel();
                            messValidate = FileUtil.validateFile(getContext(), imageUri);
                            if (TextUtils.isEmpty(messValidate)) {
                                handleImage(imageUri, attachFileModel);
                            } else {
                                showMessage(messValidate, 2);
                            }
                        } else if (data.getClipData() != null) { //multi selected
                            ClipData mClipData = data.getClipData();
                            ArrayList<Uri> mArrayUri = new ArrayList<Uri>();
                            boolean isValidate = false;
                            for (int i = 0; i < mClipData.getItemCount(); i++) {
                                ClipData.Item item = mClipData.getItemAt(i);
                                Uri uri = item.getUri();
                                messValidate = FileUtil.validateFile(getContext(), uri);
                                if (TextUtils.isEmpty(messValidate)) {
                                    attachFileModel = new AttachFileModel();
                                    handleImage(uri, attachFileModel);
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
     * Copies the Uri to a File to get a name and to check the file exists. In style 1 the base64
     * is built right away and added to the case at positionItem. In styles 2 and 3 only the Uri is
     * kept, and the base64 is built on submit.
     */
    private void handleImage(Uri imageUri, final AttachFileModel attachFileModel) {
        try {

            File file = CommonUtils.from(getActivity(), imageUri);
            if (!file.exists()) {
                showMessage(R.string.error_common_select_file, 2);
                return;
            }
            String name = file.getName();
            attachFileModel.setUri(imageUri);
            attachFileModel.setFileName(name);
            switch (styleSelected) {
                case 1:
                    ArrayList<AttachFileModel> lstTemp = new ArrayList<>();
                    lstTemp.add(attachFileModel);
                    // The conversion runs asynchronously. If the result has no base64, the file is
                    // not attached and an error is shown.
                    BitmapAsynTask task = new BitmapAsynTask(this.getContext(), lstTemp, listAttachFileCallback -> {
                        List<AttachFileModel> listChecked = StreamSupport.stream(listAttachFileCallback).filter(it -> it.getFileBase64() == null || it.getFileBase64().isEmpty()).collect(Collectors.toList());
                        if (listChecked.size() > 0) {
                            showMessage(R.string.error_common_get_data_file, 2);
                        } else {
                            attachFileModel.setFileBase64(lstTemp.get(0).getFileBase64());
                            if (positionItem != -1 && checkCaseList != null) {
                                checkCaseList.get(positionItem).getListFileAttach().add(attachFileModel);
                                checkCaseAdapter.notifyItemChanged(positionItem, CheckCaseAdapter.PAYLOAD_RELOAD_ATTACH_FILE);
                            }
                        }
                    });
                    task.execute();
                    break;
                case 2:
                case 3:
                    listAttachFileDevice.add(attachFileModel);
                    attachDeviceAdapter.notifyItemInserted(listAttachFileDevice.size() - 1);
                    break;
            }
            // Runs as soon as the task is started, before a style-1 image is attached. That is
            // enough because the style-1 rule depends only on the checked cases.
            checkEnableButtonContinue();
        } catch (Exception ex) {
            ex.printStackTrace();
            showMessage(R.string.error_common_select_file, 2);
        }
    }

    /**
     * Opens a title-less, transparent, full-width dialog with Glide loading the image. Tapping the
     * image closes it.
     */
    public void showImage(Uri uri) {
        final Dialog builder = new Dialog(getContext());
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        builder.setContentView(getLayoutInflater().inflate(R.layout.layout_preview_img, null));
        builder.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setOnDismissListener((dialogInterface -> {
        }));

        builder.findViewById(R.id.img).setOnClickListener(view -> {
            builder.dismiss();
        });
        ImageView imageView = builder.findViewById(R.id.img);
        try {
            GlideApp.with(this.getContext()).load(uri).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        builder.show();
    }


    /*-----------------------------DEVICE INSTEAD----------------------*/
    public void setUpListAttachDevice() {
        // Builds the style 2/3 attachment adapter over the shared listAttachFileDevice. The
        // callbacks receive positions into that list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rv_attach_file_device.setLayoutManager(layoutManager);
        attachDeviceAdapter = new AttachAdapter(this.getContext(), listAttachFileDevice, new AttachAdapter.RvListAdapterListener() {
            @Override
            public void onDownloadSelected(int pos) {
                AttachFileModel attachFileModel = listAttachFileDevice.get(pos);
                showImageFromModel(attachFileModel);
            }

            @Override
            public void onDeleteSelected(int pos) {
                // After confirmation, a server file is recorded once in listAttachFileDeleted,
                // then removed. The button is re-checked because styles 2 and 3 need at least one
                // attachment.
                CommonUtils.showConfirmDiglog2Button(DetailMaintainFragment.this.getActivity(), "", String.format(DetailMaintainFragment.this.getString(R.string.confirm_message_delete), listAttachFileDevice.get(pos).getFileName()), DetailMaintainFragment.this.getString(R.string.biometric_negative_button_text), DetailMaintainFragment.this.getString(R.string.text_ok), type -> {
                    if (type == AppConstants.YES) {
                        if (listAttachFileDevice.get(pos).getFileId() > 0) {
                            List<AttachFileModel> listChecked = StreamSupport.stream(listAttachFileDeleted).filter(it -> it.getFileId() == listAttachFileDevice.get(pos).getFileId()).collect(Collectors.toList());
                            if (listChecked.size() == 0) {
                                listAttachFileDeleted.add(listAttachFileDevice.get(pos));
                            }
                        }
                        listAttachFileDevice.remove(pos);
                        attachDeviceAdapter.notifyDataSetChanged();
                        checkEnableButtonContinue();
                    }
                });
            }
        });
        rv_attach_file_device.setAdapter(attachDeviceAdapter);
    }

    @Override
    public void onGetDetailDeviceMaintainSuccess(DetailDeviceMaintain singleData) {
        // Each callback stops the pull-to-refresh indicator whether the call was triggered by a
        // refresh or not.
        sw_container.setRefreshing(false);
        showDeviceMaintain(singleData);
    }

    @Override
    public void onGetDetailDeviceMaintainError() {
        sw_container.setRefreshing(false);
    }

    @Override
    public void onGetDetailMaintainSuccess(DetailMaintainResponse singleData) {
        sw_container.setRefreshing(false);
        showDetailMaintain(singleData);
    }

    @Override
    public void onGetDetailMaintainError() {
        // On error the list is shown anyway, with whatever it held before.
        rcv_item_approve.setVisibility(View.VISIBLE);
        sw_container.setRefreshing(false);
    }

    /**
     * State and type are stored first because disableField and checkEnableButtonContinue read
     * deviceOrigin. Missing counts become 0; for example, approved 2 of total 5 fills
     * format_total_approve with 2 and 5.
     */
    private void showDetailMaintain(DetailMaintainResponse detailMaintainResponse) {
        deviceOrigin.setState(detailMaintainResponse.getState());
        deviceOrigin.setType(detailMaintainResponse.getType());
        checkCaseList.clear();
        int totalApprove = detailMaintainResponse.getTotalApprovedTask() == null ? 0 : detailMaintainResponse.getTotalApprovedTask();
        int total = detailMaintainResponse.getTotalTask() == null ? 0 : detailMaintainResponse.getTotalTask();
        tv_number_item_approve.setText(String.format(getString(R.string.format_total_approve), totalApprove, total));
        showState(detailMaintainResponse.getState());
        disableField("SCREEN_HISTORY_MAINTAIN_DEVICE".equals(screenId) || (detailMaintainResponse.getState() != null && detailMaintainResponse.getState() == STATE_APPROVE));
        if(detailMaintainResponse.getMaintainDetailDTOList() != null && detailMaintainResponse.getMaintainDetailDTOList().size() > 0) {
            tv_no_result.setVisibility(View.GONE);
            rcv_item_approve.setVisibility(View.VISIBLE);
            for (CheckCaseResponse checkCaseResponse : detailMaintainResponse.getMaintainDetailDTOList()) {
                CheckCase checkCase = new CheckCase();
                checkCase.setOomTaskId(checkCaseResponse.getOomTaskId());
                checkCase.setOomMaintainDetailId(checkCaseResponse.getOomMaintainDetailId());
                checkCase.setCheckCaseName(checkCaseResponse.getTaskName());
                checkCase.setTechNote(checkCaseResponse.getTechNote());
                checkCase.setHoFeedback(checkCaseResponse.getHoFeedback());
                checkCase.setState(checkCaseResponse.getState());
                // imageNeed 1 means a case can be checked only once it has at least one image;
                // other values leave it always checkable.
                checkCase.setImageNeed(checkCaseResponse.getImageNeed() == 1);
                checkCase.setDescription(checkCaseResponse.getTaskDescription());
                List<AttachFileModel> listAttachFile = new ArrayList<>();
                if (checkCaseResponse.getListImages() != null) {
                    for (FileResponse file : checkCaseResponse.getListImages()) {
                        AttachFileModel attachFileModel = new AttachFileModel();
                        attachFileModel.setFileName(file.getImageName());
                        attachFileModel.setFileId(file.getOomImageId() == null ? 0 : file.getOomImageId());
                        listAttachFile.add(attachFileModel);
                    }
                }
                if (checkCaseResponse.getImageNeed() == 1) {
                    checkCase.setEnableChecked(listAttachFile.size() > 0);
                } else {
                    checkCase.setEnableChecked(true);
                }
                checkCase.setListFileAttach(listAttachFile);
                // Approved cases start checked, but continueMaintain and the button rule skip
                // approved cases, so they are never resent.
                if (checkCaseResponse.getState() != null && checkCaseResponse.getState() == STATE_APPROVE) {
                    checkCase.setChecked(true);
                }
                checkCaseList.add(checkCase);
            }
            checkCaseAdapter.notifyDataSetChanged();
        }else {
            tv_no_result.setVisibility(View.VISIBLE);
            rcv_item_approve.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the request builder for the current style; any other style value does nothing.
     */
    @OnClick({R.id.btn_continue})
    public void clickContinue() {
        switch (styleSelected) {
            case 1:
                continueMaintain();
                break;
            case 2:
                continueDeviceInstead();
                break;
            case 3:
                continueDeviceBroken();
                break;
        }
    }

    //thuc hien continue voi thiet bi loi
    private void continueDeviceBroken() {
        String description = edt_description.getText().toString().trim();
        if (description.isEmpty()) {
            showMessage(R.string.validate_description_empty, 2);
            return;
        }
        if (this.listAttachFileDevice == null || this.listAttachFileDevice.size() == 0) {
            showMessage(R.string.validate_file_attach_empty, 2);
            return;
        }

        ArrayList<AttachFileModel> lstTemp = new ArrayList<>();
        //lay du lieu image can convert sang base64
        for (AttachFileModel obj : this.listAttachFileDevice) {
            if (obj.getFileId() > 0) {
                continue;
            }
            lstTemp.add(obj);
        }

        DeviceBrokenRequest request = new DeviceBrokenRequest();
        request.setOomMaintainDeviceId(deviceOrigin.getOomMaintainDeviceId());
        request.setBrokenDescription(description);
        request.setUpdateUser(userName);

        BitmapAsynTask task = new BitmapAsynTask(this.getContext(), lstTemp, listAttachFileCallback -> {
            // If any file fails to convert, the whole submit stops and nothing is sent, so the
            // user can retry.
            List<AttachFileModel> listChecked = StreamSupport.stream(listAttachFileCallback).filter(it -> it.getFileBase64() == null || it.getFileBase64().isEmpty()).collect(Collectors.toList());
            if (listChecked.size() > 0) {
                showMessage(R.string.error_common_get_data_file, 2);
                return;
            }
            request.setListDelImgId(
                    StreamSupport.stream(listAttachFileDeleted).map(AttachFileModel::getFileId).collect(Collectors.toList())
            );
            request.setListImages(
                    StreamSupport.stream(listAttachFileCallback).map(it -> {
                        return new FileAttachRequest(it.getFileName(), it.getFileBase64());
                    }).collect(Collectors.toList())
            );
            presenter.updatedDeviceBroken(request);
        });
        task.execute();
    }

    @Override
    public void updatedDeviceBrokenSuccess() {
        showMessage(getString(R.string.success), 4);
        //disable item
        disableField(true);
        //reload details
        presenter.getDetailDevice(deviceOrigin.getOomMaintainDeviceId(), false);
    }

    /**
     * Same flow as the broken-device submit, with two extra checks: the replacement name and
     * serial must not be empty once trimmed.
     */
    private void continueDeviceInstead() {
        String description = edt_description.getText().toString().trim();
        String deviceNameInstead = edt_device_name_instead.getText().toString().trim();
        String deviceSerialInstead = edt_serial_instead.getText().toString().trim();
        if (description.isEmpty()) {
            showMessage(R.string.validate_description_empty, 2);
            return;
        }
        if (this.listAttachFileDevice == null || this.listAttachFileDevice.size() == 0) {
            showMessage(R.string.validate_file_attach_empty, 2);
            return;
        }

        if (deviceNameInstead.isEmpty()) {
            showMessage(R.string.validate_device_name_instead_empty, 2);
            return;
        }
        if (deviceSerialInstead.isEmpty()) {
            showMessage(R.string.validate_device_serial_instead_empty, 2);
            return;
        }
        ArrayList<AttachFileModel> lstTemp = new ArrayList<>();
        //lay du lieu image can convert sang base64
        for (AttachFileModel obj : this.listAttachFileDevice) {
            if (obj.getFileId() > 0) {
                continue;
            }
            lstTemp.add(obj);
        }

        DeviceInsteadRequest deviceInsteadRequest = new DeviceInsteadRequest();
        deviceInsteadRequest.setOomMaintainDeviceId(deviceOrigin.getOomMaintainDeviceId());
        deviceInsteadRequest.setBrokenDescription(description);
        deviceInsteadRequest.setNewDeviceName(deviceNameInstead);
        deviceInsteadRequest.setNewDeviceSerial(deviceSerialInstead);
        deviceInsteadRequest.setUpdateUser(userName);

        BitmapAsynTask task = new BitmapAsynTask(this.getContext(), lstTemp, listAttachFileCallback -> {
            List<AttachFileModel> listChecked = StreamSupport.stream(listAttachFileCallback).filter(it -> it.getFileBase64() == null || it.getFileBase64().isEmpty()).collect(Collectors.toList());
            if (listChecked.size() > 0) {
                showMessage(R.string.error_common_get_data_file, 2);
                return;
            }
            deviceInsteadRequest.setListDelImgId(
                    StreamSupport.stream(listAttachFileDeleted).map(AttachFileModel::getFileId).collect(Collectors.toList())
            );
            deviceInsteadRequest.setListImages(
                    StreamSupport.stream(listAttachFileCallback).map(it -> {
                        return new FileAttachRequest(it.getFileName(), it.getFileBase64());
                    }).collect(Collectors.toList())
            );
            presenter.updatedDeviceInstead(deviceInsteadRequest);
        });
        task.execute();
    }

    @Override
    public void updateDeviceInsteadSuccess() {
        showMessage(getString(R.string.success), 4);
        //disable item
        disableField(true);
        //reload details
        presenter.getDetailDevice(deviceOrigin.getOomMaintainDeviceId(), false);
    }

    /**
     * Only checked cases that are not yet approved are sent. Each one carries its note, the ids of
     * its removed server files, and its local attachments that already hold base64, which
     * handleImage filled in. Server files are skipped because they are already stored.
     */
    private void continueMaintain() {
        DetailMaintainRequest request = new DetailMaintainRequest();
        request.setOomMaintainDeviceId(deviceOrigin.getOomMaintainDeviceId());
        List<CheckCaseRequest> checkCaseRequestList = new ArrayList<>();
        if (this.checkCaseList != null) {
            for (CheckCase checkCase : this.checkCaseList) {
                if (checkCase.isChecked() && (checkCase.getState() == null || checkCase.getState() != STATE_APPROVE)) {
                    CheckCaseRequest checkCaseRequest = new CheckCaseRequest();
                    checkCaseRequest.setOomTaskId(checkCase.getOomTaskId());
                    checkCaseRequest.setTechNote(checkCase.getTechNote());
                    checkCaseRequest.setOomMaintainDetailId(checkCase.getOomMaintainDetailId());

                    if (checkCase.getListFileAttachDeleted() != null) {
                        checkCaseRequest.setListDelImgId(
                                StreamSupport.stream(checkCase.getListFileAttachDeleted()).map(AttachFileModel::getFileId).collect(Collectors.toList()));
                    }
                    List<FileAttachRequest> listImage = new ArrayList<>();
                    if (checkCase.getListFileAttach() != null) {
                        for (AttachFileModel attachFIleModel : checkCase.getListFileAttach()) {
                            if (attachFIleModel.getFileId() > 0 || attachFIleModel.getFileBase64() == null || attachFIleModel.getFileBase64().isEmpty()) {
                                continue;
                            }
                            listImage.add(
                                    new FileAttachRequest(attachFIleModel.getFileName(), attachFIleModel.getFileBase64())
                            );
                        }
                    }
                    checkCaseRequest.setListImages(listImage);
                    checkCaseRequestList.add(checkCaseRequest);
                }
            }
        }
        request.setMaintainDetails(checkCaseRequestList);
        presenter.updatedDetailMaintain(request);
    }

    @Override
    public void updatedDetailMaintainSuccess() {
        showMessage(getString(R.string.success), 4);
        //disable item
        disableField(true);
        //reload details
        presenter.getListCheckCase(deviceOrigin.getOomMaintainDeviceId(), false);
    }
}
