/*
 * Shows the details of one contract: customer identity, contract terms, notification contact,
 * payment account, and the renewal and billing options. newInstance packs the selected contract
 * and a source-screen key into the arguments, and setUp reads them back to request customer,
 * contract and payment data from the presenter. Results come back through the KHHDView callbacks.
 * onGetDataCallback fills the customer and contract sections, and contractPayments fills the
 * account fields and then requests the charge method, whose name arrives in methodCharges. The
 * source-screen key decides whether contact and document fields are set as plain text or passed
 * through AppUtils.setTextHintInfo.
 */
package com.ralvano.agency.ui.contract.detailContract.khhd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.ui.contract.searchContract.SearchContractResultModel;
import com.ralvano.agency.util.AppLogger;
import com.ralvano.agency.util.AppUtils;
import com.ralvano.agency.util.CommonUtils;

public class KHHDFragment extends BaseFragment implements KHHDView {
    //Loại hợp đồng - Mã khác hàng - Tên khách hàng
    @BindView(R.id.tvCustType)
    public TextView tvCustType;

    //Họ tên / Tên Doanh nghiệp
    @BindView(R.id.tvFullNameLable)
    public TextView tvFullNameLable;
    @BindView(R.id.tvFullName)
    public TextView tvFullName;

    //Mã khách hàng
    @BindView(R.id.tvCustNo)
    public TextView tvCustNo;

    //Ngày sinh
    @BindView(R.id.tvBirthdayLable)
    public TextView tvBirthdayLable;
    @BindView(R.id.tvBirthday)
    public TextView tvBirthday;

    //Giới tính
    @BindView(R.id.tvSexLable)
    public TextView tvSexLable;
    @BindView(R.id.tvSex)
    public TextView tvSex;

    //CMT
    @BindView(R.id.tvCMTLable)
    public TextView tvCMTLable;
    @BindView(R.id.tvCMT)
    public TextView tvCMT;

    //Ngày cấp
    @BindView(R.id.tvIssueDate)
    public TextView tvIssueDate;

    //Nơi cấp
    @BindView(R.id.tvIssuePlaceLabel)
    public TextView tvIssuePlaceLabel;
    @BindView(R.id.tvIssuePlace)
    public TextView tvIssuePlace;

    //số hợp đồng
    @BindView(R.id.tvContractNo)
    public TextView tvContractNo;

    //Ngày ký
    @BindView(R.id.tvSignDate)
    public TextView tvSignDate;

    //Người Ký
    @BindView(R.id.tvSinger)
    public TextView tvSinger;

    //Nhân viên đại diện
    @BindView(R.id.tvStaff)
    public TextView tvStaff;

    //Ngày bắt đầu
    @BindView(R.id.tvEffDate)
    public TextView tvEffDate;
    //Ngày kết thúc
    @BindView(R.id.tvExpireDate)
    public TextView tvExpireDate;

    //Họ tên
    @BindView(R.id.tvPayFullName)
    public TextView tvPayFullName;

    //Địa chỉ chi tiết
    @BindView(R.id.tvPayAddress)
    public TextView tvPayAddress;

    //Số điện thoại
    @BindView(R.id.tvPayPhoneNumber)
    public TextView tvPayPhoneNumber;

    //Email
    @BindView(R.id.tvPayEmail)
    public TextView tvPayEmail;

    //Loại tài khoản
    @BindView(R.id.tvPayAccountType)
    public TextView tvPayAccountType;

    //Tên Ví điện tử
    @BindView(R.id.tvPayWalletName)
    public TextView tvPayWalletName;

    //Số tài khoản
    @BindView(R.id.tvPayAccountNo)
    public TextView tvPayAccountNo;
    //Chủ tài khoản
    @BindView(R.id.tvPayAccountHolder)
    public TextView tvPayAccountHolder;


    //Tự động gia hạn
    @BindView(R.id.chkAutoRenew)
    public CheckBox chkAutoRenew;
    //Thông báo nhắc gia hạn
    @BindView(R.id.chkNoti)
    public CheckBox chkNoti;
    //SMS thông báo nhắc gia hạn
    @BindView(R.id.chkSms)
    public CheckBox chkSms;

    //Kỳ cước
    @BindView(R.id.rdTurnByTurn)
    public RadioButton rdTurnByTurn;
    /**
     * Checked only when the bill cycle is "3"; rdTurnByTurn is the one checked for "1".
     */
    @BindView(R.id.rdMonth)
    public RadioButton rdMonth;
    /**
     * Row holding the merge-type choice; fillContractInfo makes it visible only in the "3" bill
     * cycle branch.
     */
    @BindView(R.id.lnl_bill_cycle_merge_type)
    public LinearLayout lnl_bill_cycle_merge_type;

    @BindView(R.id.rdByContract)
    public RadioButton rdByContract;
    @BindView(R.id.rdByVehicle)
    public RadioButton rdByVehicle;

    /**
     * Person and enterprise blocks; fillCustomerInfo swaps them only when the customer type is
     * "2", and otherwise the layout's own visibility stays.
     */
    @BindView(R.id.lnl_person_customer)
    public LinearLayout lnl_person_customer;
    @BindView(R.id.lnl_enterprise_customer)
    public LinearLayout lnl_enterprise_customer;

    @BindView(R.id.llIssuePlace)
    public LinearLayout llIssuePlace;

    //Mã số thuế
    @BindView(R.id.tvTaxCode)
    public TextView tvTaxCode;

    //Loại giấy tờ
    @BindView(R.id.tvDocType)
    public TextView tvDocType;

    //số giấy tờ
    @BindView(R.id.tvDocumentNumber)
    public TextView tvDocumentNumber;



    /**
     * Created in onCreateView and detached in onDestroy; every data request goes through it, and
     * its results return to this fragment's callbacks.
     */
    private KHHDPresenterImpl<KHHDView> mPresenter;

    /**
     * Contract passed through the arguments; only its custId and contractId are sent to the
     * presenter.
     */
    private SearchContractResultModel.ListData mContract;
    /**
     * Source-screen key, compared with "SCREEN_SEARCH_INFO_CONTRACT_BY_USER" in both fill methods,
     * so it is set in setUp before any request that leads to those methods.
     */
    private String mFromScreen;

    /**
     * Stores the contract as a Serializable under "EXTRA_KEY1" and the key under "EXTRA_KEY2", the
     * same keys setUp reads. The fill methods call equals on the key, so callers pass a non-null
     * fromScreenKey.
     */
    public static KHHDFragment newInstance(SearchContractResultModel.ListData contract, String fromScreenKey) {
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_KEY1", contract);
        args.putString("EXTRA_KEY2", fromScreenKey);
        KHHDFragment fragment = new KHHDFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_contract_khhd, container, false);
        // Views are bound before the presenter is created and attached, so they exist by the time
        // its callbacks write into them; the unbinder is handed to the base class.
        setUnBinder(ButterKnife.bind(this, view));
        // A fresh presenter with its own AppDataManager is built on each view creation and
        // attached with this fragment as its view.
        mPresenter = new KHHDPresenterImpl<>(new AppDataManager(getContext()));
        mPresenter.onAttach(this);
        return view;
    }


    @Override
    public void onDestroy() {
        // Detaching before the superclass teardown lets the presenter drop its reference to this
        // fragment.
        mPresenter.onDetach();
        super.onDestroy();
    }

    @Override
    protected void setUp(View view) {
        // Without a contract argument nothing is requested and every field keeps its layout text.
        // This assumes arguments were set, as newInstance does.
        if(getArguments().getSerializable("EXTRA_KEY1")!=null){
            mContract = (SearchContractResultModel.ListData) getArguments().getSerializable("EXTRA_KEY1");
            mFromScreen = getArguments().getString("EXTRA_KEY2");

            // Two independent requests are made: customer and contract data, with true passed as
            // isShowloading, and payment data for the same contract.
            mPresenter.onGetData(true, mContract.custId, mContract.contractId);
            mPresenter.contractPayments(mContract.contractId);
        }
    }



    /**
     * Fills customer fields, then contract fields; each fill method returns without change when
     * its model or list is null or empty.
     */
    @Override
    public void onGetDataCallback(KHHDCustomerModel khhdCustomerModel, KHHDContractModel khhdContractModel) {
        fillCustomerInfo(khhdCustomerModel);
        fillContractInfo(khhdContractModel);
    }

    @Override
    public void contractPayments(ContractPaymentModel contractPaymentModel) {
        // Nothing is shown when the payment model or its data is null, and the charge method
        // lookup is then never made.
        if(contractPaymentModel!=null&&contractPaymentModel.data!=null){
            // The wallet name is a fixed string, not a value taken from the payment data.
            tvPayWalletName.setText("ViettelPay");
            tvPayAccountNo.setText(contractPaymentModel.data.accountNumber);
            tvPayAccountHolder.setText(contractPaymentModel.data.accountOwner);

            // Second step of the payment chain: the charge method id from the payment record goes
            // to the presenter, whose answer comes back in methodCharges.
            mPresenter.methodCharges(contractPaymentModel.data.methodRechargeId);
        }
    }


    @Override
    public void methodCharges(MethodChargeModel methodChargeModel) {
        // The account type stays as laid out unless a charge method with data arrives.
        if(methodChargeModel!=null&&methodChargeModel.data!=null){
            tvPayAccountType.setText(methodChargeModel.data.name);
        }
    }

    /**
     * Uses only the first entry of the customer list; a null model, null data or empty list leaves
     * every customer field untouched.
     */
    private void fillCustomerInfo(KHHDCustomerModel customerModel){
        if(customerModel!=null&&customerModel.data!=null&&customerModel.data.listData!=null&&customerModel.data.listData.size()>0){
            KHHDCustomerModel.ListData customer = customerModel.data.listData.get(0);
            //Loại hợp đồng - Mã khác hàng - Tên khách hàng
            tvCustType.setText(customer.custTypeName);
            tvFullName.setText(customer.custName);
            // Concatenation turns the id into text, so setText receives a string rather than a
            // numeric argument.
            tvCustNo.setText(customer.custId + "");
            tvBirthday.setText(customer.birthDate);
            tvSex.setText(CommonUtils.getGender(getContext(),customer.gender));

            // From the by-user search screen the document number is set as plain text; from any
            // other screen it goes through AppUtils.setTextHintInfo with false.
            if(mFromScreen.equals("SCREEN_SEARCH_INFO_CONTRACT_BY_USER")){
                tvCMT.setText(customer.documentNumber);
            }else {
                AppUtils.setTextHintInfo(tvCMT,customer.documentNumber,false);
            }

            tvIssueDate.setText(customer.dateOfIssue);
            tvIssuePlace.setText(customer.placeOfIssue);

            AppLogger.d("","custTypeId "+customer.custTypeId);
                // For type "2" the person block and issue place row are hidden, the enterprise
                // block is shown and the name label is replaced; any other type leaves the person
                // layout as it is.
                if ("2".equals(customer.type)) {
                lnl_person_customer.setVisibility(View.GONE);
                lnl_enterprise_customer.setVisibility(View.VISIBLE);
                llIssuePlace.setVisibility(View.GONE);

                tvFullNameLable.setText(getString(R.string.name_1));

                tvDocType.setText(customer.documentTypeName);

                // The same screen rule as for the document number above applies to the enterprise
                // document type and number, while the tax code is always set as plain text.
                if(mFromScreen.equals("SCREEN_SEARCH_INFO_CONTRACT_BY_USER")){
                    tvDocType.setText(customer.documentTypeName);
                    tvDocumentNumber.setText(customer.documentNumber);
                }else {
                    AppUtils.setTextHintInfo(tvDocType,customer.documentTypeName,false);
                    AppUtils.setTextHintInfo(tvDocumentNumber,customer.documentNumber,false);
                }
                tvTaxCode.setText(customer.taxCode);
            }
        }
    }

    /**
     * Reads only the first contract in the list; a null or empty result leaves every contract
     * field unchanged.
     */
    private void fillContractInfo(KHHDContractModel contractModel){
        if(contractModel!=null&&contractModel.data!=null&&contractModel.data.listData!=null&&contractModel.data.listData.size()>0){
            KHHDContractModel.ListData contract = contractModel.data.listData.get(0);
            //số hợp đồng
            tvContractNo.setText(contract.contractNo);
            //Ngày ký
            tvSignDate.setText(contract.signDate);
            //Người Ký
            tvSinger.setText(contract.signName);
            //Nhân viên đại diện
            tvStaff.setText(contract.createUser);
            //Ngày bắt đầu
            tvEffDate.setText(contract.effDate);
            //Ngày kết thúc
            tvExpireDate.setText(contract.expDate);
            //Họ tên
            tvPayFullName.setText(contract.noticeName);

            // Contact fields follow the same screen rule; outside the by-user search screen, the
            // email is the only call that passes true to setTextHintInfo.
            if(mFromScreen.equals("SCREEN_SEARCH_INFO_CONTRACT_BY_USER")){
                //Địa chỉ chi tiết
                tvPayAddress.setText(contract.noticeAreaName);
                //Số điện thoại
                tvPayPhoneNumber.setText(contract.noticePhoneNumber);
                //Email
                tvPayEmail.setText(contract.noticeEmail);
            }else {
                AppUtils.setTextHintInfo(tvPayAddress,contract.noticeAreaName,false);
                AppUtils.setTextHintInfo(tvPayPhoneNumber,contract.noticePhoneNumber,false);
                AppUtils.setTextHintInfo(tvPayEmail,contract.noticeEmail,true);
            }


            //Tự động gia hạn
            chkAutoRenew.setChecked("1".equals(contract.smsRenew));
            // Each box is checked only when its field equals "1"; any other value, null included,
            // unchecks it, because equals is called on the literal.
            chkNoti.setChecked("1".equals(contract.pushNotification));
            chkSms.setChecked("1".equals(contract.smsNotification));


            //Kỳ cước
            if("1".equals(contract.billCycle)){
                // Bill cycle "1" checks the per-turn option and "3" the monthly one; any other
                // value checks neither radio.
                rdTurnByTurn.setChecked(true);
            }else if("3".equals(contract.billCycle)){
                rdMonth.setChecked(true);

                lnl_bill_cycle_merge_type.setVisibility(View.VISIBLE);

                // Merge type "0" selects by contract and "1" by vehicle; any other value leaves
                // both radios as they were, while the row is still shown.
                if("0".equals(contract.billCycleMergeType)){
                    rdByContract.setChecked(true);
                }else if("1".equals(contract.billCycleMergeType)){
                    rdByVehicle.setChecked(true);
                }
            }




        }
    }




}
