/*
 * Looks up the master, vibrate and sound switches and the notification option list by id and
 * assigns them to the notification settings fragment's fields. The lookup fails if any view is
 * missing or cannot be cast to its field's type. All four fields must be set before onViewCreated,
 * because initSwitch and the adapter setup use them.
 */
package com.hp.order.view.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.ButterKnife;

import com.hp.order.R;

public class SettingNotificationFragment$$ViewBinder<T extends SettingNotificationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sw_on_off_all, "field 'mSwtOnOff'");
    target.mSwtOnOff = finder.castView(view, R.id.sw_on_off_all, "field 'mSwtOnOff'");
    view = finder.findRequiredView(source, R.id.sw_vibrate, "field 'mSwtVibrate'");
    target.mSwtVibrate = finder.castView(view, R.id.sw_vibrate, "field 'mSwtVibrate'");
    view = finder.findRequiredView(source, R.id.sw_sound, "field 'mSwtSound'");
    target.mSwtSound = finder.castView(view, R.id.sw_sound, "field 'mSwtSound'");
    view = finder.findRequiredView(source, R.id.lv_config, "field 'mLv'");
    target.mLv = finder.castView(view, R.id.lv_config, "field 'mLv'");
  }

  /**
   * Clears all four view fields so the fragment no longer holds on to the views.
   */
  @Override public void unbind(T target) {
    target.mSwtOnOff = null;
    target.mSwtVibrate = null;
    target.mSwtSound = null;
    target.mLv = null;
  }
}
