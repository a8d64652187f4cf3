/*
 * Carries the contract number, OTP strings, integer confirm type and file name passed to signed.
 */
package com.ralvano.agency.ui.signature.model

data class SignatureRequestModel(
    val contractNo: String,
    val otp: String,
    val codeOtpConfig: String,
    val confirmType: Int,
    val fileName: String
)
