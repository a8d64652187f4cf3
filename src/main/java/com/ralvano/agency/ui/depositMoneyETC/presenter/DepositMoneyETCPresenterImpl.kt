/*
 * Searches customer contracts for the deposit screen and labels each contract with its document
 * type name. getDocumentsType loads the document types into mDocumentsType through a
 * CustomerPresenterImpl callback. searchCustomer builds filter parameters, calls the CRM search
 * endpoint with Retrofit, and on success passes the list to setDocumentType, which matches type
 * ids against mDocumentsType off the main thread. Names are filled only if getDocumentsType has
 * already succeeded; otherwise mDocumentsType is empty and the names stay as returned.
 */
package com.ralvano.agency.ui.depositMoneyETC.presenter

import android.text.TextUtils

import com.ralvano.agency.R
import com.ralvano.agency.base.BasePresenter
import com.ralvano.agency.base.MessModel
import com.ralvano.agency.data.DataManager
import com.ralvano.agency.data.network.RetrofitClient
import com.ralvano.agency.data.network.model.ANError
import com.ralvano.agency.ui.customer.CustomerAPI
import com.ralvano.agency.ui.customer.CustomerPresenterImpl
import com.ralvano.agency.ui.customer.model.managerCustomer.ManagerCustomerResponce
import com.ralvano.agency.ui.customer.model.managerCustomer.SearchContractModel
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.DocType
import com.ralvano.agency.ui.depositMoneyETC.view.DepositMoneyETCView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DepositMoneyETCPresenterImpl<V : DepositMoneyETCView>(dataManager: DataManager?) : BasePresenter<V>(
    dataManager
), DepositMoneyETCPresenter<V> {
    /**
     * Written by getDocumentsType on its callback and read by setDocumentType on an IO thread;
     * each successful load clears it and replaces its contents.
     */
    val mDocumentsType: MutableList<DocType> = ArrayList()
    override fun searchCustomer(
        documentNo: String,
        phoneNumber: String,
        plateNumber: String,
        contractNo: String,
        startrecord: Int,
        pagesize: Int,
        isLoadMore: Boolean
    ) {
        // mvpView!! throws if no view is set, so this must only be called while a view is
        // attached.
        mvpView!!.showLoading()
        val params = HashMap<String, Any>()
        // Blank filters are left out, so the server only gets criteria the user entered; for
        // example, only a phone number gives a map with noticePhoneNumber, pagesize and
        // startrecord.
        if (!TextUtils.isEmpty(phoneNumber)) params["noticePhoneNumber"] = phoneNumber
        if (!TextUtils.isEmpty(documentNo)) params["documentNumber"] = documentNo
        if (!TextUtils.isEmpty(contractNo)) params["contractNo"] = contractNo
        if (!TextUtils.isEmpty(plateNumber)) params["plateNumber"] = plateNumber
        // Paging values are always sent, even when every filter is empty.
        params["pagesize"] = pagesize
        params["startrecord"] = startrecord
        val dataService: CustomerAPI = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(
            CustomerAPI::class.java
        )
        val search: Call<ManagerCustomerResponce> = dataService.onSearchManagerCustomer(params)
        search.enqueue(object : Callback<ManagerCustomerResponce> {
            override fun onResponse(
                call: Call<ManagerCustomerResponce>,
                response: Response<ManagerCustomerResponce>
            ) {
                // The response can arrive after the view has gone, so the view calls are skipped
                // then.
                if (!isViewAttached) {
                    return
                }
                // An unsuccessful status or a null body, data or list all take the error branch;
                // on success, hideLoading is left to setDocumentType.
                if (response.isSuccessful && response.body() != null && response.body()!!.data != null && response.body()!!.data.listManagerCustomerModel != null) {
                    // isLoadMore is captured here and passed unchanged to onSearchCustomer.
                    setDocumentType(response.body()!!.data.listManagerCustomerModel
                    ) { listData -> mvpView!!.onSearchCustomer(listData, isLoadMore) }
                } else {
                    mvpView!!.hideLoading()
                    mvpView!!.searchCustomerError()
                }
            }

            override fun onFailure(call: Call<ManagerCustomerResponce>, error: Throwable) {
                if (!isViewAttached) {
                    return
                }
                mvpView!!.searchCustomerError()
                mvpView!!.hideLoading()
                // The Throwable is not passed on, so failures report an empty ANError.
                handleApiError(ANError())
            }
        })
    }

    // Fills in each contract's document type name from the loaded document types, then delivers the list on the main thread.
    private fun setDocumentType(
        models: List<SearchContractModel>,
        invokeData: (List<SearchContractModel>) -> Unit
    ): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            // The first type with a matching id wins; contracts with no match keep their existing
            // name, and the models are changed in place.
            for (customerModel in models) for (documentType in mDocumentsType) {
                if (customerModel.documentTypeId == documentType.id) {
                    customerModel.documentTypeName = documentType.`val`
                    break
                }
            }
            // hideLoading runs on the main thread, and only while the view is still attached.
            // The list is only handed to the view on the main thread; the caller gets the Job and
            // the launch returns before the names are filled.
            withContext(Dispatchers.Main) {
                if (!isViewAttached) return@withContext
                mvpView!!.hideLoading()
                invokeData(models)
            }
        }
    }

    override fun getDocumentsType() {
        mvpView!!.showLoading()
        // Created only for this call to reuse its getAllDocType request with this presenter's
        // dataManager.
        val customerPresenter = CustomerPresenterImpl<com.ralvano.agency.ui.customer.CustomerView>(dataManager)
        customerPresenter.getAllDocType(object : CustomerPresenterImpl.DocTypeCallback {
            override fun getDocTypeCallbackCallback(listData: ArrayList<DocType>?, mess: MessModel?) {
                if (!isViewAttached) {
                    return
                }
                mvpView!!.hideLoading()
                // A returned list takes precedence, then a server message, then a generic error;
                // an empty list clears all known types.
                if (listData != null) {
                    mDocumentsType.clear()
                    mDocumentsType.addAll(listData)
                } else if (mess != null) {
                    handleApiError(ANError(mess))
                } else {
                    mvpView!!.showMessage(R.string.error_common, 2)
                }
            }
        })
    }
}
