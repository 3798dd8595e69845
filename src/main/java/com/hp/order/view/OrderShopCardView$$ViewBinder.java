/*
 * Connects OrderShopCardView's package-private view fields to the views of its layout and releases
 * them again. bind looks each id up in source through the ButterKnife Finder, checks that the view
 * is present and of the field's type, and stores it on the target. unbind sets every one of those
 * fields back to null. The card code expects bind to have run before it touches any field, and any
 * use after unbind would hit null.
 */
package com.hp.order.view;

import android.view.View;

import butterknife.ButterKnife;

import com.hp.order.R;

/**
 * Generic over subclasses of OrderShopCardView, so the same binder fills the inherited fields of
 * any subclass; ButterKnife finds it by the $$ViewBinder suffix on the class name.
 */
public class OrderShopCardView$$ViewBinder<T extends OrderShopCardView> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever ButterKnife was given to search, such as the inflated card root, and the
   * Finder decides how ids are looked up in it.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each result is stored on the target before
    // the next find overwrites it.
    View view;
    // findRequiredView fails with an error quoting the description string when an id is missing,
    // so a layout lacking any of these ids cannot be bound at all. castView fails the same way
    // when the view has the wrong class, e.g. a plain View under tv_order_detail_shop_code.
    view = finder.findRequiredView(source, R.id.tv_order_detail_shop_code, "field 'mTvShopCode'");
    target.mTvShopCode = finder.castView(view, R.id.tv_order_detail_shop_code, "field 'mTvShopCode'");
    view = finder.findRequiredView(source, R.id.tv_order_detail_shop_name, "field 'mTvShopName'");
    target.mTvShopName = finder.castView(view, R.id.tv_order_detail_shop_name, "field 'mTvShopName'");
    view = finder.findRequiredView(source, R.id.tv_order_detail_shop_status, "field 'mTvShopStatus'");
    target.mTvShopStatus = finder.castView(view, R.id.tv_order_detail_shop_status, "field 'mTvShopStatus'");
    view = finder.findRequiredView(source, R.id.tv_order_detail_shop_total_money, "field 'mTvShopTotalMoney'");
    target.mTvShopTotalMoney = finder.castView(view, R.id.tv_order_detail_shop_total_money, "field 'mTvShopTotalMoney'");
    view = finder.findRequiredView(source, R.id.tv_order_detail_shop_exp_money, "field 'mTvShopExpMoney'");
    target.mTvShopExpMoney = finder.castView(view, R.id.tv_order_detail_shop_exp_money, "field 'mTvShopExpMoney'");
    view = finder.findRequiredView(source, R.id.tv_order_detail_shop_total_buy, "field 'mTvShopTotalBuy'");
    target.mTvShopTotalBuy = finder.castView(view, R.id.tv_order_detail_shop_total_buy, "field 'mTvShopTotalBuy'");
    view = finder.findRequiredView(source, R.id.tv_order_detail_shop_money_total_refund, "field 'mTvShopMoneyRefund'");
    target.mTvShopMoneyRefund = finder.castView(view, R.id.tv_order_detail_shop_money_total_refund, "field 'mTvShopMoneyRefund'");
    view = finder.findRequiredView(source, R.id.tv_order_detail_shop_money_total_complain, "field 'mTvShopMoneyComplain'");
    target.mTvShopMoneyComplain = finder.castView(view, R.id.tv_order_detail_shop_money_total_complain, "field 'mTvShopMoneyComplain'");
    view = finder.findRequiredView(source, R.id.tv_order_detail_shop_money_vcqt, "field 'mTvShopMoneyVcqt'");
    target.mTvShopMoneyVcqt = finder.castView(view, R.id.tv_order_detail_shop_money_vcqt, "field 'mTvShopMoneyVcqt'");
    view = finder.findRequiredView(source, R.id.tv_order_detail_shop_money_total_debt, "field 'mTvShopMoneyDebt'");
    target.mTvShopMoneyDebt = finder.castView(view, R.id.tv_order_detail_shop_money_total_debt, "field 'mTvShopMoneyDebt'");
    view = finder.findRequiredView(source, R.id.tv_order_detail_shop_money_total_debt_text, "field 'mTvShopMoneyDebtText'");
    target.mTvShopMoneyDebtText = finder.castView(view, R.id.tv_order_detail_shop_money_total_debt_text, "field 'mTvShopMoneyDebtText'");
    view = finder.findRequiredView(source, R.id.tv_order_detail_shop_money_plus, "field 'mTvShopMoneyPlus'");
    target.mTvShopMoneyPlus = finder.castView(view, R.id.tv_order_detail_shop_money_plus, "field 'mTvShopMoneyPlus'");
    view = finder.findRequiredView(source, R.id.tv_order_detail_shop_money_discount, "field 'mTvShopMoneyDiscount'");
    target.mTvShopMoneyDiscount = finder.castView(view, R.id.tv_order_detail_shop_money_discount, "field 'mTvShopMoneyDiscount'");
    // The two fee labels are plain TextViews; fillData only changes their text colors to show
    // which fee type is active.
    view = finder.findRequiredView(source, R.id.btn_fee_type_quantity, "field 'mBtnFeeQuantity'");
    target.mBtnFeeQuantity = finder.castView(view, R.id.btn_fee_type_quantity, "field 'mBtnFeeQuantity'");
    view = finder.findRequiredView(source, R.id.btn_fee_type_percent, "field 'mBtnFeePercent'");
    target.mBtnFeePercent = finder.castView(view, R.id.btn_fee_type_percent, "field 'mBtnFeePercent'");
    view = finder.findRequiredView(source, R.id.btn_order_detail_btn_nhanhang, "field 'mBtnNhanHang'");
    target.mBtnNhanHang = finder.castView(view, R.id.btn_order_detail_btn_nhanhang, "field 'mBtnNhanHang'");
    // Both containers must be ViewGroups because fillData removes and adds child rows in them.
    view = finder.findRequiredView(source, R.id.lv_shop_item, "field 'mVgItems'");
    target.mVgItems = finder.castView(view, R.id.lv_shop_item, "field 'mVgItems'");
    view = finder.findRequiredView(source, R.id.lv_shop_message, "field 'mVgMessage'");
    target.mVgMessage = finder.castView(view, R.id.lv_shop_message, "field 'mVgMessage'");
    // mSendMsg is declared as a plain View, so the found view is stored without a cast and any
    // view class is accepted.
    view = finder.findRequiredView(source, R.id.btn_send_msg, "field 'mSendMsg'");
    target.mSendMsg = view;
    // Must be an ImageView because fillData tints the image through getDrawable.
    view = finder.findRequiredView(source, R.id.btn_send_urgent_msg, "field 'mBtnSendUrgentMsg'");
    target.mBtnSendUrgentMsg = finder.castView(view, R.id.btn_send_urgent_msg, "field 'mBtnSendUrgentMsg'");
    view = finder.findRequiredView(source, R.id.et_msg, "field 'mCommentEt'");
    target.mCommentEt = finder.castView(view, R.id.et_msg, "field 'mCommentEt'");
    // Must be a SwitchCompat because fillData tints its thumb and track drawables and sets its
    // checked and enabled state.
    view = finder.findRequiredView(source, R.id.sw_cal, "field 'mSwCal'");
    target.mSwCal = finder.castView(view, R.id.sw_cal, "field 'mSwCal'");
  }

  /**
   * Drops every view reference the binder set, so the card no longer holds its layout's views.
   */
  @Override
  public void unbind(T target) {
    // Fields are cleared in declaration order; the order does not matter because nothing is read
    // here.
    target.mTvShopCode = null;
    target.mTvShopName = null;
    target.mTvShopStatus = null;
    target.mTvShopTotalMoney = null;
    target.mTvShopExpMoney = null;
    target.mTvShopTotalBuy = null;
    target.mTvShopMoneyRefund = null;
    target.mTvShopMoneyComplain = null;
    target.mTvShopMoneyVcqt = null;
    target.mTvShopMoneyDebt = null;
    target.mTvShopMoneyDebtText = null;
    target.mTvShopMoneyPlus = null;
    target.mTvShopMoneyDiscount = null;
    target.mBtnFeeQuantity = null;
    target.mBtnFeePercent = null;
    target.mBtnNhanHang = null;
    target.mVgItems = null;
    target.mVgMessage = null;
    target.mSendMsg = null;
    target.mBtnSendUrgentMsg = null;
    target.mCommentEt = null;
    target.mSwCal = null;
  }
}
