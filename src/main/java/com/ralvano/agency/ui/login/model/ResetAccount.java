/*
 * Request body for resetAccount: the entered OTP, phone number and account.
 */
package com.ralvano.agency.ui.login.model;

public class ResetAccount {
    public String otp;
    public String phoneNumber;
    public String accountUser;
}
