/*
 * Callback a customer search screen implements to receive the customers found, an empty list when
 * the search fails.
 */
package com.ralvano.agency.ui.customer.searchCustomer;

import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.ui.customer.model.searchCustomer.CustomerModel;

import java.util.List;

public interface SearchCustomerView extends MvpView {
    void onSearchCustomer(List<CustomerModel> list);
}
