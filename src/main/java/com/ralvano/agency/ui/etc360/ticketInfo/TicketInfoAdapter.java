/*
 * Binds a list of TicketInfoModel rows to a RecyclerView, one item_etc360_tiket_info row per
 * entry, showing only the station text. The constructor keeps the given list itself, so later
 * changes show only after the adapter is notified. A click on a row goes through its ViewHolder to
 * the listener from setClickListener, with the row's adapter position.
 */
package com.ralvano.agency.ui.etc360.ticketInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.agency.R;

import java.util.ArrayList;

public class TicketInfoAdapter extends RecyclerView.Adapter<TicketInfoAdapter.ViewHolder> {

    private ArrayList<TicketInfoModel> mData;
    private LayoutInflater mInflater;
    /**
     * Stays null until setClickListener is called, and until then clicks are ignored.
     */
    private ItemClickListener mClickListener;
    private Context mContext;

    public TicketInfoAdapter(Context context, ArrayList<TicketInfoModel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_etc360_tiket_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TicketInfoModel obj = mData.get(position);
        holder.tv_item_etc360_tiket_info_station.setText(obj.getStation());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public TicketInfoModel getItem(int pos) {
        // Returns null when the list is null; a pos outside the list still throws from
        // ArrayList.get.
        return mData == null ? null : mData.get(pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_item_etc360_tiket_info_station;

        ViewHolder(View itemView) {
            super(itemView);
            tv_item_etc360_tiket_info_station = itemView.findViewById(R.id.tv_item_etc360_tiket_info_station);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be NO_POSITION (-1) while a layout update is pending, and
            // that value is passed on unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    /**
     * Package-private, so only classes in this package can set the listener.
     */
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
