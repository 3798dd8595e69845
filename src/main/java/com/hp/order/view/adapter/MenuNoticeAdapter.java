/*
 * Flattens grouped MenuNoticeItem data into one list of Item rows, with each header followed by
 * its child entries. A row with a non-empty headerTitle is drawn from the header layout, and any
 * other row is drawn as a name-and-count row. Each kind stores its holder under a tag keyed by its
 * own layout id. A recycled view of the wrong kind therefore returns null for that key and is
 * replaced by a fresh inflation. mTmpData keeps the source list, and notifyDataSetChanged rebuilds
 * the flat list from it.
 */
package com.hp.order.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hp.order.R;
import com.hp.order.model.MenuNoticeItem;

import java.util.ArrayList;
import java.util.List;

public class MenuNoticeAdapter extends BaseAdapter {

    private Context mContext;
    private List<Item> mData;
    /**
     * The source list that convert is run over again on every notifyDataSetChanged call.
     */
    private List<MenuNoticeItem> mTmpData;

    public MenuNoticeAdapter(Context context, List<MenuNoticeItem> data) {
        this.mContext = context;
        mTmpData = data;
        convert(data);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Item getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Header rows never set key, so their id is 0.
        return mData == null ? 0 : mData.get(position).key;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderItem holderItem;
        HolderHeader holderHeader;
        Item item = mData.get(position);

        // The row kind is chosen only by headerTitle. A group whose getHeader is null or empty is
        // drawn as an ordinary row with a null name and a count of 0.
        if (!TextUtils.isEmpty(item.headerTitle)) {
            if (convertView == null) {
                holderHeader = new HolderHeader();
                convertView = getViewHeader(holderHeader);
            } else {
                // getTag returns null here when the view was built as a count row, so a header
                // view is inflated instead of reusing it.
                holderHeader = (HolderHeader) convertView.getTag(R.layout.header_item);
                if (holderHeader == null) {
                    holderHeader = new HolderHeader();
                    convertView = getViewHeader(holderHeader);
                }
            }

            holderHeader.tvTitle.setText(item.headerTitle);
        } else {
            if (convertView == null) {
                holderItem = new HolderItem();
                convertView = getViewItem(holderItem);
            } else {
                // Likewise, a view built as a header has no holder under this key and is replaced
                // by a freshly inflated count row.
                holderItem = (HolderItem) convertView.getTag(R.layout.system_notification_msg_item);
                if (holderItem == null) {
                    holderItem = new HolderItem();
                    convertView = getViewItem(holderItem);
                }
            }
            holderItem.tvTitle.setText(item.name);
            // The total is joined with "" so setText gets a String and not a resource id.
            holderItem.tvCount.setText(item.total + "");
        }

        return convertView;
    }

    /**
     * Always replaces mData with a new list, and a null input leaves that list empty. For example,
     * groups with 2 and 1 children produce 5 rows: header, child, child, header, child.
     */
    private void convert(List<MenuNoticeItem> list) {
        mData = new ArrayList<>();
        if (list == null) return;

        for (MenuNoticeItem i : list) {
            Item header = new Item();
            header.headerTitle = i.getHeader();
            mData.add(header);

            // Each child copies its key, name and total into a row that has no headerTitle, which
            // marks it as a count row.
            for (MenuNoticeItem.ChildMenu j : i.getChilds()) {
                Item item = new Item();
                item.key = j.getKey();
                item.name = j.getName();
                item.total = j.getTotal();
                mData.add(item);
            }
        }
    }

    private View getViewHeader(HolderHeader holder) {
        View v = View.inflate(mContext, R.layout.header_item, null);
        holder.tvTitle = (TextView) v.findViewById(R.id.tv_title);
        // The layout resource id serves as the tag key; setTag with a key requires a resource id,
        // and this keeps the header holder separate from the count-row holder.
        v.setTag(R.layout.header_item, holder);
        return v;
    }

    private View getViewItem(HolderItem holder) {
        View v = View.inflate(mContext, R.layout.system_notification_msg_item, null);
        holder.tvTitle = (TextView) v.findViewById(R.id.tv_title);
        holder.tvCount = (TextView) v.findViewById(R.id.tv_count);
        v.setTag(R.layout.system_notification_msg_item, holder);
        return v;
    }

    @Override
    public void notifyDataSetChanged() {
        convert(mTmpData);
        super.notifyDataSetChanged();
    }

    class HolderItem {
        TextView tvTitle;
        TextView tvCount;
    }

    class HolderHeader {
        TextView tvTitle;
    }

    /**
     * One flattened row. Header rows set only headerTitle, and child rows set only name, total and
     * key.
     */
    class Item {
        private String headerTitle;
        private String name;
        private int total;
        private int key;
    }
}
