/*
 * RecyclerView adapter that lists a customer's contracts. Each row shows the contract number, the
 * reformatted sign date, the signer name, a status label and an action button. Status labels come
 * from the contract-status list, which is loaded once in the constructor. The button is enabled
 * only for status "2". Both the button and the whole row report clicks to the ItemClickListener
 * with a position. The adapter keeps the caller's list instead of a copy, so rows added by the
 * caller appear after notifyDataSetChanged, and clear() empties the caller's list.
 */
package com.ralvano.agency.ui.contract.terminationContract;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.agency.R;
import com.ralvano.agency.ui.contract.searchContract.SearchContractResultModel;
import com.ralvano.agency.util.AppDateUtils;
import com.ralvano.agency.util.dialog.DialogListModel;
import com.ralvano.agency.util.dialog.GetListDataDemo;

import java.util.ArrayList;

public class PreTerminationContractAdapter extends RecyclerView.Adapter<PreTerminationContractAdapter.ViewHolder> {

    /**
     * This is the same list object the caller passed in. Changes made on either side are seen by
     * the other.
     */
    private ArrayList<SearchContractResultModel.ListData> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private Context mContext;
    private String screenType;
    ArrayList<DialogListModel> listStatus;

    /**
     * Does nothing when no list was given. Otherwise it empties the shared list and redraws.
     */
    public void clear() {
        if (mData != null) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    public PreTerminationContractAdapter(Context context, ArrayList<SearchContractResultModel.ListData> mData, String actionType) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = mData;
        this.mContext = context;
        this.screenType = actionType;
        // Status names are fetched once per adapter and reused for every bind.
        listStatus = GetListDataDemo.getContractStatus(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.fragment_contract_termination_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        SearchContractResultModel.ListData obj = mData.get(position);

        holder.tvContractNo.setText(obj.contractNo);
        holder.tvSignDate.setText(AppDateUtils.changeDateFormat(AppDateUtils.FORMAT_1, AppDateUtils.FORMAT_2, obj.signDate));
        holder.tvSignName.setText(obj.signName);
        // The loop does not stop at the first match, so if several entries share an id, the last
        // one's name is shown. If none match, the status text is not set here.
        for (DialogListModel i : listStatus) {
            if (i.id.equals(obj.status)) {
                holder.tvStatus.setText(i.name);
            }
        }

        // Only contracts with status "2" can be selected
        if (!"2".equals(obj.status)) {
            // Each branch sets enabled state, alpha and background together. Holders are reused
            // across rows, so one row's disabled look would otherwise carry over to another row.
            holder.btn_lock.setEnabled(false);
            holder.btn_lock.setAlpha(0.5f);
            holder.btn_lock.setBackgroundResource(R.drawable.bg_button_disabled);
        } else {
            holder.btn_lock.setEnabled(true);
            holder.btn_lock.setAlpha(1);
            holder.btn_lock.setBackgroundResource(R.drawable.bg_button_ok);
        }
        // The button text changes only on the transfer screen; on other screens it keeps the
        // layout's text.
        if ("SCREEN_TRANSFER_OF_VEHICLE_OWNERSHIP".equals(screenType)) {
            holder.btn_lock.setText(mContext.getString(R.string.choose));
        }
        // The button reports the position captured at bind time. A row click, in ViewHolder, reads
        // getAdapterPosition when the click happens.
        holder.btn_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mClickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public SearchContractResultModel.ListData getItem(int pos) {
        // Returns null only when there is no list. A position out of range still throws.
        if (mData == null) return null;
        return mData.get(pos);
    }

    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Caches the row's views and forwards clicks on the whole row to the listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Button btn_lock;
        TextView tvContractNo;
        TextView tvSignDate;
        TextView tvSignName;
        TextView tvStatus;

        ViewHolder(View itemView) {
            super(itemView);
            btn_lock = itemView.findViewById(R.id.btn_lock);
            tvContractNo = (TextView) itemView.findViewById(R.id.tv_contract_no);
            tvSignDate = (TextView) itemView.findViewById(R.id.tv_sign_date);
            tvSignName = (TextView) itemView.findViewById(R.id.tv_sign_name);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A row click is ignored until setClickListener has been called.
            if (mClickListener != null) {
                mClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }


}
