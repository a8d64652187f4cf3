/*
 * Presenter contract that registers an order body under a contract id.
 */
package com.ralvano.agency.ui.orderdigital;

import com.ralvano.agency.base.MvpPresenter;

public interface RegisterOrderDigitalPresenter<V extends RegisterOrderDigitalView> extends MvpPresenter<V> {

  void register(int contractId, OrderRequest body);

}
