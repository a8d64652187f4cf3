/*
 * Lists ticket sale details in a RecyclerView and works in one of two modes chosen by typeTab. In
 * mode 0 each row's checkbox edits the item's autoRenew flag in place and the button reads as
 * save. In mode 1 the checkbox is read-only and the button reads as cancel. The adapter keeps the
 * caller's list reference, so row edits and clear() change that same list. Button taps go through
 * the ViewHolder to ItemClickListener with the item at the row's current position.
 */
package com.ralvano.agency.ui.customer.cancelTicket.tabCancelTicket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.agency.R;
import com.ralvano.agency.ui.customer.cancelTicket.model.SaleTransDetailDTO;
import com.ralvano.agency.util.FormatTextMoneyUtils;

import java.util.ArrayList;
import java.util.List;

public class TabCancelTicketFragmentAdapter extends RecyclerView.Adapter<TabCancelTicketFragmentAdapter.ViewHolder> {

    /**
     * The caller's list object, not a copy, so every change made here is seen by its owner.
     */
    private ArrayList<SaleTransDetailDTO> mData;
    private LayoutInflater mInflater;
    private Context mContext;
    private ItemClickListener mClickListener;
    /**
     * 0 gives the editable auto-renew rows, 1 gives the cancel rows, and any other value applies
     * neither styling.
     */
    private int typeTab = -1;

    public TabCancelTicketFragmentAdapter(Context context, ArrayList<SaleTransDetailDTO> data, int typeTab, ItemClickListener clickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mContext = context;
        this.typeTab = typeTab;
        this.mClickListener = clickListener;
    }

    /**
     * Empties the shared list in place, which also empties the caller's list, then redraws; does
     * nothing if there is no list.
     */
    public void clear() {
        if (mData != null) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = mInflater.inflate(R.layout.item_cancel_ticket, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SaleTransDetailDTO obj = mData.get(position);

        if (obj.plateNumber != null) {
            holder.tv_plate_number.setText(obj.plateNumber);
        }

        // The station name wins; the stage is used only when the station is null or empty, and if
        // both are, the text is not set.
        if (obj.station != null && !obj.station.equals("")) {
            holder.tv_tran_station.setText(obj.station);
        } else {
            if (obj.stage != null && !obj.stage.equals("")) {
                holder.tv_tran_station.setText(obj.stage);
            }
        }
        if (obj.saleTransDate != null) {
            holder.sale_trans_date.setText(obj.saleTransDate);
        }

        if (obj.effDate != null) {
            holder.tv_eff_date.setText(obj.effDate);
        }

        if (obj.expDate != null) {
            holder.tv_exp_date.setText(obj.expDate);
        }

        if (obj.servicePlanTypeName != null) {
            holder.tv_type_ticket.setText(obj.servicePlanTypeName);
        }

        // Only 1 (normal) and 2 (block) map to labels; any other id leaves the text unset.
        if (obj.chargeMethodId != null) {
            if (obj.chargeMethodId==1) {
                holder.tv_method_charge.setText(mContext.getResources().getString(R.string.charge_method_normal));
            } else if (obj.chargeMethodId ==2) {
                holder.tv_method_charge.setText(mContext.getResources().getString(R.string.charge_method_block));
            }
        }

        if (obj.price != null) {
            // intValue drops any fractional part before formatting, so 12000.9 is shown from
            // 12000, followed by the currency label.
            holder.tv_price.setText(FormatTextMoneyUtils.convertEstimatedPrice(obj.price.intValue()) + " " + mContext.getString(R.string.format_vnd));
        }

        // The listener is removed before setChecked so that restoring a recycled row's state
        // cannot fire the previous row's listener and overwrite that item's autoRenew.
        holder.checkbox_auto_extension.setOnCheckedChangeListener(null);
        // Only the exact string "1" checks the box; null, "0" or any other value leaves it
        // unchecked.
        if (obj.autoRenew != null) {
            if (obj.autoRenew.equals("1")) {
                holder.checkbox_auto_extension.setChecked(true);
            } else holder.checkbox_auto_extension.setChecked(false);
        } else
            holder.checkbox_auto_extension.setChecked(false);

        switch (typeTab) {
            case 0:
                //Tab Đăng Ký Tự Động
                holder.checkbox_auto_extension.setButtonDrawable(mContext.getDrawable(R.drawable.checkbox_selector));
                holder.checkbox_auto_extension.setEnabled(true);
                // The lambda holds this bind's position and writes "1" or "0" back into that item,
                // so the choice is stored in the data and is later sent with the item on save.
                holder.checkbox_auto_extension.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        mData.get(position).autoRenew = "1";
                    } else {
                        mData.get(position).autoRenew = "0";
                    }
                });
                holder.btn_action.setText(R.string.save_info);
                holder.btn_action.setBackground(mContext.getDrawable(R.drawable.bg_button_ok));
                break;
            case 1:
                //Tab Hủy vé
                holder.checkbox_auto_extension.setButtonDrawable(mContext.getDrawable(R.drawable.checkbox_selector_disable));
                holder.checkbox_auto_extension.setEnabled(false);
                holder.btn_action.setBackground(mContext.getDrawable(R.drawable.bg_button_cancel_ticket));
                holder.btn_action.setText(R.string.cancel_ticket_btn);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The default implementation forwards to the two-argument onBindViewHolder, so payload
        // updates rebind the whole row.
        super.onBindViewHolder(holder, position, payloads);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Requires mData to be non-null whenever RecyclerView queries the count.
        return mData.size();
    }

    public interface ItemClickListener {
        void onItemClick(View view, SaleTransDetailDTO item);
    }

    /**
     * Caches the row's views. Clicks on the action button, and on the whole row if enabled, all
     * land in the single onClick.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_plate_number;
        TextView tv_car_type;
        TextView tv_tran_station;
        TextView sale_trans_date;
        TextView tv_eff_date;
        TextView tv_exp_date;
        TextView tv_type_ticket;
        TextView tv_price;
        TextView tv_method_charge;
        CheckBox checkbox_auto_extension;
        Button btn_action;

        ViewHolder(View itemView) {
            super(itemView);
            tv_plate_number = itemView.findViewById(R.id.tv_plate_number);
            tv_car_type = itemView.findViewById(R.id.tv_car_type);
            tv_tran_station = itemView.findViewById(R.id.tv_tran_station);
            sale_trans_date = itemView.findViewById(R.id.sale_trans_date);
            tv_eff_date = itemView.findViewById(R.id.tv_eff_date);
            tv_exp_date = itemView.findViewById(R.id.tv_exp_date);
            tv_type_ticket = itemView.findViewById(R.id.tv_type_ticket);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_method_charge = itemView.findViewById(R.id.tv_method_charge);
            checkbox_auto_extension = itemView.findViewById(R.id.checkbox_auto_extension);
            btn_action = itemView.findViewById(R.id.btn_action);
            // Only the action button is wired here; a row tap does nothing unless
            // setClickBuyTicket enables it.
            btn_action.setOnClickListener(this);
        }

        /**
         * Passing true makes the given view report clicks like the button; false removes its
         * listener.
         */
        public void setClickBuyTicket(View itemView, boolean enable) {
            if (enable) {
                itemView.setOnClickListener(this);
            } else {
                itemView.setOnClickListener(null);
            }
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's current index rather than the index from its last
            // bind.
            if (mClickListener != null)
                mClickListener.onItemClick(view, mData.get(getAdapterPosition()));
        }
    }

    /**
     * Returns null when no list is held; otherwise an out-of-range pos throws from ArrayList.get.
     */
    public SaleTransDetailDTO getItem(int pos) {
        if (mData == null) {
            return null;
        }
        return mData.get(pos);
    }

    /**
     * Swaps in a new list reference, so later checkbox edits and clear() act on the new list.
     */
    public void updateData(ArrayList<SaleTransDetailDTO> modelArrayList) {
        this.mData = modelArrayList;
        notifyDataSetChanged();
    }

    public void loadMoreData(ArrayList<SaleTransDetailDTO> modelArrayList) {
        notifyDataSetChanged();
    }

}
