/*
 * Holds a newsletter reply: success and status flags, a spend-points text and a subscription flag,
 * all read-only and defaulting to false or null.
 */
package com.norroria.Data;

import java.io.Serializable;

public class NewsletterData implements Serializable{
	
	private boolean Success;
	public boolean isSuccess() {
		return Success;
	}
	
	private boolean Status;
	public boolean isStatus() {
		return Status;
	}

	
	private String spend_points;

public String getSpend_points() {
		return spend_points;
	}



private boolean isSubscribed;

public boolean isSubscribed() {
	return isSubscribed;
}

}
