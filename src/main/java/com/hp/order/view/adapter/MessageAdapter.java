/*
 * Feeds an expandable list from a list of order-message groups: each entry of the data list is a
 * group shown as a date header, and its children are that entry's message list, each drawn as a
 * row with code, HTML note, read state, coloured status badge and thumbnail. The count and lookup
 * methods return 0 or null when the list is null, and a group whose message list is null has no
 * children. Both view methods recycle rows through a holder kept in the view's tag, so every bind
 * resets each field it shows.
 */
package com.hp.order.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hp.order.R;
import com.hp.order.model.ListMessageOrderResponse;
import com.hp.order.model.MessageOrderItem;
import com.hp.order.utils.ImageLoaderManager;

import java.util.List;

public class MessageAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Kept by reference as passed to the constructor; changes the caller makes to this list appear
     * once the list view is refreshed.
     */
    private List<ListMessageOrderResponse.OrderMessage> mData;

    public MessageAdapter(Context context, List<ListMessageOrderResponse.OrderMessage> data) {
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mData = data;
    }

    @Override
    public int getGroupCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with a null message list reports zero children, so the list never asks
        // getChildView for rows of that group.
        if (mData != null && mData.get(groupPosition).getMessageList() != null) {
            return mData.get(groupPosition).getMessageList().size();
        }
        return 0;
    }

    @Override
    public ListMessageOrderResponse.OrderMessage getGroup(int groupPosition) {
        return mData == null ? null : mData.get(groupPosition);
    }

    @Override
    public MessageOrderItem getChild(int groupPosition, int childPosition) {
        if (mData != null && mData.get(groupPosition).getMessageList() != null) {
            return mData.get(groupPosition).getMessageList().get(childPosition);
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is its position; with hasStableIds returning false the list does not rely
        // on ids staying the same across data changes.
        return mData == null ? 0 : groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        if (mData != null && mData.get(groupPosition).getMessageList() != null) {
            // Child ids come from each message's own id rather than from its position.
            return mData.get(groupPosition).getMessageList().get(childPosition).getId();
        }
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
        GroupHolder groupHolder;
        if (convertView == null) {
            // A new row builds its holder once, so findViewById runs only on inflation and later
            // binds reuse the cached views.
            convertView = mInflater.inflate(R.layout.message_item_header, null);
            groupHolder = new GroupHolder();
            groupHolder.mTvHeader = (TextView) convertView.findViewById(R.id.tv_header);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        // The header text is the group's date.
        groupHolder.mTvHeader.setText(mData.get(groupPosition).getDate());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.message_item, null);
            childHolder = new ChildHolder();
            childHolder.mTvCode = (TextView) convertView.findViewById(R.id.tv_code);
            childHolder.mTvNote = (TextView) convertView.findViewById(R.id.tv_note);
            childHolder.mTvRead = (TextView) convertView.findViewById(R.id.tv_status_read);
            childHolder.mTvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            childHolder.mImgView = (ImageView) convertView.findViewById(R.id.imv_thumbnail);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        // Reads the data directly rather than through getChild; it is only reached for positions
        // below getChildrenCount, which is 0 when the message list is null.
        MessageOrderItem item = mData.get(groupPosition).getMessageList().get(childPosition);
        childHolder.mTvCode.setText(item.getCode());
        // The message is parsed as HTML, so markup in it is rendered rather than shown as text.
        childHolder.mTvNote.setText(Html.fromHtml(item.getMessage()));
        // An isView of 1 shows the grey read label; any other value, 0 included, shows the
        // new-message label in the primary colour. Both branches set text and colour because a
        // recycled row may still hold the other state.
        if (item.getIsView() == 1) {
            childHolder.mTvRead.setText(mContext.getString(R.string.s_status_read));
            childHolder.mTvRead.setTextColor(mContext.getResources().getColor(R.color.grey));
        } else {
            childHolder.mTvRead.setText(mContext.getString(R.string.s_new_message));
            childHolder.mTvRead.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        }
        childHolder.mTvStatus.setText(item.getStatusText());
        try {
            // An empty or malformed status color makes parseColor throw IllegalArgumentException,
            // which is caught so the row still renders, with the filter of a recycled row cleared
            // first. A null background would also land here.
            childHolder.mTvStatus.getBackground().clearColorFilter();
            childHolder.mTvStatus.getBackground().setColorFilter(Color.parseColor(item.getStatusColor()), PorterDuff.Mode.MULTIPLY);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // The thumbnail is handed to the shared ImageLoaderManager instance with the row's image
        // view.
        ImageLoaderManager.getInstance().displayImage(item.getImage(), childHolder.mImgView);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the child row's views so a recycled row can be rebound without looking them up again.
     */
    class ChildHolder {
        ImageView mImgView;
        TextView mTvCode;
        TextView mTvNote;
        TextView mTvRead;
        TextView mTvStatus;
    }

    class GroupHolder {
        TextView mTvHeader;
    }
}
