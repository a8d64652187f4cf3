/*
 * Shows four fixed sample rows in the ticket info layout, with no network call. onCreateView
 * inflates the layout and finds rvList by hand, without ButterKnife. onViewCreated then builds the
 * rows, each TicketInfoModel holding only a station string, and hands them to a TicketInfoAdapter.
 * It extends the plain Fragment, not BaseFragment, so it lacks the loader and message helpers.
 */
package com.ralvano.agency.ui.etc360.ticketInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.agency.R;

import java.util.ArrayList;

public class ETC360TicketInfoFragment_backup extends Fragment {

    private TicketInfoAdapter mTicketInfoAdapter;
    private RecyclerView rcv_etc_360_ticket_info;

    public static ETC360TicketInfoFragment_backup newInstance() {

        Bundle b = new Bundle();
        ETC360TicketInfoFragment_backup fragment = new ETC360TicketInfoFragment_backup();
        fragment.setArguments(b);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup block, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frm_etc_360_ticket_info, block, false);
        rcv_etc_360_ticket_info = view.findViewById(R.id.rvList);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstateState) {
        // Runs after onCreateView, so rcv_etc_360_ticket_info is already set here. The last two
        // rows share the same station text, so that text appears twice.
        ArrayList<TicketInfoModel> arr = new ArrayList<>();
        TicketInfoModel a =new TicketInfoModel();
        a.setStation("KH001890");
        arr.add(a);

        TicketInfoModel b =new TicketInfoModel();
        b.setStation("KH0324234234");
        arr.add(b);

        TicketInfoModel ca =new TicketInfoModel();
        ca.setStation("KH04222");
        arr.add(ca);
        TicketInfoModel v =new TicketInfoModel();
        v.setStation("KH04222");
        arr.add(v);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcv_etc_360_ticket_info.setLayoutManager(linearLayoutManager);
        mTicketInfoAdapter = new TicketInfoAdapter(getActivity(), arr);
        rcv_etc_360_ticket_info.setAdapter(mTicketInfoAdapter);
    }


    /**
     * Only writes a fixed line to standard output; unlike ETC360TicketInfoFragment.callRequest, it
     * takes no query and sends no request.
     */
    public void callRequest() {
        System.out.println(" ls mua ve");
    }
}
