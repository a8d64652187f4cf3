/*
 * Generic response envelope where mess holds the status code and description, and the presenter
 * reads only mess, never data.
 */
package com.ralvano.agency.ui.customer.cancelTicket.model;

import com.ralvano.agency.ui.customer.model.detailCustomer.Mess;

import java.io.Serializable;

public class BaseResponse implements Serializable{
    public Mess mess;
    public Object data;
}
