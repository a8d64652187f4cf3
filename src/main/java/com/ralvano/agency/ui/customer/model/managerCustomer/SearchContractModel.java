/*
 * Holds one contract record with customer, signer and identity details, which Gson fills from JSON
 * keys named like the fields. It implements Serializable, so a whole record can go wherever a
 * Serializable is accepted, such as an Android Bundle. An int field reads 0 when its key is
 * missing, while a String field stays null.
 */
package com.ralvano.agency.ui.customer.model.managerCustomer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchContractModel implements Serializable {

    /**
     * Primitive int: a missing "contractId" key leaves 0, which cannot be told apart from a real
     * id of 0.
     */
    @SerializedName("contractId")
    @Expose
    private int contractId;
    /**
     * The same default-to-0 rule applies to custId and to every other int field below.
     */
    @SerializedName("custId")
    @Expose
    private int custId;
    @SerializedName("custName")
    @Expose
    private String custName;
    @SerializedName("signName")
    @Expose
    private String signName;
    /**
     * Kept as the raw string the server sends; nothing here parses or checks it, so code that
     * compares dates must parse it itself.
     */
    @SerializedName("signDate")
    @Expose
    private String signDate;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("birthDate")
    @Expose
    private String birthDate;
    @SerializedName("accountUser")
    @Expose
    private String accountUser;
    /**
     * Only the numeric id comes from JSON; the matching name is held separately in
     * documentTypeName and is filled through its setter.
     */
    @SerializedName("documentTypeId")
    @Expose
    private int documentTypeId;

    /**
     * The rep* and auth* fields form two parallel groups, each with a birth date, an identity type
     * id and an identity number. Each group is filled on its own, so one can be complete while the
     * other is null or 0.
     */
    @SerializedName("repBirthDate")
    @Expose
    private String repBirthDate;

    @SerializedName("authBirthDate")
    @Expose
    private String authBirthDate;


    @SerializedName("repIdentityTypeId")
    @Expose
    private int repIdentityTypeId;

    @SerializedName("authIdentityTypeId")
    @Expose
    private int authIdentityTypeId;

    @SerializedName("repIdentityNumber")
    @Expose
    private String repIdentityNumber;

    @SerializedName("authIdentityNumber")
    @Expose
    private String authIdentityNumber;

    /**
     * Stored as an int rather than a boolean, so getIsLock returns the raw number and callers
     * compare it themselves.
     */
    @SerializedName("isLock")
    @Expose
    private int isLock;
    @SerializedName("documentNumber")
    @Expose
    private String documentNumber;

    /**
     * A String here, while contractId and custId are int; an absent key gives null rather than 0.
     */
    @SerializedName("accountUserId")
    @Expose
    private String accountUserId;

    @SerializedName("contractNo")
    @Expose
    private String contractNo;



    private String documentTypeName = "";

    public String getDocumentTypeName() {
        return documentTypeName;
    }

    public void setDocumentTypeName(String documentTypeName) {
        this.documentTypeName = documentTypeName;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public String getAccountUserId() {
        return accountUserId;
    }

    public void setAccountUserId(String accountUserId) {
        this.accountUserId = accountUserId;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public int getContractId() {
        return contractId;
    }

    public void setContractId(int contractId) {
        this.contractId = contractId;
    }

    public int getCustId() {
        return custId;
    }

    public void setCustId(int custId) {
        this.custId = custId;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getSignName() {
        return signName;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAccountUser() {
        return accountUser;
    }

    public void setAccountUser(String accountUser) {
        this.accountUser = accountUser;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public int getDocumentTypeId() {
        return documentTypeId;
    }

    public void setDocumentTypeId(int documentTypeId) {
        this.documentTypeId = documentTypeId;
    }

    public int getIsLock() {
        return isLock;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public String getRepBirthDate() {
        return repBirthDate;
    }

    public void setRepBirthDate(String repBirthDate) {
        this.repBirthDate = repBirthDate;
    }

    public String getAuthBirthDate() {
        return authBirthDate;
    }


    /**
     * Stores the value as given with no check, null included, as does every setter in this class.
     */
    public void setAuthBirthDate(String authBirthDate) {
        this.authBirthDate = authBirthDate;
    }

    public int getRepIdentityTypeId() {
        return repIdentityTypeId;
    }

    public void setRepIdentityTypeId(int repIdentityTypeId) {
        this.repIdentityTypeId = repIdentityTypeId;
    }

    public int getAuthIdentityTypeId() {
        return authIdentityTypeId;
    }

    public void setAuthIdentityTypeId(int authIdentityTypeId) {
        this.authIdentityTypeId = authIdentityTypeId;
    }

    public String getRepIdentityNumber() {
        return repIdentityNumber;
    }

    public void setRepIdentityNumber(String repIdentityNumber) {
        this.repIdentityNumber = repIdentityNumber;
    }

    public String getAuthIdentityNumber() {
        return authIdentityNumber;
    }

    public void setAuthIdentityNumber(String authIdentityNumber) {
        this.authIdentityNumber = authIdentityNumber;
    }
}
