/*
 * Shows one notice from its fragment arguments: the title as plain text, the time formatted by
 * Utils.formatDate into the time_notice string, and the content rendered as HTML in a WebView.
 * Without arguments the views keep their layout defaults. The action bar title is still set either
 * way, which requires a CommonActivity host.
 */
package com.hp.order.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hp.order.R;
import com.hp.order.utils.Utils;
import com.hp.order.view.activity.CommonActivity;

public class FragmentNoticeDetail extends BaseFragment {
    public static final String TAG = FragmentNoticeDetail.class.getSimpleName();

    TextView mTvTitle;
    TextView mTvTime;
    WebView mTvContent;

    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_TIME = "extra_time";

    public static final String EXTRA_CONTENT = "extra_content";

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle extras = getArguments();
        if (extras != null) {
            mTvTitle.setText(extras.getString(EXTRA_TITLE));
            // A missing EXTRA_TIME reads as 0 from the Bundle and is formatted like any other
            // time.
            mTvTime.setText(getResources().getString(R.string.time_notice, Utils.formatDate(extras.getLong(EXTRA_TIME))));
            // The HTML is loaded against a fixed base URL, so relative links and resources in the
            // content resolve against it.
            mTvContent.loadDataWithBaseURL("https://shop.example", extras.getString(EXTRA_CONTENT), "text/html", "UTF-8", null);
        }
        ((CommonActivity) getActivity()).setActionBarTitle(getString(R.string.title_thong_bao));
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_notice_detail;
    }
}
