/*
 * Shows a list of devices in a RecyclerView, one row per device, built from the item_device
 * layout. Each row holder binds its views when created. Taps on the row, the replacement action
 * and the broken-notice action all go to one shared listener, along with the row's current adapter
 * position. On bind, the holder fills the name, serial, type and position texts and picks the
 * status label from the status array by state. It then tints the status box by state and shows or
 * hides the two actions by state and request type.
 */
package com.ralvano.agency.ui.maintain.device;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.agency.R;
import com.ralvano.agency.ui.maintain.model.Device;

import java.util.ArrayList;

public class ListDeviceAdapter extends RecyclerView.Adapter<ListDeviceAdapter.ViewHolder> {

    /**
     * The caller's list itself is stored, not a copy, so changes the caller makes to it are seen
     * on the next count or bind.
     */
    private final ArrayList<Device> mData;
    private final LayoutInflater mInflater;
    private final ItemClickListener mClickListener;

    /**
     * Labels are indexed by state minus one, so state 1 reads element 0. Every non-null state must
     * lie between 1 and the array length.
     */
    private final String[] deviceStatus;

    // data is passed into the constructor
    public ListDeviceAdapter(Context context, ArrayList<Device> data, String[] deviceStatus, ItemClickListener listener) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mClickListener = listener;
        this.deviceStatus = deviceStatus;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_device, parent, false);
        // Every holder gets the same listener, and it must not be null because the click handlers
        // call it without a check.
        return new ViewHolder(view, mClickListener);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Device obj = mData.get(position);
        holder.bindData(obj, deviceStatus);
    }

    // total number of items
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Returns null only when no list is held; otherwise pos must be a valid index.
     */
    public Device getItem(int pos) {
        return mData == null ? null : mData.get(pos);
    }

    // stores and recycles the row views
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_device_name)
        TextView tv_device_name;
        @BindView(R.id.tv_position_name)
        TextView tv_position_name;
        @BindView(R.id.tv_serial)
        TextView tv_serial;
        @BindView(R.id.tv_group_name)
        TextView tv_group_name;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.lnl_instead)
        LinearLayout lnl_instead;
        @BindView(R.id.lnl_notify_broken)
        LinearLayout lnl_notify_broken;
        @BindView(R.id.lnl_status)
        LinearLayout lnl_status;

        ItemClickListener itemClickListener;

        ViewHolder(View itemView, ItemClickListener itemClickListener) {
            super(itemView);

            this.itemClickListener = itemClickListener;
            // Binding must come before the listeners below, since lnl_instead and
            // lnl_notify_broken stay null until ButterKnife fills them.
            ButterKnife.bind(this, itemView);
            // The position is read at tap time, so a recycled holder reports the row it currently
            // shows.
            itemView.setOnClickListener(v -> itemClickListener.onItemClick(itemView, getAdapterPosition()));
            lnl_instead.setOnClickListener(v -> itemClickListener.onItemClickInstead(itemView, getAdapterPosition()));
            lnl_notify_broken.setOnClickListener(v -> itemClickListener.onItemClickNotifyBroken(itemView, getAdapterPosition()));
        }

        public void bindData(Device item, String[] deviceStatus) {
            tv_device_name.setText(item.getName());
            tv_serial.setText(item.getSerial());
            tv_group_name.setText(item.getDeviceTypeName());
            tv_position_name.setText(item.getOomPositionName());
            if (item.getState() != null) {
                tv_status.setText(deviceStatus[item.getState() - 1]);
                // States 2 to 5 each get their own tint; state 1 and any other value fall to the
                // default tint.
                switch (item.getState()) {
                    case 4:
                        lnl_status.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#EA0035")));
                        break;
                    case 2:
                        lnl_status.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#EED810")));
                        break;
                    case 3:
                        lnl_status.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2F80ED")));
                        break;
                    case 5:
                        lnl_status.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D16100")));
                        break;
                    default:
                        lnl_status.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#33ED2F")));
                }
            }
            // actions are only offered for states 1 and 4; request type 1 allows a replacement, 2 a broken notice
            if (item.getState() != null && (item.getState() == 1 || item.getState() == 4)) {
                // With a request type set, the replacement action appears only for type 1, and the
                // broken notice needs type 2 and state 1. So state 4 with type 2 shows neither
                // action.
                if (item.getRequestType() != null) {
                    if (item.getRequestType() == 1) {
                        lnl_instead.setVisibility(View.VISIBLE);
                    } else {
                        lnl_instead.setVisibility(View.GONE);
                    }
                    if (item.getRequestType() == 2 && item.getState() != 4) {
                        lnl_notify_broken.setVisibility(View.VISIBLE);
                    } else {
                        lnl_notify_broken.setVisibility(View.GONE);
                    }
                } else {
                    // Without a request type, the replacement action is always offered here and
                    // the broken notice only at state 1. For example, state 4 shows just the
                    // replacement.
                    lnl_instead.setVisibility(View.VISIBLE);
                    if (item.getState() != 4) {
                        lnl_notify_broken.setVisibility(View.VISIBLE);
                    } else {
                        lnl_notify_broken.setVisibility(View.GONE);
                    }
                }
            } else {
                // Both actions are set on every path, so a recycled row never keeps the actions of
                // the device it showed before.
                lnl_instead.setVisibility(View.GONE);
                lnl_notify_broken.setVisibility(View.GONE);
            }
        }
    }

    // allows click events to be caught
    public interface ItemClickListener {
        /**
         * Each callback receives the whole row view, not the tapped child, together with its
         * adapter position.
         */
        void onItemClick(View view, int position);

        void onItemClickInstead(View view, int position);

        void onItemClickNotifyBroken(View view, int position);
    }
}
