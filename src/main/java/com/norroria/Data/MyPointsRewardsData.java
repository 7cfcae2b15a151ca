/*
 * Holds a rewards-points reply: two status flags, spend and exchange-rate texts, two notification
 * flags, two counts and a list of point-history entries of the inner type. The class has only
 * getters and no constructor, so every field keeps its Java default (false, 0 or null) unless
 * something outside its own methods writes it, for example by reflection.
 */
package com.norroria.Data;

import java.io.Serializable;
import java.util.ArrayList;

public class MyPointsRewardsData implements Serializable{

	
	private boolean Success;
	public boolean isSuccess() {
		return Success;
	}
	private boolean Status;
	public boolean isStatus() {
		return Status;
	}

	
private String spend_point;
public String getSpend_point() {
		return spend_point;
	}



private String current_exchange_rates;
public String getCurrent_exchange_rates() {
	return current_exchange_rates;
}

private boolean notificationUpdate;
public boolean isNotificationUpdate() {
	return notificationUpdate;
}


private boolean notification_expire;
public boolean isNotification_expire() {
	return notification_expire;
}

private int count;
public int getCount() {
	return count;
}

private int total;
public int getTotal() {
	return total;
}


private ArrayList<RewardsPointsData> rewardsPointData;

public ArrayList<RewardsPointsData> getRewardsPointData() {
	return rewardsPointData;
}


/**
 * Non-static inner class, so each entry holds a reference to an enclosing MyPointsRewardsData, and
 * serializing an entry also serializes that enclosing object.
 */
public class RewardsPointsData implements Serializable
{
private  String reward_id;
public String getReward_id() {
	return reward_id;
}
private  String comment;
public String getComment() {
	return comment;
}
private  String points;
public String getPoints() {
	return points;
}
private  String point_balance;
public String getPoint_balance() {
	return point_balance;
}
private  String point_spent;
public String getPoint_spent() {
	return point_spent;
}
private  String change_date;
public String getChange_date() {
	return change_date;
}
private  String expiration_date;
public String getExpiration_date() {
	return expiration_date;
}
private  String status;
public String getStatus() {
	return status;
}}}
