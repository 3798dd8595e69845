/*
 * Binds ItemMeu entries to drawer rows, each with a title and an icon resource. Unlike the other
 * adapters, getCount and getItem use the list directly with no null check. Every row reports item
 * id 0.
 */
package com.hp.order.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hp.order.R;
import com.hp.order.model.ItemMeu;

import java.util.List;

public class MenuHomeAdapter extends BaseAdapter {
	
	Context mContext;
	List<ItemMeu> mItems;
	/**
	 * The holder is a field reassigned on every getView call. It only carries the current row's
	 * views from the lookup to the binding below.
	 */
	ViewHolder holder;

	public MenuHomeAdapter(Context context, List<ItemMeu> list) {
		this.mContext 	= context;
		this.mItems 		= list;
	}
	
	@Override
	public int getCount() {
		return mItems.size();
	}
	
	@Override
	public ItemMeu getItem(int position) {
		return mItems.get(position);
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null) {
			holder 	= new ViewHolder();
			convertView 	= View.inflate(mContext, R.layout.drawer_list_item, null);
			holder.text 	= (TextView) convertView.findViewById(R.id.title);
			holder.icon 	= (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		ItemMeu item = getItem(position);
		holder.text.setText(item.getTitle()); 
		// getIcon is passed to setImageResource, so it is used as a drawable resource id.
		holder.icon.setImageResource(item.getIcon());
		
		return convertView;
	}
	
	public class ViewHolder {
        public TextView 	text;
        public ImageView 	icon;
    }
}
