/*
 * Links each view field of TopupFragment to its layout id and wires the submit button to onClick.
 * bind runs the lookups for one fragment instance, and unbind clears the same fields so the
 * fragment keeps no view references afterwards.
 */
package com.hp.order.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hp.order.R;

public class TopupFragment$$ViewBinder<T extends com.hp.order.view.fragment.TopupFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds a required view by id and then casts it to the field's type; the
   * quoted text names the field in the error raised when a view is missing or of the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_topup_time, "field 'mTimeTv'");
    target.mTimeTv = finder.castView(view, R.id.tv_topup_time, "field 'mTimeTv'");
    view = finder.findRequiredView(source, R.id.rg_payment_way, "field 'mPaymentMethod'");
    target.mPaymentMethod = finder.castView(view, R.id.rg_payment_way, "field 'mPaymentMethod'");
    view = finder.findRequiredView(source, R.id.view_cash_code, "field 'mCashCodeView'");
    target.mCashCodeView = finder.castView(view, R.id.view_cash_code, "field 'mCashCodeView'");
    view = finder.findRequiredView(source, R.id.view_bank_credit, "field 'mBankCredit'");
    target.mBankCredit = finder.castView(view, R.id.view_bank_credit, "field 'mBankCredit'");
    view = finder.findRequiredView(source, R.id.sp_topup_bank, "field 'bankSpinner'");
    target.bankSpinner = finder.castView(view, R.id.sp_topup_bank, "field 'bankSpinner'");
    view = finder.findRequiredView(source, R.id.et_topup_name, "field 'mFullNameEt'");
    target.mFullNameEt = finder.castView(view, R.id.et_topup_name, "field 'mFullNameEt'");
    view = finder.findRequiredView(source, R.id.et_topup_money, "field 'mMoneyEt'");
    target.mMoneyEt = finder.castView(view, R.id.et_topup_money, "field 'mMoneyEt'");
    view = finder.findRequiredView(source, R.id.et_topup_comment, "field 'mCommentEt'");
    target.mCommentEt = finder.castView(view, R.id.et_topup_comment, "field 'mCommentEt'");
    view = finder.findRequiredView(source, R.id.rb_cash, "field 'mCashRb'");
    target.mCashRb = finder.castView(view, R.id.rb_cash, "field 'mCashRb'");
    view = finder.findRequiredView(source, R.id.rb_credit, "field 'mCreditRb'");
    target.mCreditRb = finder.castView(view, R.id.rb_credit, "field 'mCreditRb'");
    view = finder.findRequiredView(source, R.id.et_topup_code, "field 'mCashCodeEt'");
    target.mCashCodeEt = finder.castView(view, R.id.et_topup_code, "field 'mCashCodeEt'");
    // One lookup serves both the mBtnTopup field and the click wiring, so its description names
    // both.
    view = finder.findRequiredView(source, R.id.btn_topup, "field 'mBtnTopup' and method 'onClick'");
    target.mBtnTopup = finder.castView(view, R.id.btn_topup, "field 'mBtnTopup'");
    // The debouncing listener drops clicks that arrive in quick succession, so one tap calls
    // onClick once instead of submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_note, "field 'mTvNote'");
    target.mTvNote = finder.castView(view, R.id.tv_note, "field 'mTvNote'");
    view = finder.findRequiredView(source, R.id.view_loading, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.view_loading, "field 'mLoadingView'");
  }

  /**
   * Nulls exactly the fields that bind assigned; the click listener stays on the button itself,
   * and any fragment code running afterwards would see null views.
   */
  @Override public void unbind(T target) {
    target.mTimeTv = null;
    target.mPaymentMethod = null;
    target.mCashCodeView = null;
    target.mBankCredit = null;
    target.bankSpinner = null;
    target.mFullNameEt = null;
    target.mMoneyEt = null;
    target.mCommentEt = null;
    target.mCashRb = null;
    target.mCreditRb = null;
    target.mCashCodeEt = null;
    target.mBtnTopup = null;
    target.mTvNote = null;
    target.mLoadingView = null;
  }
}
