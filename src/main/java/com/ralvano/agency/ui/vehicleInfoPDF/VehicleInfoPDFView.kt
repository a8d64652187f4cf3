/*
 * Lets the presenter hand the fetched base64 PDF, possibly null, to the screen.
 */
package com.ralvano.agency.ui.vehicleInfoPDF

import com.ralvano.agency.base.MvpView

interface VehicleInfoPDFView: MvpView {
    fun onGetPdfFileSuccess(base64Str: String?)
}
