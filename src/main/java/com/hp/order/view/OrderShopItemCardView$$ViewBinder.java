/*
 * Wires the nine view fields of an OrderShopItemCardView to views inside a given root, and clears
 * them again. bind looks up each id through the Finder, which throws an exception naming the field
 * when a required id is missing from the layout. It then casts the view to the field's declared
 * type. unbind nulls every field so the card no longer holds its views.
 */
package com.hp.order.view;

import butterknife.ButterKnife;

import com.hp.order.R;

public class OrderShopItemCardView$$ViewBinder<T extends com.hp.order.view.OrderShopItemCardView> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, T target, Object source) {
		target.imvThumbnail = finder.castView(finder.findRequiredView(source, R.id.imv_cart_item_img, "field 'imvThumbnail'"), R.id.imv_cart_item_img, "field 'imvThumbnail'");
		target.tvItemPrice = finder.castView(finder.findRequiredView(source, R.id.tv_cart_price, "field 'tvItemPrice'"), R.id.tv_cart_price, "field 'tvItemPrice'");
		target.tvItemSafePrice = finder.castView(finder.findRequiredView(source, R.id.tv_cart_safe_price, "field 'tvItemSafePrice'"), R.id.tv_cart_safe_price, "field 'tvItemSafePrice'");
		target.tvItemQuantity = finder.castView(finder.findRequiredView(source, R.id.tv_cart_quantity, "field 'tvItemQuantity'"), R.id.tv_cart_quantity, "field 'tvItemQuantity'");
		target.tvItemProperties = finder.castView(finder.findRequiredView(source, R.id.tv_item_properties, "field 'tvItemProperties'"), R.id.tv_item_properties, "field 'tvItemProperties'");
		target.tvNote = finder.castView(finder.findRequiredView(source, R.id.tv_note, "field 'tvNote'"), R.id.tv_note, "field 'tvNote'");
		target.btnSendComplain = finder.castView(finder.findRequiredView(source, R.id.send_complain, "field 'btnSendComplain'"), R.id.send_complain, "field 'btnSendComplain'");
		target.tvStatus = finder.castView(finder.findRequiredView(source, R.id.text_status, "field 'tvStatus'"), R.id.text_status, "field 'tvStatus'");
		// vBaoHiem is declared as a plain View, so it is assigned without the cast step; fillData
		// hides or shows it as a whole row.
		target.vBaoHiem = finder.findRequiredView(source, R.id.v_bao_hiem, "field 'vBaoHiem'");
	}

	@Override
	public void unbind(T target) {
		target.imvThumbnail = null;
		target.tvItemPrice = null;
		target.tvItemSafePrice = null;
		target.tvItemQuantity = null;
		target.tvItemProperties = null;
		target.tvNote = null;
		target.btnSendComplain = null;
		target.tvStatus = null;
		target.vBaoHiem = null;
	}
}
