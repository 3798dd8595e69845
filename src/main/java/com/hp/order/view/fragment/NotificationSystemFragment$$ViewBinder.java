/*
 * Binds the events pager, its circle indicator, the message-group list and the latest-notice text
 * view into the fragment's package-private fields, and nulls all four on unbind. Each lookup is a
 * required-view find, so a layout missing any of these ids makes bind fail immediately instead of
 * leaving a field null for later code to trip over.
 */
package com.hp.order.view.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.hp.order.R;

import me.relex.circleindicator.CircleIndicator;

public class NotificationSystemFragment$$ViewBinder<T extends NotificationSystemFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'mViewIndicator'");
    target.mViewIndicator = finder.castView(view, R.id.indicator, "field 'mViewIndicator'");
    view = finder.findRequiredView(source, R.id.lv_menu_noti, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_menu_noti, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_new_notice, "field 'mTvNewNotice'");
    target.mTvNewNotice = finder.castView(view, R.id.tv_new_notice, "field 'mTvNewNotice'");
  }

  @Override
  public void unbind(T target) {
    // Any callback that runs after unbind sees these fields as null, which is why late callbacks
    // test them.
    target.mViewPager = null;
    target.mViewIndicator = null;
    target.mListView = null;
    target.mTvNewNotice = null;
  }
}
