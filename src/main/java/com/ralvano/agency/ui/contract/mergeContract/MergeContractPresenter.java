/*
 * Declares the presenter call that loads a customer's contracts for the merge screen.
 */
package com.ralvano.agency.ui.contract.mergeContract;

import com.ralvano.agency.base.MvpPresenter;

public interface MergeContractPresenter <V extends MergeContractView> extends MvpPresenter<V> {
    void onGetContractInfo(int custId);
}
