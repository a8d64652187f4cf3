/*
 * Mutable request holder for changing a customer's details. Callers fill the public fields
 * directly for the customer, the representative (rep) and the authorized person (auth); only
 * reasonId, amount and price also have setters.
 */
package com.ralvano.agency.ui.customer.model;

public class UpdateCustomerInfo {
    public int custId;
    public int custTypeId;
    public int documentTypeId;
    public int actTypeId;
    public int reasonId;
    public double amount;
    public double price;
    /**
     * Until they are assigned, the ints and doubles read as 0 and the Strings read as null.
     */
    public String documentNumber, taxCode, dateOfIssue, placeOfIssue, custName, birthDate, gender, areaName, street,
            areaCode, email, phoneNumber, status;
    public String repName, repBirthDate, repGender, repIdentityTypeId, repIdentityNumber, repDateOfIssue, repPlaceOfIssue,
            repAreaCode, repAreaName, repStreet, repEmail, repPhoneNumber;
    public String authName, authBirthDate, authGender, authIdentityTypeId, authIdentityNumber, authDateOfIssue,
            authPlaceOfIssue, authAreaCode, authAreaName, authStreet, authEmail, authPhoneNumber;

    public void setReasonId(int reasonId) {
        this.reasonId = reasonId;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
