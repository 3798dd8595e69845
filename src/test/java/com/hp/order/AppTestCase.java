package com.hp.order;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.hp.order.model.UserInfo;
import com.hp.order.provider.ICommercialProvider;
import com.hp.order.utils.Utils;
import com.hp.order.view.activity.NavigationActivity;
import com.hp.order.view.fragment.FragmentSearch;
import com.hp.order.view.fragment.OrderFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import backend.StubServer;
import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: one backend replacement for the test JVM, the app pointed at it, its state back to the seed
 * before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /** The seeded user's name and password. */
    protected static final String USER = "demo";
    protected static final String PASSWORD = "123456";

    protected static final StubServer server = startServer();

    private static StubServer startServer() {
        StubServer s = StubServer.start(0);
        System.setProperty("hp.api.url", s.apiUrl());
        System.setProperty("hp.translate.url", s.translateUrl());
        return s;
    }

    /**
     * The server back to its seed, and the app's process-wide state as in a new process: Robolectric makes a new
     * application for each test but keeps static fields (HPApplication's instance, ButterKnife's click debounce,
     * OrderFragment's getInstance() singleton).
     */
    @Before
    public void newProcess() throws ReflectiveOperationException {
        server.reset();
        setStatic(HPApplication.class, "instance", RuntimeEnvironment.getApplication());
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        setStatic(OrderFragment.class, "instance", null);
    }

    /** Lets the answers still on their way reach this test's app, not the next test's, as they would in one process. */
    @After
    public void answersArrive() {
        long end = System.currentTimeMillis() + 200;
        waitUntil(() -> System.currentTimeMillis() > end && !server.busy());
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs the user in on the server and saves the answer on the phone, as LoaddingActivity does. */
    protected static void loggedInAs(String userName) {
        UserInfo info = new UserInfo();
        info.setUserName(userName);
        info.setMobileToken(server.login(userName));
        info.setUserCode(server.account(userName).profile.get("user_code").getAsString());
        info.setExchange(server.seed().get("exchange_rate").getAsFloat());
        Utils.saveUserInfo(context(), info);
    }

    /** Starts the main screen and picks a drawer item as a tap would. */
    protected static NavigationActivity openDrawerItem(int itemId) {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        NavigationView nav = activity.findViewById(R.id.nav_view_left);
        activity.onNavigationItemSelected(nav.getMenu().findItem(itemId));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Picks a drawer item as a tap would, then Back before the screen's answers have come; then they come. */
    protected NavigationActivity backBeforeTheAnswers(int itemId) {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        activity.onNavigationItemSelected(((NavigationView) activity.findViewById(R.id.nav_view_left)).getMenu().findItem(itemId));
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.onBackPressed();
        activity.getSupportFragmentManager().executePendingTransactions();
        answersArrive();
        return activity;
    }

    protected static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The page of the given type inside the shown screen's tabs. */
    protected static <T extends Fragment> T tab(FragmentActivity activity, Class<T> type) {
        T page = pageOf(shown(activity), type);
        if (page == null) throw new AssertionError("no tab " + type.getSimpleName());
        return page;
    }

    /** The text of view id in the list's row at position, as the adapter draws it. */
    protected static String rowText(ListView list, int position, int id) {
        return textOf(rowView(list, position), id);
    }

    /** The list's row at position, as the adapter draws it (a list lays out only the rows that fit). */
    protected static View rowView(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The rows of the list with view id, without its load-more footer. */
    protected static int listRows(View root, int id) {
        ListView list = root.findViewById(id);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** The page of the given type inside a screen's tabs, or null while there is none. */
    protected static <T extends Fragment> T pageOf(Fragment screen, Class<T> type) {
        for (Fragment f : screen.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** The user's stored order with that id, or null. */
    protected static JsonObject order(int id) {
        synchronized (server) {
            for (JsonObject o : server.account(USER).orders) if (o.get("id").getAsInt() == id) return o;
            return null;
        }
    }

    /** A tap on the view, then the main looper runs what it posted. */
    protected static void tap(View v) {
        v.performClick();
        waitUntil(() -> true);
    }

    protected static void tap(View parent, int id) {
        tap(parent.findViewById(id));
    }

    /** A tap on the list's row at position. */
    protected static void tapRow(ListView list, int position) {
        list.performItemClick(rowView(list, position), position, list.getAdapter().getItemId(position));
    }

    protected static String textOf(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The drawer header's shop button, then a tap on a product link in that shop's page; returns the shop screen's WebView. */
    protected static WebView openProduct(NavigationActivity activity, int shopButtonId, String url) {
        ((NavigationView) activity.findViewById(R.id.nav_view_left)).getHeaderView(0).findViewById(shopButtonId).performClick();
        waitUntil(() -> shown(activity) instanceof FragmentSearch && shown(activity).getView() != null);
        WebView webView = shown(activity).getView().findViewById(R.id.web_view);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        return pageLoaded(activity, url);
    }

    /** The host's part of a page load: the shown shop screen's WebView starts and finishes loading url. */
    protected static WebView pageLoaded(NavigationActivity activity, String url) {
        WebView webView = shown(activity).getView().findViewById(R.id.web_view);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, url, null);
        client.onPageFinished(webView, url);
        waitUntil(() -> true);
        return webView;
    }

    /** What the page's script does: hands the page to the "androidJS" bridge. */
    protected static void pageCallsBridge(WebView webView, boolean cart, String html, String url) {
        ICommercialProvider.ISelectCartTask bridge = (ICommercialProvider.ISelectCartTask) shadowOf(webView).getJavascriptInterface("androidJS");
        if (cart) bridge.processCartData(html, url);
        else bridge.processWishData(html, url);
        waitUntil(() -> true);
    }

    /** Runs the main looper until the condition holds, e.g. until the server's answer has arrived. */
    protected static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                if (System.currentTimeMillis() > end) fail("timed out waiting for the app");
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
