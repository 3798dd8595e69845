/*
 * Receives finished translated text from GoogleTranslateService on the main thread.
 */
package com.hp.order.crawler;

public interface TranslateCallback {
    void onDone(String content);
}
