/*
 * Presenter contract for contract search: one call with customer, contract, plate, document,
 * phone, date, creator and special filters, paging and a load-more flag.
 */
package com.ralvano.agency.ui.contract.searchContract;

import com.ralvano.agency.base.MvpPresenter;

public interface SearchContractPresenter<V extends SearchContractView> extends MvpPresenter<V> {
    void onSearch(long custId, String contractNo, String plateNumber, String documentNo, String phone, String dateFrom,
                  String dateTo, int pageSize, int startRecord, String createUser, String isSpecial, boolean isLoadMore);
}
