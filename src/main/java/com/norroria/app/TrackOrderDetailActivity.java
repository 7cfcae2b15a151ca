/*
 * Shows one order's details from a serialized TrackData stored under "DATA" in the launching
 * intent's bundle. customOnCreate binds the views, reads the bundle, then calls setData, which
 * fills the product, order, payment and address fields from the first order item and then marks
 * the order status. Two matching passes mark the status. setTracking tints five circle indicators
 * gray and then gives the matching one the primary color. setTrackingTextColor does the same for
 * the text color of the five status labels. Both passes compare the status case-insensitively
 * against five fixed words, so any other value leaves everything gray.
 */
package com.norroria.app;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norroria.Data.TrackData;
import com.norroria.R;
import com.norroria.service.ServiceClient;

/**
 * 
 * Activity for viewing track order detail.
 *
 */
public class TrackOrderDetailActivity extends BaseActivity {

	private ImageView product_img;
	private TextView product_name, product_final_price, product_price,
			orderid, date, shipping_rate, payby, shipping_address,
			billing_address;
	/**
	 * The tracking_r1 to tracking_r5 views hold the circle backgrounds for pending, processing,
	 * dispatched, delivered and cancelled, in that order.
	 */
	private TextView tracking, tracking_pending, tracking_process,
			tracking_dispatched, tracking_delivered, tracking_cancelled;
	/**
	 * Labels whose text color follows the same status as the matching tracking circle.
	 */
	private TextView pending_tag, processing_tag, dispatched_tag, delivered_tag, cancelled_tag;
	ImageLoader imageLoader = ImageLoader.getInstance();
	private ServiceClient client;
	Context context;
	
	/**
	 * Order supplied by the caller; set once in customOnCreate and read by setData.
	 */
	private TrackData data;

	@Override
	void customOnCreate(Bundle savedInstanceState) {
		context = this;
		product_img = (ImageView)findViewById(R.id.product_img);
	        product_name = (TextView)findViewById(R.id.product_name);
	        product_final_price = (TextView)findViewById(R.id.product_final_price);
	        product_price = (TextView)findViewById(R.id.product_price);
	        orderid = (TextView)findViewById(R.id.orderid);
	        date = (TextView)findViewById(R.id.date); 
	        tracking = (TextView)findViewById(R.id.tracking); 
	        tracking_pending = (TextView)findViewById(R.id.tracking_r1);
	        tracking_process = (TextView)findViewById(R.id.tracking_r2);
	        tracking_dispatched = (TextView)findViewById(R.id.tracking_r3);
	        tracking_delivered = (TextView)findViewById(R.id.tracking_r4);
	        tracking_cancelled = (TextView)findViewById(R.id.tracking_r5);
	        shipping_rate = (TextView)findViewById(R.id.shipping_rate); 
	        payby = (TextView)findViewById(R.id.payby); 
	        shipping_address = (TextView)findViewById(R.id.shipping_address); 
	        billing_address = (TextView)findViewById(R.id.billing_address); 
	        
	        pending_tag = (TextView)findViewById(R.id.pending_tag);
	        processing_tag = (TextView)findViewById(R.id.processing_tag);
	        dispatched_tag = (TextView)findViewById(R.id.dispatched_tag);
	        delivered_tag = (TextView)findViewById(R.id.delivered_tag);
	        cancelled_tag = (TextView)findViewById(R.id.cancelled_tag);
		
		// The view lookups must come first because setData writes into them. The bundle must carry
		// a TrackData under "DATA", since setData dereferences data without a null check.
		Bundle bundle = getBundleFromIntent(this);
		data = (TrackData)bundle.getSerializable("DATA");
		
			setData();
		
	}
	
	/**
	 * Only the first entry of the order's item list is shown, so the list must hold at least one
	 * item, because get(0) is called four times.
	 */
	private void setData() {
		imageLoader.displayImage(data.getOrderData().get(0)
				.getImage(), product_img);
		product_name.setText(data.getOrderData().get(0).getName());
		product_final_price.setText(data.getOrderData().get(0)
				.getPrice());
		product_price.setText(data.getOrderData().get(0).getPrice());

		orderid.setText(data.getOrder_information().getOrder_id());
		date.setText(data.getOrder_information().getOrder_date());
		shipping_rate.setText(data.getPayment_shipping_information()
				.getShipping_method());

		payby.setText(data.getPayment_shipping_information()
				.getPayment_method());

		shipping_address.setText(data.getFormattedShippingAddress());
		billing_address.setText(data.getFormattedBillingAddress());
		// Both status passes receive the same string, so the circle and the label for a status are
		// highlighted together; order_status must be non-null because equalsIgnoreCase is called
		// on it.
		setTracking(data.getOrder_status());
		setTrackingTextColor(data.getOrder_status());
	}
	
	/**
	 * Resets all five circles to gray first, so at most one ends up highlighted. For example,
	 * status "dispatched" matches the third branch and only tracking_dispatched gets the primary
	 * tint; an unknown status such as "Refunded" leaves all five gray.
	 */
	private void setTracking(String order_status) {
		setBackgroundDrawable(tracking_pending,
				getTrackingColor(context, false));
		setBackgroundDrawable(tracking_process,
				getTrackingColor(context, false));
		setBackgroundDrawable(tracking_dispatched,
				getTrackingColor(context, false));
		setBackgroundDrawable(tracking_delivered,
				getTrackingColor(context, false));
		setBackgroundDrawable(tracking_cancelled,
				getTrackingColor(context, false));

		if (order_status.equalsIgnoreCase("Pending")) {
			setBackgroundDrawable(tracking_pending,
					getTrackingColor(context, true));
		} else if (order_status.equalsIgnoreCase("Processing")) {
			setBackgroundDrawable(tracking_process,
					getTrackingColor(context, true));
		} else if (order_status.equalsIgnoreCase("Dispatched")) {
			setBackgroundDrawable(tracking_dispatched,
					getTrackingColor(context, true));
		} else if (order_status.equalsIgnoreCase("Delivered")) {
			setBackgroundDrawable(tracking_delivered,
					getTrackingColor(context, true));
		} else if (order_status.equalsIgnoreCase("Cancelled")) {
			setBackgroundDrawable(tracking_cancelled,
					getTrackingColor(context, true));
		}

	}
	
	/**
	 * Builds a new circle drawable on each call, tinted primary when color is true and the
	 * framework's darker_gray otherwise. mutate() gives this instance its own state, so the color
	 * filter does not carry over to other drawables loaded from the same resource.
	 */
	public static Drawable getTrackingColor(Context context, boolean color) {

		Drawable circle = context.getResources().getDrawable(
				R.drawable.circle).mutate();

		int colorFilter = color ? context.getResources().getColor(
				R.color.primary) : context.getResources().getColor(
				android.R.color.darker_gray); // change color

		// SRC_IN keeps the circle's shape through its alpha and replaces its pixels with the
		// chosen color.
		circle.setColorFilter(new PorterDuffColorFilter(colorFilter,
				PorterDuff.Mode.SRC_IN));
		return circle;
	}

	/**
	 * Chooses the background setter by API level: setBackground is used from JELLY_BEAN on, and
	 * setBackgroundDrawable below it. TargetApi keeps lint from flagging the newer call.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void setBackgroundDrawable(View view, Drawable drawable) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackgroundDrawable(drawable);
		} else {
			view.setBackground(drawable);
		}
	}
	
	/**
	 * Mirrors setTracking for the status labels: all five get the dark gray, then the one matching
	 * order_status gets the primary color.
	 */
	private void setTrackingTextColor(String order_status) {
		setTextColor(pending_tag,
				getTextColor(context, false));
		setTextColor(processing_tag,
				getTextColor(context, false));
		setTextColor(dispatched_tag,
				getTextColor(context, false));
		setTextColor(delivered_tag,
				getTextColor(context, false));
		setTextColor(cancelled_tag,
				getTextColor(context, false));

		if (order_status.equalsIgnoreCase("Pending")) {
			setTextColor(pending_tag,
					getTextColor(context, true));
		} else if (order_status.equalsIgnoreCase("Processing")) {
			setTextColor(processing_tag,
					getTextColor(context, true));
		} else if (order_status.equalsIgnoreCase("Dispatched")) {
			setTextColor(dispatched_tag,
					getTextColor(context, true));
		} else if (order_status.equalsIgnoreCase("Delivered")) {
			setTextColor(delivered_tag,
					 getTextColor(context, true));
		} else if (order_status.equalsIgnoreCase("Cancelled")) {
			setTextColor(cancelled_tag,
					getTextColor(context, true));
		}

	}
	
	private void setTextColor(TextView tv, int color) {
		tv.setTextColor(color);
	}
	
	/**
	 * Uses the app's own darkGray color, unlike getTrackingColor, which uses the framework's
	 * darker_gray for its inactive state.
	 */
	private int getTextColor(Context context, boolean color) {
		int c = color ? context.getResources().getColor(R.color.primary)
				: context.getResources().getColor(R.color.darkGray);
		return c;
	}

	/**
	 * Layout resource handed to BaseActivity; the findViewById calls in customOnCreate rely on it
	 * containing every id they look up.
	 */
	@Override
	public int customSetContentView() {
		return R.layout.fragment_track_detail;
	}


}
