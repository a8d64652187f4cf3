/*
 * Contract for fetching one page of a device's history by screen type, offset and page size.
 */
package com.ralvano.agency.ui.maintain.detailDevice;

import com.ralvano.agency.base.MvpPresenter;

@SuppressWarnings("EmptyMethod")
public interface TabHistoryPresenter<V extends TabHistoryView> extends MvpPresenter<V> {
    void getListData(String type, Long oomDeviceId, int startRecord, int maxRecord, boolean doLoadmore, boolean isPullRefresh);
}
