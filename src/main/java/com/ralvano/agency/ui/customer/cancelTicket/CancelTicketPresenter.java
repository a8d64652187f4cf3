/*
 * Presenter contract for the cancel-ticket screen: paged loading of a contract's tickets, plus
 * switching auto-renew and cancelling a single ticket.
 */
package com.ralvano.agency.ui.customer.cancelTicket;

import com.ralvano.agency.base.MvpPresenter;
import com.ralvano.agency.ui.customer.cancelTicket.model.SaleTransDetailDTO;

public interface CancelTicketPresenter<V extends CancelTicketView> extends MvpPresenter<V> {
    void getListTicketInContract(Integer contractId, Integer startRecord, Integer pageSize);
    void changeAutoRenew(SaleTransDetailDTO saleTransDetailDTO);
    void cancelTicket(SaleTransDetailDTO saleTransDetailDTO);
}
