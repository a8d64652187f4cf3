/*
 * Single-method callback through which a DialogListModel is handed back to the listener.
 */
package com.ralvano.agency.util.dialog;

public interface DialogListCallback {
	public void onCallback(DialogListModel model);
}
