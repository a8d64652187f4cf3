package com.ralvano.agency.ui.contract.detailContract.historyAction;

import com.ralvano.agency.base.MvpView;

/**
 * View contract for the contract action history screen; the presenter delivers the parsed response
 * through this single callback.
 */
public interface HistoryActionView extends MvpView {
    /**
     * call back after get data
     *
     * @param model model
     */
    void onGetDataCallback(HistoryModel model);
}
