/*
 * Callbacks the authentication presenter uses to deliver OCR results, the registered customer id
 * and document types to the screen.
 */
package com.ralvano.agency.ui.customer.registerCustomerBusiness;

import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CMNDResponse;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CMNDResponseV2;

import java.util.ArrayList;

public interface RegBusinessAuthView extends MvpView {
    void onDataCMND(CMNDResponse.CMNDData.CMNDModel infoModel);

    void onDataCMNDV2(CMNDResponseV2 infoModel);

    /**
     * Receives the server's custId, or -1 after a network failure.
     */
    void continueScreen(int custId);

    void sendDocType(ArrayList aaa);
}
