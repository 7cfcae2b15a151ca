/*
 * Bundles what a user dashboard shows: customer info and points-summary text, default billing and
 * shipping AddressData objects, and a list of OrderData. The constructor takes all five values,
 * and each has a getter and a setter.
 */
package com.norroria.Data;

import java.io.Serializable;
import java.util.ArrayList;

public class UserDashboardData implements Serializable{
    private String customerInfo;
    private String pointsSummary;
    /**
     * The billing and shipping addresses are separate references; passing the same AddressData for
     * both makes them share one object.
     */
    private AddressData defaultBillingAdd;
    private AddressData defaultShippingAdd;
    private ArrayList<OrderData> orderDataArrayList;

    /**
     * Stores the given list reference as it is, so any later change the caller makes to that list
     * shows up here too.
     */
    public UserDashboardData(String customerInfo, String pointsSummary, AddressData defaultBillingAdd, AddressData defaultShippingAdd, ArrayList<OrderData> orderDataArrayList) {
        this.customerInfo = customerInfo;
        this.pointsSummary = pointsSummary;
        this.defaultBillingAdd = defaultBillingAdd;
        this.defaultShippingAdd = defaultShippingAdd;
        this.orderDataArrayList = orderDataArrayList;
    }

    public String getCustomerInfo() {
        return customerInfo;
    }

    public void setCustomerInfo(String customerInfo) {
        this.customerInfo = customerInfo;
    }

    public String getPointsSummary() {
        return pointsSummary;
    }

    public void setPointsSummary(String pointsSummary) {
        this.pointsSummary = pointsSummary;
    }

    public AddressData getDefaultBillingAdd() {
        return defaultBillingAdd;
    }

    public void setDefaultBillingAdd(AddressData defaultBillingAdd) {
        this.defaultBillingAdd = defaultBillingAdd;
    }

    public AddressData getDefaultShippingAdd() {
        return defaultShippingAdd;
    }

    public void setDefaultShippingAdd(AddressData defaultShippingAdd) {
        this.defaultShippingAdd = defaultShippingAdd;
    }

    public ArrayList<OrderData> getOrderDataArrayList() {
        return orderDataArrayList;
    }

    public void setOrderDataArrayList(ArrayList<OrderData> orderDataArrayList) {
        this.orderDataArrayList = orderDataArrayList;
    }
}
