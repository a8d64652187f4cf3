package com.ralvano.agency.ui.customer;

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
 * Adapter for the grid of menu tiles; it keeps the caller's list as given, without copying it.
 */
public class CustomerMenuAdapter extends RecyclerView.Adapter<CustomerMenuAdapter.ViewHolder> {

    private ArrayList<MenuModel> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private Context mContext;

    // data is passed into the constructor
    public CustomerMenuAdapter(Context context, ArrayList<MenuModel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mContext = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The tile layout is shared with the contract function menu.
        View view = mInflater.inflate(R.layout.fragment_contract_funct_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MenuModel menu = mData.get(position);
        holder.tvTitle.setText(mContext.getString(menu.resString));
        // The drawable is resolved before it is handed to Glide, so the resource must exist, or
        // getDrawable throws.
        GlideApp.with(mContext).load(mContext.getResources().getDrawable(menu.resDrawable)).into(holder.ivIcon);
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
            tvTitle = (TextView) itemView.findViewById(R.id.info_text);
            ivIcon = (ImageView) itemView.findViewById(R.id.ivIcon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be NO_POSITION (-1) during layout changes; it is passed on as
            // is.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    public MenuModel getItem(int pos) {
        // Only a null list is handled here; a position out of range still throws.
        return mData == null ? null : mData.get(pos);
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        // Package-private, so it can only be called from inside com.ralvano.agency.ui.customer.
        this.mClickListener = itemClickListener;
    }

    // the listener implements this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
