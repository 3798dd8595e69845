/*
 * Checks that each information item in the drawer opens a NewsFragment titled like the item and
 * loads its news URL into a WebView, then injects the bundled script. RecordingWebView, installed
 * through @Config, records every loadUrl. The test can then check the order: the page URL, then a
 * javascript: URL carrying the asset's Base64 text, then javascript:initView(). The asset helper
 * reads the script file so the expected Base64 can be built the same way.
 */
package com.hp.order;

import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;
import com.hp.order.view.activity.NavigationActivity;
import com.hp.order.view.fragment.NewsFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@Config(shadows = InfoPageTest.RecordingWebView.class)
public class InfoPageTest extends AppTestCase {

    /** Keeps every loadUrl, where ShadowWebView keeps only the last. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * One list per shadow, so the recorded URLs belong to a single WebView.
         */
        final List<String> mUrls = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            mUrls.add(url);
            // Calling super keeps getLastLoadedUrl working, which the test uses for the page URL.
            super.loadUrl(url);
        }
    }

    @Test
    public void infoItemsOpenTheirPagesWithTheAppScript() throws Exception {
        // The expected fragment is the asset's raw bytes Base64-encoded and wrapped in
        // window.atob; it is matched with contains.
        String script = "script.innerHTML = window.atob('" + Base64.getEncoder().encodeToString(asset("init_script_hai_phong_order.js")) + "')";
        String detail = "https://shop.example/?module=news_detail&category_id=3&id=";
        String category = "https://shop.example/?module=news_category&category_id=";
        // Each row holds the drawer item id, the title expected on both the item and the toolbar,
        // and the URL the WebView must load first.
        Object[][] pages = {
                {R.id.nav_security, "Bảo mật", detail + 26},
                {R.id.nav_app_info, "Giới thiệu", detail + 1},
                {R.id.nav_contact, "Liên hệ", detail + 16},
                {R.id.nav_price, "Bảng giá dịch vụ", category + 5},
                {R.id.nav_policy, "Chính sách", category + 1},
                {R.id.nav_guide, "Hướng dẫn", category + 6},
                {R.id.nav_tuyendung, "Tuyển dụng - Hợp tác", category + 9}};
        NavigationActivity nav = openDrawerItem(R.id.nav_home);
        NavigationView drawer = nav.findViewById(R.id.nav_view_left);
        for (Object[] page : pages) {
            MenuItem item = drawer.getMenu().findItem((Integer) page[0]);
            assertTrue(item.isVisible());
            // The selection is fed straight to the activity's listener instead of tapping the
            // drawer.
            nav.onNavigationItemSelected(item);
            waitUntil(() -> shown(nav) instanceof NewsFragment);
            assertEquals(page[1], item.getTitle().toString());
            assertEquals(page[1], ((Toolbar) nav.findViewById(R.id.toolbar)).getTitle().toString());

            WebView web = shown(nav).getView().findViewById(R.id.tv_content);
            RecordingWebView shadow = Shadow.extract(web);
            assertEquals(page[2], shadow.getLastLoadedUrl());
            // The shadow does not finish loading on its own, so the test fires the client's
            // onPageFinished to start the injection.
            shadow.getWebViewClient().onPageFinished(web, (String) page[2]);
            // Expecting exactly three URLs on every pass assumes each item shows a new WebView; a
            // reused one would still hold the earlier item's URLs.
            assertEquals(3, shadow.mUrls.size());
            assertTrue(shadow.mUrls.get(1).startsWith("javascript:") && shadow.mUrls.get(1).contains(script));
            assertEquals("javascript:initView()", shadow.mUrls.get(2));
        }
    }

    private static byte[] asset(String name) throws Exception {
        try (InputStream in = context().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads in 4096-byte chunks until read returns 0 or -1; the stream is closed through
            // try-with-resources.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}
