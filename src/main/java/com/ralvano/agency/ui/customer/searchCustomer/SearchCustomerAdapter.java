/*
 * RecyclerView adapter for customer search results, showing one row per CustomerModel with name,
 * customer number, document number and phone, and passing a tapped item to a listener. It keeps
 * the caller's list by reference, so the owner changes that list and then calls a notify method to
 * refresh.
 */
package com.ralvano.agency.ui.customer.searchCustomer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.agency.R;
import com.ralvano.agency.ui.customer.model.searchCustomer.CustomerModel;

import java.util.List;

public class SearchCustomerAdapter extends RecyclerView.Adapter<SearchCustomerAdapter.ViewHolder> {
    private final List<CustomerModel> mData;
    private final ItemClickListener mClickListener;

    public SearchCustomerAdapter(List<CustomerModel> data, ItemClickListener clickListener) {
        mData = data;
        mClickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params apply.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_customer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CustomerModel obj = mData.get(position);
        holder.tvName.setText(obj.getCustName());
        // String.valueOf turns the id into text, because setText given an int would treat it as a
        // string resource id.
        holder.tvCustNo.setText(String.valueOf(obj.getCustId()));
        holder.tvDocument.setText(obj.getDocumentNumber());
        holder.tvPhone.setText(obj.getPhoneNumber());
        // The listener is set on every bind and captures this row's item, so a recycled view
        // always reports the customer it shows now.
        holder.itemView.setOnClickListener(v -> mClickListener.onItemClick(obj));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface ItemClickListener {
        void onItemClick(CustomerModel item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvCustNo, tvDocument, tvPhone;

        /**
         * Views are looked up once per holder and reused across binds; tvDocument is the view with
         * id tvCMT.
         */
        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvFullName);
            tvCustNo = itemView.findViewById(R.id.tvCustNo);
            tvDocument = itemView.findViewById(R.id.tvCMT);
            tvPhone = itemView.findViewById(R.id.tvPhone);
        }
    }
}
