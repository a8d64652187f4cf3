/*
 * Declares the presenter actions for the business registration form: customer and document types,
 * ID-card reading and plate checks.
 */
package com.ralvano.agency.ui.customer.registerCustomerBusiness;

import com.ralvano.agency.base.MvpPresenter;

public interface RegCustomerBusinessPresenter<V extends RegCustomerBusinessView> extends MvpPresenter<V> {
    void getCustomerType();
    void getInfoCMNDV2(String base64Img);
    void getDocType(Integer customerTypeId);
    void checkPlateNumber(String plate);
}
