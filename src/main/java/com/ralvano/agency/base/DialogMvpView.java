/*
 * View contract for dialogs: every MvpView operation plus dismissing one by tag.
 */
package com.ralvano.agency.base;

public interface DialogMvpView extends MvpView {

    void dismissDialog(String tag);
}
