/*
 * Binds a list of assigned vehicles to rows showing plate number, RFID serial, group name and
 * status. The adapter reads straight from the list passed to its constructor, so the owner's
 * additions and clears appear after a notify call. Group names come from vehicleTypeResponses,
 * which the owner may replace after construction. A tap on a row goes to ItemClickListener with
 * its position, while the history and activate buttons send the row's item and a click type to
 * HistoryListener.
 */
package com.ralvano.agency.ui.contract.detailContract.vehicleList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.agency.R;
import com.ralvano.agency.ui.contract.splitContract.VehicleListModel;
import com.ralvano.agency.ui.vehicleInfo.VehicleTypeResponse;
import com.ralvano.agency.util.CommonUtils;

import java.util.ArrayList;

public class VehicleListAssignedAdapter extends RecyclerView.Adapter<VehicleListAssignedAdapter.ViewHolder> {

    private ArrayList<VehicleListModel.ListData> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private Context mContext;
    /**
     * Package-visible so the owning fragment can assign the loaded type list after creation; while
     * it is null every group name binds as an empty string.
     */
    ArrayList<VehicleTypeResponse> vehicleTypeResponses;
    HistoryListener historyListener;

    // data is passed into the constructor
    public VehicleListAssignedAdapter(Context context, ArrayList<VehicleListModel.ListData> data,
                                      ArrayList<VehicleTypeResponse> _vehicleTypeResponses,
                                      HistoryListener _historyListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        mContext = context;
        vehicleTypeResponses = _vehicleTypeResponses;
        historyListener = _historyListener;
    }

    /**
     * The constructor keeps the caller's list reference, so this empties the caller's list too,
     * then redraws; it does nothing when that list is null.
     */
    public void clear() {
        if (mData != null) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.fragment_contract_vehicle_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the view and textview in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VehicleListModel.ListData obj = mData.get(position);
        holder.tvVehincleNo.setText(obj.plateNumber);
        holder.tvRfidSerial.setText(obj.rfidSerial);
        // The numeric group id is turned into a string so it can be matched against each type's
        // code.
        holder.tvGroupChange.setText(getGroupName("" + obj.vehicleGroupId));

        holder.tvStatus.setText(CommonUtils.getVehicleStatus(mContext, obj.status + "", obj.activeStatus));
        // The listener is set on every bind because rows are recycled; typeClick 0 means the
        // history button.
        holder.btnHistory.setOnClickListener(view ->
                historyListener.onItemClick(obj, 0));

        // Inactive
        if ("1".equals(obj.status) && "0".equals(obj.activeStatus)) {
            holder.btnActive.setVisibility(View.VISIBLE);
            holder.btnActive.setOnClickListener(view ->
                    historyListener.onItemClick(obj, 1));
        } else {
            holder.btnActive.setVisibility(View.GONE);
        }
    }

    /**
     * Linear search for the first type whose code equals id, so id "3" matches the entry with code
     * "3"; returns an empty string when the list is null or nothing matches.
     */
    private String getGroupName(String id) {
        if (vehicleTypeResponses != null) {
            for (VehicleTypeResponse o : vehicleTypeResponses) {
                if (o.getCode().equals(id)) {
                    return o.getName();
                }
            }
        }
        return "";
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Returns null only when the backing list is null; otherwise ArrayList.get throws for
     * positions outside 0 to size minus 1.
     */
    public VehicleListModel.ListData getItem(int pos) {
        if (mData == null) {
            return null;
        } else {
            return mData.get(pos);
        }
    }

    /**
     * typeClick 0 asks for the vehicle's history and 1 asks to activate it.
     */
    public interface HistoryListener {
        void onItemClick(VehicleListModel.ListData item, int typeClick);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvVehincleNo;
        TextView tvGroupChange;
        TextView tvRfidSerial;
        TextView tvStatus;
        LinearLayout llRoot;
        Button btnHistory;
        Button btnActive;

        ViewHolder(View itemView) {
            super(itemView);
            tvVehincleNo = itemView.findViewById(R.id.tvVehincleNo);
            tvGroupChange = itemView.findViewById(R.id.tvGroupChange);
            tvRfidSerial = itemView.findViewById(R.id.tvRfidSerial);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            llRoot = itemView.findViewById(R.id.ll);
            btnHistory = itemView.findViewById(R.id.btn_history);
            btnActive = itemView.findViewById(R.id.btn_active);
            // Only the layout with id ll forwards taps, through onClick, with the holder's current
            // adapter position.
            llRoot.setOnClickListener(this);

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

    // parent fragment will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
