/*
 * Lazily creates a single shared holder for one RestfulApi built by RestfulApi.Factory.create;
 * every caller receives the same instance.
 */
package com.hp.order.service;

public class RestfulService {

    /**
     * volatile makes the double-checked locking publish a fully constructed instance to other
     * threads.
     */
    private static volatile RestfulService sInstance;

    private final RestfulApi mRestfulApi;

    private RestfulService() {
        mRestfulApi = RestfulApi.Factory.create();
    }

    public static RestfulService getInstance() {
        if (sInstance == null) {
            synchronized (RestfulService.class) {
                // Checked again under the lock, so two threads that both passed the first check
                // cannot each build an instance.
                if (sInstance == null) {
                    sInstance = new RestfulService();
                }
            }
        }
        return sInstance;
    }

    public RestfulApi getRestfulApi() {
        return mRestfulApi;
    }
}
