/*
 * Base Retrofit callback that filters each result before a subclass sees it. A DataResponse body
 * reaches onSuccess only when its status is above zero. Otherwise the server's message is shown in
 * a toast, and for a USER_FAIL error code the stored user data is cleared and LoaddingActivity is
 * started two seconds later. Bodies of any other type go straight to onSuccess. A null body and a
 * transport failure never reach it.
 */
package com.hp.order.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.hp.order.HPApplication;
import com.hp.order.model.DataResponse;
import com.hp.order.utils.Utils;
import com.hp.order.view.activity.LoaddingActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class DataCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Uses the application context, since the callback can outlive the screen that made the
        // call; this is also why the restart below needs FLAG_ACTIVITY_NEW_TASK.
        final Context context = HPApplication.getInstance().getApplicationContext();
        if(response != null && response.body() != null){
            T data = response.body();
            if (data instanceof DataResponse) {
                DataResponse dataResponse = (DataResponse)data;
                // A status of zero or less counts as a failure.
                if (dataResponse.getStatus() > 0) {
                    onSuccess(data);
                } else {
                    Toast.makeText(context, dataResponse.getMessage(), Toast.LENGTH_LONG).show();
                    if ("USER_FAIL".equals(dataResponse.getErrorCode())) {
                        // The Handler binds to the looper of the delivering thread, and the 2000
                        // ms delay leaves the toast on screen before the data is cleared and the
                        // app restarts.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Utils.clearUserData(context);
                                Intent intent = new Intent(context, LoaddingActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        }, 2000);
                    }
                }
            } else {
                onSuccess(data);
            }
        }
    }

    public abstract void onSuccess(T data);

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Only a toast is shown; the subclass gets no call, so its own failure handling never
        // runs.
        t.printStackTrace();
        Toast.makeText(HPApplication.getInstance().getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
    }
}
