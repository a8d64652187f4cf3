/*
 * Callbacks the presenter uses to hand results to the attach-file screen. They cover document type
 * lists, loaded contract and vehicle files, and success for each save, transfer, split, merge and
 * terminate action. One callback carries the new contract id and number onward, and another shows
 * an OCR error dialog.
 */
package com.ralvano.agency.ui.attachFile;

import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.DocType;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.RegContractResponseModel;

import java.util.ArrayList;

public interface AttachFileView extends MvpView {
    void sendDocType(ArrayList<DocType> list);
    void sendAllDocType(ArrayList<DocType> list);
    void onLoadSucces(ArrayList<AttachFileModel> response);
    void onLoadFileVehicleSucces(ArrayList<AttachFileModel> response);
    void transferSucces(String responseMessage);
    /**
     * Receives the id of the deleted file, so the screen can remove that row.
     */
    void onDeleteSuccess(int fileId);
    void onSaveSucces();
    void continueScreen(int contractId,String contractNo);
    void terminalSuccess();
    void saveSplitContract(String responseMessage);
    void showDialogOcrError(RegContractResponseModel modelAPI);
    void mergeContractCallback(String responseMessage);
    void onSaveFileVehicleSuccess();
}
