/*
 * Lists DataFilter entries as checkbox rows whose check state is written straight back to each
 * entry. getSelected turns the checked entries into a comma-separated list of ids, and setSelected
 * reads such a list back to check the matching entries, so the two can round-trip a filter through
 * one string.
 */
package com.hp.order.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.hp.order.R;
import com.hp.order.model.DataFilter;

import java.util.List;

public class FinanceDataFilterAdapter extends BaseAdapter {

    private Context mContext;
    private List<DataFilter> mData;

    public FinanceDataFilterAdapter(Context context, List<DataFilter> data) {
        super();
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the DataFilter's own id, not its position; with a null list it is 0.
        return mData == null ? 0 : mData.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final DataFilter item = mData.get(position);
        Holder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated without a parent, so the row layout does not get parent-based layout params
            // at this point.
            convertView = inflater.inflate(R.layout.item_filter_order,
                    null);
            holder = new Holder();
            holder.mTextView = (TextView) convertView
                    .findViewById(R.id.text_view);
            holder.mCheckbox = (CheckBox) convertView
                    .findViewById(R.id.check_box);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The listener is removed before setChecked so that restoring a recycled row's state does
        // not write into the entry that row showed before.
        holder.mCheckbox.setOnCheckedChangeListener(null);
        holder.mCheckbox.setChecked(item.isState());

        holder.mCheckbox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                            boolean isChecked) {
                        // Only the model is changed; there is no redraw, since the checkbox
                        // already shows the new state.
                        item.setState(isChecked);

                    }
                });
        holder.mTextView.setText(item.getTitle());
        return convertView;
    }

    /**
     * Collects ids in list order and trims the last comma, e.g. checked ids 3 and 7 give "3,7".
     * With a null list or nothing checked the result is "".
     */
    public String getSelected() {
        StringBuilder value = new StringBuilder();
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).isState()) {
                    value.append(mData.get(i).getId());
                    value.append(",");
                }
            }
        }
        String ret = value.toString();
        if (!TextUtils.isEmpty(ret) && ret.endsWith(",")) {
            ret = ret.substring(0, ret.length() - 1);
        }
        return ret;
    }

    /**
     * Only turns entries on: entries already checked stay checked, ids that match no entry are
     * ignored, and repeated ids do no harm. Each part must be numeric text, since it goes through
     * Integer.parseInt, so "3,7" checks the entries with ids 3 and 7.
     */
    public void setSelected(String filter) {
        if (TextUtils.isEmpty(filter) || mData == null) {
            return;
        }
        String[] strSelected = filter.split(",");
        if (strSelected == null || strSelected.length == 0) {
            return;
        }
        for (String str : strSelected) {
            int id = Integer.parseInt(str);
            // Stops at the first match, so if two entries share an id only the first is checked.
            for (DataFilter filterItem : mData) {
                if (filterItem.getId() == id) {
                    filterItem.setState(true);
                    break;
                }
            }

        }
        // Redraws so the checkboxes show the states just set.
        notifyDataSetChanged();
    }

    class Holder {
        CheckBox mCheckbox;
        TextView mTextView;
    }
}
