/*
 * Contract for the recharge presenter: fetch a balance by contract number, request an OTP for a
 * contract and amount, and submit the transfer with that OTP, closing the dialog or re-enabling
 * its button.
 */
package com.ralvano.agency.ui.recharge.presenter

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ralvano.agency.base.MvpPresenter
import com.ralvano.agency.ui.recharge.view.RechargeView

interface RechargePresenter<V : RechargeView> : MvpPresenter<V> {
    fun transfer(
        contractId: Long,
        topUpAmount: Long,
        otp: String,
        rechargeDialog: AlertDialog?,
        tvOK: TextView?
    )


    fun getBalanceInfo(contractNumber: String)
    fun requestOTP(contractId: Long, balance: Long)
}
