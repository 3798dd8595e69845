/*
 * Binds FragmentCreateComplain's description text and three complaint buttons by id, failing
 * through findRequiredView if any of them is missing from the layout, and unbind clears the
 * references. It attaches no listeners, because the fragment sets its own in onViewCreated.
 */
package com.hp.order.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hp.order.R;

public class FragmentCreateComplain$$ViewBinder<T extends FragmentCreateComplain> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_complain_description, "field 'mTvComplainDescription'");
    target.mTvComplainDescription = finder.castView(view, R.id.tv_complain_description, "field 'mTvComplainDescription'");
    view = finder.findRequiredView(source, R.id.btn_complain_1, "field 'mBtnComplain1'");
    // Assigned without castView because the field type is View.
    target.mBtnComplain1 = view;
    view = finder.findRequiredView(source, R.id.btn_complain_2, "field 'mBtnComplain2'");
    target.mBtnComplain2 = view;
    view = finder.findRequiredView(source, R.id.btn_complain_3, "field 'mBtnComplain3'");
    target.mBtnComplain3 = view;
  }

  @Override public void unbind(T target) {
    target.mTvComplainDescription = null;
    target.mBtnComplain1 = null;
    target.mBtnComplain2 = null;
    target.mBtnComplain3 = null;
  }
}
