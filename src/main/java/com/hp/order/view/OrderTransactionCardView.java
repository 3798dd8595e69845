/*
 * Shows an order's transaction details and the two parties on it, the customer (userBuy) and the
 * service user (userAdmin), in one card. fillData reads mData and fills three independent groups
 * of views, each only when its source object is present.
 */
package com.hp.order.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.widget.TextView;

import com.hp.order.R;
import com.hp.order.model.OrderDetailItem;
import com.hp.order.model.OrderItem;
import com.hp.order.model.UserOrder;
import com.hp.order.utils.Utils;

public class OrderTransactionCardView extends CardItemView<OrderDetailItem> {

	/**
	 * Transaction
	 */
	TextView mTvDateCreated;
	TextView mTvDateDeposited;
	TextView mTvExchangeRate;
	TextView mTvPromotionCode;

	TextView mTvCustomerUsername;
	TextView mTvCustomerUsercode;
	TextView mTvCustomerRank;
	TextView mTvCustomerPhone;
	TextView mTvCustomerEmail;
	TextView mTvCustomerBank;
	TextView mTvCustomerAddress;

	TextView mTvServiceUsername;
	TextView mTvServiceUsercode;
	TextView mTvServiceRank;
	TextView mTvServicePhone;
	TextView mTvServiceEmail;
	TextView mTvServiceBank;
	TextView mTvServiceAddress;

	public OrderTransactionCardView(Context context, OrderDetailItem data) {
		super(context, R.layout.order_detail_transaction, data);
	}

	@Override
	public void fillData() {
		if (mData == null) {
			return;
		}
		// Each group is skipped when its object is null, so its views keep whatever text they
		// already had, such as layout defaults.
		if(mData.getOrderItem() != null){
			OrderItem order = mData.getOrderItem();
			mTvDateCreated.setText(Utils.formatDate(order.getTimeCreated()));
			mTvDateDeposited.setText(Utils.formatDate(order.getTimeDeposit()));
			// Concatenating with an empty string turns the exchange value into its string form.
			mTvExchangeRate.setText(""+order.getExchange());
			mTvPromotionCode.setText(order.getGiftcode());
		}
		if(mData.getUserBuy() != null){
			UserOrder userBuy = mData.getUserBuy();
			mTvCustomerAddress.setText(userBuy.getAddress());
			// Bank details are rendered as HTML; a missing bank value shows as empty text.
			mTvCustomerBank.setText(Html.fromHtml(userBuy.getBank() == null ? "" : userBuy.getBank()));
			mTvCustomerEmail.setText(userBuy.getEmail());
			mTvCustomerRank.setText(userBuy.getRank());
			// A null or malformed rank colour makes parseColor throw. The exception is dropped, so
			// the rank text keeps its existing colour.
			try{
				mTvCustomerRank.setTextColor(Color.parseColor(userBuy.getRankColor()));
			} catch(RuntimeException e){

			}
			mTvCustomerPhone.setText(userBuy.getPhone());
			mTvCustomerUsername.setText(userBuy.getFullname());
			mTvCustomerUsercode.setText(userBuy.getUserCode());
		}

		// The service views are filled the same way from the admin user, with the same
		// null-to-empty bank rule and the same ignored colour errors.
		if(mData.getUserAdmin() != null){
			UserOrder userAdmin = mData.getUserAdmin();
			mTvServiceAddress.setText(userAdmin.getAddress());
			mTvServiceBank.setText(Html.fromHtml(userAdmin.getBank() == null ? "" : userAdmin.getBank()));
			mTvServiceEmail.setText(userAdmin.getEmail());
			mTvServiceRank.setText(userAdmin.getRank());
			try{
				mTvServiceRank.setTextColor(Color.parseColor(userAdmin.getRankColor()));
			} catch(RuntimeException e){

			}
			mTvServicePhone.setText(userAdmin.getPhone());
			mTvServiceUsername.setText(userAdmin.getFullname());
			mTvServiceUsercode.setText(userAdmin.getUserCode());
		}
		
	}

}
