/*
 * Callbacks the presenter delivers to the recharge screen: the balance result, the OTP outcome
 * with its contract id and amount, and transfer success.
 */
package com.ralvano.agency.ui.recharge.view

import com.ralvano.agency.base.MessModel
import com.ralvano.agency.base.MvpView
import com.ralvano.agency.ui.customer.model.balanceModel.ResponseBalance

interface RechargeView : MvpView {
    fun onBalanceInfo(responseBalance: ResponseBalance?)
    fun onRequestOTPSuccess(mess: MessModel?, contractId: Long, balance: Long)

    fun transferSuccess()
}
