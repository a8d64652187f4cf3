/*
 * View contract for the order detail screen, declaring nothing beyond MvpView.
 */
package com.ralvano.agency.ui.orderdigital;

import com.ralvano.agency.base.MvpView;

public interface OrderDigitalDetailView extends MvpView {
}
