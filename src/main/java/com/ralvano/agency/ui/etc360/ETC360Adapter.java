/*
 * Supplies the pages of the ETC360 view pager. The number of pages and their tab titles both come
 * from the string array R.array.etc_360_title. getItem maps each position to a fresh fragment in a
 * fixed order, so the titles in that array must be listed in the same order. ETC360Fragment relies
 * on these same positions when it casts the current page in its search code.
 */
package com.ralvano.agency.ui.etc360;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralvano.agency.R;
import com.ralvano.agency.ui.etc360.accountInfo.ETC360AccountInfoFragment;
import com.ralvano.agency.ui.etc360.checkVehicle.CheckVehicleFragment;
import com.ralvano.agency.ui.etc360.createRequest.CreateRequestFragment;
import com.ralvano.agency.ui.etc360.ticketInfo.ETC360TicketInfoFragment;
import com.ralvano.agency.ui.etc360.vehicleHistory.VehicleHistoryFragment;
import com.ralvano.agency.ui.etc360.vehicleInfo.ETC360VehicleInfoFragment;

public class ETC360Adapter extends FragmentStatePagerAdapter {

    private final Context mContext;
    private final String[] titles;
    private final CallbackClick mCallbackClick;

    public ETC360Adapter(FragmentManager fm, Context ct, CallbackClick callbackClick) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches the resumed
        // state, while pages kept off screen stay merely started.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mContext = ct;
        mCallbackClick = callbackClick;
        titles = ct.getResources().getStringArray(R.array.etc_360_title);

    }


    @Override
    public int getCount() {
        // The page count is the title count, so adding a title adds a page even without a matching
        // branch in getItem.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 4 each get their own page type, and every higher position falls to
        // ETC360VehicleInfoFragment; with six titles, position 5 is the vehicle-info page.
        if (position == 0) {
            return CreateRequestFragment.newInstance();
        } else if (position == 1) {
            return CheckVehicleFragment.newInstance();
        } else if (position == 2) {
            return VehicleHistoryFragment.newInstance();
        } else if (position == 3) {
            return ETC360TicketInfoFragment.newInstance();
        } else if (position == 4) {
            return ETC360AccountInfoFragment.newInstance();
        } else {
            return ETC360VehicleInfoFragment.newInstance();
        }

    }

    /**
     * A single-method callback passed in by the host; ETC360Fragment supplies one that jumps to
     * position 4.
     */
    public interface CallbackClick {
        void callRequest();
    }

}
