/*
 * Defines the presenter side of the serial swap screen for a ModifySerialView. Its calls cover the
 * lookups, fee and SMS checks, and the save and document actions that ModifySerialApi exposes over
 * HTTP.
 */
package com.ralvano.agency.ui.contract.modifyserial;

import com.ralvano.agency.base.MvpPresenter;
import com.ralvano.agency.ui.vehicleInfo.RequestVehicleModel;

public interface ModifySerialPresenter<V extends ModifySerialView> extends MvpPresenter<V> {
    void getActionType(int actObject);

    /**
     * Takes only actTypeId, while ModifySerialApi.getReasonType also accepts status, name and
     * code, so those three are left to the implementation.
     */
    void getReasonType(Integer actTypeId);

    void getReasonTypeNew(Integer actTypeId, Integer status,
                          String epc, Integer contractId,
                          Integer vehicleId);

    /**
     * vehicleId is a String here, matching the path parameter of ModifySerialApi.swapSerial.
     */
    void saveModifySerial(String vehicleId, ModifySerial modifySerial);

    void getDocType(Integer actTypeId);

    void checkSwapSerialFree(Integer isThu, RequestVehicleModel data);

    void createFileSwap(RequestVehicleModel data, ModifySerial modifySerial);

    void checkRfidInfo(CheckRfIdInfoReq data);

    void getFee(String actReasonId);

    void getStatusRegistSMSFeatContractType(String contractId);

    /**
     * The dates come first; the implementation hands them to the API in its own order (epc, plate,
     * from, to).
     */
    void getTransactionsCheckIn(String dateFrom, String dateTo, String plateNumber, String epc);
}
