/*
 * Wraps one page of daily deals: two flags, total and count, and a list of DailyDealsData. Only
 * the list has a setter, so the flags and counters stay false and 0 unless something writes those
 * fields directly.
 */
package com.norroria.Data;

import java.io.Serializable;
import java.util.ArrayList;

public class DailyDealsPagingData implements Serializable{
    private boolean Success;
    private boolean Status;
    private int total;
    private int count;
    private ArrayList<DailyDealsData>dailyDealsDatas;


    public boolean isSuccess() {
        return Success;
    }

    public boolean isStatus() {
        return Status;
    }

    public int getTotal() {
        return total;
    }

    public int getCount() {
        return count;
    }



    public ArrayList<DailyDealsData> getDailyDealsDatas() {
        return dailyDealsDatas;
    }

    public void setDailyDealsDatas(ArrayList<DailyDealsData> dailyDealsDatas) {
        this.dailyDealsDatas = dailyDealsDatas;
    }
}
