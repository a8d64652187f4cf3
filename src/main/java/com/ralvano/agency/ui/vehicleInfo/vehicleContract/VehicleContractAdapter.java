/*
 * RecyclerView adapter that shows one row per contract vehicle and uses the screenId passed in to
 * decide which status text and action buttons each row shows. Rows are read straight from the
 * caller's list, which is stored without copying, so the caller must notify the adapter after
 * changing it. Button clicks go back through RvListAdapterListener with a row position.
 * setGroupName supplies group names that replace raw group ids when rows are bound.
 */
package com.ralvano.agency.ui.vehicleInfo.vehicleContract;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.agency.R;
import com.ralvano.agency.ui.vehicleInfo.RequestVehicleModel;
import com.ralvano.agency.ui.vehicleInfo.VehicleTypeResponse;
import com.ralvano.agency.util.CommonUtils;

import java.util.ArrayList;

public class VehicleContractAdapter extends RecyclerView.Adapter<VehicleContractAdapter.MyViewHolder> {

    /**
     * Same list object the caller passed in; getItemCount and onBindViewHolder read it directly.
     */
    private final ArrayList<RequestVehicleModel> listVehicle;
    private final RvListAdapterListener listener;
    private final Context context;
    /**
     * Group lookup used to turn vehicleGroupId into a name; it starts empty and only grows through
     * setGroupName.
     */
    private final ArrayList<VehicleTypeResponse> listVehicleGroup;


    /**
     * Selects row behaviour: SCREEN_MODIFY_SERIAL, SCREEN_VEHICLE_LIST_OF_ORDER_DIGITAL, or any
     * other value, including null, for the default contract view.
     */
    private final String screenId;

    public VehicleContractAdapter(Context context, ArrayList<RequestVehicleModel> listVehicle, RvListAdapterListener listener,String screenId) {
        this.context = context;
        this.listener = listener;
        this.listVehicle = listVehicle;
        listVehicleGroup = new ArrayList<>();

        this.screenId = screenId;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView lblStatus, tvLabelGroupId, tvLabelRFID;
        public TextView tvContentStatus, tvContentPlateNumber, tvContentGroupId, tvContentRFID;
        public LinearLayout img_delete, img_modify, img_modify_serial;

        public MyViewHolder(View view) {
            super(view);

            lblStatus = view.findViewById(R.id.tvLabelStatus);
            tvContentStatus = view.findViewById(R.id.tvContentStatus);
            tvContentPlateNumber = view.findViewById(R.id.tvContentPlateNumber);
            tvContentGroupId = view.findViewById(R.id.tvContentGroupId);
            tvContentRFID = view.findViewById(R.id.tvContentRFID);
            tvLabelGroupId = view.findViewById(R.id.tvLabelGroupId);
            tvLabelRFID = view.findViewById(R.id.tvLabelRFID);

            img_delete = view.findViewById(R.id.img_delete);
            img_modify = view.findViewById(R.id.img_modify);
            img_modify_serial = view.findViewById(R.id.img_modify_serial);
        }
    }

    @Override
    public VehicleContractAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_list_vehicle_contract_item, parent, false);
        return new VehicleContractAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final VehicleContractAdapter.MyViewHolder holder, final int position) {
        final RequestVehicleModel vehicle = listVehicle.get(position);

        // On the serial-change screen, the serial button is offered only when the status text
        // matches none of the seven strings listed below, and the edit and delete buttons are
        // always hidden.
        if ("SCREEN_MODIFY_SERIAL".equals(screenId)) {
            //ẩn hiện các nút chức năng
            String vehicleStatus = CommonUtils.getVehicleStatus(holder.itemView.getContext(), vehicle.status, vehicle.activeStatus);
            // The comparison uses the localized text returned by CommonUtils.getVehicleStatus, so
            // these resource strings must stay identical to what that method returns.
            if (vehicleStatus.equals(holder.itemView.getContext().getString(R.string.status_not_active))
                    || vehicleStatus.equals(holder.itemView.getContext().getString(R.string.active_status_not_active))
                    || vehicleStatus.equals(holder.itemView.getContext().getString(R.string.active_status_cancel))
                    || vehicleStatus.equals(holder.itemView.getContext().getString(R.string.active_status_transferred))
                    || vehicleStatus.equals(context.getString(R.string.status_import_from_file))
                    || vehicleStatus.equals(context.getString(R.string.status_matching_registry_result))
                    || vehicleStatus.equals(context.getString(R.string.status_do_not_match))) {
                holder.img_modify_serial.setVisibility(View.GONE);
            } else {
                holder.img_modify_serial.setVisibility(View.VISIBLE);
            }
            holder.lblStatus.setVisibility(View.VISIBLE);
            holder.tvContentStatus.setVisibility(View.VISIBLE);

            holder.img_modify.setVisibility(View.GONE);
            holder.img_delete.setVisibility(View.GONE);
        } else if ("SCREEN_VEHICLE_LIST_OF_ORDER_DIGITAL".equals(screenId)) {
            //Đồng bộ logic ẩn hiện nút edit & delete trên: mới upload, chưa đăng ký (mới tải lên file)
            String status = CommonUtils.getVehicleStatus(holder.itemView.getContext(), vehicle.status, vehicle.activeStatus);
            // Only vehicles whose status is the import-from-file text can be edited or deleted
            // here; any other status hides both buttons.
            if (status.equals(context.getString(R.string.status_import_from_file))) {
                holder.img_modify.setVisibility(View.VISIBLE);
                holder.img_delete.setVisibility(View.VISIBLE);
            } else {
                holder.img_modify.setVisibility(View.GONE);
                holder.img_delete.setVisibility(View.GONE);
            }
            holder.lblStatus.setVisibility(View.VISIBLE);
            holder.tvContentStatus.setVisibility(View.VISIBLE);
        } else {
            //ẩn hiện các nút chức năng
            holder.img_delete.setVisibility(View.GONE);
            holder.lblStatus.setVisibility(View.GONE);
            holder.tvContentStatus.setVisibility(View.GONE);
            holder.img_modify_serial.setVisibility(View.GONE);
            // canUpdateProfile is boxed, so the null check comes first; only the value 1 shows the
            // edit button, and null or any other value hides it.
            if (vehicle.canUpdateProfile != null && vehicle.canUpdateProfile == 1)
                holder.img_modify.setVisibility(View.VISIBLE);
            else holder.img_modify.setVisibility(View.GONE);
        }

        // Content text, including the status that is cleared below, is reassigned on every bind
        // because recycled holders would otherwise show the previous row's values.
        holder.tvContentPlateNumber.setText(vehicle.plateNumber);
        holder.tvContentGroupId.setText(vehicle.vehicleGroupId);
        holder.tvContentRFID.setText(vehicle.rfidSerial);

        if ("SCREEN_MODIFY_SERIAL".equals(screenId) || "SCREEN_VEHICLE_LIST_OF_ORDER_DIGITAL".equals(screenId)) {
            holder.tvContentStatus.setText(CommonUtils.getVehicleStatus(holder.itemView.getContext(), vehicle.status, vehicle.activeStatus));
        } else holder.tvContentStatus.setText("");

        // Replaces the raw group id with its name: for vehicleGroupId "3" and a lookup entry with
        // id 3, the row shows that entry's name, and if several entries share the id, the last one
        // wins. Integer.parseInt throws NumberFormatException when the id is not a whole number.
        if (listVehicleGroup != null && listVehicleGroup.size() > 0 && vehicle.vehicleGroupId != null) {
            for (VehicleTypeResponse item : listVehicleGroup) {
                if (Integer.parseInt(vehicle.vehicleGroupId) == item.getId().intValue())
                    holder.tvContentGroupId.setText(item.getName());
            }

        }

        // The serial button asks the holder for its current adapter position at click time, while
        // the edit and delete buttons below pass the position captured when the row was bound.
        holder.img_modify_serial.setOnClickListener(view -> {
            listener.onModifySerialSelected(holder.getAdapterPosition());
        });

        //sửa xe trên hợp đồng
        holder.img_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onModifySelected(position);
            }
        });

        //Xóa xe trên hợp đồng
        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDeleteSelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listVehicle.size();
    }

    /**
     * Appends to the lookup without clearing it or notifying the adapter, so names apply only to
     * rows bound afterwards, and calling it twice keeps duplicate entries.
     */
    public void setGroupName(ArrayList<VehicleTypeResponse> listGroup) {
        listVehicleGroup.addAll(listGroup);
    }

    /**
     * Implemented by the hosting screen to act on a row's edit, delete or serial-change button;
     * each method receives a row position into the caller's list.
     */
    public interface RvListAdapterListener {
        void onModifySelected(int position);

        void onDeleteSelected(int position);

        void onModifySerialSelected(int position);
    }


}
