/*
 * Callbacks the customer-management presenter uses to return document types, action reasons,
 * search results or a search failure, and account-action outcomes to its screen.
 */
package com.ralvano.agency.ui.customer.managerCustomer;

import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.ui.customer.model.ResponseActionReasons;
import com.ralvano.agency.ui.customer.model.managerCustomer.SearchContractModel;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.DocType;

import java.util.ArrayList;
import java.util.List;

public interface ManagerCustomerView extends MvpView {
     void onSendDocType(ArrayList<DocType> data);

     void getActionReasons(ArrayList<ResponseActionReasons.ActionReasons> actionReasons);

     void onSearchCustomer(List<SearchContractModel> lis);

     void searchCustomerError();

     /**
      * id is the string resource naming the action; pos holds the server result code, or -1 on
      * failure.
      */
     void callBackAction(int id, int pos);
}
