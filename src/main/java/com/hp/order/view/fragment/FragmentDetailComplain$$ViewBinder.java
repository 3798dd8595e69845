/*
 * ButterKnife binder that fills the detail-complaint fragment's package-visible view fields from
 * the inflated layout and clears them again. bind must run before the fragment touches any field,
 * and unbind after its view is gone.
 */
package com.hp.order.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.hp.order.R;

/**
 * Typed on the fragment so bind can write straight into its package-private fields, which requires
 * both classes to share this package.
 */
public class FragmentDetailComplain$$ViewBinder<T extends com.hp.order.view.fragment.FragmentDetailComplain> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required: if the layout lacks any of these ids, findRequiredView throws and
    // binding stops, with the quoted field name in the message.
    view = finder.findRequiredView(source, R.id.tv_complaint_type, "field 'mTvType'");
    // castView casts the found view to the field's type, so a layout element of a different class
    // fails here rather than at first use.
    target.mTvType = finder.castView(view, R.id.tv_complaint_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.tv_complaint_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_complaint_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_complaint_status_text, "field 'mTvStatusText'");
    target.mTvStatusText = finder.castView(view, R.id.tv_complaint_status_text, "field 'mTvStatusText'");
    view = finder.findRequiredView(source, R.id.btn_delete_complaint, "field 'mBtnDeleteComplaint'");
    // Fields declared as plain View need no cast and take the found view directly, as do the
    // compensation row and both send buttons below.
    target.mBtnDeleteComplaint = view;
    view = finder.findRequiredView(source, R.id.tv_order_code, "field 'mTvOrderCode'");
    target.mTvOrderCode = finder.castView(view, R.id.tv_order_code, "field 'mTvOrderCode'");
    view = finder.findRequiredView(source, R.id.tv_shopping_code, "field 'mTvShoppingCode'");
    target.mTvShoppingCode = finder.castView(view, R.id.tv_shopping_code, "field 'mTvShoppingCode'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.tv_quantity, "field 'mTvQuantity'");
    target.mTvQuantity = finder.castView(view, R.id.tv_quantity, "field 'mTvQuantity'");
    view = finder.findRequiredView(source, R.id.tv_properties, "field 'mTvProperties'");
    target.mTvProperties = finder.castView(view, R.id.tv_properties, "field 'mTvProperties'");
    view = finder.findRequiredView(source, R.id.imv_item, "field 'mImvItem'");
    target.mImvItem = finder.castView(view, R.id.imv_item, "field 'mImvItem'");
    view = finder.findRequiredView(source, R.id.layout_edit_compensation_money, "field 'mLayoutEditCompensationMoney'");
    target.mLayoutEditCompensationMoney = view;
    view = finder.findRequiredView(source, R.id.tv_compensation_money, "field 'mTvCompensationMoney'");
    target.mTvCompensationMoney = finder.castView(view, R.id.tv_compensation_money, "field 'mTvCompensationMoney'");
    view = finder.findRequiredView(source, R.id.btn_add_img_1, "field 'mBtnAddImg1'");
    target.mBtnAddImg1 = finder.castView(view, R.id.btn_add_img_1, "field 'mBtnAddImg1'");
    view = finder.findRequiredView(source, R.id.btn_add_img_2, "field 'mBtnAddImg2'");
    target.mBtnAddImg2 = finder.castView(view, R.id.btn_add_img_2, "field 'mBtnAddImg2'");
    view = finder.findRequiredView(source, R.id.btn_add_img_3, "field 'mBtnAddImg3'");
    target.mBtnAddImg3 = finder.castView(view, R.id.btn_add_img_3, "field 'mBtnAddImg3'");
    // The lv_message id backs mVgMessage, the container that addViewComments clears and refills.
    view = finder.findRequiredView(source, R.id.lv_message, "field 'mVgMessage'");
    target.mVgMessage = finder.castView(view, R.id.lv_message, "field 'mVgMessage'");
    view = finder.findRequiredView(source, R.id.btn_send_msg, "field 'mSendMsg'");
    target.mSendMsg = view;
    view = finder.findRequiredView(source, R.id.btn_send_urgent_msg, "field 'mBtnSendUrgentMsg'");
    target.mBtnSendUrgentMsg = view;
    // This et_msg is resolved within the fragment's view; the dialog in showDialogInput looks up
    // its own view with the same id.
    view = finder.findRequiredView(source, R.id.et_msg, "field 'mCommentEt'");
    target.mCommentEt = finder.castView(view, R.id.et_msg, "field 'mCommentEt'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the references to the old view tree, so any fragment code that
    // runs after unbind sees null fields.
    target.mTvType = null;
    target.mTvTime = null;
    target.mTvStatusText = null;
    target.mBtnDeleteComplaint = null;
    target.mTvOrderCode = null;
    target.mTvShoppingCode = null;
    target.mTvPrice = null;
    target.mTvQuantity = null;
    target.mTvProperties = null;
    target.mImvItem = null;
    target.mLayoutEditCompensationMoney = null;
    target.mTvCompensationMoney = null;
    target.mBtnAddImg1 = null;
    target.mBtnAddImg2 = null;
    target.mBtnAddImg3 = null;
    target.mVgMessage = null;
    target.mSendMsg = null;
    target.mBtnSendUrgentMsg = null;
    target.mCommentEt = null;
  }
}
