/*
 * An Activity that only sets the testinglayout content view and has no other behaviour of its own.
 */
package com.hp.order.crawler;

import android.app.Activity;
import android.os.Bundle;

import com.hp.order.R;

public class WebCrawler extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.testinglayout);
    }

}
