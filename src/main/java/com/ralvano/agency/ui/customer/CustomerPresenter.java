/*
 * Presenter contract that loads customer types and document types, either for one customer type or
 * all of them, through CustomerPresenterImpl callbacks.
 */
package com.ralvano.agency.ui.customer;

import com.ralvano.agency.base.MvpPresenter;

public interface CustomerPresenter<V extends CustomerView> extends MvpPresenter<V> {
    void getCustomerType(CustomerPresenterImpl.CustomerTypeCallback callback);
    void getDocType(Integer cusType, CustomerPresenterImpl.DocTypeCallback callback);
    void getAllDocType(CustomerPresenterImpl.DocTypeCallback callback);
}
