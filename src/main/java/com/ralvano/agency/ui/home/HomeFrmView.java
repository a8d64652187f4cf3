/*
 * Extends the base view with two callbacks: opening a feature by numeric id, and receiving
 * quick-sale contract search data.
 */
package com.ralvano.agency.ui.home;

import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.ui.contract.searchContract.SearchContractResultModel;

public interface HomeFrmView extends MvpView {
    void openFeature(int id);
    void checkQuickSaleSuccess(SearchContractResultModel.Data data);
}
