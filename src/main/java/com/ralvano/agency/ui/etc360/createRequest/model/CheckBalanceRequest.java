/*
 * Carries a balance check for one trip: station type, tag and plate, entry and exit stations and
 * lanes, vehicle group and type, and check-in time. The int fields default to 0 when unset.
 */
package com.ralvano.agency.ui.etc360.createRequest.model;

public class CheckBalanceRequest {
	public String stationType;
	public String epc;
	public String plateNumber;
	public String plateTypeCode;
	public String stationInId;
	public String stationOutId;
	public int laneIn;
	public int laneOut;
	public int vehicleGroupId;
	public int vehicleTypeId;
	public String checkinTime;

}
