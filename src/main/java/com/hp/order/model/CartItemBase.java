/*
 * An empty class that adds no fields or behavior beyond Object.
 */
package com.hp.order.model;

public class CartItemBase {
}
