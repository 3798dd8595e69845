/*
 * IntentService that shows a toast each time it is started, and that for a null intent logs a
 * counter from 1 to 9, one second apart, on its worker thread.
 */
package com.hp.order.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

public class BackgroundService extends IntentService {
    public BackgroundService() {
        super("BackgroundService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("stare","start");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        int i;
        if(intent==null)
        {
            for(i=1;i<10;i++)
            {
                Log.v("Time","i="+i);
                // An interrupted sleep is ignored and the loop goes on to the next count.
                try { Thread.sleep(1*1000);	 } catch (Exception ex) {}
            }
        }

    }

    @Override
    public int onStartCommand(Intent intent,int flags, int startId)
    {
        // The super call queues the intent for onHandleIntent; without it the worker thread would
        // never receive the intent.
        super.onStartCommand(intent, flags, startId);
        Toast.makeText(this, "Service Started", Toast.LENGTH_LONG).show();
        return START_NOT_STICKY;
    }
}
