/*
 * Callbacks the customer-detail presenter drives: one detail record, a failure signal for the
 * detail load, a save result message, and the document types for a customer type.
 */
package com.ralvano.agency.ui.customer.changeCustomerInfo.customerInfoDetail;

import com.ralvano.agency.base.MessModel;
import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.ui.customer.model.detailCustomer.DetailCustomerModel;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.DocType;

import java.util.ArrayList;

public interface CustomerDetailView extends MvpView {
    void getDataUserDetail(DetailCustomerModel data);

    void getFailApi();

    void updateCallBack(MessModel mess);

    void sendDocType(ArrayList<DocType> data);
}
