/*
 * Operations the customer-detail presenter offers: loading a customer, loading document types, and
 * saving business or personal customer updates.
 */
package com.ralvano.agency.ui.customer.changeCustomerInfo.customerInfoDetail;

import com.ralvano.agency.base.MvpPresenter;
import com.ralvano.agency.ui.customer.model.UpdateCustomerInfo;

public interface CustomerDetailPresenter<V extends CustomerDetailView> extends MvpPresenter<V> {
    void getDataUserDetail(String custNum);
    void getDocType(Integer custType);
    void saveCustomerBusiness(UpdateCustomerInfo updateCustomerInfo);
    void saveCustomerPersional(UpdateCustomerInfo updateCustomerInfo);
}
