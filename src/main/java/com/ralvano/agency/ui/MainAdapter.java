/*
 * Backs the main three-tab pager with fixed home, notification and account fragments and builds
 * each tab's custom view from a title and an icon. The fragment list, the title array and the icon
 * array share positions 0 to 2. Adding a tab therefore means extending all three and the switch in
 * getPageTitle.
 */
package com.ralvano.agency.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralvano.agency.R;

import java.util.List;

public class MainAdapter extends FragmentPagerAdapter {

    /**
     * The fragments are created once with the adapter, and getItem always returns these same
     * instances. This is what lets MainActivity cast getItem(2) to the account fragment. List.of
     * returns a fixed-size, unmodifiable list.
     */
    List<Fragment> list = List.of(MainFragment.newInstance(), MainNotificationFragment.newInstance(),MainAcountFragment.newInstance());
    private Context mContext;
    private String[] tabTitles;
    private int[] imageResId = {
            R.drawable.ic_tab_home,
            R.drawable.ic_tab_notification,
            R.drawable.ic_tab_acount,
    };

    public MainAdapter(Context context, FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mContext = context;
        // Titles are resolved once here for getTabView; getPageTitle reads the same string
        // resources again.
        tabTitles = new String[]{
                context.getString(R.string.tab_home),
                context.getString(R.string.message),
                context.getString(R.string.tab_acount),

        };
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return mContext.getResources().getString(R.string.tab_home);
            case 1:
                return mContext.getResources().getString(R.string.message);
            case 2:
                return mContext.getResources().getString(R.string.tab_acount);

        }
        // Positions outside 0 to 2 get no title.
        return null;
    }

    @NonNull
    @Override
    public Fragment getItem(int pos) {
        return list.get(pos);
    }

    public View getTabView(int position) {
        // Inflated with no parent because TabLayout attaches it once it becomes a tab's custom
        // view. A position past 2 throws when the arrays are indexed.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_tab_main, null);
        TextView tv = v.findViewById(R.id.item_custom_tab_text);
        tv.setText(tabTitles[position]);

        ImageView img = v.findViewById(R.id.item_custom_tab_img);
        img.setImageResource(imageResId[position]);
        return v;
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
