/*
 * Account-info screen callback that opens the edit form.
 */
package com.ralvano.agency.ui.account.event;

import com.ralvano.agency.base.MvpView;

public interface InfoAccountView extends MvpView {
    void onEditInfoAccount();
}
