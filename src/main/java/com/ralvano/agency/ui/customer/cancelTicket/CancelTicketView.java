/*
 * Callbacks the presenter invokes on the screen: a ticket page with its total count, a list
 * failure whose message may be null, and success signals for auto-renew changes and cancellation.
 */
package com.ralvano.agency.ui.customer.cancelTicket;

import com.ralvano.agency.base.MvpView;
import com.ralvano.agency.ui.customer.cancelTicket.model.SaleTransDetailDTO;

import java.util.ArrayList;

public interface CancelTicketView extends MvpView {
    void getListTicketInContract(ArrayList<SaleTransDetailDTO> listData, int count);
    void getListTicketInContractFail(String aMess);
    void changeAutoRenewCallback();
    void cancelTicketCallBack();
}
