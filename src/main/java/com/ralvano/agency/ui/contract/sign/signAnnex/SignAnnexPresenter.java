/*
 * Contract the fragment uses to request contracts matching a search string and the
 * special-contract flag.
 */
package com.ralvano.agency.ui.contract.sign.signAnnex;

import com.ralvano.agency.base.MvpPresenter;

public interface SignAnnexPresenter<V extends SignAnnexView> extends MvpPresenter<V> {

    void onGetContractInfo(final String inputSearch, String isSpecial);

}
