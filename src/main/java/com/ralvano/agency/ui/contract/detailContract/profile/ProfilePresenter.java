/*
 * Contract for loading one contract's profile documents, with an optional spinner.
 */
package com.ralvano.agency.ui.contract.detailContract.profile;

import com.ralvano.agency.base.MvpPresenter;

public interface ProfilePresenter<V extends ProfileView> extends MvpPresenter<V> {
    void getContractProfile(boolean isShowLoading, long contractId);
}
