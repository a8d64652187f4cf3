/*
 * Holds the PDF content returned by the server as nullable base64 text.
 */
package com.ralvano.agency.ui.vehicleInfoPDF

data class VehicleInfoPDFResponseModel(
    val base64Data: String?
)
