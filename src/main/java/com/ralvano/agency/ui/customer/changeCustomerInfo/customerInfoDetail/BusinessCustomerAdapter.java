/*
 * Backs the three-tab editor for a business customer: general information, then two pages of the
 * same representative class told apart by a screen tag. All page fragments are created once in the
 * constructor and handed out by index. That lets getUpdateCustomerInfo cast them and pull each
 * page's edits, in page order, into one UpdateCustomerInfo.
 */
package com.ralvano.agency.ui.customer.changeCustomerInfo.customerInfoDetail;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralvano.agency.R;
import com.ralvano.agency.ui.customer.model.UpdateCustomerInfo;
import com.ralvano.agency.ui.customer.model.detailCustomer.DetailCustomerModel;
import com.ralvano.agency.ui.customer.registerCustomerBusiness.RepresentativesAuthorizedPersonFragment;
import com.ralvano.agency.ui.customer.registerCustomerPersonal.model.DocType;

import java.util.ArrayList;

public class BusinessCustomerAdapter extends FragmentStatePagerAdapter {
    private final String[] titles;
    private final Fragment[] fragments;
    private final Context mContext;
    private final ViewPager mViewPager;

    public BusinessCustomerAdapter(FragmentManager fm, Context context, DetailCustomerModel detailCustomerModel, ArrayList<DocType> docTypeArrayList, ViewPager viewPager) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mContext = context;
        mViewPager = viewPager;
        // The page count is this array's length while getItem indexes a three-entry array, so the
        // string array must not hold more than three titles.
        titles = context.getResources().getStringArray(R.array.change_profile_corporate_array);
        fragments = new Fragment[]{
                BusinessGeneralInfoFragment.newInstance(detailCustomerModel, docTypeArrayList),
                RepresentativesAuthorizedPersonFragment.newInstance("SCREEN_CHANGE_CUSTOMER_INFO_REPROSENTATIVES", detailCustomerModel),
                RepresentativesAuthorizedPersonFragment.newInstance("SCREEN_CHANGE_CUSTOMER_INFO_AUTHORIZED_PERSON", detailCustomerModel)
        };
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    /**
     * Each page fills in its part and returns the object, or null to refuse; on the first null the
     * pager animates to that page and null is returned. Example: if page 1 returns null, the pager
     * moves to tab 1, page 2 is never asked and the caller gets null.
     */
    public UpdateCustomerInfo getUpdateCustomerInfo(){
        UpdateCustomerInfo mUpdateCustomerInfo = new UpdateCustomerInfo();
        mUpdateCustomerInfo = ((BusinessGeneralInfoFragment) fragments[0]).setDataUpdateCustomerInfo(mUpdateCustomerInfo);
        if (mUpdateCustomerInfo == null){
            mViewPager.setCurrentItem(0, true);
            return null;
        }
        mUpdateCustomerInfo = ((RepresentativesAuthorizedPersonFragment) fragments[1]).setDataUpdateCustomerInfo(mUpdateCustomerInfo, 1);
        if (mUpdateCustomerInfo == null){
            mViewPager.setCurrentItem(1, true);
            return null;
        }
        mUpdateCustomerInfo = ((RepresentativesAuthorizedPersonFragment) fragments[2]).setDataUpdateCustomerInfo(mUpdateCustomerInfo, 2);
        if (mUpdateCustomerInfo == null){
            mViewPager.setCurrentItem(2, true);
            return null;
        }

        return mUpdateCustomerInfo;
    }

}
