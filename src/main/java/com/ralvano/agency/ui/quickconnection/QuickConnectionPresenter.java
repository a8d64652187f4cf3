/*
 * Presenter contract for the quick-connection screen: serial and plate checks, account balance,
 * OTP for a vehicle, document types by customer type, reading an ID card from a base64 image and
 * its Uri, and vehicle group and support-image lookups.
 */
package com.ralvano.agency.ui.quickconnection;

import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralvano.agency.base.MvpPresenter;
import com.ralvano.agency.ui.quickconnection.model.Vehicles;

public interface QuickConnectionPresenter<V extends QuickConnectionView> extends MvpPresenter<V> {
    void verifySerial(String serial);

    void checkPlateNumber(String plateNumber);

    void vehicles(Vehicles vehicles, AlertDialog dialog, TextView tvOk);

    void getBalanceInfo(String account);

    void requestOTP(Vehicles vehicles);

    void getDocType(Integer custTypeId);

    void getInfoCMNDV2(String base64, Uri uri);

    void getVehicleGroupType(String vehicleTypeId, String seatNumber, String cargoWeight, String netWeight, String grossWeight, String pullingWeight);

    void getListImageSupport(String markId, int type, int typeLocal);
}
