/*
 * Base for a card that inflates its layout and binds the annotated fields to it with ButterKnife
 * in the constructor, then calls onViewCreated. The subclass shows mData in fillData.
 */
package com.hp.order.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

public abstract class CardItemView <T> {
    private final int mLayoutId;
    protected final Context mContext;
    protected T mData;
    private View mView;
    protected LayoutInflater mInflater;

    public CardItemView(final Context context, final int layout, final T data) {
        mLayoutId = layout;
        mContext = context;
        mData = data;
        mInflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        mView = mInflater.inflate(mLayoutId, null);
        ButterKnife.bind(this, mView);
        // This runs inside the base constructor, before any subclass constructor body, so subclass
        // fields assigned there are still null at this point.
        onViewCreated(mView);
    }

    public View getView() {
        return mView;
    }

    public void resetView() {
        // Unbinding first clears the fields tied to the old view. A view fetched earlier through
        // getView is no longer the one they point to.
        ButterKnife.unbind(this);
        mView = mInflater.inflate(mLayoutId, null);
        ButterKnife.bind(this, mView);
        onViewCreated(mView);
    }

    protected void onViewCreated(final View view) {
    }

    public abstract void fillData();
}
