/*
 * Carries the cart lines together with the totals, discount, coupon and reward-point figures for a
 * cart, mostly held as strings. Numbers are derived from those strings on demand. The grand total
 * is parsed back out of its "currency amount" text, and earn points are computed from a total
 * using a fixed rate.
 */
package com.norroria.cart;

import java.io.Serializable;
import java.util.ArrayList;

public class CartViewData implements Serializable {

    private ArrayList<ProCartBean> cartItems;
    private String grandTotal, subtotal, discount, eran_points, redeem_discount, couponcode,couponmessage, Message, spend_points;
    /**
     * redeem_constant starts at 10 and earn_constant at 0.2. getRedeem_constant and
     * getEarnPointFromGrandTotal read them.
     */
    private int redeem_points=0, redeem_constant=10;
    private float earn_constant =0.2f;
    private boolean Success, Status;

    public CartViewData(ArrayList<ProCartBean> cartItems) {
        this.cartItems = cartItems;
        this.Success = true;
        this.Status = true;
        this.grandTotal = "";
    }

    public String getCouponmessage() {
        return couponmessage;
    }

    public int getRedeem_constant() {
        // A zero value, as after setRedeem_constant(0), is reported as the default 10.
        return redeem_constant==0?10:redeem_constant;
    }

    public void setRedeem_constant(int redeem_constant) {
        this.redeem_constant = redeem_constant;
    }

    public boolean isSuccess() {
        return Success;
    }

    public boolean isStatus() {
        return Status;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public ArrayList<ProCartBean> getCartItems() {
        return cartItems;
    }

    public int getSpend_points() {
        // A missing value counts as 0, while a non-numeric string throws NumberFormatException.
        if (spend_points != null)
            return Integer.parseInt(spend_points);
        return 0;
    }

    public String getCouponcode() {
        return couponcode;
    }

    public void setCouponcode(String couponcode) {
        this.couponcode = couponcode;
    }

    public String getMessage() {
        return Message;
    }

    public void setCartItems(ArrayList<ProCartBean> cartItems) {
        this.cartItems = cartItems;
    }

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    public String getDiscount() {
        return discount;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public String getEran_points() {
        return eran_points;
    }

    public String getEarnPointFromGrandTotal(float grandTotal) {
        // Rounds the total times the rate. For example, 123.4 × 0.2 = 24.68 gives "25", but 2.0 ×
        // 0.2 = 0.4 rounds to 0 and returns null, so callers must handle null rather than "0".
        int earnpoint = Math.round(grandTotal * earn_constant);
                if(earnpoint==0)return null;
            return earnpoint+"";
    }

    public String getRedeem_discount() {
        return redeem_discount;
    }

    public int getRedeem_points() {
        return redeem_points;
    }

    public void setRedeem_points(int redeem_points) {
        this.redeem_points = redeem_points;
    }

    public void setRedeem_discount(String redeem_discount) {
        this.redeem_discount = redeem_discount;
    }

    public float getGrandTotalwithoutCurrency() {
        String currency;
        String grandtotal="";

        String grandTotalInString = getGrandTotal();
        // Expects "CUR amount" text. "USD 1,234.50" splits into "USD" and "1,234.50" and yields
        // 1234.5, while a double space leaves an empty second token and the amount is taken from
        // the third. Text with no space, including the empty initial grandTotal, throws
        // ArrayIndexOutOfBoundsException.
        String[] split = grandTotalInString.split(" ");
        currency=split[0];
        grandtotal=split[1];
        if(grandtotal==null||grandtotal.length()==0||split.length>2){
            grandtotal=split[2];
        }
        grandtotal=grandtotal.replace(",","");
        float grandTotal = Float.parseFloat(grandtotal);

        return grandTotal;
    }
}
