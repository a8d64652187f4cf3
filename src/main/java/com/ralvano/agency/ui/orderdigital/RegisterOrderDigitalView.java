/*
 * View callbacks for the digital order screen, plus a hook called after a successful registration.
 */
package com.ralvano.agency.ui.orderdigital;

import com.ralvano.agency.base.MvpView;

public interface RegisterOrderDigitalView extends MvpView {


  void registerOrderSuccess();

}
