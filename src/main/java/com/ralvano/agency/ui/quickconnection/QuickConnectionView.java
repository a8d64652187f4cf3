/*
 * Declares the callbacks QuickConnectionPresenterImpl uses to hand results back to the screen.
 * Most requests have a success method and an error method. Arguments such as the dialog, serial,
 * vehicles, uri or type are the same objects the caller gave the presenter, returned unchanged.
 */
package com.ralvano.agency.ui.quickconnection;

import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralvano.agency.base.MessModel;
import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.ui.customer.model.balanceModel.ResponseBalance;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CMNDResponseV2;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.DocType;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;
import com.ralvano.agency.ui.quickconnection.model.PlateInfo;
import com.ralvano.agency.ui.quickconnection.model.Vehicles;
import com.ralvano.agency.ui.vehicleInfo.SlideImageByVehicleMark;
import com.ralvano.agency.ui.vehicleInfo.vehicleContract.VehicleGroupModel;

import java.util.ArrayList;

public interface QuickConnectionView extends MvpView {
    void onVehicles(MessModel mess, AlertDialog dialog, TextView tvOk);

    void onVehiclesError(AlertDialog dialog, TextView tvOk);

    void onRequestOTPSuccess(MessModel mess, Vehicles vehicles);

    void onRequestOTPError();

    void onCheckPlateNumber(ResponseModel<PlateInfo> response);

    void onCheckPlateNumberError(String mess);

    void onVerifySerial(MessModel mess, String serial);

    void sendDocType(ArrayList<DocType> listData);

    void onDataCMNDV2(CMNDResponseV2 response, Uri uri);

    /**
     * listData is null both for a failed request and for a reply without mess.
     */
    void showSlideImage(SlideImageByVehicleMark listData, int type);

    /**
     * Receives null both when no named group is found and when the request fails.
     */
    void getVehicleGroupTypeSuccess(VehicleGroupModel data);

    void onBalanceInfo(ResponseBalance data);
}
