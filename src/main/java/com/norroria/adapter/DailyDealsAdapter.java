/*
 * Binds daily deal records to list rows showing image, title, prices, offer badge, stock state and
 * a day, hour, minute and second countdown to each deal's end time. A Timer started in the
 * constructor fires every second and posts updateRemainingTimeRunnable to mHandler, which walks
 * every ViewHolder that getView has created and recomputes its countdown. lstHolders is the state
 * the tick and getView share, and both synchronize on it. Each holder counts down to the deal it
 * was last bound to through setData. The ticking ends only when stop() is called.
 */
package com.norroria.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norroria.Data.DailyDealsData;
import com.norroria.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class DailyDealsAdapter extends BaseAdapter{
    List<DailyDealsData> ad_list;
    Context context;
    LayoutInflater inflater;
    /**
     * Each adapter keeps its own listener.
     */
    private OnItemClickListener mItemClickListener;
    ImageLoader imgLoader;
    /**
     * Created along with the adapter, so ticks run on the looper of the thread that built the
     * adapter and not on the Timer's background thread, which is what lets the runnable touch
     * views.
     */
    private Handler mHandler = new Handler();
    private Timer tmr;
    /**
     * Holders of every inflated row. A row is added once, when first inflated, and is not removed
     * here, so a recycled row stays in the list and is rebound rather than added again.
     */
    private List<ViewHolder> lstHolders;

    public DailyDealsAdapter(Context context, List<DailyDealsData> ad_list) {
        this.context = context;
        this.ad_list = ad_list;
        lstHolders = new ArrayList<>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imgLoader = ImageLoader.getInstance();
        startUpdateTimer();
    }

    // Ticks once per second and refreshes the countdowns on the UI thread
    private void startUpdateTimer() {
        tmr = new Timer();
        tmr.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(updateRemainingTimeRunnable);
            }
        }, 1000, 1000);
    }

    /**
     * Cancels the Timer so no further ticks are posted, and drops any tick already queued on the
     * handler; afterwards the countdowns freeze, and nothing in the adapter restarts them.
     */
    public void stop(){
        if(tmr != null){
            tmr.cancel();
        }
        if(mHandler != null) {
            mHandler.removeCallbacks(updateRemainingTimeRunnable);
        }
    }
    public class ViewHolder {
        TextView title, test, finalPrice, earnpoints, outOfStock,  minute, price,discount_txt1;
        ImageView imgview,discount_img1;
        TextView day,hours,second;
        /**
         * Deal currently bound to this row; the tick reads its end time and the row's click
         * listener looks up its index from it.
         */
        DailyDealsData dealsData;
        public void setData(DailyDealsData dealsData) {
            this.dealsData = dealsData;
            // Fills the countdown at once, so a freshly bound row does not show the previous
            // deal's time until the next tick.
            updateTimeRemaining(System.currentTimeMillis());
        }

        /**
         * A parse failure leaves timeDiff at 0, so the row shows zeros. Each unit is the total in
         * that unit minus what the larger unit already covers: 90,061,000 ms gives 1 day, 25 hours
         * minus 24 = 1, 1501 minutes minus 1500 = 1, and 90061 seconds minus 90060 = 1, each shown
         * as "01".
         */
        public void updateTimeRemaining(long currentTime) {
            long timeDiff = 0;
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            try {
                // The end text has no zone in its pattern, so it is read in the device's default
                // time zone.
                Date endTime = formatter.parse(dealsData.getDealEndData());
                timeDiff = endTime.getTime() - currentTime;
            }catch (Exception e){
                e.printStackTrace();
            }
            if(timeDiff > 0){
                String hms = String.format("%02d:%02d:%02d:%02d", TimeUnit.MILLISECONDS.toDays(timeDiff),
                        TimeUnit.MILLISECONDS.toHours(timeDiff) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(timeDiff)),
                        TimeUnit.MILLISECONDS.toMinutes(timeDiff) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeDiff)),
                        TimeUnit.MILLISECONDS.toSeconds(timeDiff) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeDiff)));
                String day =String.format("%02d",TimeUnit.MILLISECONDS.toDays(timeDiff));
                String hh = String.format("%02d", TimeUnit.MILLISECONDS.toHours(timeDiff) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(timeDiff)));
                String mi = String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(timeDiff) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeDiff)));
                String s = String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(timeDiff) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeDiff)));
                // The local String named day hides the field, so this. is needed to reach the
                // TextView.
                this.day.setText(day);
                hours.setText(hh);
                minute.setText(mi);
                second.setText(s);
            }else{
                // Expired or unreadable end times show a single "0" per unit, not the two-digit
                // padding used above.
                day.setText("0");
                hours.setText("0");
                minute.setText("0");
                second.setText("0");
            }
        }
    }
    private Runnable updateRemainingTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // Same lock getView takes when adding a holder, so the list is not changed while being
            // walked; one currentTime for all rows keeps them in step.
            synchronized (lstHolders) {
                long currentTime = System.currentTimeMillis();
                for (ViewHolder holder : lstHolders) {
                    holder.updateTimeRemaining(currentTime);
                }
            }
        }
    };

    @Override
    public int getCount() {
        return ad_list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the deal; getItemId does the same, and the deals are
        // reachable through getAd_list().
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

@Override
    public View getView(final int pos, View view, ViewGroup parent) {
        final DailyDealsData data = ad_list.get(pos);
        ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.dailydeals_product_list_item, null);
            holder = new ViewHolder();
            holder.imgview = (ImageView) view.findViewById(R.id.dealstitem_img);
            holder.title = (TextView) view.findViewById(R.id.dealsitem_title);
            holder.finalPrice = (TextView) view.findViewById(R.id.dealsitem_finalprice);
            holder.price = (TextView) view.findViewById(R.id.dealsitem_price);
            holder.earnpoints = (TextView) view.findViewById(R.id.dealsitem_earnpoints);
            holder.outOfStock = (TextView) view.findViewById(R.id.out_of_stock);
            holder.day = (TextView) view.findViewById(R.id.timer_day);
            holder.hours = (TextView) view.findViewById(R.id.timer_hours);
            holder.minute = (TextView) view.findViewById(R.id.timer_minute);
            holder.second = (TextView) view.findViewById(R.id.timer_second);
            holder.test = (TextView) view.findViewById(R.id.test);
            holder.discount_txt1 = (TextView) view.findViewById(R.id.discount_txt1);
            holder.discount_img1 = (ImageView) view.findViewById(R.id.discount_img1);

            // The tag holds the holder so the recycle branch and the click listener can recover it
            // from the view.
            view.setTag(holder);

            // The click listener is set only once, when the row is first inflated, so it looks up
            // the deal the row shows now.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // indexOf finds the first entry equal to the bound deal, so duplicates
                        // report the earliest position and a deal no longer in the list reports
                        // -1.
                        mItemClickListener.onItemClick(v, ad_list.indexOf(((ViewHolder) v.getTag()).dealsData));
                    }
                }
            });
            // Only newly inflated rows are registered, since recycled views are already in the
            // list.
            synchronized (lstHolders) {
                lstHolders.add(holder);
            }
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Runs for new and recycled rows alike, rebinding the countdown to this position's deal.
        holder.setData(data);

        if (data.isOutOfStock()) {
            holder.outOfStock.setVisibility(View.VISIBLE);
        }else{
            holder.outOfStock.setVisibility(View.GONE);
        }
        imgLoader.displayImage(data.getImage_url(), holder.imgview);
        holder.title.setText(data.getProductName());
        holder.finalPrice.setText(data.getFinalPrice());
        holder.earnpoints.setText("Earn " + data.getEarnPoints() + " Points");


        // A blank offer, empty or only spaces, hides both badge and text; any other value is shown
        // as given.
        if(data.getOffer().trim().equals("") && data.getOffer().trim().length()<1)
        {holder.discount_img1.setVisibility(View.GONE);
            holder.discount_txt1.setVisibility(View.GONE);
        }
        else
        {holder.discount_img1.setVisibility(View.VISIBLE);
            holder.discount_txt1.setVisibility(View.VISIBLE);
            holder.discount_txt1.setText(data.getOffer());
        }

        // The deal price is shown struck through only when it differs from the final price,
        // ignoring case. The strike flag is OR-ed in and never cleared, but the view is hidden
        // whenever the prices match.
        if (!data.getFinalPrice().equalsIgnoreCase(data.getDealPrice())) {
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setText(data.getDealPrice());
            holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else{
            holder.price.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Returns the adapter's own list, the one getView and the click index lookup read.
     */
    public List<DailyDealsData> getAd_list() {
        return ad_list;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.mItemClickListener = clickListener;
    }
}
