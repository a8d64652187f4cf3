package com.ralvano.agency.ui.contract.splitContract;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.agency.R;
import com.ralvano.agency.data.prefs.AppPreferencesHelper;
import com.ralvano.agency.ui.vehicleInfo.VehicleTypeResponse;
import com.ralvano.agency.util.CommonUtils;

import java.util.ArrayList;

/**
 * Lists vehicles with a switch each; switched-on rows are gathered by listVehicles.
 */
public class SplitContractAdapter extends RecyclerView.Adapter<SplitContractAdapter.ViewHolder> {

    private ArrayList<VehicleListModel.ListData> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    private Context mContext;
    private AppPreferencesHelper mPre;
    private ArrayList<VehicleTypeResponse> listVehicleType;
    private ArrayList<VehicleTypeResponse> listVehicleGroup;

    /**
     * Empties the caller's list in place, since the adapter keeps that same reference.
     */
    public void clear() {
        if (mData != null) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    public SplitContractAdapter(Context context, ArrayList<VehicleListModel.ListData> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        mContext = context;
        mPre = new AppPreferencesHelper(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.fragment_contract_split_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final VehicleListModel.ListData obj = mData.get(position);

        holder.tvPlateNumber.setText(obj.plateNumber);
        holder.tvVehicleGroup.setText(CommonUtils.getVehicleGroupNameById(mPre, obj.vehicleGroupId));
        holder.tvOwner.setText(obj.owner);
        holder.tvVehicleType.setText(CommonUtils.getVehicleTypeNameById(mPre, obj.vehicleTypeId));
        // The literal text "null" is shown as blank; a real null is passed through unchanged.
        holder.tvSerial.setText("null".equals(obj.rfidSerial) ? "":obj.rfidSerial );
        holder.tvStatus.setText(CommonUtils.getVehicleStatus(mContext, obj.status));
        // The old listener is cleared and the switch is set from the item's swStatus before the
        // new listener is attached, so a recycled row shows this item's state. mClickListener must
        // be set before any toggle, or this throws. The captured position can be stale if the list
        // changes without rebinding.
        holder.sw.setOnCheckedChangeListener(null);
        holder.sw.setChecked(obj.swStatus);
        holder.sw.setOnCheckedChangeListener((compoundButton, b) -> {
            obj.swStatus = b;
            mClickListener.onItemClick(position);
        });
    }

    /**
     * Returns a new list in original order holding only rows whose swStatus is true; an empty list
     * if none are on.
     */
    public ArrayList<VehicleListModel.ListData> listVehicles() {
        ArrayList<VehicleListModel.ListData> list = new ArrayList<>();
        for (int i = 0, n = mData.size(); i < n; i++) {
            if (mData.get(i).swStatus)
                list.add(mData.get(i));
        }

        return list;
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPlateNumber,tvVehicleGroup,tvOwner,tvVehicleType,tvSerial,tvStatus;
        SwitchCompat sw;

        ViewHolder(View itemView) {
            super(itemView);
            tvPlateNumber = itemView.findViewById(R.id.tvPlateNumber);
            tvVehicleGroup = itemView.findViewById(R.id.tvVehicleGroup);
            tvOwner = itemView.findViewById(R.id.tvOwner);
            tvVehicleType = itemView.findViewById(R.id.tvVehicleType);
            tvSerial = itemView.findViewById(R.id.tvSerial);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            sw = itemView.findViewById(R.id.sw);
        }

    }

    // convenience method for getting data at click position
    public VehicleListModel.ListData getItem(int pos) {
        // Returns null only when no list exists; an out-of-range pos still throws.
        if (mData == null)
            return null;
        return mData.get(pos);
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // implemented by the listener to respond to switch changes
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
