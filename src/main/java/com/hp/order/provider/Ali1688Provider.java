/*
 * Scrapes a mobile marketplace's product pages shown in an Android WebView and turns them into
 * cart or wish-list data. The two @JavascriptInterface methods of one shared task take the page
 * HTML and its URL, parse the HTML with Jsoup, and try a chain of CSS selectors and regexes,
 * falling back when a value stays empty or zero. processCartData builds a CartInfo with one item
 * per variant and reports it through onDone; processWishData builds a WishListDataRequest and
 * reports it through onDoneBookmark. Both report to the listener stored by
 * setOnSelectCartListener. The other methods supply URLs, a script file name, a cart validation
 * message and a snippet that opens the variant selector.
 */
package com.hp.order.provider;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hp.order.model.WishListDataRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Ali1688Provider implements ICommercialProvider {
    /**
     * Null until setOnSelectCartListener is called; both parsers check it and drop their result
     * while it is null.
     */
    private OnSelectCartListener mOnSelectCartListener;

    /**
     * One instance, handed out by getSelectCartTask, that keeps no state between calls. Called
     * from JavaScript, its methods run on the WebView's background thread, so the listener
     * receives results off the main thread.
     */
    private ISelectCartTask mSelectCartTask = new ISelectCartTask() {
        // Builds a CartInfo from the page: seller, offer id, title, selected quantity and total
        // price, per-variant items, minimum order quantity and a thumbnail, each with fallbacks.
        // It then reports the result once through onDone.
        @Override
        @JavascriptInterface
        public void processCartData(String data, String url) {
            Document document = Jsoup.parse(data);
            String canonicalUrl ="";
            // The canonical link is preferred as the item link; when it is absent, a URL is built
            // later from the offer id.
            Elements linkCanonical = document.select("link[rel='canonical']");
            if(linkCanonical!=null&&linkCanonical.size()>0)
                canonicalUrl = linkCanonical.get(0).attr("href");
            // The selector container's data attributes give shop name, seller id, offer id and
            // thumbnail in one place; each fallback below runs only while its value is still
            // empty.
            Elements skuSelector = document.getElementsByClass("component-sku-selector-container");
            String shopName="", memId="", itemIdTmp="", imgThumbnailTmp="";
            if(skuSelector!=null && skuSelector.size()>0)
            {
                shopName = skuSelector.get(0).attr("data-company-name");
                memId = skuSelector.get(0).attr("data-member-id");
                itemIdTmp = skuSelector.get(0).attr("data-offer-id");
                imgThumbnailTmp = skuSelector.get(0).attr("data-thumbnail");
            }
            if(shopName.equals(""))
            {
                Elements shopNameEle = document.select(".store-trt-title");
                if(shopNameEle!=null&&shopNameEle.size()>0)
                    shopName = shopNameEle.get(0).text();
            }
            if(memId.equals(""))
            {
                Elements shopLinkEle = document.select("[data-trace=\"shopBtnGoWinport\"]");
                if(shopLinkEle!=null&&shopLinkEle.size()>0)
                {
                    String infoData = shopLinkEle.get(0).attr("href");
                    // Captures everything after memberId= up to the end of the href, e.g.
                    // '...?memberId=abc' gives 'abc'.
                    Pattern patternId = Pattern.compile("memberId=(.+?)$");
                    Matcher matcherID = patternId.matcher(infoData);
                    if (matcherID.find()) memId = matcherID.group(1);
                }
            }
            Log.d("memberId: ",memId);
            Log.d("membername: ",shopName);
            if(itemIdTmp.equals(""))
            {
                // The lazy group stops at the first following 'html', so '/offer/123.html' in the
                // page URL gives '123'.
                Pattern patternId = Pattern.compile("\\/offer\\/(.+?).html");
                Matcher matcherID = patternId.matcher(url);
                if (matcherID.find()) itemIdTmp = matcherID.group(1);
            }
            if(canonicalUrl.equals("")){
                canonicalUrl = "https://m.1688.com/offer/"+itemIdTmp+".html";
            }
            String title = "";
            Elements titleElement = document.select(".title-text");
            if(titleElement!=null && titleElement.size()>0)
                title = titleElement.get(0).text();
            if(title.equals("")){
                Elements titleFirstElement = document.select(".title-first-text");
                if(titleFirstElement!=null && titleFirstElement.size()>0)
                    title = titleFirstElement.get(0).text();
            }
            // When no element matches, first() returns null; the resulting NullPointerException,
            // like a NumberFormatException from bad text, is caught and leaves 0.
            int totalSelected=0;
            Elements totalSelectedElement = document.select(".amount-num");
            if(totalSelectedElement!=null){
                try{
                    totalSelected = Integer.parseInt(totalSelectedElement.first().text());
                }catch (RuntimeException rt){
                    totalSelected = 0;
                }
            }
            // This second source strips every character except digits and dots before parsing,
            // e.g. 'Total: 12' becomes '12'; text with no digits leaves an empty string, which
            // fails to parse and gives 0.
            if(totalSelected==0)
            {
                Elements countTotalElement = document.select(".count-total-num");
                if(countTotalElement!=null){
                    try{
                        String countText = countTotalElement.first().text();
                        countText = countText.replaceAll("[^\\d.]","");
                        Log.d("totalQuantityte: ",countText);
                        totalSelected = Integer.parseInt(countText);
                    }catch (RuntimeException rt){
                        totalSelected = 0;
                    }
                }
            }
            Log.d("totalQuantity: ",String.valueOf(totalSelected));
            // Parsed as a float; the .count-price-num source is tried only when the first one
            // yields 0 or fails.
            float totalPrice = 0;
            Elements totalPriceElement = document.select(".J_SelectedTotalPrice");
            if(totalPriceElement!=null){
                try{
                    totalPrice = Float.parseFloat(totalPriceElement.first().text());
                }catch (RuntimeException rt){
                    totalPrice = 0;
                }
            }
            if(totalPrice==0){
                Log.d("totalpricete: ","đã vào pice");
                Elements countPriceElement = document.select(".count-price-num");
                if(countPriceElement!=null){
                    try{
                        totalPrice = Float.parseFloat(countPriceElement.first().text());
                    }catch (RuntimeException rt){
                        totalPrice = 0;
                    }
                }
            }
            // Unit price is derived from the selected total when items carry no price
            float unitPrice = 0;
            // The guard avoids dividing by zero: with no quantity the unit price stays 0,
            // otherwise e.g. 30.0 over 4 gives 7.5.
            if(totalSelected>0)
                unitPrice = totalPrice/totalSelected;

            // Three page layouts are tried in turn: first-level property items, then second-level
            // items, then sidebar images. Only the first layout present is parsed.
            Elements properties = document.select("li.sku-1st-prop-item");
            List<CartInfo.Item> items = new ArrayList<>();
            // Gson needs this TypeToken to turn a JSON array into a List<CartInfo.Item>, because
            // the element type is erased at runtime.
            Type itemType = new TypeToken<List<CartInfo.Item>>(){}.getType();
            String imgThumbnail = imgThumbnailTmp;
            String specInfo = "";
            Gson gson = new Gson();
            // Each property's data-specs holds a JSON array of variants. Every variant gets the
            // property's image, or the first preview image when the property has none, and a price
            // of '0' is replaced by the derived unitPrice.
            if(properties!=null && properties.size()>0){
                for(Element itemProperty : properties){
                    Log.d("specd: ","đây rồi");
                    String spec = itemProperty.attr("data-specs");
                    Log.d("spec: ",spec);
                    if(!TextUtils.isEmpty(spec)){
                        // Overwritten for every property that has specs, so the last such property
                        // decides the cart thumbnail set below.
                        imgThumbnail = itemProperty.attr("data-sku-1st-prop-image");
                        if(TextUtils.isEmpty(imgThumbnail)){
                            Elements imgListElement = document.select(".J_SkuPreviewImage");
                            if(imgListElement != null && imgListElement.size() > 0) {
                                imgThumbnail = imgListElement.get(0).attr("src");
                            }
                        }
                        Log.d("thumbnail: ",imgThumbnail);

                        ArrayList<CartInfo.Item> tmps = gson.fromJson(spec,itemType);
                        if(tmps!=null){
                            for(CartInfo.Item tmp : tmps){
                                tmp.setImage(imgThumbnail);
                                if(tmp.getPrice().equals("0"))
                                    tmp.setPrice(""+unitPrice);
                                // specInfo gains one line per variant from Item.toString and
                                // becomes the cart's colorSize summary.
                                specInfo +=tmp.toString()+"\n";
                                items.add(tmp);
                            }
                        }
                    }
                }
            }
            else {
                // Second-level items hold either a data-unit-spec value plus a JSON array in
                // data-spec, or only a single JSON object in data-spec; the preview image becomes
                // the cart thumbnail either way.
                Elements sku2nd = document.select(".sku-2nd-prop-item");
                if(sku2nd!=null && sku2nd.size()>0){
                    Elements imgListElement = document.select(".J_SkuPreviewImage");
                    if(imgListElement != null && imgListElement.size() > 0) {
                        imgThumbnail = imgListElement.get(0).attr("src");
                    }
                    Log.d("thumbnail: ",imgThumbnail);
                    for(Element itemProperty : sku2nd){
                        String spec = itemProperty.attr("data-spec");
                        Log.d("data-spec3: ",spec);
                        Log.d("devuser1: ","abc");
                        String colorValue = itemProperty.attr("data-unit-spec");
                        String unitSpecImg = itemProperty.attr("data-unit-spec-img-src");
                        if(!TextUtils.isEmpty(colorValue)) {
                            ArrayList<CartInfo.Item> tmps = gson.fromJson(spec,itemType);
                            if(tmps!=null){
                                for(CartInfo.Item tmp : tmps){
                                    // Prefixes each variant's colorSize with the unit value, e.g.
                                    // 'Red' and 'XL' give 'Red, XL'. Each item takes its image
                                    // from data-unit-spec-img-src, not from the preview.
                                    tmp.setColorSize(colorValue + ", " + tmp.getColorSize());
                                    tmp.setImage(unitSpecImg);
                                    if(tmp.getPrice().equals("0"))
                                        tmp.setPrice(""+unitPrice);
                                    specInfo +=tmp.toString()+"\n";
                                }
                                items.addAll(tmps);
                            }
                        }
                        else if(!TextUtils.isEmpty(spec)) {
                            Log.d("data-spec: ",spec);
                            // In the single-object case, data-spec is parsed as one Item, which is
                            // given the preview image.
                            CartInfo.Item tmp = gson.fromJson(spec, CartInfo.Item.class);
                            if (tmp != null) {
                                tmp.setImage(imgThumbnail);
                                if(tmp.getPrice().equals("0"))
                                    tmp.setPrice(""+unitPrice);
                                specInfo +=tmp.toString()+"\n";
                                items.add(tmp);
                            }
                        }
                    }
                } else{
                    // In the sidebar layout, each image's data-specs array is used as given,
                    // keeping each item's own image. imgThumbnail follows the last item read.
                    Elements images = document.select(".sidebar-img-wrapper");
                    Log.d("quanitity: ",""+images.size());
                    if(images!=null && images.size()>0){
                        for(Element image : images){
                            String specs = image.attr("data-specs");
                            Log.d("specs devuser: ",specs);
                            ArrayList<CartInfo.Item> tmps = gson.fromJson(specs,itemType);
                            if(tmps!=null){
                                for(CartInfo.Item tmp: tmps) {
                                    imgThumbnail = tmp.getImage();
                                    if(tmp.getPrice().equals("0"))
                                        tmp.setPrice(""+unitPrice);
                                    specInfo +=tmp.toString()+"\n";
                                    items.add(tmp);
                                }
                                Log.d("items: ",items.toString());
                            }
                        }
                    }
                }
            }
            // Defaults to 1; otherwise the first number in the first dd, e.g. "2-99" gives 2, and
            // a dd without digits keeps the default.
            int minQuantity = 1;
            Elements minQuantityElement = document.getElementsByClass("d-price-rangecount");
            if(minQuantityElement!=null && minQuantityElement.size()>0){
                Elements elements = minQuantityElement.get(0).getElementsByTag("dd");
                if(elements!=null && elements.size()>0) {
                    Matcher matcherMin = Pattern.compile("\\d+").matcher(elements.get(0).text());
                    if (matcherMin.find()) minQuantity = Integer.parseInt(matcherMin.group());
                }
            }
            Log.d("minQuantity: ",String.valueOf(minQuantity));
            // Protocol-relative image URLs get an https scheme
            if(!imgThumbnail.contains("https://")&&!imgThumbnail.contains("http://"))
                imgThumbnail = "https:"+imgThumbnail;
            // Price is the derived unit price, not the page total, and quantity is the scraped
            // selection count that getMessageValidateData later checks. Sku is blank and the
            // property count 0.
            CartInfo cartInfo = new CartInfo();
            cartInfo.setColorSize(specInfo);
            cartInfo.setItemImage(imgThumbnail);
            cartInfo.setItemTitle(title);
            cartInfo.setSource("1688");
            cartInfo.setQuantity(totalSelected);
            cartInfo.setItemLink(canonicalUrl);
            cartInfo.setSellerId(memId);
            cartInfo.setItemId(itemIdTmp);
            cartInfo.setItemPrice(""+unitPrice);
            cartInfo.setSellerName(shopName);
            cartInfo.setSku("");
            cartInfo.setTotalProperties(0);
            cartInfo.setMinQuantity(minQuantity);
            cartInfo.addAll(items);
            // Without a listener the parsed cart is discarded.
            if(mOnSelectCartListener != null) {
                mOnSelectCartListener.onDone(cartInfo);
            }
        }

        // Builds a WishListDataRequest for bookmarking from the canonical link (or the given url),
        // first image, title, price, offer id, comment count, origin text and sold count. It then
        // reports the request through onDoneBookmark.
        @Override
        @JavascriptInterface
        public void processWishData(String data, String url) {
            Document document = Jsoup.parse(data);
            String canonicalUrl ="";
            Elements linkCanonical = document.select("link[rel='canonical']");
            if(linkCanonical!=null&&linkCanonical.size()>0)
                canonicalUrl = linkCanonical.get(0).attr("href");
            else
                canonicalUrl = url;
            String imgUrl = "";

            // The first-render image is preferred, with a second image selector as fallback; if
            // neither matches, imgUrl stays empty.
            Elements imgListElement = document.select(".J_ImageFirstRender");
            if (imgListElement != null && imgListElement.size() > 0) {
                imgUrl = imgListElement.get(0).attr("src");
            } else {
                imgListElement = document.select(".top-turn .rax-image");
                if (imgListElement != null && imgListElement.size() > 0) {
                    imgUrl = imgListElement.get(0).attr("src");
                }
            }
            String title = "";
            Elements titleElement = document.select(".title-text");
            if(titleElement!=null && titleElement.size()>0)
                title = titleElement.get(0).text();
            if(title.equals("")){
                Log.d("title: ","đâyy");
                Elements titleFirstElement = document.select(".title-first-text");
                Log.d("title: ","a"+titleFirstElement);
                if(titleFirstElement!=null && titleFirstElement.size()>0)
                    title = titleFirstElement.get(0).text();
            }
            Log.d("title: ","ac"+title);
            // Uses the same parse-with-fallback as the cart totals: .price-text is tried only if
            // .price-num yields 0 or fails, and non-numeric text gives 0.
            float price = 0;
            Elements priceElement = document.select(".price-num");
            if(priceElement!=null){
                try{
                    price = Float.parseFloat(priceElement.first().text());
                }catch (RuntimeException rt){
                    price = 0;
                }
            }
            if(price==0){
                Elements priceTextElement = document.select(".price-text");
                if(priceTextElement!=null){
                    try{
                        price = Float.parseFloat(priceTextElement.first().text());
                    }catch (RuntimeException rt){
                        price = 0;
                    }
                }
            }
            String itemIdTmp = "";
            // The offer id comes first from an inline script assignment in the raw HTML, e.g. var
            // offerId = "123"; gives 123. Otherwise it comes from the first /offer/ path anywhere
            // in the HTML, unlike the cart parser, which searches the URL.
            Pattern patternId = Pattern.compile("var offerId = \"(.+?)\";");
            Matcher matcherID = patternId.matcher(data);
            if (matcherID.find()) itemIdTmp = matcherID.group(1);
            if(itemIdTmp.equals(""))
            {
                patternId = Pattern.compile("\\/offer\\/(.+?).html");
                matcherID = patternId.matcher(data);
                if (matcherID.find()) itemIdTmp = matcherID.group(1);
            }
            String totalComment = "0";
            Elements totalCommentElement = document.select(".J_CommentTotalCount");
            if(totalCommentElement!=null && totalCommentElement.size()>0){
                String tempTotalComment = totalCommentElement.get(0).text();
                Log.d("tempTotalComment",tempTotalComment);
                // Keeps only digits and dots, so '(35)' becomes '35'; text with no digits becomes
                // an empty string, not '0'.
                tempTotalComment = tempTotalComment.replaceAll("[^\\d.]","");
                totalComment = tempTotalComment;
            }

            String origin = "";
            Elements originElement = document.getElementsByClass("delivery-price");
            if(originElement!=null&&originElement.size()>0) {
                origin = originElement.get(0).text();
                // Removes a fixed label prefix, leaving only the origin text.
                origin = origin.replace("货源地：","");
            }
            String totalSoldProduct = "0";
            // The sold count is read from JSON embedded in the raw HTML; the lazy group stops at
            // the first quote followed by a comma, e.g. "buyerAmount":"56", gives 56, and the
            // default is '0'.
            patternId = Pattern.compile("\"buyerAmount\":\"(.+?)\",");
            matcherID = patternId.matcher(data);
            if (matcherID.find()) totalSoldProduct = matcherID.group(1);

            if(!imgUrl.contains("https://")&&!imgUrl.contains("http://"))
                imgUrl = "https:"+imgUrl;

            WishListDataRequest wishInfo = new WishListDataRequest();
            wishInfo.setItemImage(imgUrl);
            wishInfo.setItemTitle(title);
            wishInfo.setSource("alibaba");
            wishInfo.setItemLink(canonicalUrl);
            wishInfo.setItemId(itemIdTmp);
            wishInfo.setItemPrice(""+price);
            wishInfo.setSku("");
            wishInfo.setItemCommentNumber(totalComment);
            // The rating count is not scraped and is always sent as '0'.
            wishInfo.setItemRateNumber("0");
            wishInfo.setItemSoldNumber(totalSoldProduct);
            wishInfo.setOrigin(origin);
            if(mOnSelectCartListener != null) {
                mOnSelectCartListener.onDoneBookmark(wishInfo);
            }
        }
    };

    @Override
    public String getSearchUrl(String query) {
        // The query is appended unencoded, so callers must pass text that is already URL-encoded
        // when it holds spaces or symbols.
        return "https://m.1688.com/page/search.html?type=offer&keywords=" + query;
    }

    @Override
    public void setOnSelectCartListener(OnSelectCartListener listener) {
        this.mOnSelectCartListener = listener;
    }

    @Override
    public boolean isDetailPage(String url) {
        // Detail pages are recognised only by '/offer/' in the URL; a null or empty url gives
        // false.
        return !TextUtils.isEmpty(url) && url.contains("/offer/");
    }

    @Override
    public ICommercialProvider.ISelectCartTask getSelectCartTask() {
        return mSelectCartTask;
    }

    @Override
    public String getMessageValidateData(CartInfo info) {
        // Returns null when the cart is acceptable, otherwise a user-facing message. A null info
        // or a quantity of zero or less gets the first message; a quantity below minQuantity, e.g.
        // 1 against a minimum of 2, gets the second.
        if(info == null || info.getQuantity() <= 0 ) {
            return "Vui lòng chọn đầy đủ thuộc tính";
        }
        if(info.getQuantity() < info.getMinQuantity()) {
            return "Số lượng mua phải từ "+info.getMinQuantity()+" trở lên";
        }
        return null;
    }

    @Override
    public String getHomeUrl() {
        return "https://land.1688.com/wap-app/pinglei?spm=a26g8.m1688.m-home-nav2.5&poolId=3667&bizId=7434&sceneidentity=zp&algoData=&zpResourceId=&traceId=0bfbb88915597528222672758e4b0d";
    }

    @Override
    public String getJavaScriptFile() {
        return "init_script_1688.js";
    }

    // Opens the SKU selector on the page and re-runs data collection
    @Override
    public String getJsOnInvalidateData() {
        // Looks for the first element with class J_SkuBtn, then skuText, then specs-info. It
        // dispatches a bubbling click on the first one found and calls initData, which the page
        // must define; when no such element exists, nothing happens.
        return "javascript: (function() {" +
                "   var l = document.getElementsByClassName('J_SkuBtn');" +
                "   if (l.length <= 0) " +
                "var l = document.getElementsByClassName('skuText');" +
                "   if (l.length <= 0) " +
                "var l = document.getElementsByClassName('specs-info');" +
                "   if (l.length > 0) {" +
                "       l = l[0];" +
                "       e = document.createEvent('HTMLEvents');" +
                "       e.initEvent('click', true, true);" +
                "       l.dispatchEvent(e);" +
                "       initData();" +
                "    }" +
                "})()";
    }
}
