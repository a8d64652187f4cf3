/*
 * Callback for a successful save of edited account details.
 */
package com.ralvano.agency.ui.account.event;

import com.ralvano.agency.base.MvpView;

public interface EditAccountView extends MvpView {
    void saveAccountSuccess();
}
