/*
 * RecyclerView adapter that draws each Serial from a list it shares with the fragment; it reads
 * the rows but never changes them. Each row holder shows the Serial's fields and turns the plate
 * type code into a label from the stored plate types. It then shows either the processed status or
 * an action button. Tapping the button reports the row's adapter position to the Integrator.
 */
package com.ralvano.agency.ui.serial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.agency.R;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.ui.vehicleInfo.VehicleTypeResponse;

import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class SerialAdapter extends RecyclerView.Adapter<SerialAdapter.SerialViewHolder> {

    private LayoutInflater inflater;
    private List<Serial> list;
    private Integrator listener;
    private List<VehicleTypeResponse> listPlateType;
    private String screen;

    public SerialAdapter(Context context, List<Serial> list,String screen,Integrator listener) {
        this.list = list;
        this.listener = listener;
        this.screen = screen;
        inflater = LayoutInflater.from(context);
        // Plate types are read once here and reused for every row bound.
        listPlateType = new AppDataManager(context).getPlateTypes();
    }

    @Override
    public SerialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_serial, parent, false);
        // The listener goes to each holder, which wires its button once at creation rather than on
        // every bind.
        return new SerialViewHolder(view,listener);
    }


    @Override
    public void onBindViewHolder(SerialViewHolder holder, int position) {
        Serial serial = list.get(position);
        holder.bindData(serial,listPlateType);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Receives the adapter position of the tapped row; the caller maps it back to its own list.
     */
    public interface Integrator {
        void onUpdateStatus(int position);
    }

    public class SerialViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_cus_name)
        TextView tv_cus_name;

        @BindView(R.id.tv_contract_no)
        TextView tv_contract_no;

        @BindView(R.id.tv_serial)
        TextView tv_serial;

        @BindView(R.id.tv_epc)
        TextView tv_epc;
        
        @BindView(R.id.tv_plate_number)
        TextView tv_plate_number;

        @BindView(R.id.tv_plate_type)
        TextView tv_plate_type;

        @BindView(R.id.tv_error_description)
        TextView tv_error_description;
        
        @BindView(R.id.tv_status)
        TextView tv_status;

        @BindView(R.id.btn_action)
        TextView btn_action;


        public SerialViewHolder(View itemView,Integrator listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // getAdapterPosition is read at click time, so a recycled holder reports the row it
            // currently shows.
            btn_action.setOnClickListener(view -> listener.onUpdateStatus(getAdapterPosition()));
        }

        public void bindData(Serial model,List<VehicleTypeResponse> listPlateType) {

            tv_cus_name.setText(model.custName);
            tv_contract_no.setText(model.contractNo);
            tv_serial.setText(model.serial);
            tv_epc.setText(model.epc);
            tv_plate_number.setText(model.plateNumber);
            // The plate type view starts with the plate number and keeps it unless the code lookup
            // below finds a match.
            tv_plate_type.setText(model.plateNumber);

            if(model.plateTypeCode != null) {
               // Collects the values of all plate types whose code equals plateTypeCode and shows
               // the first; for example, two entries with that code show the first one's value.
               List<String> listType = StreamSupport.stream(listPlateType).filter(it -> it.getCode().equals(model.plateTypeCode)).map(VehicleTypeResponse::getVal).collect(Collectors.toList());
               if(listType.size() > 0) {
                   tv_plate_type.setText(listType.get(0));
               }
            }
            tv_error_description.setText(model.errorReasonDetail);
            // The literal comes first in the comparison, so a null status counts as not processed.
            if ("1".equals(model.status)) {
               tv_status.setText(itemView.getResources().getString(R.string.status_processed));
               // Both branches set visibility because a recycled holder keeps the state of the row
               // it showed last.
               btn_action.setVisibility(View.GONE);
            } else {
                tv_status.setText(itemView.getResources().getString(R.string.status_not_processed));
                btn_action.setVisibility(View.VISIBLE);
            }

        }
    }
}
