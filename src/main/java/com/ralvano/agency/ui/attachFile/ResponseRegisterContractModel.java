/*
 * Wraps the contract registration response, pairing the returned contract data with a message
 * object; Serializable so it can be put in an Intent or Bundle.
 */
package com.ralvano.agency.ui.attachFile;

import com.ralvano.agency.base.MessModel;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.RegContractResponseModel;

import java.io.Serializable;

public class ResponseRegisterContractModel implements Serializable {
    public RegContractResponseModel data;

    public MessModel mess;
}
