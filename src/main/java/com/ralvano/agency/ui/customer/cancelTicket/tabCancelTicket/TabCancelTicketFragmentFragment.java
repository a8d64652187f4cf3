/*
 * A fragment that shows one tab of tickets, either auto-renew registration or cancellation,
 * depending on the tag passed to newInstance. The list and tag travel in the arguments bundle and
 * are read back in setUp, which builds the adapter and the vertical layout. Scrolling to the last
 * fully visible row asks actionMain for more data. A row button tap is passed to actionMain as
 * save or cancel, depending on the tag. clickMainListener must be called for either of these to
 * reach the host.
 */
package com.ralvano.agency.ui.customer.cancelTicket.tabCancelTicket;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.ui.customer.cancelTicket.CancelTicketFragment;
import com.ralvano.agency.ui.customer.cancelTicket.model.SaleTransDetailDTO;
import com.ralvano.agency.ui.customer.model.managerCustomer.SearchContractModel;

import java.util.ArrayList;

public class TabCancelTicketFragmentFragment extends BaseFragment implements TabCancelTicketFragmentAdapter.ItemClickListener {
    public static final int DELAY = 400;

    @BindView(R.id.rcv_list_ticket)
    RecyclerView rcv_list_ticket;
    private TabCancelTicketFragmentAdapter changeAutoRenewAdapter;
    private ArrayList<SaleTransDetailDTO> modelArrayList = null;
    private int typeTag = -1;

    private CancelTicketFragment.ActionMain actionMain;

    /**
     * Only the list and the tag are put into the arguments, under the keys that setUp reads.
     */
    public static TabCancelTicketFragmentFragment newInstance(SearchContractModel mContract, ArrayList<SaleTransDetailDTO> modelArrayList, int tag) {
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_KEY_LIST_TICKET", modelArrayList);
        args.putInt("EXTRA_KEY_TYPE_TAG", tag);
        TabCancelTicketFragmentFragment fragment = new TabCancelTicketFragmentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void clickMainListener(CancelTicketFragment.ActionMain actionMain) {
        this.actionMain = actionMain;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frm_cancel_ticket_tab, container, false);
        // ButterKnife fills rcv_list_ticket through the generated binding; the base class holds
        // the unbinder.
        setUnBinder(ButterKnife.bind(this, view));
        return view;
    }

    @Override
    protected void setUp(View view) {
        if (getArguments().getSerializable("EXTRA_KEY_LIST_TICKET") != null) {
            modelArrayList = (ArrayList<SaleTransDetailDTO>) getArguments().getSerializable("EXTRA_KEY_LIST_TICKET");
        }
        // getSerializable on an int key returns the boxed Integer, so the check passes whenever
        // newInstance stored a tag.
        if (getArguments().getSerializable("EXTRA_KEY_TYPE_TAG") != null) {
            typeTag = getArguments().getInt("EXTRA_KEY_TYPE_TAG");
        }
        // The adapter receives the same list object that this fragment holds, so both see row
        // edits.
        changeAutoRenewAdapter = new TabCancelTicketFragmentAdapter(getContext(), modelArrayList, typeTag, this);
        rcv_list_ticket.setAdapter(changeAutoRenewAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rcv_list_ticket.setLayoutManager(linearLayoutManager);
        initScrollListener();
    }

    private void initScrollListener() {
        rcv_list_ticket.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Fires on every scroll callback while the last item is fully visible; with 10
                // items it fires at index 9. With an empty list both sides are -1, so it fires
                // then too.
                if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == changeAutoRenewAdapter.getItemCount() - 1) {
                    //bottom of list!
                    if (actionMain != null) {
                        actionMain.loadMore();
                    }
                }
            }
        });
    }

    public void updateData(ArrayList<SaleTransDetailDTO> modelArrayList) {
        this.modelArrayList = modelArrayList;
        // The fragment and the adapter keep pointing at the same new list.
        changeAutoRenewAdapter.updateData(modelArrayList);
    }

    public void loadMoreData(ArrayList<SaleTransDetailDTO> modelArrayList) {
        changeAutoRenewAdapter.loadMoreData(this.modelArrayList);
    }

    @Override
    public void onItemClick(View view, SaleTransDetailDTO obj) {
        // Tag 0 sends the item, with the autoRenew value set by its checkbox, to be saved; tag 1
        // asks for it to be cancelled. Any other tag, or no actionMain, ignores the tap.
        switch (typeTag) {
            case 0:
                //Tab Đăng ký tự động
                if (actionMain != null) {
                    actionMain.SaveNewInfo(obj);
                }
                break;
            case 1:
                //Tab Hủy vé
                if (actionMain != null) {
                    actionMain.CancelTicket(obj);
                }
                break;
        }

    }
}
