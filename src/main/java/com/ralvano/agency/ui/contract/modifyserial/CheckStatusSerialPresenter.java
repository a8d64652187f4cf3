/*
 * Declares the presenter call that loads plate transactions for a plate type, a plate and a date
 * range.
 */
package com.ralvano.agency.ui.contract.modifyserial;

import com.ralvano.agency.base.MvpPresenter;

public interface CheckStatusSerialPresenter<V extends CheckStatusSerialView>
        extends MvpPresenter<V> {

    void getTransactionsCheckIn(String plateTypeCode, String plate, String timeFrom, String timeTo);

}
