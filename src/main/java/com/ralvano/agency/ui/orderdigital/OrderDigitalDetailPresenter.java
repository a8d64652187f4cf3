/*
 * Presenter contract for the order detail screen, adding nothing to MvpPresenter.
 */
package com.ralvano.agency.ui.orderdigital;

import com.ralvano.agency.base.MvpPresenter;

public interface OrderDigitalDetailPresenter<V extends OrderDigitalDetailView> extends MvpPresenter<V> {
}
