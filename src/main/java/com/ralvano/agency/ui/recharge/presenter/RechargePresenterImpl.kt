/*
 * Runs the recharge flow on top of BasePresenter. Each method builds a Retrofit service against
 * the CRM base URL, enqueues one call and reports the outcome to the attached RechargeView.
 * requestOTP carries contractId and balance through to onRequestOTPSuccess, so the view has them
 * at hand for a later transfer along with the OTP the user enters. Every callback returns early if
 * the view has detached. Non-2xx answers, missing mess blocks and transport failures go to
 * handleApiError with an ANError built with no arguments.
 */
package com.ralvano.agency.ui.recharge.presenter

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ralvano.agency.R
import com.ralvano.agency.base.BasePresenter
import com.ralvano.agency.data.DataManager
import com.ralvano.agency.data.network.RetrofitClient
import com.ralvano.agency.data.network.model.ANError
import com.ralvano.agency.ui.customer.CustomerAPI
import com.ralvano.agency.ui.customer.model.balanceModel.ResponseBalance
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel
import com.ralvano.agency.ui.recharge.RechargeAPI
import com.ralvano.agency.ui.recharge.model.RechargeRequest
import com.ralvano.agency.ui.recharge.view.RechargeView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RechargePresenterImpl<V : RechargeView>(dataManager: DataManager) :
    BasePresenter<V>(dataManager), RechargePresenter<V> {

    override fun transfer(
        contractId: Long,
        topUpAmount: Long,
        otp: String,
        rechargeDialog: AlertDialog?,
        tvOK: TextView?
    ) {
        // Loading is shown before the call is built, and every callback path that passes the
        // isViewAttached check hides it again.
        getMvpView().showLoading()
        val dataService =
            RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(
                RechargeAPI::class.java
            )
        val transfer = dataService.transfer(RechargeRequest(contractId, topUpAmount, otp))
        transfer.enqueue(object : Callback<ResponseModel<Any?>> {
            override fun onResponse(
                call: Call<ResponseModel<Any?>>,
                response: Response<ResponseModel<Any?>>
            ) {
                // If the view detached while the call was in flight, nothing is touched, including
                // the dialog and tvOK.
                if (!isViewAttached) {
                    return
                }
                getMvpView().hideLoading()
                // Only an HTTP 2xx with a non-null mess block counts as an answer from the server.
                // Anything else, including an empty body, falls to the generic error path.
                if (response.isSuccessful && response.body()?.mess != null
                ) {
                    // A mess code of 1 is the only success value. For example, code 0 leaves the
                    // dialog open and shows the server's description instead.
                    if (response.body()?.mess?.code == 1) {
                        // The dialog is closed only on success, so on any failure the user stays
                        // in it and can try again.
                        rechargeDialog?.dismiss()
                        getMvpView().showMessage(
                            response.body()?.mess?.description,
                            4
                        )
                        getMvpView().transferSuccess()
                    } else {
                        // tvOK is re-enabled on every failure path so the confirm action can be
                        // pressed again. Nothing in this class disables it, so that is left to the
                        // caller.
                        tvOK?.isEnabled = true
                        getMvpView().showMessage(
                            response.body()?.mess?.description,
                            2
                        )
                    }
                } else {
                    tvOK?.isEnabled = true
                    handleApiError(ANError())
                }
            }

            override fun onFailure(call: Call<ResponseModel<Any?>>, t: Throwable) {
                if (!isViewAttached) {
                    return
                }
                tvOK?.isEnabled = true
                getMvpView().hideLoading()
                handleApiError(ANError())
            }
        })

    }

    /**
     * Like the other calls, this one checks isViewAttached before its callbacks reach the view.
     */
    override fun getBalanceInfo(contractNumber: String) {
        val dataService =
            RetrofitClient.getInstance(RetrofitClient.getURL_CRM())
                .create(CustomerAPI::class.java)
        val mCall = dataService.getBalanceUser(contractNumber)
        // Unlike transfer and requestOTP, loading is shown after the call object is created. The
        // request itself is only sent by enqueue.
        getMvpView().showLoading()
        mCall.enqueue(object : Callback<ResponseBalance> {
            override fun onResponse(
                call: Call<ResponseBalance>,
                response: Response<ResponseBalance>
            ) {
                if (!isViewAttached) {
                    return
                }
                getMvpView().hideLoading()
                // The body reaches onBalanceInfo only when both it and its mess block are
                // non-null. Otherwise the view gets the balance_error string resource.
                if (response.isSuccessful && response.body() != null &&
                    response.body()?.mess != null
                )
                    getMvpView().onBalanceInfo(response.body())
                else {
                    getMvpView()
                        .showMessage(
                            R.string.balance_error,
                            2
                        )
                }
            }

            override fun onFailure(call: Call<ResponseBalance>, error: Throwable) {
                if (!isViewAttached) {
                    return
                }
                // A transport failure both shows balance_error and goes through handleApiError,
                // whereas the non-2xx path above shows only the message.
                getMvpView().showMessage(
                    R.string.balance_error,
                    2
                )
                getMvpView().hideLoading()
                handleApiError(ANError())
            }
        })
    }

    /**
     * contractId and balance are not sent to the server; they are only handed back to the view
     * together with the OTP response.
     */
    override fun requestOTP(contractId: Long, balance: Long) {
        getMvpView().showLoading()
        val dataService =
            RetrofitClient.getInstance(RetrofitClient.getURL_CRM())
                .create(RechargeAPI::class.java)
        // confirmType is sent as 4 on every call, whatever the arguments are.
        val transfer = dataService.requestOTP(4)
        transfer.enqueue(object : Callback<ResponseModel<Any?>> {
            override fun onResponse(
                call: Call<ResponseModel<Any?>>,
                response: Response<ResponseModel<Any?>>
            ) {
                if (!isViewAttached) {
                    return
                }
                getMvpView().hideLoading()
                // Success here needs only a 2xx and a non-null mess, and its code is not checked,
                // so the view decides what the returned mess means.
                if (response.isSuccessful && response.body()?.mess != null) {
                    getMvpView().onRequestOTPSuccess(
                        response.body()?.mess,
                        contractId,
                        balance
                    )
                } else {
                    handleApiError(ANError())
                }
            }

            override fun onFailure(call: Call<ResponseModel<Any?>>, t: Throwable) {
                if (!isViewAttached) {
                    return
                }
                getMvpView().hideLoading()
                handleApiError(ANError())
            }
        })
    }
}
