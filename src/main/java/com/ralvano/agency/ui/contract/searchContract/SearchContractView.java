/*
 * View side of contract search; receives the response, or null on failure.
 */
package com.ralvano.agency.ui.contract.searchContract;

import com.ralvano.agency.base.MvpView;

public interface SearchContractView extends MvpView {

    void onSearchCallback(SearchContractResultModel model);
}
