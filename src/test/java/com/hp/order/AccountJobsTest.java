/*
 * Drives the account flows through real activities under Robolectric against the inherited test
 * server. Each test optionally logs in with loggedInAs, builds the splash or drawer activity,
 * types and taps, and waits for replies with waitUntil. It then checks toasts, started intents,
 * the locally saved UserInfo and the server's account records. The login and register tests change
 * server records to force error answers and restore them before the next step.
 */
package com.hp.order;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.hp.order.model.UserInfo;
import com.hp.order.utils.Utils;
import com.hp.order.view.activity.CommonActivity;
import com.hp.order.view.activity.LoaddingActivity;
import com.hp.order.view.activity.NavigationActivity;
import com.hp.order.view.activity.OrderDetailActivity;
import com.hp.order.view.fragment.FragmentDetailComplain;
import com.hp.order.view.fragment.FragmentFinanceHome;
import com.hp.order.view.fragment.FragmentSearch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Base64;
import java.util.LinkedList;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1 to J5 and J7: launch, login, register, logout, notification routing, the drawer header. */
public class AccountJobsTest extends AppTestCase {
    /** A 1×1 PNG for the avatar. */
    private static final String PNG_1PX =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    /**
     * setup runs create, start and resume. A null intent stands for a plain launch with no
     * notification extras.
     */
    private static LoaddingActivity launch(Intent intent) {
        return Robolectric.buildActivity(LoaddingActivity.class, intent).setup().get();
    }

    /**
     * Sets the text directly without key events; the cast fails if the id is not an EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Returns null when no toast has been shown yet.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The app's activities started so far, in order (the host's permission requests left out). */
    private static List<Intent> started(Activity a) {
        LinkedList<Intent> list = new LinkedList<>();
        // Each pop yields the newest queued intent, so addFirst restores start order. Intents
        // without a component are dropped. The loop drains the whole queue, so a later call sees
        // only activities started after it.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) if (i.getComponent() != null) list.addFirst(i);
        return list;
    }

    private static Intent waitForStart(Activity a) {
        // Waits until the newest queued intent has a component, then pops and returns that one.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null && shadowOf(a).peekNextStartedActivity().getComponent() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static NavigationActivity drawer() {
        return Robolectric.buildActivity(NavigationActivity.class).setup().get();
    }

    /**
     * The left drawer's menu, used to find items and check their visibility.
     */
    private static Menu menu(NavigationActivity a) {
        return ((NavigationView) a.findViewById(R.id.nav_view_left)).getMenu();
    }

    @Test
    public void loginFormRefusesEmptyFieldsWithoutRequest() {
        LoaddingActivity a = launch(null);
        for (int id : new int[]{R.id.et_username, R.id.et_passwd, R.id.btn_login, R.id.tv_register_now})
            assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
        // The login form starts visible and the register form hidden.
        assertEquals(View.GONE, a.findViewById(R.id.view_register).getVisibility());

        int before = server.requests();
        type(a, R.id.et_passwd, PASSWORD);
        tap(a.findViewById(R.id.btn_login));
        assertEquals(a.getString(R.string.vui_long_nhap_tai_khoan), toast());
        type(a, R.id.et_username, USER);
        // A password of only spaces is refused the same way as an empty one.
        type(a, R.id.et_passwd, "  ");
        tap(a.findViewById(R.id.btn_login));
        assertEquals(a.getString(R.string.vui_long_nhap_mk), toast());
        waitUntil(() -> true);
        // An unchanged request count shows that neither refused tap reached the server.
        assertEquals(before, server.requests());
        assertNull(server.account(USER).token);
        // Nothing was started, so the splash stays on the login form.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void loginOpensDrawerWithName() {
        LoaddingActivity a = launch(null);
        type(a, R.id.et_username, USER);
        type(a, R.id.et_passwd, "sai-mat-khau");
        tap(a.findViewById(R.id.btn_login));
        waitUntil(() -> toast() != null);
        // The server's text for a wrong password is shown as the toast; no token is saved and the
        // splash stays open.
        assertEquals("Tên đăng nhập hoặc mật khẩu không đúng", toast());
        assertNull(Utils.getUserToken(a));
        assertFalse(a.isFinishing());

        // A server fault (its stored password lost) answers HTTP 500 with no body for the app.
        synchronized (server) {
            server.account(USER).password = null;
        }
        tap(a.findViewById(R.id.btn_login));
        // An empty HTTP 500 produces the app's fixed "Login failed" message instead of any text
        // from the server.
        waitUntil(() -> "Login failed".equals(toast()));
        assertNull(Utils.getUserToken(a));
        assertFalse(a.isFinishing());
        synchronized (server) {
            // The password is restored so that the next attempt can succeed.
            server.account(USER).password = PASSWORD;
        }

        type(a, R.id.et_passwd, PASSWORD);
        tap(a.findViewById(R.id.btn_login));
        // A successful login starts the drawer and finishes the splash.
        Intent next = waitForStart(a);
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        UserInfo saved = Utils.getUserToken(a);
        assertEquals(USER, saved.getUserName());
        // The saved UserInfo holds the user name and the token the server issued for this login.
        assertEquals(server.account(USER).token, saved.getMobileToken());
        // Login also registered the device's Firebase token on the account.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), server.account(USER).deviceToken);

        // The drawer is built from the intent the splash started, so its title and header greeting
        // reflect that launch.
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, next).setup().get();
        assertEquals("O.N.R", nav.getSupportActionBar().getTitle().toString());
        View header = ((NavigationView) nav.findViewById(R.id.nav_view_left)).getHeaderView(0);
        assertEquals("Xin chào, demo", ((TextView) header.findViewById(R.id.tv_nav_header_user_name)).getText().toString());
    }

    @Test
    public void registerThenLogsIn() {
        LoaddingActivity a = launch(null);
        // The register link swaps the forms, showing registration and hiding login.
        tap(a.findViewById(R.id.tv_register_now));
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_register).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.view_login).getVisibility());

        int before = server.requests();
        type(a, R.id.et_username, "khach_moi");
        type(a, R.id.et_passwd, "matkhau1");
        tap(a.findViewById(R.id.btn_register_acc));
        // With confirm password, full name and phone left blank, the app refuses locally, and the
        // request count is unchanged.
        assertEquals("Những trường có * là bắt buộc", toast());
        assertEquals(before, server.requests());

        type(a, R.id.et_register_pass_confirm, "matkhau1");
        type(a, R.id.et_register_fullname, "Trần Thị Bình");
        type(a, R.id.et_register_phone, "0901234567");
        type(a, R.id.et_username, USER);
        tap(a.findViewById(R.id.btn_register_acc));
        // Registering an existing user name shows the server's refusal message.
        waitUntil(() -> "Tên đăng nhập đã tồn tại".equals(toast()));

        // A server fault (a stored customer code it cannot read) answers HTTP 500.
        String code = server.account(USER).profile.get("user_code").getAsString();
        // Replacing the stored customer code with an object makes the server answer HTTP 500 for
        // the next registration.
        server.account(USER).profile.add("user_code", new JsonObject());
        type(a, R.id.et_username, "khach_moi");
        tap(a.findViewById(R.id.btn_register_acc));
        // The app shows its own registration-failed message; no account is created and nothing is
        // started.
        waitUntil(() -> "Đăng ký thất bại".equals(toast()));
        assertNull(server.account("khach_moi"));
        assertNull(shadowOf(a).getNextStartedActivity());
        server.account(USER).profile.addProperty("user_code", code);

        // The same form is retried after the code is restored. Success leads straight to the
        // drawer, so registration also logs the user in.
        tap(a.findViewById(R.id.btn_register_acc));
        assertEquals(NavigationActivity.class.getName(), waitForStart(a).getComponent().getClassName());
        synchronized (server) {
            // The server stored the name and phone from the form, and the saved token is the new
            // account's token.
            assertEquals("Trần Thị Bình", server.account("khach_moi").profile.get("full_name").getAsString());
            assertEquals("0901234567", server.account("khach_moi").profile.get("phone").getAsString());
            assertEquals(server.account("khach_moi").token, Utils.getUserToken(a).getMobileToken());
        }
    }

    @Test
    public void relaunchWithSavedTokenSkipsLogin() {
        // With a saved token, the splash forwards at once. Exactly one intent is started, no
        // request is made, and the splash finishes.
        loggedInAs(USER);
        int before = server.requests();
        LoaddingActivity a = launch(null);
        assertEquals(NavigationActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(a.isFinishing());
        assertEquals(before, server.requests());
    }

    @Test
    public void noNetworkDialogClosesApp() {
        // Saved data is cleared so the splash stays on its own screen instead of forwarding to the
        // drawer.
        Utils.clearUserData(context());
        // A null active network is read by the app as having no connection.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LoaddingActivity a = launch(null);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Không có kết nối mạng!", shadowOf(dialog).getMessage().toString());
        // The dialog's positive button finishes the activity.
        tap(dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        assertTrue(a.isFinishing());
    }

    @Test
    public void logoutFromDrawer() {
        loggedInAs(USER);
        NavigationActivity nav = drawer();
        // The handler is called directly with the logout item rather than by tapping the drawer.
        nav.onNavigationItemSelected(menu(nav).findItem(R.id.nav_logout));
        Intent next = waitForStart(nav);
        assertEquals(LoaddingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(nav.isFinishing());
        assertNull(Utils.getUserToken(nav));
        // The server-side token is gone too, so logout reached the server as well as clearing
        // local data.
        assertNull(server.account(USER).token);
        LoaddingActivity login = Robolectric.buildActivity(LoaddingActivity.class, next).setup().get();
        assertFalse(login.isFinishing());
        // With no saved token, the relaunched splash shows the login form instead of forwarding.
        assertEquals(View.VISIBLE, login.findViewById(R.id.view_login).getVisibility());
    }

    @Test
    public void userFailForcesLogout() {
        loggedInAs(USER);
        server.login(USER); // the session was replaced elsewhere, so the saved token is stale
        drawer();
        waitUntil(() -> toast() != null);
        assertEquals("Phiên đăng nhập đã hết hạn, vui lòng đăng nhập lại", toast());
        // The token is still saved when the toast appears, so the logout is delayed.
        assertNotNull(Utils.getUserToken(context()));
        // Advancing the main looper two seconds runs the delayed logout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(Utils.getUserToken(context()));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoaddingActivity.class.getName(), next.getComponent().getClassName());
        // The activity is started from the application context, which requires
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void notificationRouting() {
        loggedInAs(USER);
        // A type "1" notification with an id opens the complaint detail.
        Intent complaint = new Intent().putExtra("type", "1").putExtra("id", "401");
        List<Intent> started = started(launch(complaint));
        // The drawer starts first, then the common host carrying the detail fragment's name and
        // the id in its bundle.
        assertEquals(NavigationActivity.class.getName(), started.get(0).getComponent().getClassName());
        Intent common = started.get(1);
        assertEquals(CommonActivity.class.getName(), common.getComponent().getClassName());
        assertEquals(FragmentDetailComplain.class.getSimpleName(), common.getStringExtra("extra_fragment"));
        assertEquals("401", common.getBundleExtra("extra_data").getString("id"));

        // Type "9" starts a second drawer, tagged with the finance fragment and marked as a
        // notification launch.
        Intent finance = started(launch(new Intent().putExtra("type", "9").putExtra("id", "501"))).get(1);
        assertEquals(NavigationActivity.class.getName(), finance.getComponent().getClassName());
        assertEquals("notification", finance.getStringExtra("type"));
        assertEquals(FragmentFinanceHome.class.getSimpleName(), finance.getStringExtra("tag"));
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, finance).setup().get();
        Fragment shown = nav.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof FragmentFinanceHome);
        // The finance fragment opens on tab 1 rather than in home mode.
        assertFalse(shown.getArguments().getBoolean("extra_home"));
        assertEquals(1, shown.getArguments().getInt("extra_tab"));

        LoaddingActivity a = launch(new Intent().putExtra("type", "2").putExtra("id", "101"));
        Intent order = started(a).get(1);
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // Type "2" opens the order detail, with the text id "101" passed on as the long 101.
        assertEquals(101L, order.getLongExtra("id", 0));
        assertTrue(a.isFinishing());

        LoaddingActivity noId = launch(new Intent().putExtra("type", "2"));
        started = started(noId);
        // Without an id, only the drawer starts, and the splash still finishes.
        assertEquals(1, started.size());
        assertEquals(NavigationActivity.class.getName(), started.get(0).getComponent().getClassName());
        assertTrue(noId.isFinishing());
    }

    @Test
    public void drawerHeaderAndStartupCalls() throws Exception {
        // A temporary file holds a small PNG that the profile's image_url points to through a file
        // URI.
        File avatar = File.createTempFile("avatar", ".png");
        avatar.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            out.write(Base64.getDecoder().decode(PNG_1PX));
        }
        loggedInAs(USER);
        synchronized (server) {
            server.account(USER).profile.addProperty("image_url", avatar.toURI().toString());
            // The exchange rate is set before the drawer starts, so the startup calls read 3600.
            server.setExchangeRate(3600);
        }
        NavigationActivity nav = drawer();
        View header = ((NavigationView) nav.findViewById(R.id.nav_view_left)).getHeaderView(0);
        TextView money = header.findViewById(R.id.tv_user_money);
        TextView badge = menu(nav).findItem(R.id.nav_message).getActionView().findViewById(R.id.tv_count);
        ImageView image = header.findViewById(R.id.profile_image);
        // Captured before loading, so the wait can tell when the placeholder has been replaced.
        Drawable placeholder = image.getDrawable();
        // Waits until the startup answers have filled the balance, the message badge, the saved
        // exchange rate and the decoded avatar.
        waitUntil(() -> money.length() > 0 && badge.length() > 0
                && Utils.getUserToken(nav).getExchange() == 3600f
                && image.getDrawable() != placeholder && image.getDrawable() instanceof BitmapDrawable);
        // The balance is shown with comma grouping and a trailing " đ".
        assertEquals("2,897,900 đ", money.getText().toString());
        assertEquals("3", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.view_user_login).getVisibility());
        assertTrue(menu(nav).findItem(R.id.nav_cart).isVisible());
        assertTrue(menu(nav).findItem(R.id.nav_private_ìnfo).isVisible());
        // No dialog is shown here; updateDialogAndLoggedOutDrawer gets one by setting a newer
        // server version.
        assertNull(ShadowDialog.getLatestDialog());
        // The drawer asks for write storage permission on start.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(nav).getLastRequestedPermission().requestedPermissions[0]);

        // The three header buttons map, in order, to extra_source 0, 1 and 2 on the search
        // fragment.
        int[] buttons = {R.id.btn_taobao, R.id.btn_tmall, R.id.btn_1688};
        for (int source = 0; source < 3; source++) {
            tap(header.findViewById(buttons[source]));
            waitUntil(() -> true);
            Fragment shown = nav.getSupportFragmentManager().findFragmentById(R.id.container);
            assertTrue(shown instanceof FragmentSearch);
            assertEquals(source, shown.getArguments().getInt("extra_source", -1));
        }
    }

    @Test
    public void updateDialogAndLoggedOutDrawer() {
        // The server reports version 1.0.1, and the dialog text is formatted with it.
        server.setVersion("1.0.1");
        NavigationActivity nav = drawer();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(nav.getString(R.string.s_message_update_version, "1.0.1"),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent store = shadowOf(nav).getNextStartedActivity();
        // The positive button opens the app's store page for the com.hp.order package.
        assertEquals("https://play.google.com/store/apps/details?id=com.hp.order", store.getDataString());

        View header = ((NavigationView) nav.findViewById(R.id.nav_view_left)).getHeaderView(0);
        // Without loggedInAs, the header hides the user section and the drawer hides cart,
        // messages and logout.
        assertEquals(View.GONE, header.findViewById(R.id.view_user_login).getVisibility());
        assertFalse(menu(nav).findItem(R.id.nav_cart).isVisible());
        assertFalse(menu(nav).findItem(R.id.nav_message).isVisible());
        assertFalse(menu(nav).findItem(R.id.nav_logout).isVisible());
    }
}
