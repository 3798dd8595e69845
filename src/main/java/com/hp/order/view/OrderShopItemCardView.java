/*
 * Renders one shop cart item of an order as a card and lets the user act on it. The constructor
 * loads the logged-in user's credentials once. onViewCreated builds a complaint dialog whose radio
 * group records a complaint type in mComplainStatus, and the dialog's send button posts that type
 * through requestComplain. fillData copies price, safe-money amount, quantity, properties, note
 * and status from mData into the bound views, and attaches click handlers that open the item link
 * or a complaint screen. updateComment and requestComplain both call the REST API with the stored
 * credentials and touch the UI only from their success callbacks.
 */
package com.hp.order.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.hp.order.R;
import com.hp.order.model.DataResponse;
import com.hp.order.model.ShopCartItem;
import com.hp.order.model.UserInfo;
import com.hp.order.service.DataCallback;
import com.hp.order.service.RestfulService;
import com.hp.order.utils.ImageLoaderManager;
import com.hp.order.utils.Utils;
import com.hp.order.view.activity.NavigationActivity;

public class OrderShopItemCardView extends CardItemView<ShopCartItem> {
    ImageView imvThumbnail;
    TextView tvItemPrice;
    TextView tvItemSafePrice;
    TextView tvItemQuantity;
    TextView tvItemProperties;
    TextView tvNote;
    Button btnSendComplain;
    TextView tvStatus;
    View vBaoHiem;
    private RadioGroup mRdComplainGroup;
    /**
     * Complaint type sent by requestComplain is 1, 2 or 3 from the radio buttons. It starts at 1,
     * so a send without a new choice still carries type 1.
     */
    private int mComplainStatus = 1;
    private UserInfo mUser;

    public OrderShopItemCardView(Context context, ShopCartItem data) {
        super(context, R.layout.order_detail_shop_cart_item, data);
        // Read once here; requestComplain and updateComment reuse its user name and mobile token
        // for every request.
        mUser = Utils.getUserToken(context);
    }


    @Override
    protected void onViewCreated(View rootView) {
        super.onViewCreated(rootView);

        /** add dialog request complain **/
        View dialogView = mInflater.inflate(R.layout.dialog_request_complain, null);
        mRdComplainGroup = (RadioGroup) dialogView.findViewById(R.id.rdg_complain);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(dialogView);
        builder.setCancelable(true);
        builder.setPositiveButton("Gửi", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestComplain();
            }
        });
        builder.setNegativeButton("Hủy", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // Only the three known radio ids change the type. Any other checked id, including -1 when
        // the group is cleared, leaves the previous value.
        mRdComplainGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rd_complain_1:
                        mComplainStatus = 1;
                        break;
                    case R.id.rd_complain_2:
                        mComplainStatus = 2;
                        break;
                    case R.id.rd_complain_3:
                        mComplainStatus = 3;
                        break;
                }
            }
        });
        builder.create();
    }

    @Override
    public void fillData() {
        if (mData == null) {
            return;
        }
        Resources res = mContext.getResources();
        ImageLoaderManager.getInstance().displayImage(mData.getImage(), imvThumbnail);
        // Price and safe money arrive as strings and are parsed as floats, so a null or
        // non-numeric value throws here instead of showing a blank.
        tvItemPrice.setText(res.getString(R.string.s_ndt, Utils.formatMoney(Float.parseFloat(mData.getPrice()))));

        float safeMoney = Float.parseFloat(mData.getSafeMoney());
        // A zero amount hides the whole row: "0" or "0.00" hides it, while "12.5" shows it with
        // the formatted amount.
        if (safeMoney == 0) {
            vBaoHiem.setVisibility(View.GONE);
        } else {
            vBaoHiem.setVisibility(View.VISIBLE);
            tvItemSafePrice.setText(Utils.formatMoney(safeMoney));
        }
        tvItemQuantity.setText(res.getString(R.string.s_sl, mData.getQuantity()));
        if (TextUtils.isEmpty(mData.getColorSize())) {
            tvItemProperties.setVisibility(View.GONE);
        } else {
            tvItemProperties.setVisibility(View.VISIBLE);
            tvItemProperties.setText(Html.fromHtml(mData.getColorSize()));
        }
        if (TextUtils.isEmpty(mData.getComment())) {
            tvNote.setVisibility(View.GONE);
        } else {
            tvNote.setVisibility(View.VISIBLE);
            tvNote.setText(mData.getComment());
        }

        imvThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NavigationActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(mData.getItemLink()));
                // NEW_TASK lets startActivity succeed when mContext is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });


        // Codes 3 and above show the status as a tappable button coloured by the server's value.
        // Lower codes hide the button and show the status as plain text, but only when there is
        // any.
        if (mData.getStatusCode() >= 3) {
            btnSendComplain.setVisibility(View.VISIBLE);
            btnSendComplain.setText(mData.getStatusText());
            if (!TextUtils.isEmpty(mData.getStatusColor())) {
                // An unparseable colour string is ignored, and the button keeps its current text
                // colour.
                try {
                    btnSendComplain.setTextColor(Color.parseColor(mData.getStatusColor()));
                } catch (RuntimeException e) {

                }
            }
            tvStatus.setVisibility(View.GONE);
        } else {
            btnSendComplain.setVisibility(View.GONE);
            tvStatus.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mData.getStatusText())) {
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText(mData.getStatusText());
            }
        }
        btnSendComplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Code 4 opens a screen to create a complaint for this item's id. Any other code
                // reaching this handler, such as 3 or 5, opens the existing complaint by its
                // complaint id.
                if(mData.getStatusCode() == 4){
                    bundle.putString("id", mData.getId());
                    Utils.startCommonActivity(mContext, "FragmentCreateComplain", bundle);
                } else {
                    bundle.putString("id", mData.getComplainId());
                    Utils.startCommonActivity(mContext, "FragmentDetailComplain", bundle);
                }
            }
        });
    }

    private void requestComplain() {
        // Sends the item id with the current complaint type. On success the server's message is
        // shown as a long toast, and nothing in the card changes.
        RestfulService.getInstance().getRestfulApi().complaintOrder(mUser.getUserName(), mUser.getMobileToken(), mData.getId(), mComplainStatus).enqueue(new DataCallback<DataResponse>() {
            @Override
            public void onSuccess(DataResponse dataResponse) {
                Toast.makeText(mContext, dataResponse.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The local note changes only after the server confirms; tvNote is shown as fillData shows it,
     * only when the note is not empty.
     */
    public void updateComment(final String comment) {
        // Uses the same credentials as requestComplain and passes the new text unchanged.
        RestfulService.getInstance().getRestfulApi().updateComment(mUser.getUserName(), mUser.getMobileToken(), mData.getId(), comment).enqueue(new DataCallback<DataResponse>() {
            @Override
            public void onSuccess(DataResponse dataResponse) {
                mData.setComment(comment);
                tvNote.setText(comment);
                tvNote.setVisibility(TextUtils.isEmpty(comment) ? View.GONE : View.VISIBLE);
            }
        });
    }


}
