/*
 * Shows menu entries, each a string and an icon resource, as clickable cells in a RecyclerView.
 * Each holder is its item view's click listener and forwards the click, with its current adapter
 * position, to one optional listener set on the adapter. getItem lets that listener map the
 * position back to its entry.
 */
package com.ralvano.agency.ui.specializedvehicle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.agency.R;
import com.ralvano.agency.model.MenuModel;

import java.util.ArrayList;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {

    /**
     * Held as passed, not copied; caller changes appear only after the adapter is notified.
     */
    private final ArrayList<MenuModel> mData;
    private final LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    public MenuAdapter(Context context, ArrayList<MenuModel> data) {
        mInflater = LayoutInflater.from(context);
        mData = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        return new ViewHolder(mInflater.inflate(R.layout.fragment_contract_funct_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MenuModel menuModel = mData.get(position);
        holder.tvTitle.setText(menuModel.resString);
        holder.ivIcon.setImageResource(menuModel.resDrawable);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public MenuModel getItem(int pos) {
        return mData.get(pos);
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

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
            // Clicks before a listener is set are ignored.
            if (mClickListener != null)
                mClickListener.onItemClick(view, getAdapterPosition());
        }
    }
}
