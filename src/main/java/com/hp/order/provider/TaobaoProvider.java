/*
 * Turns Taobao product pages shown in a WebView into cart or wish-list records, and supplies the
 * Taobao URLs, script file name and click script that the hosting browser uses. TaobaoProvider
 * builds one TaobaoSelectCartTask in its constructor and keeps the listener set through
 * setOnSelectCartListener. Because the task is a non-static inner class, it reads that listener
 * only when a parse finishes. Each task method takes the page HTML and its URL, takes the item id
 * from the URL query, parses the HTML with Jsoup, and picks fields through chains of selector
 * fallbacks that differ for h5.m.taobao.com pages. It then passes a CartInfo to onDone or a
 * WishListDataRequest to onDoneBookmark, and getMessageValidateData later judges a CartInfo by its
 * remaining-properties count.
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

public class TaobaoProvider implements ICommercialProvider {
    /**
     * Created once in the constructor and returned by getSelectCartTask, so every caller gets the
     * same task instance.
     */
    private ISelectCartTask mSelectCartTask;

    /**
     * Read by the inner task at the end of each parse; while it is null, the parsed record is
     * built and then dropped.
     */
    private OnSelectCartListener mOnSelectCartListener;

    public TaobaoProvider() {
        this.mSelectCartTask = new TaobaoSelectCartTask();
    }

    @Override
    public String getSearchUrl(String key) {
        // The key is appended unchanged, so any URL encoding is left to the caller.
        return "https://m.intl.taobao.com/search/search.html?q=" + key;
    }

    @Override
    public void setOnSelectCartListener(OnSelectCartListener listener) {
        this.mOnSelectCartListener = listener;
    }

    /**
     * Tìm kiếm chuỗi "detail", "item" hoặc "m.tb.cn" trong url của trình duyệt
     *
     * @param url url của trình duyệt
     * @return nếu tìm thấy trả về true, ngược lại trả về false
     */
    @Override
    public boolean isDetailPage(String url) {
        return !(TextUtils.isEmpty(url) || ((!url.contains("detail") && !url.contains("item")) && !url.contains("m.tb.cn")));
    }

    @Override
    public ISelectCartTask getSelectCartTask() {
        return mSelectCartTask;
    }

    @Override
    public String getMessageValidateData(CartInfo info) {
        // Null means the cart data is valid. That needs a non-null info whose remaining-properties
        // count is exactly 0 and whose item link is not empty.
        if (info != null && info.getTotalProperties() == 0 && !TextUtils.isEmpty(info.getItemLink())) {
            Log.d("getTotalProperties", info.getItemLink());
            return null;
        }

        // Reached for a null info, an empty link, or any count other than 0. That includes the
        // default -1 set when no option block was found on the page.
        return "Vui lòng chọn đầy đủ thuộc tính";
    }

    @Override
    public String getHomeUrl() {
        return "https://market.m.taobao.com/app/tbsearchwireless-pages/categories/p/categories?utparam=%7B%22ranger_buckets_native%22%3A%225555_3151%22%7D&spm=a215s.7406091.icons.10&scm=2019.1.2.1005";
    }

    @Override
    public String getJavaScriptFile() {
        return "init_script_taobao.js";
    }

    @Override
    public String getJsOnInvalidateData() {
        // Looks for the first match in a fixed order of selectors, from the SKU card through the
        // buy, add-to-cart and modal buttons to the btnCart trace attribute. It then dispatches
        // one synthetic bubbling click on the first element of that match. If nothing matches, the
        // script does nothing.
        return "javascript: (function() {" +
                "   var l = document.querySelectorAll('.sku.card');" +
                "   if (l.length <= 0) l = document.getElementsByClass" + "Name('btn-title');" +
                "   if (l.length <= 0) l = document.getElementsByClass" + "Name('bar-addcart');" +
                "   if (l.length <= 0) l = document.getElementsByClass" + "Name('buy');" +
                "   if (l.length <= 0) l = document.getElementsByClass" + "Name('modal-buynow-btn');" +
                "   if (l.length <= 0) l = document.getElementsByClass" + "Name('modal-addcart-btn');" +
                "   if (l.length <= 0) l = document.querySelectorAll('[d" + "ata-trace=\"btnCart\"]');" +
                "   if (l.length > 0) {" +
                "       l = l[0];" +
                "       e = document.createEvent('HTMLEvents');" +
                "       e.initEvent('click', true, true);" +
                "       l.dispatchEvent(e);" +
                "    }" +
                "})()";
    }

    public class TaobaoSelectCartTask implements ISelectCartTask {

        public TaobaoSelectCartTask() {
        }

        /**
         * Prefers the "text-original" attribute over the visible text. Jsoup returns "" for a
         * missing attribute, so elements without it fall back to text().
         */
        public String getTextProperty(Element element) {
            String text = element.text();
            String original = element.attr("text-original");
            return (original.isEmpty())
                    ? text
                    : original;
        }

        @Override
        @JavascriptInterface
        public void processCartData(String content, String urlDestination) {
            // Every text field starts as "" so that the later equals("") and isEmpty() checks
            // never see null.
            CartInfo info;
            String txtTitle = "", //Tiêu đề sản phẩm
                    txtPrice = "", //Giá cả
                    txtSku = "", //Giá kèm theo thuộc tính
                    txtShare = "", //Lượt theo dõi
                    sellerName = "",
                    txtThumbnail = "", //Ảnh sản phẩm
                    sellerId = "", //ID người bán
                    itemId = "", //ID item
                    txtColorSize = "";

            Elements e;

            // attributeProduct stays -1 when no option block is found. Otherwise it becomes the
            // number of option groups minus the number of selected options, so 0 means every group
            // has a choice.
            int amount = 1, attributeProduct = -1; //Số lượng sản phẩm, thuộc tính của sản phẩm

            Document doc = Jsoup.parse(content);

            Log.d("Html88", content);
            // Stays the raw page URL unless the query below yields an id.
            String itemLink = urlDestination;

            try {
                URL url = new URL(urlDestination);
                String query = url.getQuery();

                Log.d("Url query", query);

                // Splits the query on "&" and decodes each side of the first "=". A null query or
                // a pair without "=" throws, and the catch ends the loop, keeping whatever id was
                // found before.
                String[] pairs = query.split("&");
                for (String pair : pairs) {
                    int idx = pair.indexOf("=");
                    String key = URLDecoder.decode(pair.substring(0, idx), "UTF-8");
                    String value = URLDecoder.decode(pair.substring(idx + 1), "UTF-8");
                    if (key.equals("id")) {
                        itemId = value;
                        // For example, "?spm=a&id=123" gives itemId "123" and a link of the form
                        // ".../detail/detail.html?id=123". A later "id" pair would replace both
                        // values.
                        itemLink = "https://m.intl.taobao.com/detail/detail.html?id=" + itemId;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            e = doc.getElementsByClass("shop-link-item");
            if (e != null && e.size() > 0) {
                String shopLink = e.get(0).attr("href");
                shopLink = "http:" + shopLink;

                try {
                    URL url = new URL(shopLink);
                    String query = url.getQuery();

                    String[] pairs = query.split("&");
                    for (String pair : pairs) {
                        int idx = pair.indexOf("=");
                        String key = URLDecoder.decode(pair.substring(0, idx), "UTF-8");
                        String value = URLDecoder.decode(pair.substring(idx + 1), "UTF-8");
                        if (key.equals("user_id")) {
                            sellerId = value;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // h5.m.taobao.com pages use a different markup, so each field below has its own
            // selectors on each side of this branch.
            if (urlDestination.contains("h5.m.taobao.com")) {
                e = doc.getElementsByClass("sku-title");
                if (e != null && e.size() > 0) {
                    txtTitle = e.get(0).text();
                }

                e = doc.getElementsByClass("h");
                if (e != null && e.size() > 0) {
                    txtPrice = e.get(0).text();
                }

                if (!TextUtils.isEmpty(txtPrice)) {
                    // Only the currency sign is removed. Spaces or ranges such as "10-20" stay in
                    // the price text.
                    txtPrice = txtPrice.replace("¥", "");
                }

                Log.d("txtPrice", txtPrice);

                e = doc.getElementsByClass("sku-img");
                if (e != null && e.size() > 0) {
                    e = e.get(0).getElementsByTag("img");
                    if (e.size() > 0) txtThumbnail = e.get(0).attr("src");
                }
                Log.d("txtThumbnail", txtThumbnail);

                /**
                 * Người bán
                 */

                e = doc.getElementsByClass("shop_header");
                if (e != null && e.size() > 0) {
                    e = e.get(0).getElementsByTag("h3");
                    if (e.size() > 0) sellerName = e.get(0).text();
                }

                // Seller name fallbacks are tried in order, and each later one runs only if the
                // earlier ones left the name empty.
                if (sellerName.equals("")) {
                    e = doc.getElementsByAttributeValue("data-tpl-id", "detail_shop_1");
                    if (e != null && e.size() > 0) {
                        e = e.get(0).getElementsByTag("span");
                        if (e.size() > 0) sellerName = e.get(0).text();
                    }
                }

                if (sellerName.equals("")) {
                    // Takes the aria-label of the first TextView inside a block whose data-spm
                    // starts with the given shop prefix.
                    e = doc.select("[data-spm^='dinamic$TB_detail_shop']" + " [view-name='TextView']");
                    if (e != null && e.size() > 0) {
                        Log.d("txtShare", "shopname");
                        sellerName = e.get(0).attr("aria-label");
                    }
                }

                // tìm sellerId trong mã nguồn
                Pattern pattern = Pattern.compile("/i3/(.+?)/");
                // When found, the first "/i3/<segment>/" in the raw HTML wins over any user_id
                // from the shop link. For example, ".../i3/12345/..." gives "12345".
                Matcher matcher = pattern.matcher(content);

                if (matcher.find()) {
                    sellerId = matcher.group(1);
                }

                /**
                 * Số lượng *
                 */

                e = doc.getElementsByAttributeValue("type", "tel");
                // Quantity comes from the first input of type "tel". A value that is not a number
                // falls back to 1, and an empty value keeps the default of 1.
                if (e != null && e.size() > 0) {
                    String data = e.get(0).attr("value");
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            amount = Integer.parseInt(data);
                        } catch (Exception ex) {
                            amount = 1;
                        }
                    }
                }

                Elements skuInfo = doc.getElementsByClass("sku-info");
                if (skuInfo != null && skuInfo.size() > 0) {
                    Elements skuElems = skuInfo.get(0).getElementsByTag("ul");
                    // Each ul inside the first sku-info block counts as one option group.
                    if (skuElems != null && skuElems.size() > 0) attributeProduct = skuElems.size();

                    // Matches only elements whose class attribute is exactly "sel", not elements
                    // with "sel" among other classes.
                    skuElems = skuInfo.get(0).getElementsByAttributeValue("class", "sel");
                    if (skuElems != null) {
                        for (Element a : skuElems) {
                            txtColorSize += getTextProperty(a) + ";";
                            // Each selection is appended with a trailing ";" and lowers the
                            // remaining count. For example, 2 groups with colour "Red" selected
                            // give "Red;" and a count of 1.
                            attributeProduct--;
                        }
                    }
                }
            } else {
                // The non-h5 layout. Here the title comes only from the first "title" element
                // inside the first "info" block.
                e = doc.getElementsByClass("info");

                if (e != null && e.size() > 0) {
                    e = e.get(0).getElementsByClass("title");
                    if (e != null && e.size() > 0) {
                        txtTitle = e.get(0).text();
                    }
                }

                Log.d("txtTitle", txtTitle);

                /**
                 * Lượt theo dõi
                 */

                e = doc.getElementsByClass("collect");
                if (e != null && e.size() > 0) {
                    txtShare = e.get(0).text();
                }

                // txtShare is trimmed before use because the title replace below must match it
                // exactly.
                if (TextUtils.isEmpty(txtShare)) {
                    txtShare = "";
                } else txtShare = txtShare.trim();

                if (TextUtils.isEmpty(txtTitle)) {
                    txtTitle = "";
                } else
                    txtTitle = txtTitle.trim().replace(txtShare, "");

                /***
                 * Giá cả đi kèm mã
                 */
                Elements txtPromotionCodes = doc.getElementsByClass("modal-sku-title-price"); // Đi kèm mã khuyến mãi
                Element price = doc.getElementById("J_detail_skupr");
                if (price != null) {
                    txtSku = price.text();
                }

                // Price priority is the promotion price in the SKU modal first, then the detail
                // price with its span children removed, then ".price-wrap > .price".
                if (txtPromotionCodes != null && txtPromotionCodes.size() > 0) {
                    txtPrice = txtPromotionCodes.get(0).text();
                } else {
                    Elements txtNormalPrice = doc.getElementsByClass("thw-detail-price");
                    // txtPrice *
                    if (txtNormalPrice != null && txtNormalPrice.size() > 0) {
                        Element details = txtNormalPrice.get(0);
                        Elements priceSpans = details.select("span");
                        // Removing the spans changes the parsed document itself, so details.text()
                        // keeps only the text outside the spans.
                        priceSpans.remove();

                        txtPrice = details.text();
                    }
                }

                if (txtPrice.isEmpty()) {
                    Elements details = doc.select(".price-wrap > .price");
                    // Elements.text() joins the text of all matches with spaces, so several
                    // matches give one combined string.
                    txtPrice = details.text();
                }

                if (!TextUtils.isEmpty(txtSku)) {
                    // This runs before "¥" is stripped from the price. For example, sku "¥12.50
                    // left 3" minus price "¥12.50" gives " left 3", while stripping first would
                    // leave a stray "¥" in the sku.
                    txtSku = txtSku.replace(txtPrice, "");
                }

                if (!TextUtils.isEmpty(txtPrice)) {
                    txtPrice = txtPrice.replace("¥", "");
                }

                Log.d("txtPrice", txtPrice);


                /***
                 * Ảnh đại diện *
                 */

                e = doc.getElementsByClass("J_pimg");
                // Thumbnail priority is J_pimg, then the first img in modal-sku-image, then
                // slick-image. j-summary-img is tried after all of them only when the result is
                // still empty.
                if (e != null && e.size() > 0) {
                    txtThumbnail = e.get(0).attr("src");
                } else {
                    e = doc.getElementsByClass("modal-sku-image");
                    if (e != null && e.size() > 0) {
                        e = e.select("img");
                        if (e.size() > 0) txtThumbnail = e.get(0).attr("src");
                    } else {
                        e = doc.getElementsByClass("slick-image");
                        if (e != null && e.size() > 0) {
                            txtThumbnail = e.get(0).attr("src");
                        }
                    }
                }

                if (txtThumbnail.isEmpty()) {
                    e = doc.getElementsByClass("j-summary-img");
                    if (e != null && e.size() > 0) {
                        txtThumbnail = e.get(0).attr("src");
                    }
                }

                Log.d("txtThumbnail", txtThumbnail);

                e = doc.getElementsByClass("shop-title");
                if (e != null && e.size() > 0) {
                    sellerName = e.get(0).text();
                }

                if (TextUtils.isEmpty(sellerName)) {
                    e = doc.getElementsByClass("shop-name");
                    // Jsoup's getElementsByClass returns an empty list, not null, so only the size
                    // is checked here.
                    if (e.size() > 0) sellerName = e.get(0).attr("title");
                }

                if (!TextUtils.isEmpty(sellerName)) {
                    // Strips the three "seller" label prefixes, whichever language the page shows,
                    // so only the name remains.
                    sellerName = sellerName.replace("賣家：", "");
                    sellerName = sellerName.replace("Người bán:", "");
                    sellerName = sellerName.replace("Seller:", "");
                    sellerName = sellerName.trim();
                }

                // tìm sellerId trong mã nguồn
                Pattern pattern = Pattern.compile("userId\":(.+?),");
                // Takes the text between "userId\":" and the next comma in the raw HTML. For
                // example, "userId\":12345," gives "12345", and a quoted value keeps its quotes.
                Matcher matcher = pattern.matcher(content);

                if (matcher.find()) {
                    sellerId = matcher.group(1);
                }

                if (!TextUtils.isEmpty(txtThumbnail)) {
                    if (!txtThumbnail.contains("http")) {
                        txtThumbnail = txtThumbnail.replace("//", "https://");
                    }

                    txtThumbnail = txtThumbnail.replace("http:", "https:").trim();
                }

                /**
                 * Số lượng *
                 */

                e = doc.getElementsByAttributeValue("class", "sku-number-edit");
                // Matches only an element whose class attribute is exactly "sku-number-edit". A
                // value that is not a number gives 1.
                if (e != null && e.size() > 0) {
                    String data = e.get(0).attr("value");
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            amount = Integer.parseInt(data);
                        } catch (Exception ex) {
                            amount = 1;
                        }
                    }
                } else {
                    Element numberInput = doc.getElementById("number");
                    if (numberInput != null) {
                        // data-quantity is preferred over value. If both are empty, parseInt fails
                        // and amount becomes 1.
                        String txt = numberInput.attr("data-quantity");

                        if (txt.isEmpty()) txt = numberInput.attr("value");

                        try {
                            amount = Integer.parseInt(txt);
                        } catch (Exception ex) {
                            amount = 1;
                        }
                        Log.d("txtAmount", txt);
                    }
                }

                /***
                 * Thuộc tính của sản phẩm, ví dụ: trắng, màu hồng, Default: -1 *
                 */

                e = doc.getElementsByClass("modal-sku-content");
                // Each modal-sku-content block counts as one option group.
                if (e != null && e.size() > 0) {
                    attributeProduct = e.size();

                    // Requires the class attribute to equal both class names in this exact order.
                    // An active item with extra or reordered classes is not counted.
                    e = doc.getElementsByAttributeValue("class", "modal-sku-content-item modal-sku-content-item-active");
                    if (e != null) {
                        for (Element a : e) {
                            txtColorSize += getTextProperty(a) + ";";
                            attributeProduct--;
                        }
                    }
                } else {
                    // A fallback used when the SKU modal is absent. Each li directly under
                    // sku-list-wrap counts as one option group.
                    e = doc.select(".sku-list-wrap > li");
                    Log.d("txtShadfdre", String.valueOf(e.size()));

                    if (e != null && e.size() > 0) {
                        attributeProduct = e.size();
                        // Matches only elements whose class attribute is exactly "checked". The
                        // first span inside each one, or else the element itself, holds the option
                        // text.
                        e = doc.getElementsByAttributeValue("class", "checked");
                        if (e != null) {
                            for (Element a : e) {
                                Elements spans = a.select("span");
                                txtColorSize += getTextProperty(spans.isEmpty() ? a : spans.get(0)) + ";";

                                attributeProduct--;
                            }
                        }

                    }
                }

            }


            // Applies to both layouts. An open modal that shows "no-skus" forces the count to 0,
            // so a product with no options passes getMessageValidateData.
            e = doc.getElementsByClass("modal-show");
            if (e != null && e.size() > 0) {
                Elements skucontent = doc.getElementsByClass("no-skus");
                if (skucontent != null && skucontent.size() > 0) {
                    // Sản phẩm không có thuộc tính để chọn
                    attributeProduct = 0;
                }
            }

            // Uses the seller name as the seller id when neither the shop link nor the source
            // pattern gave one.
            sellerId = sellerId.equals("") ? sellerName : sellerId;

            Log.i("Lỗi", "Tổng" + attributeProduct);
            info = new CartInfo();
            info.setColorSize(txtColorSize); //Thuộc tính của sản phẩm
            info.setItemImage(txtThumbnail); // Hình ảnh sản phẩm
            info.setItemTitle(txtTitle); //Tên sản phẩm
            info.setSource("Taobao");
            info.setQuantity(amount); //Số lượng sản phẩm
            info.setItemLink(itemLink); // Link sản phẩm
            info.setSellerId(sellerId);  // ID người bán
            info.setItemId(itemId);  // ID item
            info.setItemPrice(txtPrice);  // Giá đề nghị
            info.setSellerName(sellerName); // Tên người bán
            info.setSku(txtSku);
            info.setTotalProperties(attributeProduct);
            // The minimum quantity is always 1 for Taobao, whatever amount the page showed.
            info.setMinQuantity(1);

            // Delivers the record to the listener on the thread that called this method.
            if (mOnSelectCartListener != null) {
                mOnSelectCartListener.onDone(info);
            }
        }

        /**
         * Builds a wish-list record from the same page input as processCartData. Its item id,
         * link, title, price, sku and thumbnail come from the same URL parsing and selectors. It
         * also reads review count, sold count and origin, but only on non-h5 pages. The result
         * goes to onDoneBookmark instead of onDone.
         */
        @Override
        @JavascriptInterface
        public void processWishData(String content, String urlDestination) {
            WishListDataRequest request;
            String txtTitle = "", //Tiêu đề sản phẩm
                    txtPrice = "", //Giá cả
                    txtSku = "", //Giá kèm theo thuộc tính
                    txtShare = "", //Lượt theo dõi
                    txtThumbnail = "", //Ảnh sản phẩm
                    sellerId = "", //ID người bán
                    itemId = "", //ID item
                    origin = ""; //Nguồn hàng

            Elements e;
            Document doc = Jsoup.parse(content);

            // Review and sold counts stay "0" on h5 pages and whenever their elements are missing.
            String txtComment = "0"; // So luot danh gia
            String txtSold = "0"; // So luong ban

            Log.d("Html88", content);
            // Stays the raw page URL unless the query yields an id, exactly as in processCartData.
            String itemLink = urlDestination;

            try {
                URL url = new URL(urlDestination);
                String query = url.getQuery();

                Log.d("Url query", query);

                String[] pairs = query.split("&");
                for (String pair : pairs) {
                    int idx = pair.indexOf("=");
                    String key = URLDecoder.decode(pair.substring(0, idx), "UTF-8");
                    String value = URLDecoder.decode(pair.substring(idx + 1), "UTF-8");
                    if (key.equals("id")) {
                        itemId = value;
                        itemLink = "https://m.intl.taobao.com/detail/detail.html?id=" + itemId;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            e = doc.getElementsByClass("shop-link-item");
            if (e != null && e.size() > 0) {
                String shopLink = e.get(0).attr("href");
                shopLink = "http:" + shopLink;

                try {
                    URL url = new URL(shopLink);
                    String query = url.getQuery();

                    String[] pairs = query.split("&");
                    for (String pair : pairs) {
                        int idx = pair.indexOf("=");
                        String key = URLDecoder.decode(pair.substring(0, idx), "UTF-8");
                        String value = URLDecoder.decode(pair.substring(idx + 1), "UTF-8");
                        if (key.equals("user_id")) {
                            sellerId = value;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // On h5 pages only the title, price and thumbnail are read, and the thumbnail is not
            // rewritten to https here.
            if (urlDestination.contains("h5.m.taobao.com")) {
                e = doc.getElementsByClass("sku-title");
                if (e != null && e.size() > 0) {
                    txtTitle = e.get(0).text();
                }

                e = doc.getElementsByClass("h");
                if (e != null && e.size() > 0) {
                    txtPrice = e.get(0).text();
                }

                if (!TextUtils.isEmpty(txtPrice)) {
                    txtPrice = txtPrice.replace("¥", "");
                }

                Log.d("txtPrice", txtPrice);

                e = doc.getElementsByClass("sku-img");
                if (e != null && e.size() > 0) {
                    e = e.get(0).getElementsByTag("img");
                    if (e.size() > 0) txtThumbnail = e.get(0).attr("src");
                }

                Log.d("txtThumbnail", txtThumbnail);


            } else {
                e = doc.getElementsByClass("info");

                if (e != null && e.size() > 0) {
                    e = e.get(0).getElementsByClass("title");
                    if (e != null && e.size() > 0) {
                        txtTitle = e.get(0).text();
                    }
                }

                Log.d("txtTitle", txtTitle);

                /**
                 * Lượt theo dõi
                 */

                e = doc.getElementsByClass("collect");
                if (e != null && e.size() > 0) {
                    txtShare = e.get(0).text();
                }

                if (TextUtils.isEmpty(txtShare)) {
                    txtShare = "";
                } else txtShare = txtShare.trim();

                if (TextUtils.isEmpty(txtTitle)) {
                    txtTitle = "";
                } else
                    txtTitle = txtTitle.trim().replace(txtShare, "");

                /***
                 * Giá cả đi kèm mã
                 */
                Elements txtPromotionCodes = doc.getElementsByClass("modal-sku-title-price"); // Đi kèm mã khuyến mãi
                Element price = doc.getElementById("J_detail_skupr");
                if (price != null) {
                    txtSku = price.text();
                }

                if (txtPromotionCodes != null && txtPromotionCodes.size() > 0) {
                    txtPrice = txtPromotionCodes.get(0).text();
                } else {
                    Elements txtNormalPrice = doc.getElementsByClass("thw-detail-price");
                    // txtPrice
                    if (txtNormalPrice != null && txtNormalPrice.size() > 0) {
                        Element details = txtNormalPrice.get(0);
                        Elements priceSpans = details.select("span");
                        priceSpans.remove();

                        txtPrice = details.text();
                    }
                }

                if (txtPrice.isEmpty()) {
                    Elements details = doc.select(".price-wrap > .price");
                    txtPrice = details.text();
                }

                if (!TextUtils.isEmpty(txtSku)) {
                    txtSku = txtSku.replace(txtPrice, "");
                }

                if (!TextUtils.isEmpty(txtPrice)) {
                    txtPrice = txtPrice.replace("¥", "");
                }

                Log.d("txtPrice", txtPrice);


                /***
                 * Ảnh đại diện *
                 */


                e = doc.getElementsByClass("J_pimg");
                if (e != null && e.size() > 0) {
                    txtThumbnail = e.get(0).attr("src");
                } else {
                    e = doc.getElementsByClass("modal-sku-image");
                    if (e != null && e.size() > 0) {
                        e = e.select("img");
                        if (e.size() > 0) txtThumbnail = e.get(0).attr("src");
                    } else {
                        e = doc.getElementsByClass("slick-image");
                        if (e != null && e.size() > 0) {
                            txtThumbnail = e.get(0).attr("src");
                        }
                    }
                }

                if (txtThumbnail.isEmpty()) {
                    e = doc.getElementsByClass("j-summary-img");
                    if (e != null && e.size() > 0) {
                        txtThumbnail = e.get(0).attr("src");
                    }
                }

                Log.d("txtThumbnail", txtThumbnail);

                if (!TextUtils.isEmpty(txtThumbnail)) {
                    if (!txtThumbnail.contains("http")) {
                        txtThumbnail = txtThumbnail.replace("//", "https://");
                    }

                    // After the https rewrite, swaps the size token so that "a.jpg_1200x1200.jpg"
                    // becomes "a.jpg_200x200.jpg". Links without that token are unchanged.
                    txtThumbnail = txtThumbnail.replace("http:", "https:").trim().replace("jpg_1200x1200", "jpg_200x200");
                }


                // Số lượt đánh giá
                Elements counts = doc.getElementsByClass("rate-title");
                if (counts == null || counts.isEmpty()) counts = doc.getElementsByClass("rate-all-btn");
                // Falls back from rate-title to rate-all-btn and keeps only digits and dots. For
                // example, "Reviews (1,234)" gives "1234" and "1.2k" gives "1.2".
                txtComment = (counts != null && counts.size() > 0) ? counts.get(0).text().replaceAll("[^\\d.]", "") : "0";


                // Nguồn hàng
                Elements deliveryPrice = doc.getElementsByClass("delivery-price");
                // Removes the fixed origin label prefix from the first delivery-price text, or
                // leaves "" when there is none.
                origin = (deliveryPrice != null && deliveryPrice.size() > 0) ? deliveryPrice.get(0).text().replace("货源地：", "") : "";

                // Số lượng đã bán
                Elements sold = doc.getElementsByClass("month-sold");
                if (sold == null || sold.isEmpty()) sold = doc.getElementsByClass("salesNum");
                // Falls back from month-sold to salesNum and filters the text the same way as the
                // review count.
                txtSold = (sold != null && sold.size() > 0) ? sold.get(0).text().replaceAll("[^\\d.]", "") : "0";
            }


            request = new WishListDataRequest();
            request.setItemImage(txtThumbnail); // Hình ảnh sản phẩm
            request.setItemTitle(txtTitle); //Tên sản phẩm
            request.setSource("taobao");
            request.setItemLink(itemLink); // Link sản phẩm
            request.setItemId(itemId);  // ID item
            request.setItemPrice(txtPrice);  // Giá đề nghị
            request.setItemCommentNumber(txtComment);
            // The rate number is always sent as "0"; no rating is read from the page.
            request.setItemRateNumber("0");
            request.setItemSoldNumber(txtSold);
            request.setOrigin(origin);
            request.setSku(txtSku);

            // Delivers the record through the bookmark callback of the same listener that receives
            // cart results.
            if (mOnSelectCartListener != null) {
                mOnSelectCartListener.onDoneBookmark(request);
            }
        }
    }
}
