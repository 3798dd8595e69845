/*
 * Binds the mEmptyTv field of a FinancialConfirmHistoryFragment to the view with id tv_lv_empty
 * and clears it again on unbind.
 */
package com.hp.order.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hp.order.R;

public class FinancialConfirmHistoryFragment$$ViewBinder<T extends FinancialConfirmHistoryFragment> implements
		ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails, naming the quoted field, when the view is absent.
		view = finder.findRequiredView(source, R.id.tv_lv_empty, "field 'mEmptyTv'");
		target.mEmptyTv = finder.castView(view, R.id.tv_lv_empty, "field 'mEmptyTv'");
	}

	@Override
	public void unbind(T target) {
		target.mEmptyTv = null;
	}

}
