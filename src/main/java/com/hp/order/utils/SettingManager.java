/*
 * Stores on/off settings as booleans in two private SharedPreferences files: one holds the vibrate
 * and sound flags, and the other holds a visibility flag for each notice id. Each setter writes
 * synchronously with commit, so a getter called right after it sees the new value. Vibrate and
 * sound count as on until they are set, and a notice counts as hidden until it is set.
 */
package com.hp.order.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingManager {

    private static final String PREF_NOTIFICATION = "setting_notification";
    private static final String KEY_VIBRATE = "vibrate";
    private static final String KEY_SOUND = "sound";

    public static void setVibrate(Context context, boolean vibrate) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                PREF_NOTIFICATION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_VIBRATE, vibrate);
        editor.commit();
    }

    public static boolean getVibrate(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                PREF_NOTIFICATION, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_VIBRATE, true);
    }

    public static void setSound(Context context, boolean sound) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                PREF_NOTIFICATION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_SOUND, sound);
        editor.commit();
    }

    public static boolean getSound(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                PREF_NOTIFICATION, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_SOUND, true);
    }

    private static final String PREF_NOTICE_VISIBLE = "notice_visible";
    private static final String KEY_NOTICE_ID = "notice_";

    /**
     * The key is the prefix plus the id, so id "7" is stored as notice_7. A null id becomes
     * notice_null, and writing the same id again overwrites the earlier flag.
     */
    public static void setNoticeVisible(Context context, String id, boolean visible) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                PREF_NOTICE_VISIBLE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_NOTICE_ID + id, visible);
        editor.commit();
    }

    /**
     * The default is false, so an id that was never stored reads as not visible.
     */
    public static boolean isNoticeVisible(Context context, String id) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                PREF_NOTICE_VISIBLE, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_NOTICE_ID + id, false);
    }
}
