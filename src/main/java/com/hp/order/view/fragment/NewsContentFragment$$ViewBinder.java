/*
 * Binds the single list view of the content screen into the fragment's lvNews field and clears it
 * on unbind; a layout without that id fails inside bind.
 */
package com.hp.order.view.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.hp.order.R;

public class NewsContentFragment$$ViewBinder<T extends NewsContentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_news_content, "field 'lvNews'");
    target.lvNews = finder.castView(view, R.id.lv_news_content, "field 'lvNews'");
  }

  @Override
  public void unbind(T target) {
    target.lvNews = null;
  }
}
