/*
 * Binds BillFragment's view fields to views in the inflated layout by id, and clears them again on
 * unbind. ButterKnife.bind and ButterKnife.unbind, called from BaseFragment, drive both steps.
 */
package com.hp.order.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.hp.order.R;

public class BillFragment$$ViewBinder<T extends BillFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up with findRequiredView, which fails with the quoted field name in its
   * message if the id is absent. castView then casts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_bill_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_bill_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_so_du_cuoi_ky, "field 'mTvCuoiKy'");
    target.mTvCuoiKy = finder.castView(view, R.id.tv_so_du_cuoi_ky, "field 'mTvCuoiKy'");
    view = finder.findRequiredView(source, R.id.tv_so_du_dau_ky, "field 'mTvDauKy'");
    target.mTvDauKy = finder.castView(view, R.id.tv_so_du_dau_ky, "field 'mTvDauKy'");
    view = finder.findRequiredView(source, R.id.tv_lv_empty, "field 'mEmptyTv'");
    target.mEmptyTv = finder.castView(view, R.id.tv_lv_empty, "field 'mEmptyTv'");
    view = finder.findRequiredView(source, R.id.tv_field_time, "field 'mTvFieldTime'");
    target.mTvFieldTime = finder.castView(view, R.id.tv_field_time, "field 'mTvFieldTime'");
    view = finder.findRequiredView(source, R.id.tv_field_change, "field 'mTvFieldChange'");
    target.mTvFieldChange = finder.castView(view, R.id.tv_field_change, "field 'mTvFieldChange'");
    view = finder.findRequiredView(source, R.id.tv_field_note, "field 'mTvFieldNote'");
    target.mTvFieldNote = finder.castView(view, R.id.tv_field_note, "field 'mTvFieldNote'");
    view = finder.findRequiredView(source, R.id.tv_field_money, "field 'mTvFieldMoney'");
    target.mTvFieldMoney = finder.castView(view, R.id.tv_field_money, "field 'mTvFieldMoney'");
  }

  /**
   * Nulls every bound field so the fragment keeps no references to destroyed views. It runs from
   * BaseFragment.onDestroy through ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mTvCuoiKy = null;
    target.mTvDauKy = null;
    target.mEmptyTv = null;
    target.mTvFieldTime = null;
    target.mTvFieldChange = null;
    target.mTvFieldNote = null;
    target.mTvFieldMoney = null;
  }
}
