/*
 * ButterKnife binder for the home screen. It looks up the same view_pager and tab_layout ids as
 * the finance binder, throws from bind if either is absent, and nulls both fields on unbind.
 */
package com.hp.order.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.hp.order.R;

public class FragmentHome$$ViewBinder<T extends com.hp.order.view.fragment.FragmentHome> implements ButterKnife.ViewBinder<T> {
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
