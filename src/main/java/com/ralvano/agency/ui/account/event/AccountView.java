/*
 * Screen side of the account menu: one callback for each menu entry, plus onLogoutComplete.
 */
package com.ralvano.agency.ui.account.event;

import com.ralvano.agency.base.MvpView;

public interface AccountView extends MvpView {
    void onShowInfoAccount();
    void onShowInfoVersion();
    void onDownloadTotutial();
    void onSeting();
    void onContact();
    void onLogoutComplete();
}
