/*
 * Declares what a vehicle-info presenter offers its view. That covers loading lookup lists,
 * registry lookups, plate-number and serial checks, OCR validation with file creation, SMS
 * registration status, support images, and saving or modifying vehicle records. The type parameter
 * ties the presenter to a VehicleInfoView through MvpPresenter. Every method returns void, and
 * only verifySerial takes an explicit FunctionCallBack.
 */
package com.ralvano.agency.ui.vehicleInfo;

import android.content.Context;

import com.ralvano.agency.base.MvpPresenter;
import com.ralvano.agency.ui.attachFile.VehicleFileRequestModel;
import com.ralvano.agency.util.FunctionCallBack;

public interface VehicleInfoPresenter<V extends VehicleInfoView> extends MvpPresenter<V> {
    void getFileName(RequestVehicleModel requestVehicleModel);
    /**
     * Custom and contract ids are boxed Integers here, so callers may pass null, unlike the int
     * ids taken by modifyVehicle.
     */
    void saveVehicleDigital(Integer custId, Integer contractId, RequestVehicleModel requestVehicleModel);

    /**
     * typeAPI picks the list: vehicle types or groups here, the other lists in getVehicleType2.
     */
    void getVehicleType1(int typeAPI);

    void getVehicleType2(int typeAPI);

    void getVehicleRegistry(String plateNumber, Context context);

    void createSignatureFile(RequestVehicleModel requestVehicle, VehicleFileRequestModel fileRequestModel);

    void getAttachFileVehicle(int vehicleId);

    void checkPlateNumberBeforeAttack(String plateNumber, String code, Integer contractId);

    /**
     * The customer, contract and vehicle ids are passed separately from requestVehicle.
     */
    void modifyVehicle(int cusId, int contractId, int vehicleId, RequestVehicleModel requestVehicle, VehicleFileRequestModel fileRequestModel);

    void validateOcrActiveAndCreateFile(RequestVehicleModel requestVehicle);

    /**
     * These six string arguments match the six inputs whose text watchers in the view binding call
     * onTextChangeGetVehicleGroup.
     */
    void getVehicleGroupType(String vehicleTypeId, String seatNumber, String cargoWeight, String grossWeight, String netWeight, String pullingWeight);
    void validateOcrAndCreateFile(RequestVehicleModel requestVehicle);

    /**
     * The result is delivered through the given callback rather than a return value.
     */
    void verifySerial(String serialNumber, FunctionCallBack callback);

    void modifyVehicleDigital(Integer vehicleId, RequestVehicleModel requestVehicleModel);

    void getStatusRegistSms(int contractId);

    void getListImageSupport(String markId, int type, int typeLocal);
}
