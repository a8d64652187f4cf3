/*
 * Callbacks through which ModifySerialPresenterImpl hands results to the serial change screen,
 * always on the main thread and only while the view is attached. Most callbacks receive data
 * already checked for mess.code 1. checkSwapSerialFreeSuccess and onCheckRfIdSuccess get raw
 * responses that the view must check itself.
 */
package com.ralvano.agency.ui.contract.modifyserial;

import android.util.Pair;

import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.model.ResponseMessModel;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;

import java.util.ArrayList;

public interface ModifySerialView extends MvpView {
    void getReasonSuccess(ArrayList<ReasonType> singleData);

    void getActionTypeSuccess(ArrayList<ActionType> singleData);

    void getFeeSuccess(Long singleData);

    void saveModifySuccess();

    void onCreateFileSuccess(String fileName, ModifySerial modifySerial);

    void sendDocType(ArrayList<DocumentType> singleData);

    void getTransactionsCheckInSuccess(TransactionsVehicle singleData);

    void checkSwapSerialFreeSuccess(Pair<ResponseModel<ResponseData<ReasonType>>, ResponseModel<ConfigFeeChangeEpc>> result);

    void onCheckRfIdSuccess(ResponseMessModel body);

    void getReasonTypeNewSuccess(ResponseReasonTotalTypeNew singleData);

    void getStatusContractTypeSuccess(StatusSmsFeatContractTypeTotal singleData);

}
