/*
 * Declares the actions the business registration screen asks its presenter for: two ways of
 * reading an ID card, enterprise registration, and document-type lookup.
 */
package com.ralvano.agency.ui.customer.registerCustomerBusiness;

import android.app.Activity;

import com.ralvano.agency.base.MvpPresenter;

import java.io.File;

public interface RegBusinessAuthPresenter<V extends RegBusinessAuthView> extends MvpPresenter<V> {
    void getInfoCMND(Activity activity, File file);
    void getInfoCMNDV2(String base64Img);
    void registerCustomerEnterprise(RegBusinessModel passportModel);

    void getDocType(Integer customerTypeId);
}
