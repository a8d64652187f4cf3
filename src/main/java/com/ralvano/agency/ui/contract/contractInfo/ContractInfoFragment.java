/*
 * Collects the signing details of a contract (signer name, sign date, effective date, optional
 * expiry date) and passes them to the next step of whichever flow opened the screen. The screen
 * type from the arguments picks which fields show, which are editable, and whether the presenter
 * must first load contract details or the contract's attached files. On continue, the fields are
 * checked in order, then the date order. On the modify and annex screens the attached files are
 * also checked, and an update dialog can open. The presenter answers through the ContractInfoView
 * callbacks, which fill the fields or refresh the shared attachment list.
 */
package com.ralvano.agency.ui.contract.contractInfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.model.CustomerInfoModel;
import com.ralvano.agency.ui.attachFile.AttachFileModel;
import com.ralvano.agency.ui.attachFile.FileRequestModel;
import com.ralvano.agency.ui.contract.modifyContractInfo.ReloadFileAttactOfContractEvent;
import com.ralvano.agency.ui.contract.modifyContractInfo.UpdateFileAttachDialog;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CustomerReceiverNotifyModel;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.DocType;
import com.ralvano.agency.ui.registerContractInfo.RegisterAddressNotifyFragment;
import com.ralvano.agency.ui.signbyorder.OrderDetail;
import com.ralvano.agency.ui.vehicleInfo.RequestVehicleModel;
import com.ralvano.agency.ui.vehicleInfo.VehicleInfoFragment;
import com.ralvano.agency.util.AppConstants;
import com.ralvano.agency.util.AppDateUtils;
import com.ralvano.agency.util.AppLogger;
import com.ralvano.agency.util.AppUtils;
import com.ralvano.agency.util.BitmapAsynTask;
import com.ralvano.agency.util.CommonUtils;
import com.ralvano.agency.util.FileAttachValidateUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment owns the attachment list and the update dialog, and it alone passes them between
 * the presenter callbacks and the dialog.
 */
public class ContractInfoFragment extends BaseFragment implements ContractInfoView {

    @BindView(R.id.edtEffDate)
    TextInputEditText edtEffDate;
    @BindView(R.id.edtExpireDate)
    TextInputEditText edtExpireDate;
    @BindView(R.id.rl_eff_date)
    RelativeLayout relativeLayoutEffDate;
    @BindView(R.id.rl_exp_date)
    RelativeLayout relativeLayoutExpDate;
    @BindView(R.id.edtSignName)
    TextInputEditText edtSignName;
    @BindView(R.id.etSignDate)
    TextInputEditText etSignDate;

    @BindView(R.id.ivEffDateCalendar)
    ImageView ivEffDateCalendar;
    @BindView(R.id.ivSignDateCalendar)
    ImageView ivSignDateCalendar;


    @BindView(R.id.llIssue)
    LinearLayout llIssue;

    @BindView(R.id.edtContractNo)
    TextInputEditText edtContractNo;

    /**
     * Parses the date fields on continue. The fields are written with the "dd/MM/yyyy" pattern, so
     * parsing works only while this format reads that same layout.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat(AppDateUtils.FORMAT_2);
    /**
     * Filled by getNowDate with today at midnight as parsed by sdf. It stays null if that parse
     * fails.
     */
    private Date dateNow = null;
    @BindView(R.id.wrnk)
    protected TextInputLayout wrnk;
    /**
     * Set only by getContractDetailInfo, so it holds a value only after the modify screen's detail
     * request has returned.
     */
    private CustomerReceiverNotifyModel contractInfo;
    private String mScreenType;

    private int fee;
    private CustomerInfoModel mCustomerInfoModel;

    private String function;
    private OrderDetail orderDetail = null;
    /**
     * One list instance, created in setUp, kept for the fragment's life. Callbacks clear and
     * refill it, and it is handed to the file validator and the update dialog.
     */
    private ArrayList<AttachFileModel> listAttachFileOfContract;
    private ContractInfoPresenterImpl<ContractInfoView> mPresenter;
    /**
     * Kept so the doc type and save callbacks can reach the dialog that is showing.
     */
    UpdateFileAttachDialog dialogFragment;

    /**
     * Stores the screen type and customer under fixed bundle keys that setUp reads back. No
     * FUNCTION or attachment list is stored, so those read as null later.
     */
    public static ContractInfoFragment newInstance(String screenType, CustomerInfoModel model) {
        Bundle args = new Bundle();
        args.putString("TAB_KEY", screenType);
        args.putParcelable("EXTRA_KEY1", model);
        ContractInfoFragment fragment = new ContractInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the first factory, but also passes an initial attachment list under EXTRA_KEY3,
     * which setUp copies into listAttachFileOfContract.
     */
    public static ContractInfoFragment newInstance(String screenType, CustomerInfoModel model, ArrayList<AttachFileModel> list) {
        Bundle args = new Bundle();
        args.putString("TAB_KEY", screenType);
        args.putParcelable("EXTRA_KEY1", model);
        args.putParcelableArrayList("EXTRA_KEY3", list);
        ContractInfoFragment fragment = new ContractInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds a function tag and an order. setUp reads the order only when the function is
     * "SCREEN_SIGN_BY_ORDER", and continueScreen then forwards both to the address step.
     */
    public static ContractInfoFragment newInstance(String function, String screenType, CustomerInfoModel model, OrderDetail orderDetail) {
        Bundle args = new Bundle();
        args.putString("FUNCTION", function);
        args.putString("TAB_KEY", screenType);
        args.putParcelable("EXTRA_KEY1", model);
        args.putParcelable("EXTRA_KEY2", orderDetail);
        ContractInfoFragment fragment = new ContractInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstance) {
        // Inflates the layout and binds the views. The presenter is made and attached here,
        // because setUp sends requests through it for several screen types.
        View view = inflater.inflate(R.layout.fragment_contract_contractinfo, container, false);
        setUnBinder(ButterKnife.bind(this, view));
        mPresenter = new ContractInfoPresenterImpl<>(new AppDataManager(getContext()));
        mPresenter.onAttach(this);
        return view;
    }

    @Override
    protected void setUp(View view) {
        // The attachment list is made before any presenter request, so the list callbacks always
        // have a list to refill.
        listAttachFileOfContract = new ArrayList<>();
        // getArguments must not be null here, and EXTRA_KEY1 must hold a customer, because the
        // sign name block at the end reads its fields without a null check.
        mScreenType = getArguments().getString("TAB_KEY");
        mCustomerInfoModel = getArguments().getParcelable("EXTRA_KEY1");
        ArrayList<AttachFileModel> listAttact = getArguments().getParcelableArrayList("EXTRA_KEY3");
        function = getArguments().getString("FUNCTION");

        if ("SCREEN_SIGN_BY_ORDER".equals(function)) {
            orderDetail = getArguments().getParcelable("EXTRA_KEY2");
        }

        if (listAttact != null) listAttachFileOfContract.addAll(listAttact);
        // Sets the default title first; the split and annex branches below replace it.
        setTextToolBar(getResources().getString(R.string.contract_info2));
        getNowDate();
        // The contract number is hidden and the signer name is read only by default. Only the
        // modify branch shows the number again, and only the annex branches make the name
        // editable.
        edtContractNo.setVisibility(View.GONE);
        edtSignName.setFocusable(false);
        wrnk.setEndIconMode(TextInputLayout.END_ICON_NONE);

        if ("SCREEN_SPLIT_CONTRACT".equals(mScreenType)) {
            setTextToolBar(getResources().getString(R.string.title_split_contract_info));
        } else if ("SCREEN_SIGN_NEW".equals(mScreenType)) {
            // New signing: both the sign date and the effective date start as today, in
            // "dd/MM/yyyy".
            llIssue.setVisibility(View.VISIBLE);
            Date currentDate = Calendar.getInstance().getTime();
            etSignDate.setText(AppDateUtils.formatDateToString(currentDate, "dd/MM/yyyy"));
            edtEffDate.setText(AppDateUtils.formatDateToString(currentDate, "dd/MM/yyyy"));
        } else if ("SCREEN_SIGN_CONTRACT_ANNEX".equals(mScreenType)) {
            // Annex: the effective and expiry rows are hidden, so validateText skips the effective
            // date. Because that field stays empty, the date order check in onContinueClick is
            // skipped too.
            llIssue.setVisibility(View.VISIBLE);
            edtContractNo.setVisibility(View.GONE);
            relativeLayoutEffDate.setVisibility(View.GONE);
            relativeLayoutExpDate.setVisibility(View.GONE);
            wrnk.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
            edtSignName.setVisibility(View.VISIBLE);
            edtSignName.setFocusableInTouchMode(true);
            edtSignName.setFocusable(true);
            etSignDate.setVisibility(View.VISIBLE);
            etSignDate.setEnabled(true);
            etSignDate.setFocusable(true);
            Date currentDate = Calendar.getInstance().getTime();
            etSignDate.setText(AppDateUtils.formatDateToString(currentDate, "dd/MM/yyyy"));

            setTextToolBar(getResources().getString(R.string.title_annex_info));
            // Load fileAttachOfContract.
            mPresenter.getListAttachFile(mCustomerInfoModel.contractId, 2);

        } else if ("SCREEN_MODIFY_CONTRACT".equals(mScreenType)) {
            // Modify: the dates are locked and come from the server. getDetailContractInfo answers
            // through getContractDetailInfo, which also fills contractInfo and the contract number
            // that continueScreen needs.
            header_view.setVisibility(View.GONE);
            llIssue.setVisibility(View.VISIBLE);
            edtContractNo.setVisibility(View.VISIBLE);
            etSignDate.setFocusable(false);
            etSignDate.setEnabled(false);
            edtEffDate.setFocusable(false);
            edtEffDate.setEnabled(false);
            mPresenter.getDetailContractInfo(mCustomerInfoModel.contractId);
            setDisableTextColor();
        } else if ("SCREEN_SIGN_NEW_CONTRACT_SPECIALIZED_VEHICLE".equals(mScreenType)){
            // Same defaults as a new signing: sign and effective dates set to today.
            llIssue.setVisibility(View.VISIBLE);
            Date currentDate = Calendar.getInstance().getTime();
            etSignDate.setText(AppDateUtils.formatDateToString(currentDate, "dd/MM/yyyy"));
            edtEffDate.setText(AppDateUtils.formatDateToString(currentDate, "dd/MM/yyyy"));
        } else if("SCREEN_SIGN_CONTRACT_ANNEX_SPECIALIZED_VEHICLE".equals(mScreenType)) {
            // Same layout and file load as the plain annex branch, for the specialized vehicle
            // annex.
            llIssue.setVisibility(View.VISIBLE);
            edtContractNo.setVisibility(View.GONE);
            relativeLayoutEffDate.setVisibility(View.GONE);
            relativeLayoutExpDate.setVisibility(View.GONE);
            wrnk.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
            edtSignName.setVisibility(View.VISIBLE);
            edtSignName.setFocusableInTouchMode(true);
            edtSignName.setFocusable(true);
            etSignDate.setVisibility(View.VISIBLE);
            etSignDate.setEnabled(true);
            etSignDate.setFocusable(true);
            Date currentDate = Calendar.getInstance().getTime();
            etSignDate.setText(AppDateUtils.formatDateToString(currentDate, "dd/MM/yyyy"));
            setTextToolBar(getResources().getString(R.string.title_annex_info));
            // Load fileAttachOfContract.
            mPresenter.getListAttachFile(mCustomerInfoModel.contractId, 2);
        } else {
            // Any other screen type also starts with today as both the sign and effective dates.
            Date currentDate = Calendar.getInstance().getTime();
            etSignDate.setText(AppDateUtils.formatDateToString(currentDate, "dd/MM/yyyy"));
            edtEffDate.setText(AppDateUtils.formatDateToString(currentDate, "dd/MM/yyyy"));
        }

        // The signer name falls back in the order authName, repName, signName, custName.
        // TextUtils.isEmpty treats null and "" alike, so a null name moves on to the next one.
        if (!TextUtils.isEmpty(mCustomerInfoModel.authName)) {
            edtSignName.setText(mCustomerInfoModel.authName);
        } else if (!TextUtils.isEmpty(mCustomerInfoModel.repName)) {
            edtSignName.setText(mCustomerInfoModel.repName);
        } else if (!TextUtils.isEmpty(mCustomerInfoModel.signName)) {
            edtSignName.setText(mCustomerInfoModel.signName);
        } else {
            edtSignName.setText(mCustomerInfoModel.custName);
        }
    }

    @OnClick(R.id.edtEffDate)
    public void edtEffDateClick() {
        // The picker opens on the field's current text and writes the chosen date back into the
        // same field; the dialog's callback does the writing.
        AppUtils.showCalendarDialog(getContext(), edtEffDate.getText().toString(), strDate -> {
            edtEffDate.setText(strDate);
        });
    }

    @OnClick(R.id.edtExpireDate)
    public void edtExpireDateClick() {
        AppUtils.showCalendarDialog(getContext(), edtExpireDate.getText().toString(), strDate -> {
            edtExpireDate.setText(strDate);
        });
    }

    @OnClick(R.id.etSignDate)
    public void etSignDateClick() {
        AppUtils.showCalendarDialog(getContext(), etSignDate.getText().toString(), strDate -> {
            etSignDate.setText(strDate);
        });
    }

    @OnClick(R.id.back_btn)
    public void onBackClick() {
        // Leaves only after the user confirms with YES; any other answer keeps the screen.
        CommonUtils.showConfirmDiglog2Button(getActivity(),
                getString(R.string.confirm3),
                getString(R.string.confirm_back), type -> {
                    if (type == AppConstants.YES) backToHome();
                });
    }

    @OnClick(R.id.continue_btn)
    public void onContinueClick() {
        // Each check stops at the first shown field that is empty. validateText returns true on
        // failure, so a true result means stop here.
        if (validateText(edtSignName, R.string.err_nguoi_ky)) return;
        if (validateText(etSignDate, R.string.validate_signdate)) return;
        if (validateText(edtEffDate, R.string.validate_effdate)) return;

        // This check runs only when both dates are present. For example, on an annex screen the
        // effective date is hidden and empty, so the check is skipped.
        if (!TextUtils.isEmpty(etSignDate.getText().toString().trim()) && !TextUtils.isEmpty(edtEffDate.getText().toString().trim())) {
            try {
                Date dtSign = sdf.parse(etSignDate.getText().toString().trim());
                Date dtEff = sdf.parse(edtEffDate.getText().toString().trim());

                // before is strict, so an effective date equal to the sign date passes. Sign day
                // 10 with effective day 9 of the same month fails.
                if (dtEff.before(dtSign)) {
                    showMessage(R.string.validate_effdate2, 2);
                    return;
                }
                // The expiry date is optional. When given, it may equal the effective date but
                // must not come before it.
                if (edtExpireDate.getText().toString().trim().length() > 0) {
                    Date dtExpire = sdf.parse(edtExpireDate.getText().toString().trim());
                    if (dtExpire.before(dtEff)) {
                        showMessage(R.string.validate_expiredate1, 2);
                        return;
                    }
                }
            } catch (ParseException e) {
                AppLogger.d("", " aa " + e.getMessage());
                showMessage(R.string.error_common, 2);
                return;
            }
        }

        if ("SCREEN_MODIFY_CONTRACT".equals(mScreenType) || "SCREEN_SIGN_CONTRACT_ANNEX".equals(mScreenType) || "SCREEN_SIGN_CONTRACT_ANNEX_SPECIALIZED_VEHICLE".equals(mScreenType)) {
            // The three screens that change an existing contract check its attached files. A
            // non-empty message means something is missing, and it is passed to the dialog.
            String message = FileAttachValidateUtils.validateSelectFileContractAttachFile(getContext(), mCustomerInfoModel.custTypeId, listAttachFileOfContract, mCustomerInfoModel.authName);
            if (!TextUtils.isEmpty(message)) {
                CommonUtils.showConfirmDiaglog3Button(getActivity(),
                        getString(R.string.confirm3),
                        getString(R.string.valdate_file_attach_of_contract), type -> {
                            // YES opens the update dialog with the current list. PASSED goes on
                            // without fixing the files. Any other choice stays on this screen.
                            if (AppConstants.YES == type) {
                                showDialogUpdateStatus(mCustomerInfoModel, listAttachFileOfContract, message);
                            }

                            if (AppConstants.PASSED == type) {
                                continueScreen();
                            }
                        });
                // Returns here so continueScreen runs only from the dialog's PASSED choice, not
                // twice.
                return;
            }
        }
        continueScreen();
    }

    private void continueScreen() {
        // mScreenType must not be null, because a switch on a null String throws. A screen type
        // with no case here does nothing.
        switch (mScreenType) {
            case "SCREEN_SIGN_NEW":
            case "SCREEN_SPLIT_CONTRACT":
            case "SCREEN_CUSTOMER_REGISTRATION_PERSIONAL":
            case "SCREEN_CUSTOMER_REGISTRATION_BUSINESS":
            case "SCREEN_SIGN_NEW_SPECIALIZED_VEHICLE":
            case "SCREEN_SIGN_NEW_CONTRACT_SPECIALIZED_VEHICLE":
                // Copies the form into the customer model, which goes to the address notify step.
                // The by-order flow also passes the function and the order.
                if (mCustomerInfoModel == null) mCustomerInfoModel = new CustomerInfoModel();
                mCustomerInfoModel.signDate = etSignDate.getText().toString();
                mCustomerInfoModel.effDate = edtEffDate.getText().toString();
                mCustomerInfoModel.expireDate = edtExpireDate.getText().toString();
                mCustomerInfoModel.signName = edtSignName.getText().toString().trim();
                if ("SCREEN_SIGN_BY_ORDER".equals(function)) {
                    gotoFragment("SCREEN_CUSTOMER_REGISTRATION_PERSIONAL_ADDRESS_NOTIFY",
                            RegisterAddressNotifyFragment.newInstance(function, mScreenType, mCustomerInfoModel, orderDetail));
                }else{
                    gotoFragment("SCREEN_CUSTOMER_REGISTRATION_PERSIONAL_ADDRESS_NOTIFY",
                            RegisterAddressNotifyFragment.newInstance(mScreenType, mCustomerInfoModel));
                }
                break;

            case "SCREEN_MODIFY_CONTRACT":
                // Proceeds only once the detail call has filled the contract number, which also
                // means contractInfo has been set.
                if (!TextUtils.isEmpty(edtContractNo.getText().toString().trim())) {
                    // An empty expiry field keeps the expiry date loaded from the server rather
                    // than clearing it.
                    if (!TextUtils.isEmpty(edtExpireDate.getText().toString()))
                        contractInfo.expDate = edtExpireDate.getText().toString();
                    contractInfo.signDate = etSignDate.getText().toString();
                    contractInfo.effDate = edtEffDate.getText().toString();
                    gotoFragment("SCREEN_MODIFY_CONTRACT_INFOR",
                            RegisterAddressNotifyFragment.newInstance(mScreenType, contractInfo));
                }
                break;

            case "SCREEN_SIGN_CONTRACT_ANNEX":
            case "SCREEN_SIGN_CONTRACT_ANNEX_SPECIALIZED_VEHICLE":
                // Annex flows collect only the signer and sign date, plus the customer's ids and
                // type, for the vehicle step.
                RequestVehicleModel obj = new RequestVehicleModel();
                obj.appendixUsername = edtSignName.getText().toString().trim();
                obj.appendixDate = etSignDate.getText().toString().trim();
                obj.custId = mCustomerInfoModel.custId;
                obj.contractId = mCustomerInfoModel.contractId;
                obj.cusTypeId = mCustomerInfoModel.custTypeId;
                obj.authName = mCustomerInfoModel.authName;
                // The real screen type is passed first. The second argument is
                // "SCREEN_SIGN_CONTRACT_ANNEX" for both annex variants.
                gotoFragment("SCREEN_VEHICLE_INFO",
                        VehicleInfoFragment.newInstance(mScreenType, "SCREEN_SIGN_CONTRACT_ANNEX", obj));
                break;
        }
    }


    /**
     * Only fields shown on screen are checked, so hidden fields are skipped. On failure it shows
     * the message, focuses the field and returns true.
     */
    private boolean validateText(TextInputEditText et, int errMss) {
        if (et.isShown() && TextUtils.isEmpty(et.getText().toString().trim())) {
            showMessage(errMss, 2);
            et.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * The inverse of the continue checks: it returns true when valid. The sign and effective dates
     * are required whether shown or not, and any error, including a parse failure, is caught and
     * reported as a general error.
     */
    private boolean validateForm() {
        try {

            if (etSignDate.getText().toString().trim().length() == 0) {
                showMessage(R.string.validate_signdate, 2);
                return false;
            }
            if (edtEffDate.getText().toString().trim().length() == 0) {
                showMessage(R.string.validate_effdate, 2);
                return false;
            }

            Date dtSign = sdf.parse(etSignDate.getText().toString().trim());
            Date dtEff = sdf.parse(edtEffDate.getText().toString().trim());
            if (dtEff.before(dtSign)) {
                showMessage(R.string.validate_effdate2, 2);
                return false;
            }

            if (edtExpireDate.getText().toString().trim().length() > 0) {
                Date dtExpire = sdf.parse(edtExpireDate.getText().toString().trim());
                if (dtExpire.before(dtEff)) {
                    showMessage(R.string.validate_expiredate1, 2);
                    return false;
                }
            }

        } catch (Exception ex) {
            AppLogger.d("", " aa " + ex.getMessage());
            showMessage(R.string.error_common, 2);
            return false;
        }
        return true;
    }

    /**
     * Builds today as zero padded "dd/MM/yyyy" text and parses it, which gives a Date at the start
     * of the day. Calendar.MONTH counts from zero, so January becomes 0+1 = 1, padded to "01"; day
     * 5 becomes "05".
     */
    private void getNowDate() {
        final Calendar calendar = Calendar.getInstance();
        int fromYear = calendar.get(Calendar.YEAR);
        int fromMonth = calendar.get(Calendar.MONTH) + 1;
        int fromDay = calendar.get(Calendar.DAY_OF_MONTH);

        String fromMothStr = "";
        if (fromMonth < 10) fromMothStr = "0" + fromMonth;
        else fromMothStr += fromMonth;

        String fromDayStr = "";
        if (fromDay < 10) fromDayStr = "0" + fromDay;
        else fromDayStr += fromDay;

        String dateNowString = fromDayStr + "/" + fromMothStr + "/" + fromYear;

        try {
            dateNow = sdf.parse(dateNowString);
        } catch (Exception ex) {
            // A failed parse is only logged, and dateNow stays null.
            Log.e("Exception", ex.toString(), ex);
        }
    }

    @Override
    public void getFee(int fee) {
    }

    /**
     * Answers the modify screen's detail request. It keeps the model for continueScreen and shows
     * its number and dates; the expiry may arrive empty.
     */
    @Override
    public void getContractDetailInfo(CustomerReceiverNotifyModel customerReceiverNotifyModel) {
        this.contractInfo = customerReceiverNotifyModel;
        edtContractNo.setText(customerReceiverNotifyModel.contractNo);
        etSignDate.setText(contractInfo.signDate);
        edtEffDate.setText(contractInfo.effDate);
        edtExpireDate.setText(contractInfo.expDate);
    }

    /**
     * Greys out the locked fields and hides the calendar icons on the modify screen, so the date
     * fields do not look like pickers.
     */
    public void setDisableTextColor() {
        CommonUtils.setDisableTextColor(edtContractNo);
        CommonUtils.setDisableTextColor(edtSignName);
        CommonUtils.setDisableTextColor(etSignDate);
        CommonUtils.setDisableTextColor(edtEffDate);
        ivEffDateCalendar.setVisibility(View.INVISIBLE);
        ivSignDateCalendar.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the dialog for updating the files attached to the contract.
     */
    public void showDialogUpdateStatus(CustomerInfoModel customerInfoModel, ArrayList<AttachFileModel> listAttachFileOfContract, String message) {
        // A new dialog is built on each call, with the screen type, the current attachment list,
        // the customer and the validator's message.
        dialogFragment = UpdateFileAttachDialog.newInstance(mScreenType, listAttachFileOfContract, customerInfoModel, message);
        FragmentManager fragmentManager = getChildFragmentManager();
        // The callback is set before the showing check below, so a dialog already on screen also
        // gets this new callback.
        dialogFragment.setCallback(new UpdateFileAttachDialog.Integrator() {
            @Override
            public void invoke(CustomerInfoModel customerInfoModel1, ArrayList<AttachFileModel> listAttachFile, Integer vehicleId) {
                ArrayList<AttachFileModel> arrTemp = new ArrayList<>();
                for (AttachFileModel obj : listAttachFile) {
                    // Only files without a saved profile id, zero or less, are new and need
                    // uploading; files already stored are left out.
                    if (obj.getContractProfileId() <= 0) {
                        arrTemp.add(obj);
                    }
                }
                // BitmapAsynTask fills in base64 content for the new files. If any file comes back
                // without content, nothing is saved and an error is shown.
                new BitmapAsynTask(getContext(), arrTemp, listAttachFileCallback -> {
                    List<AttachFileModel> containDataEmpty = StreamSupport.stream(listAttachFileCallback).
                            filter(it -> it.getFileBase64() == null || it.getFileBase64().isEmpty()).collect(Collectors.toList());
                    if (containDataEmpty.size() > 0) {
                        showMessage(R.string.error_common_get_data_file, 2);
                        return;
                    }
                    FileRequestModel fileRequestModel = new FileRequestModel();
                    // Action type 14 is used both for saving here and for the document type
                    // request below.
                    fileRequestModel.actTypeId = 14;
                    fileRequestModel.contractProfiles = listAttachFileCallback;
                    mPresenter.saveAttachFile(customerInfoModel1.custId, customerInfoModel1.contractId, fileRequestModel);
                }).execute();
            }

            @Override
            public void getDocTypeAction(int id) {
                // The id passed in is ignored; document types are always requested for action type
                // 14.
                mPresenter.getDocTypeAction(14);
            }
        });
        if (dialogFragment != null && dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing() && !dialogFragment.isRemoving())
            return;
        dialogFragment.show(fragmentManager, UpdateFileAttachDialog.class.getName());
    }

    @Override
    public void onGetDocTypeActionSuccess(ArrayList<DocType> listData) {
        // Document types reach the dialog only while it is showing; a result that arrives after it
        // closes is dropped.
        if (dialogFragment != null && dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing() && !dialogFragment.isRemoving()) {
            dialogFragment.setListDocType(listData);
        }
    }

    @Override
    public void onSaveFileAttachOfContractSuccess() {
        // Modify screens announce the change on the EventBus; the other screens reload the
        // attachment list themselves, with the same type 2 as in setUp.
        if ("SCREEN_MODIFY_CONTRACT".equals(mScreenType)) {
            EventBus.getDefault().post(new ReloadFileAttactOfContractEvent());
        } else {
            mPresenter.getListAttachFile(mCustomerInfoModel.contractId, 2);
        }
        // The dialog closes only after a successful save, so on failure it stays open for another
        // try.
        if (dialogFragment != null && dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing() && !dialogFragment.isRemoving()) {
            dialogFragment.dismiss();
        }
    }

    /**
     * Clears and refills the list instead of replacing it, so the list instance set in setUp is
     * kept. A null input leaves it empty.
     */
    public void setListFileAttachOfContract(ArrayList<AttachFileModel> listAttachFile) {
        listAttachFileOfContract.clear();
        if (listAttachFile != null) listAttachFileOfContract.addAll(listAttachFile);
    }

    @Override
    public void onGetListAttachFileSuccess(ArrayList<AttachFileModel> list) {
        // Replaces the list contents with the presenter's result the same way; a null result
        // leaves the list empty.
        listAttachFileOfContract.clear();
        if (list != null) listAttachFileOfContract.addAll(list);
    }
}
