/*
 * Callback that receives the loaded transactions and results after a successful check.
 */
package com.ralvano.agency.ui.contract.modifyserial;

import com.ralvano.agency.base.MvpView;

public interface CheckStatusSerialView extends MvpView {

    void getTransactionsCheckInSuccess(TransactionsVehicle singleData);
}
