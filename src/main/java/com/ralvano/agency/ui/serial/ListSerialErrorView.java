/*
 * Callbacks the presenter invokes on the main thread after a successful search or update.
 */
package com.ralvano.agency.ui.serial;

import com.ralvano.agency.base.MvpView;

public interface ListSerialErrorView extends MvpView {
    void onSearchSuccess(ListSerialErrorResponse listSerialErrorModel, boolean isLoadMore);
    void onUpdateSerialSuccess(Integer epcErrorId);
}
