/*
 * Binds one customer record per RecyclerView row, formats the birth date, issue date and gender
 * for display, and passes the tapped row's record to the ItemClickListener. The list given to the
 * constructor is kept by reference, so the host fills or empties it and then calls a notify method
 * to redraw. screenId is fixed at construction. Together with the isSignNewContract flag, it only
 * changes the button label, and for the merge-contract and ownership-transfer screens it also
 * hides the issue date and issue place rows.
 */
package com.ralvano.agency.ui.contract.sign;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.agency.R;
import com.ralvano.agency.model.CustomerInfoModel;
import com.ralvano.agency.util.AppDateUtils;
import com.ralvano.agency.util.CommonUtils;

import java.util.ArrayList;

public class SignNewAdapter extends RecyclerView.Adapter<SignNewAdapter.ViewHolder> {

    /**
     * When false, onBindViewHolder relabels the row button with the choose string. When true, the
     * layout's own label stays unless screenId overrides it.
     */
    private boolean isSignNewContract = true;

    /**
     * Stores listData itself rather than a copy. Rows the host adds to that list appear after it
     * calls notifyDataSetChanged, and clear empties the host's list too.
     */
    public SignNewAdapter(Context context, ArrayList<CustomerInfoModel> listData, String _screenId) {
        this.screenId = _screenId;
        this.mInflater = LayoutInflater.from(context);
        this.mData = listData;
        this.mContext = context;
    }

    private LayoutInflater mInflater;
    private ArrayList<CustomerInfoModel> mData;
    private SignNewAdapter.ItemClickListener mClickListener;
    private Context mContext;

    /**
     * Compared with equals on every bind, so it must not be null.
     */
    String screenId;

    /**
     * Empties the list in place, which also empties any caller's list that is the same object. A
     * null list is left alone and nothing is redrawn.
     */
    public void clear() {
        if (mData != null) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the whole data set with rows instead of adding to the current rows, so the previous
     * list is no longer shown or shared.
     */
    public void appendData(ArrayList<CustomerInfoModel> rows) {
        mData = rows;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SignNewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.fragment_contract_signnew_result_item, parent, false);
        return new SignNewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SignNewAdapter.ViewHolder holder, final int position) {
        final CustomerInfoModel obj = mData.get(position);

        holder.tvCustType.setText(obj.custTypeName);
        holder.tvFullName.setText(obj.custName);
        // Dates arrive in AppDateUtils.FORMAT_1 and are shown in FORMAT_2.
        String birthday = AppDateUtils.changeDateFormat(AppDateUtils.FORMAT_1, AppDateUtils.FORMAT_2, obj.birthDate);
        holder.tvBirthday.setText(birthday);
        holder.tvSex.setText(CommonUtils.getGender(mContext, obj.gender));
        // Concatenating with an empty string makes this the CharSequence overload of setText, so
        // the value is shown as text. A null value shows as the word null.
        holder.tvCustNo.setText("" + obj.custId);
        holder.tvCMT.setText(obj.documentNumber);
        String issueDate = AppDateUtils.changeDateFormat(AppDateUtils.FORMAT_1, AppDateUtils.FORMAT_2, obj.dateOfIssue);
        holder.tvIssueDate.setText(issueDate);
        holder.tvIssuePlace.setText(obj.placeOfIssue);
        holder.tvAddress.setText(obj.areaName);
        holder.tvPhone.setText("" + obj.phoneNumber);
        holder.tvEmail.setText(obj.email);

        // Every rebind of a recycled holder applies the same label, since the flag is one value
        // for the whole adapter.
        if (!isSignNewContract) {
            holder.btnAdd.setText(mContext.getString(R.string.choose));
        }

        // The listener field is read at click time, so a listener set after binding still gets the
        // click. obj is the record of this bind.
        holder.btnAdd.setOnClickListener(view -> {
            if (mClickListener != null) {
                // Return data: Thong tin KH
                mClickListener.onItemClick(obj);
            }
        });

        // Runs after the label step above, so on these two screens the select2 label wins even
        // when isSignNewContract is false. Hidden rows are never made visible again, which holds
        // because screenId does not change.
        if (screenId.equals("SCREEN_SEARCH_MERGE_CONTRACT") || screenId.equals("SCREEN_TRANSFER_OF_VEHICLE_OWNERSHIP")) {
            holder.btnAdd.setText(mContext.getString(R.string.select2));

            holder.llIssuePlace.setVisibility(View.GONE);
            holder.llIssueDate.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        // Unlike getItem, this does not guard against a null list.
        return mData.size();
    }

    public void isSignNewContract(boolean _isSignNewContract) {
        isSignNewContract = _isSignNewContract;
    }

    public CustomerInfoModel getItem(int pos) {
        // Returns null only when the list is null; an out-of-range pos still throws.
        return mData == null ? null : mData.get(pos);
    }

    // Allows click events to be caught
    void setClickListener(SignNewAdapter.ItemClickListener itemClickListener) {
        // Package-private; the fragment in this package registers itself here.
        this.mClickListener = itemClickListener;
    }

    // The host screen implements this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(CustomerInfoModel obj);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder, so binding only sets values.
         */
        LinearLayout llIssuePlace, llIssueDate;
        TextView tvCustType, tvFullName, tvBirthday, tvSex, tvCustNo, tvCMT, tvIssueDate, tvIssuePlace, tvAddress, tvPhone, tvEmail;
        Button btnAdd;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            llIssuePlace = itemView.findViewById(R.id.llIssuePlace);
            llIssueDate = itemView.findViewById(R.id.llIssueDate);

            tvCustType = itemView.findViewById(R.id.tvCustType);
            tvFullName = itemView.findViewById(R.id.tvFullName);
            tvBirthday = itemView.findViewById(R.id.tvBirthday);
            tvSex = itemView.findViewById(R.id.tvSex);
            tvCustNo = itemView.findViewById(R.id.tvCustNo);
            tvCMT = itemView.findViewById(R.id.tvCMT);
            tvIssueDate = itemView.findViewById(R.id.tvIssueDate);
            tvIssuePlace = itemView.findViewById(R.id.tvIssuePlace);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            tvPhone = itemView.findViewById(R.id.tvPhone);
            tvEmail = itemView.findViewById(R.id.tvEmail);
            btnAdd = itemView.findViewById(R.id.btn_add);
        }
    }
}
