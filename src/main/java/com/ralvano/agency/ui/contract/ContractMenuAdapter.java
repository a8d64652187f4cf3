package com.ralvano.agency.ui.contract;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.agency.R;
import com.ralvano.agency.model.MenuModel;
import com.ralvano.agency.util.GlideApp;

import java.util.ArrayList;

/**
 * Grid adapter for the contract menu; the host reacts to taps through ItemClickListener.
 */
public class ContractMenuAdapter extends RecyclerView.Adapter<ContractMenuAdapter.ViewHolder> {

    private ArrayList<MenuModel> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private Context mContext;

    public ContractMenuAdapter(Context context, ArrayList<MenuModel> data) {
        this.mInflater = LayoutInflater.from(context);
        // The list is stored as passed, not copied, so later changes to it show up only after the
        // adapter is notified.
        this.mData = data;
        this.mContext = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.fragment_contract_funct_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the title and icon of each item
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MenuModel menuModel = mData.get(position);
        // Title and icon are resource ids, so every MenuModel must hold valid string and drawable
        // ids.
        holder.tvTitle.setText(mContext.getString(menuModel.resString));
        GlideApp.with(mContext)
                .load(mContext.getResources().getDrawable(menuModel.resDrawable))
                .into(holder.ivIcon);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTitle;
        ImageView ivIcon;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.info_text);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Clicks before a listener is set are dropped. getAdapterPosition can be NO_POSITION
            // while a layout is pending, so listeners should not pass it straight to getItem.
            if (mClickListener != null)
                mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    public MenuModel getItem(int pos) {
        // Returns null only when the list is missing; an out-of-range position still throws.
        if (mData == null)
            return null;
        return mData.get(pos);
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // implemented by the host to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
