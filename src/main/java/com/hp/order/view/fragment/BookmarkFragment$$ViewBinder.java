/*
 * Binds two views of the fragment's layout to its fields: lv_bookmark to mListView and
 * lv_bookmark_empty to mEmptyTv, each required by findRequiredView. unbind clears both fields
 * again.
 */
package com.hp.order.view.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hp.order.R;

public class BookmarkFragment$$ViewBinder<T extends BookmarkFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_bookmark, "field 'mListView'");
    target.mListView = (ExpandableListView) finder.castView(view, R.id.lv_bookmark, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.lv_bookmark_empty, "field 'mEmptyTv'");
    target.mEmptyTv = (TextView) finder.castView(view, R.id.lv_bookmark_empty, "field 'mEmptyTv'");
  }

  /**
   * Nulls both fields so the fragment holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mEmptyTv = null;
  }
}
