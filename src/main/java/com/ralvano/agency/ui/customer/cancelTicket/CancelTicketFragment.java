/*
 * Lists a contract's tickets in two tabs and lets the user switch auto-renew or cancel a ticket
 * after a confirmation dialog. The contract comes from the arguments, either directly or built
 * from a customer's first contract. getData requests pages of 30 through the presenter, which
 * answers through getListTicketInContract or its failure method. The loading flag blocks
 * overlapping requests, and loadMore tells the callback whether to replace or append. After a
 * successful action the list is reloaded from offset 0 following a short delay.
 */
package com.ralvano.agency.ui.customer.cancelTicket;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.customview.smarttablayout.SmartTabLayout;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.ui.customer.cancelTicket.model.SaleTransDetailDTO;
import com.ralvano.agency.ui.customer.model.managerCustomer.SearchContractModel;
import com.ralvano.agency.ui.customer.model.searchCustomer.CustomerModel;
import com.ralvano.agency.ui.customer.purchaseTicket.widget.DialogConfirm;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class CancelTicketFragment extends BaseFragment implements SmartTabLayout.TabProvider, CancelTicketView {
    /**
     * The reloads are posted DELAY - 50, i.e. 350 ms, after the loader is shown.
     */
    public static final int DELAY = 400;
    private SearchContractModel mContract;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    private String[] titles;

    /**
     * True while a list request is in flight; both list callbacks clear it, and getData refuses to
     * send while it is set.
     */
    private boolean loading = false;
    /**
     * Mode of the last getData call, read by the list callback to choose between replacing and
     * appending.
     */
    private boolean loadMore = false;
    /**
     * Server-side total row count, used to stop paging once every row is held.
     */
    private int count = 0;
    private final int pagesize = 30;
    private int startrecord = 0;
    /**
     * Rows currently held; its size is the offset of the next page.
     */
    private ArrayList<SaleTransDetailDTO> modelArrayList = new ArrayList<>();

    private CancelTicketAdapter mContractManagementAdapter;
    private CancelTicketPresenterImpl mCancelTicketPresenter;
    private CustomerModel customerModel = null;

    /**
     * @param obj {SearchContractModel}
     * @return instance
     */
    public static CancelTicketFragment newInstance(SearchContractModel obj) {
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_KEY1", obj);
        CancelTicketFragment fragment = new CancelTicketFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static CancelTicketFragment newInstance(CustomerModel model) {
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_KEY_CUSTOMER_MODEL", model);
        CancelTicketFragment fragment = new CancelTicketFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A fresh presenter is created and attached each time the view is inflated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frm_cancel_ticket, container, false);
        mCancelTicketPresenter = new CancelTicketPresenterImpl<>(new AppDataManager(getContext()));
        setUnBinder(ButterKnife.bind(this, view));
        mCancelTicketPresenter.onAttach(this);
        return view;
    }

    @Override
    protected void setUp(View view) {
        if (getArguments().getSerializable("EXTRA_KEY1") != null) {
            mContract = (SearchContractModel) getArguments().getSerializable("EXTRA_KEY1");
        } else if (getArguments().getSerializable("EXTRA_KEY_CUSTOMER_MODEL") != null) {
            customerModel = (CustomerModel) getArguments().getSerializable("EXTRA_KEY_CUSTOMER_MODEL");
            // The tickets are listed by contract: the customer's contract is the one shown.
            mContract = new SearchContractModel();
            mContract.setCustId(customerModel.getCustId());
            mContract.setContractId(customerModel.getContracts().get(0).getContractId());
            mContract.setContractNo(customerModel.getContracts().get(0).getContractNo());
        }

        setTextToolBar(getResources().getString(R.string.cancel_ticket));
        showLoading();
        Handler handler = new Handler();
        // The first load is posted after 350 ms while the loader shows.
        handler.postDelayed(() -> getData(false), DELAY - 50);
    }

    @Override
    public View createTabView(@NonNull ViewGroup container, int position, @Nullable PagerAdapter adapter) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        container.getContext().getResources();
        View tab = inflater.inflate(R.layout.cus_tab, container, false);
        TextView tv = (TextView) tab.findViewById(R.id.tv);
        // titles is filled only when the adapter is first built, so tab views can be made only
        // after the first successful load.
        tv.setText(titles[position]);
        return tab;
    }

    @Override
    public void getListTicketInContract(ArrayList<SaleTransDetailDTO> list, int count) {
        // Cleared before anything else so that a tab's loadMore can send the next page request.
        loading = false;
        this.count = count;
        if (!loadMore) {
            if (list != null) {
                // The received list becomes the held list, so its size gives the next paging
                // offset.
                modelArrayList = list;

                if (mContractManagementAdapter == null) {
                    titles = getResources().getStringArray(R.array.cancel_ticket_tab);
                    // The adapter is built once, on the first successful load; its listener routes
                    // tab actions back to this fragment.
                    mContractManagementAdapter = new CancelTicketAdapter(getChildFragmentManager(), getActivity(), mContract, modelArrayList, new ActionMain() {
                        @Override
                        public void SaveNewInfo(SaleTransDetailDTO saleTransDetailDTO) {
                            String content = "";
                            // autoRenew "1" selects the auto-renew wording and any other value the
                            // cancel-auto-renew wording; a second line shows the effective and
                            // expiry dates.
                            if (saleTransDetailDTO.autoRenew.equals("1")) {
                                content = getString(R.string.are_you_sure, "" +getString(R.string.auto_renew), saleTransDetailDTO.servicePlanTypeName);
                            } else {
                                content = getString(R.string.are_you_sure, "" +getString(R.string.cancel_auto_renew), saleTransDetailDTO.servicePlanTypeName);
                            }

                            content +=  "\n" + getString(R.string.time_to, saleTransDetailDTO.effDate, saleTransDetailDTO.expDate);
                            new DialogConfirm(getActivity(), getString(R.string.title_auto_renew),
                                    content, getString(R.string.save), new DialogConfirm.clickListenner() {
                                @Override
                                public void clickOk() {
                                    // A successful change comes back through
                                    // changeAutoRenewCallback, which reloads the list.
                                    mCancelTicketPresenter.changeAutoRenew(saleTransDetailDTO);
                                }

                                @Override
                                public void clickCancel() {

                                }
                            }).show();
                        }

                        @Override
                        public void CancelTicket(SaleTransDetailDTO saleTransDetailDTO) {
                            String content = getString(R.string.are_you_sure, ""+ getString(R.string.cancel_ticket_btn), saleTransDetailDTO.servicePlanTypeName) +
                                    "\n" + getString(R.string.time_to, saleTransDetailDTO.effDate, saleTransDetailDTO.expDate);
                            new DialogConfirm(getActivity(), getString(R.string.title_cancel_ticket),
                                    content, getString(R.string.cancel_ticket_btn), new DialogConfirm.clickListenner() {
                                @Override
                                public void clickOk() {
                                    mCancelTicketPresenter.cancelTicket(saleTransDetailDTO);
                                }

                                @Override
                                public void clickCancel() {

                                }
                            }).show();
                        }

                        @Override
                        public void loadMore() {
                            // Called by a tab to append the next page.
                            getData(true);
                        }
                    });
                    mViewPager.setAdapter(mContractManagementAdapter);
                    mTabLayout.setupWithViewPager(mViewPager);
                    // A limit of 2 keeps both tab pages alive when the user switches between them.
                    mViewPager.setOffscreenPageLimit(2);
                } else {
                    // Later full reloads reuse the same adapter and push the new first page into
                    // both tabs.
                    modelArrayList = list;
                    mContractManagementAdapter.updateData(list);
                }
            }
        } else {
            // Append mode: the new rows join the held list, and the whole accumulated list is
            // handed to both tabs. A page that arrives before the adapter exists is dropped.
            if (list != null) {
                if (mContractManagementAdapter != null) {
                    modelArrayList.addAll(list);
                    mContractManagementAdapter.loadMoreData(modelArrayList);
                }
            }
        }

        hideLoading();
    }

    @Override
    public void getListTicketInContractFail(String mes) {
        // On failure the rows already shown are kept, and the message is not displayed.
        loading = false;
        hideLoading();
    }

    /**
     * For example, with a count of 75 and a page size of 30, successive loadMore calls send
     * offsets 0, 30 and 60. At 75 rows held, 75 < 75 fails and nothing is sent, so loading stays
     * false.
     */
    private void getData(boolean callLoadMore) {
        if (loading) return;
        loadMore = callLoadMore;
        if (callLoadMore) {
            startrecord = modelArrayList.size();
            // Once every row of the server total is held, no request is sent.
            if (startrecord < count) {
                loading = true;
                mCancelTicketPresenter.getListTicketInContract(mContract.getContractId(), startrecord, pagesize);
            }
        } else {
            startrecord = 0;
            // A full reload restarts from offset 0 with an empty held list.
            modelArrayList.clear();
            loading = true;
            mCancelTicketPresenter.getListTicketInContract(mContract.getContractId(), startrecord, pagesize);
        }
    }

    /**
     * Actions raised from the tab fragments: confirm an auto-renew change, confirm a cancellation,
     * and request the next page.
     */
    public interface ActionMain {
        void SaveNewInfo(SaleTransDetailDTO saleTransDetailDTO);
        void CancelTicket(SaleTransDetailDTO saleTransDetailDTO);
        void loadMore();
    }

    /**
     * After a successful auto-renew change the first page is reloaded after 350 ms and a success
     * message is shown.
     */
    @Override
    public void changeAutoRenewCallback() {
        showLoading();
        Handler handler = new Handler();
        handler.postDelayed(() -> getData(false), DELAY - 50);
        showMessage(R.string.save_info_success, 4);
    }

    /**
     * Same reload-and-notify sequence as the auto-renew callback, with the cancellation message.
     */
    @Override
    public void cancelTicketCallBack() {
        showLoading();
        Handler handler = new Handler();
        handler.postDelayed(() -> getData(false), DELAY - 50);
        showMessage(R.string.cancel_ticket_success, 4);
    }
}
