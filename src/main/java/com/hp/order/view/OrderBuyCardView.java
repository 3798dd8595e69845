/*
 * Shows the purchased amounts of one order: item counts as plain numbers, and money values passed
 * through Utils.formatMoney inside the s_total_price_cn or s_total_price_vnd string resources. The
 * base constructor inflates order_detail_money_bought and binds the widgets, and fillData then
 * fills them from mData.
 */
package com.hp.order.view;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.hp.order.R;
import com.hp.order.model.OrderItem;
import com.hp.order.utils.Utils;

public class OrderBuyCardView extends CardItemView<OrderItem>{

    /**
     * These are left package-private and unassigned here, because the generated binder sets them
     * during the base constructor.
     */
    TextView mTvTotalTaobaoBuy;
    TextView mTvTotalPhukienBuy;
    TextView mTvTotalXuongBuy;
    TextView mTvTotalMoneyBuy;


    TextView mTvTotalMoneySurcharge;
    TextView mTvMoneyInsurance;
    TextView mTvMoneyRefund;
    TextView mTvMoneyDiscount;
    TextView mTvMoneyVcqt;
    TextView mTvTotalMoneyWage;
    TextView mTvTotalMoneyComplain;
    TextView mTvTotalMoneyAll;
    TextView mTvTotalMoneyAllVcqt;


    public OrderBuyCardView (final Context context, final OrderItem data) {
        super(context, R.layout.order_detail_money_bought, data);
    }

    @Override
    public void fillData(){
        // With no order, the widgets keep the text from the layout.
        if (mData == null) {
            return;
        }
        final OrderItem order = mData;
        final Resources res = mContext.getResources();
        // Concatenating with an empty string passes a String, so setText never reads the number as
        // a resource id.
        mTvTotalTaobaoBuy.setText(""+order.getTotalTaobaoBuy());
        mTvTotalPhukienBuy.setText(""+order.getTotalPhukienBuy());
        mTvTotalXuongBuy.setText(""+order.getTotalXuongBuy());
        mTvTotalMoneyBuy.setText(res.getString(R.string.s_total_price_cn, Utils.formatMoney(order.getTotalMoneyBuy())));
        mTvMoneyInsurance.setText(res.getString(R.string.s_total_price_cn,
                Utils.formatMoney(order.getTotalInsurance())));
        mTvMoneyRefund.setText(res.getString(R.string.s_total_price_cn,
                Utils.formatMoney(order.getTotalRefund())));
        mTvMoneyDiscount.setText(res.getString(R.string.s_total_price_cn,
                Utils.formatMoney(order.getTotalDiscount())));
        mTvTotalMoneySurcharge.setText(res.getString(R.string.s_total_price_cn,
                Utils.formatMoney(order.getPlus())));
        // Ship money is the only part line shown with the VND format; the other money lines use
        // the CN one.
        mTvMoneyVcqt.setText(res.getString(R.string.s_total_price_vnd, Utils.formatMoney(order.getTotalShipMoney())));
        mTvTotalMoneyWage.setText(res.getString(R.string.s_total_price_cn,
                Utils.formatMoney(order.getTotalMoneyWage())));
        final float complain = order.getTotalMoneyComplain();
        mTvTotalMoneyComplain.setText(res.getString(R.string.s_total_price_cn,
                Utils.formatMoney(complain)));

        // Total in VND: total times exchange plus ship money, e.g. 100 × 3500 + 20000 = 370000.
        final float totalAll = (order.getTotalMoneyAll() * order.getExchange()) + order.getTotalShipMoney();
        mTvTotalMoneyAll.setText(res.getString(R.string.s_total_price_vnd,
                Utils.formatMoney(totalAll)));
        // This puts the unconverted total and the ship money into one string as two arguments,
        // unlike the line above, which converts the total and adds them.
        mTvTotalMoneyAllVcqt.setText(res.getString(R.string.s_total_price_cn_vnd,
                Utils.formatMoney(order.getTotalMoneyAll()), Utils.formatMoney(order.getTotalShipMoney())));

    }
}
