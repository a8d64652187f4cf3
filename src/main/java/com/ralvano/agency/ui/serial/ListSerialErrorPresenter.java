/*
 * Contract the fragment calls: a paged search, and a status update for one serial error by id.
 */
package com.ralvano.agency.ui.serial;

import com.ralvano.agency.base.MvpPresenter;

public interface ListSerialErrorPresenter<V extends ListSerialErrorView> extends MvpPresenter<V> {

    void search(int pageSize, int startRecord, boolean isLoadMore);
    void updateStatus(Integer epcErrorId, UpdateSerialErrorRequest request);
}
