/*
 * Callbacks for the contract screen: a fee, contract details, document types, file-save success
 * and the attached file list. ContractInfoPresenterImpl calls all of them except getFee, and
 * always with non-null data.
 */
package com.ralvano.agency.ui.contract.contractInfo;

import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.ui.attachFile.AttachFileModel;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CustomerReceiverNotifyModel;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.DocType;

import java.util.ArrayList;

public interface ContractInfoView extends MvpView {
    void getFee(int fee);

    void getContractDetailInfo(CustomerReceiverNotifyModel customerReceiverNotifyModel);

    void onGetDocTypeActionSuccess(ArrayList<DocType> listData);

    void onSaveFileAttachOfContractSuccess();

    void onGetListAttachFileSuccess(ArrayList<AttachFileModel> list);
}
