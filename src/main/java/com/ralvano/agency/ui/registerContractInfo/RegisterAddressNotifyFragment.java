/*
 * Collects where and how a customer receives charge notices: recipient name, street, area, phone,
 * email, notice channels, and a bill cycle with a merge type. Arguments choose between two modes.
 * Modify mode (the MODIFY flag) prefills from an existing CustomerReceiverNotifyModel, shows a
 * reason picker, and after confirmation saves through the presenter. Registration mode starts from
 * a CustomerInfoModel, optionally prefilled from an OrderDetail, and passes a newly built notify
 * model on to the attach-file screen. The checkbox and radio listeners keep the state fields and
 * billCycle/billMergeType in step with the views, and the continue handler reads them.
 */
package com.ralvano.agency.ui.registerContractInfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.customview.reasonView.ReasonView;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.model.CustomerInfoModel;
import com.ralvano.agency.ui.area.DialogAddress;
import com.ralvano.agency.ui.area.DialogAddressCallback;
import com.ralvano.agency.ui.attachFile.AttachFileFragment;
import com.ralvano.agency.ui.customer.model.ResponseActionReasons;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.RegisterCustomerPersonalFragment;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.CustomerReceiverNotifyModel;
import com.ralvano.agency.ui.signbyorder.OrderDetail;
import com.ralvano.agency.util.AppConstants;
import com.ralvano.agency.util.CommonUtils;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

public class RegisterAddressNotifyFragment extends BaseFragment implements RegisterAddressNotifyView, DialogAddressCallback {
    /**
     * Argument key for a boolean that only the third newInstance sets to true; setUp and the
     * continue handler branch on it.
     */
    public static final String MODIFY = "MODIFY";
    /**
     * Customer and contract data for registration mode; only the non-modify branch of setUp
     * assigns it.
     */
    private CustomerInfoModel mRegisterCustomerModel;
    @BindView(R.id.checkboxEmail)
    protected CheckBox checkboxEmail;
    @BindView(R.id.checkboxExtendSMS)
    protected CheckBox checkboxExtendSMS;
    @BindView(R.id.checkboxNotification)
    protected CheckBox checkboxNotification;
    @BindView(R.id.checkboxSMS)
    protected CheckBox checkboxSMS;
    @BindView(R.id.tv_bill_cycle_not_exp)
    protected TextView tv_bill_cycle_not_exp;
    @BindView(R.id.edt_full_name)
    protected TextInputEditText edt_full_name;
    @BindView(R.id.edt_address_detail)
    protected TextInputEditText edt_address_detail;
    @BindView(R.id.edt_address_full)
    protected TextInputEditText edt_address_full;
    @BindView(R.id.edt_phone_number)
    protected TextInputEditText edt_phone_number;
    @BindView(R.id.edt_notify_email)
    protected TextInputEditText edt_notify_email;
    @BindView(R.id.reason_view)
    protected ReasonView reason_view;
    @BindView(R.id.tv_ly_do_thay_doi)
    protected TextView tv_ly_do_thay_doi;
    @BindView(R.id.card_view_ly_do_thay_doi)
    protected CardView card_view_ly_do_thay_doi;
    @BindView(R.id.rlt_merge_bill)
    protected RelativeLayout rlt_merge_ticket;
    @BindView(R.id.rdTurnByTurn)
    protected RadioButton rdTurnByTurn;
    @BindView(R.id.rdMonth)
    protected RadioButton rdMonth;
    @BindView(R.id.rdByContract)
    protected RadioButton rdByContract;
    @BindView(R.id.rdByVehicle)
    protected RadioButton rdByVehicle;

    /**
     * Reused for area-name lookups; each tap on the area field replaces it with a new dialog.
     */
    DialogAddress mDialogAddress;
    /**
     * Code of the chosen notice area; set by prefill, by copy-info or by the dialog callback, and
     * sent as noticeAreaCode.
     */
    private String areaCode;
    private RegisterAddressNotifyPresenterImpl<RegisterAddressNotifyView> mPresenter;
    /**
     * Mirror the checkbox states through checkboxClick; the continue handler builds the email, SMS
     * and extend-SMS flags from these rather than from the views.
     */
    private boolean isCheckEmail, isChecknotificationApp, isCheckSMS, isCheckExtendSMS, isModify;
    /**
     * In modify mode this is the argument model, edited in place and sent; otherwise the continue
     * handler creates it.
     */
    private CustomerReceiverNotifyModel customerReceiverNotifyModel;
    private String mFromScreen, function;
    private int contractID;
    private OrderDetail orderDetail;
    @BindView(R.id.tvCopyInfo)
    protected TextView tvCopyInfo;
    private ArrayList<ResponseActionReasons.ActionReasons> listReason;
    private int reasonID;
    /**
     * "1" when the turn-by-turn radio is chosen and "3" when the monthly one is, as set in
     * radioBillCycle.
     */
    private String billCycle = "3";
    /**
     * Saved cycle that showBillCycleNoteExp compares against; continueScreen refreshes it after a
     * save.
     */
    private String billCycleOrigin;
    /**
     * The model's own dates are overwritten with a time suffix on continue, so these originals let
     * every press rebuild the dates from the unsuffixed values.
     */
    private String signDateOrigin, effDateOrigin, expDateOrigin;
    private String billCycleMergeTypeOrigin;
    /**
     * "0" for merge by contract, "1" for merge by vehicle; sent only when billCycle is "3".
     */
    String billMergeType = "0";

    /**
     * Registration mode without an order.
     */
    public static Fragment newInstance(String fromScreen, CustomerInfoModel objectInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_KEY1", fromScreen);
        bundle.putParcelable(RegisterCustomerPersonalFragment.TAG_OBJ, objectInfo);
        Fragment fragment = new RegisterAddressNotifyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Order variant; setUp reads the OrderDetail under EXTRA_KEY2 only when function equals
     * SCREEN_SIGN_BY_ORDER.
     */
    public static Fragment newInstance(String function, String fromScreen, CustomerInfoModel customerInfoModel, OrderDetail orderDetail) {
        Bundle bundle = new Bundle();
        bundle.putString("FUNCTION", function);
        bundle.putString("EXTRA_KEY1", fromScreen);
        bundle.putParcelable("EXTRA_KEY2", orderDetail);
        bundle.putParcelable(RegisterCustomerPersonalFragment.TAG_OBJ, customerInfoModel);
        Fragment fragment = new RegisterAddressNotifyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Modify mode; TAG_OBJ holds a CustomerReceiverNotifyModel here, not a CustomerInfoModel, and
     * the MODIFY flag tells setUp which type to read.
     */
    public static Fragment newInstance(String fromScreen, CustomerReceiverNotifyModel customerReceiverNotifyModel) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_KEY1", fromScreen);
        bundle.putParcelable(RegisterCustomerPersonalFragment.TAG_OBJ, customerReceiverNotifyModel);
        bundle.putBoolean(MODIFY, true);
        Fragment fragment = new RegisterAddressNotifyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // The presenter is attached to this view right after the views are bound.
        mPresenter = new RegisterAddressNotifyPresenterImpl<>(new AppDataManager(getContext()));
        setUnBinder(ButterKnife.bind(this, view));
        mPresenter.onAttach(this);
        return view;
    }

    protected int getLayoutId() {
        return R.layout.frm_register_address_notify;
    }

    @Override
    protected void setUp(View view) {
        setTextToolBar(getResources().getString(R.string.charge_notify_address));
        // Checking this fires radioBillCycle while isModify still has its default false: billCycle
        // becomes "1", the merge panel is hidden and no note appears. Later branches may switch to
        // monthly.
        rdTurnByTurn.setChecked(true);
        isModify = getArguments().getBoolean(MODIFY, false);
        function = getArguments().getString("FUNCTION");
        mFromScreen = getArguments().getString("EXTRA_KEY1");
        // The five specialized-vehicle screens start with SMS unchecked and every other screen
        // starts with it checked. When setChecked changes the box, checkboxClick runs, which
        // updates isCheckSMS and the extend-SMS box visibility.
        if ("SCREEN_SIGN_NEW_SPECIALIZED_VEHICLE".equals(mFromScreen)
                || "SCREEN_SIGN_NEW_CONTRACT_SPECIALIZED_VEHICLE".equals(mFromScreen)
                || "SCREEN_SPECIALIZED_VEHICLE".equals(mFromScreen)
                || "SCREEN_SIGN_CONTRACT_ANNEX_SPECIALIZED_VEHICLE".equals(mFromScreen)
                || "SCREEN_MODIFY_CONTRACT_SPECIALIZED_VEHICLE".equals(mFromScreen)) {
            isCheckSMS = false;
        } else {
            isCheckSMS = true;
        }
        checkboxSMS.setChecked(isCheckSMS);
        if (isModify) {
            // Modify mode: prefill from the saved notice settings.
            customerReceiverNotifyModel = getArguments()
                    .getParcelable(RegisterCustomerPersonalFragment.TAG_OBJ);
            signDateOrigin = customerReceiverNotifyModel.signDate;
            effDateOrigin = customerReceiverNotifyModel.effDate;
            expDateOrigin = customerReceiverNotifyModel.expDate;
            edt_full_name.setText(customerReceiverNotifyModel.noticeName);
            edt_address_detail.setText(customerReceiverNotifyModel.noticeStreet);
            edt_phone_number.setText(customerReceiverNotifyModel.noticePhoneNumber);
            edt_notify_email.setText(customerReceiverNotifyModel.noticeEmail);
            areaCode = customerReceiverNotifyModel.noticeAreaCode;
            if (mDialogAddress == null) {
                mDialogAddress = new DialogAddress();
            }
            // Resolves the stored area code to a display name through a callback; an empty name
            // leaves the field as it is.
            mDialogAddress.doGetAreaNameByAreaCode(areaName -> {
                if (!TextUtils.isEmpty(areaName)) {
                    edt_address_full.setText(areaName);
                }
            }, areaCode, getActivity());
            // A flag counts as on only when it is "1"; null or any other value leaves the box
            // unchecked. setChecked on the email and SMS boxes also updates their mirror fields
            // through checkboxClick.
            isChecknotificationApp = "1".equals(customerReceiverNotifyModel.pushNotification);
            checkboxNotification.setChecked(isChecknotificationApp);
            checkboxEmail.setChecked("1".equals(customerReceiverNotifyModel.emailNotification));
            checkboxSMS.setChecked("1".equals(customerReceiverNotifyModel.smsNotification));
            // When billCycle is null, the default "3" stays and billCycleOrigin stays null, so
            // showBillCycleNoteExp finds no match and shows the note.
            if (customerReceiverNotifyModel.billCycle != null) {
                billCycle = customerReceiverNotifyModel.billCycle;
                billCycleOrigin = customerReceiverNotifyModel.billCycle;
            }
            if (customerReceiverNotifyModel.billCycleMergeType != null) {
                billCycleMergeTypeOrigin = customerReceiverNotifyModel.billCycleMergeType;
            }
            // The turn-by-turn radio is already checked from the start of setUp, so this normally
            // fires no listener and the merge panel stays hidden.
            if ("1".equals(customerReceiverNotifyModel.billCycle)) {
                rdTurnByTurn.setChecked(true);
            }
            if ("3".equals(customerReceiverNotifyModel.billCycle)) {
                rlt_merge_ticket.setVisibility(View.VISIBLE);
                // This fires radioBillCycle, now in modify mode, with billMergeType still "0".
                // Example: origin "3" with merge type "1" shows the note here, and checking
                // rdByVehicle below sets "1" and hides it again.
                rdMonth.setChecked(true);
                if ("0".equals(customerReceiverNotifyModel.billCycleMergeType)) {
                    rdByContract.setChecked(true);
                }
                if ("1".equals(customerReceiverNotifyModel.billCycleMergeType)) {
                    rdByVehicle.setChecked(true);
                }
            }
            // Hides copy-info and shows the change-reason section; reasons load for action type
            // 14, the type the continue handler sends in modify mode.
            tvCopyInfo.setVisibility(View.GONE);
            tv_ly_do_thay_doi.setVisibility(View.VISIBLE);
            card_view_ly_do_thay_doi.setVisibility(View.VISIBLE);
            listReason = new ArrayList<>();
            setUpReason(14);
        } else {
            // Registration defaults to monthly billing merged by contract, which sets billCycle
            // "3" and billMergeType "0" through the listeners.
            rlt_merge_ticket.setVisibility(View.VISIBLE);
            rdMonth.setChecked(true);
            rdByContract.setChecked(true);
            mRegisterCustomerModel = getArguments()
                    .getParcelable(RegisterCustomerPersonalFragment.TAG_OBJ);
            tv_ly_do_thay_doi.setVisibility(View.GONE);
            card_view_ly_do_thay_doi.setVisibility(View.GONE);
            if ("SCREEN_SIGN_BY_ORDER".equals(function)) {
                // Order flow: prefill the fields and billing choices from the order in the same
                // way as the modify branch.
                orderDetail = getArguments().getParcelable("EXTRA_KEY2");
                if (orderDetail != null) {
                    edt_full_name.setText(orderDetail.getNoticeName());
                    edt_address_detail.setText(orderDetail.getNoticeStreet());
                    edt_phone_number.setText(orderDetail.getNoticePhoneNumber());
                    edt_notify_email.setText(orderDetail.getNoticeEmail());
                    areaCode = orderDetail.getNoticeAreaCode();
                    if (mDialogAddress == null) {
                        mDialogAddress = new DialogAddress();
                    }
                    mDialogAddress.doGetAreaNameByAreaCode(areaName -> {
                        if (!TextUtils.isEmpty(areaName)) {
                            edt_address_full.setText(areaName);
                        }
                    }, areaCode, getActivity());
                    // Push notification is preselected for orders.
                    isChecknotificationApp = true;
                    checkboxNotification.setChecked(isChecknotificationApp);
                    if (customerReceiverNotifyModel != null) {
                        checkboxSMS.setChecked("1".equals(customerReceiverNotifyModel.smsNotification));
                    }
                    if (orderDetail.getBillCycle() != null) {
                        billCycle = orderDetail.getBillCycle();
                        billCycleOrigin = orderDetail.getBillCycle();
                    }
                    if (orderDetail.getBillCycleMergeType() != null) {
                        billCycleMergeTypeOrigin = orderDetail.getBillCycleMergeType();
                    }
                    if ("1".equals(orderDetail.getBillCycle())) {
                        rdTurnByTurn.setChecked(true);
                    }
                    if ("3".equals(orderDetail.getBillCycle())) {
                        rlt_merge_ticket.setVisibility(View.VISIBLE);
                        rdMonth.setChecked(true);
                        if ("0".equals(orderDetail.getBillCycleMergeType())) {
                            rdByContract.setChecked(true);
                        }
                        if ("1".equals(orderDetail.getBillCycleMergeType())) {
                            rdByVehicle.setChecked(true);
                        }
                    }
                }
            }
        }
    }

    private void setUpReason(int actTypeId) {
        // The callback stores the chosen reasonID, which is sent as reasonId on continue, and the
        // fee amount cut to an int, for example 1500.9 becomes 1500.
        reason_view.loadView(getActivity(), getString(R.string.fee_change_info_customer), actTypeId, new ReasonView.CallBack() {
            @Override
            public void selectReason(int reasonID, String reasonCode, double amount, double financialDebt) {
                customerReceiverNotifyModel.amount = (int) amount;
                RegisterAddressNotifyFragment.this.reasonID = reasonID;
            }

            @Override
            public void requestApiIssue(String error) {
                // Errors from loading the reasons are shown as messages.
                showMessage(error, 2);
            }
        });
    }

    @OnCheckedChanged({R.id.checkboxEmail, R.id.checkboxSMS, R.id.checkboxNotification, R.id.checkboxExtendSMS})
    public void checkboxClick(CheckBox compoundButton, boolean bChecked) {
        switch (compoundButton.getId()) {
            case R.id.checkboxEmail:
                isCheckEmail = bChecked;
                break;
            case R.id.checkboxSMS:
                isCheckSMS = bChecked;
                // The extend-SMS option is visible only while SMS is checked.
                if (isCheckSMS) {
                    checkboxExtendSMS.setVisibility(View.VISIBLE);
                } else {
                    checkboxExtendSMS.setVisibility(View.GONE);
                }
                break;
            case R.id.checkboxNotification:
                isChecknotificationApp = bChecked;
                break;
            case R.id.checkboxExtendSMS:
                isCheckExtendSMS = bChecked;
                break;
        }
    }

    @OnCheckedChanged({R.id.rdTurnByTurn, R.id.rdMonth})
    public void radioBillCycle(RadioButton compoundButton, boolean bChecked) {
        if (bChecked) {
            switch (compoundButton.getId()) {
                case R.id.rdTurnByTurn:
                    billCycle = "1";
                    rlt_merge_ticket.setVisibility(View.GONE);
                    break;
                case R.id.rdMonth:
                    billCycle = "3";
                    rlt_merge_ticket.setVisibility(View.VISIBLE);
                    break;
            }
            // In modify mode, re-checks whether the selection differs from the saved one.
            if (isModify) {
                showBillCycleNoteExp(billCycle, billMergeType);
            }
        }
    }

    // Shows the note only when the bill cycle or merge type differs from the saved one
    private void showBillCycleNoteExp(String bill, String mergeType) {
        // Example: origin "1" and bill "1" hides the note whatever the merge type. Origin "3" with
        // "0", changed to "3" with "1", fails both tests and shows it.
        if ((bill.equals(billCycleOrigin) && "1".equals(bill))
                || (bill.equals(billCycleOrigin) && mergeType.equals(billCycleMergeTypeOrigin))) {
            tv_bill_cycle_not_exp.setVisibility(View.GONE);
        } else {
            tv_bill_cycle_not_exp.setText(getString(R.string.bill_cycle_note));
            tv_bill_cycle_not_exp.setVisibility(View.VISIBLE);
        }
    }

    @OnCheckedChanged({R.id.rdByContract, R.id.rdByVehicle})
    public void rdMergeBillType(RadioButton fgRadioButton, boolean bChecked) {
        if (bChecked) {
            switch (fgRadioButton.getId()) {
                case R.id.rdByContract:
                    billMergeType = "0";
                    break;
                case R.id.rdByVehicle:
                    billMergeType = "1";
                    break;
            }
            if (isModify) {
                showBillCycleNoteExp(billCycle, billMergeType);
            }
        }
    }

    /**
     * Copies the customer's own contact data into the notice fields. It relies on
     * mRegisterCustomerModel, which only registration mode sets, and the copy link is hidden in
     * modify mode.
     */
    private void setCustomerCopyInfo() {
        edt_full_name.setText(mRegisterCustomerModel.custName);
        edt_address_detail.setText(mRegisterCustomerModel.street);
        areaCode = mRegisterCustomerModel.areaCode;
        if (mDialogAddress == null) {
            mDialogAddress = new DialogAddress();
        }
        mDialogAddress.doGetAreaNameByAreaCode(areaName -> {
            if (!TextUtils.isEmpty(areaName)) {
                edt_address_full.setText(areaName);
            }
        }, areaCode, getActivity());
        edt_phone_number.setText(mRegisterCustomerModel.phoneNumber);
        edt_notify_email.setText(mRegisterCustomerModel.email);
        areaCode = mRegisterCustomerModel.areaCode;
    }

    /**
     * Returns true on failure, so callers stop when it is true; text that is only whitespace
     * counts as empty. It also shows the message and focuses the field.
     */
    private boolean validateText(TextInputEditText field, int errMsg) {
        if (TextUtils.isEmpty(field.getText().toString().trim())) {
            showMessage(errMsg, 2);
            field.requestFocus();
            return true;
        }
        return false;
    }

    @OnClick(R.id.tvCopyInfo)
    public void fillInformation() {
        setCustomerCopyInfo();
    }

    @OnClick(R.id.btnCancel)
    public void CLickViewCancel(View v) {
        backFragment();
    }

    private String provincial, district, commune;

    @OnClick(R.id.edt_area)
    public void clickCombox() {
        mDialogAddress = new DialogAddress();
        mDialogAddress.show(getActivity(), areaCode, this);
        if (!edt_address_full.getText().toString().isEmpty()) {
            mDialogAddress.setProvinceField(provincial);
            mDialogAddress.setDistrictField(district);
            mDialogAddress.setCommuneField(commune);
        }
    }

    @OnClick(R.id.btnContinue)
    public void CLickViewContinue(View v) {
        if (customerReceiverNotifyModel == null) customerReceiverNotifyModel = new CustomerReceiverNotifyModel();
        if (!isModify) {
            // Dates gain a time part: a sign date "D" becomes "D 00:00:00", and expiry gets
            // end-of-day " 23:59:00", but only when an expiry is present.
            customerReceiverNotifyModel.signDate = mRegisterCustomerModel.signDate + " 00:00:00";
            customerReceiverNotifyModel.signName = mRegisterCustomerModel.signName;
            customerReceiverNotifyModel.effDate = mRegisterCustomerModel.effDate + " 00:00:00";
            if (!TextUtils.isEmpty(mRegisterCustomerModel.expireDate))
                customerReceiverNotifyModel.expDate = mRegisterCustomerModel.expireDate + " 23:59:00";
            customerReceiverNotifyModel.vehicleIds = mRegisterCustomerModel.vehicleIds;
            customerReceiverNotifyModel.customerId = mRegisterCustomerModel.custId;
            customerReceiverNotifyModel.contractId = mRegisterCustomerModel.contractId;
            customerReceiverNotifyModel.noticeAreaCode = areaCode;
            customerReceiverNotifyModel.custTypeId = mRegisterCustomerModel.custTypeId;
            // Action type 11 for registration, 14 for modification.
            customerReceiverNotifyModel.actTypeId = 11;
        } else {
            // Uses the saved originals so repeated presses never stack suffixes.
            customerReceiverNotifyModel.signDate = signDateOrigin + " 00:00:00";
            customerReceiverNotifyModel.effDate = effDateOrigin + " 00:00:00";
            customerReceiverNotifyModel.smsRenew = "0";
            if (!TextUtils.isEmpty(expDateOrigin))
                customerReceiverNotifyModel.expDate = expDateOrigin + " 23:59:00";
            customerReceiverNotifyModel.reasonId = String.valueOf(reasonID);
            customerReceiverNotifyModel.actTypeId = 14;
        }
        // Email and SMS come from the mirror fields, but push is always sent as "1".
        customerReceiverNotifyModel.emailNotification = isCheckEmail ? "1" : "0";
        customerReceiverNotifyModel.smsNotification = isCheckSMS ? "1" : "0";
        customerReceiverNotifyModel.pushNotification = "1";
        customerReceiverNotifyModel.extendSMS = isCheckExtendSMS ? 1 : 0;
        customerReceiverNotifyModel.billCycle = billCycle;
        // Turn-by-turn billing sends an empty merge type.
        customerReceiverNotifyModel.billCycleMergeType = "3".equals(billCycle) ? billMergeType : "";
        customerReceiverNotifyModel.payCharge = "1";
        // Checks run in screen order; the first failure shows its message, focuses the field and
        // ends the handler.
        if (validateText(edt_full_name, R.string.err_ten_kh)) return;
        if (validateText(edt_address_detail, R.string.err_dia_chi_chi_tiet)) return;
        if (validateText(edt_address_full, R.string.err_area)) return;
        if (validateText(edt_phone_number, R.string.err_dien_thoai)) return;
        // The validator reports a wrong length or a wrong format through separate callbacks, each
        // with its own message.
        if (!CommonUtils.isPhoneNumberValidate(edt_phone_number.getText().toString(), new CommonUtils.phoneValidateCallback() {
            @Override
            public void lengthValidate() {
                showMessage(R.string.notice_false_phone_number_length, 2);
                edt_phone_number.requestFocus();
            }

            @Override
            public void formatValidate() {
                showMessage(R.string.notice_false_phone_number, 2);
                edt_phone_number.requestFocus();
            }
        })) return;
        // Email is optional and is checked only when something was entered.
        if (!TextUtils.isEmpty(edt_notify_email.getText().toString().trim()) && !CommonUtils.isEmailValid(edt_notify_email.getText().toString().trim())) {
            showMessage(R.string.notice_false_email, 2);
            return;
        }
        // At least one of email, push or SMS must be checked; this reads the boxes directly.
        if (!checkboxEmail.isChecked() && !checkboxNotification.isChecked() && !checkboxSMS.isChecked()) {
            showMessage(R.string.err_thong_bao, 2);
            return;
        }
        String address = edt_address_detail.getText().toString().trim();
        customerReceiverNotifyModel.noticeName = edt_full_name.getText().toString().trim();
        customerReceiverNotifyModel.noticeStreet = address;
        customerReceiverNotifyModel.noticeEmail = edt_notify_email.getText().toString().trim();
        customerReceiverNotifyModel.noticePhoneNumber = edt_phone_number.getText().toString().trim();
        // The stored area name combines the street with the area text, giving "street - commune -
        // district - province".
        customerReceiverNotifyModel.noticeAreaName = address + " - " + edt_address_full.getText().toString().trim();
        // isSpecial is set only for two of the five specialized-vehicle screens.
        if ("SCREEN_SIGN_NEW_SPECIALIZED_VEHICLE".equals(mFromScreen)
                || "SCREEN_SIGN_NEW_CONTRACT_SPECIALIZED_VEHICLE".equals(mFromScreen)) {
            customerReceiverNotifyModel.isSpecial = "1";
        }
        if (isModify) {
            // IDs are read into locals before the dialog opens; the save runs only if the user
            // picks YES.
            int custID = customerReceiverNotifyModel.custId;
            int contractID = customerReceiverNotifyModel.contractId;
            CommonUtils.showConfirmDiglog2Button(getActivity(), "", getString(R.string.confirm_message_save), getString(R.string.biometric_negative_button_text), getString(R.string.text_ok), type -> {
                if (type == AppConstants.YES) {
                    mPresenter.modifyContract(custID, contractID, customerReceiverNotifyModel);
                }
            });
        } else {
            // Registration copies identity and image data across, then moves to the attach-file
            // screen, passing the order as well in the order flow.
            customerReceiverNotifyModel.imageFront = mRegisterCustomerModel.imageFront;
            customerReceiverNotifyModel.imageBack = mRegisterCustomerModel.imageBack;
            customerReceiverNotifyModel.custTypeId = mRegisterCustomerModel.custTypeId;
            customerReceiverNotifyModel.custId = mRegisterCustomerModel.custId;
            customerReceiverNotifyModel.contractId = mRegisterCustomerModel.contractId;
            customerReceiverNotifyModel.contractNo = mRegisterCustomerModel.contractNo;
            customerReceiverNotifyModel.authName = mRegisterCustomerModel.authName;
            if ("SCREEN_SIGN_BY_ORDER".equals(function)) {
                gotoFragment("SCREEN_ATTACH_FILE", AttachFileFragment.newInstance(function, mFromScreen, customerReceiverNotifyModel, orderDetail));
            } else {
                gotoFragment("SCREEN_ATTACH_FILE", AttachFileFragment.newInstance(mFromScreen, customerReceiverNotifyModel));
            }
        }
    }

    @Override
    public void onAddressCallback(String areaProvinceName, String areaDistrictName, String areaCommuneName, String areaCode) {
        provincial = areaProvinceName;
        district = areaDistrictName;
        commune = areaCommuneName;
        this.areaCode = areaCode;
        edt_address_full.setText(areaCommuneName + " - " + areaDistrictName + " - " + areaProvinceName);
    }

    @Override
    public void getReason(ArrayList<ResponseActionReasons.ActionReasons> listReason) {
        // Keeps the reason list delivered through the view interface.
        this.listReason = listReason;
    }

    @Override
    public void continueScreen(int contractId) {
        showMessage(R.string.Modify_contract_info_success, 4);
        this.contractID = contractId;
        billCycleOrigin = customerReceiverNotifyModel.billCycle;
        billCycleMergeTypeOrigin = customerReceiverNotifyModel.billCycleMergeType;
        tv_bill_cycle_not_exp.setVisibility(View.GONE);
    }
}
