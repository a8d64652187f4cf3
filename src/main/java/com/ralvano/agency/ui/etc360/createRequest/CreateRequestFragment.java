/*
 * Runs a form for creating a toll check-in request for one vehicle, found by plate number. The
 * host calls callRequest. Once the vehicle group list has arrived through setGroup, that starts a
 * plate search, and searchVehicle fills in the vehicle details. The user then picks a station
 * type, stations, lanes, times, a shift and a photo. btnViewFeeClick checks the form and asks the
 * presenter for either a balance check or a charge lookup; onCheckBalance and getCharge decide
 * whether isNextStep is set and the action area shown. ClickContinueBOO1 sends a check-in only
 * when isNextStep is true, after BitmapAsynTask encodes the attached image. Shared fields hold the
 * chosen station type, stations, lanes and cached station lists, and clearData resets them.
 */
package com.ralvano.agency.ui.etc360.createRequest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.ui.attachFile.AttachFileModel;
import com.ralvano.agency.ui.contract.detailContract.khhd.ContractPaymentModel;
import com.ralvano.agency.ui.contract.detailContract.vehicleList.history.station.FilterModel;
import com.ralvano.agency.ui.customer.model.balanceModel.ResponseBalance;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.etc360.ETC360Fragment;
import com.ralvano.agency.ui.etc360.createRequest.model.BalanceViettelPayResponse;
import com.ralvano.agency.ui.etc360.createRequest.model.CheckBalanceRequest;
import com.ralvano.agency.ui.etc360.createRequest.model.CheckBalanceResponse;
import com.ralvano.agency.ui.etc360.createRequest.model.CheckInBOO1Request;
import com.ralvano.agency.ui.etc360.createRequest.model.CheckInBOO1Response;
import com.ralvano.agency.ui.etc360.createRequest.model.CheckinModel;
import com.ralvano.agency.ui.etc360.createRequest.model.CheckinRequest;
import com.ralvano.agency.ui.etc360.createRequest.model.GetChargeRequest;
import com.ralvano.agency.ui.etc360.createRequest.model.LaneModel;
import com.ralvano.agency.ui.etc360.createRequest.model.StationDetailModel;
import com.ralvano.agency.ui.etc360.createRequest.model.StationSessionModel;
import com.ralvano.agency.ui.etc360.createRequest.model.TicketTypeModel;
import com.ralvano.agency.ui.etc360.createRequest.model.ViewFeeModel;
import com.ralvano.agency.ui.login.model.TokenModel;
import com.ralvano.agency.ui.vehicleInfo.VehicleInfoModel;
import com.ralvano.agency.ui.vehicleInfo.VehicleTypeResponse;
import com.ralvano.agency.util.AppConstants;
import com.ralvano.agency.util.AppDateUtils;
import com.ralvano.agency.util.AppUtils;
import com.ralvano.agency.util.BitmapAsynTask;
import com.ralvano.agency.util.CommonUtils;
import com.ralvano.agency.util.FormatTextMoneyUtils;
import com.ralvano.agency.util.Triple;
import com.ralvano.agency.util.dialog.DialogList;
import com.ralvano.agency.util.dialog.DialogListModel;
import com.ralvano.agency.util.fileUtils.FileUtil;
import com.ralvano.agency.util.fileUtils.RealPathUtil;
import com.ralvano.agency.util.slidedatetimepicker.SlideDateTimeDialogFragment;
import com.ralvano.agency.util.slidedatetimepicker.SlideDateTimeListener;
import com.ralvano.agency.util.slidedatetimepicker.SlideDateTimePicker;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

/**
 * Implements CreateRequestView, so the presenter built in setUp returns its results through the
 * overridden view methods below. Every field is shared by those callbacks and the click handlers,
 * and nothing is synchronised. The callbacks are assumed to run on the main thread, since they
 * touch views directly.
 */
public class CreateRequestFragment extends BaseFragment implements CreateRequestView {
    /**
     * Request code for the camera intent. onActivityResult uses it to read the photo back from
     * mImageUri rather than from the returned intent.
     */
    private static final int REQUEST_ID_IMAGE_CAPTURE = 1990;
    /**
     * Request code for the gallery or file chooser. Its result carries the picked uri in the
     * returned intent's data.
     */
    private static final int REQUEST_OPEN_FILE = 1993;
    /**
     * Passed with a station id to presenter.getLaneByStation and handed back to
     * onGetLaneByStation. There it selects landListIn, the only lane list that can also be
     * preselected from the session.
     */
    public static final int STATION_IN = 0;
    /**
     * Routes lane results into landListOut. Lanes on the exit side are never preselected.
     */
    public static final int STATION_OUT = 1;
    @BindView(R.id.edtShift)
    TextInputEditText edtShift;
    @BindView(R.id.edtStationType)
    TextInputEditText edtStationType;
    @BindView(R.id.edt_lane_in)
    TextInputEditText edt_lane_in;
    @BindView(R.id.edt_lane_out)
    TextInputEditText edt_lane_out;
    @BindView(R.id.etBalanceGT)
    TextInputEditText etBalanceGT;
    @BindView(R.id.etBalanceViettelPay)
    TextInputEditText etBalanceViettelPay;
    @BindView(R.id.etBsx)
    TextInputEditText etBsx;
    @BindView(R.id.etCargoWeight)
    TextInputEditText etCargoWeight;
    @BindView(R.id.etImage)
    TextInputEditText etImage;
    @BindView(R.id.etMess)
    TextInputEditText etMess;
    @BindView(R.id.etNumSeat)
    TextInputEditText etNumSeat;
    @BindView(R.id.etRFID)
    TextInputEditText etRFID;
    @BindView(R.id.etSelectTicketType)
    TextInputEditText etSelectTicketType;
    @BindView(R.id.etServiceProvide)
    TextInputEditText etServiceProvide;
    @BindView(R.id.etStationIn)
    TextInputEditText etStationIn;
    @BindView(R.id.etStationInTime)
    TextInputEditText etStationInTime;
    @BindView(R.id.etStationInTimeDate)
    TextInputEditText etStationInTimeDate;
    @BindView(R.id.etStationInTimeExactly)
    TextInputEditText etStationInTimeExactly;
    @BindView(R.id.etStationOut)
    TextInputEditText etStationOut;
    @BindView(R.id.etStationOutTIme)
    TextInputEditText etStationOutTIme;
    @BindView(R.id.etStationOutTimeDate)
    TextInputEditText etStationOutTimeDate;
    @BindView(R.id.etStationOutTimeExactly)
    TextInputEditText etStationOutTimeExactly;
    @BindView(R.id.etTranFee)
    TextInputEditText etTranFee;
    @BindView(R.id.etVehicleStatus)
    TextView etVehicleStatus;
    @BindView(R.id.etVehicleType)
    TextInputEditText etVehicleType;
    @BindView(R.id.img_eye_viettel_pay)
    ImageView img_eye_viettel_pay;
    @BindView(R.id.img_lane_in)
    ImageView img_lane_in;
    @BindView(R.id.img_lane_out)
    ImageView img_lane_out;
    @BindView(R.id.ivReloadStationIn)
    ImageView ivReloadStationIn;
    @BindView(R.id.ivetStationIn)
    ImageView ivetStationIn;
    @BindView(R.id.ivetStationInTime)
    ImageView ivetStationInTime;
    @BindView(R.id.ivetStationInTimeDate)
    ImageView ivetStationInTimeDate;
    @BindView(R.id.ivetStationInTimeExactly)
    ImageView ivetStationInTimeExactly;
    @BindView(R.id.llStationClose)
    LinearLayout llStationClose;
    @BindView(R.id.lnl_action)
    LinearLayout lnlAction;
    @BindView(R.id.lnl_balance)
    LinearLayout lnl_balance;
    @BindView(R.id.lnl_button_view)
    LinearLayout lnl_button_view;
    @BindView(R.id.lnl_in)
    LinearLayout lnl_in;
    @BindView(R.id.lnl_out)
    LinearLayout lnl_out;
    @BindView(R.id.rlC_time_out)
    RelativeLayout rlC_time_out;
    @BindView(R.id.rltBalanceBOO2)
    RelativeLayout rltBalanceBOO2;
    @BindView(R.id.rlt_lane_in)
    RelativeLayout rlt_lane_in;
    @BindView(R.id.rlt_lane_out)
    RelativeLayout rlt_lane_out;
    @BindView(R.id.rlt_type_ticket)
    RelativeLayout rlt_type_ticket;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.tilBalanceBOO2)
    TextInputLayout tilBalanceBOO2;
    @BindView(R.id.tilBalanceGT)
    TextInputLayout tilBalanceGT;
    @BindView(R.id.til_lane_in)
    TextInputLayout til_lane_in;
    @BindView(R.id.til_lane_out)
    TextInputLayout til_lane_out;
    @BindView(R.id.til_station_in)
    TextInputLayout til_station_in;
    @BindView(R.id.til_station_out)
    TextInputLayout til_station_out;
    @BindView(R.id.til_time_in)
    TextInputLayout til_time_in;
    @BindView(R.id.til_time_out)
    TextInputLayout til_time_out;
    @BindView(R.id.total_view_date_out_time_date)
    RelativeLayout total_view_date_out_time_date;
    @BindView(R.id.total_view_date_out_time_exactly)
    RelativeLayout total_view_date_out_time_exactly;
    /**
     * Created in setUp. callRequest, click handlers and every other presenter use before setUp
     * would throw on a null presenter.
     */
    CreateRequestPresenterImpl presenter;
    /**
     * Filled by initStationType with ids "0", "1" and "3". Those ids drive every branch on
     * stationType.id in this class: "0" is the closed layout, "1" the open layout, and "3" the
     * mixed layout. Any other id falls through to the closed/else branches.
     */
    private final ArrayList<DialogListModel> stationTypeList = new ArrayList<>();
    @BindView(R.id.btnBOO1)
    TextView btnBOO1;
    @BindView(R.id.btnOCS)
    TextView btnOCS;
    @BindView(R.id.rlt_shift)
    RelativeLayout rlt_shift;
    @BindView(R.id.rlt_choose_image)
    RelativeLayout rlt_choose_image;
    /**
     * Set only by handleImage after a file passes validation, and cleared by clearData(true, ...).
     * ClickContinueBOO1 refuses to send without it, because the check-in needs its base64 image.
     */
    AttachFileModel attachFileModel;
    /**
     * Vehicle group list received in setGroup. It stays null until then, which makes callRequest
     * fetch it and delay the search. searchVehicle uses it to turn vehicleGroupId into a display
     * name.
     */
    ArrayList<VehicleTypeResponse> listType;
    /**
     * Host fragment given to callRequest. showSuccessDialog clears its search field once a
     * check-in succeeds.
     */
    ETC360Fragment etc360Fragment;
    private Unbinder mUnBinder;
    /**
     * Loaded from R.array.list_shift in setUp. etShiftClick turns position i into id i+1, so the
     * order of the array decides the shift ids sent to the server.
     */
    private String[] listShift;

    private final boolean isShowBalance = false;

    public CreateRequestFragment() {
    }

    /**
     * Builds the fragment with an empty argument bundle. All input later arrives through
     * callRequest, not through arguments.
     */
    public static CreateRequestFragment newInstance() {
        Bundle args = new Bundle();
        CreateRequestFragment fragment = new CreateRequestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout. Views are bound in setUp, so no view field may be used here.
        View v = inflater.inflate(R.layout.frm_etc_360_create_request, container, false);
        return v;

    }

    @Override
    protected void setUp(View view) {
        // Binding must come first, because every later step in setUp and every callback writes to
        // bound views.
        mUnBinder = ButterKnife.bind(this, view);
        presenter = new CreateRequestPresenterImpl<>(new AppDataManager(getContext()));
        listShift = getResources().getStringArray(R.array.list_shift);
        // The presenter is attached before the first request is made. The vehicle group list is
        // expected back through setGroup, which then starts station-type setup and the plate
        // search.
        presenter.onAttach(CreateRequestFragment.this);
        presenter.getVehicleType1(CreateRequestPresenterImpl.TYPE_VEHICLE_GROUP);

        // Starts with the single combined in-time field, its icon and the out-time container
        // hidden. Separate date and time fields are used instead.
        til_time_in.setVisibility(View.GONE);
        ivetStationInTime.setVisibility(View.GONE);
        rlC_time_out.setVisibility(View.GONE);

    }

    @Override
    public void setType(ArrayList<VehicleTypeResponse> rs) {

    }

    /**
     * Stores the group list, resets the station type to open through initStationType, and then
     * replays the search with the stored plate. Setup order matters: initStationType must set
     * stationType before doSearch, because searchVehicle ends by calling
     * displayStationTypeRenew(stationType.id, ...). When the plate is still empty, doSearch skips
     * the network call and only clears the form.
     */
    @Override
    public void setGroup(ArrayList<VehicleTypeResponse> rs) {
        listType = rs;
        initStationType();
        doSearch(plateNumber, plateTypeSelected);
    }

    /**
     * Khởi tạo danh sách loại trạm: kín, mở, kết hợp
     */
    private void initStationType() {
        // Cleared first, so a second setGroup call does not add the three entries twice.
        stationTypeList.clear();
        // The entries are created as mixed "3", closed "0" and open "1", but added in the order
        // closed, open, mixed. That is the order the picker dialog shows.
        DialogListModel hh = new DialogListModel("3", getString(R.string.hh1));
        DialogListModel tk = new DialogListModel("0", getString(R.string.tk1));
        DialogListModel tm = new DialogListModel("1", getString(R.string.tm1));
        stationTypeList.add(tk);
        stationTypeList.add(tm);
        stationTypeList.add(hh);
        // Open ("1") is the default, matching the layout drawn on the next line. clearData(true,
        // ...) restores the same default.
        stationType = tm;
        displayStationTypeRenew("1", "BOO2");
    }

    /**
     * Retries the session lookup shown as failed by querySession. Setting isGetStagesClick to
     * false makes a later silent onGetStationCloseCallback call displaySession instead of staying
     * idle.
     */
    @OnClick(R.id.ivReloadStationIn)
    public void ivReloadStationInClick() {
        isGetStagesClick = false;
        presenter.querySession(plateNumber, plateTypeSelected.code);
    }

    private void displayStationType(boolean isOpen, String booCode) {
        ivReloadStationIn.setVisibility(View.GONE);
        etStationOut.setText("");
        etStationOutTimeDate.setText("");
        etStationOutTimeExactly.setText("");
        etStationIn.setText("");
        etStationInTime.setVisibility(View.GONE);
        etStationInTimeDate.setText(AppDateUtils.getCurrentDate());
        etStationInTimeExactly.setText(AppDateUtils.getCurrentTimeHMY());
        if (isOpen) {
            lnl_in.setVisibility(View.VISIBLE);
            lnl_out.setVisibility(View.GONE);

            rlC_time_out.setVisibility(View.GONE);
            total_view_date_out_time_date.setVisibility(View.GONE);
            total_view_date_out_time_exactly.setVisibility(View.GONE);

            ivetStationIn.setVisibility(View.VISIBLE);

            ivetStationInTimeDate.setVisibility(View.VISIBLE);
            ivetStationInTimeExactly.setVisibility(View.VISIBLE);

            llStationClose.setVisibility(View.VISIBLE);
            etStationInTimeDate.setText(AppDateUtils.getCurrentDate());
            etStationInTimeExactly.setText(AppDateUtils.getCurrentTimeHMY());
            rlt_lane_in.setVisibility(View.VISIBLE);
            img_lane_in.setVisibility(View.VISIBLE);

        } else {
            lnl_in.setVisibility(View.VISIBLE);
            lnl_out.setVisibility(View.VISIBLE);
            total_view_date_out_time_date.setVisibility(View.VISIBLE);
            total_view_date_out_time_exactly.setVisibility(View.VISIBLE);
            ivetStationIn.setVisibility(View.VISIBLE);
            ivetStationInTime.setVisibility(View.GONE);
            ivetStationInTimeDate.setVisibility(View.VISIBLE);
            ivetStationInTimeExactly.setVisibility(View.VISIBLE);
            rlt_lane_in.setVisibility(View.VISIBLE);
            rlt_lane_out.setVisibility(View.VISIBLE);
            img_lane_in.setVisibility(View.VISIBLE);
            img_lane_out.setVisibility(View.VISIBLE);
            etStationInTimeDate.setText("");
            etStationInTimeExactly.setText("");
            isGetStagesClick = false;
        }
    }

    /**
     * Redraws the station area for a station type id. Every call first clears the exit station,
     * exit date/time and entry station, hides the reload icon and refills the entry date/time with
     * the current moment. Type "1" then shows only the entry side, with the current time
     * prefilled. Type "0", and any other id such as "3", shows both sides and blanks the entry
     * date/time so the user must enter them. For example, "3" takes the innermost else branch,
     * which matches the "0" branch step for step.
     */
    private void displayStationTypeRenew(String typeSpecificStation, String booCode) {
        ivReloadStationIn.setVisibility(View.GONE);
        etStationOut.setText("");
        etStationOutTimeDate.setText("");
        etStationOutTimeExactly.setText("");
        etStationIn.setText("");
        etStationInTime.setVisibility(View.GONE);
        etStationInTimeDate.setText(AppDateUtils.getCurrentDate());
        etStationInTimeExactly.setText(AppDateUtils.getCurrentTimeHMY());
        // stationType must be non-null here. Callers assign it before calling.
        edtStationType.setText(stationType.name);
        // Objects.equals tolerates a null id. A null id ends up in the both-sides layout.
        if (Objects.equals(typeSpecificStation, "1")) {
            lnl_in.setVisibility(View.VISIBLE);
            lnl_out.setVisibility(View.GONE);
            rlC_time_out.setVisibility(View.GONE);
            total_view_date_out_time_date.setVisibility(View.GONE);
            total_view_date_out_time_exactly.setVisibility(View.GONE);
            ivetStationIn.setVisibility(View.VISIBLE);
            ivetStationInTimeDate.setVisibility(View.VISIBLE);
            ivetStationInTimeExactly.setVisibility(View.VISIBLE);
            llStationClose.setVisibility(View.VISIBLE);
            etStationInTimeDate.setText(AppDateUtils.getCurrentDate());
            etStationInTimeExactly.setText(AppDateUtils.getCurrentTimeHMY());
            rlt_lane_in.setVisibility(View.VISIBLE);
            img_lane_in.setVisibility(View.VISIBLE);
        } else {
            if (Objects.equals(typeSpecificStation, "0")) {
                lnl_in.setVisibility(View.VISIBLE);
                lnl_out.setVisibility(View.VISIBLE);
                total_view_date_out_time_date.setVisibility(View.VISIBLE);
                total_view_date_out_time_exactly.setVisibility(View.VISIBLE);
                ivetStationIn.setVisibility(View.VISIBLE);
                ivetStationInTime.setVisibility(View.GONE);
                ivetStationInTimeDate.setVisibility(View.VISIBLE);
                ivetStationInTimeExactly.setVisibility(View.VISIBLE);
                rlt_lane_in.setVisibility(View.VISIBLE);
                rlt_lane_out.setVisibility(View.VISIBLE);
                img_lane_in.setVisibility(View.VISIBLE);
                img_lane_out.setVisibility(View.VISIBLE);
                // Blanks the entry date/time that was just prefilled. For closed and mixed
                // stations the user must set it by hand, and the check-fee validation rejects an
                // empty value.
                etStationInTimeDate.setText("");
                etStationInTimeExactly.setText("");
                // Lets a later silent station-list callback call displaySession.
                isGetStagesClick = false;
            } else {
                lnl_in.setVisibility(View.VISIBLE);
                lnl_out.setVisibility(View.VISIBLE);
                total_view_date_out_time_date.setVisibility(View.VISIBLE);
                total_view_date_out_time_exactly.setVisibility(View.VISIBLE);
                ivetStationIn.setVisibility(View.VISIBLE);
                ivetStationInTime.setVisibility(View.GONE);
                ivetStationInTimeDate.setVisibility(View.VISIBLE);
                ivetStationInTimeExactly.setVisibility(View.VISIBLE);
                rlt_lane_in.setVisibility(View.VISIBLE);
                rlt_lane_out.setVisibility(View.VISIBLE);
                img_lane_in.setVisibility(View.VISIBLE);
                img_lane_out.setVisibility(View.VISIBLE);
                etStationInTimeDate.setText("");
                etStationInTimeExactly.setText("");
                isGetStagesClick = false;
            }
        }
    }

    /**
     * Opens the station-type picker. A pick first clears fee results and all station, lane and
     * cached-list state through clearData(false, false), so choices made under the previous type
     * cannot leak into a request of the new one. After that the layout is redrawn. An entry with
     * an empty id changes stationType but leaves the layout as it was.
     */
    @OnClick(R.id.edtStationType)
    public void edtStationType() {
        DialogList dialogList = new DialogList();
        dialogList.show(getActivity(), stationTypeList, getString(R.string.station_type_etc), "", new DialogList.OnResultOK() {
            @Override
            public void getData(DialogListModel m) {
                clearData(false, false);
                stationType = m;

                if (!TextUtils.isEmpty(m.id)) {
                    String booCode;
                    // Before any vehicle is found, booCode falls back to "BOO2".
                    if (vehicleResult == null) {
                        booCode = "BOO2";
                    } else {
                        booCode = vehicleResult.booCode;
                    }
                    displayStationTypeRenew(m.id, booCode);
                }

            }
        });
    }

    DialogListModel stationType;
    DialogListModel plateTypeSelected;
    SearchVehicleModel.Data vehicleResult;
    DialogListModel station;
    /**
     * Set by querySession when the session lookup returns code 1. displaySessionLane reads its
     * laneIn code to preselect the entry lane.
     */
    StationSessionModel stationSessionModel;
    DialogListModel stationInIdSelected;
    DialogListModel stationOutSelected;
    /**
     * Cached station lists, loaded on demand. Null or empty means the next click fetches from the
     * presenter with the popup flag set, and the callback then opens the dialog. clearData resets
     * the closed and open lists. The two mixed lists are not reset by clearData.
     */
    ArrayList<FilterModel.ListData> stationInCloseList;
    ArrayList<FilterModel.ListData> stationOutCloseList;
    ArrayList<FilterModel.ListData> stationOpenList;
    ArrayList<FilterModel.ListData> stationMixInList;
    ArrayList<FilterModel.ListData> stationMixOutList;

    /**
     * Charge result written by getCharge and cleared by clearData and before each non-BOO1 charge
     * request. Its price goes into CheckinRequest, and clickShowBalanceViettelPay works only when
     * its resultCode is 0.
     */
    ViewFeeModel viewFeeModel;
    String plateNumber = "";
    /**
     * Account balance from onBalanceInfo. getCharge compares it with the fee: for example, a price
     * of 35000 against a balance of 20000 fails the balance check. clearData(true, ...) resets it
     * to 0.
     */
    long mBalance;
    /**
     * True after the user opens the exit-station picker. False after a session reload and when the
     * closed or mixed layout is drawn. A silent onGetStationCloseCallback calls displaySession
     * only while it is false.
     */
    boolean isGetStagesClick = true;
    /**
     * Gate for ClickContinueBOO1. It is set to true only by getCharge or onCheckBalance on an
     * accepted result, and to false by btnViewFeeClick, clearData, error callbacks and rejected
     * results. Any form change that runs clearData therefore forces the fee to be checked again.
     */
    boolean isNextStep = false;
    /**
     * Group id returned by onGetGroupTypeSuccess for the open-station special case. It is reset to
     * null at the start of each fee check and by clearData, so a stale value from an earlier
     * vehicle is never sent.
     */
    private Integer vehicleGroupId = null;
    /**
     * Mirrors the movementType sent in GetChargeRequest: "0" for open stations, "2" for closed.
     */
    String movementType = "0";
    /**
     * Target uri handed to the camera app through EXTRA_OUTPUT. onActivityResult reads the
     * captured photo from this uri, not from the returned intent.
     */
    private Uri mImageUri;
    int vehicleTypeId = -1;


    /**
     * Entry point used by the host. It stores the host, plate type and plate, and uppercases a
     * non-empty plate, so "29a12345" becomes "29A12345". If the group list is not loaded yet, it
     * requests the list and returns; setGroup later runs doSearch with the stored plate and type.
     * Otherwise it searches at once.
     */
    public void callRequest(String plate_number, DialogListModel plate_type_selected, ETC360Fragment fg) {
        etc360Fragment = fg;
        plateTypeSelected = plate_type_selected;
        plateNumber = plate_number;
        if (!TextUtils.isEmpty(plateNumber)) {
            plateNumber = plateNumber.toUpperCase();
        }
        if (listType == null) {
            presenter.getVehicleType1(CreateRequestPresenterImpl.TYPE_VEHICLE_GROUP);
            return;

        } else {
            doSearch(plateNumber, plateTypeSelected);
        }
    }

    @OnClick(R.id.btnContinue)
    public void ClickContinue() {
    }

    /**
     * Sends the check-in after the fee was accepted. It validates the form, stopping at the first
     * missing value with one message. It then builds a CheckInBOO1Request for BOO1 vehicles, or
     * for any vehicle at a mixed station, and a CheckinRequest otherwise. When isNextStep is
     * false, the method ends after validation without sending or showing anything.
     */
    @OnClick(R.id.btnBOO1)
    public void ClickContinueBOO1() {
        // vehicleResult is null until searchVehicle receives data, so a typed plate alone is not
        // enough.
        if (etBsx.getText().toString().trim().length() == 0 || vehicleResult == null) {
            showMessage(R.string.err_chuanhappt, 2);
            return;
        }
        //Bổ sung validate một số trường hợp đặt biệt
        if (stationType.id.equals("0")) {    //Validate thông tin khi chọn trạm kín
            // Closed-station checks run in a fixed order, and the first failure wins. For example,
            // an empty entry station reports error_kolayduoctttramvao before the exit station is
            // checked.
            if (etStationIn.getText().toString().trim().length() == 0) {
                showMessage(R.string.error_kolayduoctttramvao, 2);
                return;
            }
            if (etStationOut.getText().toString().trim().length() == 0) {
                showMessage(R.string.error_chontramra, 2);
                return;
            }

            if (edt_lane_in.getText().toString().trim().length() == 0) {
                showMessage(R.string.err_lane_in, 2);
                return;
            }
            if (etStationOutTimeDate.getText().toString().trim().length() == 0 || etStationOutTimeExactly.getText().toString().trim().length() == 0) {
                showMessage(R.string.error_chontgtramra_renew, 2);
                return;
            }
            if (edt_lane_out.getText().toString().trim().length() == 0) {
                showMessage(R.string.err_lane_out, 2);
                return;
            }

            if (etStationIn.getText().toString().trim().length() == 0) {
                showMessage(R.string.error_chontramvao, 2);
                return;
            }
            if (edt_lane_in.getText().toString().trim().length() == 0) {
                showMessage(R.string.err_lane_in, 2);
                return;
            }
            if (etStationInTimeDate.getText().toString().trim().length() == 0 || etStationInTimeExactly.getText().toString().trim().length() == 0) {
                showMessage(R.string.error_chontgtramvao_renew, 2);
                return;
            }
        } else {//validate cho mọi trường hợp còn lại ngoài trạm kín
            if (etStationIn.getText().toString().trim().length() == 0) {
                showMessage(R.string.error_chontramvao, 2);
                return;
            }
            if (edt_lane_in.getText().toString().trim().length() == 0) {
                showMessage(R.string.err_lane_in, 2);
                return;
            }
            if (etStationInTimeDate.getText().toString().trim().length() == 0 || etStationInTimeExactly.getText().toString().trim().length() == 0) {
                showMessage(R.string.error_chontgtramvao_renew, 2);
                return;
            }
        }

        // Both the text and shiftSelected are required. The id, not the shown name, is sent as the
        // shift.
        if (edtShift.getText().toString().trim().length() == 0 || shiftSelected == null) {
            showMessage(R.string.err_shift_empty, 2);
            return;
        }

        // attachFileModel is required as well as the file name, because the base64 image is
        // produced from its uri.
        if (etImage.getText().toString().trim().length() == 0 || attachFileModel == null) {
            showMessage(R.string.err_choose_image, 2);
            return;
        }
        // The token can be null. Staff id and name are then left unset in the request instead of
        // failing.
        TokenModel tokenModel = presenter.getDataManager().getTokenModel();
        // A null booCode is treated as non-BOO1 here, as in btnViewFeeClick.
        if (vehicleResult.booCode != null && vehicleResult.booCode.equalsIgnoreCase("BOO1")) {
            //Neu la BOO1 thì xử lý checkin lưu thẻ
            String code = plateTypeSelected.code;
            // Finds the digits after the last letter of the plate. For "29A12345" the last letter
            // is at index 2, so temp becomes "12345". A plate ending in a letter gives an empty
            // temp and skips the suffix. A plate with no letters keeps the whole plate in temp.
            String temp = plateNumber;
            for (int k = temp.length() - 1; k >= 0; k--) {
                if (Character.isLetter(temp.charAt(k))) {
                    temp = temp.substring(k + 1);
                    break;
                }
            }
            String plateNumberTemp = plateNumber;
            // Biển 5 số: thêm hậu tố theo loại biển
            if (!TextUtils.isEmpty(temp) && !CommonUtils.isPlateNumberTwoWords(plateNumberTemp) && CommonUtils.isPlateNumberFiveNumber(plateNumberTemp)) {
                // Suffix by plate type code: "1" adds T, "2" adds X and "6" adds V. For example,
                // "29A12345" with code "2" is sent as "29A12345X" when both CommonUtils checks
                // pass. Other codes leave the plate unchanged.
                if ("1".equals(code)) {
                    plateNumberTemp = plateNumber + "T";
                } else if ("2".equals(code)) {
                    plateNumberTemp = plateNumber + "X";
                } else if ("6".equals(code)) {
                    plateNumberTemp = plateNumber + "V";
                }
            }
            if (isNextStep) {
                CheckInBOO1Request checkinRequest = new CheckInBOO1Request();
                checkinRequest.epc = vehicleResult.epc;
                checkinRequest.plate = plateNumberTemp;
                checkinRequest.shift = shiftSelected;
                // The ticket type is fixed at 1. shiftTime and revenueDate come from the device
                // clock at send time, not from the station times the user entered.
                checkinRequest.ticketType = 1;
                checkinRequest.shiftTime = AppDateUtils.formatDateToString(Calendar.getInstance().getTime(), "dd/MM/yyyy HH:mm:ss");
                checkinRequest.revenueDate = AppDateUtils.formatDateToString(Calendar.getInstance().getTime(), "dd/MM/yyyy");
                if (stationType.id.equals("1")) {
                    // Open-station vehicle type override. With group 1, null or 3 at station
                    // "5018": vehicle type 31 or 41 gives 12 when the group is 1 and 32 otherwise
                    // (including null). Other vehicle types use vehicleGroupId from
                    // onGetGroupTypeSuccess, which is null if that answer has not arrived. Outside
                    // this case the vehicle's own group is sent.
                    if ((vehicleResult.vehicleGroupId == null || vehicleResult.vehicleGroupId == 1 || vehicleResult.vehicleGroupId == 3) && (stationInIdSelected.id.equalsIgnoreCase("5018"))) {
                        if (vehicleResult.vehicleTypeId == 31 || vehicleResult.vehicleTypeId == 41) {
                            checkinRequest.vehicleType = (vehicleResult.vehicleGroupId != null && vehicleResult.vehicleGroupId == 1) ? 12 : 32;
                        } else {
                            checkinRequest.vehicleType = vehicleGroupId;
                        }
                    } else {
                        checkinRequest.vehicleType = vehicleResult.vehicleGroupId;
                    }
                    checkinRequest.stationIn = stationInIdSelected.id;
                    // The BOO1 station type codes are "O" for open, "HH" for mixed and "C" for the
                    // closed/else branch. Entry time and transaction time are both the entry date
                    // and time fields joined by a space.
                    checkinRequest.stationType = "O";
                    checkinRequest.laneIn = laneCodeInSelected.code;
                    checkinRequest.checkinTime = String.format("%s %s", etStationInTimeDate.getText().toString(), etStationInTimeExactly.getText().toString());
                    checkinRequest.transDateTime = String.format("%s %s", etStationInTimeDate.getText().toString(), etStationInTimeExactly.getText().toString());
                    if (tokenModel != null && tokenModel.accessTokenModel != null) {
                        checkinRequest.staffIdIn = tokenModel.accessTokenModel.staff_id;
                        checkinRequest.staffNameIn = tokenModel.accessTokenModel.name;
                    }
                } else if (stationType.id.equals("3")) {
                    // Mixed and closed requests carry both sides. Staff fields are filled only for
                    // the exit, transDateTime comes from the exit date/time, and checkinTime from
                    // the entry date/time.
                    checkinRequest.vehicleType = vehicleResult.vehicleGroupId;
                    checkinRequest.stationOut = stationOutSelected.id;
                    checkinRequest.laneOut = laneCodeOutSelected.code;
                    checkinRequest.stationType = "HH";
                    if (tokenModel != null && tokenModel.accessTokenModel != null) {
                        checkinRequest.staffIdOut = tokenModel.accessTokenModel.staff_id;
                        checkinRequest.staffNameOut = tokenModel.accessTokenModel.name;
                    }
                    checkinRequest.transDateTime = String.format("%s %s", etStationOutTimeDate.getText().toString(), etStationOutTimeExactly.getText().toString());
                    checkinRequest.checkinTime = String.format("%s %s", etStationInTimeDate.getText().toString(), etStationInTimeExactly.getText().toString());
                    checkinRequest.stationIn = stationInIdSelected.id;
                    checkinRequest.laneIn = laneCodeInSelected.code;
                } else {
                    checkinRequest.vehicleType = vehicleResult.vehicleGroupId;
                    checkinRequest.stationOut = stationOutSelected.id;
                    checkinRequest.laneOut = laneCodeOutSelected.code;
                    checkinRequest.stationType = "C";
                    if (tokenModel != null && tokenModel.accessTokenModel != null) {
                        checkinRequest.staffIdOut = tokenModel.accessTokenModel.staff_id;
                        checkinRequest.staffNameOut = tokenModel.accessTokenModel.name;
                    }
                    checkinRequest.transDateTime = String.format("%s %s", etStationOutTimeDate.getText().toString(), etStationOutTimeExactly.getText().toString());
                    checkinRequest.checkinTime = String.format("%s %s", etStationInTimeDate.getText().toString(), etStationInTimeExactly.getText().toString());
                    checkinRequest.stationIn = stationInIdSelected.id;
                    checkinRequest.laneIn = laneCodeInSelected.code;
                }
                // BitmapAsynTask takes a list, so the single attachment is wrapped. If any
                // returned entry has a null or empty base64 string, loading is hidden and an error
                // shown. Otherwise the first entry's image is sent through checkInBoo1.
                ArrayList<AttachFileModel> arrTemp1 = new ArrayList<>();
                arrTemp1.add(attachFileModel);
                showLoading();
                new BitmapAsynTask(getContext(), arrTemp1, listAttachFileCallback -> {
                    List<AttachFileModel> containDataEmpty = StreamSupport.stream(listAttachFileCallback)
                            .filter(it -> it.getFileBase64() == null || it.getFileBase64().isEmpty())
                            .collect(Collectors.toList());
                    if (containDataEmpty.size() > 0) {
                        hideLoading();
                        showMessage(R.string.error_common_get_data_file, 2);
                    } else {
                        checkinRequest.image = listAttachFileCallback.get(0).getFileBase64();
                        presenter.checkInBoo1(checkinRequest);
                    }
                }).execute();
            }
        } else {
            if (isNextStep) {
                CheckinRequest checkinRequest = new CheckinRequest();
                // Non-BOO1 request: vehicleTypeId carries the vehicle's group id, and price is set
                // only when a charge result is present.
                checkinRequest.roamingType = 0;
                checkinRequest.plateNumber = plateNumber;
                checkinRequest.epc = vehicleResult.epc;
                checkinRequest.vehicleTypeId = vehicleResult.vehicleGroupId;
                checkinRequest.timesShift = shiftSelected;
                if (viewFeeModel != null && viewFeeModel.data != null) {
                    checkinRequest.price = viewFeeModel.data.price;
                }
                checkinRequest.seatNumber = vehicleResult.seatNumber;
                checkinRequest.cargoWeight = vehicleResult.cargoWeight;
                checkinRequest.grossWeight = vehicleResult.grossWeight;
                checkinRequest.revenueDate = AppDateUtils.formatDateToString(Calendar.getInstance().getTime(), "dd/MM/yyyy");
                if (stationType.id.equals("1")) {
                    checkinRequest.stationType = 1;
                    checkinRequest.stationInId = stationInIdSelected.id;
                    checkinRequest.stationInName = stationInIdSelected.name;
                    // For open stations the commit time and the check-in time are the same entry
                    // date/time string.
                    checkinRequest.laneInCommitTime = String.format("%s %s", etStationInTimeDate.getText().toString(), etStationInTimeExactly.getText().toString());
                    checkinRequest.laneInCheckinTime = String.format("%s %s", etStationInTimeDate.getText().toString(), etStationInTimeExactly.getText().toString());
                    checkinRequest.laneInId = laneCodeInSelected.code;
                    checkinRequest.laneInName = laneCodeInSelected.name;
                    if (tokenModel != null && tokenModel.accessTokenModel != null) {
                        checkinRequest.laneInStaffId = tokenModel.accessTokenModel.staff_id;
                        checkinRequest.laneInStaffName = tokenModel.accessTokenModel.name;
                    }
                    ArrayList<AttachFileModel> arrTemp1 = new ArrayList<>();
                    arrTemp1.add(attachFileModel);
                    showLoading();
                    // The image is encoded off the form first. The request leaves through
                    // presenter.checkIn with fileType 0, and its reply is handled by checkin.
                    new BitmapAsynTask(getContext(), arrTemp1, listAttachFileCallback -> {
                        checkinRequest.image = listAttachFileCallback.get(0).getFileBase64();
                        checkinRequest.fileType = 0;
                        presenter.checkIn(checkinRequest);
                    }).execute();
                } else if (stationType.id.equals("3")) {
                    String code = plateTypeSelected.code;
                    String temp = plateNumber;
                    for (int k = temp.length() - 1; k >= 0; k--) {
                        if (Character.isLetter(temp.charAt(k))) {
                            temp = temp.substring(k + 1);
                            break;
                        }
                    }
                    String plateNumberTemp = plateNumber;
                    if (!TextUtils.isEmpty(temp) && !CommonUtils.isPlateNumberTwoWords(plateNumberTemp) && CommonUtils.isPlateNumberFiveNumber(plateNumberTemp)) {
                        if ("1".equals(code)) {
                            plateNumberTemp = plateNumber + "T";
                        } else if ("2".equals(code)) {
                            plateNumberTemp = plateNumber + "X";
                        } else if ("6".equals(code)) {
                            plateNumberTemp = plateNumber + "V";
                        }
                    }
                    CheckInBOO1Request checkinRequestOffline = new CheckInBOO1Request();
                    checkinRequestOffline.epc = vehicleResult.epc;
                    checkinRequestOffline.plate = plateNumberTemp;
                    checkinRequestOffline.shift = shiftSelected;
                    checkinRequestOffline.ticketType = 1;
                    checkinRequestOffline.shiftTime = AppDateUtils.formatDateToString(Calendar.getInstance().getTime(), "dd/MM/yyyy HH:mm:ss");
                    checkinRequestOffline.revenueDate = AppDateUtils.formatDateToString(Calendar.getInstance().getTime(), "dd/MM/yyyy");
                    checkinRequestOffline.vehicleType = vehicleResult.vehicleGroupId;
                    checkinRequestOffline.stationOut = stationOutSelected.id;
                    checkinRequestOffline.laneOut = laneCodeOutSelected.code;
                    checkinRequestOffline.stationType = "HH";
                    if (tokenModel != null && tokenModel.accessTokenModel != null) {
                        checkinRequestOffline.staffIdOut = tokenModel.accessTokenModel.staff_id;
                        checkinRequestOffline.staffNameOut = tokenModel.accessTokenModel.name;
                    }
                    checkinRequestOffline.transDateTime = String.format("%s %s", etStationOutTimeDate.getText().toString(), etStationOutTimeExactly.getText().toString());
                    checkinRequestOffline.checkinTime = String.format("%s %s", etStationInTimeDate.getText().toString(), etStationInTimeExactly.getText().toString());
                    checkinRequestOffline.stationIn = stationInIdSelected.id;
                    checkinRequestOffline.laneIn = laneCodeInSelected.code;
                    ArrayList<AttachFileModel> arrTemp1 = new ArrayList<>();
                    arrTemp1.add(attachFileModel);
                    showLoading();
                    new BitmapAsynTask(getContext(), arrTemp1, listAttachFileCallback -> {
                        List<AttachFileModel> containDataEmpty = StreamSupport.stream(listAttachFileCallback)
                                .filter(it -> it.getFileBase64() == null || it.getFileBase64().isEmpty())
                                .collect(Collectors.toList());
                        if (containDataEmpty.size() > 0) {
                            hideLoading();
                            showMessage(R.string.error_common_get_data_file, 2);
                        } else {
                            checkinRequestOffline.image = listAttachFileCallback.get(0).getFileBase64();
                            presenter.checkInBoo1(checkinRequestOffline);
                        }
                    }).execute();
                } else {
                    // The closed/else branch fills both sides of CheckinRequest. The logged-in
                    // staff is recorded as both entry and exit staff, and the exit commit and
                    // check-in times are the same exit date/time string.
                    checkinRequest.stationType = 0;
                    checkinRequest.stationInId = stationInIdSelected.id;
                    checkinRequest.stationInName = stationInIdSelected.name;
                    checkinRequest.laneInCommitTime = String.format("%s %s", etStationInTimeDate.getText().toString(), etStationInTimeExactly.getText().toString());
                    checkinRequest.laneInCheckinTime = String.format("%s %s", etStationInTimeDate.getText().toString(), etStationInTimeExactly.getText().toString());
                    checkinRequest.laneInId = laneCodeInSelected.code;
                    checkinRequest.laneInName = laneCodeInSelected.name;
                    if (tokenModel != null && tokenModel.accessTokenModel != null) {
                        checkinRequest.laneInStaffId = tokenModel.accessTokenModel.staff_id;
                        checkinRequest.laneInStaffName = tokenModel.accessTokenModel.name;
                    }
                    checkinRequest.stationOutId = stationOutSelected.id;
                    checkinRequest.stationOutName = stationOutSelected.name;
                    checkinRequest.laneOutId = laneCodeOutSelected.code;
                    checkinRequest.laneOutName = laneCodeOutSelected.name;
                    if (tokenModel != null && tokenModel.accessTokenModel != null) {
                        checkinRequest.laneOutStaffId = tokenModel.accessTokenModel.staff_id;
                        checkinRequest.laneOutStaffName = tokenModel.accessTokenModel.name;
                    }
                    checkinRequest.laneOutCheckinTime = String.format("%s %s", etStationOutTimeDate.getText().toString(), etStationOutTimeExactly.getText().toString());
                    checkinRequest.laneOutCommitTime = String.format("%s %s", etStationOutTimeDate.getText().toString(), etStationOutTimeExactly.getText().toString());
                    ArrayList<AttachFileModel> arrTemp1 = new ArrayList<>();
                    arrTemp1.add(attachFileModel);
                    showLoading();
                    new BitmapAsynTask(getContext(), arrTemp1, listAttachFileCallback -> {
                        checkinRequest.image = listAttachFileCallback.get(0).getFileBase64();
                        checkinRequest.fileType = 0;
                        presenter.checkIn(checkinRequest);
                    }).execute();
                }
            }
        }
    }

    @OnClick(R.id.btnCancel)
    public void ClickCancel() {
        // Leaves the screen through the activity's back handling, without clearing any form state.
        getActivity().onBackPressed();
    }

    /**
     * Checks the fee or balance for the current form. isNextStep is cleared first, so the continue
     * action stays blocked until a callback accepts the new result. The whole body sits in a try:
     * any exception, such as a lane code that Integer.parseInt cannot read or a null station
     * selection, shows error_action_etc360.
     */
    @OnClick(R.id.btnViewFee)
    public void btnViewFeeClick() {
        try {
            isNextStep = false;
            if (etBsx.getText().toString().trim().length() == 0 || vehicleResult == null) {
                showMessage(R.string.err_chuanhappt, 2);
                return;
            }
            //Bổ sung validate một số trường hợp đặt biệt
            if (stationType.id.equals("0")) {    //Validate thông tin khi chọn trạm kín
                // The closed-station order here checks the exit station, lane and time before the
                // entry side, the reverse of ClickContinueBOO1.
                if (etStationOut.getText().toString().trim().length() == 0) {
                    showMessage(R.string.error_chontramra, 2);
                    return;
                }
                if (edt_lane_out.getText().toString().trim().length() == 0) {
                    showMessage(R.string.err_lane_out, 2);
                    return;
                }
                if (etStationOutTimeDate.getText().toString().trim().length() == 0 || etStationOutTimeExactly.getText().toString().trim().length() == 0) {
                    showMessage(R.string.error_chontgtramra_renew, 2);
                    return;
                }
                if (etStationIn.getText().toString().trim().length() == 0) {
                    showMessage(R.string.error_chontramvao, 2);
                    return;
                }
                if (edt_lane_in.getText().toString().trim().length() == 0) {
                    showMessage(R.string.err_lane_in, 2);
                    return;
                }
                if (etStationInTimeDate.getText().toString().trim().length() == 0 || etStationInTimeExactly.getText().toString().trim().length() == 0) {
                    showMessage(R.string.error_chontgtramvao_renew, 2);
                    return;
                }
            } else {//validate cho mọi trường hợp còn lại ngoài trạm kín
                if (etStationIn.getText().toString().trim().length() == 0) {
                    showMessage(R.string.error_chontramvao, 2);
                    return;
                }
                if (etStationInTimeDate.getText().toString().trim().length() == 0 || etStationInTimeExactly.getText().toString().trim().length() == 0) {
                    showMessage(R.string.error_chontgtramvao_renew, 2);
                    return;
                }
                if (edt_lane_in.getText().toString().trim().length() == 0) {
                    showMessage(R.string.err_lane_in, 2);
                    return;
                }
            }

            // Cleared so the BOO1 open-station case uses only a group id fetched for this request.
            vehicleGroupId = null;
            if (vehicleResult.booCode != null && vehicleResult.booCode.equalsIgnoreCase("BOO1")) {
                // BOO1 vehicles always go through a balance check. The result returns in
                // onCheckBalance.
                CheckBalanceRequest request = new CheckBalanceRequest();
                request.epc = vehicleResult.epc;
                request.plateNumber = plateNumber;
                request.plateTypeCode = plateTypeSelected.code;
                if (stationType.id.equals("1")) {  //Nếu chọn trạm là mở
                    request.stationType = "1";
                    request.stationInId = stationInIdSelected.id;
                    request.checkinTime = String.format("%s %s", etStationInTimeDate.getText().toString(), etStationInTimeExactly.getText().toString());
                    // Same override as at check-in. Types 31 and 41 at station "5018" get 12 or 32
                    // and are checked at once. Other types first call getVehicleGroupType, which
                    // carries the request and ends in onGetGroupTypeSuccess or
                    // onGetVehicleGroupTypeError.
                    if (stationType.id.equals("1") && (vehicleResult.vehicleGroupId == null || vehicleResult.vehicleGroupId == 1 || vehicleResult.vehicleGroupId == 3) && (stationInIdSelected.id.equalsIgnoreCase("5018"))) {
                        if (vehicleResult.vehicleTypeId == 31 || vehicleResult.vehicleTypeId == 41) {
                            request.vehicleGroupId = (vehicleResult.vehicleGroupId != null && vehicleResult.vehicleGroupId == 1) ? 12 : 32;
                            presenter.getCheckBalance(request);
                        } else {
                            //Tiếp tục gọi api getVehicleGroupType để lấy group về
                            presenter.getVehicleGroupType(vehicleResult, request);
                        }
                    } else {
                        request.vehicleGroupId = vehicleResult.vehicleGroupId;
                        presenter.getCheckBalance(request);
                    }
                } else if (stationType.id.equals("0")) {//Nếu chọn trạm là kín
                    request.stationType = "0";
                    request.stationOutId = stationOutSelected.id;
                    request.stationInId = stationInIdSelected.id;
                    request.vehicleGroupId = vehicleResult.vehicleGroupId;
                    request.checkinTime = String.format("%s %s", etStationInTimeDate.getText().toString(), etStationInTimeExactly.getText().toString());
                    presenter.getCheckBalance(request);
                } else {    //Nếu không thì là trường hợp kết hợp
                    // Mixed stations send stationType "2" with the vehicle type and lane codes
                    // parsed as integers. The ticket-type field is preset to ticket_type_1 before
                    // the answer arrives.
                    request.stationType = "2";
                    request.stationOutId = stationOutSelected.id;
                    request.stationInId = stationInIdSelected.id;
                    request.vehicleGroupId = vehicleResult.vehicleGroupId;
                    request.checkinTime = String.format("%s %s", etStationInTimeDate.getText().toString(), etStationInTimeExactly.getText().toString());

                    request.vehicleTypeId = vehicleResult.vehicleTypeId;
                    request.laneOut = Integer.parseInt(laneCodeOutSelected.code);
                    request.laneIn = Integer.parseInt(laneCodeInSelected.code);
                    etSelectTicketType.setText(getString(R.string.ticket_type_1));
                    presenter.getCheckBalance(request);
                }
            } else {
                //call xuống server get phí
                GetChargeRequest request = new GetChargeRequest();
                request.EPC = vehicleResult.epc;
                if (stationType.id.equals("1")) {  //Nếu chọn trạm là mở
                    movementType = "0";
                    request.movementType = "0";
                    request.stationIn = stationInIdSelected.id;
                    request.eventTimeStamp = AppDateUtils.changeDateFormat(AppDateUtils.FORMAT_1, AppDateUtils.FORMAT_4,
                            String.format("%s %s", etStationInTimeDate.getText().toString(), etStationInTimeExactly.getText().toString()).trim());
                    request.vehicleGroup = vehicleResult.vehicleGroupId + "";
                    // viewFeeModel is cleared before asking, so clickShowBalanceViettelPay refuses
                    // until the new answer arrives. The balance, plate and type code go with the
                    // request. The fee, ticket type and third balance come back together in
                    // getCharge.
                    viewFeeModel = null;
                    presenter.getCharge(request, mBalance, plateNumber, plateTypeSelected.code);
                } else if (stationType.id.equals("0")) { //Nếu chọn trạm là kín

                    movementType = "2";
                    request.movementType = "2";

                    request.stationOut = stationOutSelected.id;
                    request.eventTimeStamp = AppDateUtils.changeDateFormat(AppDateUtils.FORMAT_1, AppDateUtils.FORMAT_4,
                            String.format("%s %s", etStationInTimeDate.getText().toString(), etStationInTimeExactly.getText().toString()).trim());

                    request.stationIn = stationInIdSelected.id;
                    request.vehicleGroup = vehicleResult.vehicleGroupId + "";
                    viewFeeModel = null;
                    presenter.getCharge(request, mBalance, plateNumber, plateTypeSelected.code);
                } else {    //Nếu không thì là trường hợp kết hợp

                    // Mixed stations use the balance check for non-BOO1 vehicles too, so their
                    // result always arrives through onCheckBalance, never through getCharge.
                    CheckBalanceRequest checkBalanceRequest = new CheckBalanceRequest();
                    checkBalanceRequest.epc = vehicleResult.epc;
                    checkBalanceRequest.plateNumber = plateNumber;
                    checkBalanceRequest.plateTypeCode = plateTypeSelected.code;
                    checkBalanceRequest.stationType = "2";
                    checkBalanceRequest.stationOutId = stationOutSelected.id;
                    checkBalanceRequest.stationInId = stationInIdSelected.id;
                    checkBalanceRequest.vehicleGroupId = vehicleResult.vehicleGroupId;
                    checkBalanceRequest.checkinTime = String.format("%s %s", etStationInTimeDate.getText().toString(), etStationInTimeExactly.getText().toString());

                    checkBalanceRequest.vehicleTypeId = vehicleResult.vehicleTypeId;
                    checkBalanceRequest.laneOut = Integer.parseInt(laneCodeOutSelected.code);
                    checkBalanceRequest.laneIn = Integer.parseInt(laneCodeInSelected.code);
                    etSelectTicketType.setText(getString(R.string.ticket_type_1));
                    presenter.getCheckBalance(checkBalanceRequest);
                }
            }
        } catch (Exception e) {
            showMessage(R.string.error_action_etc360, 2);
        }
    }

    private String getSecond() {
        try {
            SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Calendar cal = Calendar.getInstance();
            if (cal.get(Calendar.SECOND) < 10) {
                return "0" + cal.get(Calendar.SECOND);
            }
            return cal.get(Calendar.SECOND) + "";
        } catch (Exception e) {
            return "00";
        }
    }

    @Override
    public void setUnBinder(Unbinder unBinder) {
        // Lets the base class replace the unbinder that onDestroy releases.
        this.mUnBinder = unBinder;
    }

    @Override
    public void onDestroy() {
        // Releases the ButterKnife bindings before the fragment is destroyed. The null check
        // covers setUp never having run.
        if (null != mUnBinder) {
            mUnBinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * Resets the whole form and then searches. clearData(true, false) sets this.plateNumber to
     * null, so the plate must be reassigned after it. Reversing the two steps would search with
     * nothing. An empty plate skips the search call.
     */
    private void doSearch(String plateNumber, DialogListModel plateTypeSelected) {
        clearData(true, false);
        this.plateNumber = plateNumber;
        if (!TextUtils.isEmpty(plateNumber) && this.plateNumber.length() > 0) {
            presenter.searchVehicle(this.plateNumber, plateTypeSelected.code);
        }

    }

    /**
     * Shows shifts from listShift with ids counted from 1. A three-item array gives ids "1", "2"
     * and "3". The chosen id goes into shiftSelected, and the name into the field.
     */
    @OnClick(R.id.edtShift)
    public void etShiftClick() {
        ArrayList<DialogListModel> data = new ArrayList<>();

        for (int i = 0; i < listShift.length; i++) {
            data.add(new DialogListModel("" + (i + 1), listShift[i]));
        }
        DialogList dialogList = new DialogList();
        dialogList.show(getActivity(), data, getString(R.string.shift), "", new DialogList.OnResultOK() {
            @Override
            public void getData(DialogListModel m) {
                shiftSelected = m.id;
                edtShift.setText(m.name);
            }
        });
    }


    /**
     * Opens the exit-station picker for the current type. A cached list is shown at once. A
     * missing list is fetched with the popup flag set, and its callback opens the dialog. An
     * unknown type id shows error_common.
     */
    @OnClick(R.id.etStationOut)
    public void etStationOutClick() {
        if (stationType == null) {
            showMessage(R.string.station_type_err, 2);
            return;
        }
        isGetStagesClick = true;
        ArrayList<DialogListModel> data = new ArrayList<>();
        if ("0".equals(stationType.id)) {
            if (stationOutCloseList == null || stationOutCloseList.size() == 0) {
                presenter.onGetStationClose(true, etStationOut);
                return;
            } else {
                int n = stationOutCloseList.size();
                for (int i = 0; i < n; i++) {
                    DialogListModel o = new DialogListModel(stationOutCloseList.get(i).id, stationOutCloseList.get(i).name);
                    o.station_input_id = stationOutCloseList.get(i).station_input_id;
                    o.station_output_id = stationOutCloseList.get(i).station_output_id;
                    data.add(o);
                }
            }
        } else if ("1".equals(stationType.id)) {
            if (stationOpenList == null || stationOpenList.size() == 0) {
                presenter.onGetStationOpen(true, etStationOut);
                return;
            } else {
                int n = stationOpenList.size();
                for (int i = 0; i < n; i++) {
                    DialogListModel o = new DialogListModel(stationOpenList.get(i).id, stationOpenList.get(i).name);
                    data.add(o);
                }
            }
        } else if ("3".equals(stationType.id)) {
            if (stationMixOutList == null || stationMixOutList.size() == 0) {
                presenter.onGetStationMixOut(true, etStationOut);
                return;
            } else {
                int n = stationMixOutList.size();
                for (int i = 0; i < n; i++) {
                    DialogListModel o = new DialogListModel(stationMixOutList.get(i).id, stationMixOutList.get(i).name);
                    data.add(o);
                }
            }
        } else {
            showMessage(R.string.error_common, 2);
            return;
        }
        displayStation(data, etStationOut);

    }

    @OnClick(R.id.etStationIn)
    public void etStationInClick() {
        if (stationType == null) {
            showMessage(R.string.station_type_err, 2);
            return;
        }
        // For closed and mixed types the entry list depends on the chosen exit station, so the
        // exit must be picked first.
        if (stationType.id.equals("0") && stationOutSelected == null) {
            showMessage(R.string.station_out_err, 2);
            return;
        }
        if (stationType.id.equals("3") && stationOutSelected == null) {
            showMessage(R.string.station_out_err, 2);
            return;
        }
        ArrayList<DialogListModel> data = new ArrayList<>();

        if ("0".equals(stationType.id)) {
            if (stationInCloseList == null || stationInCloseList.size() == 0) {
                // Fetches entry stations linked to the chosen exit.
                // getStationInByStationOutCloseSuccess then fills stationInCloseList and shows the
                // dialog.
                presenter.getStationInByStationOutClose(stationOutSelected.id, true, etStationIn);
                return;
            } else {
                int n = stationInCloseList.size();
                for (int i = 0; i < n; i++) {
                    DialogListModel o = new DialogListModel(stationInCloseList.get(i).id, stationInCloseList.get(i).name);
                    o.station_input_id = stationInCloseList.get(i).station_input_id;
                    o.station_output_id = stationInCloseList.get(i).station_output_id;
                    data.add(o);
                }
            }
        } else if ("1".equals(stationType.id)) {
            if (stationOpenList == null || stationOpenList.size() == 0) {
                presenter.onGetStationOpen(true, etStationIn);
                return;
            } else {
                int n = stationOpenList.size();
                for (int i = 0; i < n; i++) {
                    DialogListModel o = new DialogListModel(stationOpenList.get(i).id, stationOpenList.get(i).name);
                    data.add(o);
                }
            }
        } else if ("3".equals(stationType.id)) {
            if (stationMixInList == null || stationMixInList.size() == 0) {
                presenter.onGetStationMixIn(stationOutSelected.id, true, etStationIn);
                return;
            } else {
                int n = stationMixInList.size();
                for (int i = 0; i < n; i++) {
                    DialogListModel o = new DialogListModel(stationMixInList.get(i).id, stationMixInList.get(i).name);
                    o.station_input_id = stationMixInList.get(i).station_input_id;
                    o.station_output_id = stationMixInList.get(i).station_output_id;
                    data.add(o);
                }
            }
        } else {
            showMessage(R.string.error_common, 2);
            return;
        }

        displayStation(data, etStationIn);
    }

    /**
     * Shows a station list and applies the pick. clearData(false, true) drops the fee result but
     * keeps station state. Picking a station clears that side's lane list, lane and lane field,
     * then requests its lanes with STATION_IN or STATION_OUT. An exit pick for closed or mixed
     * types also preloads that exit's entry stations without a popup.
     */
    private void displayStation(ArrayList<DialogListModel> data, TextInputEditText et) {
        DialogList dialogList = new DialogList();
        dialogList.show(getActivity(), data, getString(R.string.station), "", new DialogList.OnResultOK() {
            @Override
            public void getData(DialogListModel m) {
                clearData(false, true);
                et.setText(m.name);
                station = m;
                if (vehicleResult != null) {
                    String booCode = vehicleResult.booCode;
                }
                if ("0".equals(stationType.id)) {
                    // The field identity tells which side opened the dialog, because the same
                    // callback serves both station fields.
                    if (et == etStationIn) {
                        landListIn.clear();
                        stationInIdSelected = m;
                        laneCodeInSelected = null;
                        edt_lane_in.setText("");
                        presenter.getLaneByStation(stationInIdSelected.id, STATION_IN);
                    } else {
                        landListOut.clear();
                        stationOutSelected = m;
                        laneCodeOutSelected = null;
                        edt_lane_out.setText("");
                        presenter.getLaneByStation(stationOutSelected.id, STATION_OUT);
                        if (plateNumber != null && plateTypeSelected != null) {
                            presenter.getStationInByStationOutClose(stationOutSelected.id, false, etStationIn);
                        }
                    }
                } else if ("1".equals(stationType.id)) {
                    // In the open type any pick becomes the entry station, whichever field opened
                    // the dialog.
                    landListIn.clear();
                    laneCodeInSelected = null;
                    edt_lane_in.setText("");
                    stationInIdSelected = m;
                    presenter.getLaneByStation(m.id, STATION_IN);

                } else if ("3".equals(stationType.id)) {
                    if (et == etStationIn) {
                        landListIn.clear();
                        stationInIdSelected = m;
                        laneCodeInSelected = null;
                        edt_lane_in.setText("");
                        presenter.getLaneByStation(stationInIdSelected.id, STATION_IN);
                    } else {
                        landListOut.clear();
                        stationOutSelected = m;
                        laneCodeOutSelected = null;
                        edt_lane_out.setText("");
                        presenter.getLaneByStation(stationOutSelected.id, STATION_OUT);
                        if (plateNumber != null && plateTypeSelected != null) {
                            presenter.onGetStationMixIn(stationOutSelected.id, false, etStationIn);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void getVehicleRegistryCallback(VehicleInfoModel vehicleModel) {
    }

    /**
     * Stores the closed exit list. A null response keeps the existing list, or leaves an empty
     * one, so the dialog can still open. The dialog items are built for the current type, which
     * also reads the open or mixed-out cached lists. With isShowPoup false and isGetStagesClick
     * false it calls displaySession.
     */
    @Override
    public void onGetStationCloseCallback(boolean isShowPoup, FilterModel o, TextInputEditText et) {
        if (o != null && o.data != null) {
            stationOutCloseList = o.data.listData;
        }
        if (stationOutCloseList == null) {
            stationOutCloseList = new ArrayList<>();
        }
        ArrayList<DialogListModel> data = new ArrayList<>();
        if ("0".equals(stationType.id)) {
            int n = stationOutCloseList.size();
            for (int i = 0; i < n; i++) {
                DialogListModel dt = new DialogListModel(stationOutCloseList.get(i).id, stationOutCloseList.get(i).name);
                dt.station_input_id = stationOutCloseList.get(i).station_input_id;
                dt.station_output_id = stationOutCloseList.get(i).station_output_id;
                data.add(dt);
            }
        } else if ("1".equals(stationType.id)) {
            int n = stationOpenList.size();
            for (int i = 0; i < n; i++) {
                DialogListModel dt = new DialogListModel(stationOpenList.get(i).id, stationOpenList.get(i).name);
                data.add(dt);
            }
        } else if ("3".equals(stationType.id)) {
            int n = stationMixOutList.size();
            for (int i = 0; i < n; i++) {
                DialogListModel dt = new DialogListModel(stationMixOutList.get(i).id, stationMixOutList.get(i).name);
                data.add(dt);
            }
        }
        if (isShowPoup) {
            displayStation(data, et);
        } else if (!isGetStagesClick) {
            displaySession();
        }
    }

    /**
     * Stores the mixed exit list with the same null rules. The dialog is shown only when a popup
     * was asked for.
     */
    @Override
    public void onGetStationMixOutCallback(boolean isShowPoup, FilterModel o, TextInputEditText et) {
        if (o != null && o.data != null) {
            stationMixOutList = o.data.listData;
        }
        if (stationMixOutList == null) {
            stationMixOutList = new ArrayList<>();
        }
        ArrayList<DialogListModel> data = new ArrayList<>();
        if ("0".equals(stationType.id)) {
            int n = stationOutCloseList.size();
            for (int i = 0; i < n; i++) {
                DialogListModel dt = new DialogListModel(stationOutCloseList.get(i).id, stationOutCloseList.get(i).name);
                dt.station_input_id = stationOutCloseList.get(i).station_input_id;
                dt.station_output_id = stationOutCloseList.get(i).station_output_id;
                data.add(dt);
            }
        } else if ("1".equals(stationType.id)) {
            int n = stationOpenList.size();
            for (int i = 0; i < n; i++) {
                DialogListModel dt = new DialogListModel(stationOpenList.get(i).id, stationOpenList.get(i).name);
                data.add(dt);
            }
        } else if ("3".equals(stationType.id)) {
            int n = stationMixOutList.size();
            for (int i = 0; i < n; i++) {
                DialogListModel dt = new DialogListModel(stationMixOutList.get(i).id, stationMixOutList.get(i).name);
                data.add(dt);
            }
        }
        if (isShowPoup) {
            displayStation(data, et);
        }
    }

    /**
     * Stores the entry stations for the chosen mixed exit. For type "3" the dialog items include
     * each station's input and output ids.
     */
    @Override
    public void getStationMixInCallBack(boolean isShowPoup, FilterModel o, TextInputEditText et) {
        if (o != null && o.data != null) {
            stationMixInList = o.data.listData;
        }
        if (stationMixInList == null) {
            stationMixInList = new ArrayList<>();
        }
        ArrayList<DialogListModel> data = new ArrayList<>();
        if ("0".equals(stationType.id)) {
            int n = stationOutCloseList.size();
            for (int i = 0; i < n; i++) {
                DialogListModel dt = new DialogListModel(stationOutCloseList.get(i).id, stationOutCloseList.get(i).name);
                dt.station_input_id = stationOutCloseList.get(i).station_input_id;
                dt.station_output_id = stationOutCloseList.get(i).station_output_id;
                data.add(dt);
            }
        } else if ("1".equals(stationType.id)) {
            int n = stationOpenList.size();
            for (int i = 0; i < n; i++) {
                DialogListModel dt = new DialogListModel(stationOpenList.get(i).id, stationOpenList.get(i).name);
                data.add(dt);
            }
        } else if ("3".equals(stationType.id)) {
            int n = stationMixInList.size();
            for (int i = 0; i < n; i++) {
                DialogListModel dt = new DialogListModel(stationMixInList.get(i).id, stationMixInList.get(i).name);
                data.add(dt);
            }
        }
        if (isShowPoup) {
            displayStation(data, et);
        }
    }

    /**
     * Stores the open station list, shared by both station fields of the open layout.
     */
    @Override
    public void onGetStationOpenCallback(boolean isShowPoup, FilterModel o, TextInputEditText et) {
        if (o != null && o.data != null) {
            stationOpenList = o.data.listData;
        }
        if (stationOpenList == null) {
            stationOpenList = new ArrayList<>();
        }
        ArrayList<DialogListModel> data = new ArrayList<>();
        if ("0".equals(stationType.id)) {
            int n = stationOutCloseList.size();
            for (int i = 0; i < n; i++) {
                DialogListModel dt = new DialogListModel(stationOutCloseList.get(i).id, stationOutCloseList.get(i).name);
                dt.station_input_id = stationOutCloseList.get(i).station_input_id;
                dt.station_output_id = stationOutCloseList.get(i).station_output_id;
                data.add(dt);
            }
        } else if ("1".equals(stationType.id)) {
            int n = stationOpenList.size();
            for (int i = 0; i < n; i++) {
                DialogListModel dt = new DialogListModel(stationOpenList.get(i).id, stationOpenList.get(i).name);
                data.add(dt);
            }
        } else if ("3".equals(stationType.id)) {
            int n = stationMixOutList.size();
            for (int i = 0; i < n; i++) {
                DialogListModel dt = new DialogListModel(stationMixOutList.get(i).id, stationMixOutList.get(i).name);
                data.add(dt);
            }
        }
        if (isShowPoup) {
            displayStation(data, et);
        }
    }

    /**
     * Fills the vehicle fields from the search result. A null result or null data hides the action
     * area and reports an error. The group name is found by matching vehicleGroupId in listType,
     * and is left unchanged when nothing matches or listType is null. BOO1 vehicles hide the
     * balance and ticket-type rows; others show them and ask for the account balance. The payment
     * link check runs for every vehicle.
     */
    @Override
    public void searchVehicle(SearchVehicleModel rs) {
        if (rs == null || rs.data == null) {
            lnlAction.setVisibility(View.GONE);
            showMessage(R.string.error_search_v, 2);
        } else {
            vehicleResult = rs.data;
            etBsx.setText(rs.data.plateNumber);
            etNumSeat.setText(rs.data.seatNumber + "");
            if (rs.data.rfidSerial != null) {
                // Shows the serial and the epc as "serial(epc)", or only "(epc)" when the serial
                // is null. For example, serial "A1" with epc "E9" shows "A1(E9)".
                etRFID.setText(rs.data.rfidSerial + "(" + rs.data.epc + ")");
            } else {
                etRFID.setText("(" + rs.data.epc + ")");
            }
            if (listType != null) {
                for (int i = 0; i < listType.size(); i++) {
                    if (listType.get(i).getId() == rs.data.vehicleGroupId) {
                        etVehicleType.setText(listType.get(i).getName());
                        break;
                    }
                }
            }
            // A null cargo weight is shown as empty. Otherwise its text passes through
            // CommonUtils.stripTrailingZero.
            etCargoWeight.setText(CommonUtils.stripTrailingZero((rs.data.cargoWeight == null ? "" : (rs.data.cargoWeight + ""))));
            etServiceProvide.setText(rs.data.booName);

            btnBOO1.setVisibility(View.VISIBLE);
            rlt_choose_image.setVisibility(View.VISIBLE);
            if (rs.data.booCode != null && rs.data.booCode.equalsIgnoreCase("BOO1")) {
                lnl_balance.setVisibility(View.GONE);
                rlt_type_ticket.setVisibility(View.GONE);
            } else {
                rlt_type_ticket.setVisibility(View.VISIBLE);
                lnl_balance.setVisibility(View.VISIBLE);
                rltBalanceBOO2.setVisibility(View.VISIBLE);
                // A null contract id is sent as an empty string, and the same rule applies to
                // checkLinkViettelPay below.
                presenter.getBalanceInfo(vehicleResult.custId, vehicleResult.contractId == null ? "" : ("" + vehicleResult.contractId));
            }
            presenter.checkLinkViettelPay(vehicleResult.contractId == null ? "" : ("" + vehicleResult.contractId));
            // Status codes 0 to 5 each map to a message, all in the success colour. Other codes
            // show nothing, and a null status shows nothing in grey.
            if (rs.data.activeStatus != null) {
                etVehicleStatus.setTextColor(getResources().getColor(R.color.successColor));
                switch (rs.data.activeStatus) {
                    case 0:
                        etVehicleStatus.setText(getString(R.string.err_serial_status_invalid_0));
                        break;
                    case 1:
                        etVehicleStatus.setText(getString(R.string.err_serial_status_invalid_1));
                        break;
                    case 2:
                        etVehicleStatus.setText(getString(R.string.err_serial_status_invalid_2));
                        break;
                    case 3:
                        etVehicleStatus.setText(getString(R.string.err_serial_status_invalid_3));
                        break;
                    case 4:
                        etVehicleStatus.setText(getString(R.string.err_serial_status_invalid_4));
                        break;
                    case 5:
                        etVehicleStatus.setText(getString(R.string.err_serial_status_invalid_5));
                        break;
                    default:
                        etVehicleStatus.setText("");
                        break;
                }
            } else {
                etVehicleStatus.setTextColor(getResources().getColor(R.color.gray_666666));
                etVehicleStatus.setText("");
            }
            // Redraws the station area for the current type, which also clears station fields
            // typed before this result arrived.
            displayStationTypeRenew(stationType.id, vehicleResult.booCode);
        }
    }

    /**
     * Handles the session lookup behind the reload icon. Code 1 stores the session and makes sure
     * the closed exit list is loaded, fetching it silently when missing. Any other code shows its
     * description, hides llStationClose and shows the reload icon. A null model or message is
     * ignored.
     */
    @Override
    public void querySession(StationSessionModel o) {
        if (o != null && o.mess != null && o.mess.code == 1) {
            stationSessionModel = o;
            if (stationOutCloseList == null || stationOutCloseList.size() == 0) {
                presenter.onGetStationClose(false, etStationOut);
            } else {
                displaySession();
            }
        } else if (o != null && o.mess != null) {
            showMessage(o.mess.description, 2);
            llStationClose.setVisibility(View.GONE);
            ivReloadStationIn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the non-BOO1 charge result. resultCode 0 means a fee was found; anything else hides
     * the action area and explains why. Only activeStatus 1 or 4 can continue. If the balance
     * covers the price, continue. If it does not and no pass ticket applies, the third element
     * decides: code 1 with data and balanceStatus 1 allows it. Ticket types 2 to 5 show a pass
     * message and keep the action hidden.
     */
    @Override
    public void getCharge(Triple<ViewFeeModel, TicketTypeModel, ResponseModel<BalanceViettelPayResponse>> triple) {
        ViewFeeModel o = triple.getFirst();
        TicketTypeModel ticketTypeModel = triple.getSecond();
        ResponseModel<BalanceViettelPayResponse> balanceViettelPayModel = triple.getThird();
        try {
            // Posted so the scroll runs after the new text has been laid out, bringing the result
            // message into view.
            scroll.post(new Runnable() {
                @Override
                public void run() {
                    scroll.fullScroll(View.FOCUS_DOWN);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.viewFeeModel = o;
        etTranFee.setText("");
        boolean balanceStatus = false, ticketStatus = false, balanceViettelPayStatus = false;
        if (viewFeeModel != null && viewFeeModel.data != null && viewFeeModel.data.resultCode == 0) {
            etTranFee.setText(FormatTextMoneyUtils.convertEstimatedPrice(viewFeeModel.data.price) + "");
            if (this.viewFeeModel.data.ticketType > 0 && ticketTypeModel != null && ticketTypeModel.data != null
                    && ticketTypeModel.data.listData != null && ticketTypeModel.data.listData.size() > 0) {
                // Matches the ticket type by its code string. For example, ticketType 2 matches
                // the item whose code is "2". With no match, the field keeps its text but its
                // colour is set to normal.
                List<TicketTypeModel.ListData> listData = StreamSupport.stream(ticketTypeModel.data.listData)
                        .filter(item -> item.code.equals(viewFeeModel.data.ticketType + ""))
                        .collect(Collectors.toList());
                if (listData.size() > 0) {
                    etSelectTicketType.setText(listData.get(0).name);
                }
                etSelectTicketType.setTextColor(getResources().getColor(R.color.color_text_normal));
            } else {
                if (this.viewFeeModel.data.ticketType > 0 && ticketTypeModel != null && ticketTypeModel.mess != null) {
                    etSelectTicketType.setText(ticketTypeModel.mess.description);
                } else {
                    etSelectTicketType.setText(getString(R.string.get_ticket_type_error));
                }
                etSelectTicketType.setTextColor(getResources().getColor(R.color.errorColor));
            }
            if (balanceViettelPayModel != null
                    && balanceViettelPayModel.mess.code == 1
                    && balanceViettelPayModel.singleData != null
                    && balanceViettelPayModel.singleData.balanceStatus != null
                    && balanceViettelPayModel.singleData.balanceStatus == 1) {
                balanceViettelPayStatus = true;
            }
            // Equal amounts pass. A price of 20000 with mBalance 20000 sets balanceStatus.
            if (viewFeeModel.data.price <= mBalance) {
                balanceStatus = true;
            }
            if (viewFeeModel.data.ticketType == 5 || viewFeeModel.data.ticketType == 4 || viewFeeModel.data.ticketType == 2 || viewFeeModel.data.ticketType == 3) {
                ticketStatus = true;
            }
            // Only activeStatus 1 and 4 may proceed. A null status is treated as neither.
            if (vehicleResult.activeStatus != null && (vehicleResult.activeStatus == 1 || vehicleResult.activeStatus == 4)) {
                if (!balanceStatus && !ticketStatus) {//khong du so du de tra
                    if (balanceViettelPayModel != null && balanceViettelPayModel.mess.code == 1 && balanceViettelPayModel.singleData != null) {
                        if (balanceViettelPayStatus) {
                            isNextStep = true;
                            setDescription(R.color.successColor, getString(R.string.thongtinddk_success));
                            displayView(true);
                        } else {
                            isNextStep = false;
                            displayView(false);
                            setDescription(R.color.red_C8254B, getString(R.string.err_checkviettelpaysodunho));
                        }
                    } else {
                        isNextStep = false;
                        displayView(false);
                        setDescription(R.color.red_C8254B, getString(R.string.err_kddk));
                    }
                } else if (balanceStatus && !ticketStatus) {//Bình thường tra thẻ BOO2
                    isNextStep = true;
                    setDescription(R.color.successColor, getString(R.string.thongtinddk_success));
                    displayView(true);
                } else if (ticketStatus) {
                    if (viewFeeModel.data.ticketType == 5 || viewFeeModel.data.ticketType == 4) {
                        setDescription(R.color.errorColor, getString(R.string.plateNumberPass_1, plateNumber));
                        displayView(false);
                    } else if (viewFeeModel.data.ticketType == 2) {
                        setDescription(R.color.errorColor, getString(R.string.plateNumberPass_2, plateNumber));
                        displayView(false);
                    } else if (viewFeeModel.data.ticketType == 3) {
                        setDescription(R.color.errorColor, getString(R.string.plateNumberPass_2, plateNumber));
                        displayView(false);
                    }
                } else {
                    isNextStep = false;
                    displayView(false);
                    setDescription(R.color.red_C8254B, getString(R.string.err_checksodunho));
                }
            } else {
                isNextStep = false;
                displayView(false);

                // A null status becomes -1. Statuses 0, 2, 3 and 5 get a message; any other value,
                // including -1, leaves the previous message in place.
                switch (vehicleResult.activeStatus == null ? -1 : vehicleResult.activeStatus) {
                    case 0:
                        setDescription(R.color.red_C8254B, getString(R.string.err_serial_status_invalid_0));
                        break;
                    case 2:
                        setDescription(R.color.red_C8254B, getString(R.string.err_serial_status_invalid_2));
                        break;
                    case 3:
                        setDescription(R.color.red_C8254B, getString(R.string.err_serial_status_invalid_3));
                        break;
                    case 5:
                        setDescription(R.color.red_C8254B, getString(R.string.err_serial_status_invalid_5));
                        break;
                }
            }
        } else {
            isNextStep = false;
            displayView(false);
            if (vehicleResult.activeStatus != null && (vehicleResult.activeStatus == 1 || vehicleResult.activeStatus == 4)) {
                if (viewFeeModel != null && viewFeeModel.data != null) {
                    setDescription(R.color.red_C8254B, viewFeeModel.data.description);
                } else {
                    setDescription(R.color.red_C8254B, getString(R.string.err_laygiave));
                }
            } else {
                switch (vehicleResult.activeStatus == null ? -1 : vehicleResult.activeStatus) {
                    case 0:
                        setDescription(R.color.red_C8254B, getString(R.string.err_serial_status_invalid_0));
                        break;
                    case 2:
                        setDescription(R.color.red_C8254B, getString(R.string.err_serial_status_invalid_2));
                        break;
                    case 3:
                        setDescription(R.color.red_C8254B, getString(R.string.err_serial_status_invalid_3));
                        break;
                    case 5:
                        setDescription(R.color.red_C8254B, getString(R.string.err_serial_status_invalid_5));
                        break;
                }
            }

        }
    }

    /**
     * Sets the result message and its colour, given as a colour resource id.
     */
    private void setDescription(int id, String s) {
        etMess.setTextColor(getResources().getColor(id));
        etMess.setText(s);
    }

    /**
     * Stores and shows the account balance that getCharge compares with the fee. A null response
     * only clears the field. Missing data shows err_laysodu and leaves mBalance as it was.
     */
    @Override
    public void onBalanceInfo(ResponseBalance responseBalance) {
        if (responseBalance == null) {
            etBalanceGT.setText("");
            return;
        }
        if (etBalanceGT != null && responseBalance.getData() != null) {
            mBalance = responseBalance.getData().getBalance();
            if (etBalanceGT != null) {
                etBalanceGT.setTextColor(getResources().getColor(R.color.red_C8254B));
                etBalanceGT.setText(FormatTextMoneyUtils.convertEstimatedPrice(mBalance));
            }
        } else {
            showMessage(getString(R.string.err_laysodu), 2);
        }
    }

    /**
     * The reset runs when the dialog's button is pressed. It clears the form and the host's search
     * field. etc360Fragment is null when callRequest never ran, and the try keeps that from
     * breaking the callback.
     */
    private void showSuccessDialog(String mess) {
        CommonUtils.showDiglog1Button(getActivity(), getString(R.string.noti), mess, type -> {
            clearData(true, false);
            try {
                etc360Fragment.edt_search.setText("");
            } catch (Exception e) {

            }
        });
    }

    /**
     * Fills the ticket-type name by code. It repeats the pass-ticket messages for types 2 to 5
     * when a charge result is present, hiding the action area.
     */
    @Override
    public void getTicketType(TicketTypeModel ticketTypeModel, int ticketTypeCode) {
        if (ticketTypeModel == null || ticketTypeModel.data == null || ticketTypeModel.data.listData == null
                || ticketTypeModel.data.listData.size() <= 0) {
            etSelectTicketType.setText("");
            return;
        }
        List<TicketTypeModel.ListData> listData = StreamSupport.stream(ticketTypeModel.data.listData)
                .filter(item -> item.code.equals(ticketTypeCode + "")).collect(Collectors.toList());
        if (listData.size() > 0) {
            etSelectTicketType.setText(listData.get(0).name);
        }
        if (viewFeeModel != null && viewFeeModel.data != null) {
            if (viewFeeModel.data.ticketType == 5 || viewFeeModel.data.ticketType == 4) {
                setDescription(R.color.errorColor, getString(R.string.plateNumberPass_1, plateNumber));
                displayView(false);
            } else if (viewFeeModel.data.ticketType == 2) {
                setDescription(R.color.errorColor, getString(R.string.plateNumberPass_2, plateNumber));
                displayView(false);
            } else if (viewFeeModel.data.ticketType == 3) {
                setDescription(R.color.errorColor, getString(R.string.plateNumberPass_2, plateNumber));
                displayView(false);
            }
        }

    }

    /**
     * Handles the non-BOO1 check-in reply. Code 1 means success. A null reply or message shows a
     * generic failure, and other codes show the server description. On success, clearData runs at
     * once and again when the dialog is closed.
     */
    @Override
    public void checkin(CheckinModel o) {
        if (o == null || o.mess == null) {
            showMessage(R.string.err_treotienthatbai, 2);
            return;
        }
        if (o.mess.code == 1) {
            showSuccessDialog(getString(R.string.treotien, plateNumber));
            clearData(true, false);
        } else {
            showMessage(o.mess.description, 2);
        }
    }

    /**
     * Id of the chosen shift, counted from 1 as built in etShiftClick. Null until a shift is
     * picked, and reset by clearData(true, ...).
     */
    String shiftSelected;

    private void displaySession() {
    }

    @OnClick(R.id.etStationOutTIme)
    public void etStationOutTImeClick() {
        // Date-time picker for the combined exit time. The maximum date is now, and autoDismiss is
        // off, so the listener decides when the dialog closes.
        new SlideDateTimePicker.Builder(getParentFragmentManager())
                .setListener(etStationOutTImeClicklistener)
                .setInitialDate(new Date())
                .setFormatDate("dd/MM/yyyy HH:mm:ss")
                .setMaxDate(Calendar.getInstance().getTime())
                .setIs24HourTime(true)
                .autoDismiss(false)
                .build()
                .show();
    }

    @OnClick(R.id.etStationOutTimeDate)
    public void etStationOutTimeDateClick() {
        // Calendar dialog seeded with the current field text. The chosen date string replaces the
        // field text as returned.
        AppUtils.showCalendarDialog(getContext(), etStationOutTimeDate.getText().toString(),
                strDate -> etStationOutTimeDate.setText(strDate));
    }

    @OnClick(R.id.etStationOutTimeExactly)
    public void etStationOutTimeExactlyClick() {

        // Custom time dialog. The pickers span 0 to 23 hours and 0 to 59 minutes and seconds, and
        // OK writes AppUtils.getTimeFormat of the three values into the exit time field.
        View view = View.inflate(getContext(), R.layout.time_dialog_customize, null);

        NumberPicker numberPickerHour = view.findViewById(R.id.numpicker_hours);
        numberPickerHour.setMaxValue(23);

        NumberPicker numberPickerMinutes = view.findViewById(R.id.numpicker_minutes);
        numberPickerMinutes.setMaxValue(59);

        NumberPicker numberPickerSeconds = view.findViewById(R.id.numpicker_seconds);
        numberPickerSeconds.setMaxValue(59);

        Button cancel = view.findViewById(R.id.cancel);
        Button ok = view.findViewById(R.id.ok);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(view);
        AlertDialog alertDialog = builder.create();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etStationOutTimeExactly.setText(AppUtils.getTimeFormat(numberPickerHour.getValue(), numberPickerMinutes.getValue(), numberPickerSeconds.getValue()));
                alertDialog.dismiss();

            }
        });
        alertDialog.show();
    }

    /**
     * Shared formatter for both picker listeners, using day/month/year with 24-hour time.
     */
    private final SimpleDateFormat mFormatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    /**
     * A date rejected by validateInputDateTimeWithCurrentDateTime keeps the dialog open and shows
     * a message. An accepted date is formatted and written to etStationOutTIme. Exceptions are
     * swallowed, leaving the dialog as it was.
     */
    private final SlideDateTimeListener etStationOutTImeClicklistener = new SlideDateTimeListener() {
        @Override
        public void onDateTimeSet(Date date, SlideDateTimeDialogFragment slideDateTimeDialogFragment) {
            try {
                if (AppDateUtils.validateInputDateTimeWithCurrentDateTime(date)) {
                    showMessage(R.string.validate_input_date_after_current_date, 2);
                } else {
                    etStationOutTIme.setText(mFormatter.format(date));
                    slideDateTimeDialogFragment.dismiss();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onDateTimeCancel() {
        }
    };

    private final SlideDateTimeListener etStationInTimeClicklistener = new SlideDateTimeListener() {
        @Override
        public void onDateTimeSet(Date date, SlideDateTimeDialogFragment slideDateTimeDialogFragment) {
            try {
                if (AppDateUtils.validateInputDateTimeWithCurrentDateTime(date)) {
                    showMessage(R.string.validate_input_date_after_current_date, 2);
                } else {
                    etStationInTime.setText(mFormatter.format(date));
                    slideDateTimeDialogFragment.dismiss();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onDateTimeCancel() {
        }
    };

    @OnClick(R.id.etStationInTime)
    public void etStationInTimeClick() {
    }

    @OnClick(R.id.etStationInTimeDate)
    public void etStationInTimeDateClick() {
        AppUtils.showCalendarDialog(getContext(), etStationInTimeDate.getText().toString(),
                strDate -> etStationInTimeDate.setText(strDate));
    }

    @OnClick(R.id.etStationInTimeExactly)
    public void etStationInTimeExactlyClick() {

        View view = View.inflate(getContext(), R.layout.time_dialog_customize, null);

        NumberPicker numberPickerHour = view.findViewById(R.id.numpicker_hours);
        numberPickerHour.setMaxValue(23);

        NumberPicker numberPickerMinutes = view.findViewById(R.id.numpicker_minutes);
        numberPickerMinutes.setMaxValue(59);

        NumberPicker numberPickerSeconds = view.findViewById(R.id.numpicker_seconds);
        numberPickerSeconds.setMaxValue(59);

        Button cancel = view.findViewById(R.id.cancel);
        Button ok = view.findViewById(R.id.ok);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(view);
        AlertDialog alertDialog = builder.create();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etStationInTimeExactly.setText(AppUtils.getTimeFormat(numberPickerHour.getValue(), numberPickerMinutes.getValue(), numberPickerSeconds.getValue()));
                alertDialog.dismiss();

            }
        });
        alertDialog.show();
    }

    /**
     * Shows or hides the action area that holds the continue control. It does not touch
     * isNextStep.
     */
    private void displayView(boolean isOK) {
        if (isOK) {
            lnlAction.setVisibility(View.VISIBLE);
        } else {
            lnlAction.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the form in three layers. Every call clears the fee, message, ticket type, group id,
     * action area and isNextStep. Unless isKeepStation is true, it also drops stations, lanes and
     * the closed and open station caches. clearAll additionally wipes the vehicle, balance, plate,
     * image, shift and dates, and restores the open type. For example, displayLane calls (false,
     * true), which only clears the fee. Exceptions are printed and the remaining steps skipped.
     */
    public void clearData(boolean clearAll, boolean isKeepStation) {
        try {
            vehicleGroupId = null;
            viewFeeModel = null;
            etMess.setText("");
            etTranFee.setText("");
            etSelectTicketType.setText("");
            lnlAction.setVisibility(View.GONE);
            if (!isKeepStation) {
                stationOutSelected = null;
                stationInIdSelected = null;
                laneCodeInSelected = null;
                laneCodeOutSelected = null;
                edt_lane_in.setText("");
                edt_lane_out.setText("");
                stationInCloseList = null;
                stationOutCloseList = null;
                stationOpenList = null;
            }
            if (clearAll) {
                mBalance = 0;
                etBalanceViettelPay.setText("");
                laneCodeInSelected = null;
                laneCodeOutSelected = null;
                stationInCloseList = null;
                stationOutCloseList = null;
                stationOpenList = null;
                plateNumber = null;
                edt_lane_in.setText("");
                edt_lane_out.setText("");
                laneCodeInSelected = null;
                laneCodeOutSelected = null;
                stationOutSelected = null;
                stationInIdSelected = null;
                landListIn.clear();
                landListOut.clear();
                etImage.setText("");
                edtShift.setText("");
                shiftSelected = null;
                attachFileModel = null;
                etStationIn.setText("");
                etStationInTimeDate.setText("");
                etStationInTimeExactly.setText("");

                etStationOutTIme.setText("");
                etStationOutTimeDate.setText("");
                etStationOutTimeExactly.setText("");

                etStationOut.setText("");
                etServiceProvide.setText("");
                rlt_type_ticket.setVisibility(View.VISIBLE);
                lnl_balance.setVisibility(View.GONE);
                btnBOO1.setVisibility(View.GONE);
                etCargoWeight.setText("");
                etVehicleType.setText("");
                etRFID.setText("");
                etNumSeat.setText("");
                etBsx.setText("");
                etBalanceGT.setText("");
                // Restores the default open type, the same as initStationType, so later branches
                // never see a null stationType.
                DialogListModel tm = new DialogListModel("1", getString(R.string.tm1));
                stationType = tm;
                displayStationTypeRenew("1", "BOO2");
            }
            isNextStep = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onGetVehicleGroupTypeError() {
        // A failed group lookup blocks continuing and shows err_getGroupType. No balance check
        // follows.
        displayView(false);
        isNextStep = false;
        setDescription(R.color.red_C8254B, getString(R.string.err_getGroupType));
    }

    /**
     * Applies the balance-check result. Its description is shown first. Code 1 fills the fee and
     * allows continuing only when status and minBalanceStatus are both 0. Status 1 gives
     * err_checkxe, and status 0 with minBalanceStatus 1 gives err_checksodunho. Code 959 allows
     * continuing, showing the description; any other code blocks.
     */
    @Override
    public void onCheckBalance(ResponseModel<CheckBalanceResponse> responseBalance) {
        if (responseBalance != null && responseBalance.mess != null) {
            setDescription(R.color.red_C8254B, responseBalance.mess.description);
        }
        if (responseBalance == null) {
            etBalanceGT.setText("");
            return;
        }
        if (responseBalance.mess != null && responseBalance.mess.code == 1) {
            displayView(false);

            if (etBalanceGT != null && responseBalance.singleData != null) {
                if (responseBalance.singleData.fee != null) {
                    // The fee is shown formatted when present. Otherwise the response description
                    // is shown in its place.
                    etTranFee.setText("" + FormatTextMoneyUtils.convertEstimatedPrice(responseBalance.singleData.fee.longValue()));
                } else {
                    etTranFee.setText(responseBalance.description);
                }
                if (responseBalance.singleData.status != null && responseBalance.singleData.minBalanceStatus != null && responseBalance.singleData.status == 0 && responseBalance.singleData.minBalanceStatus == 0) {
                    isNextStep = true;
                    displayView(true);
                    setDescription(R.color.successColor, getString(R.string.thongtinddk_success));
                } else {
                    if (responseBalance.singleData.minBalanceStatus != null && responseBalance.singleData.minBalanceStatus == 0
                            || responseBalance.singleData.status == null || responseBalance.singleData.status != 0) {
                        isNextStep = false;
                        setDescription(R.color.red_C8254B, getString(R.string.err_checkxe));
                    } else {
                        isNextStep = false;
                        setDescription(R.color.red_C8254B, getString(R.string.err_checksodunho));
                    }
                }
            } else {
                showMessage(getString(R.string.err_laygiave), 2);
            }
        } else if (responseBalance.mess != null && responseBalance.mess.code != 1) {
            if (responseBalance.mess.code == 959) {
                isNextStep = true;
                displayView(true);
            } else {
                isNextStep = false;
                displayView(false);
            }
            setDescription(R.color.red_C8254B, responseBalance.mess.description);
        }
    }

    /**
     * Default permission set. btnOpenFileClick replaces it with
     * AppUtils.getPermissionAndroidSuitableForDevice before each check.
     */
    String[] PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};
    int PERMISSION_ALL = 1;

    @OnClick(R.id.btnOpenFile)
    public void btnOpenFileClick() {
        PERMISSIONS = AppUtils.getPermissionAndroidSuitableForDevice();
        if (!hasPermissions(getContext(), PERMISSIONS)) {
            // Asks for missing permissions. onRequestPermissionsResult opens the chooser once the
            // first permission is granted.
            requestPermissions(PERMISSIONS, AppConstants.REQUEST_WRITE_EXTERNAL_PERMISSION);
        } else {
            openFileAccess();
        }
    }

    /**
     * Returns true only when every listed permission is granted. A null context, a null array or
     * an empty array also returns true.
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
     * Two-button choice: AppConstants.NO opens the gallery, and any other answer opens the camera.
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
     * Builds a cache file named by the current time in milliseconds plus ".jpg" and returns its
     * FileProvider uri. The authority must match the provider declared for the app, or
     * getUriForFile throws. The file itself is not created here.
     */
    public Uri getPhotoFile(Context context) {
        String savePath = new Date().getTime() + ".jpg";
        File file = new File(context.getExternalCacheDir(), savePath);
        Uri imageUri = FileProvider.getUriForFile(context, "com.ralvano.agency.provider", file);
        return imageUri;
    }

    public void captureImage() {
        try {
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            mImageUri = getPhotoFile(getContext());
            i.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
            // The grant flags let the camera app write to the FileProvider uri.
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            // Installs a VM policy built with no options, which replaces any VM policy set
            // earlier.
            StrictMode.setVmPolicy(builder.build());
            startActivityForResult(i, REQUEST_ID_IMAGE_CAPTURE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openGallery() {
        String[] mimeTypes = {"image/*"};
        Intent intent = new Intent();
        // EXTRA_MIME_TYPES narrows the chooser to images, so PDFs are not offered through it.
        intent.setType("image/*|application/pdf");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Choose"), REQUEST_OPEN_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. A camera result is read from mImageUri, and a picked file
        // needs a non-null data uri. validateFile returns an empty string when the file is
        // acceptable, or otherwise a message to show.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ID_IMAGE_CAPTURE:
                    String messValidate = FileUtil.validateFile(getContext(), mImageUri);
                    if (TextUtils.isEmpty(messValidate)) {
                        handleImage(mImageUri, false);
                    } else {
                        showMessage(messValidate, 2);
                    }
                    break;
                case REQUEST_OPEN_FILE:
                    if (data != null && data.getData() != null) {
                        Uri uri = data.getData();
                        messValidate = FileUtil.validateFile(getContext(), uri);
                        if (TextUtils.isEmpty(messValidate)) {
                            handleImage(uri, true);
                        } else {
                            showMessage(messValidate, 2);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case AppConstants.REQUEST_WRITE_EXTERNAL_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openFileAccess();
                } else {
                    showMessage(R.string.permission_write_external_denied, 2);
                }
            }
        }
    }

    /**
     * Records the chosen image for later encoding. CommonUtils.from resolves the uri to a File,
     * and a missing file stops with an error. The model keeps the uri and name, and the base64 is
     * produced only at check-in. Any exception shows error_common_select_file.
     */
    private void handleImage(Uri pickedImage, boolean isPickGallery) {
        try {
            String realPath = pickedImage.getPath();
            if (isPickGallery) {
                realPath = RealPathUtil.getPath(getContext(), pickedImage);
            }
            File file = CommonUtils.from(getActivity(), pickedImage);
            if (!file.exists()) {
                showMessage(R.string.error_common_select_file, 2);
                return;
            }
            String fileName = file.getName();
            attachFileModel = new AttachFileModel();
            attachFileModel.setUri(pickedImage);
            attachFileModel.setFileName(fileName);
            etImage.setText(fileName);
        } catch (Exception e) {
            e.printStackTrace();
            showMessage(R.string.error_common_select_file, 2);
        }
    }

    @Override
    public void onCheckInBOO1(CheckInBOO1Response checkInBOO1Response) {
        // The BOO1 reply signals success with code 0, unlike checkin's code 1. On success the form
        // is reset.
        if (checkInBOO1Response != null && checkInBOO1Response.code == 0) {
            showSuccessDialog(getString(R.string.create_boo1_success, plateNumber));
            clearData(true, false);
        } else {
            // A null response is reported as a failure.
            showMessage(checkInBOO1Response != null ? checkInBOO1Response.messages : getString(R.string.err_treotienthatbai), 2);
        }
    }

    /**
     * Lane choices per side. onGetLaneByStation appends to them, so they are cleared before each
     * new lane request and by clearData(true, ...) to avoid duplicates.
     */
    private final ArrayList<DialogListModel> landListIn = new ArrayList<>();
    private final ArrayList<DialogListModel> landListOut = new ArrayList<>();

    /**
     * Turns lanes into dialog items of id, name and code. Entry lanes then try session
     * preselection. A null model or an empty lane list changes nothing.
     */
    @Override
    public void onGetLaneByStation(StationDetailModel stationDetailModel, int in_or_out_type) {
        if (stationDetailModel == null) {
            return;
        }
        if (stationDetailModel.laneList != null && !stationDetailModel.laneList.isEmpty()) {
            if (in_or_out_type == STATION_IN) {
                for (LaneModel laneModel : stationDetailModel.laneList) {
                    landListIn.add(new DialogListModel(laneModel.id + "", laneModel.name, laneModel.code));
                }
                displaySessionLane();
            } else {
                for (LaneModel laneModel : stationDetailModel.laneList) {
                    landListOut.add(new DialogListModel(laneModel.id + "", laneModel.name, laneModel.code));
                }
            }
        }
    }

    /**
     * Preselects the entry lane whose code equals the session's laneIn. A match fills the field,
     * sets laneCodeInSelected and hides img_lane_in. edtLaneInClick then ignores taps, so the
     * session lane cannot be changed. Without a match or a session, the lane stays selectable.
     */
    private void displaySessionLane() {
        if (stationSessionModel == null || stationSessionModel.data == null || stationSessionModel.data.session == null)
            return;
        if (landListIn == null) return;
        for (int i = 0; i < landListIn.size(); i++) {
            if (landListIn.get(i).code.equals(stationSessionModel.data.session.laneIn)) {
                edt_lane_in.setText(landListIn.get(i).name);
                laneCodeInSelected = landListIn.get(i);
                break;
            }
        }
        if (edt_lane_in.getText().toString().trim().length() == 0) {
            til_lane_in.setDefaultHintTextColor(ColorStateList.valueOf(getResources().getColor(R.color.gray_666666)));
            img_lane_in.setVisibility(View.VISIBLE);
        } else {
            til_lane_in.setDefaultHintTextColor(ColorStateList.valueOf(getResources().getColor(R.color.gray_A8A8A8)));
            img_lane_in.setVisibility(View.GONE);
        }
    }

    /**
     * Selected lanes. Their code is parsed or sent as the lane id, so they must be set before
     * checking the fee or continuing.
     */
    DialogListModel laneCodeInSelected;
    DialogListModel laneCodeOutSelected;

    @OnClick(R.id.edt_lane_in)
    public void edtLaneInClick() {
        // The hidden icon marks a lane fixed by the session, so the click does nothing.
        if (img_lane_in.getVisibility() != View.VISIBLE) {
            return;
        }

        if (stationInIdSelected == null) {
            showMessage(R.string.station_in_err, 2);
            return;
        }
        displayLane(landListIn, edt_lane_in);
    }

    @OnClick(R.id.edt_lane_out)
    public void edtLaneOutClick() {
        // The exit lane has no session lock. It needs only a chosen exit station.
        if (stationOutSelected == null) {
            showMessage(R.string.station_out_err, 2);
            return;
        }
        displayLane(landListOut, edt_lane_out);
    }

    private void displayLane(ArrayList<DialogListModel> data, TextInputEditText et) {
        DialogList dialogList = new DialogList();
        dialogList.show(getActivity(), data, getString(R.string.lane_type), "", new DialogList.OnResultOK() {
            @Override
            public void getData(DialogListModel m) {
                // Picking a lane keeps the stations but drops the fee result, so the fee must be
                // checked again before continuing.
                clearData(false, true);
                et.setText(m.name);
                if (et == edt_lane_in) {
                    laneCodeInSelected = m;
                } else {
                    laneCodeOutSelected = m;
                }
            }
        });
    }

    @OnClick(R.id.img_eye_viettel_pay)
    public void clickShowBalanceViettelPay() {
        // Checks the balance behind etBalanceViettelPay for the current fee. It needs a found
        // vehicle and a charge result with resultCode 0, and passes that price. The field is
        // cleared first so a failed call leaves no old text.
        etBalanceViettelPay.setText("");
        if (etBsx.getText().toString().trim().length() == 0 || vehicleResult == null) {
            showMessage(R.string.err_chuanhappt, 2);
            return;
        }
        if (viewFeeModel == null || viewFeeModel.data == null) {
            showMessage(R.string.err_not_get_balance, 2);
            return;
        }
        if (viewFeeModel.data.resultCode != 0) {
            showMessage(R.string.err_get_balance, 2);
            return;
        }
        presenter.getBalanceViettelPay(plateNumber, plateTypeSelected.code, viewFeeModel.data.price);
    }

    @Override
    public void getBalanceViettelPaySuccess(ResponseModel<BalanceViettelPayResponse> body) {

        // The verdict is shown only when mess code is 1 with data and the stored charge result has
        // resultCode 0. A balanceStatus of 1 reads as success. Other codes show the server
        // description in the error colour.
        if (body.mess != null) {
            if (body.mess.code == 1 && body.singleData != null) {
                if (viewFeeModel == null || viewFeeModel.data == null) {
                    etBalanceViettelPay.setText(getString(R.string.err_get_balance));
                    etBalanceViettelPay.setTextColor(getResources().getColor(R.color.errorColor));
                    return;
                } else if (viewFeeModel.data.resultCode == 0) {
                    if (body.singleData.balanceStatus != null && body.singleData.balanceStatus == 1) {
                        etBalanceViettelPay.setText(getString(R.string.balance_viettel_pay_success));
                        etBalanceViettelPay.setTextColor(getResources().getColor(R.color.successColor));
                    } else {
                        etBalanceViettelPay.setText(getString(R.string.balance_viettel_pay_error));
                        etBalanceViettelPay.setTextColor(getResources().getColor(R.color.errorColor));
                    }
                } else {
                    etBalanceViettelPay.setText(getString(R.string.err_get_balance));
                    etBalanceViettelPay.setTextColor(getResources().getColor(R.color.errorColor));
                }
            } else {
                etBalanceViettelPay.setText(body.mess.description);
                etBalanceViettelPay.setTextColor(getResources().getColor(R.color.errorColor));
            }
        }
    }

    @Override
    public void onGetGroupTypeSuccess(Integer data) {
        // Only stores the group id. ClickContinueBOO1 reads it for open-station BOO1 check-ins of
        // vehicle types other than 31 and 41.
        vehicleGroupId = data;
    }

    @Override
    public void getStationInByStationOutCloseSuccess(boolean isShowPoup, FilterModel o, TextInputEditText et) {
        if (o != null && o.data != null) {
            stationInCloseList = o.data.listData;
        }
        if (stationInCloseList == null) {
            stationInCloseList = new ArrayList<>();
        }
        ArrayList<DialogListModel> data = new ArrayList<>();
        if ("0".equals(stationType.id)) {
            int n = stationInCloseList.size();
            for (int i = 0; i < n; i++) {
                DialogListModel dt = new DialogListModel(stationInCloseList.get(i).id, stationInCloseList.get(i).name);
                dt.station_input_id = stationInCloseList.get(i).station_input_id;
                dt.station_output_id = stationInCloseList.get(i).station_output_id;
                data.add(dt);
            }
        }
        if (isShowPoup) {
            displayStation(data, et);
        }
    }

    @Override
    public void checkLinkViettelPaySuccess(ContractPaymentModel balanceViettelPayModel) {
        // A null model, a code other than 1 or null data shows not_link_viettel_pay in the error
        // colour. Otherwise a methodRechargeCode of "MB", in any case, picks link_viettel_money,
        // and other codes pick link_mobile_money.
        if (balanceViettelPayModel == null || balanceViettelPayModel.mess.code != 1 || balanceViettelPayModel.data == null) {
            etBalanceViettelPay.setText(getString(R.string.not_link_viettel_pay));
            etBalanceViettelPay.setTextColor(getResources().getColor(R.color.errorColor));
        } else {
            etBalanceViettelPay.setTextColor(getResources().getColor(R.color.successColor));
            if ("MB".equalsIgnoreCase(balanceViettelPayModel.data.methodRechargeCode)) {
                etBalanceViettelPay.setText(getString(R.string.link_viettel_money));
            } else {
                etBalanceViettelPay.setText(getString(R.string.link_mobile_money));
            }
        }
    }
}
