/*
 * Lists the callbacks CheckVehiclePresenterImpl invokes on the screen when each request finishes.
 * searchVehicle, onBalanceInfo and getListTicketInContract signal failure with a null argument,
 * while transaction queries use the separate getVehicleTransactionError. setType and setGroup
 * receive the lists requested with selectors 1 and 2.
 */
package com.ralvano.agency.ui.etc360.checkVehicle;

import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.ui.contract.detailContract.khhd.ContractPaymentModel;
import com.ralvano.agency.ui.contract.detailContract.vehicleList.history.buyTicket.BuyTicketModel;
import com.ralvano.agency.ui.contract.detailContract.vehicleList.history.station.StationModel;
import com.ralvano.agency.ui.customer.model.balanceModel.ResponseBalance;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.etc360.createRequest.SearchVehicleModel;
import com.ralvano.agency.ui.etc360.createRequest.model.BalanceViettelPayResponse;
import com.ralvano.agency.ui.vehicleInfo.VehicleTypeResponse;

import java.util.ArrayList;

public interface CheckVehicleView extends MvpView {
    void setGroup(ArrayList<VehicleTypeResponse> list);

    void setType(ArrayList<VehicleTypeResponse> list);

    void searchVehicle(SearchVehicleModel model);

    void onBalanceInfo(ResponseBalance data);

    /**
     * isRefresh repeats the presenter caller's flag on success and is false whenever data is null.
     */
    void getListTicketInContract(boolean isRefresh, ArrayList<BuyTicketModel.ListData> data);

    void getBalanceViettelPaySuccess(ResponseModel<BalanceViettelPayResponse> response);

    void checkLinkViettelPaySuccess(ContractPaymentModel data);

    void getVehicleTransactionSuccess(StationModel body);

    void getVehicleTransactionError();
}
