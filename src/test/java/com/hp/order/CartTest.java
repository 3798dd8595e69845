/*
 * Drives the cart screen end to end against the test server. Each test puts cart rows straight
 * into the account's stored cart with addItem, opens the cart from the navigation drawer, then
 * taps checkboxes, dialogs and bottom-bar buttons. It checks both the drawn rows and the server's
 * stored cart and orders. The shared mActivity is set when the cart opens, before row, click or
 * assertTotal read from it. Money in the asserts follows one rate: 70,000 vnd for price 10 ×
 * quantity 2 means 3,500 vnd per unit of item price.
 */
package com.hp.order;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.hp.order.view.activity.NavigationActivity;
import com.hp.order.view.fragment.FragmentHome;
import com.hp.order.view.fragment.FragmentProductDetail;
import com.hp.order.view.fragment.OrderFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J11: the cart from the drawer. Rows are found by their title, which shows the item's colour and size. */
@Config(qualifiers = "w360dp-h1400dp")
public class CartTest extends AppTestCase {
    /**
     * Set by each test when the cart opens; row, click and assertTotal all read views from it, so
     * they only work after that.
     */
    private NavigationActivity mActivity;

    /**
     * Walks one cart through select, edit, delete and order; each stage starts from the selection
     * the one before left, so the order of steps matters.
     */
    @Test
    public void cartListEditDeleteAndOrder() {
        // Items go on the server before openCart, which waits for the Màu 9001 row to appear.
        addItem(9001, "s1", "Shop A", 10, 2);
        addItem(9002, "s1", "Shop A", 5.5, 1);
        addItem(9003, "s2", "Shop B", 20, 1);
        openCart();
        assertEquals("Shop B", textOf(row("Shop B"), R.id.tv_header_seller));
        assertEquals("Số lượng: 2", textOf(row("Màu 9001"), R.id.tv_cart_quantity));
        // A row total is price × quantity at 3,500 vnd per unit: 10 × 2 × 3,500 = 70,000.
        assertEquals("70,000 vnd", textOf(row("Màu 9001"), R.id.tv_cart_total_money));
        tap(row("Shop A"), R.id.cb_header);
        tap(row("Màu 9003"), R.id.cb_cart);
        // The Shop A header selects 9001 and 9002, and 9003 is ticked alone: 2 + 1 + 1 = 4 items
        // and (10·2 + 5.5 + 20) × 3,500 = 159,250 vnd.
        assertTotal("Số lượng: 4", "159,250 vnd");

        tap(row("Màu 9001"), R.id.imv_edit_comment);
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_cart_edit_quantity)).setText("3");
        ((EditText) edit.findViewById(R.id.et_cart_edit_comment)).setText("Giao nhanh");
        edit.findViewById(R.id.btn_edit_dialog_save).performClick();
        // The saved values reach the row only after the dialog closes, so the test waits until
        // both the note and the quantity show them.
        waitUntil(() -> textOf(row("Màu 9001"), R.id.tv_note).equals("Giao nhanh")
                && textOf(row("Màu 9001"), R.id.tv_cart_quantity).equals("Số lượng: 3"));
        // Quantity 3 for 9001 adds 1 item and 10 × 3,500 = 35,000 vnd, giving 5 items and 194,250
        // vnd.
        assertTotal("Số lượng: 5", "194,250 vnd");
        // The server-side cart row holds the edit too, not only the screen.
        assertEquals(3, cartItem(9001).get("quantity").getAsInt());
        assertEquals("Giao nhanh", cartItem(9001).get("comment").getAsString());

        // A second tap on the Shop A header clears both its rows, leaving only 9003 selected, so
        // the delete removes exactly one product.
        tap(row("Shop A"), R.id.cb_header);
        click(R.id.btn_delete_cart);
        // Waits for the server to drop 9003 and the list to lose Shop B's header while Shop A's
        // rows stay.
        waitUntil(() -> cartItem(9003) == null && row("Shop B") == null && row("Màu 9001") != null);
        assertEquals("Đã xóa 1 sản phẩm khỏi giỏ hàng", ShadowToast.getTextOfLatestToast());
        assertTotal("Số lượng: 0", "0 vnd");

        // Reselects both Shop A rows; confirm opens the preview and add-to-order places the order.
        tap(row("Shop A"), R.id.cb_header);
        click(R.id.btn_confirm_order);
        click(R.id.btn_add_to_order);
        waitUntil(() -> mActivity.getSupportFragmentManager().findFragmentByTag("OrderSuccess") != null);
        View success = ((DialogFragment) mActivity.getSupportFragmentManager().findFragmentByTag("OrderSuccess")).getView();
        assertEquals("Tạo đơn hàng thành công", textOf(success, R.id.tv_title));
        success.findViewById(R.id.btn_next).performClick();
        // The account starts with three orders, so the new one is at index 3; placing it empties
        // the server cart and puts both Shop A items under its first shop.
        JsonObject order = server.account(USER).orders.get(3);
        assertTrue(server.account(USER).cart.isEmpty());
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(2, order.getAsJsonArray("shops").get(0).getAsJsonObject().getAsJsonArray("items").size());
        // The order list shows the code without the "HP1001-" prefix, so the prefix is stripped
        // before comparing.
        String code = order.get("code").getAsString().replace("HP1001-", "");
        // After the success dialog's next button the order list opens; the wait holds until it
        // counts four orders, footers excluded, and its top row is the new one.
        waitUntil(() -> {
            ListView orders = mActivity.findViewById(R.id.lv_order);
            return orders != null && orders.getCount() - orders.getFooterViewsCount() == 4
                    && orders.getChildCount() > 0
                    && code.equals(textOf(orders.getChildAt(0), R.id.tv_time_created));
        });
        assertTrue(mActivity.getSupportFragmentManager().findFragmentByTag("ORDER") instanceof OrderFragment);
        // The order total is the raw item sum, 10 × 3 + 5.5 = 35.5, with no vnd conversion.
        assertEquals("35.5", textOf(((ListView) mActivity.findViewById(R.id.lv_order)).getChildAt(0), R.id.tv_total_price));
    }

    /**
     * The Shop A header box follows its children: it is checked only while both 9001 and 9002 are
     * checked.
     */
    @Test
    public void cartSelectionFollowsGroupAndPreviewShowsOnlyChosen() {
        addItem(9001, "s1", "Shop A", 10, 2);
        addItem(9002, "s1", "Shop A", 5.5, 1);
        addItem(9003, "s2", "Shop B", 20, 1);
        openCart();
        tap(row("Màu 9001"), R.id.cb_cart);
        assertFalse(checked(row("Shop A"), R.id.cb_header));
        tap(row("Màu 9002"), R.id.cb_cart);
        assertTrue(checked(row("Shop A"), R.id.cb_header));
        tap(row("Màu 9001"), R.id.cb_cart);
        assertFalse(checked(row("Shop A"), R.id.cb_header));
        // Only 9002 remains chosen: 1 item, 5.5 × 3,500 = 19,250 vnd.
        assertTotal("Số lượng: 1", "19,250 vnd");

        // Confirm turns the same list into a preview of the chosen rows only, with their boxes
        // disabled and the delete button swapped for add-to-order.
        click(R.id.btn_confirm_order);
        waitUntil(() -> row("Màu 9001") == null);
        assertNull(row("Shop B"));
        assertFalse(row("Màu 9002").findViewById(R.id.cb_cart).isEnabled());
        assertEquals(View.GONE, mActivity.findViewById(R.id.btn_delete_cart).getVisibility());
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.btn_add_to_order).getVisibility());

        // Back from the preview restores the full list and keeps the earlier selection.
        mActivity.onBackPressed();
        waitUntil(() -> row("Shop B") != null && row("Màu 9001") != null);
        assertTrue(checked(row("Màu 9002"), R.id.cb_cart));
        assertEquals(View.GONE, mActivity.findViewById(R.id.btn_add_to_order).getVisibility());
        assertTrue(mActivity.getSupportFragmentManager().findFragmentByTag("Cart").isVisible());

        // Tapping an item's body opens its product page, which receives the item_link built by
        // addItem as its query.
        tap(row("Màu 9003"), R.id.layout_item);
        waitUntil(() -> mActivity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentProductDetail);
        assertEquals("https://item.taobao.com/item.htm?id=609003", mActivity.getSupportFragmentManager()
                .findFragmentById(R.id.container).getArguments().getString("extra_query"));

        mActivity.onBackPressed();
        // Back from the product page must show the cart fragment again, and its list must redraw
        // before rows are read.
        waitUntil(() -> shown(mActivity) == mActivity.getSupportFragmentManager().findFragmentByTag("Cart"));
        waitUntil(() -> row("Màu 9003") != null);
        assertTrue(shown(mActivity).isVisible());
    }

    @Test
    public void backBeforeTheCartArrivesKeepsTheApp() {
        loggedInAs(USER);
        // After backBeforeTheAnswers with the cart entry, the fragment shown must still be
        // FragmentHome.
        assertTrue(shown(backBeforeTheAnswers(R.id.nav_cart)) instanceof FragmentHome);
    }

    /**
     * Each refused action shows a toast and leaves the screen, the server cart and the order count
     * as they were.
     */
    @Test
    public void cartRefusalsLeaveCartAsItWas() {
        addItem(9001, "s1", "Shop A", 10, 2);
        openCart();
        tap(row("Màu 9001"), R.id.imv_edit_comment);
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_cart_edit_quantity)).setText("0");
        edit.findViewById(R.id.btn_edit_dialog_save).performClick();
        // Quantity 0 is refused with a toast; the row and the server keep quantity 2.
        waitUntil(() -> "Số lượng phải lớn hơn 0".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Số lượng: 2", textOf(row("Màu 9001"), R.id.tv_cart_quantity));
        assertEquals(2, cartItem(9001).get("quantity").getAsInt());

        // Nothing is selected, so delete and add-to-order are each refused with their own toast.
        click(R.id.btn_delete_cart);
        waitUntil(() -> "Vui lòng chọn sản phẩm cần xóa".equals(ShadowToast.getTextOfLatestToast()));
        click(R.id.btn_confirm_order);
        click(R.id.btn_add_to_order);
        waitUntil(() -> "Vui lòng chọn sản phẩm để đặt hàng".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(mActivity.getSupportFragmentManager().findFragmentByTag("OrderSuccess"));
        // Three is the account's starting order count, so no order was created.
        assertEquals(3, server.account(USER).orders.size());
        assertEquals(1, server.account(USER).cart.size());
    }

    @Test
    public void cartEmptyShowsEmptyText() {
        loggedInAs(USER);
        mActivity = openDrawerItem(R.id.nav_cart);
        waitUntil(() -> mActivity.findViewById(R.id.tv_cart_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mActivity.findViewById(R.id.cart_bottom_view).getVisibility());
    }

    /**
     * Needs item 9001 seeded first; otherwise the wait for its row never succeeds.
     */
    private void openCart() {
        loggedInAs(USER);
        mActivity = openDrawerItem(R.id.nav_cart);
        waitUntil(() -> row("Màu 9001") != null);
        assertEquals("Giỏ hàng", ((Toolbar) mActivity.findViewById(R.id.toolbar)).getTitle());
    }

    /** The shown list row (group header or item) whose seller or title is the text, or null. */
    private View row(String text) {
        // Only children laid out now are scanned, so a row scrolled off screen reads as null. Item
        // rows match on tv_item_title, which shows color_size such as "Màu 9001"; headers lack
        // that view and match on tv_header_seller. The first match wins.
        ExpandableListView list = mActivity.findViewById(R.id.lv_cart);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView title = child.findViewById(R.id.tv_item_title);
            if (title == null) title = child.findViewById(R.id.tv_header_seller);
            if (title != null && text.equals(title.getText().toString())) return child;
        }
        return null;
    }

    /**
     * Searches the whole window, not just the list, so it reaches bottom-bar buttons such as
     * delete and confirm.
     */
    private void click(int id) {
        tap(mActivity.getWindow().getDecorView(), id);
    }

    private void assertTotal(String count, String money) {
        // The condition is already true, so this passes through waitUntil once before the bottom
        // bar is read.
        waitUntil(() -> true);
        // Both values come from cart_bottom_view, whose sums cover only the selected rows.
        assertEquals(count, textOf(mActivity.findViewById(R.id.cart_bottom_view), R.id.tv_cart_total_item));
        assertEquals(money, textOf(mActivity.findViewById(R.id.cart_bottom_view), R.id.tv_cart_total_money_unrated));
    }

    private static boolean checked(View parent, int id) {
        // Casts without checking, so the id must belong to a CheckBox inside parent.
        return ((CheckBox) parent.findViewById(id)).isChecked();
    }

    private static JsonObject cartItem(int id) {
        // Scans the account cart while holding the server's lock and returns the first row with
        // that id, or null once it has been deleted.
        synchronized (server) {
            List<JsonObject> cart = server.account(USER).cart;
            for (JsonObject o : cart) if (o.get("id").getAsInt() == id) return o;
            return null;
        }
    }

    /**
     * Appends a cart row straight to the account's stored cart, bypassing the app; every field
     * derives from the id, so each seeded row is distinct.
     */
    private static void addItem(int id, String sellerId, String seller, double price, int quantity) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        // For 9003 this gives item_id "609003", the same id that ends the item_link the product
        // page receives.
        o.addProperty("item_id", "60" + id);
        o.addProperty("item_title", "Sản phẩm " + id);
        o.addProperty("item_image", "");
        o.addProperty("item_link", "https://item.taobao.com/item.htm?id=60" + id);
        o.addProperty("item_price", price);
        o.addProperty("quantity", quantity);
        // row() matches item rows on this text.
        o.addProperty("color_size", "Màu " + id);
        o.addProperty("comment", "");
        o.addProperty("seller_id", sellerId);
        o.addProperty("seller_name", seller);
        o.addProperty("source", "Taobao");
        server.account(USER).cart.add(o);
    }
}
