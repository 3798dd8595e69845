/*
 * Pages through three storefront WebViews, one per site, each loading the shop portal page for its
 * site with JavaScript and wide viewport enabled. A shared WebViewClientImpl routing rule lets
 * portal links load in place and opens every other link in a FragmentSearch added over
 * R.id.container in the hosting activity. The loading indicator mLoadingView is filled in by the
 * generated binder; showLoading shows it and schedules its hiding after three seconds on a Timer
 * shared by all pages, posting the hide back through a Handler.
 */
package com.hp.order.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.hp.order.R;
import com.hp.order.view.activity.NavigationActivity;
import com.hp.order.view.fragment.FragmentSearch;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Timer;
import java.util.TimerTask;

public class ProviderHomePagerAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * Both arrays are indexed by page position; PROVIDER_RESOURCES sets the page count, so
     * TITLE_RESOURCE must have at least as many entries.
     */
    private static final int[] TITLE_RESOURCE = {R.string.title_taobao, R.string.title_tmall, R.string.title_1688};
    private static final int[] PROVIDER_RESOURCES = {R.drawable.home_taobao, R.drawable.home_tmall, R.drawable.home_1688};
    private NavigationActivity mActivity;

    public ProviderHomePagerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return PROVIDER_RESOURCES.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent and then added to the container by hand, as PagerAdapter
        // requires instantiateItem to do.
        View v = View.inflate(mContext, R.layout.provider_home_pager, null);
        WebView webView = v.findViewById(R.id.webview);
        // One timer, made with the first page, serves every page.
        if (mHideLoadingTimer == null) mHideLoadingTimer = new Timer();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Each page gets its own client instance.
        webView.setWebViewClient(new WebViewClientImpl());
        String url = "";
        // Position 1 loads the tmall page, 2 the 1688 page and any other position, 0 included, the
        // taobao page, matching the order of TITLE_RESOURCE.
        if (position == 1) { // tmall
            url = "https://shop-portal.example/?module=product&site=tmall";
        } else if (position == 2) { // 1688
            url = "https://shop-portal.example/?module=product&site=1688";
        } else {
            url = "https://shop-portal.example/?module=product&site=taobao";
        }
        webView.loadUrl(url);
        container.addView(v);
        return v;
    }

    public class WebViewClientImpl extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The marker is matched anywhere in the URL, not only in its host.
            String textToLookFor = "shop-portal";

            // Links that do not contain the host marker open in a FragmentSearch instead of in this
            // WebView.
            if (!url.contains(textToLookFor)) {
                showItemDetail(url);
                return true;
            }
            // Returning false lets the WebView load the portal link itself.
            return false;
        }

        private void closeLoading() {
            // The indicator is null until the binder has run, in which case this does nothing.
            if (mLoadingView != null) {
                mLoadingView.hide();
                mLoadingView.setVisibility(View.GONE);
            }
        }

        private void showLoading() {
            if (mLoadingView != null) {
                mLoadingView.show();
                mLoadingView.setVisibility(View.VISIBLE);
                // The Handler binds to the looper of the calling thread; the Timer task runs on
                // the Timer's own thread, so closeLoading is posted back to touch the view on the
                // thread that showed it.
                final Handler handler = new Handler();
                mHideLoadingTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                closeLoading();
                            }
                        });
                    }
                }, 3000);
            }
        }
    }

    /**
     * Created lazily by instantiateItem, so showLoading needs at least one page to have been
     * instantiated first.
     */
    private Timer mHideLoadingTimer;

    /**
     * Package-private so the generated binder can assign it.
     */
    AVLoadingIndicatorView mLoadingView;

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view returned as the key by instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getString(TITLE_RESOURCE[position]);
    }

    public void showItemDetail(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_url", url);
        // mContext must be a FragmentActivity whose layout contains R.id.container, or the cast or
        // the transaction fails.
        FragmentManager fragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
        FragmentSearch fragmentSearch = new FragmentSearch();
        fragmentSearch.setArguments(bundle);
        // Adding to the back stack lets the back button remove the search fragment and return to
        // the pager.
        fragmentManager.beginTransaction().add(R.id.container, fragmentSearch).addToBackStack(null).commit();
    }
}
