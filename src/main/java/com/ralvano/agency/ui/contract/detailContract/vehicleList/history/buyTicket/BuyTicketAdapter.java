/*
 * RecyclerView adapter showing ticket purchase records, one row per BuyTicketModel.ListData in the
 * list it was given. onBindViewHolder maps each record's fields to the row's text views,
 * formatting charge method and price through CommonUtils and turning flag fields into localized
 * yes/no strings. The constructor keeps the caller's list reference, so clear empties that same
 * list. Row clicks go through each ViewHolder to an optional ItemClickListener.
 */
package com.ralvano.agency.ui.contract.detailContract.vehicleList.history.buyTicket;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.agency.R;
import com.ralvano.agency.util.CommonUtils;

import java.util.ArrayList;

public class BuyTicketAdapter extends RecyclerView.Adapter<BuyTicketAdapter.ViewHolder> {

  private ArrayList<BuyTicketModel.ListData> mData;
  private LayoutInflater mInflater;
  private ItemClickListener mClickListener;
  private Context mContext;

  /**
   * Data is data contain all items the table will display
   */
  public BuyTicketAdapter(Context context, ArrayList<BuyTicketModel.ListData> data) {
    this.mInflater = LayoutInflater.from(context);
    this.mData = data;
    this.mContext = context;
  }

  public void clear()
  {
    // clear does nothing when the adapter was built with a null list.
    if (mData != null)
    {
      this.mData.clear();
      this.notifyDataSetChanged();
    }
  }

  // inflates the row layout from xml when needed
  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = mInflater.inflate(R.layout.fragment_detail_contract_history_ticket_item, parent, false);
    return new ViewHolder(view);
  }

  // binds the data to the TextView in each row
  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    final BuyTicketModel.ListData obj = mData.get(position);
    // Appending an empty string turns the long id into a String for setText.
    holder.tvTransId.setText(obj.saleTransId + "");
    // Falls back to the stage text when the station name is null or empty, so each row shows one
    // of the two.
    if (!TextUtils.isEmpty(obj.station)){
      holder.tvStation.setText(obj.station);
    }else {
      holder.tvStation.setText(obj.stage);
    }
    holder.tvTicketType.setText(obj.servicePlanTypeName);
    holder.tvChargeMethod.setText(CommonUtils.getChangeMethodByStatus(mContext, obj.chargeMethodId));
    holder.tvPrice.setText(CommonUtils.priceWithoutDecimal(obj.price));
    holder.tvDatePurchase.setText(obj.saleTransDate);
    holder.tvBuyer.setText(obj.accountOwner);
    holder.tvFromDate.setText(obj.effDate);
    holder.tvToDate.setText(obj.expDate);
    // Auto-renew shows yes only for the exact string "1"; any other value, including null, shows
    // no.
    holder.tvGHTD.setText("1".equals(obj.autoRenew) ? mContext.getString(R.string.yes1) : mContext.getString(R.string.no1));
    // Efficiency shows yes only when the value equals 1; 0 or any other number shows no.
    holder.tvEffDate.setText(1L == obj.efficiency ? mContext.getString(R.string.yes1) : mContext.getString(R.string.no1));
  }

  // total number of rows
  @Override
  public int getItemCount() {
    return mData.size();
  }

  public BuyTicketModel.ListData getItem(int pos) {
    // Returns null instead of throwing when no list was supplied; an out-of-range pos still throws
    // from ArrayList.get.
    if (mData == null) {
      return null;
    }

    return mData.get(pos);
  }


  // stores and recycles views as they are scrolled off screen
  public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView tvTransId, tvStation, tvTicketType, tvChargeMethod, tvPrice, tvDatePurchase, tvBuyer, tvReason, tvFromDate, tvToDate, tvGHTD, tvEffDate, tvDiscount;

    ViewHolder(View itemView) {
      super(itemView);
      tvTransId = itemView.findViewById(R.id.tvTransId);
      tvStation = itemView.findViewById(R.id.tvStation);
      tvTicketType = itemView.findViewById(R.id.tvTicketType);
      tvChargeMethod = itemView.findViewById(R.id.tvChargeMethod);
      tvPrice = itemView.findViewById(R.id.tvPrice);
      tvDatePurchase = itemView.findViewById(R.id.tvDatePurchase);
      tvBuyer = itemView.findViewById(R.id.tvBuyer);
      tvReason = itemView.findViewById(R.id.tvReason);
      tvFromDate = itemView.findViewById(R.id.tvFromDate);
      tvToDate = itemView.findViewById(R.id.tvToDate);
      tvGHTD = itemView.findViewById(R.id.tvGHTD);
      tvEffDate = itemView.findViewById(R.id.tvEffDate);
      tvDiscount = itemView.findViewById(R.id.tvDiscount);
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
      // getAdapterPosition gives the row's current position, which can differ from the bind-time
      // one after data changes. Clicks are ignored until a listener is set.
      if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
    }
  }

  // allows clicks events to be caught
  void setClickListener(ItemClickListener itemClickListener) {
    this.mClickListener = itemClickListener;
  }

  // receives row click events
  public interface ItemClickListener {
    void onItemClick(View view, int position);
  }
}
