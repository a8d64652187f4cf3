/*
 * RecyclerView adapter that lists station transaction counts, one text line per entry, reading
 * straight from the list it was given.
 */
package com.ralvano.agency.ui.contract.modifyserial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.agency.R;

import java.util.List;

public class TransactionsAdapter extends RecyclerView.Adapter<TransactionsAdapter.ViewHolder> {
    private final LayoutInflater mInflater;
    private final List<Transactions> mData;

    /**
     * The list is kept by reference, so the caller's later changes appear once the adapter is
     * notified; nothing in this class sends that notice.
     */
    public TransactionsAdapter(Context context, List<Transactions> data) {
        mInflater = LayoutInflater.from(context);
        mData = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_result, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Transactions obj = mData.get(position);
        // A row reads as name, colon, count, for example a count of 3 shows as "Name: 3"; a null
        // name or count prints as the text null.
        holder.tvResult.setText(obj.stationName + ": " + obj.count);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvResult;

        ViewHolder(View itemView) {
            super(itemView);
            tvResult = itemView.findViewById(R.id.tv_result);
        }
    }
}
