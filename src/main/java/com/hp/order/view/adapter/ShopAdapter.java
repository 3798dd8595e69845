/*
 * Feeds a list of ShopItem objects to an AdapterView and treats a null list as empty. Each row is
 * the order_detail_shop_item layout, and the recycled view is reused when one is passed in.
 */
package com.hp.order.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hp.order.R;
import com.hp.order.model.ShopItem;

import java.util.List;

public class ShopAdapter extends BaseAdapter {

    private Context context;
    private List<ShopItem> shops;

    public ShopAdapter(Context context, List<ShopItem> shops) {
        this.context = context;
        this.shops = shops;
    }

    @Override
    public int getCount() {
        return shops == null ? 0 : shops.size();
    }

    @Override
    public Object getItem(int i) {
        return shops == null ? null : shops.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids come from ShopItem.getId(), so item-click listeners receive that id rather than
        // the row position.
        return shops == null ? 0 : shops.get(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.order_detail_shop_item, null);
        }

        return view;
    }
}
