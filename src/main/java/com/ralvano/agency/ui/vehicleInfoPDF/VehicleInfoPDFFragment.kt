/*
 * Shows a contract PDF for a vehicle request and then sends the user on to the signature screen.
 * The companion newInstance overloads pack the screen key, the file name and the vehicle model
 * into arguments, together with either a customer id, function and optional file model, or a
 * modify-serial model. setUp reads these into fields, attaches the presenter, and asks it either
 * for the contract or straight for the PDF, depending on which ids are present.
 * onGetPdfFileSuccess receives the result and shows it in the PdfView, and the continue button
 * forwards the stored fields to SignatureFragment.
 */
package com.ralvano.agency.ui.vehicleInfoPDF

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import butterknife.ButterKnife
import com.ralvano.agency.R
import com.ralvano.agency.base.BaseFragment
import com.ralvano.agency.data.AppDataManager
import com.ralvano.agency.ui.attachFile.VehicleFileRequestModel
import com.ralvano.agency.ui.contract.modifyserial.ModifySerial
import com.ralvano.agency.ui.signature.view.SignatureFragment
import com.ralvano.agency.ui.vehicleInfo.RequestVehicleModel
import com.ralvano.agency.util.PdfDownloadTask
import com.ralvano.agency.widget.PdfView

class VehicleInfoPDFFragment : BaseFragment(),
    VehicleInfoPDFView {

    /**
     * Built on first access, which happens in setUp once the fragment is attached; requireContext
     * would throw if this ran earlier.
     */
    private val mPresenter: VehicleInfoPDFPresenter<VehicleInfoPDFView> by lazy {
        VehicleInfoPDFPresenterImpl<VehicleInfoPDFView>(AppDataManager(requireContext()))
    }
    /**
     * These fields are filled from arguments in setUp and read again when the continue button is
     * clicked; if a key is absent they keep these defaults.
     */
    private var fileName = ""
    private var fileRequestModel :VehicleFileRequestModel ?= null
    private var requestVehicleModel : RequestVehicleModel ?= null
    private var modifySerialModel : ModifySerial ?= null
    private var screeenKey = ""
    private var function = ""
    private var cusID = 0


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_vehicle_info_pdf, container, false)
        setUnBinder(ButterKnife.bind(this, view))
        return view
    }

    /**
     * Empty body: super is not called and nothing is written to outState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun setUp(view: View) {
        mPresenter.onAttach(this)
        // Inside apply, two-argument getString calls go to the Bundle, while getString with a
        // string resource id goes to the Fragment.
        arguments?.apply {
            screeenKey = getString(SCREEN_KEY, "")
            function = getString(FUNCTION, "")
            val isModifySerialScreen = "SCREEN_MODIFY_SERIAL" == screeenKey
            if (isModifySerialScreen) {
                requireView().findViewById<Button>(R.id.btn_continue).text = getString(R.string.signature_propose)
                tv_toolbar?.text = getString(R.string.propose_information)
                // apply is inline, so this return leaves setUp itself, which also skips clear()
                // and initActions.
                modifySerialModel = getParcelable(MODIFY_SERIAL_MODEL_KEY) ?: return
                fileName = getString(FILE_NAME_KEY,"")
                requestVehicleModel = getParcelable(VEHICLE_MODEL_KEY) ?: return

                // Any missing part sends the request through getContract instead, but only when
                // contractId is present. For example, contractNo "" with contractId 5 calls
                // getContract(model, 5, fileName), while a non-blank contractNo with a null
                // contractId requests nothing.
                if (requestVehicleModel?.contractNo.isNullOrBlank() ||
                    requestVehicleModel?.contractId == null ||
                    requestVehicleModel?.custId== null){
                    requestVehicleModel?.let {
                        // Without a contract id there is no contract to fetch.
                        it.contractId?.let { contractId ->
                            mPresenter.getContract(
                                it,
                                contractId,
                                fileName
                            )
                        }
                    }
                }else requestVehicleModel?.contractNo?.let {
                // All three values are present, so the PDF is requested directly by contract
                // number.
                mPresenter.getPdfFile(VehicleInfoPDFModel(
                    it,
                    fileName
                ))
            }

            }else {
                requireView().findViewById<Button>(R.id.btn_continue).text = getString(R.string.pdf_vehicle_contract_label)
                tv_toolbar?.text = getString(R.string.contract_information)
                // The first newInstance overload stores no file model, so fileRequestModel can
                // stay null. getInt returns 0 when CUS_ID_KEY is missing.
                requestVehicleModel = getParcelable(VEHICLE_MODEL_KEY) ?: return
                fileRequestModel = getParcelable(FILE_VEHICLE_MODEL_KEY)
                fileName = getString(FILE_NAME_KEY,"")
                cusID = getInt(CUS_ID_KEY)

                if (requestVehicleModel?.contractNo.isNullOrBlank() ||
                    requestVehicleModel?.contractId == null ||
                    requestVehicleModel?.custId== null){
                    requestVehicleModel?.let {
                        it.contractId?.let { contractId ->
                            mPresenter.getContract(
                                it,
                                contractId,
                                fileName
                            )
                        }
                    }

                }else requestVehicleModel?.contractNo?.let {
                    mPresenter.getPdfFile(VehicleInfoPDFModel(
                        it,
                        fileName
                    ))
                }
            }

            // Empties the arguments bundle after its values have been copied into fields, so any
            // later read of arguments finds none of these keys.
            clear()
        }
        // Only reached when neither parcelable read returned early.
        initActions()
    }

    private fun initActions(){
        requireView().findViewById<Button>(R.id.btn_continue).setOnClickListener {
            // Fields are read at click time. Without a request model the click does nothing.
            val  model = requestVehicleModel?: return@setOnClickListener
            // The screen key picks the SignatureFragment overload: the modify-serial path passes
            // modifySerialModel, which may be null, and the other path passes cusID, function and
            // fileRequestModel.
            if ("SCREEN_MODIFY_SERIAL" == screeenKey){
                gotoFragment("SCREEN_SIGNATURE",
                    SignatureFragment.newInstance(fileName, model, modifySerialModel, screeenKey)
                )
            }else gotoFragment("SCREEN_SIGNATURE",
                SignatureFragment.newInstance(cusID, fileName, model, screeenKey, function, fileRequestModel)
            )
        }
    }

    /**
     * Passes the returned string to PdfDownloadTask, tied to the view lifecycle; its callback
     * hides the loader and then shows the URI it receives.
     */
    override fun onGetPdfFileSuccess(base64Str: String?) {
        PdfDownloadTask.Async(requireContext(), viewLifecycleOwner).load(base64Str) {
            hideLoading()
            requireView().findViewById<PdfView>(R.id.pdfView).displayFromUri(it)
        }
    }

    /**
     * These keys are shared by the newInstance overloads and setUp; FUNCTION is only used inside
     * this class.
     */
    companion object {

        const val CUS_ID_KEY = "CUS_ID_KEY"
        const val FILE_NAME_KEY = "FILE_NAME_KEY"
        const val SCREEN_KEY = "SCREEN_KEY"
        private const val FUNCTION = "FUNCTION"
        const val VEHICLE_MODEL_KEY = "VEHICLE_MODEL_KEY"
        const val FILE_VEHICLE_MODEL_KEY = "FILE_VEHICLE_MODEL_KEY"
        const val MODIFY_SERIAL_MODEL_KEY = "MODIFY_SERIAL_MODEL_KEY"

        /**
         * Stores no file model, so fileRequestModel is null once setUp runs.
         */
        fun newInstance(cusID: Int,
                        fileName: String,
                        requestVehicleModel: RequestVehicleModel,
                        mScreenType: String,
                        function: String): VehicleInfoPDFFragment{
            val bundle = Bundle().apply {
                putString(FILE_NAME_KEY, fileName)
                putInt(CUS_ID_KEY, cusID )
                putString(SCREEN_KEY, mScreenType )
                putString(FUNCTION, function )
                putParcelable(VEHICLE_MODEL_KEY, requestVehicleModel)
            }
            val fragment = VehicleInfoPDFFragment()
            fragment.arguments = bundle
            return fragment
        }

        fun newInstance(cusID: Int,
                        fileName: String,
                        requestVehicleModel: RequestVehicleModel,
                        mScreenType: String,
                        function: String,
                        fileRequestModel :VehicleFileRequestModel): VehicleInfoPDFFragment{
            val bundle = Bundle().apply {
                putString(FILE_NAME_KEY, fileName)
                putInt(CUS_ID_KEY, cusID )
                putString(SCREEN_KEY, mScreenType )
                putString(FUNCTION, function )
                putParcelable(VEHICLE_MODEL_KEY, requestVehicleModel)
                putParcelable(FILE_VEHICLE_MODEL_KEY, fileRequestModel)
            }
            val fragment = VehicleInfoPDFFragment()
            fragment.arguments = bundle
            return fragment
        }


        /**
         * Stores no customer id or function, so setUp leaves cusID at 0 and function at "". The
         * modify-serial model is only read when mScreen is "SCREEN_MODIFY_SERIAL".
         */
        fun newInstance(requestVehicleModel: RequestVehicleModel,
                        fileName: String,
                        modifySerial: ModifySerial,
                        mScreen: String): VehicleInfoPDFFragment{
            val bundle = Bundle().apply {
                putString(FILE_NAME_KEY, fileName)
                putParcelable(VEHICLE_MODEL_KEY, requestVehicleModel)
                putString(SCREEN_KEY, mScreen )
                putParcelable(MODIFY_SERIAL_MODEL_KEY, modifySerial)
            }
            val fragment = VehicleInfoPDFFragment()
            fragment.arguments = bundle
            return fragment
        }

    }

}
