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

    void getData(String licensePlate, String vehicleType, int quantity, int typeTicket, String tokenHeader);

    /**
     * Same name as the overload below taking GetFeeTicketRequest; this form passes each fee
     * parameter separately.
     */
    void getFreeTicket(StringBuilder selectedPlateIds, StringBuilder prepaid, String rechargeJson, String dateFrom,
                       String dateTo, int month, int quarter, String stationId, String stageId, int ticketType,
                       String chargeType, int periodCount
    );

    void getBalanceInfo(String token, String vehicleId, String stationId);

    /**
     * The dialog and error TextView are handed through so the view can close the dialog on success
     * or show the message there on failure.
     */
    void purchaseTicket(Context activity, String tokenHeader, String jsonBuyTicket,
                        RequestBody body, AlertDialog dialogConfirmInfo, TextView txt_show_errors);

    /**
     * Stores a ticket locally together with the given balance.
     */
    void addSqlite(Context activity, TicketModel ticketModel, long balance);

    void getAllTicket(Context context);

    void removeAllTicket(Context context);

    void getFreeTicket(GetFeeTicketRequest request);

    void requestOTP(String token,String userId,ObjectBodyPurchaseTicket objectBody);
}
