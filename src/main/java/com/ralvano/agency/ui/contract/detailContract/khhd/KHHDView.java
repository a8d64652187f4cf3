/*
 * Callbacks the KHHD presenter uses to deliver the joined customer and contract data, the payment
 * data and the charge-method data.
 */
package com.ralvano.agency.ui.contract.detailContract.khhd;

import com.ralvano.agency.base.MvpView;

public interface KHHDView extends MvpView {
    void onGetDataCallback(KHHDCustomerModel responseCustomer, KHHDContractModel responseContract);

    void contractPayments(ContractPaymentModel model);

    void methodCharges(MethodChargeModel model);

}
