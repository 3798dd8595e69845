/*
 * Loads images from URLs into ImageView widgets with Glide, binding each request to
 * HPApplication.getInstance(). displayImage, reached through the shared instance, shows a
 * placeholder while loading, and the static showImage loads with no placeholder. Neither animates.
 */
package com.hp.order.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hp.order.HPApplication;
import com.hp.order.R;

public class ImageLoaderManager {

    private static ImageLoaderManager sInstance;

    private ImageLoaderManager() {
    }

    /**
     * The instance is created on the first call, and later calls return that same object.
     */
    public static ImageLoaderManager getInstance() {
        if (sInstance == null)
            sInstance = new ImageLoaderManager();
        return sInstance;
    }

    public void displayImage(String url, ImageView imageView) {
        Glide.with(HPApplication.getInstance())
                .load(url)
                .placeholder(R.drawable.image_place_holder)
                .dontAnimate()
                .into(imageView);
    }

    public static void showImage(String url, ImageView imageView) {
        Glide.with(HPApplication.getInstance())
                .load(url)
                .dontAnimate()
                .into(imageView);
    }
}
