/*
 * Abstract base that stores a context and a typed list for subclasses. It supplies a null-tolerant
 * count and a typed getItem, and leaves getItemId and getView to each subclass.
 */
package com.hp.order.view.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ListBaseAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mData;

	public ListBaseAdapter(Context context, List<T> data) {
		mContext = context;
		mData = data;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData == null ? null : mData.get(position);
	}
}
