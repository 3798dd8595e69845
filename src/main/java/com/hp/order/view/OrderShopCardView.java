/*
 * Shows one shop's part of an order as a card and turns taps on it into server requests. fillData
 * copies the shop's code, status, money totals, fee type, line items and comment thread into the
 * bound view fields. The listeners set up in onViewCreated and fillData each start a ShopTask,
 * which shows a progress dialog, dispatches on an action code to updateFeeType, sendMessage,
 * sendUrgentMessage or receive, and then dismisses the dialog. Each of those four reads the stored
 * user token, returns silently when there is none, and enqueues a call keyed by the shop id. On
 * success they toast the server's message and call refresh when the context is an
 * OrderDetailActivity.
 */
package com.hp.order.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.hp.order.R;
import com.hp.order.model.DataResponse;
import com.hp.order.model.ShopCartItem;
import com.hp.order.model.ShopItem;
import com.hp.order.model.UserInfo;
import com.hp.order.service.DataCallback;
import com.hp.order.service.RestfulService;
import com.hp.order.utils.Utils;
import com.hp.order.view.activity.OrderDetailActivity;

import java.util.List;

public class OrderShopCardView extends CardItemView<ShopItem> {
    /**
     * Assigned by OrderShopCardView$$ViewBinder and set back to null by its unbind;
     * package-private so that binder can write them.
     */
    TextView mTvShopCode;
    TextView mTvShopName;
    TextView mTvShopStatus;
    TextView mTvShopTotalMoney;
    TextView mTvShopExpMoney;
    TextView mTvShopTotalBuy;
    TextView mTvShopMoneyRefund;
    TextView mTvShopMoneyComplain;
    TextView mTvShopMoneyVcqt;
    TextView mTvShopMoneyDebt;
    TextView mTvShopMoneyDebtText;
    TextView mTvShopMoneyPlus;
    TextView mTvShopMoneyDiscount;
    TextView mBtnFeeQuantity;
    TextView mBtnFeePercent;
    TextView mBtnNhanHang;
    ViewGroup mVgItems;
    ViewGroup mVgMessage;
    View mSendMsg;
    ImageView mBtnSendUrgentMsg;
    EditText mCommentEt;
    SwitchCompat mSwCal;

    /**
     * Obtained in onViewCreated and used by fillData to inflate comment rows, so fillData must not
     * run before onViewCreated.
     */
    private LayoutInflater mInflater;

    /**
     * Action codes passed as the first ShopTask argument; doInBackground switches on them, and any
     * other value does nothing.
     */
    private final int UPDATE_FEE_TYPE = 1;
    private final int SEND_MSG = 2;
    private final int SEND_URGENT_MSG = 3;
    private final int NHAN_HANG = 4;

    public OrderShopCardView(Context context, ShopItem objectItem) {
        super(context, R.layout.order_detail_shop_item, objectItem);
    }

    @Override
    protected void onViewCreated(View view) {
        // Base setup runs first; the listeners below dereference the bound view fields and would
        // throw if those were still null.
        super.onViewCreated(view);
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // No dialog opens here despite the method name: showSendMsgDialog reads the text box and
        // starts a SEND_MSG task only when the text is non-empty.
        mSendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSendMsgDialog();

            }
        });
        // Each tap toggles the urgent flag; sendUrgentMessage derives the value to send from the
        // shop's current isMes.
        mBtnSendUrgentMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ShopTask().execute(SEND_URGENT_MSG);
            }
        });
        mBtnNhanHang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg;
                // A complaint status of 1 selects the longer warning text; the confirmed action is
                // the same NHAN_HANG request either way.
                if (mData.getComplainStatus() == 1) {
                    msg = "Bạn đang có khiếu nại, nếu tiếp tục Khiếu nại sẽ bị hủy. Bạn có chắc chắn muốn chuyển trạng thành đã nhận không?";
                } else {
                    msg = "Bạn có chắc chắn muốn chuyển trạng thành đã nhận không?";
                }
                new AlertDialog.Builder(mContext)
                        .setTitle("Xác nhận đã nhận hàng")
                        .setMessage(msg)
                        .setPositiveButton(android.R.string.yes, new DialogInterface
                                .OnClickListener() {
                            // Only the positive button starts the request; the negative button has
                            // no listener and just closes the dialog.
                            public void onClick(DialogInterface dialog, int whichButton) {
                                new ShopTask().execute(NHAN_HANG);
                            }
                        })
                        .setNegativeButton(android.R.string.no, null).show();
            }
        });

    }

    @Override
    public void fillData() {
        // Without data nothing is written, so the views keep whatever they showed before.
        if (mData == null) return;

        Resources resources = mContext.getResources();
        // Header, money and fee values come from the nested shop returned by getShop, while the
        // line items further down come from mData itself.
        ShopItem shopItem = mData.getShop();

        mTvShopCode.setText(shopItem.getCode());
        mTvShopName.setText(shopItem.getSource());

        mTvShopStatus.setText(shopItem.getStatusText());
        // Color.parseColor throws IllegalArgumentException for text it cannot parse, and a missing
        // background throws too; both are swallowed, so the status keeps its default background.
        if (!TextUtils.isEmpty(shopItem.getColorText())) {
            try {
                mTvShopStatus.getBackground().setColorFilter(Color.parseColor(shopItem
                        .getColorText()), PorterDuff.Mode.MULTIPLY);
            } catch (RuntimeException ignored) {
            }
        }
        // The receive button is hidden for every status except 5, e.g. 4 or 6; for status 5 its
        // background is tinted grey.
        if (shopItem.getStatus() != 5) {
            mBtnNhanHang.setVisibility(View.GONE);
        } else {
            try {
                mBtnNhanHang.getBackground().mutate().setColorFilter(Color.parseColor("#888888"),
                        PorterDuff.Mode.MULTIPLY);
            } catch (RuntimeException ignored) {
            }
        }

        // Each amount goes through Utils.formatMoney into a format string; refund, complaint,
        // plus, discount and debt use s_total_price_cn, while the vcqt amount uses
        // s_total_price_vnd.
        mTvShopTotalMoney.setText(resources.getString(R.string.s_ndt, Utils.formatMoney
                (shopItem.getTotalPrice())));
        mTvShopExpMoney.setText(resources.getString(R.string.s_exp, Utils.formatMoney(shopItem
                .getTotalShip())));
        mTvShopTotalBuy.setText(resources.getString(R.string.s_mua_d1_d2, shopItem.getTotalItemBuy(),
                shopItem.getTotalItem()));
        mTvShopMoneyRefund.setText(resources.getString(R.string.s_total_price_cn, Utils
                .formatMoney(shopItem.getTotalRefund())));
        mTvShopMoneyComplain.setText(resources.getString(R.string.s_total_price_cn, Utils
                .formatMoney(shopItem.getComplainMoney())));
        mTvShopMoneyVcqt.setText(resources.getString(R.string.s_total_price_vnd, Utils
                .formatMoney(shopItem.getVanChuyenMoney())));
        mTvShopMoneyPlus.setText(resources.getString(R.string.s_total_price_cn, Utils.formatMoney
                (shopItem.getPlus())));
        mTvShopMoneyDiscount.setText(resources.getString(R.string.s_total_price_cn, Utils
                .formatMoney(shopItem.getChietkhauMoney())));
        mTvShopMoneyDebt.setText(resources.getString(R.string.s_total_price_cn, Utils.formatMoney
                (shopItem.getTotalDebt())));

        // Zero amounts turn sky blue and non-zero ones take the primary color, so a refund of 0
        // reads differently from a refund of 12.5.
        setColor(mTvShopMoneyRefund, shopItem
                .getTotalRefund());
        setColor(mTvShopMoneyComplain, shopItem
                .getComplainMoney());
        setColor(mTvShopMoneyVcqt, shopItem
                .getVanChuyenMoney());
        setColor(mTvShopMoneyPlus, shopItem.getPlus());
        setColor(mTvShopMoneyDiscount, shopItem
                .getChietkhauMoney());
        setColor(mTvShopMoneyDebt, shopItem
                .getTotalDebt());

        // Switch tinting is applied only on Jelly Bean and later; older devices keep the default
        // switch colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mSwCal.getThumbDrawable().setColorFilter(resources.getColor(R.color
                    .colorPrimary), PorterDuff.Mode.MULTIPLY);
            mSwCal.getTrackDrawable().setColorFilter(resources
                    .getColor(R.color.colorLightPrimary), PorterDuff.Mode.MULTIPLY);
        }

        // The fee switch can be changed only while the shop status is below 3: status 2 enables
        // it, status 3 or higher disables it.
        if (shopItem.getStatus() < 3) {
            mSwCal.setEnabled(true);
        } else {
            mSwCal.setEnabled(false);
        }

        // Fee type 1 highlights the quantity label and leaves the switch off, 2 highlights the
        // percent label and turns it on, and any other value, e.g. 0, looks like type 1. On the
        // first fill these setChecked calls come before any listener exists, so they send no
        // request.
        if (shopItem.getFeeType() == 1) {
            mBtnFeeQuantity.setTextColor(resources.getColor(R.color.colorPrimary));
            mBtnFeePercent.setTextColor(resources.getColor(R.color.white));
            mSwCal.setChecked(false);
        } else if (shopItem.getFeeType() == 2) {
            mBtnFeePercent.setTextColor(resources.getColor(R.color.colorPrimary));
            mBtnFeeQuantity.setTextColor(resources.getColor(R.color.white));
            mSwCal.setChecked(true);
        } else {
            mBtnFeePercent.setTextColor(resources.getColor(R.color.white));
            mBtnFeeQuantity.setTextColor(resources.getColor(R.color.colorPrimary));
            mSwCal.setChecked(false);
        }

        // A user toggle maps on to fee type 2 and off to fee type 1, each passed as the second
        // ShopTask argument.
        mSwCal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    new ShopTask().execute(UPDATE_FEE_TYPE, 2);
                } else {
                    new ShopTask().execute(UPDATE_FEE_TYPE, 1);
                }
            }
        });

        int colorUrgent;
        // Only an isMes of exactly 1 tints the urgent icon with the primary color; any other
        // value, including 0, tints it grey.
        if (shopItem.getIsMes() == 1f) {
            colorUrgent = resources.getColor(R.color.colorPrimary);
        } else {
            colorUrgent = resources.getColor(R.color.grey);
        }
        mBtnSendUrgentMsg.getDrawable().mutate().setColorFilter(colorUrgent, PorterDuff.Mode.MULTIPLY);

        // Old rows are removed first so a repeated fillData does not append duplicates; a null
        // list leaves the container empty.
        List<ShopCartItem> items = mData.getItems();
        mVgItems.removeAllViews();
        if (items != null) {
            View view;
            for (ShopCartItem item : items) {
                OrderShopItemCardView cardView = new OrderShopItemCardView(mContext, item);
                cardView.fillData();
                view = cardView.getView();
                mVgItems.addView(view);
            }
        }

        // Each comment gets a freshly inflated shop_message_item row, and Html.fromHtml means
        // markup in a comment is rendered rather than shown literally.
        List<String> messages = shopItem.getComments();
        mVgMessage.removeAllViews();
        if (messages != null) {
            ViewGroup viewGroup;
            for (String message : messages) {
                viewGroup = (ViewGroup) mInflater.inflate(R.layout.shop_message_item, null);
                ((TextView) viewGroup.findViewById(R.id.tv_shop_message)).setText(Html
                        .fromHtml(message));
                mVgMessage.addView(viewGroup);
            }
        }

    }

    /**
     * The shop id and fee type are sent as strings, e.g. id 42 and type 2 become "42" and "2".
     * Without a stored user token nothing is sent and no toast appears.
     */
    private void updateFeeType(int feeType) {
        UserInfo userInfo = Utils.getUserToken(mContext);
        if (userInfo == null) {
            return;
        }

        RestfulService.getInstance().getRestfulApi().updateOrderFeeType(userInfo.getUserName(),
                userInfo.getMobileToken(), mData.getShop().getId() + "", feeType + "").enqueue
                (new DataCallback<DataResponse>() {
                    @Override
                    public void onSuccess(DataResponse response) {
                        Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
                        if (mContext instanceof OrderDetailActivity) {
                            ((OrderDetailActivity) mContext).refresh();
                        }
                    }
                });
    }

    /**
     * Sends the comment text unchanged against the shop id, with the same token check and success
     * handling as updateFeeType.
     */
    private void sendMessage(String message) {
        UserInfo userInfo = Utils.getUserToken(mContext);
        if (userInfo == null) {
            return;
        }

        RestfulService.getInstance().getRestfulApi().updateCommentShop(userInfo.getUserName(),
                userInfo.getMobileToken(), mData.getShop().getId() + "", message).enqueue
                (new DataCallback<DataResponse>() {
                    @Override
                    public void onSuccess(DataResponse response) {
                        Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
                        if (mContext instanceof OrderDetailActivity) {
                            ((OrderDetailActivity) mContext).refresh();
                        }
                    }
                });
    }

    private void sendUrgentMessage() {
        UserInfo userInfo = Utils.getUserToken(mContext);
        if (userInfo == null) {
            return;
        }
        String flag;
        // The flag sent is the inverse of the current state: isMes 0 sends "1", while 1 or any
        // other value sends "0".
        if (mData.getShop().getIsMes() == 0f) {
            flag = "1";
        } else {
            flag = "0";
        }

        RestfulService.getInstance().getRestfulApi().sendUrgentMsgShop(userInfo.getUserName(),
                userInfo.getMobileToken(), mData.getShop().getId() + "", flag).enqueue
                (new DataCallback<DataResponse>() {
                    @Override
                    public void onSuccess(DataResponse response) {
                        Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
                        if (mContext instanceof OrderDetailActivity) {
                            ((OrderDetailActivity) mContext).refresh();
                        }
                    }
                });
    }

    /**
     * Carries only the credentials and shop id; it is reached only through the confirmation
     * dialog's positive button.
     */
    private void receive() {
        UserInfo userInfo = Utils.getUserToken(mContext);
        if (userInfo == null) {
            return;
        }

        RestfulService.getInstance().getRestfulApi().receive(userInfo.getUserName(),
                userInfo.getMobileToken(), mData.getShop().getId() + "").enqueue
                (new DataCallback<DataResponse>() {
                    @Override
                    public void onSuccess(DataResponse response) {
                        Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
                        if (mContext instanceof OrderDetailActivity) {
                            ((OrderDetailActivity) mContext).refresh();
                        }
                    }
                });
    }

    private void showSendMsgDialog() {
        // The text box is read at tap time, not when the card was filled; blank text starts no
        // task.
        String message = mCommentEt.getText().toString();
        if (!TextUtils.isEmpty(message)) {
            new ShopTask(message).execute(SEND_MSG);
        }
    }

    /**
     * A new instance is created for every action, since an AsyncTask may be executed only once.
     * message is set only by the one-argument constructor and read only for SEND_MSG.
     */
    class ShopTask extends AsyncTask<Integer, Void, Void> {
        ProgressDialog mDialog;
        private String message;

        public ShopTask() {
        }

        public ShopTask(String message) {
            this.message = message;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the progress dialog appears as soon
            // as the tap is handled.
            mDialog = Utils.showDialog(mContext);
            mDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Integer... params) {
            // params[0] is the action code; UPDATE_FEE_TYPE also reads params[1], so it must be
            // started with two arguments. The message is checked again because the no-argument
            // constructor leaves it null.
            switch (params[0]) {
                case UPDATE_FEE_TYPE:
                    updateFeeType(params[1]);
                    break;
                case SEND_MSG:
                    if (!TextUtils.isEmpty(message)) {
                        sendMessage(message);
                    }
                    break;
                case SEND_URGENT_MSG:
                    sendUrgentMessage();
                    break;
                case NHAN_HANG:
                    receive();
                    break;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Dismisses only a dialog that is still showing, so one already closed is not
            // dismissed twice.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Compares the float exactly with 0: 0.0 gives sky blue, while any other value, including
     * negatives or tiny amounts such as 0.01, gives the primary color.
     */
    private void setColor(TextView textView, float f) {
        if (f == 0f) {
            textView.setTextColor(mContext.getResources().getColor(R.color.skyblue));
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        }
    }
}
