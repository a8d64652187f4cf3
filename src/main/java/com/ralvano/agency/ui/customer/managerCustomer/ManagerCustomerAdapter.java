/*
 * Shows a list of SearchContractModel records in a RecyclerView, with every row inflated from the
 * same item_customer_manager layout. The screen id given to the constructor decides which section
 * of that layout is visible, which fields are bound and which action button is wired. The
 * ViewHolder constructor does the one-time wiring of views, tags and listeners for that screen.
 * onBindViewHolder then fills in each record's text and turns its actions on or off. Clicks reach
 * a single ItemClickListener along with the record, so setClickListener must be called before any
 * click is reported.
 */
package com.ralvano.agency.ui.customer.managerCustomer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.agency.R;
import com.ralvano.agency.ui.customer.model.managerCustomer.SearchContractModel;
import com.ralvano.agency.util.CommonUtils;

import java.util.List;

public class ManagerCustomerAdapter extends RecyclerView.Adapter<ManagerCustomerAdapter.ViewHolder> {
    /**
     * These action codes are stored as view tags on the row's buttons, so a listener can read
     * view.getTag() to tell which button was pressed; this class sets no tag on the row view
     * itself.
     */
    public static final int ACTION_RESET_PASS = 1;
    public static final int ACTION_LOCK_ACCOUNT = 2;
    public static final int ACTION_UNLOCK_ACCOUNT = 3;
    public static final int BUY_TICKET = 4;
    public static final int CANCEL_TICKET = 5;
    private LayoutInflater mInflater;
    /**
     * This is the same list object the caller passed in, not a copy, so changes made on either
     * side show up in the other.
     */
    private List<SearchContractModel> mData;
    private ItemClickListener mClickListener;
    private Context mContext;
    /**
     * Compared against three literal screen names; any other value binds only the customer name
     * and wires only the row-level click.
     */
    private String SCREEN_ID = "";

    // data is passed into the constructor
    public ManagerCustomerAdapter(Context context, List<SearchContractModel> data, String SCREEN_ID) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mContext = context;
        this.SCREEN_ID = SCREEN_ID;
    }

    /**
     * Empties the caller's own list, since mData shares its reference, then redraws every row; a
     * null list is left alone.
     */
    public void clear() {
        if (mData != null) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_customer_manager, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Fields are set from this record on every bind because holders are reused for other
        // records while scrolling.
        SearchContractModel obj = mData.get(position);

        holder.customerName.setText(obj.getCustName());

        if (SCREEN_ID.equals("SCREEN_MANAGER_ACCOUNT_CUSTOMER")) {
            // Only the first 10 characters of a longer date are shown, for example
            // "1990-05-12T08:00" becomes "1990-05-12"; shorter values appear unchanged.
            if (obj.getBirthDate().length() > 10) {
                holder.customerBitth.setText(obj.getBirthDate().substring(0, 10));
            } else {
                holder.customerBitth.setText(obj.getBirthDate());
            }
            holder.customerDocType.setText(obj.getDocumentTypeName() + "");
            holder.customerDocumentNumber.setText(obj.getDocumentNumber());
            holder.customerAccountNumber.setText(obj.getContractNo());
            holder.customerDocType.setText(obj.getDocumentTypeName());

            holder.customerStatus.setText(CommonUtils.getManagerCustomer(mContext, obj.getIsLock() + ""));
            // An isLock of 0 counts as active and shows the active action group; any other value
            // shows only the unlock button. Both branches set both visibilities so that a reused
            // holder drops the previous record's state.
            if (obj.getIsLock() == 0) {
                holder.customerStatus.setTextColor(mContext.getResources().getColor(R.color.black_212121));
                holder.lnl_customer_manager_active.setVisibility(View.VISIBLE);
                holder.tv_unlock_account.setVisibility(View.GONE);
            } else {
                holder.customerStatus.setTextColor(mContext.getResources().getColor(R.color.red_E81C1C));
                holder.tv_unlock_account.setVisibility(View.VISIBLE);
                holder.lnl_customer_manager_active.setVisibility(View.GONE);
            }
        } else if (SCREEN_ID.equals("SCREEN_REGISTER_TICKER")) {
            holder.tv_contract_no.setText(obj.getContractNo());
            if (obj.getSignDate().length() > 10) {
                holder.tv_sign_date.setText(obj.getSignDate().substring(0, 10));
            } else {
                holder.tv_sign_date.setText(obj.getSignDate());
            }

            holder.tv_sign_person.setText(obj.getSignName());

            holder.customerStatus.setText(CommonUtils.getContractStatus(mContext, obj.getStatus() + ""));
            // Only status "2" enables the buy button. The listener is attached or removed on every
            // bind, so a disabled button that is reused for another record sends no callback.
            if (obj.getStatus().equals("2")) {
                holder.customerStatus.setTextColor(mContext.getResources().getColor(R.color.black_212121));
                holder.tv_buy_ticket.setBackground(mContext.getDrawable(R.drawable.bg_button_ok));
                holder.setClickBuyTicket(holder.tv_buy_ticket, true);
            } else {
                holder.customerStatus.setTextColor(mContext.getResources().getColor(R.color.red_E81C1C));
                holder.setClickBuyTicket(holder.tv_buy_ticket, false);
                holder.tv_buy_ticket.setBackground(mContext.getDrawable(R.drawable.bg_button_disabled));
            }
        } else if (SCREEN_ID.equals("SCREEN_CANCEL_TICKET_LIST")) {
            // The cancel screen shows the document number in place of the signer, matching the
            // rows the ViewHolder constructor hid and showed.
            holder.tv_contract_no.setText(obj.getContractNo());
            if (obj.getSignDate().length() > 10) {
                holder.tv_sign_date.setText(obj.getSignDate().substring(0, 10));
            } else {
                holder.tv_sign_date.setText(obj.getSignDate());
            }

            holder.tv_doc_number.setText(obj.getDocumentNumber());

            holder.customerStatus.setText(CommonUtils.getContractStatus(mContext, obj.getStatus() + ""));
            // Same status rule as the buy screen: only "2" enables cancelling and keeps its click
            // listener.
            if (obj.getStatus().equals("2")) {
                holder.customerStatus.setTextColor(mContext.getResources().getColor(R.color.black_212121));
                holder.tv_cancel_ticket.setBackground(mContext.getDrawable(R.drawable.bg_button_ok));
                holder.setClickBuyTicket(holder.tv_cancel_ticket, true);
            } else {
                holder.customerStatus.setTextColor(mContext.getResources().getColor(R.color.red_E81C1C));
                holder.setClickBuyTicket(holder.tv_cancel_ticket, false);
                holder.tv_cancel_ticket.setBackground(mContext.getDrawable(R.drawable.bg_button_disabled));
            }
        }
    }

    /**
     * Defers to the default, which calls the two-argument bind, so payload updates still rebind
     * the whole row.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Reads mData directly, so the list must be non-null whenever the RecyclerView asks for a
        // count.
        return mData.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * The views looked up before the screen check are found for every screen; the others stay
         * null unless their screen's branch assigns them.
         */
        TextView customerName;
        TextView customerStatus;
        LinearLayout layout_manager_custommer;
        LinearLayout layout_search_contract;
        LinearLayout lnl_doc_number;
        LinearLayout lnl_sign_person;
        TextView tv_doc_number;

        TextView tv_reset;
        TextView tv_lock_account;
        TextView tv_unlock_account;
        LinearLayout lnl_customer_manager_active;

        TextView customerBitth;
        TextView customerDocType;
        TextView customerDocumentNumber;
        TextView customerAccountNumber;

        TextView tv_contract_no;
        TextView tv_sign_date;
        TextView tv_sign_person;
        TextView tv_buy_ticket;
        TextView tv_cancel_ticket;

        /**
         * Runs once for each inflated holder, so section visibility, tags and the first listeners
         * set here persist across recycling; bind only changes per-record state.
         */
        ViewHolder(View itemView) {
            super(itemView);
            customerName = itemView.findViewById(R.id.tv_customer_manager_name);
            customerStatus = itemView.findViewById(R.id.tv_customer_manager_account_status);
            layout_manager_custommer = itemView.findViewById(R.id.layout_manager_custommer);
            layout_search_contract = itemView.findViewById(R.id.layout_search_contract);
            lnl_doc_number = itemView.findViewById(R.id.lnl_doc_number);
            lnl_sign_person = itemView.findViewById(R.id.lnl_sign_person);
            tv_doc_number = itemView.findViewById(R.id.tv_doc_number);

            if (SCREEN_ID.equals("SCREEN_MANAGER_ACCOUNT_CUSTOMER")) {
                layout_manager_custommer.setVisibility(View.VISIBLE);
                layout_search_contract.setVisibility(View.GONE);

                tv_reset = itemView.findViewById(R.id.tv_customer_manager_reset);
                tv_lock_account = itemView.findViewById(R.id.tv_customer_manager_lock_account);
                tv_unlock_account = itemView.findViewById(R.id.tv_customer_manager_unlock_account);
                lnl_customer_manager_active = itemView.findViewById(R.id.lnl_customer_manager_active);

                customerBitth = itemView.findViewById(R.id.tv_customer_manager_birthday);
                customerDocType = itemView.findViewById(R.id.tv_customer_manager_document_type);
                customerDocumentNumber = itemView.findViewById(R.id.tv_customer_manager_doc_num);
                customerAccountNumber = itemView.findViewById(R.id.tv_customer_manager_account_number);

                // These tags are the values a listener reads back from view.getTag() to tell
                // reset, lock and unlock apart.
                tv_reset.setTag(ACTION_RESET_PASS);
                tv_lock_account.setTag(ACTION_LOCK_ACCOUNT);
                tv_unlock_account.setTag(ACTION_UNLOCK_ACCOUNT);

                tv_reset.setOnClickListener(this);
                tv_lock_account.setOnClickListener(this);
                tv_unlock_account.setOnClickListener(this);
            } else if (SCREEN_ID.equals("SCREEN_REGISTER_TICKER")) {
                layout_manager_custommer.setVisibility(View.GONE);
                layout_search_contract.setVisibility(View.VISIBLE);

                tv_contract_no = itemView.findViewById(R.id.tv_contract_no);
                tv_sign_date = itemView.findViewById(R.id.tv_sign_date);
                tv_sign_person = itemView.findViewById(R.id.tv_sign_person);
                tv_buy_ticket = itemView.findViewById(R.id.tv_buy_ticket);
                // The buy button is made visible here, and bind then only switches its background
                // and listener.
                tv_buy_ticket.setVisibility(View.VISIBLE);

                tv_buy_ticket.setTag(BUY_TICKET);

                tv_buy_ticket.setOnClickListener(this);
            } else if (SCREEN_ID.equals("SCREEN_CANCEL_TICKET_LIST")) {
                // In the cancel list the document-number row replaces the signer row.
                lnl_doc_number.setVisibility(View.VISIBLE);
                lnl_sign_person.setVisibility(View.GONE);
                layout_manager_custommer.setVisibility(View.GONE);
                layout_search_contract.setVisibility(View.VISIBLE);

                tv_contract_no = itemView.findViewById(R.id.tv_contract_no);
                tv_sign_date = itemView.findViewById(R.id.tv_sign_date);
                // This is looked up but never bound on the cancel screen, because its row is
                // hidden.
                tv_sign_person = itemView.findViewById(R.id.tv_sign_person);
                tv_cancel_ticket = itemView.findViewById(R.id.tv_cancel_ticket);
                tv_cancel_ticket.setVisibility(View.VISIBLE);

                tv_cancel_ticket.setTag(CANCEL_TICKET);

                tv_cancel_ticket.setOnClickListener(this);
            }

            // A tap anywhere on the row also goes to the listener, passing the row view in place
            // of a tagged button.
            itemView.setOnClickListener(this);
        }

        /**
         * Shared by the buy and cancel buttons: true attaches this holder as the listener and
         * false removes it, so clicks on a disabled button are dropped.
         */
        public void setClickBuyTicket(View view, boolean isVisibleBuy) {
            if (isVisibleBuy) {
                view.setOnClickListener(this);
            } else {
                view.setOnClickListener(null);
            }
        }

        @Override
        public void onClick(View view) {
            // The record is fetched by the holder's current adapter position at click time, so the
            // callback gets the row's present data; with no listener set, the click is ignored.
            if (mClickListener != null)
                mClickListener.onItemClick(view, mData.get(getAdapterPosition()));
        }
    }

    // convenience method for getting data at click position
    public SearchContractModel getItem(int pos) {
        // A null list gives null, while an index outside the list fails as List.get does.
        if (mData == null) {
            return null;
        }
        return mData.get(pos);
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        // Only one listener is held, and each call replaces the previous one. The method is
        // package-private, so only code in this package can set it.
        this.mClickListener = itemClickListener;
    }

    // implemented by the caller to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, SearchContractModel item);
    }
}
