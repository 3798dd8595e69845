/*
 * Wires the eighteen TextView fields of an OrderTransactionCardView to views under a root, and
 * clears them again. bind resolves each field the same way: findRequiredView looks up the id and
 * throws, naming the field, if the layout lacks it. castView then checks the view against the
 * field's type, so a layout that changes a view's kind fails at bind time rather than later in
 * fillData. The ids fall into three groups matching the card: four for transaction dates, rate and
 * promotion code, seven for the customer, and seven for the service user.
 */
package com.hp.order.view;

import butterknife.ButterKnife;

import com.hp.order.R;

public class OrderTransactionCardView$$ViewBinder<T extends com.hp.order.view.OrderTransactionCardView> implements ButterKnife.ViewBinder<T> {
	/**
	 * source is whatever root the caller passes; the Finder decides how ids are looked up in it.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, T target, Object source) {
		// Transaction group: creation and deposit dates, exchange rate and promotion code.
		target.mTvDateCreated = finder.castView(finder.findRequiredView(source, R.id.tv_date_created, "field 'mTvDateCreated'"), R.id.tv_date_created, "field 'mTvDateCreated'");
		target.mTvDateDeposited = finder.castView(finder.findRequiredView(source, R.id.tv_date_deposited, "field 'mTvDateDeposited'"), R.id.tv_date_deposited, "field 'mTvDateDeposited'");
		target.mTvExchangeRate = finder.castView(finder.findRequiredView(source, R.id.tv_exchange_rate, "field 'mTvExchangeRate'"), R.id.tv_exchange_rate, "field 'mTvExchangeRate'");
		target.mTvPromotionCode = finder.castView(finder.findRequiredView(source, R.id.tv_promotion_code, "field 'mTvPromotionCode'"), R.id.tv_promotion_code, "field 'mTvPromotionCode'");
		// Customer group; the service group below binds the same seven kinds of field to
		// tv_service_* ids.
		target.mTvCustomerUsername = finder.castView(finder.findRequiredView(source, R.id.tv_customer_username, "field 'mTvCustomerUsername'"), R.id.tv_customer_username, "field 'mTvCustomerUsername'");
		target.mTvCustomerUsercode = finder.castView(finder.findRequiredView(source, R.id.tv_customer_usercode, "field 'mTvCustomerUsercode'"), R.id.tv_customer_usercode, "field 'mTvCustomerUsercode'");
		target.mTvCustomerRank = finder.castView(finder.findRequiredView(source, R.id.tv_customer_rank, "field 'mTvCustomerRank'"), R.id.tv_customer_rank, "field 'mTvCustomerRank'");
		target.mTvCustomerPhone = finder.castView(finder.findRequiredView(source, R.id.tv_customer_phone, "field 'mTvCustomerPhone'"), R.id.tv_customer_phone, "field 'mTvCustomerPhone'");
		target.mTvCustomerEmail = finder.castView(finder.findRequiredView(source, R.id.tv_customer_email, "field 'mTvCustomerEmail'"), R.id.tv_customer_email, "field 'mTvCustomerEmail'");
		target.mTvCustomerBank = finder.castView(finder.findRequiredView(source, R.id.tv_customer_bank, "field 'mTvCustomerBank'"), R.id.tv_customer_bank, "field 'mTvCustomerBank'");
		target.mTvCustomerAddress = finder.castView(finder.findRequiredView(source, R.id.tv_customer_address, "field 'mTvCustomerAddress'"), R.id.tv_customer_address, "field 'mTvCustomerAddress'");
		// Service group, which fillData fills from the admin user.
		target.mTvServiceUsername = finder.castView(finder.findRequiredView(source, R.id.tv_service_username, "field 'mTvServiceUsername'"), R.id.tv_service_username, "field 'mTvServiceUsername'");
		target.mTvServiceUsercode = finder.castView(finder.findRequiredView(source, R.id.tv_service_usercode, "field 'mTvServiceUsercode'"), R.id.tv_service_usercode, "field 'mTvServiceUsercode'");
		target.mTvServiceRank = finder.castView(finder.findRequiredView(source, R.id.tv_service_rank, "field 'mTvServiceRank'"), R.id.tv_service_rank, "field 'mTvServiceRank'");
		target.mTvServicePhone = finder.castView(finder.findRequiredView(source, R.id.tv_service_phone, "field 'mTvServicePhone'"), R.id.tv_service_phone, "field 'mTvServicePhone'");
		target.mTvServiceEmail = finder.castView(finder.findRequiredView(source, R.id.tv_service_email, "field 'mTvServiceEmail'"), R.id.tv_service_email, "field 'mTvServiceEmail'");
		target.mTvServiceBank = finder.castView(finder.findRequiredView(source, R.id.tv_service_bank, "field 'mTvServiceBank'"), R.id.tv_service_bank, "field 'mTvServiceBank'");
		target.mTvServiceAddress = finder.castView(finder.findRequiredView(source, R.id.tv_service_address, "field 'mTvServiceAddress'"), R.id.tv_service_address, "field 'mTvServiceAddress'");
	}

	@Override
	public void unbind(T target) {
		// Nulls each field set in bind, so after unbind the target holds no reference to the
		// views, and fillData would then throw NullPointerException.
		target.mTvDateCreated = null;
		target.mTvDateDeposited = null;
		target.mTvExchangeRate = null;
		target.mTvPromotionCode = null;
		target.mTvCustomerUsername = null;
		target.mTvCustomerUsercode = null;
		target.mTvCustomerRank = null;
		target.mTvCustomerPhone = null;
		target.mTvCustomerEmail = null;
		target.mTvCustomerBank = null;
		target.mTvCustomerAddress = null;
		target.mTvServiceUsername = null;
		target.mTvServiceUsercode = null;
		target.mTvServiceRank = null;
		target.mTvServicePhone = null;
		target.mTvServiceEmail = null;
		target.mTvServiceBank = null;
		target.mTvServiceAddress = null;
	}
}
