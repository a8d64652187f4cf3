/*
 * Shows the account details of a vehicle looked up from the ETC360 screen: plate, contract,
 * customer, BOO name, balance and payment-link status. A caller passes the search text to
 * callRequest, which blanks the fields and asks the CheckVehiclePresenter. Its searchVehicle
 * callback fills the first four fields and, unless booCode is BOO1, starts the balance and link
 * requests. Their callbacks fill the last two fields. The other CheckVehicleView callbacks are
 * implemented but left empty.
 */
package com.ralvano.agency.ui.etc360.accountInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.ui.contract.detailContract.khhd.ContractPaymentModel;
import com.ralvano.agency.ui.contract.detailContract.vehicleList.history.buyTicket.BuyTicketModel;
import com.ralvano.agency.ui.contract.detailContract.vehicleList.history.station.StationModel;
import com.ralvano.agency.ui.customer.model.balanceModel.ResponseBalance;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.etc360.checkVehicle.CheckVehiclePresenter;
import com.ralvano.agency.ui.etc360.checkVehicle.CheckVehiclePresenterImpl;
import com.ralvano.agency.ui.etc360.checkVehicle.CheckVehicleView;
import com.ralvano.agency.ui.etc360.createRequest.SearchVehicleModel;
import com.ralvano.agency.ui.etc360.createRequest.model.BalanceViettelPayResponse;
import com.ralvano.agency.ui.vehicleInfo.VehicleTypeResponse;
import com.ralvano.agency.util.FormatTextMoneyUtils;

import java.util.ArrayList;

// Account tab of ETC360: contract, traffic-account balance and payment link of the searched vehicle.
public class ETC360AccountInfoFragment extends BaseFragment implements CheckVehicleView {

    /**
     * Created and attached in onCreateView; every request and callback of this tab goes through
     * it.
     */
    private CheckVehiclePresenter<CheckVehicleView> presenter;
    /**
     * These text views are looked up with findViewById in setUp rather than bound as ButterKnife
     * fields.
     */
    private TextView tv_plate_number;
    private TextView tv_contract_id;
    private TextView tv_customer_id;
    private TextView tv_boo_name;
    private TextView tv_balance;
    private TextView tv_link_pay;

    public static ETC360AccountInfoFragment newInstance() {
        ETC360AccountInfoFragment fragment = new ETC360AccountInfoFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new presenter and AppDataManager are created every time the view is created, and the
        // presenter is attached to this fragment.
        presenter = new CheckVehiclePresenterImpl<>(new AppDataManager(getContext()));
        presenter.onAttach(this);
        View view = inflater.inflate(R.layout.frm_etc_360_account_info, container, false);
        setUnBinder(ButterKnife.bind(this, view));
        return view;
    }

    @Override
    protected void setUp(View view) {
        tv_plate_number = view.findViewById(R.id.tv_plate_number);
        tv_contract_id = view.findViewById(R.id.tv_contract_id);
        tv_customer_id = view.findViewById(R.id.tv_customer_id);
        tv_boo_name = view.findViewById(R.id.tv_boo_name);
        tv_balance = view.findViewById(R.id.tv_balance);
        tv_link_pay = view.findViewById(R.id.tv_link_pay);
    }

    /**
     * Old values are cleared first, so a failed lookup leaves blank fields rather than the
     * previous vehicle's data. The second searchVehicle argument is always null here.
     */
    public void callRequest(String text) {
        clearData(true);
        presenter.searchVehicle(text, null);
    }

    /**
     * isAll is not read; every field is blanked either way.
     */
    public void clearData(boolean isAll) {
        tv_plate_number.setText("");
        tv_contract_id.setText("");
        tv_customer_id.setText("");
        tv_boo_name.setText("");
        tv_balance.setText("");
        tv_link_pay.setText("");
    }

    @Override
    public void searchVehicle(SearchVehicleModel rs) {
        // With no response or no data an error message is shown, and the fields stay blank as
        // callRequest left them.
        if (rs == null || rs.data == null) {
            showMessage(R.string.error_search_v, 2);
            return;
        }
        // contractId is turned into text by concatenation, so 123 becomes "123" and null becomes
        // an empty string; the same text is shown and sent to both follow-up requests.
        String contractId = rs.data.contractId == null ? "" : "" + rs.data.contractId;
        tv_plate_number.setText(rs.data.plateNumber);
        tv_contract_id.setText(contractId);
        tv_customer_id.setText(rs.data.custId);
        tv_boo_name.setText(rs.data.booName);
        // The balance and link lookups run only when booCode is null or differs from BOO1 ignoring
        // case. For BOO1 vehicles the balance and link fields stay blank.
        if (rs.data.booCode == null || !rs.data.booCode.equalsIgnoreCase("BOO1")) {
            presenter.getBalanceInfo(rs.data.custId, contractId);
            presenter.checkLinkViettelPay(contractId);
        }
    }

    @Override
    public void onBalanceInfo(ResponseBalance data) {
        // The balance is formatted with FormatTextMoneyUtils.convertEstimatedPrice; a missing
        // response or data blanks the field.
        tv_balance.setText(data == null || data.getData() == null ? "" : FormatTextMoneyUtils.convertEstimatedPrice(data.getData().getBalance()));
    }

    @Override
    public void checkLinkViettelPaySuccess(ContractPaymentModel data) {
        // The account counts as linked only when mess.code is 1 and data is present; any other
        // outcome shows the not-linked text.
        if (data != null && data.mess != null && data.mess.code == 1 && data.data != null) {
            // A recharge method code of MB, in any case, picks one link label; every other code
            // picks the other.
            tv_link_pay.setText("MB".equalsIgnoreCase(data.data.methodRechargeCode) ? R.string.link_viettel_money : R.string.link_mobile_money);
        } else {
            tv_link_pay.setText(R.string.not_link_viettel_pay);
        }
    }

    /**
     * The group, type, ticket, wallet-balance and transaction callbacks are not used by this tab
     * and do nothing.
     */
    @Override
    public void setGroup(ArrayList<VehicleTypeResponse> list) {
    }

    @Override
    public void setType(ArrayList<VehicleTypeResponse> list) {
    }

    @Override
    public void getListTicketInContract(boolean isRefresh, ArrayList<BuyTicketModel.ListData> data) {
    }

    @Override
    public void getBalanceViettelPaySuccess(ResponseModel<BalanceViettelPayResponse> response) {
    }

    @Override
    public void getVehicleTransactionSuccess(StationModel body) {
    }

    @Override
    public void getVehicleTransactionError() {
    }
}
