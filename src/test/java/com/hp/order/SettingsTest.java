/*
 * Robolectric tests for the settings screens reached from the drawer. Vibrate, sound and the
 * master switch are stored in the "setting_notification" shared preferences, while the per-type
 * notification switches are stored in the fake server's config. openSetting waits for the settings
 * list, taps one of its rows and waits until a fragment of the given class is shown, so the
 * returned view belongs to that screen.
 */
package com.hp.order;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.hp.order.view.activity.NavigationActivity;
import com.hp.order.view.fragment.SettingFragment;
import com.hp.order.view.fragment.SettingLanguageFragment;
import com.hp.order.view.fragment.SettingNotificationFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends AppTestCase {

    /** Opens settings from the drawer and taps one of its rows. */
    private static View openSetting(NavigationActivity activity, int rowId, Class<?> screen) {
        // The settings list must be shown before a row can be clicked.
        waitUntil(() -> shown(activity) instanceof SettingFragment);
        shown(activity).getView().findViewById(rowId).performClick();
        waitUntil(() -> screen.isInstance(shown(activity)));
        return shown(activity).getView();
    }

    private static CompoundButton switchOf(View screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void settingsLanguageTextAndNotificationSwitches() {
        loggedInAs(USER);
        NavigationActivity activity = openDrawerItem(R.id.nav_setting);
        View language = openSetting(activity, R.id.v_language, SettingLanguageFragment.class);
        // The toolbar title follows the opened setting page.
        assertEquals("Ngôn ngữ", activity.<Toolbar>findViewById(R.id.toolbar).getTitle());
        assertTrue(textOf(language, R.id.tv_language_description).startsWith("Ứng dụng hiện chỉ hỗ trợ Tiếng Việt."));

        activity.onBackPressed();
        View screen = openSetting(activity, R.id.v_msg, SettingNotificationFragment.class);
        assertTrue(switchOf(screen, R.id.sw_vibrate).isChecked());
        switchOf(screen, R.id.sw_vibrate).performClick();
        // The vibrate switch writes to the preferences at once, so no wait is needed.
        assertFalse(context().getSharedPreferences("setting_notification", Context.MODE_PRIVATE).getBoolean("vibrate", true));

        ListView list = screen.findViewById(R.id.lv_config);
        // The four config rows come from the server and load after the screen opens.
        waitUntil(() -> list.getChildCount() == 4);
        assertEquals("Thông báo đơn hàng", textOf(list.getChildAt(1), R.id.tv_name));
        // Switching off the second row sets server config key 2 to 0 and leaves key 9 at 1.
        switchOf(list.getChildAt(1), R.id.sw_status).performClick();
        waitUntil(() -> "Đã tắt thông báo".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, (int) server.account(USER).config.get(2));
        assertEquals(1, (int) server.account(USER).config.get(9));

        // Opened again, the screen shows what the phone and the server keep.
        activity.onBackPressed();
        View again = openSetting(activity, R.id.v_msg, SettingNotificationFragment.class);
        // On reopening, vibrate is read back from the phone's preferences and the type switch from
        // the server.
        assertFalse(switchOf(again, R.id.sw_vibrate).isChecked());
        assertTrue(switchOf(again, R.id.sw_sound).isChecked());
        ListView list2 = again.findViewById(R.id.lv_config);
        waitUntil(() -> list2.getChildCount() == 4);
        assertFalse(switchOf(list2.getChildAt(1), R.id.sw_status).isChecked());
    }

    @Test
    public void settingsMasterSwitchTurnsVibrateAndSoundOff() {
        loggedInAs(USER);
        NavigationActivity activity = openDrawerItem(R.id.nav_setting);
        View screen = openSetting(activity, R.id.v_msg, SettingNotificationFragment.class);
        // Switching everything off unticks and disables both vibrate and sound, and stores sound
        // as false.
        switchOf(screen, R.id.sw_on_off_all).performClick();
        for (int id : new int[]{R.id.sw_vibrate, R.id.sw_sound}) {
            assertFalse(switchOf(screen, id).isChecked());
            assertFalse(switchOf(screen, id).isEnabled());
        }
        assertFalse(context().getSharedPreferences("setting_notification", Context.MODE_PRIVATE).getBoolean("sound", true));

        switchOf(screen, R.id.sw_on_off_all).performClick();
        assertTrue(switchOf(screen, R.id.sw_sound).isEnabled());
        // Switching everything on again re-enables sound but leaves it unticked.
        assertFalse(switchOf(screen, R.id.sw_sound).isChecked());
    }
}
