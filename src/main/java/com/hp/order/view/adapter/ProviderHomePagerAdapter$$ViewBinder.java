/*
 * Butter Knife view binder: bind finds the required view_loading view in the source, casts it and
 * assigns it to the target's mLoadingView, and unbind clears that field. The target field must not
 * be private, since it is assigned directly.
 */
package com.hp.order.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.hp.order.R;

public class ProviderHomePagerAdapter$$ViewBinder<T extends ProviderHomePagerAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_loading, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.view_loading, "field 'mLoadingView'");
  }

  @Override public void unbind(T target) {
    target.mLoadingView = null;
  }
}
