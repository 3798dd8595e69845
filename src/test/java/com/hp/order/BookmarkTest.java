/*
 * Drives the wish-list flows through the real screens against the backend replacement, then checks
 * both what the app shows and what the server's account stored. Product pages reach the app as
 * HTML strings through the WebView's "androidJS" bridge, so parsing of title, price, counts,
 * origin, link and image is checked field by field with fields() and KEYS. The list screen is read
 * through rows(), which flattens the expandable list into one string, and expectRows(), which
 * polls it until it matches. seedBookmarks() has to run before the wish-list screen opens, because
 * the screen loads its list when it opens.
 */
package com.hp.order;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.hp.order.view.activity.NavigationActivity;
import com.hp.order.view.fragment.BookmarkFragment;
import com.hp.order.view.fragment.FragmentHome;
import com.hp.order.view.fragment.FragmentProductDetail;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J10 add to the wish list from a product page, J12 the wish list screen. */
@Config(qualifiers = "w400dp-h1400dp")
public class BookmarkTest extends AppTestCase {
    /**
     * The stored item_link keeps only the id, so the spm parameter here must be dropped, and id
     * 7001 becomes item_id.
     */
    static final String TAOBAO_URL = "https://m.intl.taobao.com/detail/detail.html?id=7001&spm=a2.b";
    /**
     * One value per parsed field: the 1200x1200 image suffix is stored as 200x200, "(1,234)" gives
     * 1234 comments, the text after 货源地： becomes the origin and "Đã bán 1200" gives the sold count
     * 1200.
     */
    static final String TAOBAO_PAGE = "<div class=\"info\"><div class=\"title\">Áo khoác gió nam</div></div>"
            + "<div class=\"thw-detail-price\"><span>¥</span>25.50</div><img class=\"slick-image\" src=\"//img.shop.example/7001.jpg_1200x1200.jpg\">"
            + "<div class=\"rate-title\">Đánh giá (1,234)</div><div class=\"delivery-price\">货源地：Quảng Châu</div>"
            + "<div class=\"month-sold\">Đã bán 1200</div>";
    static final String ALI_URL = "https://m.1688.com/offer/7004.html";
    /**
     * The stored link comes from the canonical link rather than ALI_URL, the sold count 860 from
     * buyerAmount inside the script, and the price 3.50 is stored as 3.5.
     */
    static final String ALI_PAGE = "<head><link rel=\"canonical\" href=\"https://detail.1688.com/offer/7004.html\"></head><body>"
            + "<img class=\"J_ImageFirstRender\" src=\"//img.shop.example/7004.jpg\"><div class=\"title-text\">Tất cotton</div>"
            + "<span class=\"price-num\">3.50</span><span class=\"J_CommentTotalCount\">56 đánh giá</span>"
            + "<div class=\"delivery-price\">货源地：Chiết Giang</div>"
            + "<script>var offerId = \"7004\"; var d = {\"buyerAmount\":\"860\",\"x\":1};</script></body>";

    /**
     * Reads under the server's monitor, the same lock the base class's order() takes.
     */
    static List<JsonObject> bookmarks() {
        synchronized (server) {
            return server.account(USER).bookmarks;
        }
    }

    /**
     * Joins each key's string value with a trailing '|', so expected strings end in '|'; a key the
     * record lacks makes get() return null and getAsString() throw.
     */
    static String fields(JsonObject b, String... keys) {
        StringBuilder out = new StringBuilder();
        for (String key : keys) out.append(b.get(key).getAsString()).append('|');
        return out.toString();
    }

    /**
     * The field order the expected strings in productsGoToTheWishList are written in.
     */
    static final String[] KEYS = {"item_id", "item_title", "item_price", "item_sold_number", "item_comment_number", "origin", "source",
            "item_link", "item_image", "comment"};

    /** Taps the wish-list button, the page's script hands the page over, and the user confirms the dialog with a note. */
    static void addToWishList(NavigationActivity activity, WebView webView, String html, String url, String sold) throws InterruptedException {
        // The button makes the page run javascript that calls back into the bridge; the next
        // assertion checks that the loaded javascript URL names processWishData.
        shown(activity).getView().findViewById(R.id.add_to_wish_list).performClick();
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("window.androidJS.processWishData(html, url)"));
        // Hands the HTML to the bridge as the page's script does, then runs the looper so the
        // confirm dialog appears.
        pageCallsBridge(webView, false, html, url);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The sold line is checked in the dialog before confirming, so a parse error shows here
        // rather than only in the stored record.
        assertEquals(sold, ((TextView) dialog.findViewById(R.id.tv_item_sold_number)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_note)).setText("Mua cho mẹ");
        dialog.findViewById(R.id.btn_confirm).performClick();
    }

    /**
     * The first add stores every parsed field; adding the same item again is refused with a toast
     * and leaves one bookmark; a 1688 item then gets its own success dialog, whose button leads to
     * the wish list.
     */
    @Test
    public void productsGoToTheWishList() throws Exception {
        loggedInAs(USER);
        NavigationActivity activity = openDrawerItem(R.id.nav_home);
        WebView webView = openProduct(activity, R.id.btn_taobao, TAOBAO_URL);
        addToWishList(activity, webView, TAOBAO_PAGE, TAOBAO_URL, "SL đã bán: 1200");
        assertEquals("¥25.50", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_cart_price)).getText().toString());
        // The dialog fragment tagged BookmarkSuccess shows only after the server has answered.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("BookmarkSuccess") != null);
        assertEquals("7001|Áo khoác gió nam|25.50|1200|1234|Quảng Châu|taobao|https://m.intl.taobao.com/detail/detail.html?id=7001|"
                + "https://img.shop.example/7001.jpg_200x200.jpg|Mua cho mẹ|", fields(bookmarks().get(0), KEYS));

        // Same page again: the server keeps one bookmark and the app reports the duplicate with a
        // toast.
        addToWishList(activity, webView, TAOBAO_PAGE, TAOBAO_URL, "SL đã bán: 1200");
        waitUntil(() -> "Sản phẩm đã có trong danh sách yêu thích".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, bookmarks().size());

        // Kept so the wait below can tell a new success dialog apart from the one left from the
        // first add.
        Object first = activity.getSupportFragmentManager().findFragmentByTag("BookmarkSuccess");
        webView = openProduct(activity, R.id.btn_1688, ALI_URL);
        addToWishList(activity, webView, ALI_PAGE, ALI_URL, "SL đã bán: 860");
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("BookmarkSuccess") != first
                && activity.getSupportFragmentManager().findFragmentByTag("BookmarkSuccess") != null);
        assertEquals("7004|Tất cotton|3.5|860|56|Chiết Giang|alibaba|https://detail.1688.com/offer/7004.html|"
                + "https://img.shop.example/7004.jpg|Mua cho mẹ|", fields(bookmarks().get(1), KEYS));
        DialogFragment success = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BookmarkSuccess");
        waitUntil(() -> success.getDialog() != null);
        // btn_prev in the success dialog is what leads to the wish-list screen.
        success.getDialog().findViewById(R.id.btn_prev).performClick();
        waitUntil(() -> shown(activity) instanceof BookmarkFragment);
        // Both adds are dated today, so there is one day group; the newer 1688 item comes first,
        // each with 0 pieces bought and the note.
        expectRows(activity, "/¥3.5 alibaba 0 Mua cho mẹ,¥25.50 taobao 0 Mua cho mẹ");
    }

    /**
     * Back is pressed after confirming but before the answer: the server still stores the
     * bookmark, the home screen stays shown and no success dialog is attached.
     */
    @Test
    public void leavingTheProductBeforeTheAnswerKeepsTheApp() throws Exception {
        loggedInAs(USER);
        NavigationActivity activity = openDrawerItem(R.id.nav_home);
        // The product opens from the first tab's portal link, which leads to FragmentProductDetail
        // instead of the shop screen.
        WebView portal = ((ViewPager) activity.findViewById(R.id.view_pager)).getChildAt(0).findViewById(R.id.webview);
        shadowOf(portal).getWebViewClient().shouldOverrideUrlLoading(portal, "https://item.taobao.com/item.htm?id=7001");
        waitUntil(() -> shown(activity) instanceof FragmentProductDetail && shown(activity).getView() != null);
        WebView webView = pageLoaded(activity, TAOBAO_URL);
        addToWishList(activity, webView, TAOBAO_PAGE, TAOBAO_URL, "SL đã bán: 1200");
        activity.onBackPressed();
        activity.getSupportFragmentManager().executePendingTransactions();
        // The request has already left, so the bookmark is stored even though its screen is gone.
        waitUntil(() -> bookmarks().size() == 1);
        // Lets the late answer reach the app before checking that it changed neither the screen
        // nor the dialogs.
        answersArrive();
        assertTrue(shown(activity) instanceof FragmentHome);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("BookmarkSuccess"));
    }

    /**
     * The wish-list screen is left before its list arrives; when the list comes, the home screen
     * must still be the one shown.
     */
    @Test
    public void backBeforeTheWishListArrivesKeepsTheApp() {
        loggedInAs(USER);
        assertTrue(shown(backBeforeTheAnswers(R.id.nav_bookmark)) instanceof FragmentHome);
    }

    /** Item 600000001 was ordered (2 pieces) in the seeded order 101, 700000003 (1 piece, not voted yet) in order 102. */
    static void seedBookmarks() {
        // Two days old, 2 pieces ordered and already scored 8, so it passes both the ordered and
        // the liked filters.
        bookmark(1, "600000001", 2, "8", "15.5", "Mua lại");
        // Forty days old and never ordered: the ordered filter drops it, and so does a start date
        // ten days back.
        bookmark(2, "7101", 40, null, "9.9", "");
        // Dated today, ordered once, with no score yet.
        bookmark(3, "700000003", 0, null, "30", "");
    }

    /**
     * time is in epoch seconds, moved back by whole days of 86400 seconds; leaving score out marks
     * an item not yet voted.
     */
    static void bookmark(int id, String itemId, int daysAgo, String score, String price, String comment) {
        JsonObject b = new JsonObject();
        b.addProperty("id", id);
        b.addProperty("item_id", itemId);
        b.addProperty("item_title", "Sản phẩm " + itemId);
        b.addProperty("item_link", "https://m.intl.taobao.com/detail/detail.html?id=" + itemId);
        b.addProperty("item_price", price);
        b.addProperty("item_sold_number", "10");
        b.addProperty("source", "taobao");
        b.addProperty("comment", comment);
        b.addProperty("time", System.currentTimeMillis() / 1000 - daysAgo * 86400L);
        if (score != null) b.addProperty("score", score);
        synchronized (server) {
            server.account(USER).bookmarks.add(b);
        }
    }

    /** The list as shown: "/" starts a day, then each row's price, source, pieces bought and note. */
    static String rows(NavigationActivity activity) {
        // Only laid-out children are walked, so the tall screen set by @Config is what lets every
        // day group and row be read.
        ExpandableListView list = activity.findViewById(R.id.lv_bookmark);
        StringBuilder out = new StringBuilder();
        // A hidden list reads as "", which is how an empty filter result is expected.
        if (list.getVisibility() != View.VISIBLE) return "";
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Day headers are the children holding the date view; each one adds '/'.
            if (row.findViewById(R.id.tv_update_date) != null) {
                out.append('/');
            } else {
                // A row right after a header adds nothing; later rows of the same day are joined
                // by ','.
                out.append(out.charAt(out.length() - 1) == '/' ? "" : ",");
                // Each field except the note is followed by a space, so an empty note leaves a
                // trailing space, as in "¥9.9 taobao 0 ".
                for (int id : new int[]{R.id.tv_item_price, R.id.tv_source, R.id.tv_total_buyed, R.id.tv_comment})
                    out.append(((TextView) row.findViewById(id)).getText()).append(id == R.id.tv_comment ? "" : " ");
            }
        }
        return out.toString();
    }

    static void expectRows(NavigationActivity activity, String expected) {
        try {
            // Polls the looper until the list matches; on timeout the assertEquals below reports
            // the actual text beside the expected one.
            waitUntil(() -> expected.equals(rows(activity)));
        } catch (AssertionError e) {
            assertEquals(expected, rows(activity));
            throw e;
        }
    }

    /**
     * Returns the laid-out row whose price text equals price; headers lack the price view and are
     * skipped; null when no row matches.
     */
    static View row(NavigationActivity activity, String price) {
        ExpandableListView list = activity.findViewById(R.id.lv_bookmark);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tv_item_price);
            if (tv != null && tv.getText().toString().equals(price)) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Every call sets all three options afresh, so an earlier filter never carries over; a start
     * date is set only when startDaysAgo is positive, through the date picker.
     */
    static void filter(NavigationActivity activity, boolean ordered, boolean liked, boolean oldFirst, int startDaysAgo) {
        shadowOf(activity).clickMenuItem(R.id.menu_filter);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.cb_has_order)).setChecked(ordered);
        ((CheckBox) dialog.findViewById(R.id.cb_has_like)).setChecked(liked);
        ((SwitchCompat) dialog.findViewById(R.id.sw_sort)).setChecked(oldFirst);
        if (startDaysAgo > 0) {
            dialog.findViewById(R.id.ibtn_pick_date_start).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DATE, -startDaysAgo);
            // The picker is set to the computed day and confirmed; the looper then runs so the
            // filter dialog's field shows it as day/month/year.
            picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitUntil(() -> true);
            assertEquals(String.format("%td/%<tm/%<tY", day),
                    ((TextView) dialog.findViewById(R.id.tv_dialog_filter_start_date)).getText().toString());
        }
        // Applying reloads the list with the chosen filter.
        dialog.findViewById(R.id.btn_apply).performClick();
    }

    /**
     * Liked keeps only the scored item; old-first reverses the day order; a start ten days back
     * drops the forty-day item; ordered and liked with a start of yesterday exclude the
     * two-day-old liked item, leaving nothing.
     */
    @Test
    public void wishListFiltersByDateOrderLikeAndSort() {
        seedBookmarks();
        loggedInAs(USER);
        NavigationActivity activity = openDrawerItem(R.id.nav_bookmark);
        // Newest day first: today's ¥30 with 1 piece bought, two days ago ¥15.5 with 2, forty days
        // ago ¥9.9 with 0.
        expectRows(activity, "/¥30 taobao 1 /¥15.5 taobao 2 Mua lại/¥9.9 taobao 0 ");
        filter(activity, true, false, false, 0);
        expectRows(activity, "/¥30 taobao 1 /¥15.5 taobao 2 Mua lại");
        filter(activity, false, true, false, 0);
        expectRows(activity, "/¥15.5 taobao 2 Mua lại");
        filter(activity, false, false, true, 0);
        expectRows(activity, "/¥9.9 taobao 0 /¥15.5 taobao 2 Mua lại/¥30 taobao 1 ");
        filter(activity, false, false, true, 10);
        expectRows(activity, "/¥15.5 taobao 2 Mua lại/¥30 taobao 1 ");
        filter(activity, true, true, false, 1);
        expectRows(activity, "");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lv_bookmark_empty).getVisibility());
        // String.valueOf keeps the quotes of a Gson string and gives "null" for a missing key, so
        // only the seeded "8" must remain after every reload.
        List<String> scores = new ArrayList<>();
        for (JsonObject b : bookmarks()) scores.add(String.valueOf(b.get("score")));
        assertEquals("reloading the list sends no votes", "[\"8\", null, null]", scores.toString());
    }

    /**
     * Voting, note editing, deleting and opening each act on one row, and each change is checked
     * on the server.
     */
    @Test
    public void rowsAreVotedNotedDeletedAndOpened() {
        seedBookmarks();
        loggedInAs(USER);
        NavigationActivity activity = openDrawerItem(R.id.nav_bookmark);
        expectRows(activity, "/¥30 taobao 1 /¥15.5 taobao 2 Mua lại/¥9.9 taobao 0 ");
        // The never-ordered item has no vote controls.
        assertEquals(View.GONE, row(activity, "¥9.9").findViewById(R.id.group_vote).getVisibility());

        ((Spinner) row(activity, "¥15.5").findViewById(R.id.sp_vote)).setSelection(3);
        // Spinner position 3 is stored as score 4, one more than the position; the ¥30 item stays
        // unscored.
        waitUntil(() -> "Cập nhật đánh giá thành công".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("4", bookmarks().get(0).get("score").getAsString());
        assertNull(bookmarks().get(2).get("score"));
        ((Spinner) row(activity, "¥30").findViewById(R.id.sp_vote)).setSelection(6);
        // Position 6 gives 7; the wait is on the stored score because the toast text would already
        // match from the first vote.
        waitUntil(() -> bookmarks().get(2).has("score"));
        assertEquals("7", bookmarks().get(2).get("score").getAsString());

        // The note dialog opens filled with the current note.
        row(activity, "¥15.5").findViewById(R.id.imv_edit_comment).performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        assertEquals("Mua lại", ((EditText) note.findViewById(R.id.et_bookmark_edit_comment)).getText().toString());
        ((EditText) note.findViewById(R.id.et_bookmark_edit_comment)).setText("Đã mua 2 lần");
        note.findViewById(R.id.btn_edit_dialog_save).performClick();
        expectRows(activity, "/¥30 taobao 1 /¥15.5 taobao 2 Đã mua 2 lần/¥9.9 taobao 0 ");
        assertEquals("Đã mua 2 lần", bookmarks().get(0).get("comment").getAsString());

        // Delete asks first; the positive button removes the item from both the list and the
        // server.
        row(activity, "¥9.9").findViewById(R.id.imv_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        expectRows(activity, "/¥30 taobao 1 /¥15.5 taobao 2 Đã mua 2 lần");
        assertEquals(2, bookmarks().size());
        assertNull(row(activity, "¥9.9"));

        // Tapping the row opens the product screen with the item's link plus toSite=main.
        row(activity, "¥30").findViewById(R.id.layout_item).performClick();
        waitUntil(() -> shown(activity) instanceof FragmentProductDetail);
        assertEquals("https://m.intl.taobao.com/detail/detail.html?id=700000003&toSite=main",
                shadowOf((WebView) shown(activity).getView().findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
