/*
 * Shows a schedule's devices as rows with a name, serial, type, position and a status label and
 * icon, and reports taps on a row and on its see-detail area through ItemClickListener. The
 * adapter reads from the list it was given without copying it, so the owner changes that list and
 * then notifies the adapter to update the rows. ButterKnife looks up each row's views once, when
 * its ViewHolder is created, and RecyclerView reuses them as rows are recycled.
 */
package com.ralvano.agency.ui.maintain.detailschedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.agency.R;
import com.ralvano.agency.ui.maintain.model.DeviceMaintain;

import java.util.ArrayList;

public class DeviceOfScheduleAdapter extends RecyclerView.Adapter<DeviceOfScheduleAdapter.ViewHolder> {
    /**
     * getItemCount and onBindViewHolder read this list directly, so it must be non-null for the
     * adapter to display.
     */
    private ArrayList<DeviceMaintain> mData;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Labels are indexed by state minus one, and index 0 also serves as the label for unknown
     * states, so the array needs at least one entry.
     */
    private String[] deviceStatus;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    public DeviceOfScheduleAdapter(Context context, ArrayList<DeviceMaintain> data, String[] deviceStatus, ItemClickListener mClickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mContext = context;
        this.mClickListener = mClickListener;
        this.deviceStatus = deviceStatus;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_device_of_schedule, parent, false);
        return new ViewHolder(view, mClickListener);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DeviceMaintain obj = mData.get(position);
        holder.bindData(obj, deviceStatus);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    // convenience method for getting data at click position
    public DeviceMaintain getItem(int pos) {
        return mData == null ? null : mData.get(pos);
    }

    // callbacks for clicks on a row and on its "see detail" area
    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onItemClickSee(View view, int position);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_device_name)
        TextView tv_device_name;

        @BindView(R.id.tv_position)
        TextView tv_position;

        @BindView(R.id.tv_serial)
        TextView tv_serial;

        @BindView(R.id.tv_group_name)
        TextView tv_group_name;

        @BindView(R.id.tv_status)
        TextView tv_status;

        @BindView(R.id.img_status)
        ImageView img_status;

        @BindView(R.id.lnl_see_detail)
        LinearLayout lnl_see_detail;

        ItemClickListener itemClickListener;

        ViewHolder(View itemView, ItemClickListener itemClickListener) {
            super(itemView);
            this.itemClickListener = itemClickListener;
            // bind must run before the listeners are set, because lnl_see_detail stays null until
            // then.
            ButterKnife.bind(this, itemView);
            // The position is read at click time, not at bind time, so it matches the row's
            // current place after inserts or removals; it can be RecyclerView.NO_POSITION while
            // the row is being removed.
            itemView.setOnClickListener(v -> itemClickListener.onItemClick(itemView, getAdapterPosition()));
            lnl_see_detail.setOnClickListener(v -> itemClickListener.onItemClickSee(itemView, getAdapterPosition()));
        }

        public void bindData(DeviceMaintain item, String deviceStatus[]) {
            tv_device_name.setText(item.getDeviceName());
            tv_serial.setText(item.getSerial());
            tv_group_name.setText(item.getDeviceTypeName());
            tv_position.setText(item.getPositionName());

            // A state from 1 to deviceStatus.length selects label deviceStatus[state - 1]. For
            // example, with four labels, state 3 shows deviceStatus[2] with the approve icon,
            // while state 1 shows the incomplete icon.
            if (item.getState() != null && (item.getState() > 0 && item.getState() <= deviceStatus.length)) {
                tv_status.setText(deviceStatus[item.getState() - 1]);
                switch (item.getState()) {
                    case 2:
                        img_status.setImageResource(R.drawable.ic_complete);
                        break;
                    case 3:
                        img_status.setImageResource(R.drawable.ic_approve);
                        break;
                    case 4:
                        img_status.setImageResource(R.drawable.ic_reject);
                        break;
                    default:
                        img_status.setImageResource(R.drawable.ic_incomplete);
                        break;
                }
            } else {
                // A null, zero, negative or too-large state falls back to the first label and the
                // incomplete icon.
                tv_status.setText(deviceStatus[0]);
                img_status.setImageResource(R.drawable.ic_incomplete);
            }
        }
    }
}
