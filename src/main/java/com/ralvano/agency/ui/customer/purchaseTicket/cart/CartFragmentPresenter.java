package com.ralvano.agency.ui.customer.purchaseTicket.cart;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralvano.agency.base.MvpPresenter;
import com.ralvano.agency.ui.customer.model.purchaseTicketModel.ObjectBodyPurchaseTicket;

import okhttp3.RequestBody;

/**
 * Presenter contract for the cart screen: balance lookup, ticket loading, OTP request and
 * purchase.
 */
public interface CartFragmentPresenter<V extends CartFragmentView> extends MvpPresenter<V> {
    void requestOTP(String customerId, String contractsId, ObjectBodyPurchaseTicket objectBodyPurchaseTicket);

    void getBalanceInfo(String customerId, String contractsId);

    void getData(String customerId, String contractsId, String preferred_username);

    /**
     * Receives the OTP dialog and its OK button from the view, so the purchase result can be shown
     * there directly.
     */
    void purchaseTicket(Context context,String customerId, String contractsId, RequestBody body, AlertDialog dialog, TextView tvOk);
}
