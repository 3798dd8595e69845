/*
 * Binds a list of FinanceStatementItem rows to list rows that show a time, a signed money change,
 * a comment and a running total. Each row is inflated once, and its TextViews are cached in a
 * Holder stored as the view's tag. Four visibility flags decide which of the four columns appear.
 * updateVisibleFields changes the flags and triggers a rebind, so the new flags reach rows already
 * on screen.
 */
package com.hp.order.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hp.order.R;
import com.hp.order.model.FinanceStatementItem;
import com.hp.order.utils.Utils;

import java.util.List;

public class FinanceStatementAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<FinanceStatementItem> mData;
	/**
	 * All four columns start visible until updateVisibleFields is called. getView reads these
	 * flags on every bind.
	 */
	private boolean mVisibleTime 		= true;
	private boolean mVisibleChange 		= true;
	private boolean mVisibleNote 		= true;
	private boolean mVisibleMoney 		= true;

	public FinanceStatementAdapter(Context context, List<FinanceStatementItem> data) {
		mContext 	= context;
		mData 		= data;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData == null ? null : mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return mData == null ? 0 : mData.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Resources res 		= mContext.getResources();
		final FinanceStatementItem item 	= mData.get(position);
		Holder holder;
		// A recycled row keeps the text, colour and visibility from whatever position it showed
		// before. That is why every field below is set on each call.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.finance_statement_item, null);
			holder 		= new Holder();
			holder.TvTime 		= (TextView) convertView.findViewById(R.id.tv_time);
			holder.TvMoneyChange= (TextView) convertView.findViewById(R.id.tv_money_change);
			holder.TvComment 	= (TextView) convertView.findViewById(R.id.tv_comment);
			holder.TvTotalMoney = (TextView) convertView.findViewById(R.id.tv_total_money);
			convertView.setTag(holder);
		} else {
			holder 		= (Holder) convertView.getTag();
		}

		holder.TvTime.setText(Utils.formatDate(item.getTime()));
		holder.TvComment.setText(item.getComment());

		// A zero change ignores getSign and is always shown as "(+)" in skyblue, e.g. 0 becomes
		// "(+) " plus formatMoney(0).
		if(item.getMoneyChange() == 0) {
			holder.TvMoneyChange.setText("(+) " + Utils.formatMoney(item.getMoneyChange()));
			holder.TvMoneyChange.setTextColor(res.getColor(R.color.skyblue));
		} else {
			holder.TvMoneyChange.setText(item.getSign() + " " + Utils.formatMoney(item.getMoneyChange()));
			// Only the exact string "(-)" gets colorPrimary; every other sign, null included, gets
			// green. Calling equals on the literal means a null sign does not throw.
			if("(-)".equals(item.getSign()))
				holder.TvMoneyChange.setTextColor(res.getColor(R.color.colorPrimary));
			else
				holder.TvMoneyChange.setTextColor(res.getColor(R.color.green));
		}
		holder.TvTotalMoney.setText(Utils.formatMoney(item.getTotalMoney()));

		// Visibility is reapplied on every bind because a recycled row may have been hidden under
		// earlier flag values.
		holder.TvTime.setVisibility(mVisibleTime ? View.VISIBLE : View.GONE);
		holder.TvMoneyChange.setVisibility(mVisibleChange ? View.VISIBLE : View.GONE);
		holder.TvComment.setVisibility(mVisibleNote ? View.VISIBLE : View.GONE);
		holder.TvTotalMoney.setVisibility(mVisibleMoney ? View.VISIBLE : View.GONE);
		return convertView;
	}
	
	/**
	 * showNote maps to the comment column and showAmount to the total column. notifyDataSetChanged
	 * makes the list rebind its visible rows with the new flags.
	 */
	public void updateVisibleFields(boolean showTime, boolean showChange, boolean showNote, boolean showAmount) {
		mVisibleTime 	= showTime;
		mVisibleChange 	= showChange;
		mVisibleMoney 	= showAmount;
		mVisibleNote 	= showNote;
		notifyDataSetChanged();
	}

	/**
	 * Cached child views of one row, kept in the row's tag.
	 */
	class Holder {
		TextView TvTime;
		TextView TvMoneyChange;
		TextView TvComment;
		TextView TvTotalMoney;
	}
}
