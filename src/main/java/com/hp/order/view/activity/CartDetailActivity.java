/*
 * Shows the activity_cart_detail layout as a plain Activity; setting the content view is its only
 * logic.
 */
package com.hp.order.view.activity;

import android.app.Activity;
import android.os.Bundle;

import com.hp.order.R;

public class CartDetailActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_detail);
    }
}
