/*
 * Shows attached files in a RecyclerView, one row per AttachFileModel, with a type label, the file
 * name and download and delete buttons. Each button click hands the row position to the
 * RvListAdapterListener. The caller picks the action. The adapter keeps the list reference it was
 * given, and getItemCount reads its size on every call. Whether the delete button shows depends on
 * the screen id, the canUpdateProfile flag and each file's contractProfileId.
 */
package com.ralvano.agency.ui.attachFile;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.agency.R;

import java.util.List;

public class AttachFileAdapter extends RecyclerView.Adapter<AttachFileAdapter.MyViewHolder> {

    private final Context context;
    private final List<AttachFileModel> attachFileList;
    private final RvListAdapterListener listener;
    /**
     * Nullable flag; only the value 1 lets every row be deleted on the modify-contract screen.
     */
    private final Integer canUpdateProfile;
    private final String screenId;
    public AttachFileAdapter(Context context,
                             List<AttachFileModel> stringListItem,
                             RvListAdapterListener listItemAdapterListener, Integer canUpdateProfile, String mFromScreen) {
        this.context = context;
        this.listener = listItemAdapterListener;
        this.attachFileList = stringListItem;
        this.screenId = mFromScreen;
        this.canUpdateProfile = canUpdateProfile;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_attach_list_item, parent, false);
        return new MyViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final AttachFileModel fileList = attachFileList.get(position);
        holder.tvType.setText(fileList.fileNameDisplay);
        holder.tvName.setText(fileList.getFileName());
        // Delete visibility is only set on the "SCREEN_MODIFY_CONTRACT" screen; on any other
        // screen rlDelete keeps the visibility the layout gives it.
        if("SCREEN_MODIFY_CONTRACT".equals(screenId)){
            if(canUpdateProfile != null && canUpdateProfile == 1) {
                holder.rlDelete.setVisibility(View.VISIBLE);
            } else {
                // Without update permission, only files whose contractProfileId is zero or less
                // can be deleted. A model whose id was never set is still 0 and shows delete,
                // while id 42 gets INVISIBLE, which keeps the button's space in the row.
                if (fileList.getContractProfileId() <= 0) {
                    holder.rlDelete.setVisibility(View.VISIBLE);
                } else {
                    holder.rlDelete.setVisibility(View.INVISIBLE);
                }
            }
        }

        // Both listeners report the index captured when this row was bound, not the holder's
        // current position.
        holder.rlDownload.setOnClickListener((v)->{
            listener.onDownloadSelected(position);
        });
        holder.rlDelete.setOnClickListener((v)->{
            listener.onDeleteSelected(position);
        });
        // A non-empty documentTypeName replaces the fileNameDisplay set above; null or "" leaves
        // fileNameDisplay on screen.
        if(!TextUtils.isEmpty(fileList.getDocumentTypeName())){
            holder.tvType.setText(fileList.getDocumentTypeName());
        }
    }

    @Override
    public int getItemCount() {
        return attachFileList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvType;
        public TextView tvName;
        public RelativeLayout rlDownload;
        public RelativeLayout rlDelete;

        public MyViewHolder(View view) {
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
