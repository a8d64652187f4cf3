/*
 * Recharge entry point whose single member returns the deposit screen built by
 * DepositMoneyETCFragment.
 */
package com.ralvano.agency.ui.customer.rechargeMoney;

import androidx.fragment.app.Fragment;

import com.ralvano.agency.ui.depositMoneyETC.view.DepositMoneyETCFragment;

// Recharge entry from ticket purchase: pick the customer's contract, then transfer money to it.
public class RechargeMain {
    /**
     * Goes through Companion because Java reaches a Kotlin companion object member through that
     * field.
     */
    public static Fragment newInstance() {
        return DepositMoneyETCFragment.Companion.newInstance();
    }
}
