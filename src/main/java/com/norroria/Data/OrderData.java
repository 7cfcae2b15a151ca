/*
 * The constructor sets the six strings once, and the getters return them as given. So a total
 * keeps whatever currency text the server sent, and a date keeps its server format.
 */
package com.norroria.Data;

import java.io.Serializable;

/**
 * One row of an order list (my orders, dashboard): all values are strings as the server sends them.
 */
public class OrderData implements Serializable {
    private String orderId;
    private String incrementId;
    /**
     * Holds the ship-to text as sent; this class never splits it into parts.
     */
    private String orderShipTo;
    private String orderTotal;
    private String orderDate;
    private String orderStatus;

    public OrderData(String orderId, String incrementId, String orderShipTo, String orderTotal, String orderDate, String orderStatus) {
        this.orderId = orderId;
        this.incrementId = incrementId;
        this.orderShipTo = orderShipTo;
        this.orderTotal = orderTotal;
        this.orderDate = orderDate;
        this.orderStatus = orderStatus;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getIncrementId() {
        return incrementId;
    }

    public String getOrderShipTo() {
        return orderShipTo;
    }

    public String getOrderTotal() {
        return orderTotal;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getOrderStatus() {
        return orderStatus;
    }
}
