/*
 * Response for the ticket list. data holds one page in listData and the total in count, and the
 * presenter hands both to the view.
 */
package com.ralvano.agency.ui.customer.cancelTicket.model;

import com.ralvano.agency.ui.customer.model.detailCustomer.Mess;

import java.io.Serializable;
import java.util.ArrayList;

public class ListTicketResponse implements Serializable {
    public Mess mess;
    public Data data;


    public class Data{
        public ArrayList<SaleTransDetailDTO> listData;
        public Integer count;
    }
}
