/*
 * Shows a contract's profile documents in a RecyclerView, with one row per entry giving the
 * document type and the file name. Tapping a row's download area passes that entry to the
 * listener. The adapter keeps the list it is given rather than copying it.
 */
package com.ralvano.agency.ui.contract.detailContract.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.agency.R;

import java.util.List;

public class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.MyViewHolder> {

    private Context context;
    /**
     * getItemCount reads this list's size, so the list must not be null.
     */
    private List<ProfileModel.ListData> attachFileList;
    private RvListAdapterListener listener;

    public interface RvListAdapterListener {
        void onDownloadSelected(ProfileModel.ListData obj);
        void onDeleteSelected(int pos);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvType;
        public TextView tvName;
        public RelativeLayout rlDownload;

        public MyViewHolder(View view) {
            super(view);
            tvType = (TextView) view.findViewById(R.id.tv_type);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            rlDownload = (RelativeLayout) view.findViewById(R.id.rl_download);
        }
    }


    public ProfileAdapter(Context context, List<ProfileModel.ListData> attachFileList, RvListAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        this.attachFileList = attachFileList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView attach the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_attach_doc_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Each bind sets a new click listener, so a recycled row always downloads the entry it is
        // showing now.
        final ProfileModel.ListData fileList = attachFileList.get(position);

        holder.tvType.setText(fileList.documentTypeName);
        holder.tvName.setText(fileList.fileName);
        holder.rlDownload.setOnClickListener(v->{
            listener.onDownloadSelected(fileList);
        });
    }

    @Override
    public int getItemCount() {
        return attachFileList.size();
    }
}
