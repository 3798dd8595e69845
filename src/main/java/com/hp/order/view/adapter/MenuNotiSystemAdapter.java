/*
 * Shows NotiSystemItem rows, each with a name and a total count. Item ids are the items' keys, or
 * 0 when there is no list. Rows use the tag-cached holder pattern.
 */
package com.hp.order.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hp.order.R;
import com.hp.order.model.NotiSystemItem;

import java.util.List;

public class MenuNotiSystemAdapter extends BaseAdapter {

    private List<NotiSystemItem> mData;
    private Context mContext;

    public MenuNotiSystemAdapter(Context context, List<NotiSystemItem> data) {
        this.mData = data;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public NotiSystemItem getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mData == null ? 0 : mData.get(position).getKey();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A Holder is created on every call but is filled only when a new row is inflated. A
        // recycled row replaces it with the holder stored in its tag.
        Holder holder = new Holder();

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.system_notification_msg_item, null);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        NotiSystemItem item = mData.get(position);
        holder.tvTitle.setText(item.getName());
        // The total is joined with "" so setText receives a String; an int argument would be read
        // as a string resource id.
        holder.tvCount.setText(item.getTotal() + "");

        return convertView;
    }

    class Holder {
        TextView tvTitle;
        TextView tvCount;
    }
}
