/*
 * Shows web content in a WebView, picking a category page or a single-article page from the menu
 * argument and setting the action bar title to match. The code read in onCreate is dispatched in
 * onViewCreated by loadContent to loadNewsCategory or loadNewsDetail, which map it to a numeric id
 * and append that to a base URL; an id of 0 shows the empty-message text instead. JavaScript and
 * DOM storage are enabled, and after each finished page load the WebViewClient injects a script
 * from the assets and calls its initView function.
 */
package com.hp.order.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.hp.order.R;
import com.hp.order.utils.Utils;
import com.hp.order.view.activity.NavigationActivity;

public class NewsFragment extends BaseFragment {


    /**
     * Codes 3 to 5 open single articles and 6 to 9 open categories; any other value, including the
     * default 0, loads nothing and leaves both views as the layout set them.
     */
    public static final int INTRO = 4;
    public static final int SECURITY = 3;
    public static final int CONTACT = 5;
    public static final int PRICE_TABLE = 6; // bảng giá
    public static final int POLICY = 7;
    public static final int GUIDE = 8;
    public static final int RECRUITMENT = 9;
    public static final String DATA_MENU = "menu";
    public static final String TAG = "News";
    private int menu = 0;
    TextView mTvEmpty;
    WebView mWebviewContent;

    /**
     * onPageFinished runs for every completed load, so the script is injected again after each
     * navigation inside the WebView.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            injectJsFile("init_script_hai_phong_order.js");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            menu = bundle.getInt(DATA_MENU, 0);
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_news;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The settings and the client are applied before loadContent so the first page loads with
        // them.
        mWebviewContent.getSettings().setLoadsImagesAutomatically(true);
        mWebviewContent.getSettings().setJavaScriptEnabled(true);
        mWebviewContent.getSettings().setDomStorageEnabled(true);
        mWebviewContent.setWebViewClient(mWebViewClient);
        loadContent(menu);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void loadContent(int menu) {
        if (menu == GUIDE ||
                menu == POLICY ||
                menu == RECRUITMENT ||
                menu == PRICE_TABLE) {
            loadNewsCategory(menu);
        } else if (menu == SECURITY ||
                menu == INTRO ||
                menu == CONTACT) {
            loadNewsDetail(menu);
        }
    }

    /**
     * Builds a detail URL from NEWS_DETAIL_URL plus an article id; for example, SECURITY gives id 26
     * and a URL ending in "&id=26".
     */
    private void loadNewsDetail(int menu) {
        // The default title serves INTRO, whose branch sets only the id.
        int title = R.string.gioi_thieu;
        // Every code loadContent sends here sets a non-zero id, so the empty branch below is not
        // reached from that path.
        int id = 0;
        if (menu == SECURITY) {
            id = 26;
            title = R.string.bao_mat;
        } else if (menu == CONTACT) {
            id = 16;
            title = R.string.lien_he;
        } else if (menu == INTRO) {
            id = 1;
        }
        // Skips the title when the fragment is detached; otherwise the host must be a
        // NavigationActivity for the cast.
        if (getActivity() != null) {
            ((NavigationActivity) getActivity()).setActionBarTitle(getResources().getString(title));
        }
        if (id > 0) {
            // For example, CONTACT appends 16, giving a URL ending in "&id=16".
            mWebviewContent.loadUrl(NEWS_DETAIL_URL + id);
            enableEmptyMessage(false);
        } else {
            enableEmptyMessage(true);
        }

    }
    /**
     * Builds a category URL from NEWS_CATEGORY_URL plus a category id, for example PRICE_TABLE gives
     * "category_id=5".
     */
    private void loadNewsCategory(int menu) {
        // INTRO never reaches this method, so the default title only stands for codes it does not
        // map.
        int title = R.string.gioi_thieu;
        int id = 0;
        if (menu == PRICE_TABLE) {
            id = 5;
            title = R.string.bang_gia_dich_vu;
        } else if (menu == POLICY) {
            id = 1;
            title = R.string.chinh_sach;
        } else if (menu == GUIDE) {
            id = 6;
            title =R.string.huong_dan;
        } else if (menu == RECRUITMENT) {
            id = 9;
            title = R.string.tuyen_dung_hop_tac;
        }
        if (getActivity() != null) {
            ((NavigationActivity) getActivity()).setActionBarTitle(getResources().getString(title));
        }
        if (id > 0) {
            // For example, GUIDE appends 6, giving "category_id=6".
            mWebviewContent.loadUrl(NEWS_CATEGORY_URL + id);
            enableEmptyMessage(false);
        } else {
            enableEmptyMessage(true);
        }
    }

    /**
     * Both bases end in an open parameter, so appending the id completes the query; the detail
     * base fixes category_id to 3 for every article.
     */
    private static final String NEWS_DETAIL_URL = "https://shop.example/?module=news_detail&category_id=3&id=";
    private static final String NEWS_CATEGORY_URL = "https://shop.example/?module=news_category&category_id=";

    /**
     * Exactly one of the two views is left visible.
     */
    private void enableEmptyMessage(boolean isEmpty) {
        if (isEmpty) {
            mTvEmpty.setVisibility(View.VISIBLE);
            mWebviewContent.setVisibility(View.GONE);
        } else {
            mWebviewContent.setVisibility(View.VISIBLE);
            mTvEmpty.setVisibility(View.GONE);
        }
    }
    // Appends the base64-encoded asset script to the page head, then runs its initView()
    private void injectJsFile(String fileName) {
        // An empty or null name injects nothing and skips the initView call.
        if (TextUtils.isEmpty(fileName)) return;
        String jsFile = Utils.getJsFile(getContext(), fileName);
        // The script text is placed inside single quotes of a javascript: URL, which works because
        // base64 output contains no quote characters.
        String js = "javascript:(function() {" +
                "var parent = document.getElementsByTagName('head').item(0);" +
                "var script = document.createElement('script');" +
                "script.type = 'text/javascript';" +
                "script.innerHTML = window.atob('" + jsFile + "');" +
                "parent.appendChild(script);" +
                "})()";
        mWebviewContent.loadUrl(js);
        // Issued after the injection URL, since initView is defined by the injected script.
        mWebviewContent.loadUrl("javascript:initView()");
    }

}
