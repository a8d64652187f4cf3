/*
 * Serializable form model for registering a business customer. It collects the company's own
 * details plus those of a representative (rep) and an authorized person (auth). Each field is set
 * through its own setter, and because the class is Serializable it can be passed whole in a
 * Bundle. Only custTypeId and authName can be read back through getters.
 */
package com.ralvano.agency.ui.customer.registerCustomerBusiness;

import java.io.Serializable;

public class RegBusinessModel implements Serializable {
    /**
     * The customer type id is kept as a String, so a numeric id must be turned into text before it
     * goes to setCustTypeId.
     */
    private String custTypeId;
    private String custName;
    private String taxCode;
    private String birthDate;
    /**
     * Unset primitive ints read as 0, so an unset document or act type looks the same as an
     * explicit 0; unset String fields stay null instead.
     */
    private int documentTypeId;
    private String documentNumber;
    private String dateOfIssue;
    private String placeOfIssue;
    private String areaCode;
    private String areaName;
    private String street;
    private String email;
    private String phoneNumber;
    private int actTypeId;
    /**
     * isSpecial is a String, not a boolean, and whatever text is set is kept unchanged.
     */
    private String isSpecial;
    /**
     * Representative block, with the same kinds of identity, address and contact fields as the
     * customer's; all are Strings, including gender and identity type id.
     */
    private String repName;
    private String repBirthDate;
    private String repGender;
    private String repIdentityTypeId;
    private String repIdentityNumber;
    private String repDateOfIssue;
    private String repPlaceOfIssue;
    private String repAreaCode;
    private String repAreaName;
    private String repStreet;
    private String repEmail;
    private String repPhoneNumber;
    /**
     * Authorized person block, matching the representative block field for field.
     */
    private String authName;
    private String authBirthDate;
    private String authGender;
    private String authIdentityTypeId;
    private String authIdentityNumber;
    private String authDateOfIssue;
    private String authPlaceOfIssue;
    private String authAreaCode;
    private String authAreaName;
    private String authStreet;
    private String authEmail;
    private String authPhoneNumber;

    /**
     * Returns the stored text unchanged; null until setCustTypeId is called.
     */
    public String getCustTypeId() {
        return custTypeId;
    }

    /**
     * The setters store values without checks, so null, blank or repeated input is accepted and
     * the last call wins.
     */
    public void setCustTypeId(String custTypeId) {
        this.custTypeId = custTypeId;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    /**
     * documentTypeId takes an int, unlike the String identity type ids of rep and auth.
     */
    public void setDocumentTypeId(int documentTypeId) {
        this.documentTypeId = documentTypeId;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public void setDateOfIssue(String dateOfIssue) {
        this.dateOfIssue = dateOfIssue;
    }

    public void setPlaceOfIssue(String placeOfIssue) {
        this.placeOfIssue = placeOfIssue;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * setActTypeId also takes an int, while most setters here take Strings.
     */
    public void setActTypeId(int actTypeId) {
        this.actTypeId = actTypeId;
    }

    public void setIsSpecial(String isSpecial) {
        this.isSpecial = isSpecial;
    }

    /**
     * Each rep setter overwrites only its own field, so skipping some leaves the representative
     * partly filled with nulls.
     */
    public void setRepName(String repName) {
        this.repName = repName;
    }

    public void setRepBirthDate(String repBirthDate) {
        this.repBirthDate = repBirthDate;
    }

    public void setRepGender(String repGender) {
        this.repGender = repGender;
    }

    public void setRepIdentityTypeId(String repIdentityTypeId) {
        this.repIdentityTypeId = repIdentityTypeId;
    }

    public void setRepIdentityNumber(String repIdentityNumber) {
        this.repIdentityNumber = repIdentityNumber;
    }

    public void setRepDateOfIssue(String repDateOfIssue) {
        this.repDateOfIssue = repDateOfIssue;
    }

    public void setRepPlaceOfIssue(String repPlaceOfIssue) {
        this.repPlaceOfIssue = repPlaceOfIssue;
    }

    public void setRepAreaCode(String repAreaCode) {
        this.repAreaCode = repAreaCode;
    }

    public void setRepAreaName(String repAreaName) {
        this.repAreaName = repAreaName;
    }

    public void setRepStreet(String repStreet) {
        this.repStreet = repStreet;
    }

    public void setRepEmail(String repEmail) {
        this.repEmail = repEmail;
    }

    public void setRepPhoneNumber(String repPhoneNumber) {
        this.repPhoneNumber = repPhoneNumber;
    }

    /**
     * Null until setAuthName runs, so a null result means no authorized person name was given.
     */
    public String getAuthName() {
        return authName;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public void setAuthBirthDate(String authBirthDate) {
        this.authBirthDate = authBirthDate;
    }

    public void setAuthGender(String authGender) {
        this.authGender = authGender;
    }

    public void setAuthIdentityTypeId(String authIdentityTypeId) {
        this.authIdentityTypeId = authIdentityTypeId;
    }

    public void setAuthIdentityNumber(String authIdentityNumber) {
        this.authIdentityNumber = authIdentityNumber;
    }

    public void setAuthDateOfIssue(String authDateOfIssue) {
        this.authDateOfIssue = authDateOfIssue;
    }

    public void setAuthPlaceOfIssue(String authPlaceOfIssue) {
        this.authPlaceOfIssue = authPlaceOfIssue;
    }

    public void setAuthAreaCode(String authAreaCode) {
        this.authAreaCode = authAreaCode;
    }

    public void setAuthAreaName(String authAreaName) {
        this.authAreaName = authAreaName;
    }

    public void setAuthStreet(String authStreet) {
        this.authStreet = authStreet;
    }

    public void setAuthEmail(String authEmail) {
        this.authEmail = authEmail;
    }

    public void setAuthPhoneNumber(String authPhoneNumber) {
        this.authPhoneNumber = authPhoneNumber;
    }
}
