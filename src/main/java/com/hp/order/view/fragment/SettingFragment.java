/*
 * Shows the settings menu screen. Once the view exists it sets the action bar title and makes the
 * language and message rows ask the host NavigationActivity to switch to the matching settings
 * fragment by its TAG. The host must be a NavigationActivity, and both row views must be bound
 * before onViewCreated runs.
 */
package com.hp.order.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.hp.order.R;
import com.hp.order.view.activity.NavigationActivity;

public class SettingFragment extends BaseFragment {

    public static final String TAG = "SettingFragment";
    View mItemLanguage;
    View mItemMessage;
    private Context mContext;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        // Declared final so both click listeners can reach the host activity when they later ask
        // it to change fragments.
        final NavigationActivity activity = (NavigationActivity) getActivity();
        activity.setActionBarTitle(mContext.getString(R.string.app_setting));
        mItemLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.changeFragment(SettingLanguageFragment.TAG);
            }
        });

        mItemMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.changeFragment(SettingNotificationFragment.TAG);
            }
        });
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_app_setting;
    }
}
