/*
 * Sends contract-signing, OTP and vehicle-registration requests to the CRM backend and passes each
 * outcome to the attached SignatureView as loading changes, messages and done/error callbacks.
 * Some methods use Retrofit Call.enqueue with callbacks, and the others use RxJava Singles that
 * run on the io scheduler and deliver results on the Android main thread. Every callback first
 * checks isViewAttached and returns silently if the view has gone, so no view method runs after
 * detach. The only shared state is customerReceiverNotifyModel: getContract fills it and
 * requestOTP reads it. That means getContract must have finished successfully before requestOTP
 * can send a phone OTP.
 */
package com.ralvano.agency.ui.signature.presenter

import com.ralvano.agency.R
import com.ralvano.agency.base.BasePresenter
import com.ralvano.agency.data.DataManager
import com.ralvano.agency.data.network.RetrofitClient
import com.ralvano.agency.data.network.model.ANError
import com.ralvano.agency.data.network.model.ApiError
import com.ralvano.agency.model.ResponseListDataModel
import com.ralvano.agency.model.ResponseMessModel
import com.ralvano.agency.ui.attachFile.ModifyFileAPI
import com.ralvano.agency.ui.attachFile.ValidateOcr
import com.ralvano.agency.ui.attachFile.VehicleFileRequestModel
import com.ralvano.agency.ui.contract.modifyserial.ModifySerial
import com.ralvano.agency.ui.contract.modifyserial.ModifySerialApi
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CustomerReceiverNotifyModel
import com.ralvano.agency.ui.signature.SignatureAPI
import com.ralvano.agency.ui.signature.model.SignatureRequestModel
import com.ralvano.agency.ui.signature.view.SignatureView
import com.ralvano.agency.ui.vehicleInfo.RequestVehicleModel
import com.ralvano.agency.ui.vehicleInfo.VehicleInfoAPI
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.observers.DisposableSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import java.io.File

/**
 * Generic over the view type, so it can drive any SignatureView subtype, with DataManager handed
 * straight to BasePresenter.
 */
class SignaturePresenterImpl<V : SignatureView>(dataManager: DataManager?) : BasePresenter<V>(dataManager), SignaturePresenter<V> {

    /**
     * Contract receiver data saved by a successful getContract. While it is null, requestOTP
     * refuses every OTP request, whether for phone or contract.
     */
    private var customerReceiverNotifyModel: CustomerReceiverNotifyModel? = null

    /**
     * Uploads the signature file with the OTP fields as one multipart request, then reports the
     * result only through the two lambdas plus messages. The view's done/error methods are not
     * called here, so the caller decides what happens next.
     */
    override fun signed(path: String, signtureRequestModel: SignatureRequestModel, isSpecialOrNotVerifyOTP: Boolean, onVerifySuccess: () -> Unit, onVerifyError: () -> Unit) {
        mvpView!!.showLoading()
        // The path is wrapped without checking that it exists; the whole file is sent as the part
        // named "file", under its on-disk name.
        val f = File(path)
        val requestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), f)
        val multipartBody = MultipartBody.Part.createFormData("file", f.name, requestBody)

        // Each text field becomes its own text/plain part, in the same order as the API method's
        // parameters; confirmType is sent as its toString() value.
        val contractNoBodyRequest = RequestBody.create("text/plain".toMediaTypeOrNull(), signtureRequestModel.contractNo)
        val otpBodyRequest = RequestBody.create("text/plain".toMediaTypeOrNull(), signtureRequestModel.otp)
        val otpCodeConfigRequest = RequestBody.create("text/plain".toMediaTypeOrNull(), signtureRequestModel.codeOtpConfig)
        val confirmType = RequestBody.create("text/plain".toMediaTypeOrNull(), signtureRequestModel.confirmType.toString())
        val fileNameBodyRequest = RequestBody.create("text/plain".toMediaTypeOrNull(), signtureRequestModel.fileName)
        // A fresh service proxy is built from the CRM base URL on every call; this method holds no
        // client of its own.
        val dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(SignatureAPI::class.java)
        // Both endpoints take the same six parts; the flag only picks which server route checks
        // the OTP.
        val call: Call<ResponseMessModel?> = if(isSpecialOrNotVerifyOTP){
            dataService.verifyOTPSpecial(multipartBody, contractNoBodyRequest, otpBodyRequest, otpCodeConfigRequest, confirmType, fileNameBodyRequest)
        } else {
            dataService.verifyOTP(multipartBody, contractNoBodyRequest, otpBodyRequest, otpCodeConfigRequest, confirmType, fileNameBodyRequest)
        }
        call.enqueue(object : Callback<ResponseMessModel?> {
            override fun onResponse(call: Call<ResponseMessModel?>, response: Response<ResponseMessModel?>) {
                // When the view has detached, the method returns before hideLoading and before
                // either lambda, so the caller gets neither a success nor an error callback.
                if (!isViewAttached) {
                    return
                }
                mvpView!!.hideLoading()
                // Success needs an HTTP 2xx, a non-null mess, and mess.code equal to 1. Any other
                // code calls the error lambda and shows the server's own description.
                if (response.isSuccessful) {
                    if (response.body()?.mess != null) {
                        if (response.body()!!.mess.code == 1) {
                            onVerifySuccess.invoke()
                            return
                        }
                        onVerifyError.invoke()
                        mvpView!!.showMessage(response.body()!!.mess.description, 2)
                        return
                    }
                }
                // Reached when the HTTP status is not successful or the body has no mess; an error
                // body goes to handleApiError2, and without one a blank ANError is used.
                onVerifyError.invoke()
                if (response.errorBody() != null) {
                    handleApiError2(response.errorBody())
                } else {
                    handleApiError(ANError())
                }
            }

            // Transport failures call the error lambda before hiding the loading indicator. Only
            // an HttpException that carries an error body gets server-specific handling.
            override fun onFailure(call: Call<ResponseMessModel?>, throwable: Throwable) {
                if (!isViewAttached) {
                    return
                }
                onVerifyError.invoke()
                mvpView!!.hideLoading()
                if (throwable is HttpException) {
                    if (throwable.response()?.errorBody() != null) {
                        handleApiError2(throwable.response()!!.errorBody())
                        return
                    }
                }
                handleApiError(ANError())

            }
        })
    }

    /**
     * Saves a new vehicle for a customer and contract through a callback-based call. A mess.code
     * of 1 shows the description and then calls saveVehicleDone; every other outcome calls
     * saveVehicleError.
     */
    override fun saveVehicle(
        fileName: String,
        cusID: Int,
        contractID: Int,
        requestVehicleModel: RequestVehicleModel
    ) {
        mvpView!!.showLoading()
        // Changes the caller's model in place: a trailing ".pdf" is removed from the name before
        // it is sent, e.g. "request.pdf" becomes "request".
        requestVehicleModel.fileNameGiayDeNghi = getFileName(fileName)
        val dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(VehicleInfoAPI::class.java)
        val search: Call<ResponseMessModel?> = dataService.saveVehicle(cusID, contractID, requestVehicleModel)
        search.enqueue(object : Callback<ResponseMessModel?> {
            override fun onResponse(call: Call<ResponseMessModel?>, response: Response<ResponseMessModel?>) {
                if (!isViewAttached) {
                    return
                }
                mvpView!!.hideLoading()
                if (response.isSuccessful) {
                    // After a 2xx, the body is read with a non-null assertion, and only a present
                    // mess decides between the done and error messages.
                    if (response.body()!!.mess != null) {
                        if (response.body()!!.mess.code == 1) {
                            // The description is shown before saveVehicleDone, so the message is
                            // already queued when the view reacts to completion.
                            mvpView!!.showMessage(response.body()!!.mess.description, 4)
                            mvpView!!.saveVehicleDone()
                            return
                        }
                        mvpView!!.saveVehicleError()
                        mvpView!!.showMessage(response.body()!!.mess.description, 2)
                        return
                    }
                }
                // The not-successful and missing-mess cases share this path: saveVehicleError
                // first, then error-body or generic error handling.
                mvpView!!.saveVehicleError()
                if (response.errorBody() != null) {
                    handleApiError2(response.errorBody())
                } else {
                    handleApiError(ANError())
                }
            }

            // The loading indicator is hidden before saveVehicleError here, which is the reverse
            // of signed's failure order.
            override fun onFailure(call: Call<ResponseMessModel?>, throwable: Throwable) {
                if (!isViewAttached) {
                    return
                }
                mvpView!!.hideLoading()
                mvpView!!.saveVehicleError()
                if (throwable is HttpException) {
                    if (throwable.response()?.errorBody() != null) {
                        handleApiError2(throwable.response()!!.errorBody())
                        return
                    }
                }
                handleApiError(ANError())
            }
        })
    }

    /**
     * OCR variant of saveVehicle that returns per-field validation results; contractID may be null
     * and is passed through as it is.
     */
    override fun saveVehicleOcr(
        fileName: String,
        cusID: Int,
        contractID: Int?,
        requestVehicleModel: RequestVehicleModel
    ) {
        requestVehicleModel.fileNameGiayDeNghi = getFileName(fileName)
        // doOnSubscribe shows loading when the request starts, and doFinally hides it after
        // success, error or disposal, so neither callback hides it. The request runs on io and the
        // callbacks run on the main thread.
        RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(VehicleInfoAPI::class.java)
            .saveVehicleOcr(cusID, contractID, requestVehicleModel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { mvpView!!.showLoading() }
            .doFinally { mvpView?.hideLoading() }
            .subscribe(object : DisposableSingleObserver<ResponseListDataModel<ValidateOcr>>() {
                // Three results: code 1 means done; code -1 with a non-empty listData opens the
                // OCR error dialog; any other code shows the server description. All of the non-1
                // cases end in saveVehicleError.
                override fun onSuccess(response: ResponseListDataModel<ValidateOcr>) {
                    if (!isViewAttached) {
                        return
                    }
                    if (response.mess != null) {
                        if (response.mess.code == 1) {
                            mvpView!!.showMessage(response.mess.description, 4)
                            mvpView!!.saveVehicleDone()
                        } else {
                            // Example: code -1 with an empty or null listData does not open the
                            // dialog and drops to the plain message branch instead.
                            if (response.mess.code == -1 && response.data != null && response.data.listData != null && response.data.listData.isNotEmpty()) {
                                mvpView!!.showDialogOcrError(response.data.listData)
                                mvpView!!.saveVehicleError()
                            } else {
                                mvpView!!.showMessage(response.mess.description, 2)
                                mvpView!!.saveVehicleError()
                            }
                        }
                    } else {
                        // A body without mess shows the app's generic error string rather than a
                        // server message.
                        mvpView!!.saveVehicleError()
                        mvpView!!.showMessage(R.string.error_common, 2)
                    }
                }

                // Only HttpException and ApiError get a message; any other throwable leads only to
                // saveVehicleError.
                override fun onError(throwable: Throwable) {
                    if (!isViewAttached) {
                        return
                    }
                    mvpView!!.saveVehicleError()
                    if (throwable is HttpException) {
                        handleApiError2(throwable.response()!!.errorBody())
                    } else if (throwable is ApiError) {
                        handleApiError(ANError(throwable.mess))
                    }
                }
            })
    }

    /**
     * Adds a vehicle to an existing contract, with the same outcome handling as saveVehicle. The
     * model may be null: its file name is then not set, and null is passed to the API.
     */
    override fun appendVehicle(fileName: String, cusId: Int, contractId: Int, requestVehicleModel: RequestVehicleModel?) {
        mvpView!!.showLoading()
        // The safe call means a null model skips the ".pdf" trimming entirely.
        requestVehicleModel?.fileNameGiayDeNghi = getFileName(fileName)
        val dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(VehicleInfoAPI::class.java)
        val search: Call<ResponseMessModel?> = dataService.appendVehicle(cusId, contractId, requestVehicleModel)
        search.enqueue(object : Callback<ResponseMessModel?> {
            override fun onResponse(call: Call<ResponseMessModel?>, response: Response<ResponseMessModel?>) {
                if (!isViewAttached) {
                    return
                }
                // The loading indicator is hidden before the body is inspected, so every later
                // branch runs with it already gone.
                mvpView!!.hideLoading()
                if (response.isSuccessful) {
                    if (response.body()!!.mess != null) {
                        if (response.body()!!.mess.code == 1) {
                            mvpView!!.showMessage(response.body()!!.mess.description, 4)
                            mvpView!!.saveVehicleDone()
                            return
                        }
                        mvpView!!.saveVehicleError()
                        mvpView!!.showMessage(response.body()!!.mess.description, 2)
                        return
                    }
                }
                // Shared fall-through for a non-2xx status or a missing mess, the same as in
                // saveVehicle.
                mvpView!!.saveVehicleError()
                if (response.errorBody() != null) {
                    handleApiError2(response.errorBody())
                } else {
                    handleApiError(ANError())
                }
            }

            // Transport failure: the loading indicator is hidden and saveVehicleError is called
            // before the error is classified.
            override fun onFailure(call: Call<ResponseMessModel?>, throwable: Throwable) {
                if (!isViewAttached) {
                    return
                }
                mvpView!!.hideLoading()
                mvpView!!.saveVehicleError()
                if (throwable is HttpException) {
                    if (throwable.response()?.errorBody() != null) {
                        handleApiError2(throwable.response()!!.errorBody())
                        return
                    }
                }
                handleApiError(ANError())
            }
        })
    }

    /**
     * OCR variant of appendVehicle; unlike appendVehicle it needs a non-null model and contract
     * id, and it handles results exactly as saveVehicleOcr does.
     */
    override fun appendVehicleOcr(fileName: String, cusId: Int, contractId: Int, requestVehicleModel: RequestVehicleModel) {
        requestVehicleModel.fileNameGiayDeNghi = getFileName(fileName)
        // The loading indicator is tied to the subscription's lifetime through doOnSubscribe and
        // doFinally, not to the callbacks.
        RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(VehicleInfoAPI::class.java)
            .appendVehicleOcr(cusId, contractId, requestVehicleModel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { mvpView!!.showLoading() }
            .doFinally { mvpView?.hideLoading() }
            .subscribe(object : DisposableSingleObserver<ResponseListDataModel<ValidateOcr>>() {
                // The code 1, code -1 with rows, and other-code branches match saveVehicleOcr, so
                // view callbacks stay the same for both flows.
                override fun onSuccess(response: ResponseListDataModel<ValidateOcr>) {
                    if (!isViewAttached) {
                        return
                    }
                    if (response.mess != null) {
                        if (response.mess.code == 1) {
                            mvpView!!.showMessage(response.mess.description, 4)
                            mvpView!!.saveVehicleDone()
                        } else {
                            // The OCR dialog needs both code -1 and at least one ValidateOcr row.
                            if (response.mess.code == -1 && response.data != null && response.data.listData != null && response.data.listData.isNotEmpty()) {
                                mvpView!!.showDialogOcrError(response.data.listData)
                                mvpView!!.saveVehicleError()
                            } else {
                                mvpView!!.showMessage(response.mess.description, 2)
                                mvpView!!.saveVehicleError()
                            }
                        }
                    } else {
                        // A missing mess is treated as a failure and shows the generic error
                        // string.
                        mvpView!!.saveVehicleError()
                        mvpView!!.showMessage(R.string.error_common, 2)
                    }
                }

                // As in saveVehicleOcr, a throwable that is neither an HttpException nor an
                // ApiError produces no message.
                override fun onError(throwable: Throwable) {
                    if (!isViewAttached) {
                        return
                    }
                    mvpView!!.saveVehicleError()
                    if (throwable is HttpException) {
                        handleApiError2(throwable.response()!!.errorBody())
                    } else if (throwable is ApiError) {
                        handleApiError(ANError(throwable.mess))
                    }
                }
            })
    }

    /**
     * Requests an OTP either to the receiver's phone or for the contract. Example: with a saved
     * model whose phone is blank and isRequestOTPPhone false, the guard passes and the contract
     * route is used; with no saved model, both routes fail at once.
     */
    override fun requestOTP(onRequestSuccess: () -> Unit, onRequestError: () -> Unit, isRequestOTPPhone: Boolean, contractId: Int?) {
        mvpView?.showLoading()
        // This guard needs getContract to have stored customerReceiverNotifyModel first; the
        // blank-phone check applies only to phone requests.
        if (customerReceiverNotifyModel == null || (customerReceiverNotifyModel?.noticePhoneNumber.isNullOrBlank() && isRequestOTPPhone)){
            mvpView?.hideLoading()
            mvpView?.showMessage(com.ralvano.agency.R.string.contract_not_phone, 2)
            onRequestError.invoke()
            return
        }
        val dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(SignatureAPI::class.java)
        // The phone route sends the saved notice number and the contract route sends contractId,
        // each with its own fixed integer argument taken as written.
        val call: Call<ResponseMessModel?> = if (isRequestOTPPhone) {
            dataService.requestOTP(customerReceiverNotifyModel!!.noticePhoneNumber, 3)
        } else {
            dataService.requestOTPContract(contractId, 13)
        }
        call.enqueue(object : Callback<ResponseMessModel?> {
            override fun onResponse(call: Call<ResponseMessModel?>, response: Response<ResponseMessModel?>) {
                if (!isViewAttached) {
                    return
                }
                mvpView!!.hideLoading()
                // A mess.code of 1 calls only the success lambda; any other code calls the error
                // lambda and shows the server description.
                if (response.isSuccessful) {
                    if (response.body()!!.mess != null) {
                        if (response.body()!!.mess.code == 1) {
                            onRequestSuccess.invoke()
                            return
                        }
                        onRequestError.invoke()
                        mvpView!!.showMessage(response.body()!!.mess.description, 2)
                        return
                    }
                }
                // A non-2xx status or a missing mess both call the error lambda before the error
                // body, if any, is handled.
                onRequestError.invoke()
                if (response.errorBody() != null) {
                    handleApiError2(response.errorBody())
                } else {
                    handleApiError(ANError())
                }
            }

            // The throwable is not inspected here; every transport failure gets the same blank
            // ANError.
            override fun onFailure(call: Call<ResponseMessModel?>, t: Throwable) {
                if (!isViewAttached) {
                    return
                }
                onRequestError.invoke()
                mvpView!!.hideLoading()
                handleApiError(ANError())
            }
        })
    }

    /**
     * Get detail contract
     * @param contractId: id hợp đồng
     */
    override fun getContract(contractId: Int) {
        // Unlike the other methods, this shows no success message: its only effect on success is
        // storing the receiver model that requestOTP needs.
        mvpView?.showLoading()
        val dataService = RetrofitClient.getInstance(RetrofitClient.getURL_CRM())
            .create(SignatureAPI::class.java)
        // The result of getDetailContractInfo is cast to the expected generic Call type; a
        // mismatch would show up only when the body is used.
        val call: Call<ResponseListDataModel<CustomerReceiverNotifyModel>?> =
            dataService.getDetailContractInfo(contractId) as Call<ResponseListDataModel<CustomerReceiverNotifyModel>?>
        call.enqueue(object : Callback<ResponseListDataModel<CustomerReceiverNotifyModel>?> {
            override fun onResponse(
                call: Call<ResponseListDataModel<CustomerReceiverNotifyModel>?>,
                response: Response<ResponseListDataModel<CustomerReceiverNotifyModel>?>
            ) {
                if (!isViewAttached) {
                    return
                }
                mvpView.hideLoading()
                // A null body, which Retrofit gives for non-2xx responses, is handled here; the
                // error body is preferred over the generic string.
                if (response.body() == null) {
                    if (response.errorBody() != null) {
                        handleApiError2(response.errorBody())
                    } else {
                        mvpView.showMessage(R.string.error_common, 2)
                    }
                    return
                }
                // The try block turns any exception thrown while reading the body into a blank
                // ANError.
                try {
                    if (response.isSuccessful) {
                        if (response.body()?.mess != null) {
                            if (response.body()!!.mess!!.code == 1) {
                                // Only the first listData element is kept. Null data or a null
                                // listData leaves the field null through the safe calls, and
                                // requestOTP will then refuse.
                                customerReceiverNotifyModel = response.body()?.data?.listData?.get(0)
                            } else {
                                mvpView.showMessage(
                                    response.body()!!.mess.description,
                                    2
                                )
                            }
                            // Both the code 1 and the other-code branches end here, so the ANError
                            // below runs only when mess is missing or the status is not 2xx.
                            return
                        }
                    }
                    // Passes the body's mess, which may be null here, into ANError for the base
                    // handler.
                    handleApiError(ANError(response.body()!!.mess))
                } catch (e: Exception) {
                    handleApiError(ANError())
                }
            }

            override fun onFailure(
                call: Call<ResponseListDataModel<CustomerReceiverNotifyModel>?>,
                t: Throwable
            ) {
                if (!isViewAttached) {
                    return
                }
                // Failures only hide the loading indicator and report a generic error; any model
                // already stored is kept.
                mvpView.hideLoading()
                handleApiError(ANError())
            }
        })
    }

    /**
     * Removes a trailing ".pdf" so the request carries the bare name. The match is case-sensitive,
     * and the name must be longer than 5 characters, so "a.pdf" and "scan.PDF" are returned
     * unchanged.
     */
    private fun getFileName(fileName: String) : String{
        val lastPdfTail = ".pdf"
        if(fileName.length > 5 && fileName.endsWith(lastPdfTail)){
            return fileName.substring(0, fileName.length - lastPdfTail.length)
        }
        return fileName
    }

    /**
     * swap serial number
     */
    override fun saveModifySerial(vehicleId: String?, modifySerial: ModifySerial?) {
        // Replaces a vehicle's serial number. There is no doOnSubscribe, so this method never
        // shows loading itself; it hides it both in the callbacks and in doFinally.
        RetrofitClient.getInstance(RetrofitClient.getURL_CRM())
            .create(ModifySerialApi::class.java)
            .swapSerial(vehicleId, modifySerial)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { mvpView?.hideLoading() }
            .subscribe(
                { result ->
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    mvpView!!.hideLoading()
                    // Success needs mess.code 1 and a non-null singleData. Code 1 with a null
                    // singleData takes the error branch and passes mess to handleApiError.
                    if (result.mess != null && result.mess?.code == 1 && result.singleData != null) {
                        mvpView!!.saveSwapSerialDone()
                    } else if (result.mess != null) {
                        mvpView!!.saveSwapSerialError()
                        handleApiError(ANError(result.mess))
                    } else {
                        mvpView!!.saveSwapSerialError()
                        handleApiError(ANError())
                    }
                },
                { throwable: Throwable ->
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    // saveSwapSerialError runs before the HTTP error body is handled; when the
                    // response is missing, a null error body goes to handleApiError2.
                    mvpView!!.saveSwapSerialError()
                    mvpView!!.hideLoading()
                    if (throwable is HttpException) {
                        handleApiError2(throwable.response()?.errorBody())
                    } else {
                        handleApiError(ANError())
                    }
                })
    }

    /**
     * Updates a vehicle. With a file model, the file profile is updated first and the vehicle is
     * modified only after that succeeds; without one, only the vehicle modification is sent.
     */
    override fun modifyVehicle(fileName: String, cusId: Int, contractId: Int, vehicleId: Int, requestVehicleModel: RequestVehicleModel?, fileRequestModel: VehicleFileRequestModel?) {
        // The name is stored unchanged, without the ".pdf" trimming the other methods apply.
        fileRequestModel?.fileNameGiayDeNghi = fileName
        if (fileRequestModel != null) {
            // The two requests are chained: the second Single is subscribed only after the first
            // one emits.
            RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(ModifyFileAPI::class.java)
                .updateVehicleProfile(vehicleId, fileRequestModel)
                .flatMap {
                    // Only a file-update response with mess.code 1 continues to modifyVehicle; its
                    // result is what onSuccess receives.
                    if (it.mess?.code == 1) {
                        RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(VehicleInfoAPI::class.java)
                            .modifyVehicle(cusId, contractId, vehicleId, requestVehicleModel)
                    } else {
                        // Throwing inside flatMap turns into an error signal, so a failed file
                        // update ends in onError as an ApiError carrying the server's mess.
                        throw ApiError(it.description, it.mess)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { mvpView!!.showLoading() }
                .doFinally { mvpView?.hideLoading() }
                .subscribe(object : DisposableSingleObserver<ResponseMessModel>() {
                    override fun onSuccess(responseModel: ResponseMessModel) {
                        if (!isViewAttached) {
                            return
                        }
                        // This is reached only with the modifyVehicle response; code 1 calls
                        // saveModifyVehicleDone, and any other code calls saveVehicleError.
                        if (responseModel.mess.code == 1) {
                            mvpView.showMessage(responseModel.mess.description, 4)
                            mvpView.saveModifyVehicleDone()
                        } else {
                            mvpView.saveVehicleError()
                            mvpView.showMessage(responseModel.mess.description, 2)
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        if (!isViewAttached) {
                            return
                        }
                        mvpView.saveVehicleError()
                        // An ApiError from the file-update step shows its own description directly
                        // instead of going through handleApiError.
                        if ((throwable is ApiError) && (throwable.mess != null)) {
                            mvpView.showMessage(throwable.mess.description, 2)
                        } else if (throwable is retrofit2.adapter.rxjava3.HttpException && throwable.response()!!.errorBody() != null) {
                            handleApiError2(throwable.response()!!.errorBody())
                        } else {
                            handleApiError(ANError())
                        }
                    }
                })
        } else {
            // Without a file model, only the vehicle modification is sent, with the same loading
            // handling through doOnSubscribe and doFinally.
            RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(VehicleInfoAPI::class.java)
                .modifyVehicle(cusId, contractId, vehicleId, requestVehicleModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { mvpView!!.showLoading() }
                .doFinally { mvpView?.hideLoading() }
                .subscribe(object : DisposableSingleObserver<ResponseMessModel>() {
                    override fun onSuccess(responseModel: ResponseMessModel) {
                        if (!isViewAttached) {
                            return
                        }
                        // The success rule is the same as in the chained branch: code 1 calls
                        // saveModifyVehicleDone, and any other code shows the description and
                        // calls saveVehicleError.
                        if (responseModel.mess.code == 1) {
                            mvpView.showMessage(responseModel.mess.description, 4)
                            mvpView.saveModifyVehicleDone()
                        } else {
                            mvpView.saveVehicleError()
                            mvpView.showMessage(responseModel.mess.description, 2)
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        if (!isViewAttached) {
                            return
                        }
                        // There is no ApiError case here, because only the flatMap in the chained
                        // branch throws one.
                        mvpView.saveVehicleError()
                        if (throwable is retrofit2.adapter.rxjava3.HttpException && throwable.response()!!.errorBody() != null) {
                            //err handle
                            handleApiError2(throwable.response()!!.errorBody())
                        } else {
                            handleApiError(ANError())
                        }
                    }
                })
        }
    }

    /**
     * Activates a vehicle for an order. It handles outcomes like the OCR methods, but has no OCR
     * dialog, so every non-1 code shows the server description.
     */
    override fun activeVehicleByOrder(fileName: String, vehicleId: Int, requestVehicleModel: RequestVehicleModel) {
        requestVehicleModel.fileNameGiayDeNghi = getFileName(fileName)
        // Loading starts on subscription and stops in doFinally; the request runs on io and the
        // callbacks run on the main thread.
        RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(VehicleInfoAPI::class.java)
            .activeVehicleByOrder(vehicleId, requestVehicleModel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { mvpView!!.showLoading() }
            .doFinally { mvpView?.hideLoading() }
            .subscribe(object : DisposableSingleObserver<ResponseMessModel>() {
                override fun onSuccess(response: ResponseMessModel) {
                    if (!isViewAttached) {
                        return
                    }
                    // A missing mess gives the generic error string; code 1 gives the done message
                    // and saveVehicleDone.
                    if (response.mess != null) {
                        if (response.mess!!.code == 1) {
                            mvpView!!.showMessage(response.mess!!.description, 4)
                            mvpView!!.saveVehicleDone()
                        } else {
                            mvpView!!.showMessage(response.mess!!.description, 2)
                            mvpView!!.saveVehicleError()
                        }
                    } else {
                        mvpView!!.saveVehicleError()
                        mvpView!!.showMessage(R.string.error_common, 2)
                    }
                }

                override fun onError(throwable: Throwable) {
                    if (!isViewAttached) {
                        return
                    }
                    // saveVehicleError is called first; only HttpException and ApiError then
                    // produce a message.
                    mvpView!!.saveVehicleError()
                    if (throwable is HttpException) {
                        handleApiError2(throwable.response()!!.errorBody())
                    } else if (throwable is ApiError) {
                        handleApiError(ANError(throwable.mess))
                    }
                }
            })
    }

    /**
     * OCR variant of activeVehicleByOrder; its result handling matches saveVehicleOcr and
     * appendVehicleOcr, including the dialog for code -1.
     */
    override fun activeVehicleByOrderOcr(fileName: String, vehicleId: Int, requestVehicleModel: RequestVehicleModel) {
        requestVehicleModel.fileNameGiayDeNghi = getFileName(fileName)
        // Same threading and loading handling as the other Single-based vehicle methods.
        RetrofitClient.getInstance(RetrofitClient.getURL_CRM()).create(VehicleInfoAPI::class.java)
            .activeVehicleByOrderOcr(vehicleId, requestVehicleModel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { mvpView!!.showLoading() }
            .doFinally { mvpView?.hideLoading() }
            .subscribe(object : DisposableSingleObserver<ResponseListDataModel<ValidateOcr>>() {
                override fun onSuccess(response: ResponseListDataModel<ValidateOcr>) {
                    if (!isViewAttached) {
                        return
                    }
                    if (response.mess != null) {
                        if (response.mess!!.code == 1) {
                            mvpView!!.showMessage(response.mess!!.description, 4)
                            mvpView!!.saveVehicleDone()
                        } else {
                            // Example: code -1 with two ValidateOcr rows opens the dialog and
                            // calls saveVehicleError, and no plain message is shown.
                            if (response.mess.code == -1 && response.data != null && response.data.listData != null && response.data.listData.isNotEmpty()) {
                                mvpView!!.showDialogOcrError(response.data.listData)
                                mvpView!!.saveVehicleError()
                            } else {
                                mvpView!!.showMessage(response.mess!!.description, 2)
                                mvpView!!.saveVehicleError()
                            }
                        }
                    } else {
                        mvpView!!.saveVehicleError()
                        mvpView!!.showMessage(R.string.error_common, 2)
                    }
                }

                override fun onError(throwable: Throwable) {
                    if (!isViewAttached) {
                        return
                    }
                    // Throwables other than HttpException and ApiError end with saveVehicleError
                    // only.
                    mvpView!!.saveVehicleError()
                    if (throwable is HttpException) {
                        handleApiError2(throwable.response()!!.errorBody())
                    } else if (throwable is ApiError) {
                        handleApiError(ANError(throwable.mess))
                    }
                }
            })
    }
}
