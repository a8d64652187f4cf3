/*
 * Holds a balance check result for one plate; fee, status and minBalanceStatus are Longs that stay
 * null when absent.
 */
package com.ralvano.agency.ui.etc360.createRequest.model;

public class CheckBalanceResponse {
	public String plateNumber;
	public Long fee;
	public Long status;
	public Long minBalanceStatus;
}
