/*
 * Renders FinanceHistoryTransactionItem rows. Each row shows a date and a time taken from the same
 * timestamp, the type rendered as HTML, a signed amount from getChongQian, a comment and a status
 * icon. It uses the inflate-once holder pattern: a new row gets its views cached in the tag, and
 * recycled rows reuse them. Each bind therefore overwrites the text, colour and icon it sets.
 * getItemId uses the item's own id, or 0 when there is no list.
 */
package com.hp.order.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hp.order.R;
import com.hp.order.model.FinanceHistoryTransactionItem;
import com.hp.order.utils.Utils;

import java.util.List;

public class FinanceTransactionAdapter extends BaseAdapter {

    private Context mContext;
    private List<FinanceHistoryTransactionItem> mData;

    public FinanceTransactionAdapter(Context context, List<FinanceHistoryTransactionItem> data) {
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
        return mData == null ? 0 : mData.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Resources resources = mContext.getResources();
        Holder holder;
        FinanceHistoryTransactionItem item = mData.get(position);

        if (convertView == null) {
            // The row is inflated with a null parent, so the layout_ attributes on the root of the
            // layout are not applied against the list.
            convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.finance_transaction_listview_item, null);
            holder = new Holder();
            holder.date = (TextView) convertView.findViewById(R.id.tv_trans_item_date);
            holder.time = (TextView) convertView.findViewById(R.id.tv_trans_item_time);
            holder.amount = (TextView) convertView.findViewById(R.id.tv_trans_item_amount);
            holder.payment = (TextView) convertView.findViewById(R.id.tv_trans_item_payment);
            holder.paymentDetail = (TextView) convertView.findViewById(R.id.tv_trans_item_payment_detail);
            holder.comment = (TextView) convertView.findViewById(R.id.tv_trans_item_comment);
            holder.cbxStatus = (ImageView) convertView.findViewById(R.id.icon_status);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Both TextViews come from the one getTime value: formatDate fills the date and formatTime
        // fills the time.
        holder.date.setText(Utils.formatDate(item.getTime()));
        holder.time.setText(Utils.formatTime(item.getTime()));
        // The type string is parsed as HTML, so any markup in it shows as styled text rather than
        // literal tags.
        holder.payment.setText(Html.fromHtml(item.getType()));

        // There is no zero special case here. The prefix always comes from getSign, and only the
        // exact "(-)" is coloured colorPrimary, while every other sign is green.
        holder.amount.setText(item.getSign() + " " + Utils.formatMoney(item.getChongQian()));
        if ("(-)".equals(item.getSign()))
            holder.amount.setTextColor(resources.getColor(R.color.colorPrimary));
        else
            holder.amount.setTextColor(resources.getColor(R.color.green));
        holder.comment.setText(item.getFukuanComment());

        // A status of 1 shows the checked icon. Any other value, 0 and unknown codes included,
        // shows the unchecked icon.
        if (item.getStatus() == 1) {
            holder.cbxStatus.setImageResource(R.drawable.topup_checked);
        } else {
            holder.cbxStatus.setImageResource(R.drawable.topup_no_check);
        }

        return convertView;
    }

    /**
     * Cached child views of one transaction row, kept in the row's tag.
     */
    class Holder {
        TextView date;
        TextView time;
        TextView payment;
        TextView paymentDetail;
        TextView comment;
        TextView amount;
        ImageView cbxStatus;
    }
}
