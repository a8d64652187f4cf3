/*
 * Response envelope for getStatusRegistSMSFeatContractType; the presenter forwards it only when
 * mess.code is 1 and data is non-null.
 */
package com.ralvano.agency.ui.contract.modifyserial;

import com.ralvano.agency.base.MessModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusSmsFeatContractTypeTotal {

    @Expose
    @SerializedName("mess")
    public MessModel mess;

    @Expose
    @SerializedName("data")
    public StatusSmsFeatContractType data;
}
