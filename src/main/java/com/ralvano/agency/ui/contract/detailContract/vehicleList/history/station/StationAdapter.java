/*
 * Shows pages of vehicle transactions in a RecyclerView, one row per StationModel.ListData with
 * ticket id, station, ticket type, time and price. The adapter keeps the list it was constructed
 * with, grows it through appendList and empties it through clear, and redraws the whole set each
 * time. Clicks on a row are forwarded as an adapter position to an optional ItemClickListener.
 */
package com.ralvano.agency.ui.contract.detailContract.vehicleList.history.station;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.agency.R;
import com.ralvano.agency.util.AppDateUtils;
import com.ralvano.agency.util.CommonUtils;

import java.util.ArrayList;

public class StationAdapter extends RecyclerView.Adapter<StationAdapter.ViewHolder> {

    /**
     * This is the same list object that was passed to the constructor, so appendList and clear
     * also change the caller's list.
     */
    private ArrayList<StationModel.ListData> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private Context mContext;



    /**
     * Does nothing when there is no list. The fragment depends on this emptying, because its next
     * request then computes startRecord as 0.
     */
    public void clear() {
        if (mData != null) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    // data is passed into the constructor
    public StationAdapter(Context context, ArrayList<StationModel.ListData> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        mContext = context;
    }

    /**
     * A null page is ignored. Otherwise the rows go after the existing ones, which matches the
     * offset the fragment sent as startRecord.
     */
    public void appendList(ArrayList<StationModel.ListData> list) {
        if (list != null) {
            mData.addAll(list);
            notifyDataSetChanged();
        }
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.fragment_detail_contract_history_vehicle_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StationModel.ListData obj = mData.get(position);
        holder.tvTransId.setText(obj.ticketId +"");
        // Type 1 rows show only the entry station. Any other type shows entry and exit joined by a
        // dash, for example "A - B".
        if(obj.stationType == 1){
            holder.tvStation.setText(obj.stationInName);
        }else{
            holder.tvStation.setText(obj.stationInName +" - "+obj.stationOutName);
        }

        // The numeric ticket type is turned into a string for the name lookup, and the time is
        // reparsed from FORMAT_1 into FORMAT_2 before it is shown.
        holder.tvTicketType.setText("" + CommonUtils.getTicketTypeNameById(mContext, obj.ticketType+""));
        holder.tvTime.setText("" +
                AppDateUtils.changeDateFormat(AppDateUtils.FORMAT_1,
                        AppDateUtils.FORMAT_2,
                        obj.timestampIn));
        holder.tvPrice.setText(CommonUtils.priceWithoutDecimal(obj.price)+" "+mContext.getString(R.string.format_vnd));
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTransId;
        TextView tvStation;
        TextView tvTicketType;
        TextView tvTime;
        TextView tvPrice;



        ViewHolder(View itemView) {
            super(itemView);
            tvTransId = itemView.findViewById(R.id.tvTransId);
            tvStation = itemView.findViewById(R.id.tvStation);
            tvTicketType = itemView.findViewById(R.id.tvTicketType);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is read at click time, so the reported position reflects the
            // row's current place in the list.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    public StationModel.ListData getItem(int pos) {
        // Returns null only when no list was given; a position out of range still throws from
        // ArrayList.get.
        if (mData == null) {
            return null;
        } else {
            return mData.get(pos);
        }
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // callback for responding to item click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
