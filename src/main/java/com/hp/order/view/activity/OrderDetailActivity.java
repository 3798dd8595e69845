/*
 * Shows one order, identified by the long "id" extra, as a list of cards, and lets the user switch
 * to a single transaction card and back. The order is requested once from onCreate, and updateData
 * turns the reply into shop cards, a confirm card, an optional buy card and the transaction card.
 * mCardViews is the list the adapter shows, while mDetailCardViews keeps the detail set so the
 * action-bar back button can restore it after transaction mode.
 */
package com.hp.order.view.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.hp.order.R;
import com.hp.order.model.OrderDetailItem;
import com.hp.order.model.OrderDetailResponse;
import com.hp.order.model.ShopItem;
import com.hp.order.model.UserInfo;
import com.hp.order.service.DataCallback;
import com.hp.order.service.RestfulService;
import com.hp.order.utils.Utils;
import com.hp.order.view.CardItemView;
import com.hp.order.view.OrderBuyCardView;
import com.hp.order.view.OrderConfirmCardView;
import com.hp.order.view.OrderShopCardView;
import com.hp.order.view.OrderTransactionCardView;
import com.hp.order.view.adapter.CardItemViewAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class OrderDetailActivity extends AppCompatActivity {
    public static final int LOAD_ORDER_DETAIL = 1;
    public static final String TAG = "ORDER_DETAIL";
    public static final String EXTRA_ID = "id";
    private ListView mLvCards;
    private List<CardItemView> mCardViews;
    private List<CardItemView> mDetailCardViews;
    private CardItemView mTransactionCardView;
    private CardItemViewAdapter mCardViewAdapter;
    private UserInfo mUser;
    /**
     * True while only the transaction card is shown; in that state, the more button is hidden and
     * the back button returns to the details instead of finishing.
     */
    private boolean mTransactionMode = false;
    private TextView mTvOrderCode, mTvExchangeRate;
    /**
     * Order id read from the intent; it is 0 when the extra is absent.
     */
    private long mId;
    private View mBtnMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.order_custom_action_bar);
        mLvCards = findViewById(R.id.lv_shops);
        View customView = getSupportActionBar().getCustomView();
        ImageView btnBack = customView.findViewById(R.id.btn_actionbar_back);
        mTvOrderCode = customView.findViewById(R.id.tv_order_item_code);
        mTvExchangeRate = customView.findViewById(R.id.tv_order_item_rate);
        mBtnMore = customView.findViewById(R.id.btn_actionbar_more);

        mId = getIntent().getLongExtra(EXTRA_ID, 0);
        mUser = Utils.getUserToken(this);
        mCardViews = new ArrayList<>();
        mDetailCardViews = new ArrayList<>();
        mCardViewAdapter = new CardItemViewAdapter(this, mCardViews);
        if (mLvCards != null)
            mLvCards.setAdapter(mCardViewAdapter);

        mBtnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the transaction card has loaded, the tap changes nothing.
                if (mTransactionMode) return;
                if (mTransactionCardView != null) {
                    mTransactionMode = true;
                    // The adapter was built on mCardViews, so that list's contents are replaced in
                    // place rather than swapped for a new list.
                    mCardViews.clear();
                    mCardViews.add(mTransactionCardView);
                    mCardViewAdapter.notifyDataSetChanged();
                    mBtnMore.setVisibility(View.GONE);
                }
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mTransactionMode)
                    finish();
                else {
                    mTransactionMode = false;
                    mCardViews.clear();
                    mCardViews.addAll(mDetailCardViews);
                    mCardViewAdapter.notifyDataSetChanged();
                    mBtnMore.setVisibility(View.VISIBLE);
                }
            }
        });
        // The task only starts the request; the reply is handled by the DataCallback, not by the
        // task.
        new OrderDetailLoading().execute(LOAD_ORDER_DETAIL);
    }

    /**
     * Needs a stored user, because the username and mobile token are read from mUser together with
     * mId.
     */
    private void loadingOrderDetail() {
        mTransactionMode = false;
        Call<OrderDetailResponse> call = RestfulService.getInstance().getRestfulApi().getOrderDetail(mUser.getUserName(),
                mUser.getMobileToken(), mId);
        call.enqueue(new DataCallback<OrderDetailResponse>() {
            @Override
            public void onSuccess(OrderDetailResponse result) {
                updateData(result.getOrderDetailItem());
            }
        });
    }

    /**
     * Rebuilds both lists from a reply. Example: two shops and an order item with status 2 give
     * two shop cards, a confirm card and a buy card, four cards in all; status 1 drops the buy
     * card, leaving three. Without an order item, only shop cards appear, and any transaction card
     * from an earlier reply is kept.
     */
    private void updateData(OrderDetailItem item) {
        // Without an order item the action bar keeps its code and rate empty.
        if (item.getOrderItem() != null) {
            mTvOrderCode.setText(item.getOrderItem().getCode());
            mTvExchangeRate.setText("" + item.getOrderItem().getExchange());
        }
        mCardViews.clear();
        mDetailCardViews.clear();
        if (item.getShops() != null) {
            for (ShopItem shopItem : item.getShops()) {
                mDetailCardViews.add(new OrderShopCardView(this, shopItem));
            }
        }
        if (item.getOrderItem() != null) {
            mDetailCardViews.add(new OrderConfirmCardView(this, item.getOrderItem()));
            if (item.getOrderItem().getStatus() != 1) {
                mDetailCardViews.add(new OrderBuyCardView(this, item.getOrderItem()));
            }

            mTransactionCardView = new OrderTransactionCardView(this, item);
        }
        mCardViews.addAll(mDetailCardViews);
        mCardViewAdapter.notifyDataSetChanged();
    }

    /**
     * Restarts the screen with its own intent, so the same order id is loaded again;
     * FLAG_ACTIVITY_SINGLE_TOP is set on that intent before it is reused.
     */
    public void refresh() {
        finish();
        if (getIntent() != null)
            getIntent().setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(getIntent());
    }

    /**
     * Runs on a background thread only to start the network call. LOAD_ORDER_DETAIL is the only
     * action it acts on; any other value returns at once.
     */
    class OrderDetailLoading extends AsyncTask<Integer, Void, Void> {

        @Override
        protected Void doInBackground(Integer... params) {
            final int action = params[0];
            if (action == LOAD_ORDER_DETAIL) {
                loadingOrderDetail();
            }
            return null;
        }
    }
}
