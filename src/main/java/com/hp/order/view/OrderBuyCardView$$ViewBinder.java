/*
 * Connects the thirteen TextView fields of an OrderBuyCardView to the views with the same ids in
 * its inflated layout, and nulls them again on unbind.
 */
package com.hp.order.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hp.order.R;

/**
 * ButterKnife finds this class by the target's class name when the card binds or unbinds itself,
 * as CardItemView does with this and the inflated view.
 */
public class OrderBuyCardView$$ViewBinder<T extends OrderBuyCardView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up with findRequiredView, which fails with the quoted field name if the
   * id is absent from the layout. castView then converts the view to the field's TextView type and
   * fails the same way on a view of another type.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup, and each result is stored in its field before the next
    // lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_detail_total_taobao_buy, "field 'mTvTotalTaobaoBuy'");
    // Direct assignment works because the target's fields are package-private and this class
    // shares their package.
    target.mTvTotalTaobaoBuy = finder.castView(view, R.id.tv_order_detail_total_taobao_buy, "field 'mTvTotalTaobaoBuy'");
    view = finder.findRequiredView(source, R.id.tv_order_detail_total_phukien_buy, "field 'mTvTotalPhukienBuy'");
    target.mTvTotalPhukienBuy = finder.castView(view, R.id.tv_order_detail_total_phukien_buy, "field 'mTvTotalPhukienBuy'");
    view = finder.findRequiredView(source, R.id.tv_order_detail_total_xuong_buy, "field 'mTvTotalXuongBuy'");
    target.mTvTotalXuongBuy = finder.castView(view, R.id.tv_order_detail_total_xuong_buy, "field 'mTvTotalXuongBuy'");
    // The id and the field name differ here and on the surcharge row below, so a layout rename
    // must follow the id, not the field.
    view = finder.findRequiredView(source, R.id.tv_order_detail_total_cn_money_buy, "field 'mTvTotalMoneyBuy'");
    target.mTvTotalMoneyBuy = finder.castView(view, R.id.tv_order_detail_total_cn_money_buy, "field 'mTvTotalMoneyBuy'");
    view = finder.findRequiredView(source, R.id.tv_order_detail_money_surcharge, "field 'mTvTotalMoneySurcharge'");
    target.mTvTotalMoneySurcharge = finder.castView(view, R.id.tv_order_detail_money_surcharge, "field 'mTvTotalMoneySurcharge'");
    view = finder.findRequiredView(source, R.id.tv_order_detail_money_insurance, "field 'mTvMoneyInsurance'");
    target.mTvMoneyInsurance = finder.castView(view, R.id.tv_order_detail_money_insurance, "field 'mTvMoneyInsurance'");
    view = finder.findRequiredView(source, R.id.tv_order_detail_money_refund, "field 'mTvMoneyRefund'");
    target.mTvMoneyRefund = finder.castView(view, R.id.tv_order_detail_money_refund, "field 'mTvMoneyRefund'");
    view = finder.findRequiredView(source, R.id.tv_order_detail_money_discount, "field 'mTvMoneyDiscount'");
    target.mTvMoneyDiscount = finder.castView(view, R.id.tv_order_detail_money_discount, "field 'mTvMoneyDiscount'");
    view = finder.findRequiredView(source, R.id.tv_order_detail_money_vcqt, "field 'mTvMoneyVcqt'");
    target.mTvMoneyVcqt = finder.castView(view, R.id.tv_order_detail_money_vcqt, "field 'mTvMoneyVcqt'");
    view = finder.findRequiredView(source, R.id.tv_order_detail_total_money_wage, "field 'mTvTotalMoneyWage'");
    target.mTvTotalMoneyWage = finder.castView(view, R.id.tv_order_detail_total_money_wage, "field 'mTvTotalMoneyWage'");
    view = finder.findRequiredView(source, R.id.tv_order_detail_total_money_complain, "field 'mTvTotalMoneyComplain'");
    target.mTvTotalMoneyComplain = finder.castView(view, R.id.tv_order_detail_total_money_complain, "field 'mTvTotalMoneyComplain'");
    view = finder.findRequiredView(source, R.id.tv_order_detail_total_money_all, "field 'mTvTotalMoneyAll'");
    target.mTvTotalMoneyAll = finder.castView(view, R.id.tv_order_detail_total_money_all, "field 'mTvTotalMoneyAll'");
    view = finder.findRequiredView(source, R.id.tv_order_detail_total_money_all_vcqt, "field 'mTvTotalMoneyAllVcqt'");
    target.mTvTotalMoneyAllVcqt = finder.castView(view, R.id.tv_order_detail_total_money_all_vcqt, "field 'mTvTotalMoneyAllVcqt'");
  }

  /**
   * Called from CardItemView.resetView through ButterKnife.unbind before the layout is inflated
   * again, so no field keeps a view from the discarded layout until the next bind.
   */
  @Override
  public void unbind(T target) {
    target.mTvTotalTaobaoBuy = null;
    target.mTvTotalPhukienBuy = null;
    target.mTvTotalXuongBuy = null;
    target.mTvTotalMoneyBuy = null;
    target.mTvTotalMoneySurcharge = null;
    target.mTvMoneyInsurance = null;
    target.mTvMoneyRefund = null;
    target.mTvMoneyDiscount = null;
    target.mTvMoneyVcqt = null;
    target.mTvTotalMoneyWage = null;
    target.mTvTotalMoneyComplain = null;
    target.mTvTotalMoneyAll = null;
    target.mTvTotalMoneyAllVcqt = null;
  }
}
