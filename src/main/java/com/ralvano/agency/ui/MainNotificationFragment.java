/*
 * Messages tab container: it inflates and binds its layout, then each time the view is created
 * places a new NotificationFragment in fragmentHolderNotification through the child manager.
 */
package com.ralvano.agency.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.ui.notification.NotificationFragment;

/**
 * Messages tab: holds NotificationFragment in its own child fragment manager.
 */
public class MainNotificationFragment extends BaseFragment {

    public static MainNotificationFragment newInstance() {
        Bundle bundle = new Bundle();
        MainNotificationFragment fragment = new MainNotificationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_main_notification, container, false);
        setUnBinder(ButterKnife.bind(this, parentView));
        return parentView;
    }

    @Override
    protected void setUp(View view) {
        // No back-stack entry, and the child manager is separate from the activity's, so
        // backToHome on the activity stack leaves it in place.
        getChildFragmentManager().beginTransaction().replace(R.id.fragmentHolderNotification, NotificationFragment.newInstance()).commit();
    }
}
