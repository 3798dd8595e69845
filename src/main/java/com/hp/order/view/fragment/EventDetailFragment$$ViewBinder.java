/*
 * Connects EventDetailFragment's view pager and circle indicator fields to the layout's view_pager
 * and indicator ids in bind, and nulls both in unbind; findRequiredView fails if either id is
 * missing.
 */
package com.hp.order.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.hp.order.R;

public class EventDetailFragment$$ViewBinder<T extends com.hp.order.view.fragment.EventDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'mViewIndicator'");
    target.mViewIndicator = finder.castView(view, R.id.indicator, "field 'mViewIndicator'");
  }

  @Override
  public void unbind(T target) {
    target.mViewPager = null;
    target.mViewIndicator = null;
  }
}
