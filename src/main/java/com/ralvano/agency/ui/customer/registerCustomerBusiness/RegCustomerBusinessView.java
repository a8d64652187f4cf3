/*
 * Callbacks through which the business registration presenter gives the view customer types,
 * document types and the server's message after a plate check.
 */
package com.ralvano.agency.ui.customer.registerCustomerBusiness;

import com.ralvano.agency.base.MessModel;
import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CustomerType;

import java.util.ArrayList;

public interface RegCustomerBusinessView extends MvpView {
    void sendCustomerType(ArrayList<CustomerType> listData);
    void sendDocType(ArrayList aaa);
    void onCheckPlateNumber(MessModel messModel);
}
