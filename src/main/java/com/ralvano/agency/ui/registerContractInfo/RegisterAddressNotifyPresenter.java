/*
 * Presenter contract for this screen: one call sends a contract's updated notification-receiver
 * details, and one loads the list of termination reasons.
 */
package com.ralvano.agency.ui.registerContractInfo;

import com.ralvano.agency.base.MvpPresenter;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CustomerReceiverNotifyModel;

public interface RegisterAddressNotifyPresenter<V extends RegisterAddressNotifyView> extends MvpPresenter<V> {

    void modifyContract(int cusID, int contractID, CustomerReceiverNotifyModel customerReceiverNotifyModel);

    void getTerminalContractReason();
}
