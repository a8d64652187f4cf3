/*
 * Serializable snapshot of one customer's details for passing between screens. It has public
 * fields for the customer, the representative (rep) and the authorized person (auth), and getters
 * for some of the customer fields.
 */
package com.ralvano.agency.ui.customer.model.detailCustomer;

import java.io.Serializable;

public class DetailCustomerModel implements Serializable {
    /**
     * gender and the two identity type ids are ints here, while repGender and authGender are
     * Strings, so the same idea has a different type for each person.
     */
    public int custId, custTypeId, documentTypeId, gender, repIdentityTypeId, authIdentityTypeId;
    public String documentNumber, taxCode, dateOfIssue, placeOfIssue, custName, birthDate, areaName, street, areaCode,
            email, phoneNumber, status;
    public String repName, repBirthDate, repGender, repIdentityNumber, repIdentityTypeName, repDateOfIssue,
            repPlaceOfIssue, repAreaCode, repAreaName, repStreet, repEmail, repPhoneNumber;
    public String authName, authBirthDate, authGender, authIdentityNumber, authIdentityTypeName, authDateOfIssue,
            authPlaceOfIssue, authAreaCode, authAreaName, authStreet, authEmail, authPhoneNumber;

    /**
     * The getters return fields as stored, which is null for any String never set.
     */
    public String getCustName() {
        return custName;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getDateOfIssue() {
        return dateOfIssue;
    }

    public String getPlaceOfIssue() {
        return placeOfIssue;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public int getDocumentTypeId() {
        return documentTypeId;
    }

    public int getGender() {
        return gender;
    }

    public String getStreet() {
        return street;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmail() {
        return email;
    }
}
