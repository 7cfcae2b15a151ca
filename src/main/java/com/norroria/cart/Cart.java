/*
 * Holds the list of cart lines and totals them. getcost sums each line's numeric final price and
 * prefixes the sum with the currency of the last line, so an empty cart yields a zero total with
 * no currency text.
 */
package com.norroria.cart;

import java.util.ArrayList;
import java.util.List;

public class Cart {
    private ArrayList<ProCartBean> cartItems;
    public Cart(ArrayList<ProCartBean> cartItems) {

        this.cartItems = cartItems;
    }

    public Cart() {
        this.cartItems = new ArrayList<ProCartBean>();
    }

    public String getcost() {
        float cost = 0;
        String curr = "";
        for (ProCartBean cartItem : cartItems) {
            // Called for its side effect, since it recomputes and caches the currency and numeric
            // line total that the next two lines read.
            cartItem.getOfflineFinalprice();
            curr = cartItem.getCurrency();

            cost += cartItem.getFinalpricewithoutcurrency();

        }
        return curr + " " + String.format("%.2f", cost);

    }

    public ArrayList<ProCartBean> getCartItems() {
        // Only this getter repairs a null list. getLength and the mutators below assume a non-null
        // list, so they throw after setCartItems(null).
        if (cartItems == null) {
            cartItems = new ArrayList<>();
        }
        return cartItems;
    }

    public void setCartItems(ArrayList<ProCartBean> cartItems) {
        this.cartItems = cartItems;
    }

    public int getLength() {

        return cartItems.size();
    }

    public void addToCart(ProCartBean cartAddition) {

        cartItems.add(cartAddition);
    }

    public void addToCartItems(List<ProCartBean> cartAddition) {

        cartItems.addAll(cartAddition);
    }

    public void removefromCartDS(ProCartBean cartAddition) {
        cartItems.remove(cartAddition);
    }

    public void setCartEmpty() {

        cartItems.clear();
    }

}
