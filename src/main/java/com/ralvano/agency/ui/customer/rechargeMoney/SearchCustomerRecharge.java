/*
 * Entry for an ETC deposit that opens the same DepositMoneyETCFragment screen that RechargeMain
 * returns.
 */
package com.ralvano.agency.ui.customer.rechargeMoney;

import androidx.fragment.app.Fragment;

import com.ralvano.agency.ui.depositMoneyETC.view.DepositMoneyETCFragment;

// Deposit into an ETC account: search the customer's contracts, then recharge the chosen one.
public class SearchCustomerRecharge {
    /**
     * Java calls the Kotlin companion factory through the Companion field.
     */
    public static Fragment newInstance() {
        return DepositMoneyETCFragment.Companion.newInstance();
    }
}
