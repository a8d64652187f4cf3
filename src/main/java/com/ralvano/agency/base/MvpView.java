/*
 * Operations a presenter calls on its screen: loading state, errors and messages by text or
 * resource id, keyboard, token-expiry navigation.
 */
package com.ralvano.agency.base;

public interface MvpView {

    void showLoading();

    void hideLoading();

    boolean isNetworkConnected();

    void onError(int resId);

    void onError(String message);

    void showMessage(String message, int type);

    void showMessage(int resId, int type);

    void hideKeyboard();

    void openActivityOnTokenExpire();
}
