/*
 * Binds the WebView and the empty-message text view of the web content screen into the fragment's
 * fields, and clears both on unbind. Either id missing from the layout makes bind fail instead of
 * leaving a null field.
 */
package com.hp.order.view.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hp.order.R;

public class NewsFragment$$ViewBinder<T extends NewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mWebviewContent'");
    target.mWebviewContent = finder.castView(view, R.id.tv_content, "field 'mWebviewContent'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = finder.castView(view, R.id.tv_empty, "field 'mTvEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.mWebviewContent = null;
    target.mTvEmpty = null;
  }
}
