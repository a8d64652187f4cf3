/*
 * Declares the paged customer search that a presenter runs on behalf of its attached search view.
 */
package com.ralvano.agency.ui.customer.searchCustomer;

import com.ralvano.agency.base.MvpPresenter;

public interface SearchCustomerPresenter<V extends SearchCustomerView> extends MvpPresenter<V> {
    void searchCustomer(String inputSearch, int startrecord, int pagesize);
}
