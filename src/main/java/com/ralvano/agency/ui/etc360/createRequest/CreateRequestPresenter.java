/*
 * Declares the operations the create-request screen asks its presenter to perform, such as vehicle
 * lookup, station and lane lists, charge and balance checks, and check-in. The type parameter ties
 * each presenter to a CreateRequestView, whose results it presumably reports back through that
 * view.
 */
package com.ralvano.agency.ui.etc360.createRequest;

import com.ralvano.agency.base.MvpPresenter;
import com.ralvano.agency.ui.etc360.createRequest.model.CheckBalanceRequest;
import com.ralvano.agency.ui.etc360.createRequest.model.CheckinRequest;
import com.ralvano.agency.ui.etc360.createRequest.model.GetChargeRequest;
import com.google.android.material.textfield.TextInputEditText;

public interface CreateRequestPresenter<V extends CreateRequestView> extends MvpPresenter<V> {

    /**
     * typeApi selects which vehicle-type source is requested; its values are defined by the
     * implementation.
     */
    void getVehicleType1(int typeApi);

    void searchVehicle(String plateNumber, String plateTypeCode);

    /**
     * Takes the vehicle found by searchVehicle together with a balance request built from it.
     */
    void getVehicleGroupType(SearchVehicleModel.Data data, CheckBalanceRequest checkBalanceRequest);

    void getTicketType(int code);

    void getLaneByStation(String stationId, int laneType);

    /**
     * The edit field is passed so the result can be written back into the field that asked for it.
     * isShowPoup is handed back to the view with the result.
     */
    void getStationInByStationOutClose(String stationIDOut, boolean isShowPoup, TextInputEditText edit);

    /**
     * mBalance is a long amount alongside the charge request, with plate number and code
     * identifying the vehicle.
     */
    void getCharge(GetChargeRequest req, long mBalance, String plateNumber, String code);

    void getCheckBalance(CheckBalanceRequest params);

    void getBalanceInfo(String customerId, String contractId);

    void checkIn(CheckinRequest params);

    void checkLinkViettelPay(String contractsId);

    void getBalanceViettelPay(String plateNumber, String plateTypeCode, long fee);

    void querySession(String plateNumber, String code);

    /**
     * Each station loader receives the field to fill, so one call can serve both the station-in
     * and station-out inputs.
     */
    void onGetStationClose(boolean isShowPoup, TextInputEditText edtStation);

    void onGetStationOpen(boolean isShowPoup, TextInputEditText edtStation);

    void onGetStationMixIn(String stationIDOut, boolean isShowPoup, TextInputEditText edtStationIn);

    void onGetStationMixOut(boolean isShowPoup, TextInputEditText edtStationOut);
}
