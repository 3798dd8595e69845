/*
 * Sets the language settings title and shows a description string resource in a text view, parsed
 * as HTML.
 */
package com.hp.order.view.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.hp.order.R;
import com.hp.order.view.activity.NavigationActivity;

public class SettingLanguageFragment extends BaseFragment {

    public static final String TAG = "SettingLanguageFragment";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NavigationActivity activity = (NavigationActivity) getActivity();
        activity.setActionBarTitle(activity.getString(R.string.app_setting_language));
        TextView textView = (TextView) getView().findViewById(R.id.tv_language_description);
        // The string is passed through Html.fromHtml, so any markup in it is shown as styled text
        // rather than as raw tags.
        textView.setText(Html.fromHtml(getString(R.string.setting_language_more_description)));
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.setting_language;
    }
}
