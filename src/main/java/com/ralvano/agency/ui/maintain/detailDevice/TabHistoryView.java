/*
 * Callbacks the history presenter uses to deliver one page of history items or to signal that
 * loading failed.
 */
package com.ralvano.agency.ui.maintain.detailDevice;

import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.ui.maintain.model.TabHistoryItem;

import java.util.List;

@SuppressWarnings("EmptyMethod")
public interface TabHistoryView extends MvpView {
    void onGetListDataError();

    <V extends TabHistoryItem> void onGetListDataSuccess(List<V> singleData, boolean doLoadmore);

}
