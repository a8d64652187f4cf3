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

/**
 * Callbacks the create-request screen implements so results can be delivered to it. Several
 * station callbacks pass the target field so one handler can fill either the entry or the exit
 * input.
 */
public interface CreateRequestView extends MvpView {
    /**
     * isOut tells whether the picked station belongs to the exit side; the result is written into
     * the given editText.
     */
    void onGetStationOpenCallback(boolean isOut, FilterModel item, TextInputEditText editText);
    void onGetStationCloseCallback(boolean isOut, FilterModel item, TextInputEditText editText);
    void getStationMixInCallBack(boolean isOut, FilterModel item, TextInputEditText editText);
    void getStationInByStationOutCloseSuccess(boolean isOut, FilterModel item, TextInputEditText editText);
    void onGetStationMixOutCallback(boolean isOut, FilterModel item, TextInputEditText editText);
    void searchVehicle(SearchVehicleModel data);
    void querySession(StationSessionModel item);

    void setGroup(ArrayList<VehicleTypeResponse> arrList);
    void setType(ArrayList<VehicleTypeResponse> arrList);
    void getVehicleRegistryCallback(VehicleInfoModel res);
    /**
     * is_out is an int flag here, unlike the boolean isOut used by the station callbacks.
     */
    void onGetLaneByStation(StationDetailModel data, int is_out);
    void onGetGroupTypeSuccess(Integer item);
    void onGetVehicleGroupTypeError();
    /**
     * The fee, the ticket type and the wallet balance arrive together in one Triple, so the
     * handler receives all three at once.
     */
    void getCharge(Triple<ViewFeeModel, TicketTypeModel, ResponseModel<BalanceViettelPayResponse>> data);
    /**
     * image is an int passed alongside the ticket types.
     */
    void getTicketType(TicketTypeModel data, int image);
    void checkin(CheckinModel data);
    void onBalanceInfo(ResponseBalance data);
    void onCheckInBOO1(CheckInBOO1Response data);
    void onCheckBalance(ResponseModel<CheckBalanceResponse> data);
    void getBalanceViettelPaySuccess(ResponseModel<BalanceViettelPayResponse> data);

    void checkLinkViettelPaySuccess(ContractPaymentModel data);
}
