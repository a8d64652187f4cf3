/*
 * Spinner adapter for MonthModel items that shows each item's name field in both the closed view
 * and the drop-down list, in place of ArrayAdapter's default toString text.
 */
package com.ralvano.agency.ui.customer.purchaseTicket.purchase;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralvano.agency.ui.customer.model.purchaseTicketModel.MonthModel;

public class SpinMonthAdapter extends ArrayAdapter<MonthModel> {
    public SpinMonthAdapter(Context context, int resource, MonthModel[] objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // The cast assumes the resource layout's root is a TextView. Calling super first keeps
        // ArrayAdapter's convertView reuse.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).name);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        // Same label override for the open list, so both views show identical text.
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(getItem(position).name);
        return view;
    }
}
