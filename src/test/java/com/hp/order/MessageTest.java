/*
 * Tests the message screens against the fake server. From the drawer, NotificationSystemFragment
 * lists message groups. Tapping a group starts CommonActivity with "extra_fragment"
 * FragmentListMessage and an "extra_data" bundle whose int "type" picks the list: 2 for order
 * messages, 1 for complaints. listIntent builds that same intent directly, and openList checks and
 * launches the one a tap started. childCount, childText and tapChild work on the
 * ExpandableListView through its adapter, and message() reads server state while holding the
 * server's lock.
 */
package com.hp.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;
import androidx.viewpager.widget.ViewPager;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.hp.order.view.activity.CommonActivity;
import com.hp.order.view.activity.NavigationActivity;
import com.hp.order.view.activity.OrderDetailActivity;
import com.hp.order.view.fragment.NotificationSystemFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MessageTest extends AppTestCase {

    @Test
    public void messageGroupOpensListAndUnreadMessageOpensOrder() {
        loggedInAs(USER);
        NavigationActivity nav = openDrawerItem(R.id.nav_message);
        // Clears intents queued by opening the drawer item, so the null check and openList below
        // see only what the group taps start.
        shadowOf(nav).clearNextStartedActivities();
        NavigationView drawer = nav.findViewById(R.id.nav_view_left);
        TextView badge = MenuItemCompat.getActionView(drawer.getMenu().findItem(R.id.nav_message)).findViewById(R.id.tv_count);
        waitUntil(() -> "3".equals(badge.getText().toString()));

        TabLayout tabLayout = shown(nav).getView().findViewById(R.id.tab_layout);
        assertEquals(3, tabLayout.getTabCount());
        assertEquals("Thông báo", tabLayout.getTabAt(0).getText().toString());
        assertEquals("Tin nhắn đơn", tabLayout.getTabAt(1).getText().toString());
        assertEquals("Tin tài chính", tabLayout.getTabAt(2).getText().toString());
        tabLayout.getTabAt(1).select();
        // Idling the main looper lets the tab switch attach its fragment before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        View system = tab(nav, NotificationSystemFragment.class).getView();
        ViewPager events = system.findViewById(R.id.view_pager);
        TextView newNotice = system.findViewById(R.id.tv_new_notice);
        ListView groups = system.findViewById(R.id.lv_menu_noti);
        // Waits for the event pager, all five group rows and the newest notice title together,
        // since they arrive separately.
        waitUntil(() -> events.getAdapter().getCount() == 2 && groups.getAdapter().getCount() == 5
                && "Lịch nghỉ Tết Nguyên Đán".equals(newNotice.getText().toString()));
        assertEquals("Đơn hàng", rowText(groups, 0, R.id.tv_title));
        // Title and count are joined with a space, so this is the title "Cập nhật đơn hàng" with a
        // count of 2.
        assertEquals("Cập nhật đơn hàng 2", rowText(groups, 1, R.id.tv_title) + " " + rowText(groups, 1, R.id.tv_count));
        assertEquals("Tin nhắn từ nhân viên 0", rowText(groups, 2, R.id.tv_title) + " " + rowText(groups, 2, R.id.tv_count));
        assertEquals("Khiếu nại 1", rowText(groups, 4, R.id.tv_title) + " " + rowText(groups, 4, R.id.tv_count));

        // a header row opens nothing
        tapRow(groups, 0);
        assertNull(shadowOf(nav).getNextStartedActivity());
        tapRow(groups, 1);
        // Group row 1 opens the order-message list, type 2.
        CommonActivity list = openList(nav, 2);
        ExpandableListView messages = list.findViewById(R.id.lv_message);
        assertEquals("Danh sách tin nhắn đơn hàng", list.getSupportActionBar().getTitle().toString());
        // unread only, newest first, one group per day
        assertEquals(2, messages.getExpandableListAdapter().getGroupCount());
        assertEquals("HP1001-101", childText(messages, 0, 0, R.id.tv_code));
        assertEquals("Đơn hàng HP1001-101 đã về kho Việt Nam, vui lòng xác nhận nhận hàng", childText(messages, 0, 0, R.id.tv_note));
        assertEquals("Mới", childText(messages, 0, 0, R.id.tv_status_read));
        assertEquals("HP1001-103", childText(messages, 1, 0, R.id.tv_code));

        // Tapping a child opens that order's detail with its id as the long extra. The row's
        // status then changes from "Mới" to "Đã xem" once the message is marked read.
        tapChild(messages, 0, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101L, detail.getLongExtra("id", 0));
        waitUntil(() -> "Đã xem".equals(childText(messages, 0, 0, R.id.tv_status_read)));
        // Only the tapped message, 604, is marked viewed on the server; 605 stays unread.
        assertEquals(1, message(604).get("is_view").getAsInt());
        assertEquals(0, message(605).get("is_view").getAsInt());
    }

    @Test
    public void messageListFiltersAndLoadsMore() {
        // a phone used by touch: showing the list again does not move the focus into it
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        loggedInAs(USER);
        // Eleven new type-2 messages for order 103, added to the two seeded unread ones, make 13,
        // so the first page shows 10.
        for (int i = 0; i < 11; i++) server.addMessage(USER, 2, 103, "Tin nhắn số " + i);
        CommonActivity list = Robolectric.buildActivity(CommonActivity.class, listIntent(2)).setup().get();
        ExpandableListView messages = list.findViewById(R.id.lv_message);
        waitUntil(() -> childCount(messages) == 10);
        // The footer is the last row of the HeaderViewListAdapter that wraps the list.
        View footer = footer(messages);
        assertEquals(View.VISIBLE, footer.getVisibility());
        // two quick taps add the next page once
        footer.performClick();
        footer.performClick();
        waitUntil(() -> childCount(messages) >= 13);
        answersArrive();
        assertEquals(13, childCount(messages));
        // With all 13 loaded, the footer is hidden.
        assertEquals(View.INVISIBLE, footer.getVisibility());

        // filter: orders paid a deposit, oldest first
        shadowOf(list).clickMenuItem(R.id.menu_filter);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView statuses = dialog.findViewById(R.id.lv_filter);
        // The same dialog and status list are reused for the three filters below, so each change
        // builds on the state left by the last. Row 1 is built fresh by the adapter; checking its
        // box is expected to reach the filter state the dialog applies.
        assertEquals(7, statuses.getAdapter().getCount());
        ((CompoundButton) statuses.getAdapter().getView(1, null, statuses).findViewById(R.id.check_box)).setChecked(true);
        ((CompoundButton) dialog.findViewById(R.id.sw_sort)).setChecked(true);
        dialog.findViewById(R.id.btn_apply).performClick();
        // Oldest first, so the first child is the 637,000 đ deposit message of HP1001-103; the
        // first page again holds ten.
        waitUntil(() -> "Đơn hàng HP1001-103 đã đặt cọc 637,000 đ".equals(childText(messages, 0, 0, R.id.tv_note)));
        assertEquals(10, childCount(messages));
        // the same among read messages: none
        ((CompoundButton) dialog.findViewById(R.id.sw_viewed)).setChecked(true);
        dialog.findViewById(R.id.btn_apply).performClick();
        // No match hides the list and shows the empty text instead.
        waitUntil(() -> messages.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_message_empty).getVisibility());
        // read ones, any status
        ((CompoundButton) statuses.getAdapter().getView(1, null, statuses).findViewById(R.id.check_box)).setChecked(false);
        dialog.findViewById(R.id.btn_apply).performClick();
        // Unchecking the status leaves only the read switch, which matches one message,
        // HP1001-102's.
        waitUntil(() -> childCount(messages) == 1);
        assertEquals("HP1001-102", childText(messages, 0, 0, R.id.tv_code));
        assertEquals("Đã xem", childText(messages, 0, 0, R.id.tv_status_read));
        // a read message opens its order again
        tapChild(messages, 0, 0);
        assertEquals(102L, shadowOf(list).getNextStartedActivity().getLongExtra("id", 0));
    }

    @Test
    public void complaintMessagesAndMessagesOfOrderChanges() {
        loggedInAs(USER);
        // Changing order 103's status before opening the lists is expected to add a third order
        // message, shown first, naming the new status.
        server.setOrderStatus(103, 3);
        CommonActivity complaints = Robolectric.buildActivity(CommonActivity.class, listIntent(1)).setup().get();
        ExpandableListView rows = complaints.findViewById(R.id.lv_message);
        // The type 1 list holds complaints; its one message leads to order 102 when tapped.
        waitUntil(() -> childCount(rows) == 1);
        assertEquals("Danh sách tin khiếu nại", complaints.getSupportActionBar().getTitle().toString());
        assertEquals("Khiếu nại #401 đã được hoàn 30 ¥", childText(rows, 0, 0, R.id.tv_note));
        tapChild(rows, 0, 0);
        assertEquals(102L, shadowOf(complaints).getNextStartedActivity().getLongExtra("id", 0));

        CommonActivity orders = Robolectric.buildActivity(CommonActivity.class, listIntent(2)).setup().get();
        ExpandableListView orderRows = orders.findViewById(R.id.lv_message);
        waitUntil(() -> childCount(orderRows) == 3);
        assertEquals("Đơn hàng HP1001-103 chuyển sang trạng thái: Đã mua hàng", childText(orderRows, 0, 0, R.id.tv_note));
    }

    @Test
    public void refusedMarkKeepsMessageUnread() {
        loggedInAs(USER);
        CommonActivity list = Robolectric.buildActivity(CommonActivity.class, listIntent(2)).setup().get();
        ExpandableListView rows = list.findViewById(R.id.lv_message);
        waitUntil(() -> childCount(rows) == 2);
        // The message is removed under the server's lock. The tap then still opens order 103, but
        // marking the missing message fails with a toast, and the row stays unread.
        synchronized (server) {
            server.account(USER).messages.remove(message(605));
        }
        tapChild(rows, 1, 0);
        assertEquals(103L, shadowOf(list).getNextStartedActivity().getLongExtra("id", 0));
        waitUntil(() -> "Không tìm thấy tin nhắn".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Mới", childText(rows, 1, 0, R.id.tv_status_read));
    }

    /**
     * Same shape as the intent a group tap starts, so a list can be opened without going through
     * the drawer.
     */
    private static Intent listIntent(int type) {
        Bundle data = new Bundle();
        data.putInt("type", type);
        return new Intent(context(), CommonActivity.class).putExtra("extra_fragment", "FragmentListMessage")
                .putExtra("extra_data", data);
    }

    private static CommonActivity openList(NavigationActivity nav, int type) {
        // Reads the intent the last group tap queued on the navigation activity, checks that it
        // targets the message list with the given type, and launches it.
        Intent intent = shadowOf(nav).getNextStartedActivity();
        assertEquals(CommonActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("FragmentListMessage", intent.getStringExtra("extra_fragment"));
        assertEquals(type, intent.getBundleExtra("extra_data").getInt("type"));
        CommonActivity list = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        ExpandableListView messages = list.findViewById(R.id.lv_message);
        // At least one day group means the first page has arrived.
        waitUntil(() -> messages.getExpandableListAdapter().getGroupCount() > 0);
        return list;
    }

    private static JsonObject message(int id) {
        synchronized (server) {
            // Linear search by id among the account's messages, under the server's lock; a missing
            // id fails the test.
            for (JsonObject m : server.account(USER).messages) if (m.get("id").getAsInt() == id) return m;
        }
        throw new AssertionError("no message " + id);
    }

    private static int childCount(ExpandableListView list) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        int n = 0;
        // Sums the children of each group, so the footer row is not counted; for example, groups
        // of 2 and 1 children give 3.
        for (int g = 0; g < adapter.getGroupCount(); g++) n += adapter.getChildrenCount(g);
        return n;
    }

    private static String childText(ExpandableListView list, int group, int child, int id) {
        // Inflates a new child view from the adapter with no convert view, so the text reflects
        // the adapter's current data rather than what is on screen.
        View row = list.getExpandableListAdapter().getChildView(group, child, false, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void tapChild(ExpandableListView list, int group, int child) {
        // Converts group and child to a packed position and then to the flat list position, which
        // performItemClick needs for the list to treat it as a child click.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        View row = list.getExpandableListAdapter().getChildView(group, child, false, null, list);
        list.performItemClick(row, flat, list.getExpandableListAdapter().getChildId(group, child));
    }

    private static View footer(ExpandableListView list) {
        // getAdapter returns the wrapper that includes the footer, not the expandable adapter; the
        // wrapper's last row is the footer.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        return adapter.getView(adapter.getCount() - 1, null, list);
    }
}
