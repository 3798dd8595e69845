/*
 * Lists notification settings, each row showing a name and a switch whose checked state mirrors
 * the setting's status. The adapter itself is the switch listener: the setting's key rides in each
 * switch's tag, so one shared listener can tell which setting changed and pass the key and status
 * 1 or 0 to the registered OnItemCheckedListener.
 */
package com.hp.order.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.hp.order.R;
import com.hp.order.model.NotificationConfig;

import java.util.List;

public class NotificationConfigAdapter extends BaseAdapter implements SwitchCompat.OnCheckedChangeListener {
    private List<NotificationConfig> mData;
    private Context mContext;
    private OnItemCheckedListener mListener;

    public interface OnItemCheckedListener {
        /**
         * key is the setting's key from the switch tag; status is 1 when switched on and 0 when
         * switched off.
         */
        void onItemCheckedListener(int key, int status);
    }

    /**
     * Optional; while none is set, switch changes are not reported anywhere.
     */
    public void setOnItemCheckedListener(OnItemCheckedListener l) {
        mListener = l;
    }

    public NotificationConfigAdapter(Context context, List<NotificationConfig> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public NotificationConfig getItem(int i) {
        return mData == null ? null : mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the setting's key.
        return mData == null ? 0 : mData.get(i).getKey();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        NotificationConfig item = getItem(i);

        Holder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.notification_config_item, null);
            holder = new Holder();
            holder.tvText = convertView.findViewById(R.id.tv_name);
            holder.swStatus = convertView.findViewById(R.id.sw_status);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.tvText.setText(item.getName());
        // The listener is detached before setChecked so that restoring state on a recycled row
        // does not fire onCheckedChanged and report a change the user never made; it is reattached
        // once state and tag are set.
        holder.swStatus.setOnCheckedChangeListener(null);
        // A status of 1 checks the switch; any other value leaves it unchecked.
        if (item.getStatus() == 1) {
            holder.swStatus.setChecked(true);
        } else {
            holder.swStatus.setChecked(false);
        }
        // The key is stored as a boxed Integer and is unboxed again in onCheckedChanged.
        holder.swStatus.setTag(item.getKey());
        holder.swStatus.setOnCheckedChangeListener(this);
        return convertView;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isSelected) {
        // The tag is always set in getView before this listener is attached, so every switch
        // reaching here carries its setting's key.
        int key = (int) compoundButton.getTag();
        if (mListener != null) {
            // A checked switch reports status 1 and an unchecked one 0, matching the values
            // getView reads from getStatus.
            mListener.onItemCheckedListener(key, isSelected?1:0);
        }
    }

    /**
     * Caches a setting row's name text and switch.
     */
    class Holder {
        TextView tvText;
        SwitchCompat swStatus;
    }
}
