/*
 * Shows HistoryModel rows in a RecyclerView, filling five text fields of one inflated row layout
 * per entry. The adapter keeps the list it was given rather than a copy, so clear and addList
 * change the caller's list and then redraw every row. Row taps are forwarded with their position
 * to an optional listener registered through setClickListener.
 */
package com.ralvano.agency.ui.contract.detailContract.historyAction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.agency.R;

import java.util.ArrayList;

public class PageAdapter extends RecyclerView.Adapter<PageAdapter.ViewHolder> {

    private ArrayList<HistoryModel.ListData> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private Context mContext;

    public void clear() {
        // A null list makes this a no-op, with no redraw.
        if (mData != null) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    public void addList(ArrayList<HistoryModel.ListData> data) {
        if (mData != null) {
            // New rows go after the existing ones, and notifyDataSetChanged redraws all rows, not
            // only the added ones.
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    // data is passed into the constructor
    public PageAdapter(Context context, ArrayList<HistoryModel.ListData> data) {
        this.mInflater = LayoutInflater.from(context);
        // The list must not be null, because getItemCount and binding call it with no check.
        this.mData = data;
        mContext = context;
    }

    // inflates the row layout from xml when needed
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.fragment_contract_history_item1, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        HistoryModel.ListData obj = mData.get(position);

        // A null field shows as empty text, since TextView.setText treats null as "".
        viewHolder.tvActionType.setText(obj.actionType);
        viewHolder.tvActionUser.setText(obj.actionUserName);
        viewHolder.tvActionDate.setText(obj.actionDate);
        viewHolder.tvRequestUser.setText(obj.userName);
        viewHolder.tvReason.setText(obj.reason);

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvActionType, tvActionUser, tvActionDate
                , tvRequestUser, tvReason;

        ViewHolder(View itemView) {
            super(itemView);
            tvActionType = itemView.findViewById(R.id.tvActionType);
            tvActionUser = itemView.findViewById(R.id.tvActionUser);
            tvActionDate = itemView.findViewById(R.id.tvActionDate);
            tvRequestUser = itemView.findViewById(R.id.tvRequestUser);
            tvReason = itemView.findViewById(R.id.tvReason);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row is being
                // removed or the data has just changed, so a listener should check it before
                // calling getItem.
                mClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    // convenience method for getting data at click position
    public HistoryModel.ListData getItem(int pos) {
        // This returns null only for a null list; an out-of-range pos throws
        // IndexOutOfBoundsException from ArrayList.get.
        return mData == null ? null : mData.get(pos);
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        // This is package-private, so only this package can register a listener; passing null
        // stops click forwarding.
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

}
