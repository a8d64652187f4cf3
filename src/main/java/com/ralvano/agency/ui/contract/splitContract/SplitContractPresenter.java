/*
 * Requests made by SplitContractFragment. Each result comes back to the fragment through its
 * matching view callback.
 */
package com.ralvano.agency.ui.contract.splitContract;

import com.ralvano.agency.base.MvpPresenter;

public interface SplitContractPresenter<V extends SplitContractView> extends MvpPresenter<V> {
    void onGetContractInfo(String inputSearch, int pagesize, int startrecord);

    void onGetVehicleList(long contractId);

    void onGetCustomerInfo(int custId);
}
