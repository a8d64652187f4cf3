/*
 * Callbacks the registration presenter calls on its screen, one per finished request, delivering
 * lookup lists, the new customer id, the plate-check message or OCR results, the last together
 * with the image uri it was given.
 */
package com.ralvano.agency.ui.customer.registerCustomerPersonal;

import android.net.Uri;

import com.ralvano.agency.base.MessModel;
import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CMNDResponse;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CMNDResponseV2;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CustomerType;

import java.util.ArrayList;

public interface RegisterCustomerPersonalView extends MvpView {
    void showAreaName(String areaName);

    void sendCustomerType(ArrayList<CustomerType> mList);

    void continueScreen(int customerId);

    void onCheckPlateNumber(MessModel mess);

    void sendDocType(ArrayList mList);

    void onDataCMND(CMNDResponse.CMNDData.CMNDModel mess);

    void onDataCMNDV2(CMNDResponseV2 response, Uri uri);
}
