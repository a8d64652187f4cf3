/*
 * Callback contract for SignNewPresenterImpl's search; a null result means failure.
 */
package com.ralvano.agency.ui.contract.sign;

import com.ralvano.agency.base.MvpView;

public interface SignNewView extends MvpView {

    void onSearchCallback(SignNewModel result, Boolean isLoadMore);

}
