/*
 * Contract for saving edited profile fields for a given user id, with results reported to the
 * typed view.
 */
package com.ralvano.agency.ui.account.presenter;

import com.ralvano.agency.base.MvpPresenter;
import com.ralvano.agency.ui.account.event.EditAccountView;
import com.ralvano.agency.ui.account.model.EditAccountInfo;

public interface EditAccountPresenter<V extends EditAccountView> extends MvpPresenter<V> {

    void saveAccountInfo(String userId, EditAccountInfo info);
}
