/*
 * The constructor fixes the page values and keeps the order list by reference. Callers read the
 * rows through getOrderDataArrayList and the overall count through getTotal.
 */
package com.norroria.Data;

import java.util.ArrayList;

/**
 * One page of the order history: the total number of orders, the number in this page and its rows.
 */
public class MyOrderData {
    private int total;
    private int count;
    private ArrayList<OrderData> orderDataArrayList;

    public MyOrderData(int total, int count, ArrayList<OrderData> orderDataArrayList) {
        this.total = total;
        this.count = count;
        this.orderDataArrayList = orderDataArrayList;
    }

    public int getTotal() {
        return total;
    }

    public ArrayList<OrderData> getOrderDataArrayList() {
        return orderDataArrayList;
    }
}
