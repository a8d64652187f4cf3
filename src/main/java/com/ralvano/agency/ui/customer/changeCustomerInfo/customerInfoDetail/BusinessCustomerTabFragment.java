/*
 * Loads and edits one business customer. setUp attaches a CustomerDetailPresenterImpl, and when a
 * CustomerModel was passed in, getData asks it for the document types and the customer detail. The
 * two answers come back through sendDocType and getDataUserDetail in either order, and the check
 * counter lets setData run only once both are stored. setData builds the three-page
 * BusinessCustomerAdapter, seeds an UpdateCustomerInfo from the detail and posts "HIDELOADING".
 * Save asks the adapter for the edited data and sends it through the presenter, whose reply
 * arrives in updateCallBack.
 */
package com.ralvano.agency.ui.customer.changeCustomerInfo.customerInfoDetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvano.agency.GlobalApp;
import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.base.MessModel;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.data.prefs.AppPreferencesHelper;
import com.ralvano.agency.ui.MenuActionEvent;
import com.ralvano.agency.ui.customer.model.UpdateCustomerInfo;
import com.ralvano.agency.ui.customer.model.detailCustomer.DetailCustomerModel;
import com.ralvano.agency.ui.customer.model.searchCustomer.CustomerModel;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.DocType;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class BusinessCustomerTabFragment extends BaseFragment implements CustomerDetailView {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    /**
     * Built only in setData, so it stays null until both responses have arrived.
     */
    private BusinessCustomerAdapter mContractManagementAdapter;
    private CustomerDetailPresenterImpl<CustomerDetailView> mBusinessCustomerTabPresenter;
    private AppPreferencesHelper mAppPreferencesHelper;
    private ArrayList<DocType> docTypeArrayList;
    private DetailCustomerModel detailCustomerModel;
    private UpdateCustomerInfo mUpdateCustomerInfo;
    private CustomerModel customerModel;
    /**
     * Argument key for the serialized CustomerModel.
     */
    public static String CURRENT_TAG = "CURRENT_TAG";
    /**
     * Number of the two load responses received since the last getData; setData runs when it
     * reaches 2.
     */
    private int check = 0;

    /**
     * With no model in the arguments, getData sends no request, so the pager is never filled.
     */
    public static BusinessCustomerTabFragment newInstance() {
        Bundle args = new Bundle();
        BusinessCustomerTabFragment fragment = new BusinessCustomerTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static BusinessCustomerTabFragment newInstance(CustomerModel customerModel) {
        Bundle args = new Bundle();
        BusinessCustomerTabFragment fragment = new BusinessCustomerTabFragment();
        args.putSerializable(CURRENT_TAG, customerModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_customer_company_tab, container, false);
        setUnBinder(ButterKnife.bind(this, view));
        return view;
    }

    @Override
    protected void setUp(View view) {
        // A new presenter is made for every view and attached with this fragment as its view;
        // onDestroyView detaches it.
        mBusinessCustomerTabPresenter = new CustomerDetailPresenterImpl<>(new AppDataManager(getContext()));
        mBusinessCustomerTabPresenter.onAttach(this);
        mAppPreferencesHelper = new AppPreferencesHelper(GlobalApp.getAppContext());
        if (getArguments() != null) {
            customerModel = (CustomerModel) getArguments().getSerializable(CURRENT_TAG);
            getData();
        }
    }

    private void getData() {
        // Resetting here means both responses of this round must arrive before setData runs again.
        check = 0;
        if (customerModel != null) {
            // Both requests are sent at once and may answer in either order; the customer id is
            // passed as a String.
            mBusinessCustomerTabPresenter.getDocType(customerModel.getCustTypeId());
            mBusinessCustomerTabPresenter.getDataUserDetail("" + customerModel.getCustId());

        }
    }

    private void setData() {
        // If either response is missing nothing is built, but "HIDELOADING" is still posted below
        // so the parent's loading indicator is dismissed.
        if (detailCustomerModel != null && docTypeArrayList != null) {
            // The pager itself is handed to the adapter so a save can jump to the page that
            // refused its data.
            mContractManagementAdapter = new BusinessCustomerAdapter(getChildFragmentManager(), getActivity(), detailCustomerModel, docTypeArrayList, mViewPager);
            mViewPager.setAdapter(mContractManagementAdapter);
            mTabLayout.setupWithViewPager(mViewPager);
            // A limit of 3 covers every page of the three, so no page's view is destroyed while
            // the user moves between tabs.
            mViewPager.setOffscreenPageLimit(3);

            // An existing object is reused, so values from an earlier seeding stay where the new
            // detail has none.
            if (mUpdateCustomerInfo == null) {
                mUpdateCustomerInfo = new UpdateCustomerInfo();
            }

            // Numeric fields are copied only when above -1 and text fields only when non-null, so
            // a missing value leaves the target unchanged.
            if (detailCustomerModel.custId > -1) mUpdateCustomerInfo.custId = detailCustomerModel.custId;
            if (detailCustomerModel.custTypeId > -1) mUpdateCustomerInfo.custTypeId = detailCustomerModel.custTypeId;
            if (detailCustomerModel.documentNumber != null) mUpdateCustomerInfo.documentNumber = detailCustomerModel.documentNumber;
            if (detailCustomerModel.documentTypeId > -1) mUpdateCustomerInfo.documentTypeId = detailCustomerModel.documentTypeId;
            if (detailCustomerModel.taxCode != null) mUpdateCustomerInfo.taxCode = detailCustomerModel.taxCode;
            // Dates gain a midnight time part: a stored value d is sent as "d 00:00:00".
            if (detailCustomerModel.dateOfIssue != null) mUpdateCustomerInfo.dateOfIssue = detailCustomerModel.dateOfIssue + " 00:00:00";
            if (detailCustomerModel.placeOfIssue != null) mUpdateCustomerInfo.placeOfIssue = detailCustomerModel.placeOfIssue;
            if (detailCustomerModel.custName != null) mUpdateCustomerInfo.custName = detailCustomerModel.custName;
            if (detailCustomerModel.birthDate != null) mUpdateCustomerInfo.birthDate = detailCustomerModel.birthDate + " 00:00:00";
            // The int gender here and the identity type ids below are stored as text, so each is
            // appended to an empty string.
            if (detailCustomerModel.gender > -1) mUpdateCustomerInfo.gender = detailCustomerModel.gender + "";
            if (detailCustomerModel.areaName != null) mUpdateCustomerInfo.areaName = detailCustomerModel.areaName;
            if (detailCustomerModel.street != null) mUpdateCustomerInfo.street = detailCustomerModel.street;
            if (detailCustomerModel.areaCode != null) mUpdateCustomerInfo.areaCode = detailCustomerModel.areaCode;
            if (detailCustomerModel.email != null) mUpdateCustomerInfo.email = detailCustomerModel.email;
            if (detailCustomerModel.phoneNumber != null) mUpdateCustomerInfo.phoneNumber = detailCustomerModel.phoneNumber;
            if (detailCustomerModel.repIdentityNumber != null) mUpdateCustomerInfo.repIdentityNumber = detailCustomerModel.repIdentityNumber;
            if (detailCustomerModel.repIdentityTypeId > -1) mUpdateCustomerInfo.repIdentityTypeId = detailCustomerModel.repIdentityTypeId + "";
            if (detailCustomerModel.repDateOfIssue != null) mUpdateCustomerInfo.repDateOfIssue = detailCustomerModel.repDateOfIssue + " 00:00:00";
            if (detailCustomerModel.repPlaceOfIssue != null) mUpdateCustomerInfo.repPlaceOfIssue = detailCustomerModel.repPlaceOfIssue;
            if (detailCustomerModel.repName != null) mUpdateCustomerInfo.repName = detailCustomerModel.repName;
            if (detailCustomerModel.repGender != null) mUpdateCustomerInfo.repGender = detailCustomerModel.repGender;
            if (detailCustomerModel.repAreaName != null) mUpdateCustomerInfo.repAreaName = detailCustomerModel.repAreaName;
            if (detailCustomerModel.repStreet != null) mUpdateCustomerInfo.repStreet = detailCustomerModel.repStreet;
            if (detailCustomerModel.repAreaCode != null) mUpdateCustomerInfo.repAreaCode = detailCustomerModel.repAreaCode;
            if (detailCustomerModel.repEmail != null) mUpdateCustomerInfo.repEmail = detailCustomerModel.repEmail;
            if (detailCustomerModel.repBirthDate != null) mUpdateCustomerInfo.repBirthDate = detailCustomerModel.repBirthDate + " 00:00:00";
            if (detailCustomerModel.repPhoneNumber != null) mUpdateCustomerInfo.repPhoneNumber = detailCustomerModel.repPhoneNumber;

            // The authorized-person block mirrors the representative block field for field.
            if (detailCustomerModel.authIdentityNumber != null) mUpdateCustomerInfo.authIdentityNumber = detailCustomerModel.authIdentityNumber;
            if (detailCustomerModel.authIdentityTypeId > -1) mUpdateCustomerInfo.authIdentityTypeId = detailCustomerModel.authIdentityTypeId + "";
            if (detailCustomerModel.authDateOfIssue != null) mUpdateCustomerInfo.authDateOfIssue = detailCustomerModel.authDateOfIssue + " 00:00:00";
            if (detailCustomerModel.authPlaceOfIssue != null) mUpdateCustomerInfo.authPlaceOfIssue = detailCustomerModel.authPlaceOfIssue;
            if (detailCustomerModel.authName != null) mUpdateCustomerInfo.authName = detailCustomerModel.authName;
            if (detailCustomerModel.authBirthDate != null) mUpdateCustomerInfo.authBirthDate = detailCustomerModel.authBirthDate + " 00:00:00";
            if (detailCustomerModel.authGender != null) mUpdateCustomerInfo.authGender = detailCustomerModel.authGender;
            if (detailCustomerModel.authAreaName != null) mUpdateCustomerInfo.authAreaName = detailCustomerModel.authAreaName;
            if (detailCustomerModel.authStreet != null) mUpdateCustomerInfo.authStreet = detailCustomerModel.authStreet;
            if (detailCustomerModel.authAreaCode != null) mUpdateCustomerInfo.authAreaCode = detailCustomerModel.authAreaCode;
            if (detailCustomerModel.authEmail != null) mUpdateCustomerInfo.authEmail = detailCustomerModel.authEmail;
            if (detailCustomerModel.authPhoneNumber != null) mUpdateCustomerInfo.authPhoneNumber = detailCustomerModel.authPhoneNumber;

            if (detailCustomerModel.status != null) mUpdateCustomerInfo.status = detailCustomerModel.status;

            // actTypeId is set to 4 on every seeding, whatever the detail holds.
            mUpdateCustomerInfo.actTypeId = 4;
        }
        // ChangeCustomerInfoFragment hides its loading indicator when it receives this event.
        EventBus.getDefault().post(new MenuActionEvent("HIDELOADING"));
    }

    @OnClick(R.id.btnCancel)
    void ClickCancel(View view) {
        backFragment();
    }

    @OnClick(R.id.btnSave)
    void ClickSave(View view) {
        // Before setData has run, both the adapter and mUpdateCustomerInfo are null, so a tap does
        // nothing.
        if (mContractManagementAdapter != null) {
            // The adapter returns a newly built object from the pages, replacing the seeded one. A
            // null result means a page refused its data and the pager has already moved to it, so
            // no request is sent.
            mUpdateCustomerInfo = mContractManagementAdapter.getUpdateCustomerInfo();
        }
        if (mUpdateCustomerInfo != null) {
            // The loading indicator shown here is hidden by getFailApi on failure.
            showLoading();
            mBusinessCustomerTabPresenter.saveCustomerBusiness(mUpdateCustomerInfo);
        }
    }

    @Override
    public void sendDocType(ArrayList<DocType> arrayList) {
        docTypeArrayList = arrayList;
        // Example: doc types arrive first, check becomes 1 and nothing happens; the detail then
        // makes it 2 and setData runs once.
        check++;
        if (check == 2) {
            setData();
        }
    }

    @Override
    public void getDataUserDetail(DetailCustomerModel customerModelDetails) {
        detailCustomerModel = customerModelDetails;
        check++;
        if (check == 2) {
            setData();
        }

    }

    @Override
    public void getFailApi() {
        hideLoading();

    }

    @Override
    public void updateCallBack(MessModel messModel) {
        // Code 1 shows a success message, posts "RELOAD_LIST" on the default EventBus and leaves
        // this screen; any other code shows the message's description.
        switch (messModel.code) {
            case 1: // success
                showMessage(R.string.create_kh_success, 4);
                EventBus.getDefault().post(new MenuActionEvent("RELOAD_LIST"));
                backFragment();
                break;
            default:
                showMessage(messModel.description, 2);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches the presenter attached in setUp, pairing each onAttach with one onDetach.
        mBusinessCustomerTabPresenter.onDetach();
        super.onDestroyView();
    }

}
