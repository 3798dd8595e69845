/*
 * Supplies three fixed message tabs: position 0 gives a notice list fragment, 1 a system
 * notification fragment and 2 a finance fragment, with each tab's title taken from mTitles at the
 * same index. getItem creates a new fragment on every call, and FragmentPagerAdapter calls it only
 * when it holds no fragment for that position.
 */
package com.hp.order.view.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.hp.order.R;
import com.hp.order.view.fragment.FragmentNotificationFinance;
import com.hp.order.view.fragment.ListNoticeFragment;
import com.hp.order.view.fragment.NotificationSystemFragment;

public class NewMessagePagerAdapter extends FragmentPagerAdapter {
    private Context mContext;
    /**
     * Order must match getItem, since both are indexed by the same position.
     */
    private int[] mTitles = {R.string.thong_bao, R.string.tin_nhan_don,R.string.tin_tai_chinh};

    public NewMessagePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 falls through to the finance fragment; getCount of 3
        // keeps positions within 0 to 2.
        if(position == 0)
            return new ListNoticeFragment();
        else if(position == 1)
            return new NotificationSystemFragment();
        else
            return new FragmentNotificationFinance();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getString(mTitles[position]);
    }

    @Override
    public int getCount() {
        return 3;
    }

}
