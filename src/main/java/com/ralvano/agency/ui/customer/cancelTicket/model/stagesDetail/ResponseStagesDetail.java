/*
 * Holds one stage-detail response: a message object and the stage data it describes.
 */
package com.ralvano.agency.ui.customer.cancelTicket.model.stagesDetail;

import com.ralvano.agency.ui.customer.model.detailCustomer.Mess;

import java.io.Serializable;

public class ResponseStagesDetail implements Serializable {
    public Mess mess;
    public StagesDetail data;
}
