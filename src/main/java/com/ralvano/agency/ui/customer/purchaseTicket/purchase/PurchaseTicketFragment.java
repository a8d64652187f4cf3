/*
 * Drives the screen where a customer buys monthly or quarterly tickets for one or more vehicles at
 * a chosen station or stage, either adding them to a cart stored through the presenter's addSqlite
 * or paying for them. Vehicle choice, station choice, plan type, period and the auto-renew box are
 * held in fields and widgets. Each change recomputes the period shown in txtDateFrom and txtDateTo
 * through setmTimeMonthUp and then asks the presenter for fees through getFee; the answer arrives
 * in onFreeTicket and sets totalFee. actionTicket validates that state and builds TicketModel
 * objects with getListTicket, then stores them or runs perchaseListTicket's balance, date and OTP
 * checks before the purchase request is sent.
 */
package com.ralvano.agency.ui.customer.purchaseTicket.purchase;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.ralvano.agency.GlobalApp;
import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseActivity;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.base.MessModel;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.data.prefs.AppPreferencesHelper;
import com.ralvano.agency.ui.customer.model.balanceModel.ResponseBalance;
import com.ralvano.agency.ui.customer.model.getFeeModel.FeeTicket;
import com.ralvano.agency.ui.customer.model.getFeeModel.ResponseFeeTicket;
import com.ralvano.agency.ui.customer.model.managerCustomer.SearchContractModel;
import com.ralvano.agency.ui.customer.model.purchaseTicketModel.GetFeeTicketRequest;
import com.ralvano.agency.ui.customer.model.purchaseTicketModel.MonthModel;
import com.ralvano.agency.ui.customer.model.purchaseTicketModel.ObjectBodyPurchaseTicket;
import com.ralvano.agency.ui.customer.model.purchaseTicketModel.ResponsePerchaseTicket;
import com.ralvano.agency.ui.customer.model.purchaseTicketModel.TicketModel;
import com.ralvano.agency.ui.customer.model.stationStageModel.SearchStationStageModel;
import com.ralvano.agency.ui.customer.model.vehicleListsApi.VehicleSearchModel;
import com.ralvano.agency.ui.customer.purchaseTicket.cart.CartFragment;
import com.ralvano.agency.ui.customer.purchaseTicket.other.DatabaseHandler;
import com.ralvano.agency.ui.customer.purchaseTicket.stationStage.StationStageFragment;
import com.ralvano.agency.ui.customer.purchaseTicket.vehicleList.SearchVehicleFragment;
import com.ralvano.agency.ui.customer.purchaseTicket.vehicleList.SearchVehicleView;
import com.ralvano.agency.ui.customer.purchaseTicket.widget.DCommonDialog;
import com.ralvano.agency.ui.customer.purchaseTicket.widget.DRechargeDialog;
import com.ralvano.agency.ui.customer.purchaseTicket.widget.DVerifyPerchaseDialog;
import com.ralvano.agency.ui.customer.purchaseTicket.widget.NestedScrollViewOverScrollDecorAdapter;
import com.ralvano.agency.ui.customer.rechargeMoney.RechargeMain;
import com.ralvano.agency.ui.login.model.AccessTokenModel;
import com.ralvano.agency.ui.login.model.TokenModel;
import com.ralvano.agency.ui.vehicleInfo.VehicleTypeResponse;
import com.ralvano.agency.util.AppConstants;
import com.ralvano.agency.util.AppDateUtils;
import com.ralvano.agency.util.CommonUtils;
import com.ralvano.agency.util.FormatTextMoneyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import kotlin.Triple;

import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Class: mua vé trong tháng
 */

public class PurchaseTicketFragment extends BaseFragment implements SearchVehicleView, PurchaseTicketView, AdapterView.OnItemSelectedListener, StationStageFragment.ItemClickinterface, SearchVehicleFragment.DoneClick, CartFragment.DeleteTicket {
    /**
     * Charge method ids, compared against the value a station or stage returns from
     * getMethodChargeId. NORMAL gives calendar-aligned periods chosen from spinners; BLOCK gives a
     * rolling period that starts on a picked day.
     */
    public static final int CHARGE_METHOD_NORMAL = 1;
    public static final int CHARGE_METHOD_BLOCK = 2;
    /**
     * Plan type ids sent as servicePlanTypeId in each fee request and stored on every TicketModel;
     * the month and quarter radio buttons switch between them.
     */
    public static final int TICKET_MONTH = 4;
    public static final int TICKET_QUAETER = 5;

    @BindView(R.id.imgCart)
    ImageView imgCart;

    @BindView(R.id.txtBalance)
    TextView txtBalance;

    @BindView(R.id.header_txt_date_from)
    TextView header_txt_date_from;

    @BindView(R.id.tv_toolbar)
    TextView txtTitleToolbar;

    @BindView(R.id.layout_date_from)
    RelativeLayout layout_date_from;

    @BindView(R.id.btnTicketBuy)
    Button btnTicketBuy;

    @BindView(R.id.btnCart)
    Button btnCart;

    @BindView(R.id.imgDotCart)
    CircleImageView imgDotCart;

    @BindView(R.id.tv_number)
    TextView tv_number;

    @BindView(R.id.llTicket)
    LinearLayout llTicket;

    @BindView(R.id.checkbox_auto_extension)
    CheckBox checkbox_auto_extension;

    @BindView(R.id.cb_recharge_money)
    protected CheckBox cb_recharge_money;

    @BindView(R.id.spnSelectStation)
    Spinner spnSelectStation;

    @BindView(R.id.img_calender)
    ImageView img_calender;

    @BindView(R.id.spn_charge_method)
    Spinner spn_charge_method;

    @BindView(R.id.radioButtonMonth)
    RadioButton radioButtonMonth;

    @BindView(R.id.radioButtonQuarter)
    RadioButton radioButtonQuarter;

    @BindView(R.id.txtLicense)
    TextView txtLicense;

    @BindView(R.id.txtBalanceUser)
    TextView txtBalanceUser;

    @BindView(R.id.txtTotalPay)
    TextView txtTotalPay;

    /**
     * Holds part of the screen's layout; setUp inflates it after a delay and then binds the views
     * again.
     */
    @BindView(R.id.viewStub)
    protected ViewStub viewStub;

    @BindView(R.id.lnl_balance_user)
    protected LinearLayout lnl_balance_user;

    @BindView(R.id.txtDateFrom)
    TextView txtDateFrom;

    @BindView(R.id.relativeLayout3)
    RelativeLayout relativeLayout3;

    @BindView(R.id.tv_SelectStation)
    TextView tv_SelectStation;

    @BindView(R.id.llLicensePlates)
    RelativeLayout llLicensePlates;

    @BindView(R.id.fakeStatusBar)
    View fakeStatusBar;

    @BindView(R.id.txtDateTo)
    TextView txtDateTo;

    @BindView(R.id.rll_select_month_or_quater)
    RelativeLayout rll_select_month_or_quater;

    @BindView(R.id.rll_choose_month)
    RelativeLayout rll_choose_month;

    @BindView(R.id.rll_choose_quater)
    RelativeLayout rll_choose_quater;

    @BindView(R.id.spn_choose_month)
    Spinner spn_choose_month;

    @BindView(R.id.spn_choose_quater)
    Spinner spn_choose_quater;

    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    /**
     * Set in initDatas; configViews uses it only for the first expiry date it writes, and that
     * date is cleared again at the end of configViews.
     */
    protected Calendar calendar;
    /**
     * Built by showDateTicket with today as its earliest selectable date; its listener writes both
     * date fields.
     */
    protected DatePickerDialog pickDateStart;
    /**
     * Current station's charge method. It starts as NORMAL and is replaced in
     * selectItemStationStage. setmTimeMonthUp, setUpLayoutDateFrom, getFee and getListTicket all
     * read it, so it must be set before they run.
     */
    protected int CHARGE_METHOD = CHARGE_METHOD_NORMAL;
    protected PurchaseTicketFragmentImpl<PurchaseTicketView> presenterPurchaseTicketFragment;
    /**
     * thisMonth and thisDay hold today's two-digit month and day; configViews sets them and block
     * mode uses them as the default start. mStartTimeMonth is a dd/MM/yyyy string: first today's
     * date, then, once the month spinner reports a selection, the first day of the chosen month.
     */
    protected String thisMonth = "", thisDay = "", mStartTimeQuarter, mEndTimeQuarter, mStartTimeMonth, mEndTimeMonth;
    /**
     * Plan type chosen by the radio buttons. The radio listeners set it; setmTimeMonthUp,
     * getListTicket and the date picker's listener read it.
     */
    protected int servicePlanTypeId = TICKET_MONTH;
    /**
     * A label from getQuarter such as 'Q3 2025'. The first two characters name the quarter and the
     * text from index 3 is the year, which is how setmTimeMonthUp parses it.
     */
    protected String quater_select = "";
    /**
     * Chosen entry of the month spinner. Its month field is a zero-padded two-digit string, which
     * keeps the dd/MM/yyyy strings built from it at fixed positions.
     */
    protected MonthModel month_select;
    protected String station = "";
    /**
     * Vehicles the user picked. clickDoneVehicle replaces the whole list with the one parsed from
     * the DATA_LICENSE_CHECKED preference, and the parse can yield null, which is why getFee and
     * getListTicket test for null.
     */
    protected ArrayList<VehicleSearchModel> listLicenseChecked = new ArrayList<>();
    /**
     * Fee entries from the latest fee response, set by calculateMonney. getListTicket prices
     * tickets from it and actionTicket reads the per-entry messages.
     */
    protected List<FeeTicket> mFeeTicketsList = new ArrayList<>();
    /**
     * Chosen station or stage; while it is null, getFee sends nothing and getListTicket returns an
     * empty list.
     */
    protected SearchStationStageModel stationStageSelect = null;
    /**
     * Sum of fees for the selected vehicles. It is rebuilt on every fee response and passed to
     * perchaseListTicket as the payment amount.
     */
    protected int totalFee = 0;
    /**
     * mBalance is the contract balance from onBalanceInfo and mBalanceUser the balance from
     * onBalanceUserInfo. perchaseListTicket compares totalFee with one of them, chosen by the
     * recharge checkbox.
     */
    protected long mBalance = 0, mBalanceUser = 0;
    public SearchContractModel searchContractModel;
    public String customerId = "", contractsID = "", contractsNo = "";
    /**
     * Action codes passed to actionTicket: ACTION_TYPE_CART adds the tickets to the cart and
     * ACTION_TYPE_PERCHASE starts a purchase.
     */
    public final int ACTION_TYPE_CART = 1;
    public final int ACTION_TYPE_PERCHASE = 2;
    public AppPreferencesHelper mAppPreferencesHelper;
    public List<VehicleTypeResponse> listPlateType;
    /**
     * Start date picked from the calendar in block mode; null makes block mode start from today.
     * Normal mode resets it to null.
     */
    public String newDate = null;
    // Nhóm PTVT xe đăng ký
    protected ArrayList<String> vehicleGroupIdArr = new ArrayList<>();
    /**
     * Static, so every instance shares it. onFreeTicket sets it from the fee response's
     * duplicate-vehicle field and clears it when a response has no plan list.
     */
    public static String plateNumberDuplicate = null;

    // Không tồn tại fee cho mức giá theo tháng
    public ArrayList<Triple<Integer, String, String>> vehicleIdNotFee = new ArrayList<>();

    /**
     * Stores the contract under the key that initDatas reads back.
     */
    public static PurchaseTicketFragment newInstance(SearchContractModel searchContractModel) {
        PurchaseTicketFragment fragment = new PurchaseTicketFragment();
        Bundle args = new Bundle();
        args.putSerializable("CONTRACT_MODEL_SELECT", searchContractModel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows a loader, then after 350 ms inflates the stub and binds the views again now that the
     * stub's content exists. initDatas runs before configViews, which writes to those views. Any
     * exception in that block is printed and only the loader is hidden.
     */
    @Override
    protected void setUp(View view) {
        initStatusBar(false);
        setToolBar(getResources().getString(R.string.buy_ticket_title), R.color.orange_F37F36, false);
        setBackToolBar(true);
        showLoading();

        new Handler().postDelayed(() -> {
            try {
                hideLoading();
                viewStub.inflate();
                setUnBinder(ButterKnife.bind(PurchaseTicketFragment.this, getView()));
                initDatas();
                configViews();
            } catch (Exception ex) {
                hideLoading();
                ex.printStackTrace();
            }
        }, 350);
    }

    /**
     * Creates the presenter and attaches this fragment as its view before returning the layout;
     * onDestroyView detaches it before the parent teardown.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.frm_purchase_ticket, container, false);
        presenterPurchaseTicketFragment = new PurchaseTicketFragmentImpl<>(new AppDataManager(GlobalApp.getAppContext()));
        setUnBinder(ButterKnife.bind(this, parentView));
        presenterPurchaseTicketFragment.onAttach(this);
        return parentView;
    }

    @Override
    public void onDestroyView() {
        presenterPurchaseTicketFragment.onDetach();
        super.onDestroyView();
    }

    /**
     * Clears the DATA_LICENSE_CHECKED preference that clickDoneVehicle reads, so a selection left
     * from an earlier visit is not picked up. Plate types are loaded once here into listPlateType.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        mAppPreferencesHelper = new AppPreferencesHelper(getContext());
        listPlateType = new AppDataManager(getContext()).getPlateTypes();
        mAppPreferencesHelper.saveString("DATA_LICENSE_CHECKED", "");
        super.onCreate(savedInstanceState);
    }

    /**
     * Starts each visit by asking the presenter to remove every cart ticket and then reload the
     * cart list. Contract ids are copied from the arguments as strings and stay empty when no
     * contract was passed.
     */
    protected void initDatas() {
        calendar = Calendar.getInstance();
        listLicenseChecked = new ArrayList<>();
        presenterPurchaseTicketFragment.removeAllTicket(getContext());
        presenterPurchaseTicketFragment.getAllTicket(getContext());

        if (getArguments() != null)
            searchContractModel = (SearchContractModel) getArguments().getSerializable("CONTRACT_MODEL_SELECT");

        if (searchContractModel != null) {
            customerId = searchContractModel.getCustId() + "";
            contractsID = searchContractModel.getContractId() + "";
            contractsNo = searchContractModel.getContractNo() + "";
        }

        TokenModel tokenModel = presenterPurchaseTicketFragment.getDataManager().getTokenModel();
        AccessTokenModel accessTokenModel = null;
        if (tokenModel != null) {
            accessTokenModel = tokenModel.accessTokenModel;
        }
        // Starts the presenter's initial loading for this customer and contract, keyed by the
        // logged-in user's preferred username from the stored token.
        presenterPurchaseTicketFragment.getData(customerId, contractsID, 0, 30, accessTokenModel.preferred_username);
    }

    /**
     * Wires up all the pickers. The order matters: the month radio listener reads month_select and
     * mStartTimeMonth, so both are set before radioButtonMonth is checked.
     */
    protected void configViews() {
        imgCart.setVisibility(View.VISIBLE);
        // showDateTicket fills txtDateFrom with the date five minutes from now; both date fields
        // are cleared again at the end of this method.
        showDateTicket(getContext(), txtDateFrom);
        txtDateTo.setText(AppDateUtils.dateExpiredMonth(calendar));
        // Creating the decorator is what attaches the vertical bounce effect to nestedScrollView;
        // the reference is not kept.
        final VerticalOverScrollBounceEffectDecorator bounceNestedScrollView = new VerticalOverScrollBounceEffectDecorator(new NestedScrollViewOverScrollDecorAdapter(nestedScrollView));

        // Position 0 is the normal method and position 1 the block method; selectItemStationStage
        // selects by these positions. The spinner only displays the station's method, so it stays
        // disabled and stays hidden until a station is chosen.
        ArrayList<String> listOption = new ArrayList<>();
        listOption.add(getResources().getString(R.string.charge_method_normal));
        listOption.add(getResources().getString(R.string.charge_method_block));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.list_station_item_selected_disable, listOption);
        adapter.setDropDownViewResource(R.layout.list_station_item_choice);
        spn_charge_method.setAdapter(adapter);
        spn_charge_method.setEnabled(false);
        spn_charge_method.setVisibility(View.INVISIBLE);

        spnSelectStation.setEnabled(false);
        // Today's date is split into two-digit month and day strings and a dd/MM/yyyy start. For
        // example, 15/06/2025 gives thisMonth '06', thisDay '15' and mStartTimeMonth '15/06/2025'.
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat monthDate = new SimpleDateFormat("MM");
        SimpleDateFormat dayDate = new SimpleDateFormat("dd");
        Date now = new Date();
        thisMonth = monthDate.format(now);
        thisDay = dayDate.format(now);
        mStartTimeMonth = sdfDate.format(now);

        // The two radio buttons uncheck each other by hand. Checking one sets the plan type and
        // shows the matching picker, but only in normal mode. It then recomputes the period and
        // refreshes the fee.
        radioButtonMonth.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                radioButtonQuarter.setChecked(false);
                servicePlanTypeId = TICKET_MONTH;
                if (CHARGE_METHOD == CHARGE_METHOD_NORMAL) {
                    rll_select_month_or_quater.setVisibility(View.VISIBLE);
                    rll_choose_month.setVisibility(View.VISIBLE);
                    rll_choose_quater.setVisibility(View.GONE);
                }
                setmTimeMonthUp();
                getFee();
            }
        });

        radioButtonQuarter.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                radioButtonMonth.setChecked(false);
                servicePlanTypeId = TICKET_QUAETER;
                if (CHARGE_METHOD == CHARGE_METHOD_NORMAL) {
                    rll_select_month_or_quater.setVisibility(View.VISIBLE);
                    rll_choose_month.setVisibility(View.GONE);
                    rll_choose_quater.setVisibility(View.VISIBLE);
                }
                setmTimeMonthUp();
                getFee();
            }
        });

        // The auto-renew flag is sent in each fee request, so toggling it only refetches the fee;
        // the period does not change.
        checkbox_auto_extension.setOnCheckedChangeListener((compoundButton, b) -> {
            getFee();
        });

        // Twelve months starting with the current one. month_select is set to the first entry
        // before the radio is checked below, because the radio's listener reads it.
        MonthModel[] listMonth = getLisMonth();
        SpinMonthAdapter monthAdapter = new SpinMonthAdapter(getContext(), R.layout.list_station_item_selected, listMonth);
        monthAdapter.setDropDownViewResource(R.layout.list_station_item_choice);
        spn_choose_month.setAdapter(monthAdapter);
        spn_choose_month.setSelection(0);
        month_select = listMonth[0];
        // Checking the month radio fires its listener, which sets servicePlanTypeId and the layout
        // visibility and reads month_select; no station has been chosen, so getFee sends nothing.
        radioButtonMonth.setChecked(true);
        // Each pick recomputes the start, the period and the fee, in that order.
        spn_choose_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                month_select = listMonth[i];
                // substring(5, 6) copies the '/' from the previous value, which sits at index 5
                // because months are two digits. Choosing July 2025 after '15/06/2025' gives
                // '01/07/2025', and setmTimeMonthUp then sets the end to '31/07/2025'.
                mStartTimeMonth = "01/" + month_select.month + mStartTimeMonth.substring(5, 6) + month_select.year;
                txtDateFrom.setText(mStartTimeMonth);
                setmTimeMonthUp();
                getFee();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Four quarter labels starting with the current one; in May 2025 the list is Q2 2025, Q3
        // 2025, Q4 2025, Q1 2026.
        ArrayList<String> listQuarter = getQuarter();
        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(getContext(), R.layout.list_station_item_selected, listQuarter);
        adapter3.setDropDownViewResource(R.layout.list_station_item_choice);
        spn_choose_quater.setAdapter(adapter3);
        spn_choose_quater.setSelection(0);
        quater_select = listQuarter.get(0);
        // quater_select is updated before setmTimeMonthUp runs, since that method parses it for
        // the quarter and the year.
        spn_choose_quater.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                quater_select = listQuarter.get(i);
                setmTimeMonthUp();
                getFee();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Blanks both dates, which showDateTicket and the month radio listener wrote above, so
        // nothing shows until a station is chosen. While txtDateFrom is empty, actionTicket stops
        // with a prompt.
        txtDateFrom.setText("");
        txtDateTo.setText("");
    }

    @OnClick({R.id.btnTicketBuy, R.id.llLicensePlates, R.id.tv_SelectStation, R.id.btnCart, R.id.imgCart})
    @Optional
    public void ClickView(View mView) {
        switch (mView.getId()) {
            case R.id.btnTicketBuy:
                actionTicket(ACTION_TYPE_PERCHASE);
                break;
            case R.id.btnCart:
                actionTicket(ACTION_TYPE_CART);
                break;
            case R.id.imgCart:
                CartFragment mCartFragment = CartFragment.newInstance(searchContractModel);
                mCartFragment.setActionDeleteTicket(PurchaseTicketFragment.this);
                gotoFragment("SCREEN_CART", mCartFragment);
                break;
            case R.id.llLicensePlates:
                SearchVehicleFragment searchVehicleFragment = SearchVehicleFragment.newInstance(listLicenseChecked, searchContractModel);
                searchVehicleFragment.setActionClick(PurchaseTicketFragment.this);
                gotoFragment("SCREEN_SEARCH_VEHICLE", searchVehicleFragment);
                break;
            case R.id.tv_SelectStation:
                StationStageFragment mStationStageFragment = StationStageFragment.newInstance();
                mStationStageFragment.setActionClick(this);
                gotoFragment("SCREEN_SEARCH_STATION_STAGE", mStationStageFragment);
                break;
        }
    }

    /**
     * Builds twelve MonthModel entries from the current month onward, wrapping to January and
     * moving to the next year after December. Starting in November 2025, the entries are 11/2025,
     * 12/2025, 01/2026 and so on up to 10/2026.
     */
    private MonthModel[] getLisMonth() {
        MonthModel[] arrMonth = new MonthModel[12];
        DateFormat dateFormat = new SimpleDateFormat("MM");
        Date date = new Date();
        String month = "";
        int year = 0;
        try {
            month = dateFormat.format(date);
            year = Calendar.getInstance().get(Calendar.YEAR);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        int monthInt = Integer.parseInt(month);
        for (int i = 0; i < 12; i++) {
            MonthModel monthModel = new MonthModel(getContext(), month, year);
            arrMonth[i] = monthModel;
            monthInt++;
            if (monthInt > 12) {
                monthInt = 1;
                year++;
            }
            // Zero-padding keeps every month two characters long, which the fixed substring
            // positions in configViews and setmTimeMonthUp rely on.
            if (monthInt < 10) month = "0" + monthInt;
            else
                month = monthInt + "";
        }
        return arrMonth;
    }

    /**
     * Lists the current quarter and the next three; the year moves on once the list passes Q4.
     */
    private ArrayList<String> getQuarter() {
        ArrayList<String> mStrings = new ArrayList<>();
        String thisQuarter, quarter2, quarter3, quarter4;

        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 0 to 2 is January to March, that is, Q1.
        int month = c.get(Calendar.MONTH);
        if (month >= 0 && month <= 2) {
            thisQuarter = "Q1 " + c.get(Calendar.YEAR);
            quarter2 = "Q2 " + c.get(Calendar.YEAR);
            quarter3 = "Q3 " + c.get(Calendar.YEAR);
            quarter4 = "Q4 " + c.get(Calendar.YEAR);
        } else if (month >= 3 && month <= 5) {
            thisQuarter = "Q2 " + c.get(Calendar.YEAR);
            quarter2 = "Q3 " + c.get(Calendar.YEAR);
            quarter3 = "Q4 " + c.get(Calendar.YEAR);
            quarter4 = "Q1 " + (c.get(Calendar.YEAR) + 1);
        } else if (month >= 6 && month <= 8) {
            thisQuarter = "Q3 " + c.get(Calendar.YEAR);
            quarter2 = "Q4 " + c.get(Calendar.YEAR);
            quarter3 = "Q1 " + (c.get(Calendar.YEAR) + 1);
            quarter4 = "Q2 " + (c.get(Calendar.YEAR) + 1);
        } else {
            thisQuarter = "Q4 " + c.get(Calendar.YEAR);
            quarter2 = "Q1 " + (c.get(Calendar.YEAR) + 1);
            quarter3 = "Q2 " + (c.get(Calendar.YEAR) + 1);
            quarter4 = "Q3 " + (c.get(Calendar.YEAR) + 1);
        }
        mStrings.add(thisQuarter);
        mStrings.add(quarter2);
        mStrings.add(quarter3);
        mStrings.add(quarter4);
        return mStrings;
    }

    /**
     * Asks the presenter to reload the stored cart tickets; clickDoneVehicle calls this after
     * every vehicle change.
     */
    @Override
    public void finishSqlite() {
        presenterPurchaseTicketFragment.getAllTicket(getContext());
    }

    /**
     * Shows the dot and the count when the cart has tickets, and hides both when the list is
     * empty.
     */
    @Override
    public void showAllTicket(List<TicketModel> listTicket) {
        if (listTicket.size() > 0) {
            imgDotCart.setVisibility(View.VISIBLE);
            tv_number.setVisibility(View.VISIBLE);
            tv_number.setText(listTicket.size() + "");
        } else {
            imgDotCart.setVisibility(View.GONE);
            tv_number.setVisibility(View.GONE);
        }
    }

    /**
     * In normal mode the start date is fixed by the pickers, so the field loses its click listener
     * and is greyed out. In block mode, tapping the field opens a calendar seeded with the current
     * field text and today's date.
     */
    private void setUpLayoutDateFrom() {
        switch (CHARGE_METHOD) {
            case CHARGE_METHOD_NORMAL:
                layout_date_from.setOnClickListener(null);
                txtDateFrom.setTextColor(getResources().getColor(R.color.gray_D8D8D8));
                header_txt_date_from.setTextColor(getResources().getColor(R.color.gray_D8D8D8));
                img_calender.setColorFilter(ContextCompat.getColor(getContext(), R.color.gray_D8D8D8));
                break;
            case CHARGE_METHOD_BLOCK:
                layout_date_from.setOnClickListener((view) -> {
                    // This local formatter hides the thisDay field of the same name inside the
                    // listener.
                    SimpleDateFormat thisDay = new SimpleDateFormat("dd/MM/yyyy");
                    Date now = new Date();
                    String day = thisDay.format(now);
                    AppDateUtils.showCalendarDialog(getContext(), txtDateFrom.getText().toString(), str -> {
                        // A picked date is kept in newDate so setmTimeMonthUp keeps it instead of
                        // falling back to today. An empty result clears both dates, which makes
                        // actionTicket ask for a start date.
                        if (str != null && str.length() > 0) {
                            newDate = str;
                            txtDateFrom.setText(str);
                            setmTimeMonthUp();
                            getFee();
                        } else {
                            txtDateFrom.setText("");
                            txtDateTo.setText("");
                        }
                    }, AppDateUtils.stringToDate(day, "dd/MM/yyyy"), null);
                });
                txtDateFrom.setTextColor(getResources().getColor(R.color.black_212121));
                header_txt_date_from.setTextColor(getResources().getColor(R.color.gray_888888));
                img_calender.setColorFilter(ContextCompat.getColor(getContext(), R.color.gray_888888));
                break;
        }
    }

    /**
     * Writes the period for the current charge method and plan type into txtDateFrom and
     * txtDateTo. getFee and getListTicket read the dates from those fields, so this must run
     * before them after any change.
     */
    public void setmTimeMonthUp() {
        switch (CHARGE_METHOD) {
            case CHARGE_METHOD_NORMAL:
                // Normal mode discards any block-mode pick, so switching back to block mode starts
                // from today again.
                newDate = null;
                switch (servicePlanTypeId) {
                    case TICKET_MONTH:
                        // The month ends on the last day of the chosen month, with the year taken
                        // from mStartTimeMonth. For '01/02/2028' the maximum day is 29, giving
                        // '29/02/2028'.
                        Calendar calendarStart = Calendar.getInstance();
                        calendarStart.set(Integer.parseInt(mStartTimeMonth.substring(6)), Integer.parseInt(month_select.month) - 1, 1);
                        int day = calendarStart.getActualMaximum(Calendar.DAY_OF_MONTH);
                        mEndTimeMonth = day + mStartTimeMonth.substring(2);
                        txtDateFrom.setText(mStartTimeMonth);
                        txtDateTo.setText(mEndTimeMonth);
                        break;
                    case TICKET_QUAETER:
                        int monthStart = 0, monthFinish = 0;
                        // The two-letter prefix picks the first and last month, and the year comes
                        // after index 3, so 'Q3 2025' starts on 01/07/2025.
                        String mQuarterStart = quater_select.substring(0, 2);
                        switch (mQuarterStart) {
                            case "Q1":
                                monthStart = 1;
                                monthFinish = 3;
                                break;
                            case "Q2":
                                monthStart = 4;
                                monthFinish = 6;
                                break;
                            case "Q3":
                                monthStart = 7;
                                monthFinish = 9;
                                break;
                            case "Q4":
                                monthStart = 10;
                                monthFinish = 12;
                                break;
                        }
                        // Quarters always start on day 1.
                        int thisDayInt = Integer.parseInt("01");
                        SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy");
                        Calendar calendarSelectStart = Calendar.getInstance();
                        calendarSelectStart.set((Integer.parseInt(quater_select.substring(3))), monthStart - 1, thisDayInt);
                        mStartTimeQuarter = sdfDate.format(calendarSelectStart.getTime());
                        txtDateFrom.setText(mStartTimeQuarter);
                        Calendar calendarSelectFinish = Calendar.getInstance();
                        // The end date is the last day of the quarter's last month. For example,
                        // Q1 2025 gives 01/01/2025 to 31/03/2025.
                        calendarSelectFinish.set((Integer.parseInt(quater_select.substring(3))), monthFinish - 1, thisDayInt);
                        calendarSelectFinish.set(Calendar.DAY_OF_MONTH, calendarSelectFinish.getActualMaximum(Calendar.DAY_OF_MONTH));
                        mEndTimeQuarter = sdfDate.format(calendarSelectFinish.getTime());
                        txtDateTo.setText(mEndTimeQuarter);
                        break;
                }
                break;
            case CHARGE_METHOD_BLOCK:
                // Without a picked date, block mode starts on today's day and month, with the year
                // parsed from quater_select after its 'Qn ' prefix.
                if (newDate == null) {
                    int monthStartInt = Integer.parseInt(this.thisMonth);
                    int thisDayInt = Integer.parseInt(this.thisDay);

                    SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy");
                    Calendar calendarSelectStart = Calendar.getInstance();
                    calendarSelectStart.set((Integer.parseInt(quater_select.substring(3))), monthStartInt - 1, thisDayInt);
                    mStartTimeQuarter = sdfDate.format(calendarSelectStart.getTime());
                    txtDateFrom.setText(mStartTimeQuarter);
                }
                switch (servicePlanTypeId) {
                    // Block periods are rolling. A month ends 29 days after the start, 30 days
                    // inclusive, so 15/06/2025 gives 14/07/2025. If the start text cannot be
                    // parsed, the end is left unchanged.
                    case TICKET_MONTH:
                        try {
                            String dateString = txtDateFrom.getText().toString();
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                            Calendar c = Calendar.getInstance();
                            c.setTime(sdf.parse(dateString));
                            c.add(Calendar.DATE, 29);  // number of days to add
                            dateString = sdf.format(c.getTime());
                            txtDateTo.setText(dateString);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;
                    // A quarter ends 89 days after the start, 90 days inclusive, so 15/06/2025
                    // gives 12/09/2025.
                    case TICKET_QUAETER:
                        try {
                            String dateString = txtDateFrom.getText().toString();
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                            Calendar c = Calendar.getInstance();
                            c.setTime(sdf.parse(dateString));
                            c.add(Calendar.DATE, 89);  // number of days to add
                            dateString = sdf.format(c.getTime());
                            txtDateTo.setText(dateString);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Builds one fee request entry per selected vehicle and sends them all in one call. Nothing is
     * sent unless there is at least one vehicle and a station or stage, and then the total already
     * on screen stays as it was.
     */
    public void getFee() {
        GetFeeTicketRequest getFeeTicketRequest = new GetFeeTicketRequest();
        getFeeTicketRequest.servicePlanDTOList = new ArrayList<>();
        if (listLicenseChecked != null && listLicenseChecked.size() > 0 && stationStageSelect != null) {
            for (int i = 0; i < listLicenseChecked.size(); i++) {
                GetFeeTicketRequest.FeeTicketRequest feeTicketRequest = new GetFeeTicketRequest.FeeTicketRequest();
                feeTicketRequest.vehicleGroupId = listLicenseChecked.get(i).getVehicleGroupId();
                feeTicketRequest.vehicleId = listLicenseChecked.get(i).getVehicleId();
                feeTicketRequest.vehicleTypeId = listLicenseChecked.get(i).getVehicleTypeId();
                feeTicketRequest.seatNumber = listLicenseChecked.get(i).getSeatNumber();
                // The plan type is read from the radio buttons, not from the field that this local
                // hides. The dates are the displayed strings, so the period must be computed
                // first.
                String servicePlanTypeId = "";
                if (radioButtonMonth.isChecked())
                    servicePlanTypeId = TICKET_MONTH + "";
                if (radioButtonQuarter.isChecked())
                    servicePlanTypeId = TICKET_QUAETER + "";
                feeTicketRequest.servicePlanTypeId = servicePlanTypeId;
                int autoRenew = 0;
                if (checkbox_auto_extension.isChecked())
                    autoRenew = 1;
                feeTicketRequest.autoRenew = autoRenew;
                feeTicketRequest.chargeMethodId = CHARGE_METHOD;
                feeTicketRequest.plateNumber = listLicenseChecked.get(i).getPlateNumber();
                Integer stageId = null;
                Integer stationId = null;
                if (stationStageSelect.getStageId() != null)
                    stageId = stationStageSelect.getStageId();
                feeTicketRequest.stageId = stageId;
                if (stationStageSelect.getStationId() != null)
                    stationId = stationStageSelect.getStationId();
                feeTicketRequest.stationId = stationId;
                feeTicketRequest.effDate = txtDateFrom.getText().toString();
                feeTicketRequest.expDate = txtDateTo.getText().toString();
                feeTicketRequest.status = 2;
                feeTicketRequest.booCode = stationStageSelect.getBooCode();
                feeTicketRequest.stationType = stationStageSelect.getStationType();
                feeTicketRequest.quantity = 1;
                feeTicketRequest.epc = listLicenseChecked.get(i).getEpc();
                getFeeTicketRequest.servicePlanDTOList.add(feeTicketRequest);
            }
            presenterPurchaseTicketFragment.getFreeTicket(getFeeTicketRequest);
        }
    }

    /**
     * When the response has a plan list, totals it and stores the server's duplicate-vehicle
     * value. Otherwise it shows the server message and resets the fee list to empty and the total
     * to zero, so actionTicket then reports every selected vehicle as lacking a fee.
     */
    @Override
    public void onFreeTicket(ResponseFeeTicket responseFeeTicket) {
        hideLoading();
        if (responseFeeTicket.getData() != null && responseFeeTicket.getData().getListServicePlan() != null) {
            calculateMonney(responseFeeTicket.getData().getListServicePlan());
            plateNumberDuplicate = responseFeeTicket.getData().getServicePlanVehicleDuplicate();
        } else {
            showMessage(responseFeeTicket.getMess().description, 2);
            calculateMonney(new ArrayList<>());
            plateNumberDuplicate = null;
        }
    }

    /**
     * Adds each fee entry whose vehicle is among the selected ones and whose fee is set. With fees
     * v1 = 100000, v2 = none and v3 = 50000, and vehicles v1 and v2 selected, the total is 100000.
     * The inner break counts an entry once even if its vehicle is listed twice, and intValue drops
     * any fraction.
     */
    private void calculateMonney(List<FeeTicket> mFeeTicketsList) {
        totalFee = 0;
        this.mFeeTicketsList = mFeeTicketsList;
        for (FeeTicket item : mFeeTicketsList) {
            for (VehicleSearchModel vehicleSearchModel : listLicenseChecked) {
                if (Objects.equals(item.getVehicleId(), vehicleSearchModel.getVehicleId()) && item.getFee() != null) {
                    totalFee += item.getFee().intValue();
                    break;
                }
            }
        }
        txtTotalPay.setText(FormatTextMoneyUtils.convertEstimatedPrice(totalFee));
    }

    /**
     * Turns the current selection into one TicketModel per vehicle. Returns an empty list when no
     * vehicle or station is chosen or there are no fee entries. Returns null when any vehicle has
     * no fee entry with a fee set, after recording it in vehicleIdNotFee, which is cleared on each
     * call.
     */
    public List<TicketModel> getListTicket() {
        vehicleIdNotFee.clear();
        List<TicketModel> ticketModelList = new ArrayList<>();
        if (this.listLicenseChecked != null && this.listLicenseChecked.size() > 0 && stationStageSelect != null) {
            if (mFeeTicketsList != null && mFeeTicketsList.size() > 0) {
                int auto = 0;
                if (checkbox_auto_extension.isChecked())
                    auto = 1;

                for (VehicleSearchModel vehicleSearchModel : this.listLicenseChecked) {
                    TicketModel ticketModel = new TicketModel();
                    ticketModel.setPlateNumber(vehicleSearchModel.getPlateNumber());
                    ticketModel.setStationId(stationStageSelect.getStationId());
                    ticketModel.setOfferLevel(2);
                    ticketModel.setVehicleId(vehicleSearchModel.getVehicleId());
                    ticketModel.setVehiclesGroupId(vehicleSearchModel.getVehicleGroupId());
                    ticketModel.setStageId(stationStageSelect.getStageId());
                    // Times are appended to the displayed dates, giving the dd/MM/yyyy HH:mm:ss
                    // form that perchaseListTicket converts back with changeDateFormat.
                    ticketModel.setEffDate(txtDateFrom.getText().toString() + " 00:00:00");
                    ticketModel.setExpDate(txtDateTo.getText().toString() + " 23:59:59");
                    ticketModel.setQuantity(1);
                    ticketModel.setAutoRenew(auto);
                    ticketModel.setServicePlanTypeId(servicePlanTypeId);
                    ticketModel.setChargeMethodId(CHARGE_METHOD);
                    ticketModel.setBooCode(stationStageSelect.getBooCode());
                    ticketModel.setStationType(stationStageSelect.getStationType());
                    ticketModel.setVehicleTypeId(vehicleSearchModel.getVehicleTypeId());
                    ticketModel.setCargoWeight(vehicleSearchModel.getCargoWeight());
                    ticketModel.setNetWeight(vehicleSearchModel.getNetWeight());
                    ticketModel.setSeatNumber(vehicleSearchModel.getSeatNumber());
                    ticketModel.setLaneOut("");
                    ticketModel.setPlateTypeCode(vehicleSearchModel.getPlateTypeCode());
                    ticketModel.setEpc(vehicleSearchModel.getEpc());
                    ticketModel.setAddBalance(cb_recharge_money.isChecked());
                    if (CHARGE_METHOD == CHARGE_METHOD_NORMAL)
                        ticketModel.setChargeMethodName(getResources().getString(R.string.charge_method_normal));
                    else
                        ticketModel.setChargeMethodName(getResources().getString(R.string.charge_method_block));
                    ticketModel.setStationOrStageName(stationStageSelect.getName());

                    if (servicePlanTypeId == TICKET_MONTH)
                        ticketModel.setServicePlanTypeName(getString(R.string.text_ticket_month));
                    else
                        ticketModel.setServicePlanTypeName(getString(R.string.text_ticket_quarter));

                    // Price, offer code and scope come from the first fee entry for this vehicle
                    // that has a fee.
                    boolean isExit = false;
                    // Kiểm tra fee có tồn tại cho xe chưa
                    for (FeeTicket mFeeTicket : this.mFeeTicketsList) {
                        if (Objects.equals(mFeeTicket.getVehicleId(), ticketModel.getVehicleId()) && mFeeTicket.getFee() != null) {
                            isExit = true;
                            ticketModel.setPrice(mFeeTicket.getFee());
                            ticketModel.setOfferId(mFeeTicket.getOcsCode());
                            ticketModel.setScope(mFeeTicket.getScope());
                            break;
                        }
                    }
                    // A vehicle is recorded once even if it appears twice in the selection.
                    List<Triple<Integer, String, String>> contains = StreamSupport.stream(vehicleIdNotFee).filter(item -> item.getFirst().equals(ticketModel.getVehicleId())).collect(Collectors.toList());
                    if (!isExit && contains.isEmpty()) {
                        vehicleIdNotFee.add(new Triple<>(ticketModel.getVehicleId(), ticketModel.getPlateNumber(), ticketModel.getPlateTypeCode()));
                    }
                    // A missing price becomes 0, and any missing fee makes the method return null
                    // below.
                    if (ticketModel.getPrice() == null) {
                        ticketModel.setPrice(0);
                    }
                    ticketModelList.add(ticketModel);
                }
                if (vehicleIdNotFee.size() > 0) {
                    return null;
                }
            }
        }
        return ticketModelList;
    }

    /**
     * Shows a dialog naming the plate that the fee response flagged and returns true when that
     * value is non-empty; returns false otherwise.
     */
    public static boolean checkDuplicateServerTicket(BaseActivity context, String plateNumberDuplicate, List<TicketModel> modelList) {
        if (plateNumberDuplicate != null && !plateNumberDuplicate.isEmpty()) {
            DCommonDialog dialog = DCommonDialog.newInstance();
            dialog.show(context, context.getResources().getString(R.string.get_plate_number_duplicate_title)
                    , context.getResources().getString(R.string.text_car) + " " + plateNumberDuplicate + " " + context.getResources().getString(R.string.get_plate_number_duplicate));
            return true;
        }
        return false;
    }

    /**
     * Checks the new tickets against every ticket stored in the cart. A pair clashes when the
     * vehicle ids match, both share a non-null station id or a non-null stage id, and
     * AppDateUtils.CheckTimeDuplicate2 returns true for their two date ranges. Clashing plates are
     * joined with commas into one dialog and true is returned; a vehicle that clashes with two
     * cart tickets is listed twice.
     */
    public static boolean checkDuplicateCartTicket(BaseActivity context, List<TicketModel> modelList) {
        DatabaseHandler databaseHandler = new DatabaseHandler(context);
        ArrayList<TicketModel> listTicket = databaseHandler.getAllCart();
        boolean isDuplicate = false;
        String plateNumberDuplicate = "";
        for (TicketModel model1 : listTicket) {
            for (TicketModel model2 : modelList) {
                if (!model1.getVehicleId().equals(model2.getVehicleId())) {
                    continue;
                } else if ((model1.getStationId() != null && model2.getStationId() != null
                        && model1.getStationId().equals(model2.getStationId())) ||
                        (model1.getStageId() != null && model2.getStageId() != null &&
                                model1.getStageId().equals(model2.getStageId()))) {
                    if (AppDateUtils.CheckTimeDuplicate2(model1.getEffDate(), model1.getExpDate(), model2.getEffDate(), model2.getExpDate())) {
                        if (plateNumberDuplicate.length() > 0)
                            plateNumberDuplicate += ",";
                        String plateNumber = model1.getPlateNumber();
                        String plateTypeCode = model1.getPlateTypeCode();
                        // Plates that pass isPlateNumberFiveNumber and are not two words get a
                        // letter for plate type code 1, 2 or 6; other codes and other plates stay
                        // unchanged. The same rule formats plates in every message on this screen.
                        if (!TextUtils.isEmpty(plateNumber) && !CommonUtils.isPlateNumberTwoWords(plateNumber) && CommonUtils.isPlateNumberFiveNumber(plateNumber)) {
                            if ("1".equals(plateTypeCode)) {
                                // Ô tô
                                plateNumber = plateNumber + "T";
                            } else if ("2".equals(plateTypeCode)) {
                                // Mô tô
                                plateNumber = plateNumber + "X";
                            } else if ("6".equals(plateTypeCode)) {
                                // Làn ETC riêng
                                plateNumber = plateNumber + "V";
                            }
                        }
                        plateNumberDuplicate += plateNumber;
                        if (!isDuplicate)
                            isDuplicate = true;
                    }
                }
            }
        }
        if (isDuplicate) {
            DCommonDialog dialog = DCommonDialog.newInstance();
            dialog.show(context, context.getResources().getString(R.string.get_plate_number_duplicate_title)
                    , context.getResources().getString(R.string.text_car) + " " + plateNumberDuplicate + " " + context.getResources().getString(R.string.cart_duplicate));
        }
        return isDuplicate;
    }


    /**
     * Runs its checks in a fixed order and stops at the first failure with a dialog: plates
     * chosen, station chosen, start date set, no server message on any fee entry, then tickets
     * built. Only after all of them pass does it add to the cart or start the purchase.
     */
    public void actionTicket(int actionType) {
        // A label still showing its placeholder, or blank, means no vehicle is selected;
        // clickDoneVehicle sets the placeholder back when the selection is emptied.
        if (!txtLicense.getText().toString().equalsIgnoreCase(getResources().getString(R.string.text_license_plates))
                && !txtLicense.getText().toString().equalsIgnoreCase("")) {
            if (stationStageSelect == null) {
                DCommonDialog dialog = DCommonDialog.newInstance();
                dialog.show(getActivity(), getString(R.string.buyticket), getString(R.string.text_choose_station_tage));
                return;
            }
            if (txtDateFrom.getText().toString().equals("")) {
                DCommonDialog dialog = DCommonDialog.newInstance();
                dialog.show(getActivity(), getString(R.string.buyticket), getString(R.string.text_choose_day_start));
                return;
            }

            // Built before the message check because getListTicket also refills vehicleIdNotFee,
            // which the branch below reads.
            List<TicketModel> modelList = getListTicket();
            // Every non-null message from the fee entries, one per line; any message blocks both
            // actions.
            String messError = StreamSupport.stream(mFeeTicketsList)
                    .filter(item -> item.getMessage() != null)
                    .map(FeeTicket::getMessage)
                    .collect(Collectors.joining("\n"));
            if (messError != null && !messError.isEmpty()) {
                DCommonDialog dialog = DCommonDialog.newInstance();
                dialog.show(getActivity(), getContext().getResources().getString(R.string.notify), messError);
                return;
            }
            // Null means some vehicle lacks a fee, and empty means no fee entries were available.
            // With no entries at all, every selected vehicle is reported as lacking a fee.
            if (modelList == null || modelList.size() <= 0) {
                if (mFeeTicketsList.size() <= 0) {
                    vehicleIdNotFee.clear();
                    for (VehicleSearchModel item : listLicenseChecked) {
                        vehicleIdNotFee.add(new Triple<>(item.getVehicleId(), item.getPlateNumber(), item.getPlateTypeCode()));
                    }
                }
                if (vehicleIdNotFee.size() > 0) {
                    DCommonDialog dialog = DCommonDialog.newInstance();
                    List<String> plateNumberNotFee = StreamSupport.stream(vehicleIdNotFee).map(item -> {
                        String plateNumber = item.getSecond();
                        String plateTypeCode = item.getThird();
                        if (!TextUtils.isEmpty(plateNumber) && !CommonUtils.isPlateNumberTwoWords(plateNumber) && CommonUtils.isPlateNumberFiveNumber(plateNumber)) {
                            if ("1".equals(plateTypeCode)) {
                                // Ô tô
                                plateNumber = plateNumber + "T";
                            } else if ("2".equals(plateTypeCode)) {
                                // Mô tô
                                plateNumber = plateNumber + "X";
                            } else if ("6".equals(plateTypeCode)) {
                                // Làn ETC riêng
                                plateNumber = plateNumber + "V";
                            }
                        }
                        return plateNumber;
                    }).collect(Collectors.toList());
                    dialog.show(getActivity(), getContext().getResources().getString(R.string.get_fee_null_title)
                            , getContext().getResources().getString(R.string.text_car) + " " + plateNumberNotFee + " " + getContext().getResources().getString(R.string.get_fee_null));
                } else {
                    DCommonDialog dialog = DCommonDialog.newInstance();
                    dialog.show(getActivity(), getString(R.string.buyticket), getString(R.string.no_ticket));
                }
                return;
            }
            switch (actionType) {
                case ACTION_TYPE_CART:
                    if (!checkDuplicateCartTicket(getBaseActivity(), modelList)) {
                        // Each ticket gets a distinct, increasing value one millisecond apart:
                        // starting from 5000, three tickets get 5001, 5002 and 5003. When any
                        // ticket clashes with the cart, nothing is stored.
                        long oldTime = System.currentTimeMillis();
                        for (TicketModel ticketModel : modelList) {
                            oldTime = oldTime + 1L;
                            presenterPurchaseTicketFragment.addSqlite(getContext(), ticketModel, oldTime);
                        }
                        showMessage(R.string.add_to_cart_complete, 4);
                    }
                    break;
                case ACTION_TYPE_PERCHASE:
                    // Passes the recharge checkbox state, which perchaseListTicket takes as
                    // isBuyByMoneyInStation to choose both the balance it checks and the way the
                    // request is sent.
                    perchaseListTicket(getBaseActivity(), true, modelList, totalFee, mBalance, mBalanceUser, cb_recharge_money.isChecked());
                    break;
            }
        } else {
            DCommonDialog dialog = DCommonDialog.newInstance();
            dialog.show(getActivity(), getString(R.string.buyticket), getString(R.string.choose_license_plates));
        }
    }

    /**
     * Required by AdapterView.OnItemSelectedListener; the spinners in configViews use their own
     * listeners.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Returns a one-element list holding a newly constructed SearchStationStageModel, whatever
     * posRoute is.
     */
    public static ArrayList<SearchStationStageModel> dataRoad(int posRoute) {
        ArrayList<SearchStationStageModel> listFilter = new ArrayList<>();
        ArrayList<SearchStationStageModel> listRoad = new ArrayList<>();
        listRoad.add(new SearchStationStageModel());
        listFilter.addAll(listRoad);
        return listFilter;
    }

    /**
     * Writes the date five minutes from now into txtStart, so just before midnight it already
     * shows the next day: at 23:57 on 30/06/2025 it shows 01/07/2025. Also builds pickDateStart on
     * that date; picking a date writes the start and an end date from AppDateUtils for the current
     * plan type.
     */
    public void showDateTicket(Context context, TextView txtStart) {
        DateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        final Calendar newCalendar = Calendar.getInstance();

        // five minutes ahead of now
        long tParts = newCalendar.getTimeInMillis() + 300000L;
        newCalendar.setTimeInMillis(tParts);

        txtStart.setText(dateFormatter.format(newCalendar.getTime()));
        pickDateStart = new DatePickerDialog(context, (view, year, monthOfYear, dayOfMonth) -> {
            // Handles the callback only while the picker's view is on screen.
            if (view.isShown()) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                txtStart.setText(dateFormatter.format(newDate.getTime()));
                if (servicePlanTypeId == TICKET_MONTH)
                    txtDateTo.setText(AppDateUtils.dateExpiredMonth(newDate));
                else
                    txtDateTo.setText(AppDateUtils.dateExpiredQuarter(newDate));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        pickDateStart.getDatePicker().setMinDate(new Date().getTime());
    }

    /**
     * Pays only if the relevant balance covers totalFee: mBalance when isBuyByMoneyInStation is
     * false, mBalanceUser when it is true. With totalFee 300000, mBalance 250000 and the option
     * off, it opens the recharge dialog instead. Otherwise it blocks tickets whose end date fails
     * the five-day check and asks for extra confirmation for tickets whose start fails the
     * current-date check. Then it sends the request.
     */
    public void perchaseListTicket(BaseActivity mContext, final boolean showDate, List<TicketModel> modelList, final int totalFee, long mBalance, double mBalanceUser, boolean isBuyByMoneyInStation) {
        if ((mBalance >= totalFee && !isBuyByMoneyInStation) || (mBalanceUser >= totalFee && isBuyByMoneyInStation)) {
            String acountETC = "true";
            int amount = totalFee;
            // The body carries the contract number, totalFee as the amount and the ticket count,
            // and setList attaches the tickets themselves.
            ObjectBodyPurchaseTicket mObjectBodyPerchaseTicket = new ObjectBodyPurchaseTicket(acountETC, contractsNo, amount, 24, modelList.size());
            mObjectBodyPerchaseTicket.setList(modelList);

            // Tickets for which validateEndDateGreaterThanStartDate5Day(today, end) is false. Any
            // such ticket stops the purchase with a red list of plates and periods and a
            // single-button dialog.
            List<TicketModel> expDateInvalid = StreamSupport.stream(modelList).filter(item -> !AppDateUtils.validateEndDateGreaterThanStartDate5Day(AppDateUtils.getCurrentDate(), item.getExpDate())).collect(Collectors.toList());
            if (expDateInvalid.size() > 0) {
                // có vé hết hạn mua
                String strPlateNumberInvalid = StreamSupport.stream(expDateInvalid)
                        .map(item -> {
                            String plateNumber = item.getPlateNumber();
                            String plateTypeCode = item.getPlateTypeCode();
                            if (!TextUtils.isEmpty(plateNumber) && !CommonUtils.isPlateNumberTwoWords(plateNumber) && CommonUtils.isPlateNumberFiveNumber(plateNumber)) {
                                if ("1".equals(plateTypeCode)) {
                                    // Ô tô
                                    plateNumber = plateNumber + "T";
                                } else if ("2".equals(plateTypeCode)) {
                                    // Mô tô
                                    plateNumber = plateNumber + "X";
                                } else if ("6".equals(plateTypeCode)) {
                                    // Làn ETC riêng
                                    plateNumber = plateNumber + "V";
                                }
                            }
                            return String.format(getContext().getResources().getString(R.string.confirm_buy_ticket_exp_date_invalid)
                                    , plateNumber, item.getServicePlanTypeName(), AppDateUtils.changeDateFormat("dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy", item.getEffDate()), AppDateUtils.changeDateFormat("dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy", item.getExpDate()));
                        })
                        .collect(Collectors.joining("\n"));
                Spannable spannable = new SpannableString(strPlateNumberInvalid);
                spannable.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.errorColor)), 0, strPlateNumberInvalid.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                CommonUtils.showDiglog1Button(getActivity(), getString(R.string.confirm3), spannable, type -> {
                });
                return;
            }

            // Tickets for which validateEndDateGreaterThanStartDateNotEquals(today, start) is
            // false. They do not block the purchase, but after the verify dialog the user must
            // confirm a second time on a list of them.
            List<TicketModel> effDateInvalid = StreamSupport.stream(modelList).filter(item -> !AppDateUtils.validateEndDateGreaterThanStartDateNotEquals(AppDateUtils.getCurrentDate(), item.getEffDate())).collect(Collectors.toList());
            if (effDateInvalid.size() > 0) {
                DVerifyPerchaseDialog mCustomDialogClass = new DVerifyPerchaseDialog(mContext, showDate, modelList, totalFee, new DVerifyPerchaseDialog.clickListenner() {
                    @Override
                    public void clickOk() {
                        String strPlateNumberInvalid = StreamSupport.stream(effDateInvalid)
                                .map(item -> {
                                    String plateNumber = item.getPlateNumber();
                                    String plateTypeCode = item.getPlateTypeCode();
                                    if (!TextUtils.isEmpty(plateNumber) && !CommonUtils.isPlateNumberTwoWords(plateNumber) && CommonUtils.isPlateNumberFiveNumber(plateNumber)) {
                                        if ("1".equals(plateTypeCode)) {
                                            // Ô tô
                                            plateNumber = plateNumber + "T";
                                        } else if ("2".equals(plateTypeCode)) {
                                            // Mô tô
                                            plateNumber = plateNumber + "X";
                                        } else if ("6".equals(plateTypeCode)) {
                                            // Làn ETC riêng
                                            plateNumber = plateNumber + "V";
                                        }
                                    }
                                    return String.format(getContext().getResources().getString(R.string.confirm_buy_ticket_invalid), plateNumber, item.getServicePlanTypeName(), AppDateUtils.changeDateFormat("dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy", item.getEffDate()), AppDateUtils.getCurrentDate());
                                })
                                .collect(Collectors.joining("\n"));
                        // Only the plate list is coloured red; the appended confirmation text
                        // keeps the default colour.
                        Spannable spannable = new SpannableString(strPlateNumberInvalid + getContext().getResources().getString(R.string.text_confirm));
                        spannable.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.errorColor)), 0, strPlateNumberInvalid.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        CommonUtils.showConfirmDiglog2Button(getActivity(), getString(R.string.confirm3), spannable, type -> {
                            if (AppConstants.YES == type) {
                                // With the option on, an OTP is requested first and the prepared
                                // body is passed along; onRequestOTPSuccess later sets the OTP on
                                // the body it receives. With the option off, the body is posted
                                // now as JSON, with no dialog or button to hand back.
                                if (isBuyByMoneyInStation) {
                                    presenterPurchaseTicketFragment.requestOTP(customerId, contractsID, mObjectBodyPerchaseTicket);
                                } else {
                                    Gson gson = new Gson();
                                    String json = gson.toJson(mObjectBodyPerchaseTicket);
                                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                                    presenterPurchaseTicketFragment.purchaseTicket(getContext(), customerId, contractsID, body, null, null);
                                }
                            }
                        });
                    }

                    @Override
                    public void clickCancle() {
                        perchaseCancle();
                    }
                });
                mCustomDialogClass.setCanceledOnTouchOutside(false);
                mCustomDialogClass.show();
            } else {
                // No ticket starts too early here, so one confirmation in the verify dialog is
                // enough before sending.
                DVerifyPerchaseDialog mCustomDialogClass = new DVerifyPerchaseDialog(mContext, showDate, modelList, totalFee, new DVerifyPerchaseDialog.clickListenner() {
                    @Override
                    public void clickOk() {
                        if (isBuyByMoneyInStation) {
                            presenterPurchaseTicketFragment.requestOTP(customerId, contractsID, mObjectBodyPerchaseTicket);
                        } else {
                            Gson gson = new Gson();
                            String json = gson.toJson(mObjectBodyPerchaseTicket);
                            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                            presenterPurchaseTicketFragment.purchaseTicket(getContext(), customerId, contractsID, body, null, null);
                        }
                    }

                    @Override
                    public void clickCancle() {
                        perchaseCancle();
                    }
                });
                mCustomDialogClass.setCanceledOnTouchOutside(false);
                mCustomDialogClass.show();
            }
        } else {
            // When the balance is too low, hides the loader and offers a recharge dialog whose
            // action opens the recharge screen.
            perchaseCancle();
            DRechargeDialog mCustomDialogRecharge = new DRechargeDialog(() -> {
                gotoFragment("SCREEN_RECHAEGE", RechargeMain.newInstance());
            });
            mCustomDialogRecharge.show(getActivity(), isBuyByMoneyInStation);
        }
    }

    /**
     * Updates the contract balance only when the response has data and txtBalance is bound;
     * otherwise mBalance keeps its previous value.
     */
    @Override
    public void onBalanceInfo(ResponseBalance responseBalance) {
        if (responseBalance != null && txtBalance != null && responseBalance.getData() != null) {
            mBalance = responseBalance.getData().getBalance();
            txtBalance.setText(FormatTextMoneyUtils.convertEstimatedPrice(mBalance));
        }
    }

    /**
     * Stores the selection before validating it, so a station without a charge method stays
     * selected while a message is shown and no fee is requested. A valid one sets CHARGE_METHOD
     * first, then the date field mode and the period, which both read it, and finally getFee. A
     * null selection skips straight to getFee, which then sends nothing.
     */
    @Override
    public void selectItemStationStage(final SearchStationStageModel searchStationStageModel) {
        stationStageSelect = searchStationStageModel;
        if (searchStationStageModel != null) {
            if (searchStationStageModel.getMethodChargeId() == null) {
                showMessage(R.string.charge_method_null, 2);
                return;
            }
            CHARGE_METHOD = stationStageSelect.getMethodChargeId();
            tv_SelectStation.setText(stationStageSelect.getName());

            // Only CHARGE_METHOD_NORMAL gets the normal layout; any other method id takes the
            // block layout, which hides the month and quarter pickers.
            if (CHARGE_METHOD == CHARGE_METHOD_NORMAL) {
                spn_charge_method.setSelection(0);
                spn_charge_method.setVisibility(View.VISIBLE);
                rll_select_month_or_quater.setVisibility(View.VISIBLE);
                if (servicePlanTypeId == TICKET_MONTH) {
                    rll_choose_month.setVisibility(View.VISIBLE);
                    rll_choose_quater.setVisibility(View.GONE);
                } else {
                    rll_choose_quater.setVisibility(View.VISIBLE);
                    rll_choose_month.setVisibility(View.GONE);
                }
                setUpLayoutDateFrom();
                setmTimeMonthUp();
            } else {
                spn_charge_method.setSelection(1);
                spn_charge_method.setVisibility(View.VISIBLE);
                rll_select_month_or_quater.setVisibility(View.GONE);
                setUpLayoutDateFrom();
                setmTimeMonthUp();
            }
        }
        getFee();
    }

    /**
     * Reads the vehicles saved as JSON in DATA_LICENSE_CHECKED, rebuilds the plate label and
     * refreshes the cart list and the fee. Two plates that get no suffix, P1 and P2, become 'P1,
     * P2, ', and cutting the last two characters gives 'P1, P2'. An empty list resets the total to
     * 0 and restores the placeholder label.
     */
    @Override
    public void clickDoneVehicle() {
        StringBuilder text = new StringBuilder();
        String list = mAppPreferencesHelper.getString("DATA_LICENSE_CHECKED");
        TypeToken<ArrayList<VehicleSearchModel>> type = new TypeToken<ArrayList<VehicleSearchModel>>() {
        };
        listLicenseChecked = new Gson().fromJson(list, type.getType());
        if (listLicenseChecked != null) {
            for (int i = 0; i < listLicenseChecked.size(); i++) {
                String plateNumber = listLicenseChecked.get(i).getPlateNumber();
                String plateTypeCode = listLicenseChecked.get(i).getPlateTypeCode();
                if (!TextUtils.isEmpty(plateNumber) && !CommonUtils.isPlateNumberTwoWords(plateNumber) && CommonUtils.isPlateNumberFiveNumber(plateNumber)) {
                    if ("1".equals(plateTypeCode)) {
                        // Ô tô
                        plateNumber = plateNumber + "T";
                    } else if ("2".equals(plateTypeCode)) {
                        // Mô tô
                        plateNumber = plateNumber + "X";
                    } else if ("6".equals(plateTypeCode)) {
                        // Làn ETC riêng
                        plateNumber = plateNumber + "V";
                    }
                }
                text.append(plateNumber);
                text.append(", ");
            }
            if (listLicenseChecked.size() > 0) {
                String result = text.substring(0, text.length() - 2);
                txtLicense.setText(result.trim());
            } else {
                txtTotalPay.setText("0");
                txtLicense.setText(R.string.text_license_plates);
            }
        }
        finishSqlite();
        getFee();
    }

    /**
     * Shows the recharge checkbox and stores mBalanceUser only for a response with data and
     * message code 1; otherwise the checkbox is hidden. The listener that shows or hides
     * lnl_balance_user with the checkbox is set again on every call.
     */
    @Override
    public void onBalanceUserInfo(ResponseBalance responseBalance) {
        if (responseBalance != null && txtBalance != null && responseBalance.getData() != null && responseBalance.getMess() != null && responseBalance.getMess().code == 1) {
            cb_recharge_money.setVisibility(View.VISIBLE);
            mBalanceUser = responseBalance.getData().getBalance();
            txtBalanceUser.setText(FormatTextMoneyUtils.convertEstimatedPrice(Double.parseDouble("" + mBalanceUser)));
        } else {
            cb_recharge_money.setVisibility(View.GONE);
        }
        cb_recharge_money.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                lnl_balance_user.setVisibility(View.VISIBLE);
            } else {
                lnl_balance_user.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Re-enables the OTP dialog's OK button, which onRequestOTPSuccess disabled before sending, so
     * the user can retry. Then shows the error in red and refreshes the balance when a token is
     * stored.
     */
    @Override
    public void perchaseError(String mess, TextView tvOk) {
        if (tvOk != null) {
            tvOk.setEnabled(true);
        }

        hideLoading();
        Spannable spannable = new SpannableString(mess);
        spannable.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.errorColor)), 0, mess.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        CommonUtils.showDiglog1Button(getActivity(), getString(R.string.faild_perchase_title), spannable, type -> {
        });

        TokenModel tokenModel = presenterPurchaseTicketFragment.getDataManager().getTokenModel();
        AccessTokenModel accessTokenModel = null;
        if (tokenModel != null)
            accessTokenModel = tokenModel.accessTokenModel;

        //refresh sổ dư
        if (accessTokenModel != null)
            presenterPurchaseTicketFragment.getBalanceInfo(customerId, contractsID, accessTokenModel.preferred_username);
    }

    /**
     * Only hides the loader; it is called when the verify dialog is cancelled or the balance is
     * too low.
     */
    @Override
    public void perchaseCancle() {
        hideLoading();
    }

    @Override
    public void onSearchVehicleError() {
    }

    /**
     * Dismisses the OTP dialog if the purchase went through it, then reports the results. If
     * plates A and B succeed and none fail, the message is the success text for 2 followed by ':
     * A, B', shown with showMessage. Any failure instead opens a dialog with the failure line in
     * red. The balance and fee are then refreshed.
     */
    @Override
    public void perchaseComplete(ResponsePerchaseTicket.Data data, AlertDialog dialogOtp) {
        if (dialogOtp != null) {
            dialogOtp.dismiss();
        }
        hideLoading();
        String contentSuccess = getString(R.string.result_success, (data.listSuccess.size() + ""));
        if (data.listSuccess.size() > 0) {
            contentSuccess = contentSuccess + ": ";
            for (int i = 0; i < data.listSuccess.size(); i++) {
                contentSuccess = contentSuccess + data.listSuccess.get(i).getPlateNumber() + ", ";
            }
            // Drops the trailing ', ' after the last plate; the failure list below is trimmed the
            // same way.
            contentSuccess = contentSuccess.substring(0, contentSuccess.length() - 2);
        } else {
            contentSuccess = "";
        }

        String contentError = getString(R.string.result_error, (data.listFail.size() + ""));
        if (data.listFail.size() > 0) {
            contentError = contentError + ": ";
            for (int i = 0; i < data.listFail.size(); i++) {
                contentError = contentError + data.listFail.get(i).getPlateNumber() + ", ";
            }
            contentError = contentError.substring(0, contentError.length() - 2);
        } else {
            contentError = "";
        }

        // The red span starts at the newline, so it covers the whole failure line; when nothing
        // succeeded, the message starts with that newline.
        if (contentError.length() > 0) {
            String message = contentSuccess + "\n" + contentError;
            Spannable spannable = new SpannableString(contentSuccess + "\n" + contentError);
            spannable.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.errorColor)), contentSuccess.length(), message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            CommonUtils.showDiglog1Button(getActivity(), getString(R.string.purchase_ticket), spannable, type -> {
            });
        } else {
            showMessage(contentSuccess, 4);
        }
        TokenModel tokenModel = presenterPurchaseTicketFragment.getDataManager().getTokenModel();

        AccessTokenModel accessTokenModel = null;
        if (tokenModel != null)
            accessTokenModel = tokenModel.accessTokenModel;

        //refresh sổ dư
        if (accessTokenModel != null)
            presenterPurchaseTicketFragment.getBalanceInfo(customerId, contractsID, accessTokenModel.preferred_username);

        getFee();
    }

    /**
     * Called back by the cart screen after a deletion; reloads the cart list when the presenter
     * exists.
     */
    @Override
    public void ticketDelete() {
        if (presenterPurchaseTicketFragment != null)
            presenterPurchaseTicketFragment.getAllTicket(getContext());
    }

    /**
     * When the search returns exactly one vehicle, it is saved to DATA_LICENSE_CHECKED and applied
     * through clickDoneVehicle as if the user had confirmed it.
     */
    @Override
    public void onSearchVehicle(List<VehicleSearchModel> vehicleSearchModelList, int count) {
        if (vehicleSearchModelList != null && vehicleSearchModelList.size() == 1) {
            AppPreferencesHelper appPreferencesHelper = new AppPreferencesHelper(getContext());
            appPreferencesHelper.saveString("DATA_LICENSE_CHECKED", new Gson().toJson(vehicleSearchModelList));
            clickDoneVehicle();
        }
    }

    /**
     * EventBus delivers this on the main thread. It refreshes the balance and the fee, and any
     * exception, including one from a missing token model, is swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadBalanceEvent(ReloadDataEvent event) {
        try {
            TokenModel tokenModel = presenterPurchaseTicketFragment.getDataManager().getTokenModel();
            AccessTokenModel accessTokenModel = null;
            if (tokenModel != null) {
                accessTokenModel = tokenModel.accessTokenModel;
            }
            presenterPurchaseTicketFragment.getBalanceInfo(customerId, contractsID, accessTokenModel.preferred_username);
            getFee();
        } catch (Exception ignored) {
        }
    }

    /**
     * On message code 1, asks the user for the OTP. A non-empty code is set on the request and the
     * OK button is disabled against a second submit. The body is then posted together with the
     * dialog and the button, so perchaseComplete can dismiss the dialog or perchaseError can
     * re-enable the button. An empty code keeps the dialog open, focuses the field and shows a
     * message. Any other code shows the server's description.
     */
    @Override
    public void onRequestOTPSuccess(MessModel mess, String customerId, String contractsID, ObjectBodyPurchaseTicket request) {
        if (mess.code == 1) {
            CommonUtils.showConfirmOTPDiaglog2Button2(getActivity(), getString(R.string.confirm),
                    getString(R.string.biometric_negative_button_text), getString(R.string.text_ok), (type, strOTP, dialog, edtOTP, tvOk) -> {
                        if (type == AppConstants.YES) {
                            if (!TextUtils.isEmpty(strOTP)) {
                                request.setOtp(strOTP);
                                tvOk.setEnabled(false);
                                Gson gson = new Gson();
                                String json = gson.toJson(request);
                                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                                presenterPurchaseTicketFragment.purchaseTicket(getContext(), customerId, contractsID, body, dialog, tvOk);

                            } else {
                                edtOTP.requestFocus();
                                showMessage(R.string.empty_otp, 2);
                            }
                        }
                    });
        } else {
            showMessage(mess.description, 2);
        }
    }
}
