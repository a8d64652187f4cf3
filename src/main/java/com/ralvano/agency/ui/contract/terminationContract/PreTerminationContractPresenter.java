/*
 * Operations the pre-termination fragment asks of its presenter: load a customer's contracts, the
 * termination reasons and the document types, and terminate a contract with a chosen reason.
 */
package com.ralvano.agency.ui.contract.terminationContract;

import com.ralvano.agency.base.MvpPresenter;

public interface PreTerminationContractPresenter<V extends PreTerminationContractView> extends MvpPresenter<V> {
    void getListContractByCustomerId(String cusrId);

    void getTerminalContractReason();

    void getDocType();

    void terminalContract(int cusId, int contractId,int reasonId);
}
