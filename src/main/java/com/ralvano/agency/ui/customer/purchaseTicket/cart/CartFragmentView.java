/*
 * Callbacks that the cart presenter calls on its screen: the customer and user balances, a
 * purchase's success (with the dialog to update) or failure (with the OK button to update), and a
 * successful OTP request, which returns the original ids and purchase request.
 */
package com.ralvano.agency.ui.customer.purchaseTicket.cart;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralvano.agency.base.MessModel;
import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.ui.customer.model.balanceModel.ResponseBalance;
import com.ralvano.agency.ui.customer.model.purchaseTicketModel.ObjectBodyPurchaseTicket;
import com.ralvano.agency.ui.customer.model.purchaseTicketModel.ResponsePerchaseTicket;

public interface CartFragmentView extends MvpView {
    // region ================================ API ===============================================

    void onBalanceInfo(ResponseBalance response);

    void onBalanceUserInfo(ResponseBalance response);

    void perchaseComplete(ResponsePerchaseTicket.Data response, AlertDialog dialog);

    void perchaseError(String messs, TextView view);

    void perchaseCancle();

    void onRequestOTPSuccess(MessModel mess, String customerId, String contractsId,
                             ObjectBodyPurchaseTicket request);

    // endregion
}
