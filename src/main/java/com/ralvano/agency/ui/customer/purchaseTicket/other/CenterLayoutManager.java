/*
 * LinearLayoutManager subclass that only forwards the context, so it lays out and scrolls exactly
 * like its parent.
 */
package com.ralvano.agency.ui.customer.purchaseTicket.other;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CenterLayoutManager extends LinearLayoutManager {
    public CenterLayoutManager(Context context) {
        super(context);
    }
}
