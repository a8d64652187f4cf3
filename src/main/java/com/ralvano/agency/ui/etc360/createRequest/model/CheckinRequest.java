/*
 * Carries a check-in request with the vehicle identity, revenue date, roaming and station type,
 * and ids and names for the entry and exit stations and lanes. It also holds staff, commit and
 * check-in times for each lane, an image with its file type, the shift, and the vehicle's size,
 * weights, colour, brand and year.
 */
package com.ralvano.agency.ui.etc360.createRequest.model;

public class CheckinRequest {
	public String epc;
	public String plateNumber;
	public Integer seatNumber;
	public Integer vehicleTypeId;
	public String revenueDate;
	public Integer roamingType;
	public Integer stationType;
	public String stationInId;
	public String stationInName;
	/**
	 * Every field here is a reference type, so any unset field stays null; price is a whole Long,
	 * unlike the Double weights.
	 */
	public Long price;
	public String stationOutId;
	public String stationOutName;
	public String laneInId;
	public String laneInName;
	public String laneOutId;
	public String laneOutName;
	public String laneInStaffId;
	public String laneInStaffName;
	public String laneOutStaffId;
	public String laneOutStaffName;
	public String laneInCommitTime;
	public String laneOutCommitTime;
	public String laneInCheckinTime;
	public String laneOutCheckinTime;
	public String image;
	public Integer fileType;
	public String timesShift;
	public String vehicleSize;
	public Double cargoWeight;
	public Double grossWeight;
	public String colorName;
	public String brandName;
	public String yearExport;

}
