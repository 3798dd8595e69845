/*
 * Copies views from the inflated cart layout into a CartFragment's fields, and clears them again.
 * bind looks each view up by id as required, so a layout missing one of these ids makes binding
 * fail with the quoted field name. Six views are cast to their widget types and three are stored
 * as plain View. unbind nulls the same nine fields, and CartFragment's network callbacks test
 * mListView for null to tell whether the screen is still bound.
 */
package com.hp.order.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hp.order.R;

public class CartFragment$$ViewBinder<T extends CartFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup, and each lookup assigns it right before
        // its own cast.
        View view;
        view = finder.findRequiredView(source, R.id.lv_cart, "field 'mListView'");
        target.mListView = (ExpandableListView) finder.castView(view, R.id.lv_cart, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.tv_cart_total_item, "field 'mTotalItem'");
        target.mTotalItem = (TextView) finder.castView(view, R.id.tv_cart_total_item, "field 'mTotalItem'");
        view = finder.findRequiredView(source, R.id.btn_add_to_order, "field 'mBtnAddToOrder'");
        target.mBtnAddToOrder = (Button) finder.castView(view, R.id.btn_add_to_order, "field 'mBtnAddToOrder'");
        view = finder.findRequiredView(source, R.id.tv_cart_empty, "field 'mEmptyTv'");
        target.mEmptyTv = (TextView) finder.castView(view, R.id.tv_cart_empty, "field 'mEmptyTv'");
        view = finder.findRequiredView(source, R.id.cart_bottom_view, "field 'mBottomView'");
        target.mBottomView = (LinearLayout) finder.castView(view, R.id.cart_bottom_view, "field 'mBottomView'");
        view = finder.findRequiredView(source, R.id.tv_cart_total_money_unrated, "field 'mUnratedPrice'");
        target.mUnratedPrice = (TextView) finder.castView(view, R.id.tv_cart_total_money_unrated,
                "field 'mUnratedPrice'");
        view = finder.findRequiredView(source, R.id.btn_delete_cart, "field 'mBtnDeleteCart'");
        // CartFragment only sets click listeners and visibility on these three buttons, so no cast
        // is made and any View subclass in the layout is accepted.
        target.mBtnDeleteCart = view;
        view = finder.findRequiredView(source, R.id.btn_back_to_cart, "field 'mBtnBackToCart'");
        target.mBtnBackToCart = view;
        view = finder.findRequiredView(source, R.id.btn_confirm_order, "field 'mBtnConfirmOrder'");
        target.mBtnConfirmOrder = view;
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is cleared here. A field added to bind must also be added here,
        // or the fragment keeps a reference to views from a destroyed layout.
        target.mListView = null;
        target.mTotalItem = null;
        target.mBtnAddToOrder = null;
        target.mEmptyTv = null;
        target.mBottomView = null;
        target.mUnratedPrice = null;
        target.mBtnDeleteCart = null;
        target.mBtnBackToCart = null;
        target.mBtnConfirmOrder = null;
    }
}
