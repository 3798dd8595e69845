/*
 * Binds FragmentNewMessage's views through ButterKnife's Finder. bind finds the required
 * view_pager and tab_layout views and casts them into mViewPager and mTabLayout, and unbind clears
 * both fields to null.
 */
package com.hp.order.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.hp.order.R;

public class FragmentNewMessage$$ViewBinder<T extends com.hp.order.view.fragment.FragmentNewMessage> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
