/*
 * Collects a customer's hand-drawn signature and submits it through SignaturePresenterImpl for one
 * of several vehicle-contract flows, chosen by mScreen and refined by function. setUp copies the
 * newInstance arguments into fields once, then clears them, and wires the two action buttons and
 * the clear area. On a click the canvas bitmap becomes a URI and file path. Some flows first fetch
 * an OTP and show a dialog, depending on category configs. The path then goes to the presenter's
 * signed call, whose success callback starts a save, append, activate or modify call. The
 * presenter answers through the SignatureView callbacks at the bottom, which navigate away or
 * re-enable the disabled button.
 */
package com.ralvano.agency.ui.signature.view

import android.app.Dialog
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import butterknife.ButterKnife

import com.ralvano.agency.R
import com.ralvano.agency.base.BaseFragment
import com.ralvano.agency.customview.LineaerLayoutViewPress
import com.ralvano.agency.data.AppDataManager
import com.ralvano.agency.data.DataManager
import com.ralvano.agency.model.CustomerInfoModel
import com.ralvano.agency.ui.attachFile.ValidateOcr
import com.ralvano.agency.ui.attachFile.VehicleFileRequestModel
import com.ralvano.agency.ui.contract.modifyserial.ModifySerial
import com.ralvano.agency.ui.home.CategoryConfig
import com.ralvano.agency.ui.signature.model.SignatureRequestModel
import com.ralvano.agency.ui.signature.presenter.SignaturePresenterImpl
import com.ralvano.agency.ui.swapserialbyorder.ReloadSearchSwapSerialByOrderEvent
import com.ralvano.agency.ui.vehicleInfo.ReloadVehicleContractListEvent
import com.ralvano.agency.ui.vehicleInfo.RequestVehicleModel
import com.ralvano.agency.ui.vehicleInfo.VehicleInfoFragment
import com.ralvano.agency.ui.vehicleInfo.vehicleContract.VehicleContractListFragment
import com.ralvano.agency.util.AppConstants
import com.ralvano.agency.util.BitmapAsynTaskCallbackV2
import com.ralvano.agency.util.BitmapAsynTaskV2
import com.ralvano.agency.util.CommonUtils
import com.ralvano.agency.util.ConfirmDialogCallback
import com.ralvano.agency.util.ConfirmOTPCallback2
import com.ralvano.agency.util.FileKtUtils
import com.ralvano.agency.util.ReadPathUtil
import com.google.android.material.textfield.TextInputEditText
import com.kyanogen.signatureview.SignatureView as SignatureCanvasView

import java.util.ArrayList

import java8.util.function.Predicate
import java8.util.stream.Collectors
import java8.util.stream.StreamSupport

import org.greenrobot.eventbus.EventBus

class SignatureFragment : BaseFragment(), SignatureView {

    /**
     * Created lazily because requireContext needs an attached fragment; the first access is the
     * onAttach call at the start of setUp.
     */
    val mPresenter by lazy { SignaturePresenterImpl<SignatureView>(AppDataManager(requireContext())) }

    var mFileName : String? = null
    /**
     * Selects which action button is visible and which branch a click takes; the values compared
     * are "SCREEN_MODIFY_SERIAL", "SCREEN_SIGN_NEW", "SCREEN_SIGN_CONTRACT_ANNEX" and
     * "SCREEN_MODIFY_VEHICLE".
     */
    var mScreen =""
    /**
     * Refines a screen: the four "..._SPECIALIZED_VEHICLE" values skip OTP and pass isSpecial
     * true, while "SCREEN_ACTIVE_VEHICLE_BY_ORDER_DIGITAL" sends the modify-vehicle screen to
     * activeVehicleByOrder.
     */
    var function =""
    /**
     * -1 marks that no customer id was supplied; every signed success callback here proceeds to
     * its save call only when this differs from -1.
     */
    var mCusID : Int = -1
    var requestVehicleModel: RequestVehicleModel? = null
    var fileRequestModel: VehicleFileRequestModel? = null
    var modifySerial: ModifySerial? = null

    companion object {
        /**
         * Builder for the sign, annex and modify-vehicle flows; every key written here is read
         * back by setUp, and fileRequestModel may be null.
         */
        fun newInstance(cusID: Int, fileName: String,requestVehicleModel: RequestVehicleModel, mScreen: String,
                        function:String, fileRequestModel: VehicleFileRequestModel?) : SignatureFragment {
            val args = Bundle()
            val fragment = SignatureFragment()
            args.putString("FILE_NAME_KEY",fileName)
            args.putInt("CUS_ID_KEY",cusID)
            args.putString("SCREEN_KEY",mScreen)
            args.putString("FUNCTION",function)
            args.putParcelable("VEHICLE_MODEL_KEY",requestVehicleModel)
            args.putParcelable("FILE_VEHICLE_MODEL_KEY",fileRequestModel)
            fragment.arguments =args
            return fragment
        }

        /**
         * Builder for the modify-serial flow; it stores no customer id or function, so function
         * stays "" and mCusID keeps its current value. A null requestVehicleModel makes setUp
         * return early unless a model is already held.
         */
        fun newInstance(fileName: String,requestVehicleModel: RequestVehicleModel?, modifySerial: ModifySerial?, mScreen: String) : SignatureFragment {
            val args = Bundle()
            val fragment = SignatureFragment()
            args.putString("FILE_NAME_KEY",fileName)
            args.putParcelable("MODIFY_SERIAL_MODEL_KEY",modifySerial)
            args.putString("SCREEN_KEY",mScreen)
            args.putParcelable("VEHICLE_MODEL_KEY",requestVehicleModel)
            fragment.arguments =args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_signature, container, false)
        unBinder = ButterKnife.bind(this, rootView)
        return rootView
    }

    /**
     * Leaving this empty means the fragment relies on the field values and cleared arguments
     * described in setUp.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Instance state is not saved.
    }

    /**
     * Order matters: the presenter is attached before getContract is called, fields are filled
     * before smsNotification is set, and listeners are attached last so they read the final field
     * values.
     */
    override fun setUp(view: View) {
        mPresenter.onAttach(this)
        arguments?.let {
            // A missing vehicle model, with none held from an earlier run, returns from setUp
            // itself, not just from this block, so no click listeners are attached and the
            // toolbar title is not set.
            requestVehicleModel = it.getParcelable<RequestVehicleModel>("VEHICLE_MODEL_KEY")?: requestVehicleModel ?: return
            fileRequestModel = it.getParcelable<VehicleFileRequestModel>("FILE_VEHICLE_MODEL_KEY") ?: fileRequestModel
            // The contract is requested as soon as a contract id is known; nothing is requested
            // when the held model has no contractId.
            requestVehicleModel?.contractId?.let {id ->
            mPresenter.getContract(id)
            }
            // Each of these reads falls back to the field's current value when the key is absent.
            mScreen = it.getString("SCREEN_KEY")?: mScreen
            function = it.getString("FUNCTION")?: function
            // Bundle.getString with a default returns the default for a missing or null entry, so
            // mFileName is non-null after this line; the signing methods only proceed when it is
            // non-null.
            mFileName = it.getString("FILE_NAME_KEY", mFileName ?: "")
            // Exactly one of the two action buttons is visible: the swap-serial button for the
            // modify-serial screen and the continue button otherwise. Only that screen reads the
            // ModifySerial model, and only the others read the customer id.
            if(mScreen == "SCREEN_MODIFY_SERIAL"){
                requireView().findViewById<Button>(R.id.btn_signature_swap_serial).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.btn_continue).visibility = View.GONE
                modifySerial = it.getParcelable<ModifySerial>("MODIFY_SERIAL_MODEL_KEY") ?: modifySerial
            }else {
                requireView().findViewById<Button>(R.id.btn_signature_swap_serial).visibility = View.GONE
                requireView().findViewById<Button>(R.id.btn_continue).visibility = View.VISIBLE
                mCusID = it.getInt("CUS_ID_KEY", mCusID)
            }
            // Arguments are cleared once read, so running setUp again after recreation falls back
            // to the values already held in the fields.
            it.clear()
        }
        // This sits outside the arguments block, so it also applies to a model held from an
        // earlier run: annex signing sets REGIST_SMS_REQUEST and every other screen clears the
        // value.
        if(mScreen == "SCREEN_SIGN_CONTRACT_ANNEX")
            requestVehicleModel?.smsNotification = VehicleInfoFragment.REGIST_SMS_REQUEST
        else
            requestVehicleModel?.smsNotification = null

        tv_toolbar?.text = getString(R.string.customer_signature)


        // An empty canvas only shows a prompt. Otherwise the button is disabled and a loading
        // indicator shown. The bitmap is then encoded off the main thread before modifySerial is
        // filled and saved, and saveSwapSerialDone or saveSwapSerialError re-enables the button.
        requireView().findViewById<Button>(R.id.btn_signature_swap_serial).setOnClickListener {
            if (requireView().findViewById<SignatureCanvasView>(R.id.signatureView).isBitmapEmpty) {
                requireView().findViewById<Button>(R.id.btn_signature_swap_serial).isEnabled = true
                showMessage(R.string.please_enter_your_signature, 2)
            }else {
                when(mScreen){
                    "SCREEN_MODIFY_SERIAL" ->{
                        requireView().findViewById<Button>(R.id.btn_signature_swap_serial).isEnabled = false
                        showLoading()
                        val uriIMG1 = FileKtUtils.convertBitmapToUri(requireContext(), requireView().findViewById<SignatureCanvasView>(R.id.signatureView).signatureBitmap)
                        // The returned path is not used in this flow; the URI alone is handed to
                        // the encoder.
                        ReadPathUtil.getPath(requireContext(), uriIMG1)
                        BitmapAsynTaskV2(context, uriIMG1, object : BitmapAsynTaskCallbackV2 {
                            // encode is stored as received, including null, together with the file
                            // name read in setUp.
                            override fun onBitmapAsynTaskCallback(encode: String?) {
                                modifySerial?.fileName = mFileName
                                modifySerial?.fileSignBase64 = encode
                                // Null when the model or its vehicleId is missing; the presenter
                                // receives that null as is.
                                val vehicleId = requestVehicleModel?.vehicleId?.toString()
                                mPresenter.saveModifySerial(vehicleId, modifySerial)
                            }
                        }).execute()
                    }
                }

            }}

        // The button is disabled before any branch runs. Each path re-enables it through a failure
        // lambda, a cancelled OTP dialog or saveVehicleError. A screen value with no branch leaves
        // it disabled.
        requireView().findViewById<Button>(R.id.btn_continue).setOnClickListener {
            if (requireView().findViewById<SignatureCanvasView>(R.id.signatureView).isBitmapEmpty) {
                requireView().findViewById<Button>(R.id.btn_continue).isEnabled = true
                showMessage(R.string.please_enter_your_signature, 2)
            }else {
                requireView().findViewById<Button>(R.id.btn_continue).isEnabled = false
                when(mScreen){
                    "SCREEN_SIGN_NEW" ->{
                        // Specialized functions skip OTP entirely and pass isSpecial = true, which
                        // also rules out the OCR save variant in signNewVehicle.
                        if(function == "SCREEN_SIGN_NEW_SPECIALIZED_VEHICLE" ||
                            function == "SCREEN_SIGN_NEW_CONTRACT_SPECIALIZED_VEHICLE" ||
                            function == "SCREEN_SIGN_CONTRACT_ANNEX_SPECIALIZED_VEHICLE" ||
                            function == "SCREEN_MODIFY_CONTRACT_SPECIALIZED_VEHICLE"
                        ){
                            signNewVehicle(true)
                        }else{
                            // Looks for a config with table_name "OTP_CONFIG" (case-insensitive),
                            // name exactly "1" and code "DAU_NOI" (case-insensitive). A missing
                            // data manager, missing list or no match gives null, so signing
                            // proceeds without OTP.
                            val configs = mPresenter.getDataManager()?.categoryConfigs?.firstOrNull {
                                it.table_name?.equals("OTP_CONFIG", true) == true &&
                                    it.name == "1" &&
                                        it.code != null &&
                                    it.code.equals("DAU_NOI", true)
                            }
                            if (configs != null){
                                // The first lambda runs when the OTP request succeeds and opens
                                // the entry dialog; the second re-enables the continue button.
                                // This branch passes true for the flag where the annex branch
                                // passes false.
                                mPresenter.requestOTP({
                                    CommonUtils.showConfirmOTPDiaglog2Button2(
                                            activity,
                                            getString(R.string.confirm),
                                            getString(R.string.biometric_negative_button_text), getString(R.string.text_ok), object : ConfirmOTPCallback2 {
                                        // YES with a non-empty code hands the dialog and its OK
                                        // view to signNewVehicle, which dismisses or re-enables
                                        // them. An empty code re-enables OK, refocuses the field
                                        // and keeps the dialog open. Any other type re-enables the
                                        // continue button.
                                        override fun ConfirmDialogCallback(type: Int, strOTP: String?, dialog: AlertDialog?, edtOTP: TextInputEditText, tvOk: TextView?) {
                                            tvOk?.isEnabled = false
                                            if (type == AppConstants.YES) {
                                                if (!TextUtils.isEmpty(strOTP)) {
                                                    signNewVehicle(false, strOTP!!, dialog, tvOk)
                                                } else {
                                                    tvOk?.isEnabled = true
                                                    edtOTP.requestFocus()
                                                    showMessage(R.string.empty_otp, 2)
                                                }
                                            } else {
                                                requireView().findViewById<Button>(R.id.btn_continue).isEnabled = true
                                            }
                                        }
                                    })
                                }, {
                                    requireView().findViewById<Button>(R.id.btn_continue).isEnabled = true
                                }, true, requestVehicleModel?.contractId)
                            }else {
                                signNewVehicle(false)
                            }
                        }
                    }
                    "SCREEN_SIGN_CONTRACT_ANNEX" ->{
                        // Same structure as the new-sign branch, but it calls signContractAnnex.
                        // Here the OK view is disabled only after a YES.
                        if(function == "SCREEN_SIGN_NEW_SPECIALIZED_VEHICLE" ||
                            function == "SCREEN_SIGN_NEW_CONTRACT_SPECIALIZED_VEHICLE"  ||
                            function == "SCREEN_SIGN_CONTRACT_ANNEX_SPECIALIZED_VEHICLE" ||
                            function == "SCREEN_MODIFY_CONTRACT_SPECIALIZED_VEHICLE"
                        ){
                            signContractAnnex(true)
                        }else{
                            // Matches the OTP config on code "APPEND_CONTRACT" instead of
                            // "DAU_NOI".
                            val configs = mPresenter.getDataManager()?.categoryConfigs?.firstOrNull {
                                it.table_name?.equals("OTP_CONFIG", true) == true &&
                                    it.name == "1" &&
                                        it.code != null &&
                                    it.code.equals("APPEND_CONTRACT", true)
                            }
                            if (configs != null){
                                mPresenter.requestOTP({
                                    CommonUtils.showConfirmOTPDiaglog2Button2(
                                            activity,
                                            getString(R.string.confirm),
                                            getString(R.string.biometric_negative_button_text), getString(R.string.text_ok), object : ConfirmOTPCallback2 {
                                        override fun ConfirmDialogCallback(type: Int, strOTP: String?, dialog: AlertDialog?, edtOTP: TextInputEditText, tvOk: TextView?) {
                                            if (type == AppConstants.YES) {
                                                tvOk?.isEnabled = false
                                                if (!TextUtils.isEmpty(strOTP)) {
                                                    signContractAnnex(false, strOTP!!, dialog, tvOk)
                                                } else {
                                                    tvOk?.isEnabled = true
                                                    edtOTP.requestFocus()
                                                    showMessage(R.string.empty_otp, 2)
                                                }
                                            } else {
                                                requireView().findViewById<Button>(R.id.btn_continue).isEnabled = true
                                            }
                                        }
                                    })
                                }, {
                                    requireView().findViewById<Button>(R.id.btn_continue).isEnabled = true
                                }, false,requestVehicleModel?.contractId)
                            }else {
                                signContractAnnex(false)
                            }
                        }

                    }
                    "SCREEN_MODIFY_VEHICLE" ->{
                        // The path is computed before branching but is only used by the
                        // non-digital branch; activeVehicleByOrder builds its own from the canvas.
                        val uriIMG1 = FileKtUtils.convertBitmapToUri(requireContext(), requireView().findViewById<SignatureCanvasView>(R.id.signatureView).signatureBitmap)
                        val IMAGE_PATH1 = ReadPathUtil.getPath(requireContext(), uriIMG1)
                        // Digital activation follows the new-sign OTP rule, keyed on the "DAU_NOI"
                        // config, with no specialized-function bypass.
                        if(function == "SCREEN_ACTIVE_VEHICLE_BY_ORDER_DIGITAL"){
                            val configs = mPresenter.getDataManager()?.categoryConfigs?.firstOrNull {
                                it.table_name?.equals("OTP_CONFIG", true) == true &&
                                    it.name == "1" &&
                                        it.code != null &&
                                    it.code.equals("DAU_NOI", true)
                            }
                            if (configs != null){
                                mPresenter.requestOTP({
                                    CommonUtils.showConfirmOTPDiaglog2Button2(
                                            activity,
                                            getString(R.string.confirm),
                                            getString(R.string.biometric_negative_button_text), getString(R.string.text_ok), object : ConfirmOTPCallback2 {
                                        override fun ConfirmDialogCallback(type: Int, strOTP: String?, dialog: AlertDialog?, edtOTP: TextInputEditText, tvOk: TextView?) {
                                            tvOk?.isEnabled = false
                                            if (type == AppConstants.YES) {
                                                if (!TextUtils.isEmpty(strOTP)) {
                                                    activeVehicleByOrder(strOTP!!, dialog, tvOk)
                                                } else {
                                                    tvOk?.isEnabled = true
                                                    edtOTP.requestFocus()
                                                    showMessage(R.string.empty_otp, 2)
                                                }
                                            } else {
                                                requireView().findViewById<Button>(R.id.btn_continue).isEnabled = true
                                            }
                                        }
                                    })
                                }, {
                                    requireView().findViewById<Button>(R.id.btn_continue).isEnabled = true
                                }, true, requestVehicleModel?.contractId)
                            }else {
                                activeVehicleByOrder()
                            }
                        }else {

                            // Non-digital modification signs with an empty OTP and type, always
                            // passing isSpecial true. contractNo!! throws when the model has no
                            // contract number. On success modifyVehicle runs only when mCusID is
                            // not -1, and on failure the button is re-enabled.
                            mFileName?.let {
                                requestVehicleModel?.let { it1 ->
                                    mPresenter.signed(IMAGE_PATH1, SignatureRequestModel(it1.contractNo!!,"","",13,it),true,{
                                        if(mCusID != -1) {
                                            mPresenter.modifyVehicle(it, it1.custId, it1.contractId, it1.vehicleId, it1, fileRequestModel)
                                        }
                                    },{
                                        requireView().findViewById<Button>(R.id.btn_continue).isEnabled = true
                                    })
                                }
                            }

                        }

                    }
                }
            }}

        // The canvas is cleared on finger lift, not on press. Returning false leaves the event
        // unconsumed, so the view's own touch handling still runs.
        requireView().findViewById<LineaerLayoutViewPress>(R.id.lnClearSignature).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP) {
                    requireView().findViewById<SignatureCanvasView>(R.id.signatureView).clearCanvas()
                }
                return false
            }
        })
    }

    /**
     * Signs with type "APPEND_CONTRACT" and then appends the vehicle. On success any OTP dialog is
     * dismissed, and the OCR variant is chosen only when getOcrConfig is true, countValidateOcr <
     * 2 and the flow is not special. A count of 1 gives appendVehicleOcr; a count of 2 gives
     * appendVehicle.
     */
    fun signContractAnnex(isSpecial: Boolean, strOTP: String = "", dialog: Dialog? = null, tvOk: TextView? = null) {
        val uriIMG1 = FileKtUtils.convertBitmapToUri(requireContext(), requireView().findViewById<SignatureCanvasView>(R.id.signatureView).signatureBitmap)
        val IMAGE_PATH1 = ReadPathUtil.getPath(requireContext(), uriIMG1)
        hideKeyboard()
        mFileName?.let {
            requestVehicleModel?.let { it1 ->
                mPresenter.signed(IMAGE_PATH1, SignatureRequestModel(it1.contractNo!!,strOTP,"APPEND_CONTRACT",13,it),isSpecial,{
                    if(mCusID != -1) {
                        dialog?.dismiss()
                        if(getOcrConfig(mPresenter.getDataManager()) && it1.countValidateOcr < 2 && !isSpecial) {
                            mPresenter.appendVehicleOcr(it, it1.custId, it1.contractId, it1)
                        }else {
                            mPresenter.appendVehicle(it, it1.custId, it1.contractId, it1)
                        }
                    }
                },{
                    tvOk?.isEnabled = true
                    if(dialog == null) {
                        requireView().findViewById<Button>(R.id.btn_continue).isEnabled = true
                    }
                })
            }
        }
    }

    /**
     * Always passes isSpecial false, so its OCR choice depends only on the OCR config and
     * countValidateOcr below 2; it saves by vehicleId rather than customer and contract.
     */
    fun activeVehicleByOrder(strOTP: String = "", dialog: Dialog? = null, tvOk: TextView? = null) {
        val uriIMG1 = FileKtUtils.convertBitmapToUri(requireContext(), requireView().findViewById<SignatureCanvasView>(R.id.signatureView).signatureBitmap)
        val IMAGE_PATH1 = ReadPathUtil.getPath(requireContext(), uriIMG1)
        hideKeyboard()
        mFileName?.let {
            requestVehicleModel?.let { it1 ->
                mPresenter.signed(IMAGE_PATH1, SignatureRequestModel(it1.contractNo!!,strOTP,"DAU_NOI",3,it),false,{
                    if(mCusID != -1) {
                        dialog?.dismiss()
                        if(getOcrConfig(mPresenter.getDataManager()) && it1.countValidateOcr < 2){
                            mPresenter.activeVehicleByOrderOcr(it, it1.vehicleId, it1)
                        }else{
                            mPresenter.activeVehicleByOrder(it, it1.vehicleId, it1)
                        }
                    }
                },{
                    if(dialog == null) {
                        requireView().findViewById<Button>(R.id.btn_continue).isEnabled = true
                    }
                    tvOk?.isEnabled = true
                })
            }
        }
    }

    /**
     * Unlike the annex and modify paths, this saves with the mCusID field rather than the model's
     * custId; the OCR and failure rules match signContractAnnex.
     */
    fun signNewVehicle(isSpecial: Boolean, strOTP: String = "", dialog: Dialog? = null, tvOk: TextView? = null) {
        val uriIMG1 = FileKtUtils.convertBitmapToUri(requireContext(), requireView().findViewById<SignatureCanvasView>(R.id.signatureView).signatureBitmap)
        val IMAGE_PATH1 = ReadPathUtil.getPath(requireContext(), uriIMG1)
        hideKeyboard()
        mFileName?.let {
            requestVehicleModel?.let { it1 ->
                mPresenter.signed(IMAGE_PATH1, SignatureRequestModel(it1.contractNo!!,strOTP, "DAU_NOI",3,it),isSpecial,{
                    if(mCusID != -1) {
                        dialog?.dismiss()
                        if(getOcrConfig(mPresenter.getDataManager()) && it1.countValidateOcr < 2 && !isSpecial) {
                            mPresenter.saveVehicleOcr(it, mCusID, it1.contractId, it1)
                        }else {
                            mPresenter.saveVehicle(it, mCusID, it1.contractId, it1)
                        }
                    }
                },{
                    if(dialog == null) {
                        requireView().findViewById<Button>(R.id.btn_continue).isEnabled = true
                    }
                    tvOk?.isEnabled = true
                })
            }
        }
    }

    /**
     * Returns true when at least one config has table_name "OCR_ONLINE" and code "VEHICLE" (both
     * case-insensitive) and name exactly "1". A null or empty list returns false. For example, one
     * match among five configs gives true.
     */
    fun getOcrConfig(dataManager: DataManager): Boolean {
        val configs = dataManager.categoryConfigs
        if (configs != null && !configs.isEmpty()) {
            val filters = StreamSupport.stream(configs).filter(Predicate<CategoryConfig> { categoryConfig ->
                categoryConfig.table_name?.equals("OCR_ONLINE", true) == true &&
                    categoryConfig.name == "1" &&
                        categoryConfig.code != null &&
                    categoryConfig.code.equals("VEHICLE", true)
            }).collect(Collectors.toList())
            return filters != null && !filters.isEmpty()
        }
        return false

    }



    /**
     * Called by the presenter when a save fails; it restores the continue button that the click
     * disabled.
     */
    override fun saveVehicleError() {
        requireView().findViewById<Button>(R.id.btn_continue).isEnabled = true
    }

    /**
     * A null or empty backToTag opens the vehicle contract list with a CustomerInfoModel copied
     * from the held model, whichever screen is active. Otherwise a reload event is posted first,
     * so the list can refresh, and then navigation returns to that tag.
     */
    override fun saveVehicleDone() {
        if(requestVehicleModel?.backToTag.isNullOrEmpty()) {
            requestVehicleModel?.let {
                if(mScreen == "SCREEN_SIGN_CONTRACT_ANNEX") {
                    gotoFragment("SCREEN_VEHICLE_LIST", VehicleContractListFragment.newInstance(function, CustomerInfoModel().apply {
                        this.custId = it.custId
                        this.custTypeId = it.cusTypeId
                        this.contractId = it.contractId
                        this.contractNo = it.contractNo
                        this.signDate = it.appendixDate
                        this.signName = it.appendixUsername
                        this.authName = it.authName
                    }
                    ))
                }else {
                    gotoFragment("SCREEN_VEHICLE_LIST", VehicleContractListFragment.newInstance(function, CustomerInfoModel().apply {
                        this.custId = it.custId
                        this.custTypeId = it.cusTypeId
                        this.contractId = it.contractId
                        this.contractNo = it.contractNo
                        this.signDate = it.appendixDate
                        this.signName = it.appendixUsername
                        this.authName = it.authName
                    }
                    ))
                }
            }
        }else {
            EventBus.getDefault().post(ReloadVehicleContractListEvent())
            backToTag(requestVehicleModel?.backToTag)
        }
    }

    /**
     * Any dialog result navigates back. A non-null backToTag, even an empty one, returns there and
     * then posts a swap-serial search reload. A null backToTag posts a contract-list reload and
     * returns to "SCREEN_VEHICLE_LIST". This differs from saveVehicleDone, which treats an empty
     * tag as absent.
     */
    override fun saveSwapSerialDone() {
        requireView().findViewById<Button>(R.id.btn_signature_swap_serial).isEnabled = true
        val wordtoSpan = SpannableString(resources.getString(R.string.save_modify_serial_success))
        CommonUtils.showDiglog1Button5(activity, resources.getString(R.string.noti), wordtoSpan,  object : ConfirmDialogCallback {

            override fun ConfirmDialogCallback(type: Int) {
                if(requestVehicleModel?.backToTag !=null){
                    backToTag(requestVehicleModel?.backToTag)
                    EventBus.getDefault().post(ReloadSearchSwapSerialByOrderEvent())
                }else {
                    EventBus.getDefault().post(ReloadVehicleContractListEvent())
                    backToTag("SCREEN_VEHICLE_LIST")
                }
            }
        })

    }

    /**
     * Posts the reload before navigating back to backToTag, as saveVehicleDone does when a tag is
     * set.
     */
    override fun saveModifyVehicleDone() {
        EventBus.getDefault().post(ReloadVehicleContractListEvent())
        backToTag(requestVehicleModel?.backToTag)
    }

    override fun saveSwapSerialError() {
        requireView().findViewById<Button>(R.id.btn_signature_swap_serial).isEnabled = true
    }

    /**
     * Builds one entry per item: only the OCR comment when fileName is empty, otherwise "type
     * fileName:comment". Entries are joined by blank lines and the whole text is coloured
     * errorColor. Two items, one without a file name, give "Type a.jpg:bad" and then just the
     * comment. The dialog callback does nothing.
     */
    override fun showDialogOcrError(listStatusValidateOcr: ArrayList<ValidateOcr>) {
        val errors = ArrayList<String>()
        for (item in listStatusValidateOcr) {
            var error = ""
            if (TextUtils.isEmpty(item.fileName)){
                error = item.getOcrComment()
            }
            else {
                error = item.getDocumentTypeName() + " " + item.getFileName() + ":" + item.getOcrComment()
            }
            errors.add(error)
        }
        val strError = StreamSupport.stream(errors).collect(
            Collectors.joining("\n\n")
        )
        val spannable = SpannableString(strError)
        // context!! throws when the fragment is detached. An empty list gives an empty string with
        // a span over 0..0.
        spannable.setSpan(ForegroundColorSpan(context!!.resources.getColor(R.color.errorColor)),
            0, strError.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        CommonUtils.showDiglog1Button(activity,getString(R.string.confirm3),spannable,2,object :
            ConfirmDialogCallback {
            override fun ConfirmDialogCallback(type: Int) {

            }
        })
    }
}
