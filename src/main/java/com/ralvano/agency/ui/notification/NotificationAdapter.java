package com.ralvano.agency.ui.notification;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.agency.R;

import java.util.ArrayList;

/**
 * Shows notification items in a RecyclerView, binding title, message and push time, and styling
 * read and unread items differently. The adapter keeps the caller's list object rather than a
 * copy, so the owner changes that list and then calls the notify methods. Clicks pass the holder's
 * adapter position to the Integrator, and each item's trim flag chooses between the full message
 * and a shortened one with an appended marker.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationHolder> {
    public interface Integrator {
        void onClickItem(int position);
    }

    /**
     * Messages longer than this many characters are shortened when trimming is on.
     */
    private static final int DEFAULT_TRIM_LENGTH = 100;
    private static final String ELLIPSIS = "";

    /**
     * The same list object the fragment fills and changes; item positions match this list.
     */
    private final ArrayList<NotificationResponse.Notification> list;
    private final Integrator listener;
    private final LayoutInflater inflater;

    public NotificationAdapter(Context context, ArrayList<NotificationResponse.Notification> list, Integrator listener) {
        this.list = list;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public NotificationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_notification, parent, false);
        return new NotificationHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(NotificationHolder holder, int position) {
        NotificationResponse.Notification notification = list.get(position);
        holder.bindData(notification);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class NotificationHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView txtContent;
        public TextView txtTime;
        public LinearLayout layoutParent;

        public NotificationHolder(View itemView, Integrator listener) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.txtTitle);
            layoutParent = itemView.findViewById(R.id.layout_parent);
            txtContent = itemView.findViewById(R.id.txtContent);
            txtTime = itemView.findViewById(R.id.txtTime);

            // The position is read at click time, so it reflects items inserted after this holder
            // was bound.
            itemView.setOnClickListener(v -> listener.onClickItem(getAdapterPosition()));
        }

        public void bindData(NotificationResponse.Notification item) {
            // An item without a name gets no binding at all, so none of its views are set.
            if (TextUtils.isEmpty(item.notificationName)) {
                return;
            }
            tvTitle.setText(item.notificationName);

            // viewStatus 1 gives a black title on gray, and null or any other value gives an
            // orange title on white. The fragment sets 1 when an unread item is tapped.
            if (item.viewStatus != null && item.viewStatus == 1) {
                tvTitle.setTextColor(itemView.getContext().getResources().getColor(R.color.black));
                layoutParent.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.gray_200));
            } else {
                tvTitle.setTextColor(itemView.getContext().getResources().getColor(R.color.orange_E37722));
                layoutParent.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.white));
            }

            // The shortened text is built on every bind even when trim is false, in which case the
            // full message is shown instead.
            SpannableStringBuilder trimedText = getTrimmedText(itemView.getContext(), item.message);
            txtContent.setText(item.trim ? trimedText : item.message);
            txtTime.setText(item.pushDate);
        }

        /**
         * Keeps the first DEFAULT_TRIM_LENGTH + 1 characters and appends the "more" string. For a
         * 250-character message that is characters 0 to 100. The blue color then spans from index
         * 104 to the end of the appended text, which starts three characters into the appended
         * string. The appended string must be at least three characters long, or the span's start
         * would pass its end. Text of 100 characters or fewer, and null, are returned untrimmed,
         * with null becoming empty.
         */
        public SpannableStringBuilder getTrimmedText(Context context, CharSequence originalText) {
            if (originalText != null && originalText.length() > DEFAULT_TRIM_LENGTH) {
                String more = context.getResources().getString(R.string.more);
                SpannableStringBuilder span = new SpannableStringBuilder(originalText, 0, DEFAULT_TRIM_LENGTH + 1)
                        .append(more);

                span.setSpan(
                        new ForegroundColorSpan(Color.BLUE),
                        DEFAULT_TRIM_LENGTH + 4,
                        DEFAULT_TRIM_LENGTH + 1 + more.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                return span;
            }
            return new SpannableStringBuilder(originalText == null ? "" : originalText);
        }
    }
}
