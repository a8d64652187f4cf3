/*
 * Gson-mapped status and custType integers; each stays 0 when absent from the JSON.
 */
package com.ralvano.agency.ui.contract.modifyserial;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusSmsFeatContractType {
    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("custType")
    public int custType;
}
