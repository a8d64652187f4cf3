/*
 * Shows station and stage search results as a list of rows, each with the item's name and a
 * category label chosen from its stage id. The hosting fragment supplies the list and a click
 * callback. Tapping a row passes that row's model back through the callback. setNewData swaps in a
 * whole new list and redraws every row.
 */
package com.ralvano.agency.ui.customer.purchaseTicket.stationStage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.agency.R;
import com.ralvano.agency.ui.customer.model.stationStageModel.SearchStationStageModel;

import java.util.ArrayList;
import java.util.List;

public class SearchStationStageAdapter extends RecyclerView.Adapter<SearchStationStageAdapter.ViewHolder> {

    private List<SearchStationStageModel> stationStageModelList;

    private Context mContext;

    public interface ItemClickinterface {
        void itemClick(SearchStationStageModel searchStationStageModel);
    }

    private ItemClickinterface itemClickinterface;

    public SearchStationStageAdapter(Context context, List<SearchStationStageModel> stationStageModelList,
                                     ItemClickinterface itemClickinterface) {
        this.stationStageModelList = stationStageModelList;
        this.itemClickinterface = itemClickinterface;
        this.mContext = context;
    }

    /**
     * Skips the row when the name is null or empty, so neither text view is written. Otherwise the
     * name goes into the plate text view and the category label into the category text view.
     */
    private void loadName(ViewHolder holder, String txt, String cat) {
        if (TextUtils.isEmpty(txt)) {
            return;
        }
        holder.setText(R.id.txt_license_plates, txt);
        holder.setText(R.id.txt_license_category, cat);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multiple_search2, null);
        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A stage id that is present and above zero selects the road string, while a null, zero or
        // negative id selects the station string. For example, stage id 7 gives the road label and
        // a null id gives the station label.
        if (stationStageModelList.get(position).getStageId() != null && stationStageModelList.get(position).getStageId() > 0) {
            loadName(holder, stationStageModelList.get(position).getName(), mContext.getString(R.string.text_road));
        } else
            loadName(holder, stationStageModelList.get(position).getName(), mContext.getString(R.string.text_station));

        // Looks up the item by the position captured when the row was bound, in whichever list the
        // adapter holds at the moment of the click.
        holder.itemView.setOnClickListener(view -> {
            if (itemClickinterface != null) {
                itemClickinterface.itemClick(stationStageModelList.get(position));
            }
        });
    }

    public void setNewData(ArrayList<SearchStationStageModel> modelArrayList){
        // Keeps the given list itself rather than a copy, so later changes the caller makes to it
        // show up after the next refresh.
        this.stationStageModelList = modelArrayList;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return stationStageModelList != null ? stationStageModelList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View itemLayoutView;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            this.itemLayoutView = itemLayoutView;
        }

        public void setText(int id, String text) {
            TextView textView = itemLayoutView.findViewById(id);
            textView.setText(text);
        }

        public void setChecked(int id, boolean check) {
            CheckBox checkBox = itemLayoutView.findViewById(id);
            checkBox.setChecked(check);
        }

        public void setOnCheckedChangeListener(int id, CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener) {
            CheckBox checkBox = itemLayoutView.findViewById(id);
            checkBox.setOnCheckedChangeListener(mOnCheckedChangeListener);
        }
    }
}
