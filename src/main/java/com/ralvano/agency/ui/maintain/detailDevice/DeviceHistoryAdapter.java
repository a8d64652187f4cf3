/*
 * Supplies the three history tabs of DeviceHistoryFragment, each a TabHistoryFragment built for
 * the same Device with a different screen key, and takes the tab titles from a string array
 * resource.
 */
package com.ralvano.agency.ui.maintain.detailDevice;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralvano.agency.R;
import com.ralvano.agency.ui.maintain.model.Device;

import java.util.ArrayList;
import java.util.List;

public class DeviceHistoryAdapter extends FragmentStatePagerAdapter {

    private final Context mContext;
    private final String[] titles;
    private final List<Fragment> listFragment;

    public DeviceHistoryAdapter(
        FragmentManager fm,
        Context ct,
        Device device) {

        // With this behavior only the visible tab is resumed; the other fragments are held at
        // STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mContext = ct;

        listFragment = new ArrayList<>();
        listFragment.add(
            TabHistoryFragment.newInstance("SCREEN_HISTORY_MAINTAIN_DEVICE", device));
        listFragment.add(
            TabHistoryFragment.newInstance("SCREEN_HISTORY_INSTEAD_DEVICE", device));
        listFragment.add(
            TabHistoryFragment.newInstance("SCREEN_HISTORY_BROKEN_DEVICE", device));

        titles = mContext.getResources().getStringArray(R.array.tab_list_device_history);
    }

    @Override
    public int getCount() {

        // The count comes from the title array while getItem indexes the three-element fragment
        // list, so tab_list_device_history must hold exactly three entries.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {

        return listFragment.get(position);
    }
}
