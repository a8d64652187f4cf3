/*
 * The body sent by RechargeAPI.transfer, holding the contract, the amount and the OTP.
 */
package com.ralvano.agency.ui.recharge.model

data class RechargeRequest(
    val contractId: Long,
    val topupAmount: Long,
    val otp: String
)
