/*
 * Presenter contract for the contract detail screen: loads customer and contract data, payment
 * data, and a charge method by id.
 */
package com.ralvano.agency.ui.contract.detailContract.khhd;

import com.ralvano.agency.base.MvpPresenter;

public interface KHHDPresenter<V extends KHHDView> extends MvpPresenter<V> {
    void onGetData(boolean isShowloading, long custId, long contractId);
    void contractPayments(long contractId);
    void methodCharges(long methodChargesId);
}
