/*
 * Shows the result of a vehicle lookup by plate number: identifier, vehicle group name, status,
 * account balance, payment link state, bought tickets and recent transactions. A caller hands in
 * the plate and plate type through callRequest. If the vehicle group list has not arrived yet, the
 * search waits for setGroup; otherwise doSearch clears the screen and asks the presenter for the
 * vehicle. When searchVehicle gets the vehicle, it sends further presenter requests, and each
 * callback fills one part of the screen. The plate, the found vehicle and the two lists are shared
 * state that clearData resets before every search, while isLoading and hasLoadMore keep ticket
 * paging to one page request at a time.
 */
package com.ralvano.agency.ui.etc360.checkVehicle;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.ui.contract.detailContract.khhd.ContractPaymentModel;
import com.ralvano.agency.ui.contract.detailContract.vehicleList.history.buyTicket.BuyTicketModel;
import com.ralvano.agency.ui.contract.detailContract.vehicleList.history.station.StationModel;
import com.ralvano.agency.ui.customer.model.balanceModel.ResponseBalance;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.etc360.ETC360Fragment;
import com.ralvano.agency.ui.etc360.createRequest.SearchVehicleModel;
import com.ralvano.agency.ui.etc360.createRequest.model.BalanceViettelPayResponse;
import com.ralvano.agency.ui.vehicleInfo.VehicleTypeResponse;
import com.ralvano.agency.util.FormatTextMoneyUtils;
import com.ralvano.agency.util.dialog.DialogListModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

public class CheckVehicleFragment extends BaseFragment implements CheckVehicleView {

    @BindView(R.id.rcv_list_ticket)
    RecyclerView rcv_list_ticket;
    @BindView(R.id.rcv_vehicle_transactions)
    RecyclerView rcv_vehicle_transactions;
    @BindView(R.id.etRFID)
    TextInputEditText etRFID;
    @BindView(R.id.etVehicleType)
    TextInputEditText etVehicleType;
    @BindView(R.id.etVehicleStatus)
    TextView etVehicleStatus;
    @BindView(R.id.etBalanceGT)
    TextInputEditText etBalanceGT;
    @BindView(R.id.inputBalanceViettelPay)
    TextInputEditText inputBalanceViettelPay;
    @BindView(R.id.etBalanceViettelPay)
    TextInputEditText etBalanceViettelPay;
    @BindView(R.id.tv_no_result)
    TextView tv_no_result;
    @BindView(R.id.tv_no_result_vehicle_transactions)
    TextView tv_no_result_vehicle_transactions;
    @BindView(R.id.tv_status_viettel_pay)
    TextView tv_status_viettel_pay;
    @BindView(R.id.tilBalanceGT)
    TextInputLayout tilBalanceGT;
    @BindView(R.id.tilBalanceBOO2)
    TextInputLayout tilBalanceBOO2;
    @BindView(R.id.rltBalanceBOO2)
    RelativeLayout rltBalanceBOO2;

    /**
     * Built over listTicket in setUp and refreshed with notifyDataSetChanged after each change to
     * that list.
     */
    TicketAdapter adapter;
    CheckVehiclePresenter<CheckVehicleView> presenter;
    /**
     * Vehicle group list from the presenter; it is null until setGroup runs, and while it is null
     * callRequest puts the search off.
     */
    ArrayList<VehicleTypeResponse> listType;
    /**
     * Vehicle found by the last search, or null after clearData; clickCheck and the scroll
     * listener only act when it is set.
     */
    SearchVehicleModel.Data vehicleResult;
    /**
     * Plate of the current search, upper-cased in callRequest; clearData sets it to null and
     * doSearch sets it again.
     */
    String plateNumber = "";
    ArrayList<BuyTicketModel.ListData> listTicket = new ArrayList<>();
    ArrayList<StationModel.ListData> listVehicleTransaction = new ArrayList<>();
    VehicleTransactionAdapter vehicleTransactionAdapter;
    ETC360Fragment etc360Fragment;
    /**
     * Plate type chosen by the caller; its code goes to both the vehicle search and the payment
     * balance check.
     */
    DialogListModel plateTypeSelected;
    /**
     * True from the moment the scroll listener asks for a ticket page until
     * getListTicketInContract handles a reply, so further scrolling sends no second request
     * meanwhile.
     */
    private boolean isLoading = false;
    /**
     * Becomes false once a ticket page comes back short or empty, which stops paging until a page
     * of exactly 30 comes back again.
     */
    private boolean hasLoadMore = true;

    /**
     * Last balance value from onBalanceInfo, before formatting.
     */
    long mBalance;
    @BindView(R.id.lnl_balance)
    LinearLayout lnl_balance;
    @BindView(R.id.lnl_check_balance_viettelpay)
    LinearLayout lnl_check_balance_viettelpay;


    @SuppressWarnings("unused")
    public static CheckVehicleFragment newInstance() {
        Bundle args = new Bundle();
        CheckVehicleFragment fragment = new CheckVehicleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Each view creation makes a new presenter over a new data manager and attaches this
        // fragment as its view.
        presenter = new CheckVehiclePresenterImpl<>(new AppDataManager(getContext()));
        presenter.onAttach(this);
        return inflater.inflate(R.layout.frm_check_vehicle, container, false);
    }

    @Override
    protected void setUp(View view) {
        // Views must be bound before anything below touches them; the unbinder is handed to the
        // base class.
        setUnBinder(ButterKnife.bind(this, view));
        // The reply arrives in setGroup, which searches with whatever plate is stored; with the
        // initial empty plate that search only clears the screen.
        presenter.getVehicleType1(CheckVehiclePresenterImpl.TYPE_VEHICLE_GROUP);
        rcv_list_ticket.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new TicketAdapter(getContext(), listTicket);
        rcv_list_ticket.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        rcv_list_ticket.setAdapter(adapter);

        rcv_vehicle_transactions.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        vehicleTransactionAdapter = new VehicleTransactionAdapter(getContext(), listVehicleTransaction);
        rcv_vehicle_transactions.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        rcv_vehicle_transactions.setAdapter(vehicleTransactionAdapter);

        initScrollListener();

        // Reformats the amount field as the user types.
        inputBalanceViettelPay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An earlier check result is hidden as soon as the amount changes, so it never
                // stands next to a different amount.
                tv_status_viettel_pay.setVisibility(View.GONE);
                // Xóa listener để tránh vòng lặp vô hạn
                inputBalanceViettelPay.removeTextChangedListener(this);

                if (s != null && !s.toString().isEmpty()) {
                    // Separators are stripped and the digits parsed, then formatted again; text
                    // that does not parse becomes 0 and is shown formatted as 0.
                    long balance = convertStringToLongPrice(s.toString());
                    String formatPrice = convertLongPriceToString(balance);

                    // Cập nhật nội dung mới
                    inputBalanceViettelPay.setText(formatPrice);
                    // Đặt lại vị trí con trỏ ở cuối chuỗi
                    inputBalanceViettelPay.setSelection(formatPrice.length());
                }

                // Thêm lại listener
                inputBalanceViettelPay.addTextChangedListener(this);
            }
        });
    }

    @Override
    public void setType(ArrayList<VehicleTypeResponse> list) {

    }

    @Override
    public void setGroup(ArrayList<VehicleTypeResponse> list) {
        // Stores the group list and then runs the search that callRequest put off while the list
        // was missing.
        listType = list;
        doSearch(plateNumber, plateTypeSelected);
    }

    private void doSearch(String plate, DialogListModel codeType) {
        // The screen is cleared before the empty check, so even an empty plate wipes the previous
        // result.
        clearData();
        // Set again here because clearData just set it to null.
        plateNumber = plate;
        if (TextUtils.isEmpty(plate) || plateNumber.length() <= 0) {
            return;
        }
        // codeType is read only past the empty check, so the empty-plate path never touches it.
        presenter.searchVehicle(plateNumber, codeType.code);
    }

    @Override
    public void searchVehicle(SearchVehicleModel rs) {
        // A missing response or missing data shows an error and leaves the screen as doSearch
        // cleared it.
        if (rs == null || rs.data == null) {
            showMessage(R.string.error_search_v, 2);
            return;
        }
        vehicleResult = rs.data;
        // The identifier shows the serial followed by the epc in brackets, or only the bracketed
        // epc when there is no serial; for example, serial A1 and epc B2 give A1(B2).
        if (rs.data.rfidSerial != null){
            etRFID.setText(rs.data.rfidSerial + "(" + rs.data.epc +")");
        }
        else{
            etRFID.setText("("+rs.data.epc+")");
        }
        // The group name is found by matching ids; with no list or no match the field stays empty
        // from clearData.
        if (listType != null){
            for (int i = 0; i < listType.size(); i++) {
                if (listType.get(i).getId() == rs.data.vehicleGroupId) {
                    etVehicleType.setText(listType.get(i).getName());
                    break;
                }
            }
        }

        // BOO1 vehicles get no balance or ViettelPay lookup
        if (rs.data.booCode == null || !rs.data.booCode.equalsIgnoreCase("BOO1")) {
            // A null contract id is sent as an empty string, and any other value is turned into
            // text.
            presenter.getBalanceInfo(vehicleResult.custId, vehicleResult.contractId == null ? "" : "" + vehicleResult.contractId);
            presenter.checkLinkViettelPay(vehicleResult.contractId == null ? "": ""+vehicleResult.contractId);
        }
        if (vehicleResult.vehicleId != null) {
            // First ticket page: refresh set, start 0, 30 rows.
            presenter.getListTicketByVehicleId(true, vehicleResult.vehicleId, 0, 30);
        }

        // Recent transactions are fetched once, the first 20, with no paging.
        presenter.getVehicleTransaction(vehicleResult.plateNumber, vehicleResult.contractId, 0, 20);

        // Lấy mã trạng thái hợp đồng OBU
        if(vehicleResult.activeStatus != null){
            // Statuses 0 to 5 each map to their own text and other values show nothing, but any
            // non-null status uses the success color.
            switch (vehicleResult.activeStatus) {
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
            }
            etVehicleStatus.setTextColor(getResources().getColor(R.color.successColor));
        } else {
            etVehicleStatus.setTextColor(getResources().getColor(R.color.gray_666666));
            etVehicleStatus.setText("");
        }
    }

    @Override
    public void onBalanceInfo(ResponseBalance responseBalance) {
        // A null response only empties the balance field and shows no message.
        if (responseBalance == null){
            etBalanceGT.setText("");
            return;
        }

        // A response without data shows an error instead.
        if (etBalanceGT == null || responseBalance.getData() == null) {
            showMessage(getString(R.string.err_laysodu), 2);
            return;
        }
        // Kept as a number and shown formatted in the red color resource.
        mBalance = responseBalance.getData().getBalance();
        if (etBalanceGT != null) {
            etBalanceGT.setTextColor(getResources().getColor(R.color.red_C8254B));
            etBalanceGT.setText(FormatTextMoneyUtils.convertEstimatedPrice(mBalance));
        }
    }

    /**
     * Checks the entered amount against the payment balance of the current vehicle. It needs a
     * found vehicle and a non-empty amount of at most 1300000 after parsing; for example,
     * 1.300.000 parses to 1300000 and passes, while 1.300.001 is refused.
     */
    @OnClick(R.id.btn_check)
    public void clickCheck() {

        tv_status_viettel_pay.setVisibility(View.GONE);
        if ( plateNumber == null || vehicleResult == null) {
            showMessage(R.string.err_chuanhappt, 2);
            return;
        }

        if(inputBalanceViettelPay.getText().toString().trim().length() == 0){
            showMessage(R.string.input_balance_viettel_pay_error, 2);
            return;
        }
        // Text that fails to parse becomes 0, which passes the cap.
        long priceInput = convertStringToLongPrice(inputBalanceViettelPay.getText().toString().trim());
        if(priceInput > 1300000){
            showMessage(R.string.input_balance_viettel_pay_error_1300000, 2);
            return;
        }
        presenter.getBalanceViettelPay(plateNumber, plateTypeSelected.code, priceInput);
    }

    /**
     * Removes every dot and comma and parses the rest, so 1.250.000 and 1,250,000 both give
     * 1250000; any failure, including null input or leftover letters, returns 0.
     */
    public long convertStringToLongPrice(String strPrice) {
        try {
            String longPrice = strPrice.replace(".", "").replace(",", "");
            return Long.valueOf(longPrice);
        } catch (Exception e) {
            return 0l;
        }
    }

    /**
     * Uses the same formatter as the account balance field.
     */
    public String convertLongPriceToString(long price){
        return FormatTextMoneyUtils.convertEstimatedPrice(price);
    }

    /**
     * Resets both lists, their views, the inputs and the search state. Any exception, for example
     * from a view not bound yet, is caught and ignored, and the remaining steps in the block are
     * then skipped.
     */
    public void clearData() {
        try {
            listTicket.clear();
            listVehicleTransaction.clear();
            adapter.notifyDataSetChanged();
            vehicleTransactionAdapter.notifyDataSetChanged();
            rcv_vehicle_transactions.setVisibility(View.GONE);
            rcv_list_ticket.setVisibility(View.GONE);
            tv_no_result_vehicle_transactions.setVisibility(View.VISIBLE);
            tv_no_result.setVisibility(View.VISIBLE);
            tv_status_viettel_pay.setVisibility(View.GONE);
            inputBalanceViettelPay.setText("");
            etBalanceViettelPay.setText("");
            plateNumber = null;
            vehicleResult = null;
            etVehicleType.setText("");
            etRFID.setText("");
            etBalanceGT.setText("");
        } catch (Exception e) {
        }
    }

    /**
     * Entry point for a search from the parent screen: keeps the parent, the plate type and the
     * plate, upper-casing a non-empty plate, so abc123 becomes ABC123.
     */
    public void callRequest(String searchValue, DialogListModel plateTypeSelected, ETC360Fragment fg) {
        etc360Fragment = fg;
        this.plateTypeSelected = plateTypeSelected;
        plateNumber = searchValue;
        if (!TextUtils.isEmpty(searchValue)) {
            plateNumber = plateNumber.toUpperCase();
        }
        // With no type list yet, the search is put off until setGroup gets it.
        if (listType == null) {
            presenter.getVehicleType1(CheckVehiclePresenterImpl.TYPE_VEHICLE_GROUP);
            return;
        }
        doSearch(plateNumber, this.plateTypeSelected);
    }

    @Override
    public void getListTicketInContract(boolean isRefresh, ArrayList<BuyTicketModel.ListData> list) {
        // Cleared for any reply, so paging can ask again.
        isLoading = false;
        // An empty first page clears the list and shows the no-result text; an empty later page
        // ends paging and keeps the rows shown.
        if (list == null || list.isEmpty()) {
            // An empty first page clears the list and shows the no-result text, while an empty
            // later page only ends paging.
            hasLoadMore = false;
            if (!isRefresh) return;
            listTicket.clear();
            adapter.notifyDataSetChanged();
            tv_no_result.setVisibility(View.VISIBLE);
            rcv_list_ticket.setVisibility(View.GONE);
            return;
        }
        if (isRefresh) {
            listTicket.clear();
        }
        // A full page means more may follow; for example, 30 rows keep paging on and 12 rows end
        // it.
        hasLoadMore = (list.size() == 30);
        // Later pages append, so listTicket.size() is the start value for the next page.
        listTicket.addAll(list);
        adapter.notifyDataSetChanged();
        if (listTicket.size() > 0) {
            tv_no_result.setVisibility(View.GONE);
            rcv_list_ticket.setVisibility(View.VISIBLE);
        } else {
            tv_no_result.setVisibility(View.VISIBLE);
            rcv_list_ticket.setVisibility(View.GONE);
        }
    }

    private void initScrollListener() {
        // Asks for the next ticket page when the last row is fully visible.
        rcv_list_ticket.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // This holds only at the bottom of the list; with 30 rows the last fully visible
                // position must be 29.
                if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
                    //bottom of list!
                    if (!isLoading && hasLoadMore) {
                        // Set before sending so that further scroll events at the bottom send
                        // nothing until the reply arrives.
                        isLoading = true;
                        if (vehicleResult != null && vehicleResult.vehicleId != null) {
                            // With 30 rows loaded, the next request starts at 30 and asks for 30
                            // more.
                            presenter.getListTicketByVehicleId(false, vehicleResult.vehicleId, listTicket.size(), 30);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void getBalanceViettelPaySuccess(ResponseModel<BalanceViettelPayResponse> body) {
        // The status line is shown for every reply; when mess is null it keeps whatever text it
        // had.
        tv_status_viettel_pay.setVisibility(View.VISIBLE);
        if(body.mess != null){
            // Code 1 with data is a completed check; balanceStatus 1 shows the success text, and
            // any other or missing value shows the error text.
            if(body.mess.code == 1 && body.singleData != null){
                if(body.singleData.balanceStatus != null && body.singleData.balanceStatus == 1){
                    tv_status_viettel_pay.setText(getString(R.string.balance_viettel_pay_success));
                    tv_status_viettel_pay.setTextColor(getResources().getColor(R.color.successColor));
                }
                else{
                    tv_status_viettel_pay.setText(getString(R.string.balance_viettel_pay_error));
                    tv_status_viettel_pay.setTextColor(getResources().getColor(R.color.errorColor));
                }
            }
            else{
                // Other codes show the description sent back in the reply.
                tv_status_viettel_pay.setText(body.mess.description);
                tv_status_viettel_pay.setTextColor(getResources().getColor(R.color.errorColor));
            }
        }
    }

    @Override
    public void checkLinkViettelPaySuccess(ContractPaymentModel balanceViettelPayModel) {
        // Linked when the code is 1 and data is present; method code MB, compared ignoring case,
        // picks one link text, and any other code picks the other.
        if(balanceViettelPayModel != null && balanceViettelPayModel.mess.code == 1 && balanceViettelPayModel.data != null){
            etBalanceViettelPay.setTextColor(getResources().getColor(R.color.successColor));
            if("MB".equalsIgnoreCase(balanceViettelPayModel.data.methodRechargeCode)){
                etBalanceViettelPay.setText(getString(R.string.link_viettel_money));
            }
            else
                etBalanceViettelPay.setText(getString(R.string.link_mobile_money));
        }
        else {
            // Any other reply, including null, shows the not-linked text in the error color.
            etBalanceViettelPay.setText(getString(R.string.not_link_viettel_pay));
            etBalanceViettelPay.setTextColor(getResources().getColor(R.color.errorColor));
        }
    }

    @Override
    public void getVehicleTransactionSuccess(StationModel body) {
        // Each reply replaces the whole list, and a reply without list data leaves it empty with
        // the no-result text shown.
        listVehicleTransaction.clear();
        if(body != null && body.data != null && body.data.listData != null){
            listVehicleTransaction.addAll(body.data.listData);
        }

        vehicleTransactionAdapter.notifyDataSetChanged();
        if (listVehicleTransaction.size() > 0) {
            tv_no_result_vehicle_transactions.setVisibility(View.GONE);
            rcv_vehicle_transactions.setVisibility(View.VISIBLE);
        } else {
            tv_no_result_vehicle_transactions.setVisibility(View.VISIBLE);
            rcv_vehicle_transactions.setVisibility(View.GONE);
        }
    }

    @Override
    public void getVehicleTransactionError() {

    }
}
