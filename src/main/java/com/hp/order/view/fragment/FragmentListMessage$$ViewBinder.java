/*
 * Binds FragmentListMessage's views through ButterKnife's Finder. bind looks up the required
 * lv_message and tv_message_empty views and casts them into mListView and mEmptyTv. unbind sets
 * both fields back to null.
 */
package com.hp.order.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.hp.order.R;

public class FragmentListMessage$$ViewBinder<T extends com.hp.order.view.fragment.FragmentListMessage> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_message, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_message, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_message_empty, "field 'mEmptyTv'");
    target.mEmptyTv = finder.castView(view, R.id.tv_message_empty, "field 'mEmptyTv'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
    target.mEmptyTv = null;
  }
}
