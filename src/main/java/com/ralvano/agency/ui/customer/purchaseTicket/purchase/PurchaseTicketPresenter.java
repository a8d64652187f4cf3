package com.ralvano.agency.ui.customer.purchaseTicket.purchase;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralvano.agency.base.MvpPresenter;
import com.ralvano.agency.ui.customer.model.purchaseTicketModel.GetFeeTicketRequest;
import com.ralvano.agency.ui.customer.model.purchaseTicketModel.ObjectBodyPurchaseTicket;
import com.ralvano.agency.ui.customer.model.purchaseTicketModel.TicketModel;

import okhttp3.RequestBody;

/**
 * Presenter for the ticket purchase screen; results go back through the attached
 * PurchaseTicketView callbacks.
 */
public interface PurchaseTicketPresenter<V extends PurchaseTicketView> extends MvpPresenter<V> {
    void getListStationStage();

    void getVehicleList();

    void getData(String customerId, String contractsID, int startrecord, int pageSize, String preferred_username);

    /**
     * Same name as the overload below taking GetFeeTicketRequest; this form passes each fee
     * parameter separately.
     */
    void getFreeTicket(StringBuilder vehicleGroupIdArrString, StringBuilder plateNumber, String stationIdString,
                       String stagesIdString, String servicePlanTypeId, int autoRenew, int chargeMethodId,
                       String dateFrom, String dateTo, int status, String booCode, int stationType
    );

    void getBalanceInfo(String customerId, String contractsID, String preferred_username);

    /**
     * The OTP dialog and its OK button are handed through so the view can close the dialog on
     * success or turn the button back on after a failure.
     */
    void purchaseTicket(Context activity, String customerId, String contractsId,
                        RequestBody body, AlertDialog dialog, TextView tvOk);

    /**
     * Stores a ticket locally together with the given time.
     */
    void addSqlite(Context activity, TicketModel ticketModel, long time);

    void getAllTicket(Context context);

    void removeAllTicket(Context context);

    void getFreeTicket(GetFeeTicketRequest request);

    void requestOTP(String customerId,String contractsID,ObjectBodyPurchaseTicket objectBody);
}
