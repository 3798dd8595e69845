/*
 * Manages notification settings in two parts. The vibrate and sound switches are stored on the
 * device through SettingManager, and a master switch enables or disables them. A list of
 * server-side notification options is loaded from the REST API when the view is created. When an
 * item in that list is toggled, the adapter calls back here, and the change is sent to the server,
 * whose reply message is shown as a toast.
 */
package com.hp.order.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.hp.order.R;
import com.hp.order.model.DataResponse;
import com.hp.order.model.NotificationConfig;
import com.hp.order.model.NotificationConfigResponse;
import com.hp.order.model.UserInfo;
import com.hp.order.service.DataCallback;
import com.hp.order.service.RestfulService;
import com.hp.order.utils.SettingManager;
import com.hp.order.utils.Utils;
import com.hp.order.view.adapter.NotificationConfigAdapter;

import java.util.ArrayList;
import java.util.List;

public class SettingNotificationFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener,
        NotificationConfigAdapter.OnItemCheckedListener {

    public static final String TAG = "SettingNotificationFragment";
    SwitchCompat mSwtOnOff;
    SwitchCompat mSwtVibrate;
    SwitchCompat mSwtSound;
    ListView mLv;
    private Context mContext;
    /**
     * Holds the switches that the master switch controls; the master switch itself is not in the
     * list.
     */
    private List<SwitchCompat> mSwts = new ArrayList<>();
    private List<NotificationConfig> mData;
    private NotificationConfigAdapter mAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs before mContext is set, which is why initSwitch takes its own application
        // context.
        initSwitch();

        mContext = getActivity();
        mData = new ArrayList<>();
        mAdapter = new NotificationConfigAdapter(mContext, mData);
        mAdapter.setOnItemCheckedListener(this);
        mLv.setAdapter(mAdapter);

        loadConfig();
    }

    private void initSwitch() {
        mSwts.add(mSwtVibrate);
        mSwts.add(mSwtSound);
        mSwtVibrate.setOnCheckedChangeListener(this);
        mSwtSound.setOnCheckedChangeListener(this);
        // The listeners are attached before the stored states are restored, so each setChecked
        // below calls onCheckedChanged and writes the same value back to SettingManager. The
        // master switch keeps the state it has in the layout.
        mSwtOnOff.setOnCheckedChangeListener(this);

        Context context = getActivity().getApplicationContext();
        mSwtVibrate.setChecked(SettingManager.getVibrate(context));
        mSwtSound.setChecked(SettingManager.getSound(context));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Context context = getActivity().getApplicationContext();
        switch (buttonView.getId()) {
            case R.id.sw_on_off_all:
                for (SwitchCompat switchCompat : mSwts) {
                    // Turning the master switch off unchecks each child, which through this
                    // listener stores false for it, and then disables it. Turning it on only
                    // re-enables the children and leaves them unchecked.
                    if (!isChecked) switchCompat.setChecked(isChecked);
                    switchCompat.setEnabled(isChecked);
                }
                break;
            case R.id.sw_vibrate:
                SettingManager.setVibrate(context, isChecked);
                break;
            case R.id.sw_sound:
                SettingManager.setSound(context, isChecked);
                break;
        }
    }

    @Override
    public void onItemCheckedListener(int id, int key) {
        updateConfig(id, key);
    }

    private void loadConfig() {
        UserInfo userInfo = Utils.getUserToken(getActivity());
        RestfulService.getInstance().getRestfulApi()
                .getListNotificationConfig(userInfo.getUserName(), userInfo.getMobileToken())
                .enqueue(new DataCallback<NotificationConfigResponse>() {
                    @Override
                    public void onSuccess(NotificationConfigResponse response) {
                        mData.clear();
                        // The whole list is replaced with the server's data on each successful
                        // load.
                        mData.addAll(response.getData());
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void updateConfig(int id, int key) {
        UserInfo userInfo = Utils.getUserToken(getActivity());
        RestfulService.getInstance().getRestfulApi()
                .getUpdateNotificationConfig(userInfo.getUserName(), userInfo.getMobileToken(), id, key)
                .enqueue(new DataCallback<DataResponse>() {
                    @Override
                    public void onSuccess(DataResponse response) {
                        // mContext is the host activity set in onViewCreated.
                        Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_setting_notification;
    }
}
