/*
 * Turns pages from a shopping site, loaded in an Android WebView, into order data. It builds the
 * search and home URLs, decides which URLs are product pages, and supplies JavaScript that clicks
 * the page's purchase button. Page script passes rendered HTML and the current URL to the inner
 * task, which parses them with jsoup, reading each field through a chain of fallback selectors.
 * The task sends the resulting CartInfo or WishListDataRequest to the listener set on the
 * provider. getMessageValidateData then checks a CartInfo's count of unselected options.
 */
package com.hp.order.provider;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.hp.order.model.WishListDataRequest;

import java.net.URL;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class TmallProvider implements ICommercialProvider{

    /**
     * Read by the inner task every time a parse finishes, so it can be set before or after the
     * task is handed out; while it is null, parsed results are dropped.
     */
    private OnSelectCartListener mOnSelectCartListener;
    /**
     * Created once per provider, so getSelectCartTask returns the same instance on each call.
     */
    private ISelectCartTask mSelectCartTask = new TmallSelectCartTask();

    @Override
    public String getSearchUrl(String keyword) {
        // The keyword is appended as given, so any URL encoding is up to the caller.
        return "https://list.tmall.com/search_product.htm?q=" + keyword;
    }

    @Override
    public void setOnSelectCartListener(OnSelectCartListener listener) {
        mOnSelectCartListener = listener;
    }

    @Override
    public boolean isDetailPage(final String url) {
        // Plain substring tests over the whole URL, query included, so any URL with "item"
        // anywhere in it counts as a detail page.
        return !TextUtils.isEmpty(url)
                && (url.contains("detail") || url.contains("item") || url.contains("m.tb.cn"));
    }

    @Override
    public ISelectCartTask getSelectCartTask() {
        return mSelectCartTask;
    }

    @Override
    public String getMessageValidateData(CartInfo cartInfo) {
        // A null return means the cart is valid. It passes only when the unselected-option count
        // is exactly 0 and an item link is present; the -1 that means no option groups were found
        // also yields the message.
        if (cartInfo == null || cartInfo.getTotalProperties() != 0 || TextUtils.isEmpty(cartInfo.getItemLink()))
            return "Vui lòng chọn đầy đủ thuộc tính";
        return null;
    }

    @Override
    public String getHomeUrl() {
        return "https://pages.tmall.com/wow/list/act/list-classify-new?pos=5&acm=201704071.1003.64.1699747&scm=1003.64.201704071.OTHER_1547681032767_1699747&spm=a211ue.11501597.icon.5";
    }

    @Override
    public String getJavaScriptFile() {
        return "init_script_tmall.js";
    }

    @Override
    public String getJsOnInvalidateData() {
        // Tries the selectors in order and keeps the first that matches anything. It dispatches a
        // synthetic bubbling click on that list's first element and calls initData() only when
        // such an element was found.
        return "javascript: "
                + "(function() {"
                + "   var l = document.querySelectorAll('.sku.card');"
                + "   if (l.length <= 0) l = document.getElementsByClassName('btn-title');"
                + "   if (l.length <= 0) l = document.getElementsByClassName('bar-addcart');"
                + "   if (l.length <= 0) l = document.getElementsByClassName('buy');"
                + "   if (l.length <= 0) l = document.getElementsByClassName('modal-buynow-btn');"
                + "   if (l.length <= 0) l = document.getElementsByClassName('modal-addcart-btn');"
                + "   if (l.length > 0) {"
                + "       l = l[0];"
                + "       e = document.createEvent('HTMLEvents');"
                + "       e.initEvent('click', true, true);"
                + "       l.dispatchEvent(e);"
                + "initData();"
                + "    }"
                + "})()";
    }

    public class TmallSelectCartTask implements ISelectCartTask {

        @Override
        @JavascriptInterface
        public void processCartData(String content, String url) {
            // content is the page HTML handed over by script; url is the page address, used for
            // the item id and to pick the mobile or desktop layout.
            Document doc = Jsoup.parse(content);
            String txtTitle;
            String txtShare;
            String txtPrice;
            String txtSkuPrice;
            String txtThumbnail;
            String txtShopLink, txtShopName, txtSellerId;
            String txtColorSize = "";
            int txtAmount;
            // Starts at -1 to mean no option groups were found. Each branch then sets it to the
            // number of groups and subtracts one per selected option; 0 means every option is
            // chosen.
            int totalNonSelect = -1;

            Log.d("Html", content);

            String txtItemId = "";
            String txtItemLink = url;
            // Any failure here stops the scan, for example a URL with no query or a parameter
            // without "=". Values found before the failure are kept; otherwise the id stays empty
            // and the link stays the raw url.
            try {
                String query = new URL(url).getQuery();
                Log.d("Url query", query);
                String[] params = query.split("&");
                for (String param : params) {
                    int idx = param.indexOf("=");
                    String key = URLDecoder.decode(param.substring(0, idx), "UTF-8");
                    String value = URLDecoder.decode(param.substring(idx + 1), "UTF-8");
                    if (key.equals("id")) {
                        txtItemId = value;
                        // The link is rebuilt from the id alone, so it drops the page's other
                        // query parameters, e.g. "?spm=x&id=42" becomes a detail link with id=42.
                        txtItemLink = "https://m.intl.taobao.com/detail/detail.html?id=" + value;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            Elements elems = doc.getElementsByClass("shop-link-item");
            if(elems != null && elems.size() > 0){
                txtShopLink = "http:" + elems.get(0).attr("href");
                txtSellerId = "";
                try {
                    String query = new URL(txtShopLink).getQuery();
                    String[] params = query.split("&");
                    for (String param : params) {
                        int idx = param.indexOf("=");
                        String key = URLDecoder.decode(param.substring(0, idx), "UTF-8");
                        String value = URLDecoder.decode(param.substring(idx + 1), "UTF-8");
                        if (key.equals("user_id")) {
                            txtSellerId = value;
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                txtSellerId = "";
            }

            // Mobile pages use a different markup, so each field has its own selectors in the two
            // branches below.
            boolean isMobile = url.contains("h5.m.taobao.com") ;
            if(isMobile){
                Elements infoElem = doc.getElementsByClass("sku-title");
                if (infoElem != null && infoElem.size() > 0) {
                    txtTitle = infoElem.get(0).text();
                } else {
                    txtTitle = "";
                }
                infoElem = doc.getElementsByClass("h");
                if (infoElem != null && infoElem.size() > 0) {
                    txtPrice = infoElem.get(0).text();
                } else {
                    txtPrice = "";
                }
                if (!TextUtils.isEmpty(txtPrice)) {
                    // Strips the fullwidth yen sign that this layout puts before the price.
                    txtPrice = txtPrice.replace("￥", "");
                }
                Log.d("txtPrice", txtPrice);
                infoElem = doc.getElementsByClass("sku-img");
                if (infoElem != null && infoElem.size() > 0) {
                    Element tempElem = infoElem.get(0);
                    Elements imgElem = tempElem.getElementsByTag("img");
                    // Empty while the sku-img element has no img child yet.
                    txtThumbnail = imgElem.size() > 0 ? imgElem.get(0).attr("src") : "";
                } else {
                    txtThumbnail = "";
                }
                Log.d("txtThumbnail", txtThumbnail);

                infoElem = doc.getElementsByClass("shop_header");
                if (infoElem != null && infoElem.size() > 0) {
                    Element tempElem = infoElem.get(0);
                    Elements nameElem = tempElem.getElementsByTag("h3");
                    txtShopName = nameElem.size() > 0 ? nameElem.get(0).text() : "";
                } else {
                    txtShopName = "";
                }
                // The quantity input is found by its type attribute. Missing, empty or non-numeric
                // values all give 1.
                infoElem = doc.getElementsByAttributeValue("type", "tel");
                if (infoElem != null && infoElem.size() > 0) {
                    String temp = infoElem.get(0).attr("value");
                    if (!TextUtils.isEmpty(temp)) {
                        try {
                            txtAmount = Integer.parseInt(temp);
                        } catch (Exception ex) {
                            txtAmount = 1;
                        }
                    } else {
                        txtAmount = 1;
                    }
                } else {
                    txtAmount = 1;
                }
                // Counts the ul lists inside the first sku-info block as option groups. With no
                // lists the count stays at -1 and each selection below lowers it further.
                infoElem = doc.getElementsByClass("sku-info");
                if (infoElem != null && infoElem.size() > 0) {
                    Elements skuElems = infoElem.get(0).getElementsByTag("ul");
                    if (skuElems != null && skuElems.size() > 0) {
                        totalNonSelect = skuElems.size();
                    }
                    // This lookup matches only elements whose whole class attribute is "sel", so
                    // elements with extra classes are not counted. For example, 2 groups with 1
                    // selected leaves 1, and txtColorSize becomes "Red;".
                    skuElems = infoElem.get(0).getElementsByAttributeValue("class", "sel");
                    if (skuElems != null) {
                        for (Element e : skuElems) {
                            totalNonSelect--;
                            txtColorSize += getTextProperty(e) + ";";
                        }
                    }
                }
                // The mobile layout has no separate SKU price, so it is empty.
                txtSkuPrice = "";
            }
            else {
                // Desktop layout. txtShare is read only to clean up the title.
                Elements infoElem = doc.getElementsByClass("info");

                if (infoElem != null && infoElem.size() > 0) {
                    Elements titleElem = infoElem.get(0).getElementsByClass("title");
                    if (titleElem != null && titleElem.size() > 0) {
                        txtTitle = titleElem.get(0).text();
                    } else {
                        txtTitle = "";
                    }
                } else {
                    txtTitle = "";
                }
                Log.d("txtTitle", txtTitle);
                infoElem = doc.getElementsByClass("collect");
                if (infoElem != null && infoElem.size() > 0) {
                    txtShare = infoElem.get(0).text();
                } else {
                    txtShare = "";
                }
                if (TextUtils.isEmpty(txtShare)) {
                    txtShare = "";
                } else
                    txtShare = txtShare.trim();

                if (TextUtils.isEmpty(txtTitle)) {
                    txtTitle = "";
                } else
                    txtTitle = txtTitle.trim().replace(txtShare, "");

                Log.d("txtShare", txtShare);
                infoElem = doc.getElementsByClass("modal-sku-title-price");
                Element tempElem = doc.getElementById("J_detail_skupr");
                if (tempElem != null) {
                    txtSkuPrice = tempElem.text();
                } else {
                    txtSkuPrice = "";
                }
                if (infoElem != null && infoElem.size() > 0) {
                    txtPrice = infoElem.get(0).text();
                } else {
                    infoElem = doc.getElementsByClass("thw-detail-price");
                    if (infoElem != null && infoElem.size() > 0) {
                        tempElem = infoElem.get(0);
                        // Removing the span children leaves only the element's own text. This
                        // changes the shared parsed document that all later lookups read.
                        Elements priceSpans = tempElem.select("span");
                        priceSpans.remove();
                        txtPrice = tempElem.text();
                    } else {
                        txtPrice = "";
                    }
                }
                if (txtPrice.isEmpty())
                    txtPrice = doc.select(".price-wrap > .price").text();

                if (!TextUtils.isEmpty(txtSkuPrice))
                    txtSkuPrice = txtSkuPrice.replace(txtPrice, "");

                if (!TextUtils.isEmpty(txtPrice)) {
                    txtPrice = txtPrice.replace("¥", "");
                }
                Log.d("txtPrice", txtPrice);
                // Tries the main image, then the first img inside the SKU modal, then a slider
                // image, and finally the summary image when all of those give an empty src.
                infoElem = doc.getElementsByClass("J_pimg");
                if (infoElem != null && infoElem.size() > 0) {
                    txtThumbnail = infoElem.get(0).attr("src");
                } else {
                    infoElem = doc.getElementsByClass("modal-sku-image");
                    if (infoElem != null && infoElem.size() > 0) {
                        infoElem = infoElem.select("img");
                        txtThumbnail = infoElem.size() > 0 ? infoElem.get(0).attr("src") : "";
                    } else {
                        infoElem = doc.getElementsByClass("slick-image");
                        if (infoElem != null && infoElem.size() > 0) {
                            txtThumbnail = infoElem.get(0).attr("src");
                        } else {
                            txtThumbnail = "";
                        }
                    }
                }
                if (txtThumbnail.isEmpty()) {
                    infoElem = doc.getElementsByClass("j-summary-img");
                    if (infoElem != null && infoElem.size() > 0) {
                        txtThumbnail = infoElem.get(0).attr("src");
                    }
                }
                Log.d("txtThumbnail", txtThumbnail);

                infoElem = doc.getElementsByClass("shop-title");
                if (infoElem != null && infoElem.size() > 0) {
                    txtShopName = infoElem.get(0).text();
                } else {
                    txtShopName = "";
                }
                infoElem = doc.getElementsByClass("shop-name");
                // Used only when shop-title gave nothing; that element carries the name in its
                // title attribute.
                if (TextUtils.isEmpty(txtShopName) && infoElem.size() > 0)
                    txtShopName = infoElem.get(0).attr("title");
                if (!TextUtils.isEmpty(txtShopName)) {
                    // Fixed seller-label prefixes are removed, then the result is trimmed.
                    txtShopName = txtShopName.replace("賣家：", "").replace("Người bán:", "").replace("Seller:", "").trim();
                }

                // Lazy capture up to the first comma after the first userId key in the raw HTML.
                // For example, ..."userId":123,... gives "123"; a quoted value keeps its quotes.
                final Pattern pattern = Pattern.compile("userId\":(.+?),");
                final Matcher matcher = pattern.matcher(content);
                if (matcher.find()) {
                    txtSellerId = matcher.group(1);
                }

                if (!TextUtils.isEmpty(txtThumbnail)) {
                    if (!txtThumbnail.contains("http"))
                        txtThumbnail = txtThumbnail.replace("//", "https://");

                    txtThumbnail = txtThumbnail.replace("http:", "https:").trim();
                }

                // Quantity comes first from an element whose whole class is sku-number-edit.
                // Otherwise it comes from the #number element, preferring data-quantity over
                // value.
                infoElem = doc.getElementsByAttributeValue("class", "sku-number-edit");
                if (infoElem != null && infoElem.size() > 0) {
                    String temp = infoElem.get(0).attr("value");
                    if (!TextUtils.isEmpty(temp)) {
                        try {
                            txtAmount = Integer.parseInt(temp);
                        } catch (Exception ex) {
                            txtAmount = 1;
                        }
                    } else {
                        txtAmount = 1;
                    }
                } else {
                    tempElem = doc.getElementById("number");
                    if (tempElem != null) {
                        String temp = tempElem.attr("data-quantity");
                        if (temp.isEmpty())
                            temp = tempElem.attr("value");
                        // As in the branch above, a non-numeric or empty value counts as 1.
                        try {
                            txtAmount = Integer.parseInt(temp);
                        } catch (Exception ex) {
                            txtAmount = 1;
                        }

                        Log.d("txtAmount", temp);
                    } else {
                        txtAmount = 1;
                    }
                }


                // Each modal-sku-content block is one option group. Active items are matched by
                // their exact two-class attribute, in that order, so one selected item in two
                // groups leaves 1.
                infoElem = doc.getElementsByClass("modal-sku-content");
                if (infoElem != null && infoElem.size() > 0) {
                    totalNonSelect = infoElem.size();
                    Elements activeItems = doc.getElementsByAttributeValue("class", "modal-sku-content-item modal-sku-content-item-active");
                    if (activeItems != null) {
                        for (Element e : activeItems) {
                            totalNonSelect--;
                            txtColorSize += getTextProperty(e) + ";";
                        }
                    }
                }
                else {
                    // Fallback option layout, where each list item is a group and a checked
                    // element is a selection.
                    infoElem= doc.select(".sku-list-wrap > li");
                    Log.d("txtShadfdre", String.valueOf(infoElem.size()));
                    if (infoElem != null && infoElem.size() > 0) {
                        totalNonSelect = infoElem.size();
                        Elements checkedItems = doc.getElementsByAttributeValue("class", "checked");
                        if (checkedItems != null) {
                            for (Element e : checkedItems) {
                                totalNonSelect--;
                                Elements spans = e.select("span");
                                // The first span holds the option text, or else the checked
                                // element itself.
                                txtColorSize += getTextProperty(spans.isEmpty() ? e : spans.get(0)) + ";";
                            }
                        }
                    }
                }
            }


            // A shown modal for a product without SKUs leaves nothing to select
            Elements infoElem = doc.getElementsByClass("modal-show");
            // Runs after either branch, so it overrides any count found above. It only applies
            // when both a shown modal and a no-skus marker are present.
            if (infoElem != null && infoElem.size() > 0) {
                infoElem = doc.getElementsByClass("no-skus");
                if (infoElem != null && infoElem.size() > 0) {
                    totalNonSelect = 0;
                }
            }

            // If no seller id was found in the shop link or the HTML, the shop name stands in, and
            // it may be empty as well.
            if (txtSellerId.equals(""))
                txtSellerId = txtShopName;

            Log.i("Lỗi", "Tổng" + totalNonSelect);
            // Every field has a value by now: strings default to "" and quantity to 1.
            // totalProperties carries the unselected count that getMessageValidateData checks.
            CartInfo cartInfo = new CartInfo();
            cartInfo.setColorSize(txtColorSize);
            cartInfo.setItemImage(txtThumbnail);
            cartInfo.setItemTitle(txtTitle);
            cartInfo.setSource("Taobao");
            cartInfo.setQuantity(txtAmount);
            cartInfo.setItemLink(txtItemLink);
            cartInfo.setSellerId(txtSellerId);
            cartInfo.setItemId(txtItemId);
            cartInfo.setItemPrice(txtPrice);
            cartInfo.setSellerName(txtShopName);
            cartInfo.setSku(txtSkuPrice);
            cartInfo.setTotalProperties(totalNonSelect);
            cartInfo.setMinQuantity(1);

            // The result goes only to the listener; nothing is returned or stored.
            if (mOnSelectCartListener != null) {
                mOnSelectCartListener.onDone(cartInfo);
            }
        }

        @Override
        @JavascriptInterface
        public void processWishData(String content, String url) {
            // Builds the bookmark record with the same id, title, price and image steps as
            // processCartData, and adds review count, sales and origin on the desktop layout.
            String txtTitle;
            String txtShare;
            String txtPrice;
            String txtSkuPrice;
            String txtThumbnail;
            String txtItemId;
            // The counters default to "0" and origin to "". The mobile branch leaves them at these
            // values.
            String comment_number = "0";
            String sales = "0";
            String origin = "";

            final Document doc = Jsoup.parse(content);
            Log.d("Html88tmall", content);

            String txtItemLink = url;
            txtItemId = "";
            try {
                String query = new URL(txtItemLink).getQuery();
                Log.d("Url query", query);
                String[] params = query.split("&");
                for (String param : params) {
                    int idx = param.indexOf("=");
                    String key = URLDecoder.decode(param.substring(0, idx), "UTF-8");
                    String value = URLDecoder.decode(param.substring(idx + 1), "UTF-8");
                    if (key.equals("id")) {
                        txtItemId = value;
                        txtItemLink = "https://m.intl.taobao.com/detail/detail.html?id=" + value;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // Unlike the cart path, this branch strips the ordinary yen sign rather than the
            // fullwidth one.
            if(url.contains("h5.m.taobao.com")){
                Elements infoElem = doc.getElementsByClass("sku-title");
                if (infoElem != null && infoElem.size() > 0) {
                    txtTitle = infoElem.get(0).text();
                } else {
                    txtTitle = "";
                }
                infoElem = doc.getElementsByClass("h");
                if (infoElem != null && infoElem.size() > 0) {
                    txtPrice = infoElem.get(0).text();
                } else {
                    txtPrice = "";
                }
                if (!TextUtils.isEmpty(txtPrice)) {
                    txtPrice = txtPrice.replace("¥", "");
                }
                Log.d("txtPrice", txtPrice);
                infoElem = doc.getElementsByClass("sku-img");
                if (infoElem != null && infoElem.size() > 0) {
                    Element tempElem = infoElem.get(0);
                    Elements imgElem = tempElem.getElementsByTag("img");
                    txtThumbnail = imgElem.size() > 0 ? imgElem.get(0).attr("src") : "";
                } else {
                    txtThumbnail = "";
                }
                Log.d("txtThumbnail", txtThumbnail);
                // The mobile layout has no separate SKU price, so it is empty.
                txtSkuPrice = "";
            }
            else {
                Elements infoElem = doc.getElementsByClass("info");

                if (infoElem != null && infoElem.size() > 0) {
                    Elements titleElem = infoElem.get(0).getElementsByClass("title");
                    if (titleElem != null && titleElem.size() > 0) {
                        txtTitle = titleElem.get(0).text();
                    } else {
                        txtTitle = "";
                    }
                } else {
                    txtTitle = "";
                }
                Log.d("txtTitle", txtTitle);
                infoElem = doc.getElementsByClass("collect");
                if (infoElem != null && infoElem.size() > 0) {
                    txtShare = infoElem.get(0).text();
                } else {
                    txtShare = "";
                }
                if (TextUtils.isEmpty(txtShare)) {
                    txtShare = "";
                } else
                    txtShare = txtShare.trim();

                if (TextUtils.isEmpty(txtTitle)) {
                    txtTitle = "";
                } else
                    txtTitle = txtTitle.trim().replace(txtShare, "");

                Log.d("txtShare", txtShare);
                infoElem = doc.getElementsByClass("modal-sku-title-price");
                Element tempElem = doc.getElementById("J_detail_skupr");
                if (tempElem != null) {
                    txtSkuPrice = tempElem.text();
                } else {
                    txtSkuPrice = "";
                }
                if (infoElem != null && infoElem.size() > 0) {
                    txtPrice = infoElem.get(0).text();
                } else {
                    infoElem = doc.getElementsByClass("thw-detail-price");
                    if (infoElem != null && infoElem.size() > 0) {
                        tempElem = infoElem.get(0);
                        Elements priceSpans = tempElem.select("span");
                        priceSpans.remove();
                        txtPrice = tempElem.text();
                    } else {
                        txtPrice = "";
                    }
                }
                if (txtPrice.isEmpty()) {
                    // This fallback takes the first .price element anywhere in the page, not only
                    // one under .price-wrap.
                    infoElem = doc.select(".price");
                    if (infoElem != null && infoElem.size() > 0) {
                        txtPrice = infoElem.get(0).text();
                    }
                }
                if (!TextUtils.isEmpty(txtSkuPrice))
                    txtSkuPrice = txtSkuPrice.replace(txtPrice, "");

                if (!TextUtils.isEmpty(txtPrice)) {
                    txtPrice = txtPrice.replace("¥", "");
                }
                Log.d("txtPrice", txtPrice);
                // Tries the first slider image, then .slick-image, and then the summary image when
                // both give an empty src.
                infoElem = doc.select(".mui-slider > .item > img");
                if (infoElem != null && infoElem.size() > 0) {
                    Log.d("image1", "df");
                    txtThumbnail = infoElem.get(0).attr("src");
                }
                else {
                    infoElem = doc.select(".slick-image");
                    if (infoElem != null && infoElem.size() > 0) {
                        Log.d("image2", "df");
                        txtThumbnail = infoElem.get(0).attr("src");
                    } else {
                        txtThumbnail = "";
                    }
                }
                if (txtThumbnail.isEmpty()) {
                    infoElem = doc.getElementsByClass("j-summary-img");
                    if (infoElem != null && infoElem.size() > 0) {
                        txtThumbnail = infoElem.get(0).attr("src");
                    }
                }

                if (!TextUtils.isEmpty(txtThumbnail)) {
                    if (!txtThumbnail.contains("http"))
                        txtThumbnail = txtThumbnail.replace("//", "https://");

                    // After the https normalization, a 1200x1200 image suffix is rewritten to the
                    // 200x200 one.
                    txtThumbnail = txtThumbnail.replace("http:", "https:").trim().replace("jpg_1200x1200", "jpg_200x200");
                }
                Log.d("txtThumbnail", txtThumbnail);

                infoElem = doc.getElementsByClass("mui-tagscloud-title");
                if (infoElem != null && infoElem.size() > 0) {
                    // Keeps only digits and dots, so text such as "Reviews (1.2k)" becomes "1.2".
                    comment_number = infoElem.get(0).text().replaceAll("[^\\d.]", "");
                }

                infoElem = doc.getElementsByClass("delivery-price");
                if (infoElem != null && infoElem.size() > 0) {
                    // Removes the fixed origin label that comes before the place name.
                    origin = infoElem.get(0).text().replace("货源地：", "");
                }

                infoElem = doc.getElementsByClass("sales");
                if (infoElem != null && infoElem.size() > 0) {
                    sales = infoElem.get(0).text().replaceAll("[^\\d.]", "");
                }

            }

            final WishListDataRequest dataRequest = new WishListDataRequest();

            dataRequest.setItemImage(txtThumbnail);
            dataRequest.setItemTitle(txtTitle);
            dataRequest.setSource("taobao");
            dataRequest.setItemLink(txtItemLink);
            dataRequest.setItemId(txtItemId);
            dataRequest.setItemPrice(txtPrice);
            dataRequest.setSku(txtSkuPrice);
            dataRequest.setItemCommentNumber(comment_number);
            // The rating is always sent as "0"; no rating is parsed.
            dataRequest.setItemRateNumber("0");
            dataRequest.setItemSoldNumber(sales);
            dataRequest.setOrigin(origin);


            // Delivered through the bookmark callback rather than onDone.
            if (mOnSelectCartListener != null) {
                mOnSelectCartListener.onDoneBookmark(dataRequest);
            }
        }

        /**
         * Prefers the element's text-original attribute and uses its visible text only when that
         * attribute is missing or empty.
         */
        public String getTextProperty(Element e) {
            String text = e.text();
            String original = e.attr("text-original");
            if (original.isEmpty())
                return text;
            else
                return original;
        }
    }
}
