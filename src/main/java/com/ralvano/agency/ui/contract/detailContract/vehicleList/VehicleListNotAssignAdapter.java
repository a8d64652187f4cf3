/*
 * Binds a list of not-assigned vehicles to rows showing plate number, vehicle type name, seat
 * count, owner and cargo weight. Like the assigned adapter, it reads straight from the list its
 * owner passes in and resolves type names from a vehicleTypeResponses list that can be replaced
 * later. A tap on a row reports its position through ItemClickListener.onItemClickNotAssigned, and
 * the history button reports the row's item through HistoryListener.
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

import java.util.ArrayList;

public class VehicleListNotAssignAdapter extends RecyclerView.Adapter<VehicleListNotAssignAdapter.ViewHolder> {

    private ArrayList<VehicleListModel.ListData> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private Context mContext;
    /**
     * Set by the owning fragment once the types load; while it is null the type column binds
     * empty.
     */
    ArrayList<VehicleTypeResponse> vehicleTypeResponses;
    HistoryListener historyListener;

    // data is passed into the constructor
    public VehicleListNotAssignAdapter(Context context, ArrayList<VehicleListModel.ListData> data,
                                       ArrayList<VehicleTypeResponse> _vehicleTypeResponses,
                                       HistoryListener _historyListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        mContext = context;
        vehicleTypeResponses = _vehicleTypeResponses;
        historyListener = _historyListener;
    }

    /**
     * Empties the caller's list object, since the constructor keeps that reference, then redraws;
     * it does nothing when the list is null.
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
        View view = mInflater.inflate(R.layout.fragment_contract_vehicle_item_not_assign, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the view and textview in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VehicleListModel.ListData obj = mData.get(position);
        // Appending "" turns each value into text, so a null field shows as the word "null"
        // instead of being passed as null.
        holder.tvVehicleNo.setText(obj.plateNumber + "");
        // The numeric group id is compared as a string against each type's code.
        holder.tvVehicleType.setText(getGroupName("" + obj.vehicleGroupId));
        holder.tvSeat.setText(obj.seatNumber + "");
        holder.tvHolder.setText(obj.owner);
        holder.tvCargoVolume.setText(obj.cargoWeight + "");
        // Set on every bind because rows are recycled, so the button always reports the item now
        // shown.
        holder.btnHistory.setOnClickListener(view -> historyListener.onItemClick(obj));
    }

    /**
     * Returns the name of the first type whose code equals id, so "5" matches code "5"; an empty
     * string when the list is null or no code matches.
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
     * Null only when the backing list is null; otherwise ArrayList.get throws for positions
     * outside 0 to size minus 1.
     */
    public VehicleListModel.ListData getItem(int pos) {
        if (mData == null) {
            return null;
        } else {
            return mData.get(pos);
        }
    }

    /**
     * A single-argument history callback; this adapter has no activate action.
     */
    public interface HistoryListener {
        void onItemClick(VehicleListModel.ListData item);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvVehicleNo;
        TextView tvVehicleType;
        TextView tvSeat;
        TextView tvHolder;
        TextView tvCargoVolume;
        LinearLayout llRoot;
        Button btnHistory;

        ViewHolder(View itemView) {
            super(itemView);
            tvVehicleNo = itemView.findViewById(R.id.tvVehicleNo);
            tvVehicleType = itemView.findViewById(R.id.tvVehicleType);
            tvSeat = itemView.findViewById(R.id.tvSeat);
            tvHolder = itemView.findViewById(R.id.tvHolder);
            tvCargoVolume = itemView.findViewById(R.id.tvCargoVolume);
            llRoot = itemView.findViewById(R.id.ll);
            btnHistory = itemView.findViewById(R.id.btn_history);
            // Only the layout with id ll forwards taps to onClick.
            llRoot.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null)
                mClickListener.onItemClickNotAssigned(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent fragment will implement this method to respond to click events
    public interface ItemClickListener {
        /**
         * Its distinct name lets one class implement both this and
         * VehicleListAssignedAdapter.ItemClickListener with separate handlers, as
         * VehicleListFragment does.
         */
        void onItemClickNotAssigned(View view, int position);
    }
}
