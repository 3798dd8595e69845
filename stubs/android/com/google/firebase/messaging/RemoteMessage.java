// Stand-in for Firebase's RemoteMessage: the push service that builds it can't be had, so it has
// public constructors taking the data payload and an optional notification title and body.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> mData;
    private final Notification mNotification;

    public RemoteMessage(Map<String, String> data) {
        this(data, null, null);
    }

    public RemoteMessage(Map<String, String> data, String title, String body) {
        mData = data == null ? new HashMap<String, String>() : data;
        mNotification = title == null && body == null ? null : new Notification(title, body);
    }

    public Map<String, String> getData() {
        return mData;
    }

    public Notification getNotification() {
        return mNotification;
    }

    public static class Notification {
        private final String mTitle;
        private final String mBody;

        Notification(String title, String body) {
            mTitle = title;
            mBody = body;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getBody() {
            return mBody;
        }
    }
}
