/*
 * Gathers static helpers used across the app: reading a menu XML resource into ItemMeu objects,
 * toggling a loading view while disabling controls, keeping the signed-in user in the "onr"
 * preferences file, formatting Unix-second timestamps and money, cropping bitmaps to circles,
 * starting screens, and building marketplace item URLs, ids and version checks. The methods share
 * no mutable state. The four user-preference methods agree only on the file name and its keys, so
 * what saveUserInfo or updateUserExchange writes is what getUserToken reads back.
 */
package com.hp.order.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.hp.order.R;
import com.hp.order.model.ItemMeu;
import com.hp.order.model.UserInfo;
import com.hp.order.view.activity.CommonActivity;
import com.hp.order.view.activity.OrderDetailActivity;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    private static final String BASE_URL = "https://shop.example";

    /**
     * Walks the parser's events and turns each item tag into an ItemMeu from its android-namespace
     * title, icon and id attributes. Any exception is caught and logged, and the items parsed
     * before it are returned, so the list is never null but may be partial.
     */
    public static ArrayList<ItemMeu> getMenu(Activity activity, int menuRes) {
        ArrayList<ItemMeu> itemMeus = null;
        XmlResourceParser parser = null;
        try {
            itemMeus = new ArrayList<>();
            parser = activity.getResources().getXml(menuRes);
            // The first next() moves past the start-of-document event, so the loop begins at the
            // first real tag.
            parser.next();
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("item")) {
                        String itemText = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "title");
                        String iconText = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "icon");
                        String idText = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "id");

                        ItemMeu itemMeu = new ItemMeu();
                        itemMeu.setTitle(itemText);
                        Log.d("textId", itemText);
                        // Compiled XML stores a resource reference as "@" followed by its decimal
                        // id, so "@123" becomes 123. A missing id or icon attribute throws here
                        // and ends the parse.
                        itemMeu.setRegId(Integer.valueOf(idText.replace("@", "")));
                        itemMeu.setIcon(Integer.valueOf(iconText.replace("@", "")));

                        itemMeus.add(itemMeu);
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (parser != null) parser.close();
        }
        return itemMeus;
    }

    public static void showMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows or hides the view with id loadding inside root and disables or re-enables root's
     * descendants to match. If the view is missing, the exception is swallowed and the controls
     * stay as they were.
     */
    public static void onLoadding(View root, boolean active) {
        try {
            View loadding = root.findViewById(R.id.loadding);
            if (active) {
                loadding.setVisibility(View.VISIBLE);
            } else {
                loadding.setVisibility(View.GONE);
            }
            disableEnableControls(!active, root);
        } catch (Exception e) {

        }
    }

    /**
     * Works like the version above but takes the loading view directly instead of looking it up
     * inside root.
     */
    public static void onLoadding(View root, View loadding, boolean active) {
        try {
            if (active) {
                loadding.setVisibility(View.VISIBLE);
            } else {
                loadding.setVisibility(View.GONE);
            }
            disableEnableControls(!active, root);
        } catch (Exception e) {

        }
    }

    /**
     * Returns null for a null context. Otherwise the spinner dialog is already showing and cannot
     * be dismissed with the back key, so the caller must keep it and dismiss it.
     */
    public static ProgressDialog showDialog(Context context) {
        if (context == null) {
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();
        return dialog;
    }

    /**
     * Recurses through every descendant and sets each one enabled or disabled, but never changes
     * view itself. view must be a ViewGroup, because the cast runs before the try block.
     */
    public static void disableEnableControls(boolean enable, View view) {
        ViewGroup vg = (ViewGroup) view;
        try {
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                child.setEnabled(enable);
                if (child instanceof ViewGroup) {
                    disableEnableControls(enable, child);
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * A null active network means no network, so this returns false rather than throwing.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Returns null only when the "onr" file holds no keys at all. If only some keys exist, for
     * example after updateUserExchange on an empty file, the result has null strings and the
     * stored rate.
     */
    public static UserInfo getUserToken(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("onr", 0);
        Map<String, ?> all = sharedPreferences.getAll();
        if (all.size() == 0) {
            return null;
        }

        UserInfo info = new UserInfo();
        info.setUserName(sharedPreferences.getString("username", null));
        info.setMobileToken(sharedPreferences.getString("token", null));
        info.setUserCode(sharedPreferences.getString("usercode", null));
        // A missing rate reads as 0.
        info.setExchange(sharedPreferences.getFloat("exchange_rate", 0));

        return info;
    }

    public static void clearUserData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("onr", 0);
        if (sharedPreferences != null) {
            sharedPreferences.edit().clear().commit();
        }
    }

    /**
     * A null info clears the whole file, which makes a later getUserToken return null.
     */
    public static void saveUserInfo(Context context, UserInfo info) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("onr", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (info == null) { // remove all
            editor.clear().commit();
        } else {
            editor.putString("username", info.getUserName());
            editor.putString("token", info.getMobileToken());
            editor.putString("usercode", info.getUserCode());
            editor.putFloat("exchange_rate", info.getExchange());
            editor.commit();
        }
    }

    /**
     * Changes only the rate key and leaves the name, token and code untouched.
     */
    public static void updateUserExchange(Context context, float exchangeRate) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("onr", 0);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putFloat("exchange_rate", exchangeRate).commit();
        }
    }

    /**
     * Inputs are Unix seconds, multiplied by 1000 for Date; zero or negative prints a dash
     * placeholder. "HH" is the 24-hour clock.
     */
    public static String formatDateTime(long time) {
        if (time <= 0) {
            return "--/-- --:--:--";
        }
        return new SimpleDateFormat("dd/MM - HH:mm").format(new Date(time * 1000));
    }

    /**
     * Works like formatDateTime but adds the four-digit year. Like the other formatters here, it
     * uses the device's default time zone.
     */
    public static String formatDateYearTime(long time) {
        if (time <= 0) {
            return "--/--/-- --:--:--";
        }
        return new SimpleDateFormat("dd/MM/yyyy - HH:mm").format(new Date(time * 1000));
    }

    /**
     * For example, with the zone set to UTC, 86400 seconds formats as 02/01/1970.
     */
    public static String formatDate(long time) {
        if (time <= 0) {
            return "--/--/--";
        }
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date(time * 1000));
    }

    /**
     * Prints seconds as well, for example 3661 becomes 01:01:01 in UTC.
     */
    public static String formatTime(long time) {
        if (time <= 0) {
            return "--:--:--";
        }
        return new SimpleDateFormat("HH:mm:ss").format(new Date(time * 1000));
    }

    public static String formatShortTime(long time) {
        if (time <= 0) {
            return "--:--";
        }
        return new SimpleDateFormat("HH:mm").format(new Date(time * 1000));
    }

    /**
     * radius is used as the output's width and height, not as a radius. The source is scaled so
     * its shorter side equals radius: for example, 200x300 with radius 100 gives factor 2 and a
     * 100x150 bitmap.
     */
    public static Bitmap getCroppedBitmap(Bitmap bitmap, int radius) {
        Bitmap sbmp;

        if (bitmap.getWidth() != radius || bitmap.getHeight() != radius) {
            float smallest = Math.min(bitmap.getWidth(), bitmap.getHeight());
            float factor = smallest / radius;
            sbmp = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / factor), (int) (bitmap.getHeight() / factor), false);
        } else {
            sbmp = bitmap;
        }

        Bitmap output = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, radius, radius);
        // This is integer division, so radius 101 gives a circle radius of 50.
        final float roundPx = radius / 2;

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.parseColor("#BAB399"));
        // The circle drawn here is the mask. With SRC_IN, the bitmap drawn next keeps its pixels
        // only where the circle has already painted.
        canvas.drawCircle(roundPx + 0.7f, roundPx + 0.7f, roundPx + 0.1f, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The same rect is used for source and destination, so only the top-left radius-by-radius
        // region of the scaled bitmap is copied.
        canvas.drawBitmap(sbmp, rect, rect, paint);

        return output;
    }

    /**
     * Copies until end of stream; returns false when a read or write error stopped the copy.
     * Neither stream is closed.
     */
    public static boolean CopyStream(InputStream is, OutputStream os) {
        final int buffer_size = 1024;
        try {
            byte[] bytes = new byte[buffer_size];
            for (; ; ) {
                // read returns -1 at end of stream, and a count of 0 just writes nothing and loops
                // again.
                int count = is.read(bytes, 0, buffer_size);
                if (count == -1)
                    break;
                os.write(bytes, 0, count);
            }
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    /**
     * A whole value prints without decimals and any other value with two, both with locale
     * grouping. For example, 1234.0 gives "1,234" and 1234.5 gives "1,234.50" in an English
     * locale.
     */
    public static String formatMoney(float money) {
        // The cast drops the fraction, so the two sides are equal only when money is a whole
        // number that fits in a long.
        if (money == (long) money) {
            return String.format("%,d", (long) money);
        } else {
            return String.format("%,.2f", money);
        }
    }

    /**
     * NEW_TASK lets a non-activity context start the screen. CLEAR_TOP, when CommonActivity is
     * already in the task, removes the activities above it. The fragment name and bundle travel
     * under extra_fragment and extra_data.
     */
    public static void startCommonActivity(Context context, String fragment, Bundle bundle) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_fragment", fragment);
        intent.putExtra("extra_data", bundle);
        context.startActivity(intent);
    }

    /**
     * Builds the same intent as startCommonActivity, with the same target, flags and extras.
     */
    public static void startNavActivity(Context context, String fragment, Bundle bundle) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_fragment", fragment);
        intent.putExtra("extra_data", bundle);
        context.startActivity(intent);
    }

    /**
     * Asks the content resolver for the MediaStore data column of the URI. It returns the URI's
     * own path when the query gives no cursor, no row or an empty value.
     */
    public static String getPath(Context context, Uri uri) {
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection,
                null, null, null);
        if (cursor == null) {
            path = uri.getPath();
        } else {
            // A cursor without rows leaves path null, so the URI's own path is used.
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(projection[0]);
                path = cursor.getString(column_index);
            }
            cursor.close();
        }

        return ((path == null || path.isEmpty()) ? (uri.getPath()) : path);
    }

    /**
     * The order id is passed as a long extra under the key "id".
     */
    public static void showOrderDetail(Context context, long order_id) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("id", order_id);
        context.startActivity(intent);
    }

    public static void showWebView(WebView webView, String data) {
        // Giving BASE_URL as the base URL makes relative links and resources in the HTML resolve
        // against it. The null history URL leaves the history entry to the WebView's default.
        webView.loadDataWithBaseURL(BASE_URL, data, "text/html", "UTF-8", null);
    }

    /**
     * Reads an asset file and returns its bytes as Base64 without line breaks. It returns an empty
     * string when opening or reading throws an IOException.
     */
    public static String getJsFile(Context context, String fileName) {
        String js = "";
        try {
            //open the file for reading
            InputStream stream = context.getAssets().open(fileName);
            //get the size
            int size = stream.available();

            //create a buffer that has the same size as the InputStream
            byte[] buffer = new byte[size];
            //read the text file as a stream, into the buffer
            stream.read(buffer);

            //close the stream
            stream.close();

            js = Base64.encodeToString(buffer, Base64.NO_WRAP);
        } catch (IOException e) {
            //print stack trace if the file can't be read
            e.printStackTrace();
        }
        return js;
    }

    /**
     * Builds the mobile item page for the marketplace named in link, checking taobao, then tmall,
     * then 1688, so a link containing both taobao and tmall gets the taobao page. A null or empty
     * link is returned unchanged, and an unmatched link gives an empty string.
     */
    public static String getUrlItem(String link, String id) {
        if (TextUtils.isEmpty(link)) {
            return link;
        }

        if (link.contains("taobao")) {
            return "https://m.intl.taobao.com/detail/detail.html?id=" + id + "&toSite=main";
        } else if (link.contains("tmall")) {
            return "https://detail.m.tmall.com/item.htm?id=" + id + "&toSite=main";
        } else if (link.contains("1688")) {
            return "https://m.1688.com/offer/" + id + ".html";
        }

        return "";
    }

    /**
     * Handles only taobao or tmall URLs and returns null for anything else. A failure while
     * parsing stops the loop and returns the id found before it, or null, which covers a URL with
     * no query.
     */
    public static String getItemId(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        String itemId = null;
        if (url.contains("taobao") || url.contains("tmall")) {
            if (url.contains("a.m.taobao.com")) {
                Pattern pattern = Pattern.compile("a.m.taobao.com\\/i(.*).htm");
                Matcher matcher = pattern.matcher(url);
                if (matcher.find()) {
                    return matcher.group(1);
                }
            }
            try {
                URL uriItem = new URL(url);
                String query = uriItem.getQuery();
                Log.d("Url query", query);
                String[] param = query.split("&");
                String key, value;
                // the last "id" parameter wins
                for (String p : param) {
                    // A parameter without "=" has no value and is skipped.
                    int index = p.indexOf("=");
                    if (index < 0) continue;
                    // Both key and value are URL-decoded, so "%69d=5" still counts as the id
                    // parameter.
                    key = URLDecoder.decode(p.substring(0, index), "UTF-8");
                    value = URLDecoder.decode(p.substring(index + 1), "UTF-8");
                    if (key.equals("id")) {
                        itemId = value;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return itemId;
    }

    public static boolean checkUpdateVersion(String oldVersion, String newVersion) {
        if (!TextUtils.isEmpty(oldVersion) && !TextUtils.isEmpty(newVersion)) {
            int[] old_ver = getVersionInt(oldVersion);
            int[] new_ver = getVersionInt(newVersion);

            if (new_ver[0] < old_ver[0]) return false;
            else if (new_ver[0] > old_ver[0]) return true;
            else if (new_ver[1] < old_ver[1]) return false;
            else if (new_ver[1] > old_ver[1]) return true;
            else if (new_ver[2] < old_ver[2]) return false;
            else if (new_ver[2] > old_ver[2]) return true;
            else if (new_ver[3] < old_ver[3]) return false;
            else if (new_ver[3] > old_ver[3]) return true;
        }

        return false;
    }

    /**
     * Missing parts become 0 and parts past the fourth are ignored, so "2.10.3" gives {2, 10, 3,
     * 0}. A part that is not an integer makes parseInt throw, and nothing here catches it.
     */
    private static int[] getVersionInt(String val) {
        int[] version = {0, 0, 0, 0};
        String[] split = val.split("\\.");
        if (split.length > 0) {
            version[0] = Integer.parseInt(split[0]);
        }
        if (split.length > 1) {
            version[1] = Integer.parseInt(split[1]);
        }
        if (split.length > 2) {
            version[2] = Integer.parseInt(split[2]);
        }
        if (split.length > 3) {
            version[3] = Integer.parseInt(split[3]);
        }
        return version;
    }

}
