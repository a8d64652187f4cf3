/*
 * Binds each SelectItem to a checkbox that shows its name and selected flag. The adapter never
 * changes an item itself: a click only passes the row's adapter position to ItemClickListener. The
 * model changes only if the listener updates it, and the next bind resets the box from isSelected.
 */
package com.ralvano.agency.ui.maintain.schedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.agency.R;

import java.util.ArrayList;

// Multi-select filter grid; shows at most itemCount entries.
public class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<SelectItem> mData;
    private final ItemClickListener listener;
    private int itemCount;

    public SelectAdapter(Context context, ArrayList<SelectItem> data, ItemClickListener listener, int itemCount) {
        this.context = context;
        this.mData = data;
        this.listener = listener;
        this.itemCount = itemCount;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SelectItem item = mData.get(position);
        holder.cb_select.setText(item.getName());
        holder.cb_select.setChecked(item.isSelected());
    }

    @Override
    public int getItemCount() {
        // A cap larger than the data still cannot index past the end; e.g. itemCount 6 with 4
        // items shows 4 rows.
        return Math.min(itemCount, mData.size());
    }

    /**
     * Does not notify; call a notify method afterwards so the list re-reads the count.
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cb_select;

        ViewHolder(View itemView) {
            super(itemView);
            cb_select = itemView.findViewById(R.id.cb_select);
            cb_select.setOnClickListener(v -> listener.onItemClick(getAdapterPosition()));
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
