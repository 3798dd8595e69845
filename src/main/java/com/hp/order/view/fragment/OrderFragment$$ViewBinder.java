/*
 * Looks up the order list view and the empty-text view by id in the inflated layout and assigns
 * them to the fragment's fields, failing if either view is missing. On unbind it clears both
 * fields.
 */
package com.hp.order.view.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hp.order.R;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_order, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_order, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_order_empty, "field 'mEmptyTv'");
    target.mEmptyTv = finder.castView(view, R.id.tv_order_empty, "field 'mEmptyTv'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mEmptyTv = null;
  }
}
