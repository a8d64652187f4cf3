/*
 * Account screen actions, each called by the view; the implementation hands most of them straight
 * back to that view.
 */
package com.ralvano.agency.ui.account.presenter;

import com.ralvano.agency.base.MvpPresenter;
import com.ralvano.agency.ui.account.event.AccountView;

public interface AccountPresenter<V extends AccountView> extends MvpPresenter<V> {
    void onShowInfoAccount();
    void onShowInfoVersion();
    void onDownloadTotutial();
    void onSeting();
    void onContact();
    void onLogout();
}
