/*
 * Declares the callbacks through which the presenter delivers contracts, the termination result,
 * action reasons and document types to the screen.
 */
package com.ralvano.agency.ui.contract.terminationContract;

import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.ui.contract.searchContract.SearchContractResultModel;
import com.ralvano.agency.ui.customer.model.ResponseActionReasons;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.DocType;

import java.util.ArrayList;

public interface PreTerminationContractView extends MvpView {
    void onContractResponse(ArrayList<SearchContractResultModel.ListData> data);

    /**
     * Called only when the server's message code equals 1.
     */
    void terminalSuccess();

    void getReason(ArrayList<ResponseActionReasons.ActionReasons> data);

    void sendDocType(ArrayList<DocType> data);
}
