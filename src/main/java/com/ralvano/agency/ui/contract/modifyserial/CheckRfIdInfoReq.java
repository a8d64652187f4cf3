/*
 * Holds a contract id, a nullable fee and an object value, read and written through plain getters
 * and setters.
 */
package com.ralvano.agency.ui.contract.modifyserial;

public class CheckRfIdInfoReq {
    /**
     * This is a primitive int, so it reads 0 when never set, unlike the boxed fee, which stays
     * null.
     */
    private int contractId;
    private Long fee;
    private String objectValue;

    public int getContractId() {
        return contractId;
    }

    public void setContractId(int contractId) {
        this.contractId = contractId;
    }

    public Long getFee() {
        return fee;
    }

    public void setFee(Long fee) {
        this.fee = fee;
    }

    public String getObjectValue() {
        return objectValue;
    }

    public void setObjectValue(String objectValue) {
        this.objectValue = objectValue;
    }
}
