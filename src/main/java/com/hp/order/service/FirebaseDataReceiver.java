/*
 * Starts BackgroundService for every broadcast it receives, whatever the action or extras of the
 * intent.
 */
package com.hp.order.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FirebaseDataReceiver extends BroadcastReceiver {
    private final String TAG = "FirebaseDataReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context,BackgroundService.class);
        context.startService(serviceIntent);
    }
}
