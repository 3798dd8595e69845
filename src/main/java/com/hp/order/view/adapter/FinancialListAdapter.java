/*
 * Shows FinanceHistoryItem rows with a date, a time, a signed change and a signed balance. The
 * sign of the change comes from the item. The sign and colour of the balance are worked out here
 * from the numeric value. Rows use the same tag-cached holder pattern as the other adapters.
 */
package com.hp.order.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hp.order.R;
import com.hp.order.model.FinanceHistoryItem;
import com.hp.order.utils.Utils;

import java.util.List;

public class FinancialListAdapter extends BaseAdapter {
	private Context mContext;
	private List<FinanceHistoryItem> mData;

	public FinancialListAdapter(Context context, List<FinanceHistoryItem> data) {
		mContext = context;
		mData = data;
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
		// The id is the row's position, so it names a slot in the list, not a particular item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Resources res 	= mContext.getResources();
		Holder holder;
		FinanceHistoryItem item = mData.get(position);

		if (convertView == null) {
			convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.financial_list_item, null);
			holder = new Holder();
			holder.TvDate = (TextView) convertView.findViewById(R.id.tv_fin_item_date);
			holder.TvTime = (TextView) convertView.findViewById(R.id.tv_fin_item_time);
			holder.TvTotalMoney = (TextView) convertView.findViewById(R.id.tv_fin_item_balance);
			holder.TvMoneyChange = (TextView) convertView.findViewById(R.id.tv_fin_item_change);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.TvDate.setText(Utils.formatDate(item.getTime()));
		holder.TvTime.setText(Utils.formatTime(item.getTime()));

		// Change
		if (item.getMoneyChange() == 0) {
			 // A zero change is always shown as "(+)" in skyblue, whatever getSign returns.
			 // Non-zero changes use getSign, with colorPrimary only for "(-)".
			 holder.TvMoneyChange.setText("(+) " + Utils.formatMoney(item.getMoneyChange()));
			holder.TvMoneyChange.setTextColor(res.getColor(R.color.skyblue));
		} else {
			holder.TvMoneyChange.setText(item.getSign() + " " + Utils.formatMoney(item.getMoneyChange()));
			if ("(-)".equals(item.getSign()))
				holder.TvMoneyChange.setTextColor(res.getColor(R.color.colorPrimary));
			else
				holder.TvMoneyChange.setTextColor(res.getColor(R.color.green));
		}

		// Total money
		float fBalance = item.getMoney();
		// The balance sign comes from the value itself. Zero and positive balances both read "(+)"
		// but are skyblue and green respectively. A negative balance reads "(-)" in colorPrimary.
		String balanceSign;
		if (item.getMoney() == 0) {
			balanceSign = "(+)";

			holder.TvTotalMoney.setTextColor(res.getColor(R.color.skyblue));
		} else if (item.getMoney() < 0) {
			balanceSign = "(-)";
			// The balance is negated so formatMoney receives its magnitude and the minus is shown
			// only by the prefix, e.g. -150 becomes "(-) " plus formatMoney(150).
			fBalance *= -1;

			holder.TvTotalMoney.setTextColor(res.getColor(R.color.colorPrimary));
		} else {
			balanceSign = "(+)";

			holder.TvTotalMoney.setTextColor(res.getColor(R.color.green));
		}

		// fBalance has already been made non-negative in the branches above.
		holder.TvTotalMoney.setText(balanceSign + " " + Utils.formatMoney(fBalance));

		return convertView;
	}

	class Holder {
		TextView TvDate;
		TextView TvTime;
		TextView TvMoneyChange;
		TextView TvTotalMoney;
	}
}
