/*
 * Holds one customer record that Gson reads from and writes to JSON, with each JSON key given by
 * @SerializedName. The customer, "rep" and "auth" groups each keep an identity number, a numeric
 * identity type and a phone number. Implementing Serializable lets the whole record, including its
 * contract list, go through Java serialization. Two display fields carry no Gson annotations and
 * get their values from their setters.
 */
package com.ralvano.agency.ui.customer.model.searchCustomer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CustomerModel implements Serializable {

    /**
     * The int type ids in this class are primitives, so a key missing from the JSON leaves 0, and
     * 0 can't be told apart from an absent value.
     */
    @SerializedName("authIdentityNumber")
    @Expose
    private String authIdentityNumber;
    @SerializedName("authIdentityTypeId")
    @Expose
    private int authIdentityTypeId;
    @SerializedName("authPhoneNumber")
    @Expose
    private String authPhoneNumber;

    private String custDocumentName;

    public String getCustDocumentName() {
        return custDocumentName;
    }

    public void setCustDocumentName(String custDocumentName) {
        this.custDocumentName = custDocumentName;
    }



    /**
     * This field is outside Gson in the same way as custDocumentName and is filled only through
     * setCustTypeName.
     */
    private String custTypeName;

    public String getCustTypeName() {
        return custTypeName;
    }

    public void setCustTypeName(String custTypeName) {
        this.custTypeName = custTypeName;
    }

    /**
     * The customer id is a primitive int: it is 0 until set, or when the JSON omits "custId".
     */
    @SerializedName("custId")
    @Expose
    private int custId;
    @SerializedName("custName")
    @Expose
    private String custName;
    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;
    @SerializedName("documentNumber")
    @Expose
    private String documentNumber;
    @SerializedName("custTypeId")
    @Expose
    private int custTypeId;
    @SerializedName("documentTypeId")
    @Expose
    private int documentTypeId;
    @SerializedName("repIdentityTypeId")
    @Expose
    private int repIdentityTypeId;
    /**
     * The list stays null when the JSON has no "contracts" key or carries an explicit null.
     * Callers must check for null before iterating.
     */
    @SerializedName("contracts")
    @Expose
    private List<Contract> contracts = null;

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

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public int getCustTypeId() {
        return custTypeId;
    }

    public void setCustTypeId(int custTypeId) {
        this.custTypeId = custTypeId;
    }

    public int getDocumentTypeId() {
        return documentTypeId;
    }

    public void setDocumentTypeId(int documentTypeId) {
        this.documentTypeId = documentTypeId;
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

    /**
     * Returns the held list itself, so changes a caller makes to it also change this record.
     */
    public List<Contract> getContracts() {
        return contracts;
    }

    public void setContracts(List<Contract> contracts) {
        this.contracts = contracts;
    }

    /**
     * The rep fields are declared after the accessors, but Gson maps fields wherever they sit in
     * the class.
     */
    @SerializedName("repIdentityNumber")
    @Expose
    private String repIdentityNumber;
    @SerializedName("repPhoneNumber")
    @Expose
    private String repPhoneNumber;

    public String getRepIdentityNumber() {
        return repIdentityNumber;
    }

    public void setRepIdentityNumber(String repIdentityNumber) {
        this.repIdentityNumber = repIdentityNumber;
    }

    public String getRepPhoneNumber() {
        return repPhoneNumber;
    }

    public void setRepPhoneNumber(String repPhoneNumber) {
        this.repPhoneNumber = repPhoneNumber;
    }

    public String getAuthIdentityNumber() {
        return authIdentityNumber;
    }

    public void setAuthIdentityNumber(String authIdentityNumber) {
        this.authIdentityNumber = authIdentityNumber;
    }

    public String getAuthPhoneNumber() {
        return authPhoneNumber;
    }

    public void setAuthPhoneNumber(String authPhoneNumber) {
        this.authPhoneNumber = authPhoneNumber;
    }
}
