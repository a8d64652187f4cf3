/*
 * Callback through which the presenter hands the screen each fetched order response, including
 * responses whose code reports a failure.
 */
package com.ralvano.agency.ui.swapserialbyorder;

import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;

public interface SwapSerialByOrderView extends MvpView {
    void onGetOderDetailSuccess(ResponseModel<OrderSwapSerial> response);
}
