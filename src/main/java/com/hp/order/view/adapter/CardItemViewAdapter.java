/*
 * Wraps a list of CardItemView objects for a list widget, with each card building and holding its
 * own view. A null list is treated as empty.
 */
package com.hp.order.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hp.order.view.CardItemView;

import java.util.List;

public class CardItemViewAdapter extends BaseAdapter {

    private List<CardItemView> cards;
    private Context context;

    public CardItemViewAdapter(Context context, List<CardItemView> cards) {
        this.context = context;
        this.cards = cards;
    }

    @Override
    public int getCount() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public CardItemView getItem(int position) {
        return cards == null ? null : cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A null list gives -1; otherwise the id is the position.
        return cards == null ? -1 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // There is no recycling: convertView is ignored, and the card is reset and filled again
        // before it returns its own view.
        CardItemView card = cards.get(position);
        card.resetView();
        card.fillData();
        return card.getView();
    }
}
