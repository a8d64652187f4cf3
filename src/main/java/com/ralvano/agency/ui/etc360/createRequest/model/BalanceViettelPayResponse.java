/*
 * Carries a balance reply: order and contract ids, bank code, msisdn, the balance as a nullable
 * Double and its status.
 */
package com.ralvano.agency.ui.etc360.createRequest.model;

public class BalanceViettelPayResponse {

	public String orderId;
	public String bankCode;
	public String contractId;
	public String msisdn;
	public Double balance;
	public Long balanceStatus;


}
