/*
 * Shows attached files in a RecyclerView, each row with a download control and a delete control.
 * Taps are forwarded to RvListAdapterListener with the row's current position. setDelete shows or
 * hides the delete control on all rows; it is shown by default.
 */
package com.ralvano.agency.ui.maintain.detailmaintain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.agency.R;
import com.ralvano.agency.ui.attachFile.AttachFileModel;

import java.util.List;

// Images attached to a maintenance request; delete shown only while editable.
public class AttachAdapter extends RecyclerView.Adapter<AttachAdapter.MyViewHolder> {

    private final Context context;
    private final List<AttachFileModel> attachFileList;
    private final RvListAdapterListener listener;
    /**
     * Starts as true, so delete controls are shown until setDelete(false) is called.
     */
    private boolean isDelete = true;

    public AttachAdapter(Context context, List<AttachFileModel> attachFileList, RvListAdapterListener listener) {
        this.context = context;
        this.attachFileList = attachFileList;
        this.listener = listener;
    }

    /**
     * Affects only rows bound after the call; rows already on screen change only when they are
     * rebound, for example after notifyDataSetChanged.
     */
    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_attach_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        AttachFileModel file = attachFileList.get(position);
        // tvType shows the display name and tvName shows the raw file name.
        holder.tvType.setText(file.getFileNameDisplay());
        holder.tvName.setText(file.getFileName());
        holder.rlDelete.setVisibility(isDelete ? View.VISIBLE : View.GONE);
        // The listeners read the holder's position at tap time instead of capturing position, so
        // they stay correct after items are removed.
        holder.rlDownload.setOnClickListener(v -> listener.onDownloadSelected(holder.getAdapterPosition()));
        holder.rlDelete.setOnClickListener(v -> listener.onDeleteSelected(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return attachFileList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvType;
        TextView tvName;
        RelativeLayout rlDownload;
        RelativeLayout rlDelete;

        MyViewHolder(View view) {
            super(view);
            tvType = view.findViewById(R.id.tv_type);
            tvName = view.findViewById(R.id.tv_name);
            rlDownload = view.findViewById(R.id.rl_download);
            rlDelete = view.findViewById(R.id.rl_delete);
        }
    }

    public interface RvListAdapterListener {
        void onDownloadSelected(int position);

        void onDeleteSelected(int position);
    }
}
