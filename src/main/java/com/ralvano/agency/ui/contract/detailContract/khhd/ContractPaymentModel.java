/*
 * Serializable response for a contract's payment setup: a status message plus account number,
 * account owner, recharge method code and method id.
 */
package com.ralvano.agency.ui.contract.detailContract.khhd;

import com.ralvano.agency.base.MessModel;

import java.io.Serializable;

public class ContractPaymentModel implements Serializable {

    public static class Data implements Serializable {
        public String accountNumber, accountOwner, methodRechargeCode;
        public long methodRechargeId;
    }

    public Data data;
    public MessModel mess;
}
