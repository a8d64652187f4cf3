/*
 * Shows a list of maintenance schedules in a RecyclerView, one row per Schedule in the list passed
 * to the constructor. The adapter stores that list reference rather than a copy, so the caller's
 * later changes to it show only after the adapter is notified. A full bind goes through bindData.
 * A PAYLOAD_SHOW_DETAIL payload instead only shows or hides the row's detail section from the
 * item's isShowDetail flag. Clicks on a row and on its see-detail area reach the ItemClickListener
 * together with the row's adapter position.
 */
package com.ralvano.agency.ui.maintain.schedule;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.agency.R;
import com.ralvano.agency.ui.maintain.model.Schedule;
import com.ralvano.agency.util.AppDateUtils;

import java.util.ArrayList;
import java.util.List;

public class MaintainScheduleAdapter extends RecyclerView.Adapter<MaintainScheduleAdapter.ViewHolder> {

    private final LayoutInflater mInflater;
    private final ArrayList<Schedule> mData;
    private final ItemClickListener mClickListener;
    /**
     * Labels for schedule states, indexed by state minus one, so a state of 1 shows
     * scheduleStatus[0].
     */
    private final String[] scheduleStatus;
    private final Context mContext;

    /**
     * Payload value that the payload overload of onBindViewHolder treats as a request to update
     * only the detail section's visibility.
     */
    public static final int PAYLOAD_SHOW_DETAIL = 1;

    // data is passed into the constructor
    public MaintainScheduleAdapter(Context context, ArrayList<Schedule> data,
                                   String[] scheduleStatus, ItemClickListener listener) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mContext = context;
        this.mClickListener = listener;
        this.scheduleStatus = scheduleStatus;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_schedule, parent, false);
        return new MaintainScheduleAdapter.ViewHolder(view, mClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Schedule obj = mData.get(position);
        holder.bindData(obj, scheduleStatus);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payloads the base class calls the two-argument onBindViewHolder, giving a full
        // rebind through bindData.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Only the first payload is read, and it is cast to int, so it must be an Integer. Any
            // value other than PAYLOAD_SHOW_DETAIL leaves the row unchanged.
            int id = (int) payloads.get(0);
            if (id == PAYLOAD_SHOW_DETAIL){
                holder.showDetail(mData.get(position).isShowDetail());
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_schedule_name)
        TextView tv_schedule_name;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.tv_cycle)
        TextView tv_cycle;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.ctl_detail)
        ConstraintLayout ctl_detail;
        @BindView(R.id.btn_total_device)
        Button btn_total_device;
        @BindView(R.id.btn_total_device_complete)
        Button btn_total_device_complete;
        @BindView(R.id.btn_total_device_incomplete)
        Button btn_total_device_incomplete;
        @BindView(R.id.btn_total_device_approve)
        Button btn_total_device_approve;
        @BindView(R.id.btn_total_device_reject)
        Button btn_total_device_reject;
        @BindView(R.id.lnl_see_detail)
        LinearLayout lnl_see_detail;

        ItemClickListener itemClickListener;

        ViewHolder(View itemView, ItemClickListener itemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemClickListener = itemClickListener;
            // getAdapterPosition is read when the click happens, so the listener gets the row's
            // current position. That can be RecyclerView.NO_POSITION while the row is being
            // removed.
            itemView.setOnClickListener(v -> itemClickListener.onItemClick(itemView, getAdapterPosition()));
            lnl_see_detail.setOnClickListener(v -> itemClickListener.onItemClickSee(itemView, getAdapterPosition()));
        }

        public void bindData(Schedule item, String[] scheduleStatus) {
            tv_schedule_name.setText(item.getScheduleName());

            // The time range is shown only when both date strings are non-empty. Otherwise the
            // text is cleared so a reused row does not keep the previous item's dates.
            if (!TextUtils.isEmpty(item.getStartDateStr()) && !TextUtils.isEmpty(item.getEndDateStr())) {
                String strDateStart = AppDateUtils.changeDateFormat(AppDateUtils.FORMAT_1, AppDateUtils.FORMAT_2, item.getStartDateStr());
                String strDateEnd = AppDateUtils.changeDateFormat(AppDateUtils.FORMAT_1, AppDateUtils.FORMAT_2, item.getEndDateStr());
                tv_time.setText(String.format(itemView.getResources().getString(R.string.formart_time_start_end), strDateStart, strDateEnd));
            } else {
                tv_time.setText("");
            }

            // Status text is set only for a state from 1 to the number of labels. For example,
            // with three labels a state of 0, 4 or null leaves tv_status as it was.
            if (item.getState() != null && item.getState() > 0 && item.getState() <= scheduleStatus.length) {
                tv_status.setText(scheduleStatus[item.getState() - 1]);
            }
            tv_cycle.setText(item.getCycleName());

            // A null count is displayed as "0".
            btn_total_device.setText(item.getTotalDevice() == null ? "0" : "" + item.getTotalDevice());
            btn_total_device_complete.setText(item.getTotalDeviceComplete() == null ? "0" : "" + item.getTotalDeviceComplete());
            btn_total_device_approve.setText(item.getTotalDeviceApprove() == null ? "0" : "" + item.getTotalDeviceApprove());
            btn_total_device_incomplete.setText(item.getTotalDeviceNotComplete() == null ? "0" : "" + item.getTotalDeviceNotComplete());
            btn_total_device_reject.setText(item.getTotalDeviceReject() != null ? "" + item.getTotalDeviceReject() : "0");
            // Visibility follows the item's own flag, so a reused row matches the item now bound
            // to it.
            ctl_detail.setVisibility(item.isShowDetail() ? View.VISIBLE : View.GONE);
        }

        public void showDetail(boolean showDetail) {
            this.ctl_detail.setVisibility(showDetail ? View.VISIBLE : View.GONE);
        }

    }


    public Schedule getItem(int pos) {
        // The null check covers only a missing list. An out-of-range pos still throws from
        // ArrayList.get.
        return mData == null ? null : mData.get(pos);
    }

    // callbacks for clicks on an item and on its detail link
    public interface ItemClickListener {
        void onItemClick(View view, int position);
        void onItemClickSee(View view, int position);
    }
}
