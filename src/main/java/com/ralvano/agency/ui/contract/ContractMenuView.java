/*
 * MVP view contract with one callback receiving a screen name and a type string.
 */
package com.ralvano.agency.ui.contract;

import com.ralvano.agency.base.MvpView;

public interface ContractMenuView extends MvpView {
    void onFunctionClick(String screenName, String type);
}
