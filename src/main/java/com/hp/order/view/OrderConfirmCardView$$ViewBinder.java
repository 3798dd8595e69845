/*
 * Connects the six TextView fields and two button fields of an OrderConfirmCardView to views in
 * its inflated layout, and nulls all eight on unbind.
 */
package com.hp.order.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hp.order.R;

public class OrderConfirmCardView$$ViewBinder<T extends OrderConfirmCardView> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is required, so a missing one makes findRequiredView fail with the quoted field name
   * instead of leaving the field null.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_detail_total_taobao_booked, "field 'mTvTotalTaobao'");
    target.mTvTotalTaobao = finder.castView(view, R.id.tv_order_detail_total_taobao_booked, "field 'mTvTotalTaobao'");
    view = finder.findRequiredView(source, R.id.tv_order_detail_total_phukien_booked, "field 'mTvTotalPhukien'");
    target.mTvTotalPhukien = finder.castView(view, R.id.tv_order_detail_total_phukien_booked, "field 'mTvTotalPhukien'");
    view = finder.findRequiredView(source, R.id.tv_order_detail_total_xuong_booked, "field 'mTvTotalXuong'");
    target.mTvTotalXuong = finder.castView(view, R.id.tv_order_detail_total_xuong_booked, "field 'mTvTotalXuong'");
    // OrderConfirmCardView.fillData fills the CN and VND price rows from the same total, once as
    // is and once multiplied by the exchange.
    view = finder.findRequiredView(source, R.id.tv_order_detail_total_price_cn, "field 'mTvTotalPriceCn'");
    target.mTvTotalPriceCn = finder.castView(view, R.id.tv_order_detail_total_price_cn, "field 'mTvTotalPriceCn'");
    view = finder.findRequiredView(source, R.id.tv_order_detail_total_price_vnd, "field 'mTvTotalPriceVnd'");
    target.mTvTotalPriceVnd = finder.castView(view, R.id.tv_order_detail_total_price_vnd, "field 'mTvTotalPriceVnd'");
    view = finder.findRequiredView(source, R.id.tv_order_detail_money_deposit, "field 'mTvMoneyDeposit'");
    target.mTvMoneyDeposit = finder.castView(view, R.id.tv_order_detail_money_deposit, "field 'mTvMoneyDeposit'");
    view = finder.findRequiredView(source, R.id.btn_delete_order, "field 'mBtnDeleteOrder'");
    // The button fields are declared as plain View, so no castView is needed and the layout may
    // use any view type for them.
    target.mBtnDeleteOrder = view;
    view = finder.findRequiredView(source, R.id.btn_confirm_order, "field 'mBtnConfirmOrder'");
    target.mBtnConfirmOrder = view;
  }

  /**
   * This runs through ButterKnife.unbind from CardItemView.resetView, before the fresh layout is
   * bound to these fields again.
   */
  @Override
  public void unbind(T target) {
    target.mTvTotalTaobao = null;
    target.mTvTotalPhukien = null;
    target.mTvTotalXuong = null;
    target.mTvTotalPriceCn = null;
    target.mTvTotalPriceVnd = null;
    target.mTvMoneyDeposit = null;
    target.mBtnDeleteOrder = null;
    target.mBtnConfirmOrder = null;
  }
}
