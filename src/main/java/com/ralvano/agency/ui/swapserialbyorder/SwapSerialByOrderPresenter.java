/*
 * Presenter contract for this screen, adding a lookup of order details by number.
 */
package com.ralvano.agency.ui.swapserialbyorder;

import com.ralvano.agency.base.MvpPresenter;

public interface SwapSerialByOrderPresenter<V extends SwapSerialByOrderView> extends MvpPresenter<V> {
    void getOrderDetail(String orderNumber);
}
