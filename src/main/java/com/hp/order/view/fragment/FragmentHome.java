/*
 * Top-level home screen: a tabbed pager of ProviderHomePagerAdapter pages plus an action-bar
 * search. Submitting a query switches the NavigationActivity to FragmentSearch, passing the query
 * and the index of the open tab. The back key closes the activity instead of stepping back.
 */
package com.hp.order.view.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hp.order.R;
import com.hp.order.view.activity.NavigationActivity;
import com.hp.order.view.adapter.ProviderHomePagerAdapter;
import com.hp.order.view.widget.ActionBarSearchView;

public class FragmentHome extends BaseFragment implements ActionBarSearchView.OnTextSubmitListener {

    public static String TAG = "HOME";

    // Bound by FragmentHome$$ViewBinder
    ViewPager mViewPager;
    TabLayout mTabLayout;

    private NavigationActivity mActivity;

    private ProviderHomePagerAdapter mAdapter;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached as a NavigationActivity for the title, fragment switch and finish calls; another
        // host type throws ClassCastException.
        mActivity = (NavigationActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);

        mActivity.setActionBarTitle("O.N.R");

        mAdapter = new ProviderHomePagerAdapter(getActivity());
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.navigation, menu);
        // The search item's action view must be an ActionBarSearchView, since this fragment
        // registers as its submit listener.
        ActionBarSearchView searchView = (ActionBarSearchView) menu.findItem(R.id.search).getActionView();
        searchView.setOnTextSubmitListener(this);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onTextSubmit(String query) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_query", query);
        // extra_source records the pager position, for example 1 when the second tab is open.
        bundle.putInt("extra_source", mViewPager.getCurrentItem());
        mActivity.changeFragment(FragmentSearch.TAG, bundle);
    }

    @Override
    public boolean onKeyBackPress() {
        // Back finishes the whole activity, and returning true reports the key as handled.
        mActivity.finish();
        return true;
    }
}
