package com.ralvano.agency.ui.etc360.accountInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.agency.R;

import java.util.ArrayList;

/**
 * Lists rows from the supplied model list, numbering each from 1 and hiding the separator under
 * the last row.
 */
public class DealRecentAccountAdapter extends RecyclerView.Adapter<DealRecentAccountAdapter.ViewHolder> {

    private ArrayList<DealRecentAcountModel> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private Context mContext;

    // data is passed into the constructor
    public DealRecentAccountAdapter(Context context, ArrayList<DealRecentAcountModel> data) {
        this.mInflater = LayoutInflater.from(context);
        // The list is stored, not copied, so changes the caller makes show only after a notify
        // call.
        this.mData = data;
        this.mContext = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_etc360_account_info, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DealRecentAcountModel item = mData.get(position);
        // Row numbers are 1-based, so position 0 shows "1.".
        holder.stt_number.setText((position + 1) + ".");

        // Ẩn dòng phân cách riêng cho mục cuối cùng
        if(position == mData.size()-1)
            holder.tv_line.setVisibility(View.GONE);
        else
            holder.tv_line.setVisibility(View.VISIBLE);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView stt_number ,tv_line;

        ViewHolder(View itemView) {
            super(itemView);
            stt_number = itemView.findViewById(R.id.stt_number);
            tv_line = itemView.findViewById(R.id.tv_line);

            // The whole row is the click target, and the listener is looked up at click time, so
            // it can be set after binding.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null)
                mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Returns null only when the list is null; an out-of-range position still throws.
     */
    public DealRecentAcountModel getItem(int pos) {
        if (mData == null) {
            return null;
        }
        return mData.get(pos);
    }
}
