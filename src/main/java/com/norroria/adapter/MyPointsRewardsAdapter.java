/*
 * Shows a reward-points history as rows. Each row has a serial number, comment, points, formatted
 * change date, expiration date and status from one RewardsPointsData. getView inflates a row only
 * when none is recycled, keeps its text views in a Holder set as the row's tag, and rewrites every
 * field on each bind. No click handling is attached, so the rows are display only.
 */
package com.norroria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norroria.Data.MyPointsRewardsData;
import com.norroria.R;
import com.norroria.helper.TmHelper;

import java.util.ArrayList;

public class MyPointsRewardsAdapter extends BaseAdapter
{
	private Context context;
    private ArrayList<MyPointsRewardsData.RewardsPointsData> rewardsPointsDataArrayList;
    LayoutInflater inflater;

    public MyPointsRewardsAdapter(Context context, ArrayList<MyPointsRewardsData.RewardsPointsData> rewardsPointsDataArrayList) {
        super();
        this.context = context;
        this.rewardsPointsDataArrayList = rewardsPointsDataArrayList;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return rewardsPointsDataArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        MyPointsRewardsData.RewardsPointsData pointsRewardData = rewardsPointsDataArrayList.get(i);

        Holder holder;
        if (view == null) 
        {
        	holder=new Holder();
        	view=inflater.inflate(R.layout.points_rewards_list_item, null);
        	holder.srno = (TextView) view.findViewById(R.id.transaction_srno);
        	holder.comment = (TextView) view.findViewById(R.id.transaction_comment);
        	holder.points = (TextView) view.findViewById(R.id.transaction_points);
        	holder.changeDate = (TextView) view.findViewById(R.id.change_date);
        	holder.expirationDate = (TextView) view.findViewById(R.id.expiration_date);
        	holder.status = (TextView) view.findViewById(R.id.transaction_status);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // Only the change date goes through TmHelper.getDateForPointsRewards; the expiration date
        // is shown as received.
        String dateString = TmHelper.getDateForPointsRewards(pointsRewardData.getChange_date());

        // The serial number is the one-based position, so position 0 shows "1". Concatenating with
        // an empty string passes text, because setText given a bare int would treat it as a string
        // resource id.
        holder.srno.setText(""+(i+1));
        holder.comment.setText(pointsRewardData.getComment());
        holder.points.setText(pointsRewardData.getPoints());
        holder.changeDate.setText(dateString);
        holder.expirationDate.setText(pointsRewardData.getExpiration_date());
        holder.status.setText(pointsRewardData.getStatus());
        
        return view;
    }
    
    private class Holder
	{
    	private TextView srno, comment,  points, changeDate, expirationDate, status;
    }
    
    /**
     * Returns the backing list itself rather than a copy.
     */
    public ArrayList<MyPointsRewardsData.RewardsPointsData> getRewardsPointsDataArrayList() {
		return rewardsPointsDataArrayList;
	}
}
