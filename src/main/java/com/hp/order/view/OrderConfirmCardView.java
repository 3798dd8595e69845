/*
 * Shows the booked totals of one order, with delete and confirm buttons shown only while its
 * status is 1. A click starts an OrderTask, which opens a progress dialog and calls deleteOrder or
 * confirmOrder; each enqueues a REST call carrying the user's name, mobile token and order id. A
 * successful delete shows the server message and finishes the hosting Activity with RESULT_OK. A
 * successful confirm shows the current date and time and hides the buttons.
 */
package com.hp.order.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hp.order.R;
import com.hp.order.model.DataResponse;
import com.hp.order.model.OrderItem;
import com.hp.order.model.UserInfo;
import com.hp.order.service.DataCallback;
import com.hp.order.service.RestfulService;
import com.hp.order.utils.Utils;

public class OrderConfirmCardView extends CardItemView<OrderItem>{
    /**
     * These are the action codes passed as the single argument of OrderTask; doInBackground
     * switches on them, and any other value does nothing.
     */
    private static final int DELETE_ORDER = 1;
    private static final int CONFIRM_ORDER = 10;
    TextView mTvTotalTaobao;
    TextView mTvTotalPhukien;
    TextView mTvTotalXuong;
    TextView mTvTotalPriceCn;
    TextView mTvTotalPriceVnd;
    TextView mTvMoneyDeposit;

    View mBtnDeleteOrder;
    View mBtnConfirmOrder;

    UserInfo mUser;

    public OrderConfirmCardView (final Context context, final OrderItem data) {
        super(context, R.layout.order_detail_money_booked, data);
        // This is assigned after super returns, so it is still null while onViewCreated runs; the
        // listeners only read it later, when a task calls the server.
        mUser = Utils.getUserToken(context);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        mBtnDeleteOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Deletion asks for confirmation first and starts the task only on the yes button,
                // while confirming starts at once.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("Xóa đơn hàng");
                builder.setMessage("Bạn có chắc chắn muốn xóa đơn hàng này không?");
                builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        new OrderTask().execute(DELETE_ORDER);
                    }
                });
                builder.setNegativeButton(android.R.string.no, null).show();
            }
        });
        mBtnConfirmOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                new OrderTask().execute(CONFIRM_ORDER);
            }
        });
    }

    @Override
    public void fillData() {
        if (mData == null) {
            return;
        }
        // Status 1 is the only one that shows both buttons; every other status hides them.
        if (mData.getStatus() == 1) {
            showButton(View.VISIBLE);
        } else {
            showButton(View.GONE);
        }
        final OrderItem order = mData;
        final Resources res = mContext.getResources();
        mTvTotalTaobao.setText(""+order.getTotalTaobao());
        mTvTotalPhukien.setText(""+order.getTotalPhukien());
        mTvTotalXuong.setText(""+order.getTotalXuong());
        mTvTotalPriceCn.setText(res.getString(R.string.s_total_price_cn, Utils.formatMoney(order.getTotalPrice())));
        mTvTotalPriceVnd.setText(res.getString(R.string.s_total_price_vnd,
                Utils.formatMoney(order.getExchange() * order.getTotalPrice())));
        mTvMoneyDeposit.setText(res.getString(R.string.s_total_price_vnd,
                Utils.formatMoney(order.getDeposit())));
    }

    private void deleteOrder() {
        // Sends the order id as a string along with the stored user name and mobile token. Only
        // onSuccess is overridden, so a failure gets whatever DataCallback does by default.
        RestfulService.getInstance().getRestfulApi().
                deleteOrder(mUser.getUserName(), mUser.getMobileToken(), "" + mData.getId())
                .enqueue(new DataCallback<DataResponse>() {
            @Override
            public void onSuccess(final DataResponse result) {
                Toast.makeText(mContext, result.getMessage(), Toast.LENGTH_SHORT).show();
                back();
            }
        });
    }

    private void confirmOrder() {
        RestfulService.getInstance().getRestfulApi().
                depositOrder(mUser.getUserName(), mUser.getMobileToken(), "" + mData.getId())
                .enqueue(new DataCallback<DataResponse>() {
            @Override
            public void onSuccess(final DataResponse result) {
                // Unix time in seconds
                final long timestamp = System.currentTimeMillis() / 1000l;
                Toast.makeText(mContext, mContext.getString(R.string.chot_don_hang_luc_s1_s2,
                        Utils.formatDate(timestamp), Utils.formatShortTime(timestamp)), Toast.LENGTH_LONG).show();
                // Hiding both buttons after a successful deposit keeps this card from confirming
                // or deleting the same order again.
                showButton(View.GONE);
            }
        });
    }

    private void back() {
        // The Activity is finished only when the card sits in one; with another context, a
        // successful delete shows its toast and nothing else.
        if (mContext instanceof Activity) {
            Activity a = (Activity) mContext;
            a.setResult(Activity.RESULT_OK);
            a.finish();
        }
    }

    class OrderTask extends AsyncTask<Integer, Void, Void> {
        ProgressDialog mDialog;
        @Override
        protected void onPreExecute() {
            // The progress dialog opens on the UI thread before the action runs in the background.
            mDialog = Utils.showDialog(mContext);
            mDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(final Integer... params) {
            // Only the first argument is read, so the task expects exactly one action code.
            final int action = params[0];
            switch (action) {
                case DELETE_ORDER:
                    deleteOrder();
                    break;
                case CONFIRM_ORDER:
                    confirmOrder();
                    break;
                default:
                    break;
            }
            return null;

        }

        @Override
        protected void onPostExecute(final Void result) {
            // deleteOrder and confirmOrder only enqueue their requests, so this runs once the
            // calls are queued, not when a reply arrives.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            super.onPostExecute(result);
        }
    }

    private void showButton(final int visibility) {
        mBtnConfirmOrder.setVisibility(visibility);
        mBtnDeleteOrder.setVisibility(visibility);
    }
}
