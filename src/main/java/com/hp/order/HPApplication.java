/*
 * Keeps a static reference to the running application object and creates one HaiPhongService on
 * first request, then reuses it for every later call to getHoichanService.
 */
package com.hp.order;

import android.app.Application;
import android.content.Context;

import com.hp.order.model.HaiPhongService;

public class HPApplication extends Application {

    private HaiPhongService haiPhongService = null;

    private static HPApplication instance = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Only the first onCreate stores itself, so getInstance returns null until the application
        // has been created.
        if (instance == null)
            instance = this;
    }

    public static HPApplication getInstance() {
        return instance;
    }

    public static HPApplication get(Context context) {
        return (HPApplication) context.getApplicationContext();
    }

    /**
     * Service that used to call any api
     */
    public HaiPhongService getHoichanService() {
        // Creation is deferred until first use, and the same service object is returned
        // afterwards.
        if (haiPhongService == null) {
            haiPhongService = HaiPhongService.Factory.create();
        }
        return haiPhongService;
    }

}
