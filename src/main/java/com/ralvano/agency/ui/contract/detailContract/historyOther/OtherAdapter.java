/*
 * Shows the other-transaction rows of an OtherModel in a RecyclerView, turning each row's id, fee
 * name, user, date, amount and content into text. Dates are converted by AppDateUtils from one
 * format constant to another, and the amount is formatted by CommonUtils with a " đ" suffix added.
 * The list passed in becomes the backing store, so clear and addList edit it in place, and
 * OtherFragment relies on this to append later pages to the list from its first response. Row taps
 * go to an optional listener together with the row position.
 */
package com.ralvano.agency.ui.contract.detailContract.historyOther;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.agency.R;
import com.ralvano.agency.util.AppDateUtils;
import com.ralvano.agency.util.CommonUtils;

import java.util.ArrayList;

public class OtherAdapter extends RecyclerView.Adapter<OtherAdapter.ViewHolder> {

    private ArrayList<OtherModel.ListData> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private Context mContext;

    public void clear() {
        // A null list means nothing is cleared and no redraw is requested.
        if (mData != null) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    public void addList(ArrayList<OtherModel.ListData> data) {
        if (mData != null) {
            // Appending leaves the rows already shown at their positions, so the next page's
            // offset is simply getItemCount().
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    // data is passed into the constructor
    public OtherAdapter(Context context, ArrayList<OtherModel.ListData> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        mContext = context;
    }

    // inflates the row layout from xml when needed
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.fragment_detail_contract_history_other_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(@NonNull OtherAdapter.ViewHolder viewHolder, int position) {
        OtherModel.ListData obj = mData.get(position);

        // Adding "" turns the int id into text; passing the int directly would make setText look
        // it up as a string resource id.
        viewHolder.tvTvTransId.setText(obj.saleTransId + "");
        viewHolder.tvTransType.setText(obj.serviceFeeName);
        viewHolder.tvTransName.setText(obj.serviceFeeName);
        viewHolder.tvActionUser.setText(obj.createUser);
        viewHolder.tvTransTime.setText(AppDateUtils.changeDateFormat(AppDateUtils.FORMAT_1, AppDateUtils.FORMAT_2,
                obj.saleTransDate));
        // The currency suffix is appended here, after the formatted number.
        viewHolder.tvAmount.setText(CommonUtils.priceWithoutDecimal(obj.amount) + " đ");
        viewHolder.tvContent.setText(obj.saleTransContent);

    }

    // total number of rows
    @Override
    public int getItemCount() {
        // OtherFragment compares this count with the last fully visible position to decide on
        // loading more, and uses it as the offset of the next page.
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvTvTransId, tvTransType, tvTransName
                , tvActionUser, tvTransTime, tvAmount, tvContent;

        ViewHolder(View itemView) {
            super(itemView);
            tvTvTransId = itemView.findViewById(R.id.tvTvTransId);
            tvTransType = itemView.findViewById(R.id.tvTransType);
            tvTransName = itemView.findViewById(R.id.tvTransName);
            tvActionUser = itemView.findViewById(R.id.tvActionUser);
            tvTransTime = itemView.findViewById(R.id.tvTransTime);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            tvContent = itemView.findViewById(R.id.tvContent);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) {
                // The position can be RecyclerView.NO_POSITION (-1) while a row is being removed
                // or the data is changing.
                mClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    // convenience method for getting data at click position
    public OtherModel.ListData getItem(int pos) {
        // This returns null only when the list is null; an out-of-range pos throws from
        // ArrayList.get.
        return mData == null ? null : mData.get(pos);
    }

    // allows clicks events to be caught
    void setClickListener(OtherAdapter.ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

}
