/*
 * Shows the maintenance module's top menu as a four-column grid and opens the matching screen when
 * an icon is tapped. setUp reads the user's roles from AppDataManager, asks MaintainFunctionList
 * for the items those roles allow, and hands them to a MenuAdapter whose click callback is this
 * fragment. onItemClick then plays a scale animation and switches to the device list, schedule or
 * dashboard fragment according to the tapped item's string resource.
 */
package com.ralvano.agency.ui.maintain;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.agency.R;
import com.ralvano.agency.base.BaseFragment;
import com.ralvano.agency.data.AppDataManager;
import com.ralvano.agency.model.MenuModel;
import com.ralvano.agency.ui.login.model.RoleUser;
import com.ralvano.agency.ui.maintain.dashboard.DashboardFragment;
import com.ralvano.agency.ui.maintain.device.ListDeviceFragment;
import com.ralvano.agency.ui.maintain.schedule.MaintainScheduleFragment;
import com.ralvano.agency.ui.specializedvehicle.MenuAdapter;

import java.util.List;

public class MaintainFragment extends BaseFragment implements MenuAdapter.ItemClickListener {

    @BindView(R.id.rvFunc)
    RecyclerView mRecyclerView;

    private GridLayoutManager mLayoutManager;
    private MenuAdapter mAdapter;

    /**
     * The Bundle carries no values; the fragment needs none to build its menu.
     */
    public static MaintainFragment newInstance() {
        Bundle args = new Bundle();
        MaintainFragment fragment = new MaintainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching, and binding fills mRecyclerView here, which
        // setUp relies on; the unbinder goes to the base class through setUnBinder.
        View mView = inflater.inflate(R.layout.fragment_maintain_container, container, false);
        setUnBinder(ButterKnife.bind(this, mView));
        return mView;
    }

    @Override
    protected void setUp(View view) {
        setTextToolBar(getResources().getString(R.string.maintenance_manager));
        List<RoleUser> roleUsers = new AppDataManager(getContext()).getRoleUser();
        // The menu reflects the roles at the moment setUp runs; a user with none of the three
        // roles gets an empty grid.
        mAdapter = new MenuAdapter(getActivity(), MaintainFunctionList.getMenu(roleUsers));
        mAdapter.setClickListener(this::onItemClick);
        mLayoutManager = new GridLayoutManager(getActivity(), 4);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Every tap animates the icon, even one whose item has no branch below.
        view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scale_icon_top_animation));
        MenuModel menuModel = mAdapter.getItem(position);
        if (menuModel != null) {
            // Dispatch keys on the item's string resource id, not its position, so the grid order
            // set by MaintainFunctionList can change without breaking navigation; an item with any
            // other string does nothing.
            switch (menuModel.resString) {
                case R.string.devices:
                    gotoFragment("SCREEN_LIST_DEVICE", ListDeviceFragment.newInstance());
                    break;
                case R.string.maintenance_schedule:
                    gotoFragment("SCREEN_MAINTENANCE_SCHEDULE", MaintainScheduleFragment.newInstance());
                    break;
                case R.string.dashboard:
                    gotoFragment("SCREEN_DASHBOARD", DashboardFragment.newInstance());
                    break;
            }
        }
    }
}
