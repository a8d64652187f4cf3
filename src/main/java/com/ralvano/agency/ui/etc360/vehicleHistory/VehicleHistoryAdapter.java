/*
 * Shows a list of VehicleHistoryModel rows, one TextView per row holding the deal id. The adapter
 * keeps the caller's list by reference and does not copy it, so the owner changes that list and
 * then calls a notify method to refresh it. Row taps pass through each ViewHolder to an optional
 * ItemClickListener set with setClickListener.
 */
package com.ralvano.agency.ui.etc360.vehicleHistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.agency.R;

import java.util.ArrayList;

public class VehicleHistoryAdapter extends RecyclerView.Adapter<VehicleHistoryAdapter.ViewHolder> {

    private ArrayList<VehicleHistoryModel> mData;
    private LayoutInflater mInflater;
    private VehicleHistoryAdapter.ItemClickListener mClickListener;
    private Context mContext;

    public VehicleHistoryAdapter(Context context, ArrayList<VehicleHistoryModel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mContext=context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VehicleHistoryModel obj = mData.get(position);
        holder.tv_etc360_history_id_deal.setText(obj.getIdDeal());

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public VehicleHistoryModel getItem(int pos) {
        // Returns null only when no list was given; an out-of-range pos still throws from
        // ArrayList.get.
        return mData == null ? null : mData.get(pos);
    }

    @Override
    public VehicleHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = mInflater;
        View view = inflater.inflate(R.layout.item_etc360_history_through_the_station, parent, false);
        return new VehicleHistoryAdapter.ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_etc360_history_id_deal;

        ViewHolder(View itemView) {
            super(itemView);
            tv_etc360_history_id_deal = (TextView) itemView.findViewById(R.id.tv_etc360_history_id_deal);

            // The holder itself is the row's click listener, so a listener set later through
            // setClickListener still gets clicks.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener is read at click time, and getAdapterPosition can be
            // RecyclerView.NO_POSITION while the row is being removed or before layout.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    void setClickListener( VehicleHistoryAdapter.ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
