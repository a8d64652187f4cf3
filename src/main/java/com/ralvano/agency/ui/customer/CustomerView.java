/*
 * Customer-screen view contract; it adds nothing to MvpView.
 */
package com.ralvano.agency.ui.customer;

import com.ralvano.agency.base.MvpView;

public interface CustomerView extends MvpView {
}
