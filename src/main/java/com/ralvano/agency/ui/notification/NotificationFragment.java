/*
 * Displays the user's notifications in a paged, pull-to-refresh list and informs other screens of
 * read and unread changes through EventBus. setUp builds the adapter over the fragment's list and
 * loads the first page. Scrolling to the last item requests the next page of 30, and the presenter
 * calls back getNotificationSuccess to replace or append. Tapping an unread item marks it read
 * locally, posts a READ event and asks the presenter to update it on the server; each tap also
 * toggles the message between trimmed and full. Notifications pushed through EventBus are inserted
 * at the top unless the list already holds their id.
 */
package com.ralvano.agency.ui.notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.ResponseModel;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationFragment extends BaseFragment implements NotificationView {
    /**
     * Type codes posted in NotificationEvent: NEW after inserting a pushed item, READ after a tap
     * marks one read, and GET with the unread total after a page loads.
     */
    public static final int NEW = 1;
    public static final int READ = 2;
    public static final int GET = 3;

    @BindView(R.id.rvNotification)
    RecyclerView rvNotification;

    @BindView(R.id.swipe_view_hd)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.tvMessage)
    TextView tvMessage;

    /**
     * Shared with the adapter, so every change here must be followed by a notify call on the
     * adapter.
     */
    private final ArrayList<NotificationResponse.Notification> list = new ArrayList<>();
    private NotificationAdapter notificationAdapter;
    private NotificationPresenterImpl mPresenter;

    private int startRecord;
    /**
     * True only when the last page came back full, meaning there may be more records to fetch.
     */
    private boolean hasLoadMore = false;
    /**
     * Blocks further load-more requests until a response arrives.
     */
    boolean isLoading = false;

    /**
     * The server's total record count, increased locally by one for each pushed notification.
     */
    private int total = 0;

    public static Fragment newInstance() {
        Bundle bundle = new Bundle();
        Fragment fragment = new NotificationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.notification_fragment, container, false);
        // The presenter is attached only after ButterKnife binds the views, so its callbacks find
        // them bound.
        mPresenter = new NotificationPresenterImpl<>(new AppDataManager(getContext()));
        setUnBinder(ButterKnife.bind(this, parentView));
        mPresenter.onAttach(this);

        return parentView;
    }

    @Override
    protected void setUp(View view) {
        img_back.setVisibility(View.GONE);
        tvMessage.setVisibility(View.GONE);

        setTextToolBar(getResources().getString(R.string.message));

        notificationAdapter = new NotificationAdapter(getContext(), list, new NotificationAdapter.Integrator() {
            @Override
            public void onClickItem(int position) {
                if (list.get(position) != null) {
                    // Only an item whose viewStatus is set and not 1 is marked read; a null status
                    // is left alone and triggers no update.
                    if (list.get(position).viewStatus != null && list.get(position).viewStatus != 1) {
                        list.get(position).viewStatus = 1;
                        EventBus.getDefault().post(new NotificationEvent(READ));
                        mPresenter.updateNotification(list.get(position).notificationMsgId);
                    }
                    // Toggles between trimmed and full text on every tap, read or not.
                    list.get(position).trim = !list.get(position).trim;
                    notificationAdapter.notifyItemChanged(position);
                }
            }
        });

        rvNotification.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvNotification.setLayoutManager(linearLayoutManager);
        rvNotification.setAdapter(notificationAdapter);

        // A pull refresh reloads from record 0 and replaces the list.
        mRefreshLayout.setOnRefreshListener(() -> {
            doGetData(false);
        });

        doGetData(false);
        initScrollListener();
    }

    private void initScrollListener() {
        rvNotification.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rvList, int newState) {
                super.onScrollStateChanged(rvList, newState);
            }

            @Override
            public void onScrolled(RecyclerView rvList, int dx, int dy) {
                super.onScrolled(rvList, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvList.getLayoutManager();
                // Loads more only when the previous page was full, no request is pending, at least
                // 30 items are shown, and the last item is completely visible.
                if (hasLoadMore && !isLoading) {
                    if (notificationAdapter != null
                            && notificationAdapter.getItemCount() >= 30) {
                        if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == notificationAdapter.getItemCount() - 1) {
                            // The request is asynchronous, so setting isLoading right after the
                            // call still happens before any response arrives.
                            doGetData(true);
                            isLoading = true;
                        }
                    }
                }
            }
        });
    }

    private void doGetData(boolean doLoadmore) {
        // Hides the swipe spinner right away; the list is replaced only when the response comes
        // back.
        mRefreshLayout.setRefreshing(false);
        // The offset is the current item count for load-more and 0 otherwise. For example, with 30
        // items shown, load-more asks for records 30 to 59.
        if (notificationAdapter == null || notificationAdapter.getItemCount() == 0) {
            startRecord = 0;
        } else {
            if (doLoadmore) {
                startRecord = notificationAdapter.getItemCount();
            } else {
                startRecord = 0;
            }
        }

        // Requests a page of 30 with an empty search text and the stored device token.
        mPresenter.getNotification(startRecord, 30, "", mPresenter.getDataManager().getDeviceToken(), doLoadmore);
    }

    @Override
    public void getNotificationSuccess(NotificationResponse model, boolean doLoadmore) {
        hideLoading();
        // A null model or a missing list leaves the list as it was, but isLoading is still reset
        // below.
        if (model != null && model.singleData != null && model.singleData.listData != null) {
            if (!doLoadmore) {
                list.clear();
            }

            // Example: 30 returned items allow another load-more, while 12 mean this was the last
            // page.
            hasLoadMore = model.singleData.listData.size() == 30;
            list.addAll(model.singleData.listData);

            notificationAdapter.notifyDataSetChanged();

            total = model.singleData.count;

            // A missing unread total is treated as 0.
            int totalNotSeen = model.totalUnread == null ? 0 : model.totalUnread;

            tvMessage.setText(getString(R.string.search_notify_list_size, total + ""));
            tvMessage.setVisibility(View.VISIBLE);

            EventBus.getDefault().post(new NotificationEvent(GET, totalNotSeen));
        }

        isLoading = false;
    }

    @Override
    public void updateNotificationSuccess(ResponseModel response) {
    }

    /**
     * Runs on the main thread because it changes the list and views. Type-only events, including
     * the NEW event posted here, carry no notification and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationEvent(NotificationEvent event) {
        if (event.notification != null) {
            // Matches by notificationMsgId, so a push for a message already in the list changes
            // neither the list nor the count.
            List<NotificationResponse.Notification> contains = StreamSupport.stream(list)
                    .filter(item -> item.notificationMsgId == event.notification.notificationMsgId)
                    .collect(Collectors.toList());
            if (contains.isEmpty()) {
                total += 1;
                tvMessage.setText(getString(R.string.search_notify_list_size, total + ""));
                tvMessage.setVisibility(View.VISIBLE);
                list.add(0, event.notification);
                notificationAdapter.notifyItemInserted(0);
                rvNotification.scrollToPosition(0);
                EventBus.getDefault().post(new NotificationEvent(NEW));
            }
        }
    }
}
