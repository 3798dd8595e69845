// Stand-in for Firebase's FirebaseInstanceIdService (removed from every Firebase version served
// here); the push service can't be had, so this is a plain Service that binds to nothing.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
