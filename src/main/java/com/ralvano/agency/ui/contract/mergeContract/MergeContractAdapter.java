/*
 * Shows a customer's contracts as RecyclerView rows, each with two switches that mark the contract
 * as merge source or merge target. The switches write straight into the ListData objects of the
 * list the adapter holds, so whoever passed that list in can read the selections back through
 * getList without asking the views. clear empties that same list object, while appendData swaps in
 * a new one; both then redraw every row.
 */
package com.ralvano.agency.ui.contract.mergeContract;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.agency.R;
import com.ralvano.agency.model.CustomerInfoModel;
import com.ralvano.agency.ui.contract.searchContract.SearchContractResultModel;
import com.ralvano.agency.util.AppDateUtils;
import com.ralvano.agency.util.CommonUtils;

import java.util.ArrayList;

public class MergeContractAdapter extends RecyclerView.Adapter<MergeContractAdapter.ViewHolder> {

    /**
     * Does nothing when no list is held; otherwise the caller's list is emptied too, because the
     * adapter keeps the reference it was given.
     */
    public void clear() {
        if (mData != null) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    public interface ItemClickListener {
        void onItemClick(CustomerInfoModel obj);
    }

    private Context mContext;

    private ArrayList<SearchContractResultModel.ListData> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    public MergeContractAdapter(Context context, ArrayList<SearchContractResultModel.ListData> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mContext = context;
    }

    public ArrayList<SearchContractResultModel.ListData> getList() {
        return mData;
    }
    /**
     * Replaces the held list with the given one instead of adding to it, then redraws all rows.
     */
    public void appendData(ArrayList<SearchContractResultModel.ListData> data) {
        mData = data;
        notifyDataSetChanged();
    }
    // inflates the row layout from xml when needed
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.fragment_contract_merge_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SearchContractResultModel.ListData obj = mData.get(position);

        holder.tvContractNo.setText(obj.contractNo);
        // The sign date string is converted from FORMAT_1 to FORMAT_2 through AppDateUtils before
        // it is shown.
        String date = AppDateUtils.changeDateFormat(AppDateUtils.FORMAT_1, AppDateUtils.FORMAT_2, obj.signDate);
        holder.tvSignDate.setText(date);
        holder.tvSinger.setText(obj.signName);
        // The raw status code is turned into display text by CommonUtils using the context given
        // to the constructor.
        holder.tvStatus.setText(CommonUtils.getContractStatus(mContext, obj.status));
        // Old listeners are detached and the switch's checked state is restored from the model
        // before new listeners are set, so a recycled row shows this item's value.
        holder.swSource.setOnCheckedChangeListener(null);
        holder.swTarget.setOnCheckedChangeListener(null);
        holder.swSource.setChecked(obj.swSource);
        holder.swTarget.setChecked(obj.swTarget);
        // The lambdas capture this row's model object, so a toggle updates that item even after
        // the holder is reused for another position.
        holder.swSource.setOnCheckedChangeListener((compoundButton, b) -> obj.swSource = b);
        holder.swTarget.setOnCheckedChangeListener((compoundButton, b) -> obj.swTarget = b);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Requires a non-null list, unlike getItem, which returns null when no list is held.
        return mData.size();
    }

    public SearchContractResultModel.ListData getItem(int pos) {
        return mData == null ? null : mData.get(pos);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvContractNo;
        TextView tvSignDate;
        TextView tvSinger;
        TextView tvStatus;
        SwitchCompat swSource;
        SwitchCompat swTarget;

        ViewHolder(View itemView) {
            super(itemView);
            tvContractNo = itemView.findViewById(R.id.tvContractNo);
            tvSignDate = itemView.findViewById(R.id.tvSignDate);
            tvSinger = itemView.findViewById(R.id.tvSinger);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            // The switches are found under the view ids wsSource and wsTarget in the row layout.
            swSource = itemView.findViewById(R.id.wsSource);
            swTarget = itemView.findViewById(R.id.wsTarget);
        }
    }

    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }
}
