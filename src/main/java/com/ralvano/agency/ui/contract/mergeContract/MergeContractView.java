/*
 * Declares the callback that hands the fetched contract list, or null, to the screen.
 */
package com.ralvano.agency.ui.contract.mergeContract;

import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.ui.contract.searchContract.SearchContractResultModel;

public interface MergeContractView extends MvpView {
    void onGetCustomerInfo(SearchContractResultModel objResult);
}
