/*
 * Presenter actions for order-based registration: loading customer types and fetching an order by
 * number.
 */
package com.ralvano.agency.ui.signbyorder;

import com.ralvano.agency.base.MvpPresenter;

public interface RegisterCustomerByOrderPresenter<V extends RegisterCustomerByOrderView> extends MvpPresenter<V> {
    void getCustomerType();

    void getOrderDetail(String orderNumber);
}
