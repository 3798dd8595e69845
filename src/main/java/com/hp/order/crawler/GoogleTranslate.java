/*
 * Translates text with one HTTP GET to a translation endpoint and returns the translated segments
 * of the JSON answer, joined in order. The base URL comes from the hp.translate.url system
 * property when it is set, and otherwise from DEFAULT_URL. Transport errors, non-200 statuses and
 * answers of the wrong shape all reach the caller as IOException.
 */
package com.hp.order.crawler;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class GoogleTranslate {

    private static final String DEFAULT_URL = "https://translate.googleapis.com/translate_a/single";

    /**
     * Answer form: [[["translated part","source part",...],...],null,"vi"]; the translated parts
     * are joined in order.
     */
    public static String translate(String from, String to, String text) throws IOException {
        // Each query value is URL-encoded as UTF-8, so spaces, ampersands and non-ASCII text
        // survive in the query string.
        String url = System.getProperty("hp.translate.url", DEFAULT_URL)
                + "?client=gtx&sl=" + URLEncoder.encode(from, "UTF-8")
                + "&tl=" + URLEncoder.encode(to, "UTF-8")
                + "&dt=t&q=" + URLEncoder.encode(text, "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("GET");
            // Both waits are 15 seconds, so a stalled call fails with SocketTimeoutException,
            // which is itself an IOException.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            // Any status other than 200 fails before the body is read; for example, 429 becomes
            // "Translate HTTP 429".
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("Translate HTTP " + code);
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                JsonElement root = JsonParser.parseReader(reader);
                StringBuilder result = new StringBuilder();
                JsonArray parts = root.getAsJsonArray().get(0).getAsJsonArray();
                for (JsonElement part : parts) {
                    JsonElement translated = part.getAsJsonArray().get(0);
                    if (!translated.isJsonNull()) {
                        result.append(translated.getAsString());
                    }
                }
                return result.toString();
            } catch (RuntimeException e) {
                throw new IOException("Bad translate answer", e);
            }
        } finally {
            // Runs on success and on every failure path, after try-with-resources has closed the
            // reader.
            connection.disconnect();
        }
    }
}
