/*
 * Lists notice items, each row showing the title, the creation time formatted by Utils.formatDate
 * inside the time_notice string, and a marker view that appears only for notices whose isVisible
 * is false. Rows are recycled through a holder stored in the view's tag.
 */
package com.hp.order.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hp.order.R;
import com.hp.order.model.NoticeItem;
import com.hp.order.utils.Utils;

import java.util.List;

public class NoticeAdapter extends BaseAdapter {
    private Context mContext;
    private List<NoticeItem> mData;


    public NoticeAdapter(Context context, List<NoticeItem> data) {

        this.mData = data;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public NoticeItem getItem(int i) {
        return mData == null ? null : mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position; a null list gives 0.
        return mData == null ? 0 : i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is built on each call but only kept when a new row is inflated; for a
        // recycled row it is replaced by the holder from the tag.
        Holder holder = new Holder();
        if(convertView==null){
            convertView = View.inflate(mContext, R.layout.notice_item, null);
            holder.tvTitle = convertView.findViewById(R.id.tv_notice_title);
            holder.tvTime = convertView.findViewById(R.id.tv_notice_time);
            holder.viewVisible = convertView.findViewById(R.id.img_visible);
            convertView.setTag(holder);
        } else {

            holder = (Holder) convertView.getTag();
        }
        NoticeItem item = mData.get(position);
        holder.tvTitle.setText(item.getTitle());
        // The formatted creation time is passed as the format argument of time_notice.
        holder.tvTime.setText(mContext.getString(R.string.time_notice, Utils.formatDate(item.getTimeCreated())));
        // isVisible true hides the marker with GONE, removing its space; false shows it. Both
        // branches set visibility because the row may be recycled from the other case.
        if (item.isVisible()) {
            holder.viewVisible.setVisibility(View.GONE);
        } else {
            holder.viewVisible.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Caches a notice row's title, time and marker views.
     */
    class Holder{
        TextView tvTitle;
        TextView tvTime;
        View viewVisible;

    }
}
