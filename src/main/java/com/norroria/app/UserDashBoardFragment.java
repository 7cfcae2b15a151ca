/*
 * Shows the user's dashboard: greeting, customer info, points, default billing and shipping
 * addresses, recent orders, and tiles that open other account screens. customOnCreateView binds
 * the views and click handlers, then getData requests dashboard data from TmService.
 * dashboard_callback stores the result and calls setData, which fills the views and makes the root
 * visible. onClick sends each tile to its activity; the address book is started for a result, so
 * RESULT_OK triggers a fresh fetch. Changing store asks a logged-in user to confirm, and on yes
 * clears the saved preferences and store, finishes the activity and opens StoreActivity.
 */
package com.norroria.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.norroria.Data.UserDashboardData;
import com.norroria.R;
import com.norroria.adapter.OrderDashboardAdapter;
import com.norroria.constant.Utils;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;
import com.norroria.utils.AlertUtil;

public class UserDashBoardFragment extends BaseFragment implements
		View.OnClickListener {

	private RelativeLayout rootLayout;
	private TextView username, userinfo, points, pointsAndRewards,
			billing_address, shipping_address, order_viewAll;
	private ListView listView;
	private OrderDashboardAdapter adapter;
	private ProgressBar progress;
	private ServiceClient client;
	
	private ImageView addressBook_img, myReview_img, newsletter_img, changeStore_img;
	private RelativeLayout addresBook_lay, myReview_lay, newsletter_lay,
	    changeStore_lay, account_info_lay, order_lay;
	
	/**
	 * Request code for the address book screen; onActivityResult reloads only for this code with
	 * RESULT_OK.
	 */
	private static final int DASHBOARD_REQUEST_CODE = 111;
	/**
	 * Id given to the confirm dialog so the shared listener can tell which dialog answered.
	 */
	private static final int DIALOG_STORE = 13;

	/**
	 * Takes no arguments because the fragment loads its own data.
	 */
	public static Fragment newInstance() {
		UserDashBoardFragment userDashBoardFragment = new UserDashBoardFragment();
		return userDashBoardFragment;
	}

	/**
	 * Public no-argument constructor, which the framework needs to re-create the fragment.
	 */
	public UserDashBoardFragment() {
	}

	@Override
	public void customOnCreateView(View view, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		initView(view);
		getData();
	}

	@Override
	public void onResume() {
	    super.onResume();
	    
	}
	
	/**
	 * The click listeners for points_and_reward and order_viewall_tag are attached later in
	 * setData, so those two views do nothing until data has arrived.
	 */
	private void initView(View view) {
		rootLayout = (RelativeLayout) view.findViewById(R.id.rootLayout);
		// The progress bar comes from BaseFragment rather than this layout and is passed to the
		// service call.
		progress = getProgressBar();

		username = (TextView) view.findViewById(R.id.dashboard_username);
		userinfo = (TextView) view.findViewById(R.id.dashboard_title);

		points = (TextView) view.findViewById(R.id.points);
		pointsAndRewards = (TextView) view
				.findViewById(R.id.points_and_reward);

		billing_address = (TextView) view.findViewById(R.id.billing_address);
		shipping_address = (TextView) view.findViewById(R.id.shipping_address);
		
		order_viewAll = (TextView) view.findViewById(R.id.order_viewall_tag);
		listView = (ListView) view.findViewById(R.id.order_info_lv);
		order_lay = (RelativeLayout) view.findViewById(R.id.order_info_lay);
		
		addresBook_lay = (RelativeLayout) view.findViewById(R.id.address_book_lay);
		myReview_lay = (RelativeLayout) view.findViewById(R.id.myreview_lay);
		newsletter_lay = (RelativeLayout) view.findViewById(R.id.newsletter_lay);
		changeStore_lay = (RelativeLayout) view.findViewById(R.id.change_store_lay);
		account_info_lay = (RelativeLayout) view.findViewById(R.id.account_info_lay);
		
		addresBook_lay.setOnClickListener(this);
		myReview_lay.setOnClickListener(this);
		newsletter_lay.setOnClickListener(this);
		changeStore_lay.setOnClickListener(this);
		account_info_lay.setOnClickListener(this);
		
		addressBook_img = (ImageView) view.findViewById(R.id.address_book_img);
		myReview_img = (ImageView) view.findViewById(R.id.myreview_img);
		newsletter_img = (ImageView) view.findViewById(R.id.newsletter_img);
		changeStore_img = (ImageView) view.findViewById(R.id.change_store_img);
		
	}

	/**
	 * Cancels any earlier dashboard request before starting a new one, so a reload after the
	 * address book returns leaves only the newest request in client.
	 */
	private void getData() {
		if (client != null) {
			client.cancelService();
		}
		client = TmService.getUserDashboardData(getActivity(), progress,
				dashboard_callback);
	}

	/**
	 * Most recent dashboard data; written by dashboard_callback.
	 */
	private UserDashboardData userDashboardData;

	private void setData(UserDashboardData mUserDashboardData) {

		// The name comes from values stored through Utils, not from the dashboard response.
		username.setText(getString(R.string.userdashboard_greeting)
				+ Utils.getFirstName(getActivity()) + " "
				+ Utils.getLastName(getActivity()));
		userinfo.setText(mUserDashboardData.getCustomerInfo());

		points.setText(mUserDashboardData.getPointsSummary());

		// A default billing address whose trimmed username is empty counts as absent and gets a
		// placeholder message. Otherwise the text is built as name, street, "city, state,
		// postcode", country and "T: " phone, each on its own line.
		if (mUserDashboardData.getDefaultBillingAdd().getUsername().trim()
				.equalsIgnoreCase("")) {
			billing_address.setText(getString(R.string.default_billing_add_msg));
		} else {
			billing_address.setText(mUserDashboardData.getDefaultBillingAdd()
					.getUsername()
					+ "\n"
					+ mUserDashboardData.getDefaultBillingAdd().getAddress()
					+ "\n"
					+ mUserDashboardData.getDefaultBillingAdd().getCity()
					+ ", "
					+ mUserDashboardData.getDefaultBillingAdd().getState()
					+ ", "
					+ mUserDashboardData.getDefaultBillingAdd().getPostcode()
					+ "\n"
					+ mUserDashboardData.getDefaultBillingAdd().getCountry()
					+ "\nT: "
					+ mUserDashboardData.getDefaultBillingAdd().getPhone());
		}

		// Uses the same blank-username rule and line layout as the billing address.
		if (mUserDashboardData.getDefaultShippingAdd().getUsername().trim()
				.equalsIgnoreCase("")) {
			shipping_address
					.setText(getString(R.string.default_ship_add_msg));
		} else {
			shipping_address.setText(mUserDashboardData
					.getDefaultShippingAdd().getUsername()
					+ "\n"
					+ mUserDashboardData.getDefaultShippingAdd().getAddress()
					+ "\n"
					+ mUserDashboardData.getDefaultShippingAdd().getCity()
					+ ", "
					+ mUserDashboardData.getDefaultShippingAdd().getState()
					+ ", "
					+ mUserDashboardData.getDefaultShippingAdd().getPostcode()
					+ "\n"
					+ mUserDashboardData.getDefaultShippingAdd().getCountry()
					+ "\nT: "
					+ mUserDashboardData.getDefaultShippingAdd().getPhone());

		}
		// OR-ing in UNDERLINE_TEXT_FLAG keeps the existing paint flags and adds an underline, so
		// the text reads as a link.
		pointsAndRewards.setPaintFlags(pointsAndRewards.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		pointsAndRewards.setOnClickListener(this);

		order_viewAll.setOnClickListener(this);

		Log.i("data", mUserDashboardData.getOrderDataArrayList().size() + "");

		// With a null or empty order list, the whole order section is hidden; the adapter below is
		// still built from the same list.
		if (mUserDashboardData.getOrderDataArrayList() == null
				|| mUserDashboardData.getOrderDataArrayList().size() <= 0) {
			order_lay.setVisibility(View.GONE);
		}

		adapter = new OrderDashboardAdapter(getActivity(),
				mUserDashboardData.getOrderDataArrayList());

		listView.setAdapter(adapter);

		// The root is made visible only after all views are filled.
		rootLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Callback for getData; any status other than "true" leaves the views as they were.
	 */
	ServiceClient.ServiceCallBack dashboard_callback = new ServiceClient.ServiceCallBack() {

		@Override
		public void performThisWhenServiceEnds(String status, Object data) {

			if (status.equalsIgnoreCase("true")) {

				userDashboardData = (UserDashboardData) data;
				setData(userDashboardData);
			}

		}
	};

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.points_and_reward:
			gotoActivity(MyPointsRewardsActivity.class, null);
			break;
		case R.id.order_viewall_tag:
			gotoActivity(MyOrderActivity.class, null);
			break;
		case R.id.address_book_lay:
			
			// Unlike the other tiles, this one is started for a result, so a change in the address
			// book can refresh the dashboard through onActivityResult.
			Intent i = new Intent(getActivity(), AddressBookActivity.class);
			startActivityForResult(i, DASHBOARD_REQUEST_CODE);
			
			break;
		case R.id.myreview_lay:
			gotoActivity(MyProductReviewsActivity.class, null);
			break;
		case R.id.newsletter_lay:
			gotoActivity(NewsSubscriptionActivity.class, null);
			break;
		case R.id.change_store_lay:
			changeStore();
			break;
		case R.id.account_info_lay:
		    // Account info opens only for a logged-in user; anyone else is sent to the login
		    // screen.
		    if (Utils.isUserLoggedIn(getActivity())) {
			gotoActivity(UserAccountInfoActivity.class, null);
		    } else {
			gotoActivity(LoginActivity.class, null);
		    }
		    
			break;

		default:
			break;
		}
	}
	
	/**
	 * A logged-in user must confirm, because the listener also clears their saved preferences. A
	 * guest just has the saved store cleared and goes straight to picking a store.
	 */
	private void changeStore() {

		if (Utils.isUserLoggedIn(getActivity())) {
			AlertUtil.showAlertDialogwithListener(getActivity(),
					R.string.store_title, R.string.store_msg, R.string.yes,
					R.string.no, listener, DIALOG_STORE).show();
		} else {
			Utils.deletePrefsStore(getActivity());
			gotoActivity(StoreActivity.class, null);
		}

	}
	
	AlertUtil.ConnectionDialogClickListener listener = new AlertUtil.ConnectionDialogClickListener() {

		@Override
		public void dialogClicklistener(int dailogId, int which) {
			// Acts only on the positive button of the store dialog; "no" or any other dialog id
			// does nothing.
			if (dailogId == DIALOG_STORE && 
					which == Dialog.BUTTON_POSITIVE) {
				// Clears the saved user preferences, which the toast reports as a logout, then
				// finishes the hosting activity, clears the saved store and opens StoreActivity.
				Utils.deletePrefs(getActivity());
				Toast.makeText(getActivity(), R.string.logout_message,
						Toast.LENGTH_SHORT).show();
				
				getActivity().finish();
				Utils.deletePrefsStore(getActivity());
				gotoActivity(StoreActivity.class, null);
				
			}
		}
	};
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    // Cancels the dashboard request if one is still held.
	    if (client != null) {
		client.cancelService();
	    }
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);

	    if (requestCode == DASHBOARD_REQUEST_CODE) {
		if (resultCode == Activity.RESULT_OK) {
		    getData();
		}
	    }
	}

	@Override
	protected String getAnalyticsName() {
		// No analytics name is supplied for this screen.
		return null;
	}

	/**
	 * Layout whose views initView looks up.
	 */
	@Override
	public int inflateView() {
		return R.layout.fragment_userdashboard;
	}



}
