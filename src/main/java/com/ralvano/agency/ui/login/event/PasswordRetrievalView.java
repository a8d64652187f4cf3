/*
 * View contract for password retrieval, with only a back action.
 */
package com.ralvano.agency.ui.login.event;

import com.ralvano.agency.base.MvpView;

public interface PasswordRetrievalView extends MvpView {
    void back();
}
