/*
 * Robolectric UI tests for the home screen's three web tabs, the toolbar search, shop links typed
 * into that search and the drawer header's shop buttons. Each test logs in as USER and reaches the
 * home screen through start(), then drives views and listeners directly. It waits with waitUntil
 * for the shown fragment or the loaded URL to change. Results are read from the last URL a WebView
 * shadow loaded, from the shown fragment's arguments and from the toolbar title. searchFromHome
 * first returns to home and picks a tab, because the search result depends on the tab it was
 * started from.
 */
package com.hp.order;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.hp.order.view.activity.NavigationActivity;
import com.hp.order.view.fragment.FragmentHome;
import com.hp.order.view.fragment.FragmentProductDetail;
import com.hp.order.view.fragment.FragmentSearch;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6 home tabs and J8 search, links and the drawer's shop buttons. */
public class ShopBrowsingTest extends AppTestCase {

    /**
     * Logs in before opening the drawer's home item, so every test begins on the home screen of a
     * signed-in user.
     */
    static NavigationActivity start() {
        loggedInAs(USER);
        return openDrawerItem(R.id.nav_home);
    }

    /**
     * Reads web_view in the fragment shown now, not the home pages' webview id. The result is null
     * when that view has loaded nothing yet, which the invalid-link case checks.
     */
    static String loadedUrl(NavigationActivity activity) {
        return shadowOf((WebView) shown(activity).getView().findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /** Types the text into the action bar's search field and submits it. */
    static void search(NavigationActivity activity, String text) {
        // The search field is the action view of the toolbar menu's search item. Passing true to
        // setQuery submits the query the way pressing enter does.
        SearchView searchView = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.search).getActionView();
        searchView.setQuery(text, true);
        // This condition holds at once, so the helper does not wait for the search result; callers
        // wait for their own end state afterwards.
        waitUntil(() -> true);
    }

    /** Goes home through the drawer and searches there, on the given tab. */
    static void searchFromHome(NavigationActivity activity, int tab, String text) {
        NavigationView nav = activity.findViewById(R.id.nav_view_left);
        // Calls the drawer listener directly instead of clicking, so the drawer does not have to
        // be opened first.
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_home));
        // The home view must exist before view_pager can be found in the activity, so both
        // conditions are needed before the tab is set.
        waitUntil(() -> shown(activity) instanceof FragmentHome && shown(activity).getView() != null);
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(tab);
        search(activity, text);
    }

    @Test
    public void homeTabsLoadThePortalAndSearchOpensTheTabsShop() {
        NavigationActivity activity = start();
        assertTrue(shown(activity) instanceof FragmentHome);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Checks the title of the second tab, which is the tab searchFromHome picks with index 1.
        assertEquals("Tmall", pager.getAdapter().getPageTitle(1).toString());
        List<String> urls = new ArrayList<>();
        // ViewPager keeps only the current page and its neighbours as children, so each tab is
        // visited in turn and every child's URL is collected without duplicates.
        for (int tab = 0; tab < 3; tab++) {
            pager.setCurrentItem(tab);
            waitUntil(() -> true);
            for (int i = 0; i < pager.getChildCount(); i++) {
                String url = shadowOf((WebView) pager.getChildAt(i).findViewById(R.id.webview)).getLastLoadedUrl();
                if (!urls.contains(url)) urls.add(url);
            }
        }
        // Sorting makes the check independent of child order. The three expected URLs differ only
        // in their site value.
        urls.sort(null);
        assertEquals("[https://shop-portal.example/?module=product&site=1688, "
                + "https://shop-portal.example/?module=product&site=taobao, "
                + "https://shop-portal.example/?module=product&site=tmall]", urls.toString());

        // After the loop the pager sits on tab 2, so the search carries source 2 and the toolbar
        // names that tab's site.
        search(activity, "áo khoác");
        Fragment search = shown(activity);
        assertTrue(search instanceof FragmentSearch);
        assertEquals("áo khoác", search.getArguments().getString(FragmentSearch.EXTRA_QUERY));
        assertEquals(2, search.getArguments().getInt(FragmentSearch.EXTRA_SOURCE));
        assertEquals("O.N.R - 1688", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void portalLinkOfAProductOpensItsDetail() {
        NavigationActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        WebView portal = pager.getChildAt(0).findViewById(R.id.webview);
        // Another portal page (page=2) is not taken over: false lets the WebView load it itself,
        // and home stays shown.
        assertFalse(shadowOf(portal).getWebViewClient().shouldOverrideUrlLoading(portal,
                "https://shop-portal.example/?module=product&site=taobao&page=2"));
        assertTrue(shown(activity) instanceof FragmentHome);
        // A product link on the portal is taken over. Item id 5551 reappears in a mobile detail
        // URL with toSite=main added.
        shadowOf(portal).getWebViewClient().shouldOverrideUrlLoading(portal, "https://item.taobao.com/item.htm?id=5551");
        waitUntil(() -> shown(activity) instanceof FragmentProductDetail);
        assertEquals("https://m.intl.taobao.com/detail/detail.html?id=5551&toSite=main", loadedUrl(activity));
    }

    @Test
    public void plainTextIsTranslatedBeforeTheShopSearch() {
        NavigationActivity activity = start();
        // On tab 1 the quoted word is kept as typed and loses its quotes, while the rest of the
        // query arrives translated.
        searchFromHome(activity, 1, "áo khoác \"Nike\" đen");
        waitUntil(() -> loadedUrl(activity) != null);
        assertEquals("https://list.tmall.com/search_product.htm?q=" + Uri.encode("外套 Nike 黑色"), loadedUrl(activity));
        // The raw text, quotes included, is saved under "keyword" in MyPref, not the translated
        // form.
        assertEquals("áo khoác \"Nike\" đen", context().getSharedPreferences("MyPref", 0).getString("keyword", null));

        // A query with the HPOD prefix goes to a different search URL. The prefix is dropped from
        // the translated q value.
        search(activity, "HPOD áo");
        // loadedUrl is already set by the first search, so the wait is on the new host rather than
        // on null.
        waitUntil(() -> loadedUrl(activity).contains("ai.m.taobao.com"));
        assertEquals("https://ai.m.taobao.com/search.html?atype=b&searchfrom=1&back=true&q=" + Uri.encode("上衣"), loadedUrl(activity));
    }

    @Test
    public void typedLinksGoToTheirShopsDetailPage() {
        NavigationActivity activity = start();
        // Each pair is the typed text and the detail URL expected. The first drops spm. The second
        // finds the link inside the surrounding words and drops skuId. The third loads unchanged.
        String[][] links = {
                {"https://item.taobao.com/item.htm?spm=a1.2&id=6001", "https://m.intl.taobao.com/detail/detail.html?id=6001&toSite=main"},
                {"xem https://detail.tmall.com/item.htm?id=6002&skuId=9 nhé", "https://detail.m.tmall.com/item.htm?id=6002&toSite=main"},
                {"https://detail.1688.com/offer/6003.html", "https://detail.1688.com/offer/6003.html"}};
        for (String[] link : links) {
            // Going home before each link leaves the detail screen the previous link opened.
            searchFromHome(activity, 0, link[0]);
            waitUntil(() -> shown(activity) instanceof FragmentProductDetail);
            assertEquals(link[1], loadedUrl(activity));
        }
        // The home tab is 0, yet the result uses the keywords= search of the last opened product's
        // site, with the query translated.
        search(activity, "áo khoác");
        waitUntil(() -> loadedUrl(activity).contains("keywords="));
        assertEquals("https://m.1688.com/page/search.html?type=offer&keywords=" + Uri.encode("外套"), loadedUrl(activity));

        // A shop page link loads as typed. It is checked with no wait, so it must load during the
        // search itself.
        searchFromHome(activity, 1, "https://shop.tmall.com/view_shop.htm?user_number_id=6005");
        assertEquals("https://shop.tmall.com/view_shop.htm?user_number_id=6005", loadedUrl(activity));

        // A link to an unknown host keeps the search screen, shows the toast and loads nothing.
        searchFromHome(activity, 0, "https://www.example.com/san-pham/6004");
        assertTrue(shown(activity) instanceof FragmentSearch);
        assertEquals("Link không hợp lệ", ShadowToast.getTextOfLatestToast());
        assertNull(loadedUrl(activity));
    }

    @Test
    public void drawerShopButtonOpensThatShopsHome() {
        NavigationActivity activity = start();
        ((NavigationView) activity.findViewById(R.id.nav_view_left)).getHeaderView(0).findViewById(R.id.btn_tmall).performClick();
        waitUntil(() -> shown(activity) instanceof FragmentSearch);
        // The Tmall header button opens a listing page. The title names the site, and the cart
        // button is hidden on this screen.
        assertTrue(loadedUrl(activity).startsWith("https://pages.tmall.com/wow/list/act/list-classify-new?"));
        assertEquals("O.N.R - Tmall", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(View.GONE, shown(activity).getView().findViewById(R.id.fab_go_to_cart).getVisibility());
    }

    @Test
    public void leavingTheShopEndsItsLoadingTimer() throws InterruptedException {
        NavigationActivity activity = start();
        // Threads alive before the click are noted, so only timers the button starts are counted.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ((NavigationView) activity.findViewById(R.id.nav_view_left)).getHeaderView(0).findViewById(R.id.btn_1688).performClick();
        waitUntil(() -> shown(activity) instanceof FragmentSearch);
        List<Thread> timers = new ArrayList<>();
        // java.util.Timer names its thread "Timer-" plus a number unless given a name.
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().startsWith("Timer-") && !before.contains(t)) timers.add(t);
        // Exactly one new timer must be started by opening a shop.
        assertEquals(1, timers.size());
        activity.onBackPressed();
        waitUntil(() -> shown(activity) instanceof FragmentHome);
        // The timer thread ends only after its timer is cancelled, so a thread still alive after
        // two seconds means leaving the shop did not stop it.
        timers.get(0).join(2000);
        assertFalse(timers.get(0).isAlive());
    }
}
