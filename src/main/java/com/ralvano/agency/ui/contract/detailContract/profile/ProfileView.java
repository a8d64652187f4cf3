/*
 * Receives the profile list from the presenter, or null on failure.
 */
package com.ralvano.agency.ui.contract.detailContract.profile;

import com.ralvano.agency.base.MvpView;

public interface ProfileView extends MvpView {

    void getContractProfileCallback(ProfileModel response);
}
