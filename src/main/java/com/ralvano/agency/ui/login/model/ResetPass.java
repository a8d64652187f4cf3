/*
 * OTP request body; requestTime is epoch milliseconds, and checkSum signs the phone, the account
 * and that time.
 */
package com.ralvano.agency.ui.login.model;

public class ResetPass {
    public String phoneNumber;
    public String accountUser;
    public Long requestTime;
    public String checkSum;
}
