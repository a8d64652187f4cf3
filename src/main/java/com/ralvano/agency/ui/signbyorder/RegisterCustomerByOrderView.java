/*
 * Callbacks through which the order-registration presenter delivers the fetched order detail
 * response and the customer type list.
 */
package com.ralvano.agency.ui.signbyorder;

import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CustomerType;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;

import java.util.ArrayList;

public interface RegisterCustomerByOrderView extends MvpView {
    void onGetOderDetailSuccess(ResponseModel<OrderDetail> response);

    void sendCustomerType(ArrayList<CustomerType> list);
}
