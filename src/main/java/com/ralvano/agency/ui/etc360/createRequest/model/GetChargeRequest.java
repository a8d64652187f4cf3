/*
 * Carries a charge lookup: vehicle group, tag, entry and exit stations, movement type and event
 * time, all as strings.
 */
package com.ralvano.agency.ui.etc360.createRequest.model;

public class GetChargeRequest {
	public String vehicleGroup;
	public String EPC;
	public String stationIn;
	public String stationOut;
	public String movementType;
	public String eventTimeStamp;
}
