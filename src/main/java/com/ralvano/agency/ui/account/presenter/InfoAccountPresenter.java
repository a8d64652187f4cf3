/*
 * Contract for the account info screen, whose only action asks to edit account info.
 */
package com.ralvano.agency.ui.account.presenter;

import com.ralvano.agency.base.MvpPresenter;
import com.ralvano.agency.ui.account.event.InfoAccountView;

public interface InfoAccountPresenter<V extends InfoAccountView> extends MvpPresenter<V> {
    void onEditInfoAccount();
}
