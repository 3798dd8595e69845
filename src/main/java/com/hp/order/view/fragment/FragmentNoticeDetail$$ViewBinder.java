/*
 * Binds FragmentNoticeDetail's views through ButterKnife's Finder. bind finds the required title,
 * time and content views and casts them into mTvTitle, mTvTime and mTvContent, the last being a
 * WebView. unbind sets all three fields to null.
 */
package com.hp.order.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.hp.order.R;

public class FragmentNoticeDetail$$ViewBinder<T extends com.hp.order.view.fragment.FragmentNoticeDetail> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_notice_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_notice_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_notice_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_notice_time, "field 'mTvTime'");
    // The content view is cast to the field's WebView type, so the layout must supply a WebView
    // for this id.
    view = finder.findRequiredView(source, R.id.tv_notice_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_notice_content, "field 'mTvContent'");
  }

  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvContent = null;
  }
}
