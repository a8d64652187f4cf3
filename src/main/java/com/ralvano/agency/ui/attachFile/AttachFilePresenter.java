package com.ralvano.agency.ui.attachFile;

import com.ralvano.agency.base.MvpPresenter;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CustomerReceiverNotifyModel;

import java.util.ArrayList;

/**
 * Actions on attachments. Each one reports back through the matching AttachFileView callback.
 */
public interface AttachFilePresenter<V extends AttachFileView> extends MvpPresenter<V> {
    void getDocType(Integer actTypeId);
    void getListAttachFile(int custId, int contractId);
    void getListAttachFileVehicle(int vehicleId);
    void deleteContractAttachFile(int custId,int contractId, int fileID);
    void deleteVehicleAttachFile(FileRequestModel requestModel, int custId,int fileID);
    void saveAttachFile(int custId, int actTypeId, FileRequestModel requestModel);
    void transferVehicle(TransferModel requestModel);
    void registerContract(CustomerReceiverNotifyModel modelAPI,int actTypeId);
    void validateOcrAndRegisterContract(CustomerReceiverNotifyModel modelAPI, int actTypeId);
    /**
     * Sends the attached files along with the termination request.
     */
    void terminalContract(int customerId,int customerTypeId,int reasonId, ArrayList<AttachFileModel> files);
    void saveSplitContract(long contractId, long targetContractId, String documentNo);
    void mergeContract(long contractId, long targetContractId, String documentNo);
    /**
     * The list of document types depends on the given type.
     */
    void getDocTypeAction(int type);
}
