/*
 * Lists news entries, each row showing a title in a TextView and the entry's content in a WebView.
 * Rows are recycled through a holder in the view's tag, and a null list gives a count of 0 and a
 * null item.
 */
package com.hp.order.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hp.order.R;
import com.hp.order.model.NewsContent;
import com.hp.order.utils.Utils;

import java.util.List;

public class NewsContentAdapter extends BaseAdapter {
    private Context mContext;
    private List<NewsContent> mData;


    public NewsContentAdapter(Context context, List<NewsContent> data) {

        this.mData = data;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData == null ? null : mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the news entry's own id, not its position.
        return mData == null ? 0 : mData.get(i).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Read before the row is prepared; getView is only called for positions below getCount, so
        // the list is non-null here.
        NewsContent item = mData.get(position);
        Holder holder;
        if (convertView == null) {
            convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.news_content_item, null);
            holder = new Holder();
            holder.mTvTitle = convertView.findViewById(R.id.tv_title);
            holder.mTvContent = convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.mTvTitle.setText(item.getTitle());
        // The content is shown through Utils.showWebView on the row's WebView, and this runs on
        // every bind so a recycled row shows the current entry.
        Utils.showWebView(holder.mTvContent,item.getContent());
        return convertView;
    }

    class Holder {
        /**
         * Holds a WebView, which receives the content.
         */
        WebView mTvContent;
        TextView mTvTitle;
    }
}
