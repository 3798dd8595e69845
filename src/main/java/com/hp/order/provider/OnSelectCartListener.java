/*
 * Callback that receives validated cart data or wishlist bookmark data.
 */
package com.hp.order.provider;

import com.hp.order.model.WishListDataRequest;

public interface OnSelectCartListener {
    void onDone(CartInfo cartInfo);
    void onDoneBookmark(WishListDataRequest data);
}
