/*
 * Shows vehicle transaction records in a RecyclerView, one row per StationModel.ListData item. The
 * adapter works on the list given to its constructor, not a copy, so appendList and clear change
 * the caller's list and then redraw every row. onCreateViewHolder inflates a row, and its
 * ViewHolder looks up the row's views once. onBindViewHolder fills those views from the item at
 * that position, and a tap passes the row position to the listener set through setClickListener.
 */
package com.ralvano.agency.ui.etc360.checkVehicle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.agency.R;
import com.ralvano.agency.ui.contract.detailContract.vehicleList.history.station.StationModel;
import com.ralvano.agency.util.CommonUtils;

import java.util.ArrayList;

public class VehicleTransactionAdapter extends RecyclerView.Adapter<VehicleTransactionAdapter.ViewHolder> {
    /**
     * Shared with the caller, not copied; getItemCount and onBindViewHolder read it by index.
     */
    private final ArrayList<StationModel.ListData> mData;
    private final LayoutInflater mInflater;
    /**
     * Null until setClickListener is called; while it is null, row taps do nothing.
     */
    private ItemClickListener mClickListener;
    private final Context mContext;

    /**
     * Empties the shared list in place and redraws it; if the list is null, nothing happens and no
     * refresh is sent.
     */
    public void clear() {
        if (mData != null) {
            mData.clear();
            this.notifyDataSetChanged();
        }
    }

    // data is passed into the constructor
    public VehicleTransactionAdapter(Context context, ArrayList<StationModel.ListData> listData) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = listData;
        this.mContext = context;
    }

    /**
     * Adds the new items to the end of the current list and redraws the whole list rather than
     * only the inserted range; a null argument is ignored.
     */
    public void appendList(ArrayList<StationModel.ListData> listData) {
        if (listData != null) {
            mData.addAll(listData);
            this.notifyDataSetChanged();
        }
    }

    // inflates the row layout from xml when needed
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_vehicle_transaction, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @SuppressLint({"ResourceType", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StationModel.ListData obj = mData.get(position);
        // Rows whose stationType is 1 hide the exit block lnl_out, and every other value shows it.
        // Both branches are needed because a recycled holder keeps the visibility set for the row
        // it showed before.
        if (obj.stationType == 1) {
            holder.lnl_out.setVisibility(View.GONE);
        } else {
            holder.lnl_out.setVisibility(View.VISIBLE);
        }
        holder.tvStationIn.setText(obj.stationInName);
        holder.tvEtag.setText(obj.epc);
        holder.tvTransType.setText(obj.sourceTransaction);
        holder.tvTicketType.setText(obj.ticketTypeName);
        holder.tvTimeIn.setText(obj.timestampIn);
        holder.tvStationOut.setText(obj.stationOutName);
        holder.tvTimeOut.setText(obj.timestampOut);
        holder.tvLaneIn.setText(obj.laneInName);
        holder.tvLaneOut.setText(obj.laneOutName);
        // The status text is the fixed word Commit for every row; it is not read from the item.
        holder.tvTransStatus.setText("Commit");
        // The price is formatted by CommonUtils.priceWithoutDecimal, then followed by a space and
        // the currency string resource.
        holder.tvPrice.setText(CommonUtils.priceWithoutDecimal(obj.price) + " " + mContext.getString(R.string.format_vnd));
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    public StationModel.ListData getItem(int pos) {
        // Returns null only when the list itself is null; an out-of-range pos still throws from
        // ArrayList.get.
        return mData == null ? null : mData.get(pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvStationIn;
        TextView tvStationOut;
        TextView tvTicketType;
        TextView tvTimeIn;
        TextView tvTimeOut;
        TextView tvLaneIn;
        TextView tvLaneOut;
        TextView tvEtag;
        TextView tvTransType;
        TextView tvPrice;
        LinearLayout lnl_out;
        TextView tvTransStatus;

        ViewHolder(View itemView) {
            super(itemView);
            tvStationIn = itemView.findViewById(R.id.tvStationIn);
            tvStationOut = itemView.findViewById(R.id.tvStationOut);
            tvTicketType = itemView.findViewById(R.id.tvTicketType);
            tvTimeIn = itemView.findViewById(R.id.tvTimeIn);
            tvTimeOut = itemView.findViewById(R.id.tvTimeOut);
            tvLaneIn = itemView.findViewById(R.id.tvLaneIn);
            tvLaneOut = itemView.findViewById(R.id.tvLaneOut);
            tvEtag = itemView.findViewById(R.id.tvEtag);
            tvTransType = itemView.findViewById(R.id.tvTransType);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            lnl_out = itemView.findViewById(R.id.lnl_out);
            tvTransStatus = itemView.findViewById(R.id.tvTransStatus);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed or right after the data changed; the value is passed on as it is.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        // Only one listener is kept: a later call replaces it, and null turns click handling off.
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
