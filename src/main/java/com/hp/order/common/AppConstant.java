package com.hp.order.common;

@SuppressWarnings("ALL")
public class AppConstant {

    public static final int REQUEST_CODE_ORDER_DETAIL = 1;

    /**
     * Key to get value in {@link android.content.Intent} extra data
     */
    public static final String EXTRA_FRAGMENT = "extra_fragment";

    public static final String EXTRA_DATA = "extra_data";

    /**
     * Not final, so it reads 0 until some code assigns it.
     */
    public static int PERMISSION_WRITE_EXTERNAL_STORAGE;

}
