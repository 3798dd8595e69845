/*
 * Provides the finance screen's tabs as fragments, with two fixed tab sets chosen by the isHome
 * flag. The home set has three pages (debt view, bill, confirm history) and the other set has two
 * (top-up and transaction history). Titles come from parallel string-resource arrays whose lengths
 * match getCount, and an optional Bundle carries an id through to the top-up page.
 */
package com.hp.order.view.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.hp.order.R;
import com.hp.order.view.fragment.BillFragment;
import com.hp.order.view.fragment.DeptViewFragment;
import com.hp.order.view.fragment.FinanceTransactionHisFragment;
import com.hp.order.view.fragment.FinancialConfirmHistoryFragment;
import com.hp.order.view.fragment.TopupFragment;

public class FinancePagerAdapter extends FragmentPagerAdapter {
    private Context mContext;
    /**
     * Titles for the three home pages, in the same order as getItem's positions 0 to 2.
     */
    private int[] mHomeTitles = { R.string.tab_so_du, R.string.tab_sao_ke,
            R.string.tab_lich_su_chot };
    
    /**
     * Titles for the two non-home pages, in the same order as getItem's positions 0 and 1.
     */
    private int[] mTopupTitles = { R.string.tab_thong_bao_nap_tien,
            R.string.tab_lich_su_nap_rut };

    private boolean mIsHome = true;
    private Bundle mData;

    public FinancePagerAdapter(Context context, FragmentManager fm,
            boolean isHome) {
        this(context, fm, isHome, null);

    }

    public FinancePagerAdapter(Context context, FragmentManager fm,
            boolean isHome, Bundle data) {
        super(fm);
        mContext = context;
        mIsHome = isHome;
        mData = data;
    }

    @Override
    public Fragment getItem(int position) {
        // Home positions 0 and 1 get their own fragments, and every other position gets the
        // confirm-history fragment.
        if (mIsHome) {
            if (position == 0) {
                return new DeptViewFragment();
            } else if (position == 1) {
                return new BillFragment();
            }else {
                return new FinancialConfirmHistoryFragment();
            }
        } else {
            if (position == 0) {
                TopupFragment fragment = new TopupFragment();
                // When a bundle was given, its "extra_id" long is passed on to the top-up fragment
                // as "id"; if the key is missing, getLong gives 0.
                if(mData != null){
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", mData.getLong("extra_id"));
                    fragment.setArguments(bundle);
                }
                return fragment;
            } else {
                return new FinanceTransactionHisFragment();
            }
        }
    }

    @Override
    public int getCount() {
        // Must equal the length of the title array in use, or getPageTitle would index past its
        // end.
        return mIsHome ? 3 : 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Looks up the title resource for the active tab set, e.g. the second home page uses
        // R.string.tab_sao_ke.
        return mContext.getString(mIsHome ? mHomeTitles[position] : mTopupTitles[position]);
    }

}
