/*
 * Paged customer search that serves three modes picked by the screen argument: account management,
 * ticket registration, and ticket cancellation for any other value. The search fields go to the
 * presenter with a start offset. Results are appended to mList, which the adapter shares, and
 * scrolling to the bottom requests the next page. Row actions arrive in onItemClick keyed by the
 * clicked view's tag, pass through a confirmation dialog, and report back through callBackAction,
 * which on success reloads from the first page. onSendDocType and getActionReasons fill the
 * lookups used to label rows and to offer lock reasons.
 */
package com.ralvano.agency.ui.customer.managerCustomer;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.ui.customer.cancelTicket.CancelTicketFragment;
import com.ralvano.agency.ui.customer.model.ResponseActionReasons;
import com.ralvano.agency.ui.customer.model.managerCustomer.SearchContractModel;
import com.ralvano.agency.ui.customer.purchaseTicket.purchase.PurchaseTicketFragment;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.DocType;
import com.ralvano.agency.util.AppConstants;
import com.ralvano.agency.util.CommonUtils;
import com.ralvano.agency.util.dialog.DialogList;
import com.ralvano.agency.util.dialog.DialogListModel;

import java.util.ArrayList;
import java.util.List;

public class ManagerCustomerFragment extends BaseFragment implements ManagerCustomerView, ManagerCustomerAdapter.ItemClickListener {
    /**
     * Sent with every request. A page shorter than this marks the last one.
     */
    private static final int PAGE_SIZE = 30;
    private ManagerCustomerPresenterImpl<ManagerCustomerView> mPresenter;
    private ManagerCustomerAdapter mAdapter;
    /**
     * The adapter receives this same final list, so rows appear by appending here and calling
     * notifyDataSetChanged.
     */
    private final ArrayList<SearchContractModel> mList = new ArrayList<>();
    private final ArrayList<DialogListModel> mReasons = new ArrayList<>();
    /**
     * Replaced as a whole by onSendDocType. Until then it is empty, so rows loaded earlier get no
     * document type name.
     */
    private ArrayList<DocType> mDocTypes = new ArrayList<>();
    private EditText edtDocumentNo, edtPhone, edtPlate, edtContractNo;
    private String mScreenId;
    /**
     * isLoading prevents overlapping page requests, and isLastPage stops the scroll listener until
     * a later response says more pages exist.
     */
    private boolean isLoading, isLastPage;

    public static ManagerCustomerFragment newInstance(String screenId) {
        Bundle args = new Bundle();
        args.putString("EXTRA_KEY1", screenId);
        ManagerCustomerFragment fragment = new ManagerCustomerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manager_customer, container, false);
        setUnBinder(ButterKnife.bind(this, view));
        mPresenter = new ManagerCustomerPresenterImpl<>(new AppDataManager(getContext()));
        mPresenter.onAttach(this);
        return view;
    }

    @Override
    public void onDestroy() {
        mPresenter.onDetach();
        super.onDestroy();
    }

    @Override
    protected void setUp(View view) {
        mScreenId = getArguments().getString("EXTRA_KEY1");
        if ("SCREEN_MANAGER_ACCOUNT_CUSTOMER".equals(mScreenId)) {
            setTextToolBar(getString(R.string.manager_account_customer));
            // initData is called only in account mode.
            mPresenter.initData();
        } else {
            setTextToolBar(getString("SCREEN_REGISTER_TICKER".equals(mScreenId) ? R.string.register_ticket : R.string.cancel_ticket));
        }
        edtDocumentNo = view.findViewById(R.id.edt_document_no);
        edtPhone = view.findViewById(R.id.edt_phone);
        edtPlate = view.findViewById(R.id.edt_plate);
        edtContractNo = view.findViewById(R.id.edt_contract_no);
        edtPlate.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        edtContractNo.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        mAdapter = new ManagerCustomerAdapter(getActivity(), mList, mScreenId);
        mAdapter.setClickListener(this);
        RecyclerView rvList = view.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setAdapter(mAdapter);
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Fires only when scrolling down, at the bottom, with no request in flight and
                // more pages expected. The offset is the count already loaded: after two full
                // pages of 30, the next request starts at 60.
                if (!isLoading && !isLastPage && dy > 0 && !recyclerView.canScrollVertically(1))
                    search(mList.size());
            }
        });
        view.findViewById(R.id.btn_search).setOnClickListener(v -> {
            // The button clears the adapter and always starts at offset 0, whatever the paging
            // flags say.
            mAdapter.clear();
            search(0);
        });
    }

    private void search(int startRecord) {
        // Set before the request so the scroll listener cannot queue a second one while this one
        // is pending.
        isLoading = true;
        showLoading();
        mPresenter.searchCustomer(edtDocumentNo.getText().toString().trim(), edtPhone.getText().toString().trim(),
                edtPlate.getText().toString().trim(), edtContractNo.getText().toString().trim(), startRecord, PAGE_SIZE);
    }

    @Override
    public void onSendDocType(ArrayList<DocType> data) {
        mDocTypes = data;
    }

    @Override
    public void getActionReasons(ArrayList<ResponseActionReasons.ActionReasons> actionReasons) {
        mReasons.clear();
        for (ResponseActionReasons.ActionReasons item : actionReasons)
            mReasons.add(new DialogListModel(item.getId(), item.getName()));
    }

    @Override
    public void onSearchCustomer(List<SearchContractModel> list) {
        hideLoading();
        isLoading = false;
        // For example, 30 results leave paging open and 12 results end it. A final page of exactly
        // 30 costs one extra request that comes back empty.
        isLastPage = list.size() < PAGE_SIZE;
        for (SearchContractModel item : list) {
            // Each result is checked against every document type, and a matching id sets the
            // display name. The null check keeps an id-less type from being compared.
            for (DocType docType : mDocTypes)
                if (docType.getId() != null && docType.getId() == item.getDocumentTypeId())
                    item.setDocumentTypeName(docType.getVal());
            mList.add(item);
        }
        mAdapter.notifyDataSetChanged();
        // The message appears only when nothing at all is loaded, not when a later page adds
        // nothing.
        if (mList.isEmpty()) showMessage(R.string.no_data, 2);
    }

    @Override
    public void searchCustomerError() {
        // Treating an error as the last page stops the scroll listener from retrying on every
        // scroll, while the search button still works.
        hideLoading();
        isLoading = false;
        isLastPage = true;
    }

    @Override
    public void callBackAction(int id, int pos) {
        hideLoading();
        if (pos == 1) {
            showMessage(getString(id) + ": " + getString(R.string.success), 4);
            mAdapter.clear();
            search(0);
        } else {
            showMessage(R.string.error_common, 2);
        }
    }

    @Override
    public void onItemClick(View view, SearchContractModel item) {
        // The adapter's action code is read from the view tag, and views without an Integer tag
        // are ignored.
        if (!(view.getTag() instanceof Integer)) return;
        switch ((int) view.getTag()) {
            case ManagerCustomerAdapter.ACTION_RESET_PASS:
                confirm(R.string.reset_password, () -> mPresenter.resetPassword(item));
                break;
            case ManagerCustomerAdapter.ACTION_LOCK_ACCOUNT:
                // When no reasons are loaded yet, this tap only requests them and opens no dialog,
                // so the user must tap again.
                if (mReasons.isEmpty()) {
                    mPresenter.getActionReasons();
                    return;
                }
                // The chosen reason's id is passed to logAccount only after the confirmation
                // dialog.
                new DialogList().show(getActivity(), mReasons, getString(R.string.reasons), "", reason ->
                        confirm(R.string.lock_account, () -> mPresenter.logAccount(item, reason.id)));
                break;
            case ManagerCustomerAdapter.ACTION_UNLOCK_ACCOUNT:
                confirm(R.string.unlock_account, () -> mPresenter.unlockAcount(item));
                break;
            case ManagerCustomerAdapter.BUY_TICKET:
                gotoFragment("SCREEN_PURCHASE_TICKET", PurchaseTicketFragment.newInstance(item));
                break;
            case ManagerCustomerAdapter.CANCEL_TICKET:
                gotoFragment("SCREEN_CANCEL_TICKET", CancelTicketFragment.newInstance(item));
                break;
        }
    }

    /**
     * The action runs only on YES, with loading shown first, and callBackAction hides it when the
     * result returns.
     */
    private void confirm(int title, Runnable action) {
        CommonUtils.showConfirmDiglog2Button(getActivity(), getString(title), getString(R.string.confirm_message), type -> {
            if (type == AppConstants.YES) {
                showLoading();
                action.run();
            }
        });
    }
}
