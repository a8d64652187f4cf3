/*
 * Home tab container: it inflates a layout with fragmentHolder, binds it, and each time the view
 * is created puts a new HomeFragment there through the child manager.
 */
package com.ralvano.agency.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.ui.home.HomeFragment;

/**
 * Home tab: holds HomeFragment in fragmentHolder.
 */
public class MainFragment extends BaseFragment {

    @BindView(R.id.fragmentHolder)
    FrameLayout fragmentHolder;

    public static MainFragment newInstance() {
        Bundle bundle = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_main, container, false);
        setUnBinder(ButterKnife.bind(this, parentView));
        return parentView;
    }

    @Override
    protected void setUp(View view) {
        // No back-stack entry. While this view is in the window, BaseFragment.gotoFragment finds
        // fragmentHolder through the activity and adds screens over HomeFragment.
        getChildFragmentManager().beginTransaction().replace(R.id.fragmentHolder, HomeFragment.newInstance()).commit();
    }
}
