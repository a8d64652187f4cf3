/*
 * Shows vehicle search results in a RecyclerView and filters them locally by plate number. Each
 * row shows a tick image for the checked state, the plate number, a group label and an optional
 * plate-type name. The rows come from vehicleSearchModelList. mFilterData keeps the list given to
 * the constructor and is always the source the filter searches. The owner supplies the list and a
 * click callback. setNewData swaps the shown list without redrawing, so callers follow it with
 * notifyDataSetChanged. Plate-type names are looked up in a list read once from AppDataManager
 * when the adapter is built.
 */
package com.ralvano.agency.ui.customer.purchaseTicket.vehicleList;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.agency.R;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.ui.customer.model.vehicleListsApi.VehicleSearchModel;
import com.ralvano.agency.ui.vehicleInfo.VehicleTypeResponse;
import com.ralvano.agency.util.VNCharacterUtils;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class SearchVehicleAdapter extends RecyclerView.Adapter<SearchVehicleAdapter.ViewHolder> implements Filterable {
    public int index = -1;

    Filter filter;
    List<VehicleSearchModel> mFilterData;
    List<VehicleSearchModel> vehicleSearchModelList;
    private ItemClickinterface onItemRvClickListener;
    private Context context;
    public List<VehicleTypeResponse> listPlateType;

    /**
     * Both list fields start as the same object, so clear() also empties the filter's source. The
     * plate-type list is fetched once here and reused for every bind.
     */
    public SearchVehicleAdapter(Activity context, List<VehicleSearchModel> user, ItemClickinterface onItemRvClickListener) {
        this.onItemRvClickListener = onItemRvClickListener;
        this.mFilterData = user;
        this.vehicleSearchModelList = user;
        this.context = context;
        listPlateType = new AppDataManager(context).getPlateTypes();
    }

    private void preventScrollChangeDate(ViewHolder holder) {
        holder.setIsRecyclable(false);
    }

    /**
     * Both labels are set only when the plate is non-empty. Otherwise the holder keeps whatever
     * text it already had.
     */
    private void loadName(SearchVehicleAdapter.ViewHolder holder, String bks, String name) {
        if (TextUtils.isEmpty(bks)) {
            return;
        }
        holder.setText(R.id.txt_license_plates, bks);
        holder.setText(R.id.txt_license_category, name);
    }

    /**
     * Chooses ic_check_1 for a checked item and ic_check_2 for an unchecked one, so the tick
     * always follows the model's check flag after a redraw.
     */
    private void changeBackground(SearchVehicleAdapter.ViewHolder holder, VehicleSearchModel item) {
        if (item.isCheck()) {
            holder.setImageResource(R.id.imgTick, R.drawable.ic_check_1);

        }
        else {
            holder.setImageResource(R.id.imgTick, R.drawable.ic_check_2);

        }
    }

    @Override
    public Filter getFilter() {
        // The filter is created on first request and the same instance is returned afterwards.
        if (filter == null) {
            filter = new SearchVehicleAdapter.RecyclerViewFilter();
            return filter;
        }
        return filter;
    }

    @Override
    public SearchVehicleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view

        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_multiple_search2, null);

        // create ViewHolder
        SearchVehicleAdapter.ViewHolder viewHolder = new SearchVehicleAdapter.ViewHolder(itemLayoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SearchVehicleAdapter.ViewHolder holder, int position) {
        // The label is built as type_car + type_text + a space + the vehicle group id. The click
        // listener captures the bound position and reads the item from whichever list is current
        // when the tap happens.
        VehicleSearchModel data = vehicleSearchModelList.get(position);
        changeBackground(holder, vehicleSearchModelList.get(position));
        loadName(holder, vehicleSearchModelList.get(position).getPlateNumber(),
                context.getResources().getString(R.string.type_car) + context.getResources().getString(R.string.type_text) + " " + vehicleSearchModelList.get(position).getVehicleGroupId());
        holder.setImageResource(R.id.imgView, R.drawable.ic_car_item_ctegory);
        holder.itemView.setOnClickListener(view -> onItemRvClickListener.itemClick(vehicleSearchModelList.get(position)));

        if (data.getPlateTypeCode() != null) {
            // Plate-type codes are matched against the preloaded list. Only the first matching val
            // is shown; for example, a code matching two entries shows the first one's val.
            List<String> listType = StreamSupport.stream(listPlateType)
                    .filter(it -> it.getCode().equals(data.getPlateTypeCode()))
                    .map(VehicleTypeResponse::getVal)
                    .collect(Collectors.toList());
            if (listType.size() > 0) {
                holder.setVisibility(R.id.tv_plate_type_name, View.VISIBLE);
                holder.setText(R.id.tv_plate_type_name, listType.get(0));
            }
        } else {
            // Rows with no plate-type code hide and blank the label.
            holder.setVisibility(R.id.tv_plate_type_name, View.GONE);
            holder.setText(R.id.tv_plate_type_name, "");
        }
    }

    // return the number of the items in the list
    @Override
    public int getItemCount() {
        // Returns 0 while no list is set.
        return vehicleSearchModelList != null ? vehicleSearchModelList.size() : 0;
    }

    /**
     * Empties the current list in place and redraws. When that list is the one the owner passed
     * in, the owner's list is emptied too.
     */
    public void clear() {
        if (vehicleSearchModelList != null) {
            vehicleSearchModelList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Only replaces the reference. The caller must notify, and mFilterData still points to the
     * constructor's list.
     */
    public void setNewData(ArrayList<VehicleSearchModel> listDataLicense) {
        vehicleSearchModelList = listDataLicense;
    }

    /**
     * Create a ViewHolder class to provide a reference to each view with each view component
     * Provide access to all the views for a data item in a view holder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public View itemLayoutView;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            this.itemLayoutView = itemLayoutView;
        }


        public void setText(int id, String content) {
            final TextView textView = (TextView) itemLayoutView.findViewById(id);
            textView.setText(content);
        }

        public void setChecked(int id, boolean check) {
            final CheckBox checkBox = (CheckBox) itemLayoutView.findViewById(id);
            checkBox.setChecked(check);
        }

        public void setVisibility(int id, int d) {
            itemLayoutView.findViewById(id).setVisibility(d);
        }


        public void setOnCheckedChangeListener(int id, CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener) {
            final CheckBox checkBox = (CheckBox) itemLayoutView.findViewById(id);
            checkBox.setOnCheckedChangeListener(mOnCheckedChangeListener);
        }

        public void setImageResource(int id, int idResource) {
            final ImageView imageView = (ImageView) itemLayoutView.findViewById(id);
            imageView.setImageResource(idResource);
        }
    }

    /**
     * Receives the model of the tapped row.
     */
    public interface ItemClickinterface {
        void itemClick(VehicleSearchModel user);
    }

    /**
     * Filter runs performFiltering on a worker thread and publishResults on the UI thread, so the
     * shown list is only swapped on the UI thread.
     */
    private class RecyclerViewFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // An empty query yields no values; publishResults then restores the full list
            if (constraint == null || constraint.length() == 0) {
                filterResults.values = null;
                filterResults.count = 0;
            } else {
                ArrayList<VehicleSearchModel> filterResultsData = new ArrayList<>();
                // Always scans mFilterData, not the currently shown rows, so each new query starts
                // from the full source list.
                for (VehicleSearchModel mDatum : mFilterData) {
                    // Accent-insensitive, case-insensitive match on the plate number
                    if (VNCharacterUtils.removeAccent(mDatum.getPlateNumber().toLowerCase()).contains(VNCharacterUtils.removeAccent(constraint.toString().toLowerCase()))) {
                        filterResultsData.add(mDatum);
                    }
                }
                filterResults.values = filterResultsData;
                filterResults.count = filterResultsData.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
            // Outcomes: matches replace the shown list; an empty query restores mFilterData; a
            // non-empty query with no match shows a new empty list.
            vehicleSearchModelList = (List<VehicleSearchModel>) results.values;

            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                if (contraint.length() == 0) {
                    vehicleSearchModelList = mFilterData;
                    notifyDataSetChanged();
                } else {
                    vehicleSearchModelList = new ArrayList<>();
                    notifyDataSetChanged();
                }
            }
        }
    }

}
