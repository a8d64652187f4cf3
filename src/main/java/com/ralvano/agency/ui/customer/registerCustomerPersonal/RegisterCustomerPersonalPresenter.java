/*
 * Presenter contract for the personal registration screen, typed on its view and built on
 * MvpPresenter, covering OCR reads, registration, type lookups, plate checks and area details.
 */
package com.ralvano.agency.ui.customer.registerCustomerPersonal;

import android.app.Activity;
import android.net.Uri;

import com.ralvano.agency.base.MvpPresenter;
import com.ralvano.agency.model.CustomerInfoModel;

import java.io.File;

public interface RegisterCustomerPersonalPresenter <V extends RegisterCustomerPersonalView>  extends MvpPresenter<V> {
    /**
     * Two OCR entry points: one reads a File with an Activity context, the other takes a type and
     * a document Uri.
     */
    void getInfoCMND(Activity context, File file);

    void getInfoCMNDV2(String type, Uri documentUri);

    void registerPersonalInfo(CustomerInfoModel customerInfoModel);

    void getDocType(Integer idType);

    void getCustomerType();

    void checkPlateNumber(String plateNumber);

    void getAreaDetail(String addressFull, int i);
}
