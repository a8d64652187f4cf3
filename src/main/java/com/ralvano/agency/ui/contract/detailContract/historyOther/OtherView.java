/*
 * View side of the transaction-history tab, receiving the paged data and the transaction-type
 * list, each null on failure.
 */
package com.ralvano.agency.ui.contract.detailContract.historyOther;

import com.ralvano.agency.base.MvpView;

public interface OtherView extends MvpView {
    void onGetDataCallback(boolean isShowLoading, OtherModel model);

    void onGetTransactionTypeCallback(TransTypeModel model);
}
