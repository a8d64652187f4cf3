/*
 * Declares the presenter operations for a SignatureView: requesting an OTP, signing with a
 * SignatureRequestModel, and appending, saving, modifying or activating vehicle records, plus
 * saving a ModifySerial and loading a contract. Only requestOTP and signed take callbacks; every
 * other method returns nothing and takes none.
 */
package com.ralvano.agency.ui.signature.presenter

import com.ralvano.agency.base.MvpPresenter
import com.ralvano.agency.ui.attachFile.VehicleFileRequestModel
import com.ralvano.agency.ui.contract.modifyserial.ModifySerial
import com.ralvano.agency.ui.signature.model.SignatureRequestModel
import com.ralvano.agency.ui.signature.view.SignatureView
import com.ralvano.agency.ui.vehicleInfo.RequestVehicleModel

interface SignaturePresenter<V : SignatureView> : MvpPresenter<V> {

    /**
     * The outcome reaches the caller only through the two callbacks, and contractId is nullable,
     * so callers may pass no contract.
     */
    fun requestOTP(onRequestSuccess: () -> Unit, onRequestError: () -> Unit, isRequestOTPPhone: Boolean, contractId: Int?)

    /**
     * The flag travels alongside the request model, and the result comes back only through
     * onVerifySuccess or onVerifyError.
     */
    fun signed(
        path: String,
        signtureRequestModel: SignatureRequestModel,
        isSpecialOrNotVerifyOTP : Boolean,
        onVerifySuccess: () -> Unit,
        onVerifyError: () -> Unit,
    )

    /**
     * Unlike appendVehicleOcr, the request model here is nullable.
     */
    fun appendVehicle(
        fileName: String,
        cusID: Int,
        contractID: Int,
        requestVehicleModel: RequestVehicleModel?
    )

    fun appendVehicleOcr(
        fileName: String,
        cusId: Int,
        contractId: Int,
        requestVehicleModel: RequestVehicleModel
    )

    fun saveVehicle(
        fileName: String,
        cusID: Int,
        contractID: Int,
        requestVehicleModel: RequestVehicleModel
    )

    /**
     * Unlike saveVehicle, contractId is nullable here.
     */
    fun saveVehicleOcr(
        fName: String,
        mCusID: Int,
        contractId: Int?,
        rvm: RequestVehicleModel
    )

    /**
     * Both the vehicle request model and the file request model may be null.
     */
    fun modifyVehicle(
        fileName: String,
        cusID: Int,
        contractID: Int,
        vehicleID: Int,
        requestVehicleModel: RequestVehicleModel?,
        fileRequestModel: VehicleFileRequestModel?
    )

    fun activeVehicleByOrder(
        fName: String,
        vehicleId: Int,
        rvm: RequestVehicleModel
    )

    fun activeVehicleByOrderOcr(
        fName: String,
        vehicleId: Int,
        rvm: RequestVehicleModel
    )

    /**
     * Both arguments are nullable, and vehicleId is a String here rather than the Int used
     * elsewhere.
     */
    fun saveModifySerial(vehicleId: String?, modifySerial: ModifySerial?)

    fun getContract(contractId: Int)
}
