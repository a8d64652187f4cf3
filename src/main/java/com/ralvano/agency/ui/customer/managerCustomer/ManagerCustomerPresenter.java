/*
 * Requests made by ManagerCustomerFragment: lookups, a paged customer search, and account lock,
 * unlock and password reset.
 */
package com.ralvano.agency.ui.customer.managerCustomer;

import com.ralvano.agency.base.MvpPresenter;
import com.ralvano.agency.ui.customer.model.managerCustomer.SearchContractModel;

public interface ManagerCustomerPresenter<V extends ManagerCustomerView> extends MvpPresenter<V> {
    void getDocType(Integer custTypeId);

    void getActionReasons();

    /**
     * The paging arguments come in the order startrecord then pagesize, which is the reverse of
     * SplitContractPresenter.
     */
    void searchCustomer(String documentNo, String phoneNumber, String plateNumber, String contractNo, int startrecord, int pagesize);

    /**
     * reasonId is a String, matching the id of ActionReasons.
     */
    void logAccount(SearchContractModel searchContractModel, String reasonId);

    void unlockAcount(SearchContractModel searchContractModel);

    void resetPassword(SearchContractModel searchContractModel);
}
