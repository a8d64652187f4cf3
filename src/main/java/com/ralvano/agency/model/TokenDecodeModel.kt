/*
 * Gson model for a partner_code field, left null when it is absent.
 */
package com.ralvano.agency.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TokenDecodeModel {
    @SerializedName("partner_code")
    @Expose
    var partnerCode: String? = null
}
