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
    void requestOTP(String token, String custID, ObjectBodyPurchaseTicket objectBodyPurchaseTicket);

    void getBalanceInfo(String token, String contractNo);

    void getData(String token, String custId, String contractNo);

    /**
     * Receives the dialog and OTP field from the view, so the purchase result can be shown there
     * directly.
     */
    void purchaseTicket(Context context,String token, String custID, RequestBody objectListDataRQIds, AlertDialog textViewMessage, TextView editTextOtp);
}
