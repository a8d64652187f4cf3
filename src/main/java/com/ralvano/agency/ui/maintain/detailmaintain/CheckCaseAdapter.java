/*
 * Shows a list of check cases, one row each, with a name, a description, a check box, a note
 * field, a status badge, an expandable feedback text and a nested list of attached files. Full
 * binds go through the holder's bindData, while partial updates arrive as integer payloads that
 * either refresh the attachment list or toggle the feedback text. Each user action in a row is
 * reported through ItemClickListener with the row position read at the moment of the event.
 * Whether a row can be edited depends on the screen id and the item's state.
 */
package com.ralvano.agency.ui.maintain.detailmaintain;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.agency.R;
import com.ralvano.agency.ui.maintain.model.CheckCase;

import java.util.List;

public class CheckCaseAdapter extends RecyclerView.Adapter<CheckCaseAdapter.ViewHolder> {

    /**
     * This payload refreshes a row's attachment list and works out again whether its check box may
     * be used, without rebinding the rest of the row.
     */
    public static final int PAYLOAD_RELOAD_ATTACH_FILE = 1;
    /**
     * This payload redraws only the feedback section, using the item's current show-feedback flag.
     */
    public static final int PAYLOAD_SHOW_FEEDBACK = 2;

    private final List<CheckCase> mData;
    private final LayoutInflater mInflater;
    private final ItemClickListener mClickListener;
    private final Context mContext;
    /**
     * Status labels are indexed by state minus one, so state 1 shows the first label.
     */
    private final String[] deviceMaintainState;
    /**
     * Compared with the history screen id to decide whether rows can be edited.
     */
    private final String screenId;


    // data is passed into the constructor
    public CheckCaseAdapter(Context context, List<CheckCase> data,
                            String[] deviceMaintainState, String screenId, ItemClickListener itemClickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mContext = context;
        this.mClickListener = itemClickListener;
        this.deviceMaintainState = deviceMaintainState;
        this.screenId = screenId;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_check_case, parent, false);
        return new ViewHolder(view, mClickListener);
    }

    // binds the data to the view and textview in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CheckCase checkCase = mData.get(position);

        // The whole row is redrawn from the item on each full bind, because a recycled holder may
        // still show a different item.
        holder.bindData(checkCase, deviceMaintainState, screenId);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Only the first payload is read, so payloads given to this adapter must be Integer
            // values.
            if ((Integer) payloads.get(0) == PAYLOAD_RELOAD_ATTACH_FILE) {
                holder.notifyListAttach();
                if (mData.get(position).isImageNeed()) {
                    // When an image is required, the check box can be used only once at least one
                    // file is attached. With zero files it is also unchecked, and because the
                    // holder's check listener is attached, this reports onItemChecked(position,
                    // false) if the box was checked.
                    if (mData.get(position).getListFileAttach().size() > 0) {
                        holder.cb_check_case.setEnabled(true);
                    } else {
                        holder.cb_check_case.setEnabled(false);
                        holder.cb_check_case.setChecked(false);
                    }
                } else {
                    holder.cb_check_case.setEnabled(true);
                }
            }
            if ((Integer) payloads.get(0) == PAYLOAD_SHOW_FEEDBACK) {
                CheckCase checkCase = mData.get(position);
                // Redraws only the feedback text, icon and toggle label from the stored flag, and
                // leaves the rest of the row untouched.
                holder.showFeedBack(checkCase.isShowFeedback());
            }
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    public CheckCase getItem(int pos) {
        // Returns null only when no list was given; an index outside the list is passed on to
        // List.get.
        if (mData == null) return null;
        return mData.get(pos);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_view)
        LinearLayout card_view;
        @BindView(R.id.tv_check_case_name)
        TextView tv_check_case_name;
        @BindView(R.id.tv_check_case_description)
        TextView tv_check_case_description;
        @BindView(R.id.cb_check_case)
        CheckBox cb_check_case;
        @BindView(R.id.lnl_status)
        LinearLayout lnl_status;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.img_status)
        ImageView img_status;
        @BindView(R.id.lnl_see_feedback)
        LinearLayout lnl_see_feedback;
        @BindView(R.id.tv_feedback)
        TextView tv_feedback;
        @BindView(R.id.tv_show_feedback)
        TextView tv_show_feedback;
        @BindView(R.id.img_show_feedback)
        ImageView img_show_feedback;
        @BindView(R.id.rv_attach_file)
        RecyclerView rv_attach_file;
        @BindView(R.id.lb_file_attach)
        TextView lb_file_attach;
        @BindView(R.id.edt_note)
        EditText edt_note;
        @BindView(R.id.btnOpenFile)
        Button btnOpenFile;

        /**
         * This is rebuilt on every bindData, so notifyListAttach works only after the holder has
         * been bound at least once.
         */
        AttachAdapter attachAdapter;
        ItemClickListener itemClickListener;
        /**
         * Created once per holder and reused across binds; bindData detaches it while it restores
         * the stored checked state.
         */
        CompoundButton.OnCheckedChangeListener checkedChangeListener = (buttonView, isChecked) ->
                itemClickListener.onItemChecked(getAdapterPosition(), isChecked);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                itemClickListener.onItemInputNote(getAdapterPosition(), s.toString());
            }
        };

        ViewHolder(View itemView, ItemClickListener itemClickListener) {
            super(itemView);

            // Binding must run before the click listeners below are set, because btnOpenFile and
            // lnl_see_feedback are filled here.
            ButterKnife.bind(this, itemView);
            this.itemClickListener = itemClickListener;
            // Positions are read at click time rather than captured now, because the holder is
            // reused for other rows.
            itemView.setOnClickListener(v -> itemClickListener.onItemClick(itemView, getAdapterPosition()));
            btnOpenFile.setOnClickListener(v -> itemClickListener.onItemClickAddFile(getAdapterPosition()));
            lnl_see_feedback.setOnClickListener(v -> itemClickListener.onItemClickSeeFeedBack(itemView, getAdapterPosition()));
        }

        public void bindData(CheckCase item, String[] deviceMaintainState, String screenId) {
            tv_check_case_name.setText(item.getCheckCaseName());
            tv_check_case_description.setText(item.getDescription());

            setUpListAttach(item, screenId);

            // With no feedback text, both the link and the text are hidden; otherwise the link
            // shows and the text follows the item's expanded flag.
            if (item.getHoFeedback() == null || item.getHoFeedback().isEmpty()) {
                lnl_see_feedback.setVisibility(View.GONE);
                tv_feedback.setVisibility(View.GONE);
            } else {
                lnl_see_feedback.setVisibility(View.VISIBLE);
                showFeedBack(item.isShowFeedback());
            }
            tv_feedback.setText(item.getHoFeedback());

            cb_check_case.setEnabled(item.isEnableChecked());
            // The listener is detached while the stored checked state is restored, so that
            // restoring it is not reported back through onItemChecked as a user change.
            cb_check_case.setOnCheckedChangeListener(null);
            cb_check_case.setChecked(item.isChecked());
            cb_check_case.setOnCheckedChangeListener(checkedChangeListener);

            // In the same way, the watcher is removed while the stored note is filled in, so
            // filling it in is not reported through onItemInputNote.
            edt_note.removeTextChangedListener(textWatcher);
            edt_note.setText(item.getTechNote());
            edt_note.addTextChangedListener(textWatcher);

            if (item.isImageNeed()) {
                lb_file_attach.setText(itemView.getResources().getString(R.string.image_result_star));
            } else {
                lb_file_attach.setText(itemView.getResources().getString(R.string.image_result));
            }

            showState(item.getState(), deviceMaintainState);

            // A row can be edited unless the screen is history or the item is approved; this same
            // rule is repeated in setUpListAttach for deleting files and must be kept in step with
            // it.
            if (!"SCREEN_HISTORY_MAINTAIN_DEVICE".equals(screenId)
                    && (item.getState() == null || item.getState() != DetailMaintainFragment.STATE_APPROVE)) {
                card_view.setBackground(itemView.getResources().getDrawable(R.drawable.bgr_cardview_default));
                // The enabled state set here replaces the one set from isEnableChecked above. An
                // editable row that needs an image gets a usable check box only with at least one
                // file: 0 files disables it, 2 files enable it.
                if (item.isImageNeed()) {
                    cb_check_case.setEnabled(item.getListFileAttach().size() > 0);
                } else {
                    cb_check_case.setEnabled(true);
                }
                edt_note.setEnabled(true);
                btnOpenFile.setVisibility(View.VISIBLE);
            } else {
                // Read-only rows get the disabled background, a locked note field, a hidden
                // add-file button that still keeps its space, and a disabled check box.
                card_view.setBackground(itemView.getResources().getDrawable(R.drawable.bgr_cardview_disable));
                edt_note.setEnabled(false);
                btnOpenFile.setVisibility(View.INVISIBLE);
                cb_check_case.setEnabled(false);
            }

        }

        public void setUpListAttach(CheckCase item, String screenId) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false);
            rv_attach_file.setLayoutManager(layoutManager);
            // A new adapter is made on each bind over the item's file list. Its download and
            // delete callbacks report this row's position together with the index of the file.
            attachAdapter = new AttachAdapter(itemView.getContext(), item.getListFileAttach(), new AttachAdapter.RvListAdapterListener() {
                @Override
                public void onDownloadSelected(int pos) {
                    itemClickListener.onItemClickDownloadSelected(getAdapterPosition(), pos);
                }

                @Override
                public void onDeleteSelected(int pos) {
                    itemClickListener.onItemClickDeleteSelected(getAdapterPosition(), pos);
                }
            });
            // Deleting files is allowed under the same rule as row editing in bindData.
            attachAdapter.setDelete(!"SCREEN_HISTORY_MAINTAIN_DEVICE".equals(screenId)
                    && (item.getState() == null || item.getState() != DetailMaintainFragment.STATE_APPROVE));
            rv_attach_file.setAdapter(attachAdapter);
        }

        public void notifyListAttach() {
            attachAdapter.notifyDataSetChanged();
        }

        private void showState(Integer state, String[] deviceMaintainState) {
            if (state == null) {
                lnl_status.setVisibility(View.GONE);
                return;
            }
            lnl_status.setVisibility(View.VISIBLE);
            // Labels are chosen by state minus one, so state 3 shows deviceMaintainState[2]. A
            // state outside the three handled cases still sets the text, but the default branch
            // then hides the badge.
            tv_status.setText(deviceMaintainState[state - 1]);
            switch (state) {
                case DetailMaintainFragment.STATE_COMPLETE:
                    img_status.setImageResource(R.drawable.ic_complete);
                    break;
                case DetailMaintainFragment.STATE_APPROVE:
                    img_status.setImageResource(R.drawable.ic_approve);
                    break;
                case DetailMaintainFragment.STATE_REJECT:
                    img_status.setImageResource(R.drawable.ic_reject);
                    break;
                default:
                    lnl_status.setVisibility(View.GONE);
            }
        }

        public void showFeedBack(boolean showDetail) {
            if (showDetail) {
                img_show_feedback.setImageResource(R.drawable.ic_expand);
                tv_show_feedback.setText(R.string.hide_feedback);
                tv_feedback.setVisibility(View.VISIBLE);
            } else {
                tv_show_feedback.setText(R.string.show_feedback);
                img_show_feedback.setImageResource(R.drawable.ic_arrow_r);
                tv_feedback.setVisibility(View.GONE);
            }
        }

    }

    // allows clicks events to be caught
    public interface ItemClickListener {

        void onItemClick(View view, int position);

        void onItemClickSeeFeedBack(View view, int position);

        void onItemClickAddFile(int pos);

        void onEditTextFocused(View view, int position, boolean hasFocus);

        /**
         * pos is the row position and index is the file's position within that row's attachment
         * list.
         */
        void onItemClickDownloadSelected(int pos, int index);

        void onItemClickDeleteSelected(int pos, int index);

        void onItemChecked(int position, boolean isChecked);

        void onItemInputNote(int position, String note);
    }

}
