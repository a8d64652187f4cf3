/*
 * Lists vehicle profile files in a RecyclerView, showing each file's document type and file name,
 * and reports download taps to a listener. The adapter keeps the caller's list by reference, so
 * the item count follows that list, and changes to it need a notify call to refresh the rows.
 */
package com.ralvano.agency.ui.contract.detailContract.vehicleList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.agency.R;

import java.util.List;

public class VehicleProfileAdapter extends RecyclerView.Adapter<VehicleProfileAdapter.MyViewHolder> {
    private Context context;
    /**
     * Must be non-null, since getItemCount reads its size directly.
     */
    private List<VehicleProfileModel.ListData> attachFileList;
    private RvListAdapterListener listener;

    public VehicleProfileAdapter(Context context, List<VehicleProfileModel.ListData> attachFileList, RvListAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        this.attachFileList = attachFileList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_attach_doc_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // The item is fetched for the bound position, and the click lambda captures that item
        // rather than the position.
        final VehicleProfileModel.ListData fileList = attachFileList.get(position);

        holder.tvType.setText(fileList.documentTypeName);
        holder.tvName.setText(fileList.fileName);

        holder.rlDownload.setOnClickListener(v -> {
            // The listener gets the item that was bound when the row was last bound, not one
            // looked up again at tap time.
            listener.onDownloadSelected(fileList);
        });
    }

    @Override
    public int getItemCount() {
        return attachFileList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvType, tvName;
        public RelativeLayout rlDownload;

        public MyViewHolder(View view) {
            super(view);

            // The row layout must contain these three ids, or the fields are null and binding
            // fails.
            tvType = (TextView) view.findViewById(R.id.tv_type);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            rlDownload = (RelativeLayout) view.findViewById(R.id.rl_download);
        }
    }

    public interface RvListAdapterListener {
        void onDeleteSelected(int poi);

        void onDownloadSelected(VehicleProfileModel.ListData fileList);
    }
}
