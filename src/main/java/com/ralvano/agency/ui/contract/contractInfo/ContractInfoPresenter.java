/*
 * Requests the contract screen makes: attached files by contract and action type, contract
 * details, saving a file, and document types for an action.
 */
package com.ralvano.agency.ui.contract.contractInfo;

import com.ralvano.agency.base.MvpPresenter;
import com.ralvano.agency.ui.attachFile.FileRequestModel;

public interface ContractInfoPresenter<V extends ContractInfoView> extends MvpPresenter<V> {
    void getListAttachFile(int contractId, int actTypeId);

    void getDetailContractInfo(int contractId);

    void saveAttachFile(int custId, int contractId, FileRequestModel fileRequestModel);

    void getDocTypeAction(int id);
}
