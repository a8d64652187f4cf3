/*
 * Lists contract search results and decides, from the calling screen's tag, which action buttons
 * each row shows. A row binds the contract number, customer, reformatted sign date, signer and
 * localized status. The row and its three buttons share one click handler. Each carries an integer
 * tag, so the registered ItemClickListener can tell from the clicked view which action was picked,
 * along with the row position.
 */
package com.ralvano.agency.ui.contract.searchContract;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.agency.R;
import com.ralvano.agency.util.AppDateUtils;
import com.ralvano.agency.util.CommonUtils;

import java.util.ArrayList;

public class SearchResultContractAdapter extends RecyclerView.Adapter<SearchResultContractAdapter.ViewHolder> {
    private final LayoutInflater mInflater;
    private final Context mContext;
    private final String mFromScreen;
    /**
     * Not final because setNewData swaps in another list, while clear and appendData change the
     * current list in place, and that list is the caller's own object.
     */
    private ArrayList<SearchContractResultModel.ListData> mData;
    private ItemClickListener mClickListener;

    public SearchResultContractAdapter(Context context, ArrayList<SearchContractResultModel.ListData> data, String fromScreen) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mData = data;
        mFromScreen = fromScreen;
    }

    /**
     * Empties the shared list itself, so a list handed in earlier is emptied for the caller too.
     */
    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Adds another page to the end of the current list; passing null throws from addAll.
     */
    public void appendData(ArrayList<SearchContractResultModel.ListData> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference without copying; later clear or append calls act on this new
     * list.
     */
    public void setNewData(ArrayList<SearchContractResultModel.ListData> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Throws for a position outside the list, including -1.
     */
    public SearchContractResultModel.ListData getItem(int pos) {
        return mData.get(pos);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_search_contract_result, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SearchContractResultModel.ListData obj = mData.get(position);
        holder.tvContractNo.setText(obj.contractNo);
        holder.tvCustName.setText(obj.custName);
        // The sign date is converted from one app date format to another before display.
        holder.tvSignDate.setText(AppDateUtils.changeDateFormat(AppDateUtils.FORMAT_1, AppDateUtils.FORMAT_2, obj.signDate));
        holder.tvSignName.setText(obj.signName);
        holder.tvStatus.setText(CommonUtils.getContractStatus(mContext, obj.status));
        // Modify is hidden on the two customer screens and on contract search. It shows on any
        // other tag, including null, and is labelled change serial only for the modify-serial
        // screen.
        boolean customerScreen = "SCREEN_CHANGE_CUSTOMER_INFO".equals(mFromScreen) || "SCREEN_SEARCH_INFO_CUSTOMER".equals(mFromScreen);
        holder.btnModify.setVisibility(customerScreen || "SCREEN_TYPE_SEARCH_CONTRACT".equals(mFromScreen) ? View.GONE : View.VISIBLE);
        holder.btnModify.setText("SCREEN_MODIFY_SERIAL".equals(mFromScreen) ? R.string.menu_change_serial : R.string.menu_change_contract);
        // annex and split act on an active contract ("2"), from a customer's list or the contract search
        int activeAction = (customerScreen || "SCREEN_TYPE_SEARCH_CONTRACT".equals(mFromScreen)) && "2".equals(obj.status) ? View.VISIBLE : View.GONE;
        // For example, on contract search a row with status "2" shows annex and split but not
        // modify, while any other status on that screen shows no buttons.
        holder.btnAnnex.setVisibility(activeAction);
        holder.btnSplit.setVisibility(activeAction);
    }

    void setClickListener(ItemClickListener itemClickListener) {
        mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvContractNo, tvCustName, tvSignDate, tvSignName, tvStatus;
        Button btnModify, btnAnnex, btnSplit;

        ViewHolder(View itemView) {
            super(itemView);
            tvContractNo = itemView.findViewById(R.id.tvContractNo);
            tvCustName = itemView.findViewById(R.id.tvCustName);
            tvSignDate = itemView.findViewById(R.id.tvSignDate);
            tvSignName = itemView.findViewById(R.id.tvSignName);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            btnModify = itemView.findViewById(R.id.btnModify);
            btnAnnex = itemView.findViewById(R.id.btnAnnex);
            btnSplit = itemView.findViewById(R.id.btnSplit);
            // Tags 1, 2, 5 and 4 mark the row, modify, annex and split. The listener only gets the
            // clicked view, so it reads this tag to tell the actions apart.
            itemView.setTag(1);
            btnModify.setTag(2);
            btnAnnex.setTag(5);
            btnSplit.setTag(4);
            itemView.setOnClickListener(this);
            btnModify.setOnClickListener(this);
            btnAnnex.setOnClickListener(this);
            btnSplit.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Clicks before setClickListener is called are dropped. getAdapterPosition can return
            // -1 while the row is being removed or laid out again, and that value is passed on
            // unchanged.
            if (mClickListener != null)
                mClickListener.onItemClick(view, getAdapterPosition());
        }
    }
}
