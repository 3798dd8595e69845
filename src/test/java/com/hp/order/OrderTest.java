/*
 * Robolectric tests for the order list opened from the navigation drawer, run against the fake
 * server kept by the base test case. They check row contents, the load-more footer, note editing,
 * status filtering with sort order, opening the detail screen, and reloading on the detail result.
 * The helpers read only the rows the ListView has laid out. codes() gives each row's time-created
 * text, which the assertions use as the order's short code, and row() and footer() find views by
 * it. addOrder changes the server account directly, so it must run before openOrders loads the
 * list.
 */
package com.hp.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.hp.order.view.activity.NavigationActivity;
import com.hp.order.view.activity.OrderDetailActivity;
import com.hp.order.view.fragment.FragmentHome;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13: the order list from the drawer. Rows show the order code without the user code. */
@Config(qualifiers = "w360dp-h4000dp")
public class OrderTest extends AppTestCase {
    /**
     * Set by openOrders or openDrawerItem and read by every helper below, so a test must open the
     * screen before it calls codes, row, footer or filter.
     */
    private NavigationActivity mActivity;

    @Test
    public void orderListFilterLoadMoreNoteAndDetail() {
        // Adds ids 1101 to 1110, dated 51 to 60 days ago, to the three seeded orders: 13 in all,
        // more than the first page of 10.
        for (int i = 1; i <= 10; i++) addOrder(1100 + i, 50 + i);
        openOrders(10);
        // After the three seeded orders come the added ones, youngest (1101, 51 days) first, until
        // the page stops at ten.
        assertEquals(asList("103", "101", "102", "1101", "1102", "1103", "1104", "1105", "1106", "1107"), codes());
        View row101 = row("101");
        assertEquals("HP1001", textOf(row101, R.id.tv_code));
        assertEquals("Hàng về kho", textOf(row101, R.id.tv_status));
        assertEquals("Giao giờ hành chính", textOf(row101, R.id.tv_note));
        // The footer shows while the server may still hold more orders.
        assertEquals(View.VISIBLE, footer().getVisibility());
        footer().performClick();
        // Load more brings the last three (1108 to 1110), so the list holds 13 and the footer
        // hides because nothing is left.
        waitUntil(() -> codes().size() == 13);
        assertEquals("1110", codes().get(12));
        assertEquals(View.INVISIBLE, footer().getVisibility());

        // The edit icon opens a note dialog filled with the row's current note.
        tap(row("101"), R.id.imv_edit_comment);
        Dialog note = ShadowDialog.getLatestDialog();
        assertEquals("Giao giờ hành chính", ((EditText) note.findViewById(R.id.et_msg)).getText().toString());
        ((EditText) note.findViewById(R.id.et_msg)).setText("Gọi trước khi giao");
        tap(note.findViewById(android.R.id.content), R.id.btn_edit_dialog_send);
        // Both the row and the server's order 101 must carry the new note once the send has been
        // answered.
        waitUntil(() -> "Gọi trước khi giao".equals(textOf(row("101"), R.id.tv_note)));
        assertEquals("Gọi trước khi giao", order(101).get("note").getAsString());

        // Only order 101 has this status, so one short page comes back and the footer stays
        // hidden.
        filter("Hàng về kho");
        waitUntil(() -> codes().equals(asList("101")));
        assertEquals(View.INVISIBLE, footer().getVisibility());

        ListView orders = mActivity.findViewById(R.id.lv_order);
        // A row click starts OrderDetailActivity for a result, with the order id as a long "id"
        // extra.
        orders.performItemClick(row("101"), 0, orders.getItemIdAtPosition(0));
        ShadowActivity.IntentForResult next = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(OrderDetailActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(101L, next.intent.getLongExtra("id", 0));
    }

    @Test
    public void orderFilterSortsOldFirstAndDetailResultReloadsOnlyWhenOk() {
        openOrders(3);
        // Ticks two statuses and flips to oldest first, so 103 drops out and 102 comes before 101.
        filter("Hàng về kho", "Đã nhận hàng", "SORT_OLD");
        waitUntil(() -> codes().equals(asList("102", "101")));

        ListView orders = mActivity.findViewById(R.id.lv_order);
        // Position 1 is order 101 under the old-first sort.
        orders.performItemClick(row("101"), 1, orders.getItemIdAtPosition(1));
        Intent detail = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        // Order 102 is removed under the server's lock, so the change cannot interleave with an
        // answer being built.
        synchronized (server) {
            server.account(USER).orders.remove(order(102));
        }
        shadowOf(mActivity).receiveResult(detail, Activity.RESULT_CANCELED, null);
        // Waiting on a clock deadline is a fixed pause of about 500 ms, long enough for any reload
        // to land.
        long later = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > later);
        // A cancelled result must not reload: 102 still shows although the server no longer has
        // it.
        assertEquals(asList("102", "101"), codes());
        orders.performItemClick(row("101"), 1, orders.getItemIdAtPosition(1));
        shadowOf(mActivity).receiveResult(shadowOf(mActivity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, null);
        // RESULT_OK reloads, and the list then matches the server, which now holds only 101.
        waitUntil(() -> codes().equals(asList("101")));
    }

    @Test
    public void orderListOfNewUserShowsEmptyText() {
        server.addUser("moi", "123456", "Người mới");
        loggedInAs("moi");
        mActivity = openDrawerItem(R.id.nav_bill);
        // A user with no orders sees the empty text and the list is hidden.
        waitUntil(() -> mActivity.findViewById(R.id.tv_order_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mActivity.findViewById(R.id.lv_order).getVisibility());
    }

    @Test
    public void backBeforeTheOrdersArriveKeepsTheApp() {
        loggedInAs(USER);
        // Going back before the order answers arrive must leave the home fragment shown.
        assertTrue(shown(backBeforeTheAnswers(R.id.nav_bill)) instanceof FragmentHome);
    }

    private void openOrders(int rows) {
        loggedInAs(USER);
        mActivity = openDrawerItem(R.id.nav_bill);
        // Waits until exactly this many rows are laid out, so the first page has arrived.
        waitUntil(() -> codes().size() == rows);
    }

    /** Opens the filter from the action bar, ticks the named statuses ("SORT_OLD" flips the sort) and applies. */
    private void filter(String... choices) {
        shadowOf(mActivity).clickMenuItem(R.id.menu_filter);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The status rows fill in after the dialog opens; all seven must exist before labels can
        // be matched.
        waitUntil(() -> ((ListView) dialog.findViewById(R.id.lv_filter)).getChildCount() == 7);
        ListView statuses = dialog.findViewById(R.id.lv_filter);
        for (String choice : choices) {
            // "SORT_OLD" only toggles the sort switch; no status label matches it in the loop
            // below.
            if (choice.equals("SORT_OLD")) dialog.findViewById(R.id.sw_sort).performClick();
            for (int i = 0; i < statuses.getChildCount(); i++) {
                // Matching is by visible label, and a click toggles the box, so a name given twice
                // is unticked again and an unknown name is ignored.
                if (choice.equals(textOf(statuses.getChildAt(i), R.id.text_view)))
                    ((CheckBox) statuses.getChildAt(i).findViewById(R.id.check_box)).performClick();
            }
        }
        tap(dialog.findViewById(android.R.id.content), R.id.btn_apply);
    }

    private List<String> codes() {
        List<String> codes = new ArrayList<>();
        ListView orders = mActivity.findViewById(R.id.lv_order);
        // Returns an empty list when the activity shows no order list, so a polling wait keeps
        // waiting instead of throwing.
        if (orders == null) return codes;
        for (int i = 0; i < orders.getChildCount(); i++) {
            View child = orders.getChildAt(i);
            // Rows without this view, such as the footer, are skipped, so a code's index matches
            // its child position only while such rows come after the orders.
            if (child.findViewById(R.id.tv_time_created) != null) codes.add(textOf(child, R.id.tv_time_created));
        }
        return codes;
    }

    private View row(String code) {
        ListView orders = mActivity.findViewById(R.id.lv_order);
        // A code not on screen gives index -1, and getChildAt then returns null.
        return orders.getChildAt(codes().indexOf(code));
    }

    private View footer() {
        ListView orders = mActivity.findViewById(R.id.lv_order);
        // Builds the last adapter item afresh, with no recycled view, so its visibility reflects
        // the adapter's current state even when that row is off screen.
        return orders.getAdapter().getView(orders.getCount() - 1, null, orders);
    }

    /** A copy of order 103 under another id, made the given number of days ago. */
    private static void addOrder(int id, int daysAgo) {
        // deepCopy keeps the seeded order 103 unchanged while the copy is edited.
        JsonObject o = order(103).deepCopy();
        o.addProperty("id", id);
        o.addProperty("code", "HP1001-" + id);
        // Seconds since the epoch; for 51 days this subtracts 51 × 86400 = 4,406,400, and the long
        // literal keeps the product in long arithmetic.
        o.addProperty("time_created", System.currentTimeMillis() / 1000 - daysAgo * 86400L);
        server.account(USER).orders.add(o);
    }
}
