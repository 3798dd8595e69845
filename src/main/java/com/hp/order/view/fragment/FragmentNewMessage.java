/*
 * Shows new messages as tabbed pages. onCreate keeps the host activity, and the cast requires it
 * to be a NavigationActivity. onViewCreated sets the title and gives the pager a
 * NewMessagePagerAdapter. Only then is the tab strip linked, since setupWithViewPager builds the
 * tabs from the pager's adapter.
 */
package com.hp.order.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hp.order.R;
import com.hp.order.view.activity.NavigationActivity;
import com.hp.order.view.adapter.NewMessagePagerAdapter;

public class FragmentNewMessage extends BaseFragment {


    public static String TAG = "FragmentNewMessage";
    ViewPager mViewPager;
    TabLayout mTabLayout;
    private NavigationActivity mActivity;
    private NewMessagePagerAdapter mAdapter;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (NavigationActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity.setActionBarTitle(getString(R.string.title_new_message));
        setHasOptionsMenu(true);
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        mAdapter = new NewMessagePagerAdapter(mActivity, getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }


}
