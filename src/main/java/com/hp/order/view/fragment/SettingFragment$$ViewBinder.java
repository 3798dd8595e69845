/*
 * Assigns the language row and message row views, looked up by id, to the settings fragment's
 * fields, failing if either is missing. On unbind it clears both fields.
 */
package com.hp.order.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.hp.order.R;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.v_language, "field 'mItemLanguage'");
    target.mItemLanguage = view;
    view = finder.findRequiredView(source, R.id.v_msg, "field 'mItemMessage'");
    target.mItemMessage = view;
  }

  @Override public void unbind(T target) {
    target.mItemLanguage = null;
    target.mItemMessage = null;
  }
}
