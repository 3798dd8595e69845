/*
 * Base for screens that inflate a layout chosen by the subclass, bind its views with ButterKnife
 * once the view exists, and unbind them on destroy. Subclasses supply only the layout id.
 * onCreateView stores the inflated root and the inflater, and onViewCreated binds before subclass
 * code that runs after its super call touches injected fields. It also offers a login prompt that
 * opens LoaddingActivity.
 */
package com.hp.order.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.hp.order.view.activity.LoaddingActivity;

public abstract class BaseFragment extends Fragment {

    protected LayoutInflater mInflater;
    public View view;

    protected abstract int getFragmentLayout();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(getFragmentLayout(), container, false);
        mInflater = inflater;
        return view;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        injectViews(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * The default answer is false, and subclasses can override it.
     */
    public boolean onKeyBackPress() {
        return false;
    }

    protected void requireLogin() {
        final Activity activity = getActivity();
        if (activity == null) return;
        // The application context outlives the activity, so the OK handler can still start the
        // login screen. Starting an activity from a non-activity context requires
        // FLAG_ACTIVITY_NEW_TASK.
        final Context context = activity.getApplicationContext();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

        // set dialog message
        alertDialogBuilder
                .setMessage("Vui lòng đăng nhập để sử dụng chức năng này")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // open the login screen
                        dialog.dismiss();
                        Intent intent = new Intent(context, LoaddingActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void injectViews(View view) {
        ButterKnife.bind(this, view);
    }
}
