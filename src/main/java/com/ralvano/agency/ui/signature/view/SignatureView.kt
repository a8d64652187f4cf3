/*
 * Screen callbacks reporting vehicle saves and serial swaps as done or failed, a finished
 * modification, and a ValidateOcr error list.
 */
package com.ralvano.agency.ui.signature.view

import com.ralvano.agency.base.MvpView
import com.ralvano.agency.ui.attachFile.ValidateOcr

interface SignatureView : MvpView {
    fun saveVehicleDone()
    fun saveVehicleError()
    fun showDialogOcrError(listData: ArrayList<ValidateOcr>)
    fun saveSwapSerialDone()
    fun saveSwapSerialError()
    fun saveModifyVehicleDone()
}
