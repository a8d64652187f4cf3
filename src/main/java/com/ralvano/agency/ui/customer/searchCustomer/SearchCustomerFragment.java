/*
 * Customer search screen with paged results: the button starts a fresh search for the entered
 * text, scrolling to the bottom fetches the next page, and the presenter sends each page back
 * through onSearchCustomer. The mode string passed to newInstance picks the toolbar title and
 * where a tapped customer leads. isLoading and isLastPage gate paging so only one request runs at
 * a time.
 */
package com.ralvano.agency.ui.customer.searchCustomer;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.ralvano.agency.ui.contract.searchContract.SearchContractFragment;
import com.ralvano.agency.ui.customer.changeCustomerInfo.ChangeCustomerInfoFragment;
import com.ralvano.agency.ui.customer.model.searchCustomer.CustomerModel;

import java.util.ArrayList;
import java.util.List;

public class SearchCustomerFragment extends BaseFragment implements SearchCustomerView, SearchCustomerAdapter.ItemClickListener {
    /**
     * Sent with every request and also used to detect the last page.
     */
    private static final int PAGE_SIZE = 30;
    private SearchCustomerPresenterImpl<SearchCustomerView> mPresenter;
    private final ArrayList<CustomerModel> mList = new ArrayList<>();
    private SearchCustomerAdapter mAdapter;
    private EditText edtSearch;
    private String mMode, mInput;
    /**
     * isLastPage starts true, so scrolling before the first search requests nothing.
     */
    private boolean isLoading, isLastPage = true;

    public static SearchCustomerFragment newInstance(String mode) {
        Bundle args = new Bundle();
        args.putString("EXTRA_KEY1", mode);
        SearchCustomerFragment fragment = new SearchCustomerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_customer, container, false);
        setUnBinder(ButterKnife.bind(this, view));
        // The presenter lives from view creation until onDestroy detaches it.
        mPresenter = new SearchCustomerPresenterImpl<>(new AppDataManager(getContext()));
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
        // Expects the arguments set by newInstance; a fragment created any other way has no
        // arguments Bundle here.
        mMode = getArguments().getString("EXTRA_KEY1");
        setTextToolBar(getString("SCREEN_CHANGE_INFO".equals(mMode) ? R.string.change_info : R.string.search_info_customer));
        edtSearch = view.findViewById(R.id.edt_search);
        mAdapter = new SearchCustomerAdapter(mList, this);
        RecyclerView rvList = view.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setAdapter(mAdapter);
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Loads more only when idle, not on the last page, while scrolling down (dy > 0)
                // and once no more scrolling down is possible. The offset is the number of rows
                // already held: after two full pages, 60 rows, the next request starts at offset
                // 60.
                if (!isLoading && !isLastPage && dy > 0 && !recyclerView.canScrollVertically(1)) {
                    isLoading = true;
                    mPresenter.searchCustomer(mInput, mList.size(), PAGE_SIZE);
                }
            }
        });
        view.findViewById(R.id.btn_search).setOnClickListener(v -> {
            // The query is kept in mInput so later pages reuse it even if the field is edited
            // afterward.
            mInput = edtSearch.getText().toString().trim();
            if (TextUtils.isEmpty(mInput)) {
                // An empty query shows a message and keeps the current results.
                showMessage(R.string.search_split_validate, 2);
                return;
            }
            // Old rows are cleared before a new search so its first page starts at offset 0.
            mList.clear();
            mAdapter.notifyDataSetChanged();
            isLoading = true;
            mPresenter.searchCustomer(mInput, 0, PAGE_SIZE);
        });
    }

    @Override
    public void onSearchCustomer(List<CustomerModel> list) {
        isLoading = false;
        // A short page marks the end: 30 rows keeps paging open and 12 closes it. A last page of
        // exactly 30 costs one more request, which returns 0 rows.
        isLastPage = list.size() < PAGE_SIZE;
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        // Shown only when nothing at all has loaded, not when a later page comes back empty.
        if (mList.isEmpty()) showMessage(R.string.no_data, 2);
    }

    @Override
    public void onItemClick(CustomerModel item) {
        // Uses the same mode check as the title, so the tapped customer goes either to the info
        // change screen or to a contract search by customer id.
        if ("SCREEN_CHANGE_INFO".equals(mMode)) {
            gotoFragment("SCREEN_CHANGE_CUSTOMER_INFO", ChangeCustomerInfoFragment.newInstance(item));
        } else {
            gotoFragment("SCREEN_SEARCH_CONRTACT", SearchContractFragment.newInstance("SCREEN_SEARCH_INFO_CUSTOMER", item.getCustId()));
        }
    }
}
