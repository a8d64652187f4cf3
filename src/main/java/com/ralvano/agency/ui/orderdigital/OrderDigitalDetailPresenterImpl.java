/*
 * Presenter for the order detail screen with no behaviour of its own; the fragment uses it to
 * reach the DataManager given to this constructor.
 */
package com.ralvano.agency.ui.orderdigital;

import com.ralvano.agency.base.BasePresenter;
import com.ralvano.agency.data.DataManager;

public class OrderDigitalDetailPresenterImpl<V extends OrderDigitalDetailView> extends BasePresenter<V> implements
        OrderDigitalDetailPresenter<V> {

    public OrderDigitalDetailPresenterImpl(DataManager dataManager) {
        super(dataManager);
    }
}
