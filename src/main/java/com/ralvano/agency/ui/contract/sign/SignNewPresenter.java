/*
 * Presenter contract for the paged customer search: query, page size, offset, two filters, and
 * whether results append.
 */
package com.ralvano.agency.ui.contract.sign;

import com.ralvano.agency.base.MvpPresenter;

public interface SignNewPresenter<V extends SignNewView> extends MvpPresenter<V> {
    void onSearch(boolean searchfirst, String cmnd, int recordsPerPage, int startRecord,
                  String isSpecial, String custTypeId, final Boolean doLoadMore);
}
