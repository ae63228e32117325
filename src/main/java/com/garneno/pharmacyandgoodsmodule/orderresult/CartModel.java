package com.garneno.pharmacyandgoodsmodule.orderresult;

/**
 * The cart reply; same JSON and nested beans as the cart module's model.
 */
public class CartModel extends com.garneno.cartmodule.CartModel {
}
