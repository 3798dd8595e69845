package com.hp.order.model;

/**
 * Answer of add-to-cart, add-to-wish-list and change-password: status and message, as every
 * DataResponse.
 */
public class MessageInfo extends DataResponse {
}
