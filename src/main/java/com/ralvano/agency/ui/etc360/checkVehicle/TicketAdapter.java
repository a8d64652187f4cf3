/*
 * Shows purchased tickets as a RecyclerView list, inflating item_ticket for each row and filling
 * it from one BuyTicketModel.ListData entry. ButterKnife binds the holder's fields in its
 * constructor, and bindData writes the station or stage name and four date strings into them.
 */
package com.ralvano.agency.ui.etc360.checkVehicle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.agency.R;
import com.ralvano.agency.ui.contract.detailContract.vehicleList.history.buyTicket.BuyTicketModel;

import java.util.ArrayList;

public class TicketAdapter extends RecyclerView.Adapter<TicketAdapter.TicketViewHolder> {
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * The constructor replaces this empty default with the reference passed in. Changes the caller
     * makes to that list are therefore what getItemCount and onBindViewHolder see, and a null
     * argument would make getItemCount throw.
     */
    private ArrayList<BuyTicketModel.ListData> list = new ArrayList<>();

    public TicketAdapter(Context context, ArrayList<BuyTicketModel.ListData> list) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public TicketAdapter.TicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot set to false lets RecyclerView add the row itself while
        // still applying the parent's layout parameters.
        View v = inflater.inflate(R.layout.item_ticket, parent, false);
        return new TicketViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TicketViewHolder holder, int position) {
        BuyTicketModel.ListData m = list.get(position);
        holder.bindData(m);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class TicketViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_station)
        TextView tv_station;
        @BindView(R.id.tv_time_eff)
        TextView tv_time_eff;
        @BindView(R.id.tv_time_exp)
        TextView tv_time_exp;
        @BindView(R.id.tv_time_eff_ticket)
        TextView tv_time_eff_ticket;
        @BindView(R.id.tv_time_buy)
        TextView tv_time_buy;

        public TicketViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(BuyTicketModel.ListData model) {
            // A non-empty stageId selects the stage name; when stageId is null or empty, the
            // station name is shown instead.
            if (model.stageId != null && !model.stageId.isEmpty()) {
                tv_station.setText(model.stage);
            } else {
                tv_station.setText(model.station);
            }
            tv_time_eff.setText(model.effDate);
            tv_time_exp.setText(model.expDate);
            tv_time_buy.setText(model.saleTransDate);
            // dateOfUse goes to tv_time_eff_ticket while effDate goes to tv_time_eff, so the two
            // effective-date views show different fields.
            tv_time_eff_ticket.setText(model.dateOfUse);
        }
    }
}
