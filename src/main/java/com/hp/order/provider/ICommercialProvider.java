/*
 * Defines what each shopping-site provider supplies to the manager: type constants, URLs,
 * detail-page detection, validation of scraped cart data, injected scripts and the page bridge
 * task.
 */
package com.hp.order.provider;

import android.webkit.JavascriptInterface;

public interface ICommercialProvider {
    int TYPE_SOURCE_TAOBAO = 0;
    int TYPE_SOURCE_TMALL = 1;
    int TYPE_SOURCE_1688 = 2;

    void setOnSelectCartListener(OnSelectCartListener listener);

    boolean isDetailPage(String url);

    String getMessageValidateData(CartInfo cartInfo);

    String getHomeUrl();

    String getSearchUrl(String keyWord);

    String getJsOnInvalidateData();

    ISelectCartTask getSelectCartTask();

    String getJavaScriptFile();

    /**
     * These methods are annotated so page JavaScript can call them through window.androidJS, each
     * passing page HTML and its URL.
     */
    public interface ISelectCartTask{
        @JavascriptInterface
        void processCartData(String htmlData, String currentUrl);

        @JavascriptInterface
        void processWishData(String htmlData, String currentUrl);
    }
}
