/*
 * Presenter contract for the ETC deposit screen. It searches customers by four filters, with a
 * start record, a page size and a load-more flag, and loads document types.
 */
package com.ralvano.agency.ui.depositMoneyETC.presenter

import com.ralvano.agency.base.MvpPresenter
import com.ralvano.agency.ui.depositMoneyETC.view.DepositMoneyETCView

interface DepositMoneyETCPresenter<V : DepositMoneyETCView> : MvpPresenter<V> {

    fun searchCustomer(
        documentNo: String,
        phoneNumber: String,
        plateNumber: String,
        contractNo: String,
        startrecord: Int,
        pagesize: Int,
        isLoadMore: Boolean
    )

    fun getDocumentsType()

}
