/*
 * Lets the user move an amount from the account returned by getOldAccount to the contract passed
 * in through newInstance. setUp attaches the presenter, fills the date and payer fields, wires the
 * button and asks for the payer's balance. onBalanceInfo stores that balance in mBalance, which
 * then limits the amount the button accepts. A valid click requests an OTP for the contract and
 * amount. onRequestOTPSuccess opens an OTP dialog and sends the same contract id and amount to
 * presenter.transfer. transferSuccess then leaves the screen.
 */
package com.ralvano.agency.ui.recharge.view

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import butterknife.ButterKnife

import com.ralvano.agency.R
import com.ralvano.agency.base.BaseFragment
import com.ralvano.agency.base.MessModel
import com.ralvano.agency.data.AppDataManager
import com.ralvano.agency.data.DataManager
import com.ralvano.agency.ui.customer.model.balanceModel.ResponseBalance
import com.ralvano.agency.ui.customer.model.managerCustomer.SearchContractModel
import com.ralvano.agency.ui.recharge.presenter.RechargePresenter
import com.ralvano.agency.ui.recharge.presenter.RechargePresenterImpl
import com.ralvano.agency.util.AppConstants
import com.ralvano.agency.util.AppDateUtils
import com.ralvano.agency.util.CommonUtils
import com.ralvano.agency.util.ConfirmOTPCallback2
import com.ralvano.agency.util.FormatTextMoneyUtils
import com.google.android.material.textfield.TextInputEditText
import kotlinx.android.synthetic.main.fragment_recharge.*
import kotlinx.android.synthetic.main.fragment_recharge.view.*

class RechargeFragment : BaseFragment(), RechargeView {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The ButterKnife binding is kept in the unBinder field inherited from BaseFragment.
        val view = inflater.inflate(R.layout.fragment_recharge, container, false)
        unBinder = ButterKnife.bind(this, view)
        return view
    }

    companion object {
        /**
         * Stores the contract model under "EXTRA_KEY1". setUp and the recharge button read it back
         * from that key, so the fragment works fully only when it is built through this method.
         */
        fun newInstance(model: SearchContractModel): RechargeFragment {
            val frm = RechargeFragment()
            val bundle = Bundle().apply {
                putSerializable("EXTRA_KEY1", model)
            }
            frm.arguments = bundle
            return frm
        }
    }

    // Stays 0 until onBalanceInfo delivers a balance. Until then any nonzero amount fails the
    // balance check in initActions.
    private var mBalance: Long = 0L

    // Lazy because requireContext needs an attached fragment. Each tapped item's string is passed
    // to onItemRechargeClicked.
    private val mChooseMoneyAdapter by lazy {
        ChooseMoneyAdapter(requireContext()) {
            onItemRechargeClicked(it)
        }
    }

    private val dataManager: DataManager by lazy {
        AppDataManager(requireContext())
    }

    private val mPresenter: RechargePresenter<RechargeView> by lazy {
        RechargePresenterImpl<RechargeView>(dataManager)
    }

    // Captured when the fragment object is constructed, not when setUp runs, and shown as the
    // payment date.
    private val now = System.currentTimeMillis()

    override fun setUp(view: View) {
        // Attaching comes before the getBalanceInfo call below, so the presenter has its view when
        // it answers.
        mPresenter.onAttach(this)
        setTextToolBar(getString(R.string.recharge_toolbar_label))
        requireView().rvListMoney.adapter = mChooseMoneyAdapter
        requireView().edtPaymentDate.setText(
            AppDateUtils.getDateFormatDMYHHmm(now)
        )
        requireView().tvPayer.setText(dataManager.getOldAccount())
        initActions()
        arguments?.let {
            val model = it.get("EXTRA_KEY1") as? SearchContractModel

            // The balance is only requested when arguments exist. It is for the same account shown
            // in tvPayer.
            mPresenter.getBalanceInfo(dataManager.getOldAccount())
        }
    }

    private fun initActions() {
        btnRecharge.setOnClickListener {
            // The zero check runs before the balance check. With mBalance 50000, an amount of 0
            // shows the first error, 60000 shows the second, and 40000 goes on to the OTP request.
            if (inputAutoCurrency.getBalance() == 0L) {
                showMessage(getString(R.string.recharge_transfer_error), 2)
                return@setOnClickListener
            }
            if (inputAutoCurrency.getBalance() > mBalance) {
                showMessage(getString(R.string.recharge_transfer_error_1), 2)
                return@setOnClickListener
            }
            arguments?.let {
                val model = it.get("EXTRA_KEY1") as? SearchContractModel
                model?.let {
                    // The amount is read at click time and sent with the request.
                    // onRequestOTPSuccess later receives it back together with the contract id. If
                    // the model is missing, the click does nothing.
                    mPresenter.requestOTP(model.contractId.toLong(), inputAutoCurrency.getBalance())
                }
            }

        }
    }

    override fun hideKeyboard() {
        super.hideKeyboard()
        inputAutoCurrency.clearFocusInput()
    }

    override fun transferSuccess() {
        backFragment()
    }

    override fun onBalanceInfo(responseBalance: ResponseBalance?) {
        if (responseBalance != null) {
            // Returns early if the view is gone or there is no data. mBalance then keeps its
            // previous value.
            if (txtBalance == null || responseBalance.data == null) return
            mBalance = responseBalance.data.balance
            txtBalance.text = FormatTextMoneyUtils.convertEstimatedPrice(mBalance)

        }

    }

    override fun onRequestOTPSuccess(mess: MessModel?, contractId: Long, balance: Long) {
        // Only code 1 opens the OTP dialog. Any other code, or a null mess, shows the description
        // instead.
        if (mess != null && mess.code == 1) {
            CommonUtils.showConfirmOTPDiaglog2Button2(
                activity as Activity,
                getString(R.string.confirm),
                getString(R.string.biometric_negative_button_text),
                getString(R.string.text_ok),
                object : ConfirmOTPCallback2 {
                    override fun ConfirmDialogCallback(
                        type: Int,
                        strOTP: String?,
                        dialog: AlertDialog?,
                        edtOTP: TextInputEditText,
                        tvOk: TextView?
                    ) {
                        // Only the YES choice acts here. Any other type is ignored by this
                        // callback.
                        if (type == AppConstants.YES) {
                            if (!TextUtils.isEmpty(strOTP)) {
                                // OK is disabled before the transfer call. The presenter receives
                                // the dialog and tvOk along with it.
                                tvOk?.isEnabled = false

                                // The amount is the balance parameter passed with the OTP request,
                                // so an edit made after the OTP request does not change what is
                                // transferred.
                                mPresenter.transfer(
                                    contractId,
                                    balance,
                                    strOTP!!,
                                    dialog,
                                    tvOk
                                )

                            } else {
                                // An empty OTP leaves the dialog open and puts focus back on the
                                // OTP field.
                                edtOTP.requestFocus()
                                showMessage(R.string.empty_otp, 2)
                            }
                        }
                    }
                }
            )
        } else {
            showMessage(mess?.description, 2)
        }
    }

    // Only fills the amount field. The zero and balance checks run later, when the button is
    // clicked.
    internal fun onItemRechargeClicked(balance: String) {
        requireView().inputAutoCurrency.setBalance(balance)
    }
}
