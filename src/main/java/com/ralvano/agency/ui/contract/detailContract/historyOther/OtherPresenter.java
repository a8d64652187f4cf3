package com.ralvano.agency.ui.contract.detailContract.historyOther;

import com.ralvano.agency.base.MvpPresenter;

/**
 * Presenter for the other transaction tab; results come back through OtherView callbacks.
 */
public interface OtherPresenter <V extends OtherView> extends MvpPresenter<V>{
    /**
     * get other transaction list of a contract
     *
     * @param mContractId   id contract id
     * @param mStartRecord  start record
     * @param startDate     start date
     * @param endDate       end date
     */
    void onGetData(boolean isShowLoading, long mContractId, int mPageSize, int mStartRecord, String startDate, String endDate, int mServiceFeeId);

    void onGetTransactionType();
}
