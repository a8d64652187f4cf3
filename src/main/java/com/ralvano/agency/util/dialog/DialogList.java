/*
 * The dialog is built in code: an optional search field above a ListView. data holds every row,
 * while shown and the adapter hold only the rows that pass the current search, in the same order,
 * so a clicked position indexes shown directly. displayNotSelect works only after show, which sets
 * up context, data and the views.
 */
package com.ralvano.agency.util.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.ralvano.agency.R;
import com.ralvano.agency.util.VNCharacterUtils;

import java.util.ArrayList;

// A titled pick list with an accent-insensitive search box; picking a row closes it and calls back.
public class DialogList {

    public interface CallBack {
        void onCallBack(DialogListModel model);
    }

    /**
     * Implementers write getData alone; onCallBack forwards to it.
     */
    public interface OnResultOK extends CallBack {
        void getData(DialogListModel model);

        @Override
        default void onCallBack(DialogListModel model) {
            getData(model);
        }
    }

    private final ArrayList<DialogListModel> shown = new ArrayList<>();
    private ArrayList<DialogListModel> data;
    private ArrayAdapter<String> adapter;
    private EditText edtSearch;
    private Context context;
    /**
     * Caps the number of matches listed. The field is kept, so a later five-argument show on the
     * same instance still uses the last cap.
     */
    private int limit = Integer.MAX_VALUE;

    public void show(Context context, ArrayList<DialogListModel> data, String title, String searchHint, CallBack callBack) {
        this.context = context;
        // A copy, so the insert in displayNotSelect leaves the caller's list unchanged.
        this.data = new ArrayList<>(data);
        edtSearch = new EditText(context);
        edtSearch.setHint(searchHint);
        // A null or empty hint hides the box; filter then runs with an empty query, which every
        // name contains, so all rows show.
        edtSearch.setVisibility(TextUtils.isEmpty(searchHint) ? View.GONE : View.VISIBLE);
        ListView listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(edtSearch);
        root.addView(listView);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(root)
                .setNegativeButton(R.string.util_close, null).show();
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            callBack.onCallBack(shown.get(position));
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter();
            }
        });
        filter();
    }

    public void show(Context context, ArrayList<DialogListModel> data, String title, String searchHint, CallBack callBack, int limit) {
        this.limit = limit;
        show(context, data, title, searchHint, callBack);
    }

    public void displayNotSelect() {
        // The "-1" row goes first in data and is filtered like any other, so a search can hide it.
        data.add(0, new DialogListModel("-1", context.getString(R.string.util_not_select)));
        filter();
    }

    private void filter() {
        // Both sides are lower-cased and then stripped of accents, so "duong" matches "Đường".
        String query = VNCharacterUtils.removeAccent(edtSearch.getText().toString().trim().toLowerCase());
        shown.clear();
        adapter.clear();
        for (DialogListModel item : data) {
            // String.valueOf turns a null name into "null" instead of throwing. The limit counts
            // matches, not scanned rows.
            if (shown.size() < limit && VNCharacterUtils.removeAccent(String.valueOf(item.name).toLowerCase()).contains(query)) {
                shown.add(item);
                adapter.add(item.name);
            }
        }
    }
}
