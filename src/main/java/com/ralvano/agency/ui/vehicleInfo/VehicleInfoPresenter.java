package com.ralvano.agency.ui.vehicleInfo;

import android.content.Context;

import com.ralvano.agency.base.MvpPresenter;
import com.ralvano.agency.ui.attachFile.VehicleFileRequestModel;
import com.ralvano.agency.util.FunctionCallBack;

/**
 * Actions the vehicle info screen asks of its presenter; results go back through the view type V.
 */
public interface VehicleInfoPresenter<V extends VehicleInfoView> extends MvpPresenter<V> {
    void getFileName(RequestVehicleModel requestVehicleModel);
    void saveVehicleDigital(Integer vehicleId, Integer status, RequestVehicleModel requestVehicleModel);

    /**
     * Takes a plate type id, while getVehicleType2 takes a vehicle type id.
     */
    void getVehicleType1(int plateTypeId);

    void getVehicleType2(int vehicleTypeId);

    void getVehicleRegistry(String serial, Context context);

    void createSignatureFile(RequestVehicleModel requestVehicle, VehicleFileRequestModel fileRequestModel);

    void getAttachFileVehicle(int vehicleId);

    void checkPlateNumberBeforeAttack(String plateNumber, String serialNumber, Integer vehicleType);

    /**
     * Plate type and vehicle type ids are passed separately from requestVehicle.
     */
    void modifyVehicle(int regisType, int plateTypeId, int vehicleTypeId, RequestVehicleModel requestVehicle, VehicleFileRequestModel fileRequestModel);

    void validateOcrActiveAndCreateFile(RequestVehicleModel requestVehicle);

    /**
     * All measures are passed as text, so parsing and empty values are left to the implementation.
     */
    void getVehicleGroupType(String plateNumber, String chassicNumber, String engineNumbers, String seatsNumber, String weightAll, String weight);
    void validateOcrAndCreateFile(RequestVehicleModel requestVehicle);

    /**
     * The outcome is delivered through callback rather than the view.
     */
    void verifySerial(String serialNumber, FunctionCallBack callback);

    void modifyVehicleDigital(Integer modifyId, RequestVehicleModel requestVehicleModel);

    void getStatusRegistSms(int vehicleId);

    void getListImageSupport(String imageType, int vehicleTypeId, int colourId);
}
