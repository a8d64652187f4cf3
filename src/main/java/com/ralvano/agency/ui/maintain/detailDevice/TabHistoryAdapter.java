/*
 * Lists device history items in a RecyclerView, reading each as a maintenance record or as a
 * broken-device record depending on screenId. Their numeric type and state codes are turned into
 * labels from the supplied arrays. A tap on a row goes to the ItemClickListener with the row's
 * current adapter position.
 */
package com.ralvano.agency.ui.maintain.detailDevice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.agency.R;
import com.ralvano.agency.ui.maintain.model.DetailDeviceMaintain;
import com.ralvano.agency.ui.maintain.model.DeviceBroken;
import com.ralvano.agency.ui.maintain.model.TabHistoryItem;

import java.util.List;

// Rows of one history tab: maintenance records or broken/replacement requests.
public class TabHistoryAdapter extends RecyclerView.Adapter<TabHistoryAdapter.ViewHolder> {

    private final Context context;
    private final List<TabHistoryItem> mData;
    /**
     * Labels are looked up by code minus one: requestStatus by state, typeSchedule by type.
     */
    private final String[] requestStatus;
    private final String[] typeSchedule;
    /**
     * Decides how every item is cast; any value other than SCREEN_HISTORY_MAINTAIN_DEVICE treats
     * all items as DeviceBroken.
     */
    private final String screenId;
    private final ItemClickListener listener;

    public TabHistoryAdapter(Context context, List<TabHistoryItem> data, String[] requestStatus, String[] typeSchedule, String screenId, ItemClickListener listener) {
        this.context = context;
        this.mData = data;
        this.requestStatus = requestStatus;
        this.typeSchedule = typeSchedule;
        this.screenId = screenId;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tab_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TabHistoryItem item = mData.get(position);
        Integer type;
        // Maintenance records carry no state, so state stays null there and the status text is
        // empty.
        Integer state = null;
        String date;
        String content;
        if ("SCREEN_HISTORY_MAINTAIN_DEVICE".equals(screenId)) {
            // The cast assumes the list holds only the type that screenId implies; an item of the
            // other type throws ClassCastException.
            DetailDeviceMaintain obj = (DetailDeviceMaintain) item;
            type = obj.getType();
            date = obj.getCreateDate();
            content = obj.getBrokenDescription();
        } else {
            DeviceBroken obj = (DeviceBroken) item;
            type = obj.getType();
            state = obj.getState();
            date = obj.getCreateDate();
            content = obj.getDescription();
        }
        // Codes are one-based. With three labels, type 1 shows typeSchedule[0] and type 3 shows
        // typeSchedule[2]; null, 0, negative values or 4 show empty text instead of going out of
        // bounds.
        holder.tv_type.setText(type != null && type > 0 && type <= typeSchedule.length ? typeSchedule[type - 1] : "");
        holder.tv_status.setText(state != null && state > 0 && state <= requestStatus.length ? requestStatus[state - 1] : "");
        holder.tv_date.setText(date);
        holder.tv_content.setText(content);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_type;
        TextView tv_status;
        TextView tv_date;
        TextView tv_content;

        ViewHolder(View itemView) {
            super(itemView);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_content = itemView.findViewById(R.id.tv_content);
            // getAdapterPosition is read when the row is tapped, so it reflects inserts and
            // removals since binding; during layout changes it can be RecyclerView.NO_POSITION.
            itemView.setOnClickListener(v -> listener.onItemClick(itemView, getAdapterPosition()));
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
