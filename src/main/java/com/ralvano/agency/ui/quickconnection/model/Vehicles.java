/*
 * Flat mutable holder that combines a customer's contact and identity-document details, attached
 * files and one vehicle's registration data, plus an amount and an OTP. It has no logic, and every
 * field is public.
 */
package com.ralvano.agency.ui.quickconnection.model;

import com.ralvano.agency.ui.customer.linkAccount.FileModel;

import java.util.List;

public class Vehicles {
    public String authName;
    public List<FileModel> attachmentFiles;
    public String custName;
    public String phoneNumber;
    public String email;
    public String street;
    public Integer documentTypeId;
    public String documentNumber;
    public String dateOfIssue;
    public String placeOfIssue;
    public String areaCode;
    public String areaName;
    public String repName;
    public String signName;
    public String custTypeName;
    public String serial;
    public String plateNumber;
    public Integer vehicleGroupId;
    public String vehicleGroupCode;
    public String chassicNumber;
    public String engineNumber;
    public String owner;
    public Integer vehicleTypeId;
    public String vehicleTypeCode;
    /**
     * Weights are boxed Doubles, so an unset weight stays null rather than 0.0.
     */
    public Double cargoWeight;
    public Double pullingWeight;
    public Double grossWeight;
    public Double netWeight;
    public Long seatNumber;
    public Long amount;
    public String gender;
    public String dateOfBirth;
    public String otp;
}
