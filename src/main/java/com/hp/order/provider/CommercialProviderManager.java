/*
 * Connects a WebView to one of three shopping-site providers and drives it. The provider is chosen
 * either from an explicit type or from the domain found in a URL. Its JavaScript is injected into
 * each loaded page together with a bridge object named androidJS. addToCart and addToWishList then
 * make the page hand its HTML back through that bridge. Cart results return through onDone, are
 * checked by the provider, and either reach the outer listener or trigger a toast and the
 * provider's invalidation script. search treats a typed link as a product page to open, and any
 * other text as keywords to translate and search.
 */
package com.hp.order.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.hp.order.crawler.GoogleTranslateService;
import com.hp.order.crawler.TranslateCallback;
import com.hp.order.model.WishListDataRequest;
import com.hp.order.utils.Utils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registers itself as each provider's listener, so cart results pass through onDone here before
 * reaching mOnSelectCartListener.
 */
public class CommercialProviderManager implements OnSelectCartListener {

    private WebView mWebview;
    private Context mContext;
    /**
     * Active provider, null until one of the initProvider overloads runs; only initPage checks for
     * null, so every other method that reads it needs a provider chosen first.
     */
    private ICommercialProvider mProvider;

    private OnSelectCartListener mOnSelectCartListener;
    private OnProviderChangedListener mOnProviderChangedListener;


    private String currentUrl;

    /**
     * Receives the raw type passed to initProvider(int) each time a provider is built, even when
     * an unknown value fell through to the 1688 provider.
     */
    public interface OnProviderChangedListener{
        void onProviderChanged(int typeProvider);
    }

    public CommercialProviderManager(Context context, WebView webView) {
        mContext = context;
        mWebview = webView;
    }

    public void setOnSelectCartListener(OnSelectCartListener onSelectCartListener) {
        mOnSelectCartListener = onSelectCartListener;
    }

    public void setOnProviderChangedListener(OnProviderChangedListener listener) {
        mOnProviderChangedListener = listener;
    }

    /**
     * Detect source click
     *
     * @param type 0:taobao
     *             1:tmall
     *             2:1688
     */
    public void initProvider(int type) {
        Log.d("type", String.valueOf(type));
        // Any value other than the Taobao or Tmall constants, including unknown ones, selects the
        // 1688 provider.
        if (type == ICommercialProvider.TYPE_SOURCE_TAOBAO) {
            mProvider = new TaobaoProvider();
        } else if (type == ICommercialProvider.TYPE_SOURCE_TMALL) {
            mProvider = new TmallProvider();
        } else {
            mProvider = new Ali1688Provider();
        }

        // The listener is told before the new provider is linked back to this manager.
        if (mOnProviderChangedListener != null)
            mOnProviderChangedListener.onProviderChanged(type);

        // A fresh provider instance is built on every call, so the previous one's state is
        // dropped.
        mProvider.setOnSelectCartListener(this);
    }


    /**
     * @param url Detect url source
     */
    public void initProvider(String url) {
        currentUrl = url;
        Log.d("url", url);
        int type = ICommercialProvider.TYPE_SOURCE_TAOBAO;
        if (TextUtils.isEmpty(url) || !url.contains("taobao.com")) {
            if (!TextUtils.isEmpty(url) && url.contains("tmall.com")) {
                type = ICommercialProvider.TYPE_SOURCE_TMALL;
            } else if (!TextUtils.isEmpty(url) && url.contains("1688.com")) {
                type = ICommercialProvider.TYPE_SOURCE_1688;
            }
        }
        initProvider(type);
    }

    /**
     * Inject jsfile to detail page
     */
    private void injectJsFile(String fileName)
    {
        if (TextUtils.isEmpty(fileName))
            return;
        // The file contents are decoded in the page with window.atob, so Utils.getJsFile must
        // return Base64 text.
        String injectFile = Utils.getJsFile(mContext, fileName);
        // The javascript: URL runs in the current page and appends an inline script element to
        // head.
        StringBuilder javaScript = new StringBuilder("javascript:(function() {");//Use to accsess dom element of the webpage
        javaScript.append("var parent = document.getElementsByTagName('head').item(0);");
        javaScript.append("var script = document.createElement('script');");
        javaScript.append("script.type = 'text/javascript';");
        javaScript.append("script.innerHTML = window.atob('" + injectFile + "');");
        javaScript.append("parent.appendChild(script);");//injectfile
        javaScript.append("})()");
        mWebview.loadUrl(javaScript.toString());
        Log.d("js", "abc");
        // initGTransView must exist in the page by the time this runs; otherwise the call fails
        // only inside the page's JavaScript.
        mWebview.loadUrl("javascript:initGTransView()");
    }

    /**
     * Detect when new page is loded
     * If add to cart is clicked,manager will get add to cart data
     */
    public void initPage() {
        if (mProvider == null)
            return;

        // The task is exposed as window.androidJS, the name that addToCart and addToWishList call;
        // without a task those calls have nothing to reach.
        ICommercialProvider.ISelectCartTask task = mProvider.getSelectCartTask();
        if (task != null) {
            Log.d("js", mProvider.getJavaScriptFile());
            mWebview.addJavascriptInterface(task, "androidJS");
        }
        // The script is injected even when there is no task; an empty file name makes injectJsFile
        // return early.
        String jsFile = mProvider.getJavaScriptFile();
        injectJsFile(jsFile);
    }

    /**
     * Add item to cart
     */
    public void addToCart() {
        Log.d("click", "okok");
        // Reads the innerHTML of the element with id root1, falling back to the whole html
        // element, and passes it with the page URL to processCartData on the bridge.
        mWebview.loadUrl("javascript: (function() { var html = '';" +
                "var htmlData = document.getElementById('root1');" +
                "var url = document.location.href;" +
                "if (typeof(htmlData) == 'undefined' || htmlData == null)   " +
                "htmlData = document.getElementsByTagName('html').item(0);" +
                "if(typeof(htmlData) != 'undefined') html = htmlData.innerHTML ;   " +
                "window.androidJS.processCartData(html, url);})()");
    }

    /**
     * Add item to wishlist
     */
    public void addToWishList() {
        Log.d("click", "okok");
        // Works like addToCart, but looks for id root instead of root1 and calls processWishData.
        mWebview.loadUrl("javascript: (function() { var html = '';" +
                "var htmlData = document.getElementById('root');" +
                "var url = document.location.href;" +
                "if (typeof(htmlData) == 'undefined' || htmlData == null)   " +
                "htmlData = document.getElementsByTagName('html').item(0);" +
                "if(typeof(htmlData) != 'undefined') html = htmlData.innerHTML ;   " +
                "window.androidJS.processWishData(html, url);})()");
    }

    /**
     * Called when add to cart fail
     *
     * @param message message shown to the user
     */
    private void onInvalidateData(String message) {
        // When the provider has no invalidation script, the method returns before the toast, so
        // the user sees no message at all.
        String invalidateJs = mProvider.getJsOnInvalidateData();
        if (TextUtils.isEmpty(invalidateJs))
            return;
        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
        // Posting runs loadUrl on the WebView's thread, whatever thread called this method.
        mWebview.post(new Runnable() {
            @Override
            public void run() {
                mWebview.loadUrl(invalidateJs);
            }
        });
    }

    /**
     * Load the provider's home page
     */
    public void loadHomeUrl() {
        // Loads the home URL of whichever provider initProvider built last.
        mWebview.loadUrl(mProvider.getHomeUrl());
    }

    private void checkDetailUrl(String query) {
        query += " ";
        // Matches the first run of text starting with "http" up to the next whitespace; any text
        // before it is ignored.
        String reg = "(http.+?)\\s";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(query);
        // Hosts are tried in this order: taobao.com or c.tb.cn, then 1688.com, tmall.com and
        // m.tb.cn. A host matching none of them falls through to the last host check and then to
        // the error message.
        if (matcher.find()) {
            try {
                String url = matcher.group(1);
                java.net.URL urlUrl = new java.net.URL(url);
                if (isHostOf(urlUrl.getHost(), "taobao.com") || isHostOf(urlUrl.getHost(), "c.tb.cn")) {
                    initProvider(ICommercialProvider.TYPE_SOURCE_TAOBAO);
                    // When an item id is found, the link is rebuilt from it by Utils.getUrlItem;
                    // otherwise the original URL is loaded.
                    String itemId = Utils.getItemId(url);
                    if (itemId != null) {
                        url = Utils.getUrlItem(url, itemId);
                    }
                    Log.d("shortUrl", url);
                    mWebview.loadUrl(url);
                    mWebview.loadUrl(url);
                    return;
                } else if (isHostOf(urlUrl.getHost(), "1688.com")) {
                    initProvider(ICommercialProvider.TYPE_SOURCE_1688);
                    mWebview.loadUrl(url);
                    mWebview.loadUrl(url);
                    return;
                } else if (isHostOf(urlUrl.getHost(), "tmall.com")) {
                    initProvider(ICommercialProvider.TYPE_SOURCE_TMALL);
                    String itemId = Utils.getItemId(url);
                    String webUrl = itemId != null ? Utils.getUrlItem(url, itemId) : url;
                    mWebview.loadUrl(webUrl);
                    return;
                } else if (isHostOf(urlUrl.getHost(), "m.tb.cn")) {
                    try {
                        String html = getHtmlFromUrl(url);
                        Log.d("", "checkDetailUrl: " + html);
                        String iframeReg = "<iframe src=\"(.+?)\"";
                        Pattern iframePattern = Pattern.compile(iframeReg);
                        Matcher iframeMatcher = iframePattern.matcher(html);
                        if (iframeMatcher.find()) {
                            try {
                                url = iframeMatcher.group(1);
                                Log.d("url", url);
                                initProvider(ICommercialProvider.TYPE_SOURCE_TAOBAO);
                                // Any exception while building this URL is caught, and control
                                // falls through to the remaining host check and the error message.
                                String webUrl = Utils.getUrlItem(url, Utils.getItemId(url));
                                mWebview.loadUrl(webUrl);
                                mWebview.loadUrl(webUrl);
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // This is a separate if, reached only when no earlier branch returned.
                if (isHostOf(urlUrl.getHost(), "shop-order.example")) {
                    try {
                        mWebview.loadUrl(url);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            // Reached by every path that found a link but did not return, including failures.
            Utils.showMessage(mContext, "Link không hợp lệ");
        } else {
            // The query contains no "http", so the whole padded query is searched as keywords.
            internalSearch(query);
            return;
        }
    }

    /**
     * Matches the domain itself or any subdomain, case-insensitively. For example,
     * "Item.Taobao.com" matches "taobao.com", but "nottaobao.com" does not, because a dot must
     * come before the domain.
     */
    private static boolean isHostOf(String host, String domain) {
        if (host == null)
            return false;
        String h = host.toLowerCase(Locale.ROOT);
        return h.equals(domain) || h.endsWith("." + domain);
    }

    /**
     * Reads the whole response body with the platform default charset, 1024 chars at a time;
     * try-with-resources closes the reader and the stream under it.
     */
    private String getHtmlFromUrl(String url) throws Exception {
        URL urlUrl = new URL(url);
        URLConnection urlConnection = urlUrl.openConnection();
        InputStream inputStream = urlConnection.getInputStream();
        try (InputStreamReader inputStreamReader = new InputStreamReader(inputStream)) {
            char[] result = new char[1024];
            StringBuffer stringBuffer = new StringBuffer();
            int count = 0;
            while ((count = inputStreamReader.read(result)) > 0) {
                stringBuffer.append(result, 0, count);
            }
            return stringBuffer.toString();
        }
    }

    private void internalSearch(String query) {
        query = query.trim();

        // The trimmed query is stored under "keyword" in MyPref before translation, so the stored
        // value is the untranslated text.
        SharedPreferences preferences = mContext.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("keyword", query);
        editor.apply();

        // The query is sent to GoogleTranslateService, and the keyword it returns arrives in
        // onDone to be URL-encoded into a search URL.
        new GoogleTranslateService(new TranslateCallback() {
            @Override
            public void onDone(String keyword) {
                // Keywords carrying HPOD always go to Taobao's mobile search, whatever the current
                // provider. Every "+" is removed as well, so "HPOD+ red shoe" becomes "red shoe".
                if (keyword.contains("HPOD+") || keyword.contains("HPOD")) {
                    Log.d("data", keyword);
                    keyword = keyword.replace("HPOD+", "");
                    keyword = keyword.replace("HPOD", "");
                    keyword = keyword.replace("+", "");
                    keyword = keyword.trim();
                    String url = "https://ai.m.taobao.com/search.html?atype=b&searchfrom=1&back=true&q=" + Uri.encode(keyword);
                    mWebview.loadUrl(url);
                } else {
                    // Any other keyword goes to the current provider's search URL.
                    mWebview.loadUrl(mProvider.getSearchUrl(Uri.encode(keyword)));
                }
            }
        }).startCrawlerTask(query);

    }

    /**
     * A link switches the provider and opens the page; any other text becomes a keyword search.
     */
    public void search(String query) {
        checkDetailUrl(query);
    }

    public boolean isDetailPage(String url) {
        // The result is boxed to Boolean only for logging.
        Boolean isDetail = mProvider.isDetailPage(url);
        Log.d("url: ", url);
        Log.d("isDetail: ", isDetail.toString());
        return isDetail;
    }

    @Override
    public void onDone(CartInfo cartInfo) {
        // A non-null message means the provider rejected the cart data, and in that case the outer
        // listener is not told.
        String invalidateMessage = mProvider.getMessageValidateData(cartInfo);
        if (invalidateMessage != null)
            onInvalidateData(invalidateMessage);
        else {
            if (mOnSelectCartListener != null) {
                mOnSelectCartListener.onDone(cartInfo);
            }
        }
    }

    @Override
    public void onDoneBookmark(WishListDataRequest data) {
        // Bookmarks skip validation and go straight to the outer listener, which must be set
        // beforehand.
        mOnSelectCartListener.onDoneBookmark(data);
    }
}
