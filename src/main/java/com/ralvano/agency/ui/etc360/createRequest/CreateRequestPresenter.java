package com.ralvano.agency.ui.etc360.createRequest;

import com.ralvano.agency.base.MvpPresenter;
import com.ralvano.agency.ui.etc360.createRequest.model.CheckBalanceRequest;
import com.ralvano.agency.ui.etc360.createRequest.model.CheckinRequest;
import com.ralvano.agency.ui.etc360.createRequest.model.GetChargeRequest;
import com.google.android.material.textfield.TextInputEditText;

/**
 * The presenter contract for the create-request screen. V is the view the presenter reports
 * results to.
 */
public interface CreateRequestPresenter<V extends CreateRequestView> extends MvpPresenter<V> {

    void getVehicleType1(int provider);

    void searchVehicle(String seri, String seri2);

    void getVehicleGroupType(SearchVehicleModel.Data data, CheckBalanceRequest checkBalanceRequest);

    void getTicketType(int providerId);

    void getLaneByStation(String stationId, int laneType);

    /**
     * The edit field is passed so the result can be written back into the field that asked for it.
     * The boolean's meaning is decided by the implementation.
     */
    void getStationInByStationOutClose(String stationId, boolean b, TextInputEditText edit);

    /**
     * totalTime is passed as a long beside the request, so the charge can depend on elapsed time
     * as well as on the request fields.
     */
    void getCharge(GetChargeRequest req, long totalTime, String stationTypeCode, String dayType);

    void getCheckBalance(CheckBalanceRequest params);

    void getBalanceInfo(String BOO, String roadCode);

    void checkIn(CheckinRequest params);

    void checkLinkViettelPay(String number);

    void getBalanceViettelPay(String number, String RoadCode, long time);

    void querySession(String number, String sessionId);

    /**
     * The four station loaders each take the target field, so one implementation can serve the in
     * and out fields alike.
     */
    void onGetStationClose(boolean b, TextInputEditText edtStation);

    void onGetStationOpen(boolean b, TextInputEditText edtStation);

    void onGetStationMixIn(String provider, boolean b, TextInputEditText edtStationIn);

    void onGetStationMixOut(boolean b, TextInputEditText edtStationOut);
}
