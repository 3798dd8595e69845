/*
 * Covers the notice tab and the events carousel reached from the message screen. Expected titles,
 * dates and contents come from server.seed()'s "notices" and "events" arrays. A notice's read flag
 * is checked both on screen and in the "notice_visible" shared preferences. The last two tests
 * leave a screen before its server answers come back and check that the app keeps working.
 */
package com.hp.order;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.hp.order.view.activity.CommonActivity;
import com.hp.order.view.activity.NavigationActivity;
import com.hp.order.view.fragment.EventDetailFragment;
import com.hp.order.view.fragment.ListNoticeFragment;
import com.hp.order.view.fragment.NotificationSystemFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NoticeTest extends AppTestCase {

    @Test
    public void noticeListKeepsReadFlagOnPhoneAndOpensDetail() {
        loggedInAs(USER);
        NavigationActivity nav = openDrawerItem(R.id.nav_message);
        shadowOf(nav).clearNextStartedActivities();
        // noticeList waits for all three seeded notices before any rows are read.
        ListView notices = noticeList(tab(nav, ListNoticeFragment.class));
        assertEquals("Lịch nghỉ Tết Nguyên Đán", rowText(notices, 0, R.id.tv_notice_title));
        // The date comes from the notice's time_created, in seconds, formatted as dd/MM/yyyy by
        // date().
        assertEquals("Ngày đăng: " + date(notice(0)), rowText(notices, 0, R.id.tv_notice_time));
        assertEquals("Hướng dẫn gửi khiếu nại", rowText(notices, 2, R.id.tv_notice_title));
        for (int i = 0; i < 3; i++) assertEquals(View.VISIBLE, unreadMark(notices, i));

        // Clicking position 1 should clear its unread mark and store true under "notice_2" in the
        // "notice_visible" preferences.
        notices.performItemClick(notices.getAdapter().getView(1, null, notices), 1, 1);
        assertEquals(View.GONE, unreadMark(notices, 1));
        assertTrue(context().getSharedPreferences("notice_visible", Context.MODE_PRIVATE).getBoolean("notice_2", false));
        Intent intent = shadowOf(nav).getNextStartedActivity();
        assertEquals(CommonActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is launched by hand, since Robolectric only records it.
        CommonActivity detail = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        assertEquals("Điều chỉnh tỷ giá tháng này", ((TextView) detail.findViewById(R.id.tv_notice_title)).getText().toString());
        assertEquals("Ngày đăng: " + date(notice(1)), ((TextView) detail.findViewById(R.id.tv_notice_time)).getText().toString());
        // The notice content is loaded with loadDataWithBaseURL, so the check reads that call's
        // data.
        assertEquals(notice(1).get("content").getAsString(),
                shadowOf((WebView) detail.findViewById(R.id.tv_notice_content)).getLastLoadDataWithBaseURL().data);
        assertEquals("Thông báo", detail.getSupportActionBar().getTitle().toString());

        // the flag stays on the phone: a new screen still shows the notice as read
        ListView again = noticeList(tab(openDrawerItem(R.id.nav_message), ListNoticeFragment.class));
        // Row 0 was never opened and keeps its mark; only row 1 reads as seen.
        assertEquals(View.VISIBLE, unreadMark(again, 0));
        assertEquals(View.GONE, unreadMark(again, 1));
    }

    @Test
    public void newestNoticeOpensNoticeListWhoseCarouselOpensThatEvent() {
        loggedInAs(USER);
        NavigationActivity nav = openDrawerItem(R.id.nav_message);
        TextView newest = tab(nav, NotificationSystemFragment.class).getView().findViewById(R.id.tv_new_notice);
        waitUntil(() -> "Lịch nghỉ Tết Nguyên Đán".equals(newest.getText().toString()));
        newest.performClick();
        // Idling the main looper lets the fragment switch from the tap complete before shown() is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment list = shown(nav);
        assertTrue(list instanceof ListNoticeFragment);
        // Called for its wait, so the list has loaded before the carousel is used.
        noticeList(list);

        ViewPager carousel = list.getView().findViewById(R.id.view_pager);
        // Two carousel pages; tapping the second should open the event detail on page 1.
        waitUntil(() -> carousel.getChildCount() == 2);
        carousel.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment detail = shown(nav);
        assertTrue(detail instanceof EventDetailFragment);
        ViewPager pages = detail.getView().findViewById(R.id.view_pager);
        waitUntil(() -> pages.getCurrentItem() == 1);
        JsonObject event = server.seed().getAsJsonArray("events").get(1).getAsJsonObject();
        View page = null;
        // Pager children are matched by the title they show, not by index, since their order need
        // not follow page order. If nothing matches, page stays null and the check below fails.
        for (int i = 0; i < pages.getChildCount(); i++) {
            View child = pages.getChildAt(i);
            if (event.get("title").getAsString().equals(((TextView) child.findViewById(R.id.tv_event_title)).getText().toString())) page = child;
        }
        assertEquals(event.get("content").getAsString(),
                shadowOf((WebView) page.findViewById(R.id.tv_event_content)).getLastLoadDataWithBaseURL().data);
    }

    private static ListView noticeList(Fragment fragment) {
        ListView list = fragment.getView().findViewById(R.id.lv_notice);
        waitUntil(() -> list.getAdapter().getCount() == 3);
        return list;
    }

    private static JsonObject notice(int position) {
        return server.seed().getAsJsonArray("notices").get(position).getAsJsonObject();
    }

    private static String date(JsonObject notice) {
        // Seconds are scaled to milliseconds before formatting.
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date(notice.get("time_created").getAsLong() * 1000));
    }

    private static int unreadMark(ListView list, int position) {
        // A fresh row from the adapter, so the mark's visibility reflects the adapter's current
        // read state.
        return list.getAdapter().getView(position, null, list).findViewById(R.id.img_visible).getVisibility();
    }

    @Test
    public void leavingBeforeTheNoticesArriveKeepsTheAppRunning() {
        loggedInAs(USER);
        NavigationActivity nav = openDrawerItem(R.id.nav_message);
        TextView newest = tab(nav, NotificationSystemFragment.class).getView().findViewById(R.id.tv_new_notice);
        waitUntil(() -> "Lịch nghỉ Tết Nguyên Đán".equals(newest.getText().toString()));
        Fragment list;
        // the server holds its answers until the user has gone back from the notice list
        synchronized (server) {
            newest.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            list = shown(nav);
            assertTrue(list instanceof ListNoticeFragment);
            nav.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After going back the list fragment is detached, so its context is null by the time the
        // held answers arrive.
        assertNull(list.getContext());
        answersArrive();
        // A fresh notice tab still loads all three notices afterwards.
        assertEquals(3, noticeList(tab(nav, ListNoticeFragment.class)).getAdapter().getCount());
    }

    @Test
    public void leavingTheMessageScreenBeforeItsAnswersKeepsTheAppRunning() {
        loggedInAs(USER);
        Fragment screen;
        // the server holds its answers until the user has gone back from the message screen
        synchronized (server) {
            NavigationActivity nav = openDrawerItem(R.id.nav_message);
            screen = tab(nav, NotificationSystemFragment.class);
            nav.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
        answersArrive();
        // The message screen's view is already gone when its answers arrive.
        assertNull(screen.getView());
    }
}
