/*
 * Wraps one page of hot-selling items: success and status flags, total and count, and a list of
 * HotSellingData, the same shape as DailyDealsPagingData. Only the list has a setter, so the flags
 * and counters stay false and 0 unless their fields are written directly.
 */
package com.norroria.Data;

import java.io.Serializable;
import java.util.ArrayList;

public class HotSellingPagingData implements Serializable{
    private boolean Success;
    private boolean Status;
    private int total;
    private int count;
    private ArrayList<HotSellingData> hotSellingDatas;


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



    public ArrayList<HotSellingData> getHotSellingDatas() {
        return hotSellingDatas;
    }

    public void setHotSellingDatas(ArrayList<HotSellingData> hotSellingDatas) {
        this.hotSellingDatas = hotSellingDatas;
    }
}
