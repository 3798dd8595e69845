/*
 * Shows a checkable list of DataState filters. Toggling a checkbox writes back into that item's
 * state. getSelected joins the ids of all checked items into a comma-separated string. The checked
 * state lives in the DataState objects, not in the views, so it survives scrolling and row
 * recycling.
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
import com.hp.order.model.DataState;

import java.util.List;

public class MenuItemAdapter extends BaseAdapter {

	private Context mContext;
	private List<DataState> mData;

	public MenuItemAdapter(Context context, List<DataState> data) {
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
		return mData == null ? 0 : mData.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		final DataState item = mData.get(position);

		if (convertView == null) {
			convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.item_filter_order, null);
			holder = new Holder();
			holder.mTextView = (TextView) convertView.findViewById(R.id.text_view);
			holder.mCheckbox = (CheckBox) convertView.findViewById(R.id.check_box);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// The old listener is cleared first. A recycled checkbox still carries the listener of the
		// item it showed before, and setChecked would fire that listener and overwrite that other
		// item's state.
		holder.mCheckbox.setOnCheckedChangeListener(null);
		holder.mCheckbox.setChecked(item.isState());
		// The new listener captures this position's final item, so a toggle updates exactly the
		// entry shown in this row.
		holder.mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				item.setState(isChecked);
			}
		});

		holder.mTextView.setText(item.getTitle());
		return convertView;
	}

	/**
	 * Checked items are joined in list order and the trailing comma is dropped. For example, if
	 * ids 3 and 7 are checked, "3,7," becomes "3,7". With nothing checked, or with no list, the
	 * result is an empty string.
	 */
	public String getSelected() {
		StringBuilder builder = new StringBuilder();
		if(mData != null)
			for(int i = 0 ; i < mData.size() ; i++)
				if(mData.get(i).isState())
					builder.append(mData.get(i).getId()).append(",");
		String ids = builder.toString();
		if(!TextUtils.isEmpty(ids) && ids.endsWith(","))
			ids = ids.substring(0, ids.length() - 1);
		return ids;
	}
	
	class Holder {
		TextView mTextView;
		CheckBox mCheckbox;
	}
}
