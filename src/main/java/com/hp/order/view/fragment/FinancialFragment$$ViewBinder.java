/*
 * Connects FinancialFragment to its layout. bind looks up each of the five tab buttons by id,
 * stores it in the matching package-private field, and attaches a click listener that calls the
 * corresponding show method. unbind clears the fields again. findRequiredView fails when an id is
 * missing from the layout, so every tab button must exist there. Clicks go through
 * DebouncingOnClickListener, which drops a click that follows another too quickly, so a fast
 * double tap runs the show method once.
 */
package com.hp.order.view.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hp.order.R;

public class FinancialFragment$$ViewBinder<T extends FinancialFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because the anonymous listeners capture it and call back into it on each
   * click.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same local view variable is reused for each lookup; the listener is set on the looked-up
    // view, which is the same object as the stored field.
    view = finder.findRequiredView(source, R.id.btn_financial_bill, "field 'billBtn' and method 'showBillFragment'");
    target.billBtn = finder.castView(view, R.id.btn_financial_bill, "field 'billBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showBillFragment();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_financial_dept, "field 'deptBtn' and method 'showDeptFragment'");
    target.deptBtn = finder.castView(view, R.id.btn_financial_dept, "field 'deptBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showDeptFragment();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_financial_topup, "field 'topupBtn' and method 'showFinancialTopup'");
    target.topupBtn = finder.castView(view, R.id.btn_financial_topup, "field 'topupBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Uses the no-argument overload, which passes id 0 and so clears any arguments left on the
        // topup fragment.
        target.showFinancialTopup();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_financial_confirm_history, "field 'confirmBtn' and method 'showConfirmHistoryFragment'");
    target.confirmBtn = finder.castView(view, R.id.btn_financial_confirm_history, "field 'confirmBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showConfirmHistoryFragment();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_financial_transac_history, "field 'transacBtn' and method 'showFinanceTransactionFragment'");
    target.transacBtn = finder.castView(view, R.id.btn_financial_transac_history, "field 'transacBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showFinanceTransactionFragment();
      }
    });
  }

  /**
   * Only the fragment's button references are cleared; the click listeners stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.billBtn = null;
    target.deptBtn = null;
    target.topupBtn = null;
    target.confirmBtn = null;
    target.transacBtn = null;
  }
}
