/*
 * Opens a private SharedPreferences file named by KEY_SETTING and defines key names for
 * notification toggles: all, events, finance, orders, messages, vibrate and sound. Writes go
 * through putBoolean, one key per call.
 */
package com.hp.order.common;

import android.content.Context;
import android.content.SharedPreferences;

@SuppressWarnings("unused")
public class SettingNotificationConfig {

    private static final String KEY_SETTING = "SettingNotification";

    private static final String KEY_ON_OFF_ALL = "on_off_all";

    private static final String KEY_EVENT = "event";

    private static final String KEY_FINANCE_CLOSE = "finance_close";

    private static final String KEY_FINANCE_TRANSACTION = "finance_transaction";

    private static final String KEY_ORDER_CHECKING = "order_checking";

    private static final String KEY_ORDER_OVER = "order_over";

    private static final String KEY_ORDER_SHIP = "order_ship";

    private static final String KEY_MSG_COMMUNICATION = "msg_communication";

    private static final String KEY_MSG_COMPLAIN = "msg_complain";

    private static final String KEY_MSG_URGENT = "msg_urgent";

    private static final String KEY_VIBRATE = "vibrate";

    private static final String KEY_SOUND = "sound";

    private SharedPreferences mPref;

    /**
     * The constructor is private, so instances can be made only from inside this class.
     */
    private SettingNotificationConfig(Context context) {
        // MODE_PRIVATE limits the preferences file to this app.
        mPref = context.getSharedPreferences(KEY_SETTING, Context.MODE_PRIVATE);
    }

    public void enable(boolean b) {

    }

    /**
     * commit writes synchronously and returns a success flag. That flag is ignored here, so a
     * failed write goes unnoticed.
     */
    private void putBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = mPref.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

}
