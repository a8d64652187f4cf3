/*
 * Binds signed-contract rows into a RecyclerView and forwards taps on each row's add button to an
 * ItemClickListener. The adapter keeps the very list it is given instead of a copy. Changes the
 * owner makes to that list therefore show up after a notify call, and clear() empties the owner's
 * list as well.
 */
package com.ralvano.agency.ui.contract.sign.signAnnex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.agency.R;
import com.ralvano.agency.ui.contract.splitContract.SplitContractModel;

import java.util.ArrayList;

public class SignAnnexAdapter extends RecyclerView.Adapter<SignAnnexAdapter.ViewHolder> {

    /**
     * Shared with the caller. SignAnnexFragment passes in its own listContract, so both classes
     * read and change the same ArrayList.
     */
    private ArrayList<SplitContractModel.ListData> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    private Context mContext;

    /**
     * Clearing the shared list also clears the fragment's copy. When the adapter was built with
     * null, nothing happens and no notify is sent.
     */
    public void clear() {
        if (mData != null) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    // data is passed into the constructor
    public SignAnnexAdapter(Context context, ArrayList<SplitContractModel.ListData> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mContext = context;
    }

    // inflates the row layout from xml when needed
    @NonNull
    @Override
    public SignAnnexAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_contract_annex, parent, false);
        return new SignAnnexAdapter.ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(@NonNull SignAnnexAdapter.ViewHolder holder, int position) {

        // contractNo, createUser and signName fall back to "" when null. The three date fields are
        // passed to setText as they are.
        SplitContractModel.ListData obj = mData.get(position);

        holder.tvContractNo.setText(obj.contractNo != null ? obj.contractNo : "");
        holder.tvCreateUser.setText(obj.createUser != null ? obj.createUser : "");
        holder.tvSignName.setText(obj.signName != null ? obj.signName : "");
        holder.tvSignDate.setText(obj.signDate);
        holder.tvEffDate.setText(obj.effDate);
        holder.tvExpDate.setText(obj.expDate);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvContractNo;
        TextView tvCreateUser;
        TextView tvSignName;
        TextView tvSignDate;
        TextView tvEffDate;
        TextView tvExpDate;
        /**
         * Only this button gets a click listener. Tapping elsewhere on the row triggers nothing.
         */
        Button btnAdd;

        ViewHolder(View itemView) {
            super(itemView);

            tvContractNo = itemView.findViewById(R.id.tv_contract_no);
            tvCreateUser = itemView.findViewById(R.id.tv_create_user);
            tvSignName = itemView.findViewById(R.id.tv_sign_name);
            tvSignDate = itemView.findViewById(R.id.tv_sign_date);
            tvEffDate = itemView.findViewById(R.id.tv_eff_date);
            tvExpDate = itemView.findViewById(R.id.tv_exp_date);
            btnAdd = itemView.findViewById(R.id.btn_add);
            btnAdd.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reports the holder's current adapter position, so the listener must look up the item
            // itself, for example through getItem or its own list.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    public SplitContractModel.ListData getItem(int pos) {
        // Returns null only when the adapter holds no list. An out-of-range pos still throws from
        // ArrayList.get.
        return mData == null ? null : mData.get(pos);
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // the host fragment will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
