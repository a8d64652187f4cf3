/*
 * Fetches a vehicle-info PDF as base64 text from the CRM service and hands it to the attached
 * view. getPdfFile sends a request built from a contract number and a file name. getContract first
 * loads contract details by id, copies the first record's contract number and customer id into the
 * caller's RequestVehicleModel, then calls getPdfFile with that contract number. Both send the
 * request with Retrofit's asynchronous enqueue and ignore the reply once the view is detached. A
 * mess.code of 1 counts as success and other codes show mess.description, while null bodies,
 * missing mess, exceptions and transport failures go to the shared error handlers.
 */
package com.ralvano.agency.ui.vehicleInfoPDF

import com.ralvano.agency.R
import com.ralvano.agency.base.BasePresenter
import com.ralvano.agency.data.DataManager
import com.ralvano.agency.data.network.RetrofitClient
import com.ralvano.agency.data.network.model.ANError
import com.ralvano.agency.model.ResponseListDataModel
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CustomerReceiverNotifyModel
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel
import com.ralvano.agency.ui.signature.SignatureAPI
import com.ralvano.agency.ui.vehicleInfo.RequestVehicleModel
import com.ralvano.agency.ui.vehicleInfo.VehicleInfoAPI
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VehicleInfoPDFPresenterImpl<V : VehicleInfoPDFView>(dataManager: DataManager) :
    BasePresenter<V>(dataManager), VehicleInfoPDFPresenter<V> {

    override fun getPdfFile(requestModel: VehicleInfoPDFModel) {
        mvpView.showLoading()
        // The API proxy is created on each call from the client bound to the CRM base URL.
        val dataService: VehicleInfoAPI = RetrofitClient.getInstance(RetrofitClient.getURL_CRM())
            .create<VehicleInfoAPI>(VehicleInfoAPI::class.java)

        val call: Call<ResponseModel<VehicleInfoPDFResponseModel>> = dataService.getPdfFile(requestModel)

        call.enqueue(object : Callback<ResponseModel<VehicleInfoPDFResponseModel>> {
            override fun onResponse(call: Call<ResponseModel<VehicleInfoPDFResponseModel>>, response: Response<ResponseModel<VehicleInfoPDFResponseModel>>) {
                // The reply arrives asynchronously, so if the view was detached in the meantime
                // nothing is updated.
                if (!isViewAttached()) {
                    return
                }

                // Retrofit leaves the body null for non-2xx replies, so the error body is parsed
                // when present; otherwise the generic error string is shown.
                if (response.body() == null) {
                    mvpView.hideLoading()

                    if(response.errorBody() != null) {
                        handleApiError2(response.errorBody())
                    }
                    else mvpView.showMessage(R.string.error_common, 2)
                    return
                }

                try {
                    // check data ok
                    if (response.isSuccessful && response.body()?.mess != null) {
                        if (response.body()?.mess?.code == 1) {
                            // On code 1 the base64 text, which may be null, goes straight to the
                            // view, and loading is not hidden on this path.
                            mvpView.onGetPdfFileSuccess(response.body()?.singleData?.base64Data)
                        } else {
                            mvpView.hideLoading()
                            mvpView.showMessage(response.body()?.mess?.description, 2)
                        }
                        return
                    }

                    // Retrofit only fills the body on 2xx replies, so in practice this is reached
                    // when mess is null.
                    handleApiError(ANError(response.body()?.mess))

                } catch (e: Exception) {
                    // Any exception thrown above, including one from a view callback, is reported
                    // as a blank ANError.
                    handleApiError(ANError())
                }
            }

            // Network and conversion failures land here instead of in onResponse.
            override fun onFailure(call: Call<ResponseModel<VehicleInfoPDFResponseModel>>, t: Throwable) {
                if (!isViewAttached()) {
                    return
                }

                mvpView.hideLoading()
                handleApiError(ANError())
            }
        })
    }

    /**
     * requestModel serves as an out-parameter, and fileName is passed through unchanged to the PDF
     * request.
     */
    override fun getContract(requestModel: RequestVehicleModel, contractId: Int, fileName: String) {
        mvpView?.showLoading()
        val dataService: SignatureAPI = RetrofitClient.getInstance(RetrofitClient.getURL_CRM())
            .create<SignatureAPI>(SignatureAPI::class.java)

        val call: Call<ResponseListDataModel<CustomerReceiverNotifyModel>> = dataService.getDetailContractInfo(contractId)

        call.enqueue(object : Callback<ResponseListDataModel<CustomerReceiverNotifyModel>> {
            override fun onResponse(call: Call<ResponseListDataModel<CustomerReceiverNotifyModel>>, response: Response<ResponseListDataModel<CustomerReceiverNotifyModel>>) {
                if (!isViewAttached()) {
                    return
                }

                // Loading is hidden before the reply is inspected, and getPdfFile shows it again
                // when the call is chained.
                mvpView.hideLoading()
                if (response.body() == null) {
                    if(response.errorBody() != null) {
                        handleApiError2(response.errorBody())
                    }
                    else mvpView.showMessage(R.string.error_common, 2)
                    return
                }

                try {
                    // check data ok
                    if (response.isSuccessful && response.body()?.mess != null) {
                        if (response.body()?.mess?.code == 1) {
                            // Only the first record is used, and a null or empty list ends here
                            // with no message and no PDF request.
                            if (response.body()?.data?.listData != null) {
                                if (response.body()?.data?.listData!!.size > 0) {
                                    val customerReceiverNotifyModel = response.body()?.data?.listData!![0]
                                    // These writes go to the caller's own requestModel object, so
                                    // the caller sees them afterwards.
                                    requestModel.contractNo = customerReceiverNotifyModel.contractNo
                                    requestModel.custId = customerReceiverNotifyModel.custId
                                    // This chains a second request, whose result reaches the view
                                    // through onGetPdfFileSuccess.
                                    getPdfFile(VehicleInfoPDFModel(customerReceiverNotifyModel.contractNo,
                                        fileName))
                                }
                            }
                        } else {
                            mvpView.showMessage(response.body()?.mess?.description, 2)
                        }
                        return
                    }

                    handleApiError(ANError(response.body()?.mess))

                } catch (e: Exception) {
                    handleApiError(ANError())
                }
            }

            override fun onFailure(call: Call<ResponseListDataModel<CustomerReceiverNotifyModel>>, t: Throwable) {
                if (!isViewAttached()) {
                    return
                }

                mvpView.hideLoading()
                handleApiError(ANError())
            }
        })
    }

}
