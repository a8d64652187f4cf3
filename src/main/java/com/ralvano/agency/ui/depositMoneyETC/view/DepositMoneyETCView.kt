/*
 * Callbacks through which the deposit-money presenter hands search results, with a load-more flag,
 * or a search failure back to the screen.
 */
package com.ralvano.agency.ui.depositMoneyETC.view

import com.ralvano.agency.base.MvpView
import com.ralvano.agency.ui.customer.model.managerCustomer.SearchContractModel

interface DepositMoneyETCView : MvpView{

    fun onSearchCustomer(
        modelList: List<SearchContractModel>?,
        isLoadMore: Boolean
    )

    fun searchCustomerError()
}
