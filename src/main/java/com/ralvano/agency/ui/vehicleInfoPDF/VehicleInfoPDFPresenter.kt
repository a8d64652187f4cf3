/*
 * Declares the PDF fragment's two requests: a PDF by contract number and file name, or a contract
 * by vehicle request and contract id.
 */
package com.ralvano.agency.ui.vehicleInfoPDF

import com.ralvano.agency.base.MvpPresenter
import com.ralvano.agency.ui.vehicleInfo.RequestVehicleModel

interface VehicleInfoPDFPresenter<V: VehicleInfoPDFView>: MvpPresenter<V> {
    fun getPdfFile(requestModel: VehicleInfoPDFModel)
    fun getContract(
        requestModel: RequestVehicleModel,
        contractId: Int,
        fileName: String
    )
}
