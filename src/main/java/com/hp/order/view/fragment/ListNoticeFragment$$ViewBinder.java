/*
 * Binds the notice screen's view pager, circle indicator and notice list from the inflated layout
 * into the fragment's package-private fields, and clears them on unbind. Each lookup is a
 * required-view find, so a layout missing any of the three ids fails inside bind instead of
 * leaving a null field.
 */
package com.hp.order.view.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.hp.order.R;

import me.relex.circleindicator.CircleIndicator;

public class ListNoticeFragment$$ViewBinder<T extends ListNoticeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'mViewIndicator'");
    target.mViewIndicator = finder.castView(view, R.id.indicator, "field 'mViewIndicator'");
    view = finder.findRequiredView(source, R.id.lv_notice, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_notice, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    // Dropping these references lets the destroyed view hierarchy be collected; code that reads
    // the fields afterwards sees null.
    target.mViewPager = null;
    target.mViewIndicator = null;
    target.mListView = null;
  }
}
