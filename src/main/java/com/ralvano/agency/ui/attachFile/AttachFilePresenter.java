/*
 * Declares what the attach-file screen asks of its presenter. It loads document types and attached
 * files for a contract or a vehicle, and it deletes and saves those files. It also submits
 * contract operations: register, OCR-validated register, terminate, split, merge and transfer.
 * Results go back through the AttachFileView bound as V.
 */
package com.ralvano.agency.ui.attachFile;

import com.ralvano.agency.base.MvpPresenter;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CustomerReceiverNotifyModel;

import java.util.ArrayList;

public interface AttachFilePresenter<V extends AttachFileView> extends MvpPresenter<V> {
    void getDocType(Integer actTypeId);
    void getListAttachFile(int contractId, int actionTypeId);
    void getListAttachFileVehicle(int vehicleId);
    void deleteContractAttachFile(int custId,int contractId, int fileID);
    void deleteVehicleAttachFile(FileRequestModel requestModel, int vehicleId,int fileID);
    void saveAttachFile(int custId, int contractId, FileRequestModel requestModel);
    void transferVehicle(TransferModel requestModel);
    void registerContract(CustomerReceiverNotifyModel modelAPI,int customerId);
    void validateOcrAndRegisterContract(CustomerReceiverNotifyModel modelAPI, int customerId);
    void terminalContract(int cusId,int contractId,int reasonId, ArrayList<AttachFileModel> files);
    void saveSplitContract(long customerId, long contractId, String body);
    void mergeContract(long customerId, long contractId, String body);
    void getDocTypeAction(int type);
}
