/*
 * Asks for a balance by plate and plate type code; fee is a Long that stays null when not set.
 */
package com.ralvano.agency.ui.etc360.createRequest.model;

public class GetBalanceViettelPayRequest {
	public String plateNumber;
	public String plateTypeCode;
	public Long fee;
}
