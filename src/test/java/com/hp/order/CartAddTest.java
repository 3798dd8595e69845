/*
 * Feeds hand-made product pages in four layouts to the add-to-cart bridge and checks the confirm
 * dialog's text and the items the server's cart stores. Each test logs in and opens the home
 * screen with start(), opens a page through a shop button or a portal link, and addToCart() taps
 * the cart button, checks the injected callback, hands the HTML over and returns the new dialog,
 * or null when the app refused. shows() and item() flatten the dialog and the stored items into
 * '|'-joined strings, so each case is one assertion. Totals are price × quantity × the exchange
 * rate, which these totals put at 3500 đ per yuan.
 */
package com.hp.order;

import android.app.AlertDialog;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.hp.order.utils.Utils;
import com.hp.order.view.activity.NavigationActivity;
import com.hp.order.view.fragment.FragmentProductDetail;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9 add to cart from product pages made for the test: Taobao's two layouts, Tmall and 1688. */
public class CartAddTest extends AppTestCase {
    static final String TAOBAO_URL = "https://m.intl.taobao.com/detail/detail.html?id=7001&spm=a2.b";
    /**
     * Taobao layout: seller id 2201 from the script's userId, seller name after "Người bán: ",
     * quantity 2 from sku-number-edit, one active option per sku group, where text-original wins
     * over the shown text ("Cỡ XL" gives "XL").
     */
    static final String TAOBAO_PAGE = "<div class=\"info\"><div class=\"title\">Áo khoác gió nam</div></div>"
            + "<div class=\"thw-detail-price\"><span>¥</span>25.50</div>"
            + "<img class=\"J_pimg\" src=\"//img.shop.example/7001.jpg\"><div class=\"shop-title\">Người bán: Shop Gió</div>"
            + "<script>var cfg = {\"userId\":2201,\"shop\":1};</script><input class=\"sku-number-edit\" value=\"2\">"
            + "<div class=\"modal-sku-content\"><span class=\"modal-sku-content-item modal-sku-content-item-active\">Đen</span>"
            + "<span class=\"modal-sku-content-item\">Trắng</span></div><div class=\"modal-sku-content\">"
            + "<span class=\"modal-sku-content-item modal-sku-content-item-active\" text-original=\"XL\">Cỡ XL</span></div>";
    static final String H5_URL = "https://h5.m.taobao.com/awp/core/detail.htm?id=7002";
    /**
     * Mobile layout: options from the li.sel entries, quantity from the tel input; the seller id
     * 3301 appears only in the image path.
     */
    static final String H5_PAGE = "<head></head><body><div class=\"sku-title\">Giày chạy bộ</div><span class=\"h\">¥199.00</span>"
            + "<div class=\"sku-img\"><img src=\"//img.shop.example/i3/3301/g.jpg\"></div><div class=\"shop_header\"><h3>Shop Giày</h3></div>"
            + "<input type=\"tel\" value=\"1\"><div class=\"sku-info\"><ul><li class=\"sel\">Trắng</li><li>Đen</li></ul>"
            + "<ul><li class=\"sel\" text-original=\"42\">Cỡ 42</li></ul></div></body>";
    static final String TMALL_URL = "https://detail.m.tmall.com/item.htm?id=7003&toSite=main";
    /**
     * Tmall layout: price from the sku modal title, the text after the price in J_detail_skupr as
     * the SKU, seller name after "Seller: ", seller id 3300 from the shop link's user_id, quantity
     * from data-quantity, options from the checked entries.
     */
    static final String TMALL_PAGE = "<div class=\"info\"><div class=\"title\">Nồi cơm điện</div></div>"
            + "<div class=\"modal-sku-title-price\">¥320.00</div><div id=\"J_detail_skupr\">¥320.00 còn hàng</div>"
            + "<img class=\"J_pimg\" src=\"http://img.shop.example/7003.jpg\"><div class=\"shop-name\" title=\"Seller: Tmall Gia Dụng\"></div>"
            + "<a class=\"shop-link-item\" href=\"//shop.m.tmall.com/shop/shop_index.htm?user_id=3300\"></a><input id=\"number\" data-quantity=\"3\">"
            + "<ul class=\"sku-list-wrap\"><li><div class=\"checked\"><span>1.8L</span></div></li>"
            + "<li><div class=\"checked\"><span text-original=\"Đỏ\">Màu đỏ</span></div></li></ul>";
    static final String ALI_URL = "https://m.1688.com/offer/7004.html";
    /**
     * 1688 layout: each data-specs entry is one colour with its own price and quantity, amount-num
     * holds 5 pieces and the ≥2 cell is the minimum order.
     */
    static final String ALI_PAGE = "<head><link rel=\"canonical\" href=\"https://detail.1688.com/offer/7004.html\"></head><body>"
            + "<div class=\"component-sku-selector-container\" data-company-name=\"Xưởng Minh Anh\" data-member-id=\"b2b-77\" data-offer-id=\"7004\"></div>"
            + "<div class=\"title-text\">Tất cotton</div><span class=\"amount-num\">5</span><span class=\"J_SelectedTotalPrice\">60.00</span>"
            + "<ul><li class=\"sku-1st-prop-item\" data-sku-1st-prop-image=\"//img.shop.example/7004.jpg\" data-specs='["
            + "{\"price\":\"12\",\"color_size\":\"Đỏ\",\"quantity\":3},{\"price\":\"0\",\"color_size\":\"Xanh\",\"quantity\":2},"
            + "{\"price\":\"12\",\"color_size\":\"Vàng\",\"quantity\":0}]'></li></ul>"
            + "<dl class=\"d-price-rangecount\"><dd>≥2 đôi</dd></dl></body>";

    /**
     * Every test starts logged in on the home screen.
     */
    static NavigationActivity start() {
        loggedInAs(USER);
        return openDrawerItem(R.id.nav_home);
    }

    /** Taps the cart button, then the page's script hands the page over; returns the cart dialog, or null. */
    static AlertDialog addToCart(NavigationActivity activity, WebView webView, String html, String url) throws InterruptedException {
        // Remembered so that a refused add, which opens no new dialog, returns null.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        View button = shown(activity).getView().findViewById(R.id.fab_go_to_cart);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // The cart button injects javascript that calls processCartData back through the bridge.
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("window.androidJS.processCartData(html, url)"));
        pageCallsBridge(webView, true, html, url);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == before ? null : dialog;
    }

    /** Price, properties, SKU, quantity and VND total as the dialog shows them. */
    static String shows(AlertDialog dialog) {
        // This order fixes the expected strings: price|properties|sku|quantity|total|.
        int[] ids = {R.id.tv_cart_price, R.id.tv_cart_properties, R.id.tv_cart_sku, R.id.edt_cart_quantity, R.id.tv_cart_total_price_vnd};
        StringBuilder out = new StringBuilder();
        for (int id : ids) out.append(((TextView) dialog.findViewById(id)).getText()).append('|');
        return out.toString();
    }

    static List<JsonObject> cart() {
        synchronized (server) {
            return server.account(USER).cart;
        }
    }

    /**
     * Joins each key's string value with a trailing '|'; a key the item lacks makes getAsString()
     * throw.
     */
    static String item(JsonObject c, String... keys) {
        StringBuilder out = new StringBuilder();
        for (String key : keys) out.append(c.get(key).getAsString()).append('|');
        return out.toString();
    }

    static final String[] KEYS = {"item_id", "item_title", "item_price", "quantity", "color_size", "seller_id", "seller_name",
            "source", "item_link", "item_image", "comment"};

    /**
     * The stored item has price 25.50 as 25.5, the link without spm, the protocol-relative image
     * with https, source Taobao and the typed note.
     */
    @Test
    public void taobaoProductGoesToTheCart() throws Exception {
        NavigationActivity activity = start();
        WebView webView = openProduct(activity, R.id.btn_taobao, TAOBAO_URL);
        AlertDialog dialog = addToCart(activity, webView, TAOBAO_PAGE, TAOBAO_URL);
        // 178,500 đ = 25.50 × 2 × 3500; properties are each option followed by ';', and this
        // layout gives no SKU.
        assertEquals("¥25.50|Đen;XL;||2|178,500 đ|", shows(dialog));
        ((EditText) dialog.findViewById(R.id.et_note)).setText("Giao nhanh");
        dialog.findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> cart().size() == 1);
        assertEquals("7001|Áo khoác gió nam|25.5|2|Đen;XL;|2201|Shop Gió|Taobao|https://m.intl.taobao.com/detail/detail.html?id=7001|"
                + "https://img.shop.example/7001.jpg|Giao nhanh|", item(cart().get(0), KEYS));
        // The dialog fragment tagged CartSuccess shows only after the server has answered.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("CartSuccess") != null);
    }

    @Test
    public void taobaoMobileAndTmallLayouts() throws Exception {
        NavigationActivity activity = start();
        WebView webView = openProduct(activity, R.id.btn_taobao, H5_URL);
        AlertDialog dialog = addToCart(activity, webView, H5_PAGE, H5_URL);
        // 696,500 đ = 199 × 1 × 3500.
        assertEquals("¥199.00|Trắng;42;||1|696,500 đ|", shows(dialog));
        dialog.findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> cart().size() == 1);
        // The h5 link is stored in the m.intl.taobao.com detail form with its id, while this image
        // keeps its "//" form.
        assertEquals("7002|Giày chạy bộ|199|1|Trắng;42;|3301|Shop Giày|Taobao|https://m.intl.taobao.com/detail/detail.html?id=7002|"
                + "//img.shop.example/i3/3301/g.jpg||", item(cart().get(0), KEYS));

        // Tmall, from a product link in the home screen's Tmall tab, opens in the product detail screen
        activity.onNavigationItemSelected(((com.google.android.material.navigation.NavigationView)
                activity.findViewById(R.id.nav_view_left)).getMenu().findItem(R.id.nav_home));
        // Picking home again rebuilds the home screen, so the pager is waited for before use.
        waitUntil(() -> activity.findViewById(R.id.view_pager) != null);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Child 1 of the pager holds the Tmall portal; a detail.tmall.com link there opens
        // FragmentProductDetail.
        WebView portal = pager.getChildAt(1).findViewById(R.id.webview);
        shadowOf(portal).getWebViewClient().shouldOverrideUrlLoading(portal, "https://detail.tmall.com/item.htm?id=7003");
        waitUntil(() -> shown(activity) instanceof FragmentProductDetail && shown(activity).getView() != null);
        webView = pageLoaded(activity, TMALL_URL);
        dialog = addToCart(activity, webView, TMALL_PAGE, TMALL_URL);
        // 3,360,000 đ = 320 × 3 × 3500; the SKU is " còn hàng", the text after the price.
        assertEquals("¥320.00|1.8L;Đỏ;| còn hàng|3|3,360,000 đ|", shows(dialog));
        dialog.findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> cart().size() == 2);
        // Tmall items are stored with source Taobao, a Taobao detail link and the image with
        // https.
        assertEquals("7003|Nồi cơm điện|320|3|1.8L;Đỏ;|3300|Tmall Gia Dụng|Taobao|https://m.intl.taobao.com/detail/detail.html?id=7003|"
                + "https://img.shop.example/7003.jpg||", item(cart().get(1), KEYS));
    }

    @Test
    public void alibabaSendsOneCartItemPerChosenSku() throws Exception {
        NavigationActivity activity = start();
        WebView webView = openProduct(activity, R.id.btn_1688, ALI_URL);
        AlertDialog dialog = addToCart(activity, webView, ALI_PAGE, ALI_URL);
        // 210,000 đ = 60 ¥ × 3500, with quantity 5; the price field stays empty in this layout.
        assertEquals("|Đỏ x 3\nXanh x 2\nVàng x 0\n||5|210,000 đ|", shows(dialog));
        dialog.findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> cart().size() == 2);
        String[] keys = {"item_id", "item_title", "item_price", "quantity", "color_size", "seller_id", "seller_name", "source",
                "item_link", "item_image"};
        String shared = "b2b-77|Xưởng Minh Anh|1688|https://detail.1688.com/offer/7004.html|https://img.shop.example/7004.jpg|";
        List<String> items = new ArrayList<>();
        for (JsonObject c : cart()) items.add(item(c, keys));
        // Sorted so the check does not depend on the order the two items were stored in.
        items.sort(null);
        assertEquals("[7004|Tất cotton|12|2|Xanh|" + shared + ", 7004|Tất cotton|12|3|Đỏ|" + shared + "]", items.toString());
    }

    /**
     * Pages missing parts must still give a cart dialog with defaults filled in.
     */
    @Test
    public void pagesLackingSomePartsStillGiveTheirCart() throws Exception {
        NavigationActivity activity = start();
        // no shop title or name, a number field without value, a chosen option without a span
        String taobao = TAOBAO_PAGE.substring(0, TAOBAO_PAGE.indexOf("<div class=\"modal-sku-content\">"))
                .replace("<div class=\"shop-title\">Người bán: Shop Gió</div>", "")
                .replace("<input class=\"sku-number-edit\" value=\"2\">", "<input id=\"number\">")
                + "<ul class=\"sku-list-wrap\"><li><div class=\"checked\">Đen</div></li><li><div class=\"checked\"><span>XL</span></div></li></ul>";
        WebView webView = openProduct(activity, R.id.btn_taobao, TAOBAO_URL);
        AlertDialog dialog = addToCart(activity, webView, taobao, TAOBAO_URL);
        // A number input with no value gives quantity 1, so 89,250 đ = 25.50 × 1 × 3500; the
        // chosen div without a span gives "Đen" from its own text.
        assertEquals("¥25.50|Đen;XL;||1|89,250 đ|", shows(dialog));
        dialog.findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> cart().size() == 1);
        // The seller id still comes from the script, while the seller name is empty.
        assertEquals("7001|1|Đen;XL;|2201||", item(cart().get(0), "item_id", "quantity", "color_size", "seller_id", "seller_name"));

        // the mobile layout before its image and shop header are filled in
        webView = pageLoaded(activity, H5_URL);
        // Without the image and shop header the mobile page still gives the same dialog line.
        String h5 = H5_PAGE.replace("<img src=\"//img.shop.example/i3/3301/g.jpg\">", "").replace("<h3>Shop Giày</h3>", "");
        assertEquals("¥199.00|Trắng;42;||1|696,500 đ|", shows(addToCart(activity, webView, h5, H5_URL)));

        webView = pageLoaded(activity, TMALL_URL);
        String tmall = TMALL_PAGE.replace("<div class=\"shop-name\" title=\"Seller: Tmall Gia Dụng\"></div>", "")
                .replace(" data-quantity=\"3\"", "").replace("<span>1.8L</span>", "1.8L");
        // Without data-quantity the quantity is 1: 1,120,000 đ = 320 × 1 × 3500; the option
        // without a span still reads 1.8L.
        assertEquals("¥320.00|1.8L;Đỏ;| còn hàng|1|1,120,000 đ|", shows(addToCart(activity, webView, tmall, TMALL_URL)));
    }

    /**
     * A range cell and a cell with no number both let a 5-piece order through, so the dialog
     * matches the one for "≥2".
     */
    @Test
    public void alibabaMinimumIsTheFirstNumberOfItsCell() throws Exception {
        NavigationActivity activity = start();
        WebView webView = openProduct(activity, R.id.btn_1688, ALI_URL);
        for (String cell : new String[]{"2-10 đôi", "Liên hệ"}) {
            AlertDialog dialog = addToCart(activity, webView, ALI_PAGE.replace("≥2 đôi", cell), ALI_URL);
            assertEquals(cell, "|Đỏ x 3\nXanh x 2\nVàng x 0\n||5|210,000 đ|", dialog == null ? ShadowToast.getTextOfLatestToast() : shows(dialog));
            // Cancel closes the dialog before the next cell is tried.
            dialog.findViewById(R.id.btn_cancel).performClick();
        }
    }

    @Test
    public void incompleteChoicesAreRefused() throws Exception {
        NavigationActivity activity = start();
        WebView webView = openProduct(activity, R.id.btn_taobao, TAOBAO_URL);
        // Drops the active mark from the XL group only, leaving one group with no choice.
        String oneChosen = TAOBAO_PAGE.replace("modal-sku-content-item modal-sku-content-item-active\" text-original",
                "modal-sku-content-item\" text-original");
        assertNull(addToCart(activity, webView, oneChosen, TAOBAO_URL));
        assertEquals("Vui lòng chọn đầy đủ thuộc tính", ShadowToast.getTextOfLatestToast());
        // After refusing, the app runs javascript on the page that selects the .sku.card elements.
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("document.querySelectorAll('.sku.card')"));

        AlertDialog dialog = addToCart(activity, webView, TAOBAO_PAGE, TAOBAO_URL);
        ((EditText) dialog.findViewById(R.id.edt_cart_quantity)).setText("0");
        // Quantity 0 is refused with a toast and the dialog stays open for correction.
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals("Số lượng phải nhiều hơn 1", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_cancel).performClick();

        webView = openProduct(activity, R.id.btn_1688, ALI_URL);
        // One piece against the ≥2 minimum is refused with a toast and no dialog.
        assertNull(addToCart(activity, webView, ALI_PAGE.replace(">5<", ">1<"), ALI_URL));
        assertEquals("Số lượng mua phải từ 2 trở lên", ShadowToast.getTextOfLatestToast());
        // The refusal makes the page call initData() again.
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("initData();"));
        // The bundled init_script_1688.js is Base64 text; once decoded it must define both
        // initData and initGTransView.
        String script = new String(Base64.decode(Utils.getJsFile(activity, "init_script_1688.js"), Base64.DEFAULT), "UTF-8");
        assertTrue(script.contains("function initData()") && script.contains("function initGTransView()"));
        // Runs the looper so any request the refusals might have started would reach the server
        // before the cart is checked.
        waitUntil(() -> true);
        assertEquals(0, cart().size());
    }

    /**
     * Without a price the dialog still opens, but confirming ends in the error toast, no
     * CartSuccess dialog and an empty server cart.
     */
    @Test
    public void anItemTheServerRefusesIsNotReportedAdded() throws Exception {
        NavigationActivity activity = start();
        // The product opens from the first tab's portal link, which leads to
        // FragmentProductDetail.
        WebView portal = ((ViewPager) activity.findViewById(R.id.view_pager)).getChildAt(0).findViewById(R.id.webview);
        shadowOf(portal).getWebViewClient().shouldOverrideUrlLoading(portal, "https://item.taobao.com/item.htm?id=7001");
        waitUntil(() -> shown(activity) instanceof FragmentProductDetail && shown(activity).getView() != null);
        WebView webView = pageLoaded(activity, TAOBAO_URL);
        String noPrice = TAOBAO_PAGE.replace("<div class=\"thw-detail-price\"><span>¥</span>25.50</div>", "");
        addToCart(activity, webView, noPrice, TAOBAO_URL).findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> "Giá sản phẩm không hợp lệ".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("CartSuccess"));
        assertEquals(0, cart().size());
    }
}
