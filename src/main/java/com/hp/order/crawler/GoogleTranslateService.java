/*
 * Translates text from Vietnamese to Simplified Chinese on a background thread and delivers the
 * result to a TranslateCallback on the main thread. filter swaps quoted segments for numbered
 * placeholders, calls GoogleTranslate and restores the segments. It then posts the string to
 * mHandler, which forwards it to onDone.
 */
package com.hp.order.crawler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("ALL")
public class GoogleTranslateService {

    private final TranslateCallback mCallback;


    public GoogleTranslateService(TranslateCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Each call starts its own thread. Results come back in the order the threads finish, not the
     * order of the calls.
     */
    public void startCrawlerTask(String keyword) {
        TranslateRunnable task = new TranslateRunnable(keyword);
        Thread t = new Thread(task);
        t.start();
    }

    /**
     * The handler is bound to the main looper, so onDone runs on the UI thread with msg.obj as the
     * text.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (mCallback != null) {
                mCallback.onDone(msg.obj.toString());
            }
        }
    };

    // Quoted segments are swapped for numbered placeholders before translating,
    // then put back into the translated text.
    private void filter(String keyword) {
        List<String> listContent = new ArrayList<>();
        int index = 0;
        String finalResult = keyword;
        if (!TextUtils.isEmpty(keyword)) {
            String query = keyword;
            // Example: `mua "ao" va "quan"` becomes `mua "0" va "1"`, with listContent holding
            // [ao, quan].
            Pattern pattern = Pattern.compile("\"[^\"]*\"");
            Matcher matcher = pattern.matcher(keyword);

            while (matcher.find()) {

                String quoted = matcher.group();
                String newKey = new StringBuilder()
                        .append("\"").append(index).append("\"").toString();
                query = query.replace(quoted, newKey);
                String content = quoted.replace("\"", "");
                listContent.add(content);

                index++;
            }
            try {
                // On IOException, finalResult keeps the original keyword.
                finalResult = GoogleTranslate.translate("vi", "zh-CN", query);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Only curly-quoted indices such as “0” are replaced. Straight-quoted placeholders
            // left in the result stay as they are.
            for (int i = 0; i < listContent.size(); i++) {
                String key = new StringBuilder()
                        .append("\u201C").append(i).append("\u201D").toString();
                finalResult = finalResult.replace(key, listContent.get(i));
            }
        }

        // An empty keyword skips translation and is sent back unchanged.
        Message msg = mHandler.obtainMessage(200, finalResult);
        mHandler.sendMessage(msg);
    }

    private class TranslateRunnable implements Runnable {
        String mKeyword;

        TranslateRunnable(String key) {
            this.mKeyword = key;
        }

        @Override
        public void run() {
            filter(mKeyword);
        }
    }
}
