/*
 * Shows the finance screen as tabbed pages. It titles the NavigationActivity in onCreate, then in
 * onViewCreated builds a FinancePagerAdapter from the fragment arguments, opens the requested tab
 * and links the tab strip to the pager.
 */
package com.hp.order.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hp.order.R;
import com.hp.order.view.activity.NavigationActivity;
import com.hp.order.view.adapter.FinancePagerAdapter;

public class FragmentFinanceHome extends BaseFragment {

    public static final String TAG = "FragmentFinanceHome";

    public static final String EXTRA_TAB = "extra_tab";
    public static final String EXTRA_ID = "extra_id";

    public static final String EXTRA_HOME = "extra_home";

    // Bound by FragmentFinanceHome$$ViewBinder
    ViewPager mViewPager;
    TabLayout mTabLayout;

    private NavigationActivity mActivity;

    private FinancePagerAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a NavigationActivity; the cast throws otherwise.
        mActivity = (NavigationActivity) getActivity();
        mActivity.setActionBarTitle(getResources().getString(R.string.title_finance));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);

        boolean isHome = true;
        int position = 0;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing arguments mean home mode on the first tab. For example, {extra_home:
            // false, extra_tab: 2} builds the adapter with isHome false and opens page 2.
            isHome = bundle.getBoolean(EXTRA_HOME, true);
            position = bundle.getInt(EXTRA_TAB, 0);
        }

        // The full argument bundle, possibly null, is passed on to the adapter as well.
        mAdapter = new FinancePagerAdapter(mActivity, getChildFragmentManager(), isHome, bundle);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(position);
        // setupWithViewPager creates the tabs from the adapter already set above.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_home;
    }
}
