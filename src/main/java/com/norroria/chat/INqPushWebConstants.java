/*
 * Key names shared by code that builds ad request JSON, reads ad response JSON, and passes an ad
 * between activities as intent extras.
 */
package com.norroria.chat;

public interface INqPushWebConstants {
	String REQUEST_JSON_KEY_ADS_REGISTRATION_ID = "regId";
	String REQUEST_JSON_KEY_ADS_DEVICE_TYPE = "device_type";
	String REQUEST_JSON_KEY_ADS_SMALL_SCREEN = "Small Message";
	String REQUEST_JSON_KEY_ADS_MEDIUM_SCREEN = "Medium Message";
	String REQUEST_JSON_KEY_ADS_FULL_SCREEN = "Fullscreen";
	
	String RESPONSE_JSON_KEY_ADS_URL = "url";
	String RESPONSE_JSON_KEY_ADS_ICON = "icon";
	String RESPONSE_JSON_KEY_ADS_TITLE = "title";
	String RESPONSE_JSON_KEY_ADS_DESCRIPTION = "description";
	String RESPONSE_JSON_KEY_ADS_LANDING_URL = "landingURL";
	String RESPONSE_JSON_KEY_ADS_SCREENSHOTS = "screenshots";
	
	String ACTIVITY_TRANFER_DEVICE_TYPE = "deviceType";
	String ACTIVITY_TRANFER_ADITEM = "AdItem";
}
