/*
 * Declares the callbacks through which the code that fetches data for a check-in request hands
 * each reply back to the screen. The replies cover station and lane lists, vehicle lookups,
 * vehicle groups and types, fees and ticket types, check-in results and balance checks. It extends
 * MvpView. The five station callbacks take the same three arguments: a show flag, the chosen
 * filter item and the text field to fill. A caller can therefore route entry, exit and mixed
 * station results the same way.
 */
package com.ralvano.agency.ui.etc360.createRequest;

import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.ui.contract.detailContract.khhd.ContractPaymentModel;
import com.ralvano.agency.ui.contract.detailContract.vehicleList.history.station.FilterModel;
import com.ralvano.agency.ui.customer.model.balanceModel.ResponseBalance;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.etc360.createRequest.model.BalanceViettelPayResponse;
import com.ralvano.agency.ui.etc360.createRequest.model.CheckBalanceResponse;
import com.ralvano.agency.ui.etc360.createRequest.model.CheckInBOO1Response;
import com.ralvano.agency.ui.etc360.createRequest.model.CheckinModel;
import com.ralvano.agency.ui.etc360.createRequest.model.StationDetailModel;
import com.ralvano.agency.ui.etc360.createRequest.model.StationSessionModel;
import com.ralvano.agency.ui.etc360.createRequest.model.TicketTypeModel;
import com.ralvano.agency.ui.etc360.createRequest.model.ViewFeeModel;
import com.ralvano.agency.ui.vehicleInfo.VehicleInfoModel;
import com.ralvano.agency.ui.vehicleInfo.VehicleTypeResponse;
import com.ralvano.agency.util.Triple;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

public interface CreateRequestView extends MvpView {
    /**
     * isShowPoup tells whether the picker is to open with the stations; the result is written
     * into the given editText.
     */
    void onGetStationOpenCallback(boolean isShowPoup, FilterModel item, TextInputEditText editText);
    void onGetStationCloseCallback(boolean isShowPoup, FilterModel item, TextInputEditText editText);
    void getStationMixInCallBack(boolean isShowPoup, FilterModel item, TextInputEditText editText);
    void getStationInByStationOutCloseSuccess(boolean isShowPoup, FilterModel item, TextInputEditText editText);
    void onGetStationMixOutCallback(boolean isShowPoup, FilterModel item, TextInputEditText editText);
    /**
     * Receives the vehicle found by a search, with its status in Mess and the record in Data.
     */
    void searchVehicle(SearchVehicleModel data);
    void querySession(StationSessionModel item);

    void setGroup(ArrayList<VehicleTypeResponse> arrList);
    void setType(ArrayList<VehicleTypeResponse> arrList);
    void getVehicleRegistryCallback(VehicleInfoModel res);
    /**
     * in_or_out_type tells the entry lanes from the exit lanes.
     */
    void onGetLaneByStation(StationDetailModel data, int in_or_out_type);
    /**
     * Receives only the group id as an Integer; onGetVehicleGroupTypeError takes no argument, so
     * the error path carries no detail.
     */
    void onGetGroupTypeSuccess(Integer item);
    void onGetVehicleGroupTypeError();
    /**
     * getCharge receives three replies at once in a Triple: the fee view, the ticket types and the
     * balance reply, so price, ticket choice and balance arrive in one call.
     */
    void getCharge(Triple<ViewFeeModel, TicketTypeModel, ResponseModel<BalanceViettelPayResponse>> data);
    /**
     * ticketTypeCode is the code the ticket types were asked for.
     */
    void getTicketType(TicketTypeModel data, int ticketTypeCode);
    void checkin(CheckinModel data);
    void onBalanceInfo(ResponseBalance data);
    void onCheckInBOO1(CheckInBOO1Response data);
    /**
     * The balance check comes wrapped in ResponseModel, unlike checkin and onCheckInBOO1, which
     * receive their models directly.
     */
    void onCheckBalance(ResponseModel<CheckBalanceResponse> data);
    void getBalanceViettelPaySuccess(ResponseModel<BalanceViettelPayResponse> data);

    void checkLinkViettelPaySuccess(ContractPaymentModel data);
}
