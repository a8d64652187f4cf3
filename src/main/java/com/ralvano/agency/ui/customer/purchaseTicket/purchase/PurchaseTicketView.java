/*
 * Callbacks the purchase-ticket presenter uses to hand results back to the screen: fee quotes,
 * vehicle search results, balances, the purchase outcome, the OTP request result and locally
 * stored tickets. Some calls pass back a dialog or text widget so the view can update the exact
 * one that started the request.
 */
package com.ralvano.agency.ui.customer.purchaseTicket.purchase;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralvano.agency.base.MessModel;
import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.ui.customer.model.balanceModel.ResponseBalance;
import com.ralvano.agency.ui.customer.model.getFeeModel.ResponseFeeTicket;
import com.ralvano.agency.ui.customer.model.purchaseTicketModel.ObjectBodyPurchaseTicket;
import com.ralvano.agency.ui.customer.model.purchaseTicketModel.ResponsePerchaseTicket;
import com.ralvano.agency.ui.customer.model.purchaseTicketModel.TicketModel;
import com.ralvano.agency.ui.customer.model.vehicleListsApi.VehicleSearchModel;

import java.util.List;

public interface PurchaseTicketView extends MvpView {
    void onFreeTicket(ResponseFeeTicket responseFeeTicket);

    void onSearchVehicle(List<VehicleSearchModel> data, int quantity);

    void onSearchVehicleError();

    void onBalanceInfo(ResponseBalance responseBalance);

    /**
     * dialogConfirmInfo is the dialog the purchase was started from, passed back so the view can
     * act on it.
     */
    void perchaseComplete(ResponsePerchaseTicket.Data data, AlertDialog dialogConfirmInfo);

    void perchaseError(String message, TextView txt_show_errors);

    void perchaseCancle();

    void finishSqlite();

    void showAllTicket(List<TicketModel> data_tmp);

    void onBalanceUserInfo(ResponseBalance object);

    void onRequestOTPSuccess(MessModel object, String token, String userId, ObjectBodyPurchaseTicket objectBody);
}
