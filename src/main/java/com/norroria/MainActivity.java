/*
 * Hosts the main shopping screen. On create it loads category rows from the local database, asks
 * for any missing permissions, builds the category drawer, shows the infinite-slider home fragment
 * and checks whether a forced update is needed. The drawer list is fed by setAdapter, which
 * appends footer rows to the category rows and then either creates the adapter or refills it;
 * refreshCategoriesData lets other code trigger that refill. The action bar menu is only inflated
 * after setMenuCreat(true), and many of its items open login instead when no user is signed in.
 * Logout goes through a confirm dialog, then a service call, then a callback that clears stored
 * prefs and the cart.
 */
package com.norroria;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norroria.Data.CategoryData;
import com.norroria.Data.SubCategoryData;
import com.norroria.adapter.CategoryExpandableAdapter;
import com.norroria.app.AddressBookActivity;
import com.norroria.app.CartActivity;
import com.norroria.app.ChatRoomAcitivity_demo;
import com.norroria.app.ContactUsActivity;
import com.norroria.app.HomeFragment_InfiniteWithSlider;
import com.norroria.app.HomeFragment_InfiniteWithSlider_new;
import com.norroria.app.HomeFragment_New;
import com.norroria.app.HomeFragment_New1;
import com.norroria.app.LoginActivity;
import com.norroria.app.MyOrderActivity;
import com.norroria.app.MyPointsRewardsActivity;
import com.norroria.app.MyProductReviewsActivity;
import com.norroria.app.MyWishlistActivity;
import com.norroria.app.NewsSubscriptionActivity;
import com.norroria.app.ReferralProgramActivity;
import com.norroria.app.SearchActivity;
import com.norroria.app.StoreActivity;
import com.norroria.app.TrackOrderActivity;
import com.norroria.app.UserAccountInfoActivity;
import com.norroria.app.UserDashboardActivity;
import com.norroria.cart.CartApplication;
import com.norroria.cart.TigmooHelper;
import com.norroria.chat.UserDetail;
import com.norroria.constant.AppConstant;
import com.norroria.constant.Utils;
import com.norroria.helper.CopyDataBase;
import com.norroria.helper.NotiHelper;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;
import com.norroria.sql.TMDbHelper;
import com.norroria.utils.AlertDialogUtil;
import com.norroria.utils.AlertUtil;
import com.norroria.utils.DeviceInfoUtil;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity
{

	private static final String TAG = "MainActivity";
	/**
	 * Request code checked in onActivityResult; a result with this code makes the home fragment
	 * recheck suggestions, whatever the result code.
	 */
	public static final int THANKYOU_REQUEST = 111;
	private HomeFragment_New home_fragment;
	private HomeFragment_New1 home_fragment1;
	private HomeFragment_InfiniteWithSlider home_fragment_infinite_withslider;
	private HomeFragment_InfiniteWithSlider_new home_fragment_infinite_withslidernew;
	private FloatingActionButton customer_chat_fab;
	ExpandableListView expListView;
	public CategoryExpandableAdapter expListAdapter;
	private DrawerLayout mDrawerLayout;
	ActionBarDrawerToggle mDrawerToggle;
	/**
	 * Gate for onCreateOptionsMenu: while false, no menu is inflated and none is shown.
	 */
	private boolean menuCreat;
	/**
	 * Dialog id given to the force-update dialog and matched in dialog_listener.
	 */
	private static final int FORCE_UPDATE_DAILOG = 101;
	/**
	 * Built once in initProgressDialog and shown while the logout request runs.
	 */
	public ProgressDialog progress_dialog;
	/**
	 * Drawer rows: database categories followed by the footer rows that insertDrawerFooterData
	 * appends.
	 */
	ArrayList<CategoryData> categoryDatas;
	private Context context;


	/**
	 * Routes confirm-dialog clicks by dialog id, and only the positive button acts. For logout,
	 * any earlier logout client is cancelled before a new request starts, so only the latest
	 * request stays tied to logout_callback.
	 */
	AlertUtil.ConnectionDialogClickListener listener = new AlertUtil.ConnectionDialogClickListener()
	{
		@Override
		public void dialogClicklistener(int dialogid, int which)
		{
			switch (dialogid)
			{
				case DIALOG_LOGOUT:
					if (which == DialogInterface.BUTTON_POSITIVE)
					{
						showProgressBar();
						if (logout_client != null)
							logout_client.cancelService();

						logout_client = TmService.logoutService(MainActivity.this, null, logout_callback);
					}
					break;

				// Clears the user prefs and the store prefs, then starts StoreActivity as a fresh
				// task with the back stack cleared, so Back cannot return to this screen.
				case DIALOG_STORE:
					if (which == DialogInterface.BUTTON_POSITIVE)
					{
						Utils.deletePrefs(MainActivity.this);
						Toast.makeText(MainActivity.this, R.string.logout_message, Toast.LENGTH_SHORT).show();
						Utils.deletePrefsStore(MainActivity.this);

						Intent intent = new Intent(MainActivity.this, StoreActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
					}
					break;
			}

		}
	};

	private ServiceClient logout_client;
	private static final int DIALOG_LOGOUT = 12;
	private static final int DIALOG_STORE = 13;
	/**
	 * Receives the logout service result. The result must not be null, because equalsIgnoreCase is
	 * called on it. Any value other than "true" (in any case) counts as failure, and data is shown
	 * as the message.
	 */
	ServiceClient.ServiceCallBack logout_callback = new ServiceClient.ServiceCallBack()
	{
		@Override
		public void performThisWhenServiceEnds(String result, Object data)
		{

			if (result.equalsIgnoreCase("true"))
			{

				// The progress dialog is hidden on success here, and on failure in the else branch.
				hideProgressBar();

				logout();

				// On success, stored prefs are cleared and the cart is emptied;
				// invalidateOptionsMenu then rebuilds the menu, so the login/logout item switches
				// to its login title and icon.
				Utils.deletePrefs(MainActivity.this);
				// The "" + data concatenation turns a null data into the text "null" rather than
				// throwing.
				Toast.makeText(MainActivity.this, "" + data, Toast.LENGTH_SHORT).show();
				CartApplication.getCart().setCartEmpty();
				invalidateOptionsMenu();

			}
			else
			{
				hideProgressBar();
				Toast.makeText(MainActivity.this, "" + data, Toast.LENGTH_SHORT).show();
			}

		}
	};
	/**
	 * No-op listener for the exception dialog in onCreate: dismissing that dialog triggers nothing
	 * more.
	 */
	private AlertDialogUtil.ConnectionDialogClickListener dailog_listener = new AlertDialogUtil.ConnectionDialogClickListener()
	{
		@Override
		public void dialogClicklistener(int i)
		{

		}
	};

	private void logout()
	{
	}


	/**
	 * The order of steps matters: the layout must be set before initview looks up views, and
	 * categoryDatas must be loaded before initview because setAdapter appends footer rows to it.
	 * Any exception during setup is caught and its message shown in a dialog, and the activity
	 * stays open.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
		try
		{
			setContentView(R.layout.activity_main_test);
			context = this;
			categoryDatas = TMDbHelper.getCategoryData(this);
			Log.i("groupList1",categoryDatas.toString());
			checkForPermissions();
			initview();
			// Uses the context field assigned a few lines above.
			initProgressDialog();
			validateVersion();

			if (NotiHelper.isNotificationIntent(getIntent()))
				NotiHelper.handleNotificationIntent(this, getIntent());

		}
		catch (Exception e)
		{
			e.printStackTrace();
			Dialog d = AlertDialogUtil.showDialogwithNeutralButton(this,
					getString(R.string.exception),
					e.getMessage(),
					getString(R.string.ok),
					dailog_listener);
			d.show();
		}
	}

	/**
	 * Looks up the drawer and list views, wires the chat button, fills the drawer, moves the group
	 * indicator to the right, attaches the drawer toggle, sets up the action bar and adds the home
	 * fragment. It runs from onCreate and again from onRestart.
	 */
	private void initview()
	{
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		expListView = (ExpandableListView) findViewById(R.id.category_list);

		customer_chat_fab = (FloatingActionButton) findViewById(R.id.customer_chat_fab);
		customer_chat_fab.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Log.i("Click", "Fab");
				Bundle args = new Bundle();
				// The chat screen receives a fixed sample UserDetail and a message flag, packed in
				// a Bundle under the "DATA" extra.
				args.putParcelable("Group",new UserDetail(101,"sample_group","https://cdn0.iconfinder.com/data/icons/social-network-9/50/4-32.png",1+"","desc","sample_user","12-02-2018",101,1));
				args.putInt("message_flag",1);
				args.putParcelable("forwarMessageModel",null);
				Intent i = new Intent(MainActivity.this, ChatRoomAcitivity_demo.class);
				i.putExtra("DATA", args);
				startActivity(i);
			}
		});

		// Needs expListView, so it must run after the lookup above.
		setAdapter();

		setGroupIndicatorToRight();

		// When the drawer finishes closing, every group is collapsed, so the drawer always reopens
		// with all groups folded.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close)
		{
			/** Called when a drawer has settled in a completely closed state */
			public void onDrawerClosed(View view)
			{
				super.onDrawerClosed(view);
				int count = expListAdapter.getGroupCount();
				for (int position = 0; position < count; position++)
				{
					expListView.collapseGroup(position);
				}
			}

			/** Called when a drawer has settled in a completely open state */
			public void onDrawerOpened(View drawerView)
			{
				super.onDrawerOpened(drawerView);
			}
		};

		// Set the drawer toggle as the DrawerListener
		mDrawerLayout.addDrawerListener(mDrawerToggle);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		// Adds a fragment only while none is held, so running initview again from onRestart keeps
		// the existing home fragment.
		addHomeFragment_InfiniteWithSlider("Home", -1);
	}

	/**
	 * Mutates and returns the given list. It first adds one footer row with id 0 and an empty name
	 * and image, then one footer row per entry of drawer_footer_array, with the image taken from
	 * the same index of drawer_footer_imgarray. The image array must be at least as long as the
	 * item array, or indexing throws. All these rows share one empty sub-category list.
	 */
	private ArrayList<CategoryData> insertDrawerFooterData(ArrayList<CategoryData> categoryDatas1)
	{
		String[] drawer_footer_items = getResources().getStringArray(R.array.drawer_footer_array);
		String[] drawer_footer_imgs = getResources().getStringArray(R.array.drawer_footer_imgarray);
		ArrayList<SubCategoryData> dummy_list = new ArrayList<>();
		CategoryData categorydata = new CategoryData(0, "", "", dummy_list);
		categorydata.setFooter_flag(true);
		categoryDatas1.add(categorydata);

		for (int i = 0; i < drawer_footer_items.length; i++)
		{
			// Ids run -1, -2, and so on: with three footer items the rows get ids 0, -1, -2, -3.
			categorydata = new CategoryData(- i - 1, drawer_footer_items[i], drawer_footer_imgs[i],
											dummy_list);
			categorydata.setFooter_flag(true);
			categoryDatas1.add(categorydata);

		}

		Log.i("Size_categoryDatas", categoryDatas1.size() + "");
		return categoryDatas1;
	}


	/**
	 * Builds a new instance on every call and replaces whatever fragment is in content_frame.
	 * commitAllowingStateLoss does not throw if state is already saved; the change may then be
	 * lost on restore.
	 */
	public void addHomeFragment(String tag, long id)
	{
		home_fragment = HomeFragment_New.newInstance(tag, id);
		getSupportActionBar().setIcon(R.drawable.logo1);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, home_fragment, "Home")
				.commitAllowingStateLoss();
	}

	/**
	 * Only the first call has any effect; later calls find the field set and do nothing.
	 */
	public void addHomeFragment_InfiniteWithSlider(String tag, long id)
	{
		if (home_fragment_infinite_withslider == null)
		{
			home_fragment_infinite_withslider = HomeFragment_InfiniteWithSlider.newInstance(tag, id);
			getSupportActionBar().setIcon(R.drawable.logo1);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.content_frame, home_fragment_infinite_withslider, "Home")
					.commitAllowingStateLoss();
		}
	}

	/**
	 * Unlike the slider variant above, this always builds a new fragment and replaces the current
	 * one.
	 */
	public void addHomeFragment_InfiniteWithSlidernew(String tag, long id)
	{
		home_fragment_infinite_withslidernew = HomeFragment_InfiniteWithSlider_new.newInstance(tag, id);
		getSupportActionBar().setIcon(R.drawable.logo1);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, home_fragment_infinite_withslidernew, "Home")
				.commitAllowingStateLoss();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	/**
	 * Add cart button in action bar
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Returning false means no menu is shown. Because onResume invalidates the menu, this runs
		// again on each resume, which refreshes the cart badge and the login/logout title and
		// icon.
		if (isMenuCreat())
		{
			getMenuInflater().inflate(R.menu.main, menu);

			MenuItem mi = menu.findItem(R.id.action_login_logout);

			TigmooHelper.setCartBadge(this, menu);

			if (Utils.isUserLoggedIn(this))
			{
				mi.setTitle(getString(R.string.action_logout));
				mi.setIcon(R.mipmap.signout);
			}

			else
			{
				mi.setTitle(getString(R.string.action_login));
				mi.setIcon(R.mipmap.signin);
			}

			super.onCreateOptionsMenu(menu);
			return true;
		}
		else
			return false;

	}

	/**
	 * Closes the drawer and rebuilds the menu each time the screen returns. The database is copied
	 * only when CopyDataBase reports Marshmallow and its permission check passes.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		Log.d(TAG, "onResume");
		mDrawerLayout.closeDrawers();
		invalidateOptionsMenu();

		if (CopyDataBase.isMarshMallow(this) && CopyDataBase.checkAndRequestPermissions(this))
			CopyDataBase.copyDBToAnotherLocation(MainActivity.this);

	}

	/**
	 * The drawer toggle gets first chance at the item, so the home icon opens and closes the
	 * drawer. Items handled in the switch still reach super afterwards.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.menu_overflow)
			mDrawerLayout.closeDrawers();

		// Pass the event to ActionBarDrawerToggle, if it returns
		// true, then it has handled the app icon touch event
		if (mDrawerToggle.onOptionsItemSelected(item))
			return true;

		// Handle action buttons
		switch (item.getItemId())
		{

			case R.id.action_search:
				startActivity(new Intent(this, SearchActivity.class));
				break;
			case R.id.action_change_store:
				Intent i2 = new Intent(getApplicationContext(), StoreActivity.class);
				startActivity(i2);
				break;

			case R.id.action_wishlist:
				startActivity(new Intent(this, MyWishlistActivity.class));
				break;

			case R.id.action_addtocart:
				startActivity(new Intent(this, CartActivity.class));
				break;


			case R.id.action_login_logout:
				if (Utils.isUserLoggedIn(this))
				{
					Dialog d = AlertUtil.showAlertDialogwithListener(this, R.string.logout,
																	 R.string.really_logout,
																	 R.string.yes, R.string.no, listener,
																	 DIALOG_LOGOUT);
					d.show();
				}
				else
					startActivity(new Intent(this, LoginActivity.class));
				break;

			case R.id.action_account:
				if (Utils.isUserLoggedIn(this))
				{
					Intent intentAc = new Intent(getApplicationContext(), UserDashboardActivity.class);
					intentAc.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intentAc);
				}
				else
					startActivity(new Intent(this, LoginActivity.class));
				break;

			case R.id.action_my_order:
				if (Utils.isUserLoggedIn(this))
				{
					Intent intent1 = new Intent(getApplicationContext(), MyOrderActivity.class);
					intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent1);
				}
				else
					startActivity(new Intent(this, LoginActivity.class));
				break;

			case R.id.action_my_reviews:
				if (Utils.isUserLoggedIn(this))
					startActivity(new Intent(this, MyProductReviewsActivity.class));
				else
					startActivity(new Intent(this, LoginActivity.class));
				break;

			case R.id.action_newsletter:
				if (Utils.isUserLoggedIn(this))
					startActivity(new Intent(this, NewsSubscriptionActivity.class));
				else
					startActivity(new Intent(this, LoginActivity.class));
				break;

			case R.id.action_referral_program:
				if (Utils.isUserLoggedIn(this))
				{
					Intent intent = new Intent(getApplicationContext(), ReferralProgramActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
				else
					startActivity(new Intent(this, LoginActivity.class));
				break;

			case R.id.action_account_info:
				if (Utils.isUserLoggedIn(this))
					startActivity(new Intent(this, UserAccountInfoActivity.class));
				else
					startActivity(new Intent(this, LoginActivity.class));
				break;

			case R.id.action_address_book:
				if (Utils.isUserLoggedIn(this))
					startActivity(new Intent(this, AddressBookActivity.class));
				else
					startActivity(new Intent(this, LoginActivity.class));
				break;

			case R.id.action_my_points_rewards:
				if (Utils.isUserLoggedIn(this))
				{
					Intent my_points_rewards_intent = new Intent(getApplicationContext(), MyPointsRewardsActivity.class);
					my_points_rewards_intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(my_points_rewards_intent);
				}
				else
					startActivity(new Intent(this, LoginActivity.class));
				break;
			case R.id.action_trackorder:
				Intent intent34 = new Intent(getApplicationContext(), TrackOrderActivity.class);
				intent34.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent34);
				break;
			case R.id.action_contact_us:
				Intent i = new Intent(getApplicationContext(), ContactUsActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(i);
				break;

			default:
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Places the expand indicator between 35 dp and 5 dp from the right edge. On a 1080-pixel-wide
	 * screen with density 3, the bounds are 1080 - 105 = 975 and 1080 - 15 = 1065.
	 */
	private void setGroupIndicatorToRight()
	{
		/* Get the screen width */
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;

		expListView.setIndicatorBounds(width - getDipsFromPixel(35), width - getDipsFromPixel(5));
	}

	// Convert dip to pixel
	public int getDipsFromPixel(float pixels)
	{
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (pixels * scale + 0.5f);
	}


	/**
	 * Cancels any logout client still held, so a request started here is not left attached to a
	 * finished activity.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		Log.d(TAG, "onDestroy");
		if (logout_client != null)
			logout_client.cancelService();

	}

	/**
	 * Set by the first Back press and cleared 2000 ms later, so only a second press within that
	 * window reaches super.onBackPressed.
	 */
	boolean doubleBackToExitPressedOnce = false;

	@Override
	public void onBackPressed()
	{

		if (doubleBackToExitPressedOnce)
		{
			super.onBackPressed();
			return;
		}

		this.doubleBackToExitPressedOnce = true;
		Toast.makeText(this, getString(R.string.exit_msg), Toast.LENGTH_SHORT).show();


		// A Handler created with no arguments posts to the looper of the current thread, here the
		// main thread, so the flag is reset on the UI thread.
		new Handler().postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				doubleBackToExitPressedOnce = false;
			}
		}, 2000);

	}

	/**
	 * Relies on home_fragment_infinite_withslider, which initview sets during onCreate.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
			case THANKYOU_REQUEST:
				// Back from the thank-you screen, the attached home screen looks again whether to suggest.
				home_fragment_infinite_withslider.checkSuggestion();
				break;

			default:
				break;
		}
	}

	public boolean isMenuCreat()
	{
		return menuCreat;
	}

	/**
	 * Only stores the flag. The menu changes on the next onCreateOptionsMenu, for example after
	 * the invalidateOptionsMenu call in onResume.
	 */
	public void setMenuCreat(boolean menuCreat)
	{
		this.menuCreat = menuCreat;
	}

	/**
	 * Public entry for reloading the drawer categories from the database.
	 */
	public void refreshCategoriesData()
	{
		setAdapter();
	}
	/**
	 * The first call wraps the current list, with footer rows added, in a new adapter. Later calls
	 * clear the previous list object, load a fresh list from the database, append the footer rows
	 * and pass the result to the existing adapter.
	 */
	private void setAdapter()
	{
		if(expListAdapter==null)
		{
			categoryDatas = insertDrawerFooterData(categoryDatas);
			expListAdapter = new CategoryExpandableAdapter(this, categoryDatas,
					mDrawerLayout);
			expListView.setAdapter(expListAdapter);
		}
		else
		{
			categoryDatas.clear();										// category data clear.
			categoryDatas = TMDbHelper.getCategoryData(this);			//  fetch fresh category data.
			expListAdapter.addDataListToList(insertDrawerFooterData(categoryDatas));
		}
	}

	/**
	 * Returns true only when every required permission is granted; otherwise it requests them with
	 * code 111 and returns false. Code 111 matches THANKYOU_REQUEST in value, but permission
	 * results arrive in onRequestPermissionsResult, not onActivityResult.
	 */
	private boolean checkForPermissions()
	{
		hasPermissions(this, AppConstant.requiredPermissions());

		if (!hasPermissions(this, AppConstant.requiredPermissions()))
		{

			getMultiplePermissions(111, AppConstant.requiredPermissions());
			return false;
		}
		else
			return true;

	}

	/**
	 * Returns true only on API 23 or later, with non-null arguments, when every listed permission
	 * is granted. It stops at the first denied permission. An empty permission array gives true on
	 * API 23 or later; older API levels give false.
	 */
	public boolean hasPermissions(Context context, String... permissions)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null)
		{
			for (String permission : permissions)
			{
				if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
				{
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Opens this app's system settings page as a new task, so the user can grant permissions by
	 * hand.
	 */
	private AlertDialogUtil.ConnectionDialogClickListener permissiondialoglistener = new AlertDialogUtil.ConnectionDialogClickListener()
	{
		@Override
		public void dialogClicklistener(int id)
		{
			Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,

					Uri.fromParts("package", getPackageName(), null));

			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);


		}
	};

	/**
	 * Asks the system only when hasPermissions reports something missing; the answer comes back in
	 * onRequestPermissionsResult with the given code.
	 */
	public void getMultiplePermissions(int REQUEST_CODE_PERMISSION, String[] REQUIRED_PERMISSIONS)
	{
		if (!hasPermissions(this, REQUIRED_PERMISSIONS))
		{
			ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSION);
		}
	}

	/**
	 * For code 111, the first denied permission shows a single settings dialog and stops the loop.
	 * An empty result array, which the system delivers when the request is interrupted, finishes
	 * the activity. Other request codes are ignored.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
	{
		switch (requestCode)
		{
			case 111: {

				int length = grantResults.length;
				if (grantResults.length > 0)
				{

					for (int i = 0; i < length; i++)
					{
						if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
						{
							Dialog d = AlertDialogUtil.showDialogwithNeutralButton(this,
																				   "Permissions",
																				   "Some of permissions are not Granted,Please grand Permission to Continue",
																				   "ok", permissiondialoglistener);
							d.show();
							break;
						}
					}


				}
				else
				{
					finish();
				}

			}
		}
	}

	/**
	 * When all permissions are granted, initview runs again; setAdapter then takes its refill path
	 * because the adapter already exists.
	 */
	@Override
	protected void onRestart()
	{
		super.onRestart();
		Log.d(TAG, "onRestart");
		if (checkForPermissions())
			initview();
	}

	/**
	 * For the force-update dialog, any button opens the app's store page and closes this activity.
	 */
	AlertUtil.ConnectionDialogClickListener dialog_listener = new AlertUtil.ConnectionDialogClickListener()
	{
		@Override
		public void dialogClicklistener(int id, int which)
		{
			switch (id)
			{
				case FORCE_UPDATE_DAILOG:
					DeviceInfoUtil.redirectToPlayStore(MainActivity.this, getPackageName());
					finish();
					break;
			}
		}
	};

	/**
	 * Compares the stored version code with the installed one. For example, stored "42" with
	 * installed 41 shows a dialog that cannot be cancelled and returns false; 41 against 41
	 * returns true. A stored value that is not a number makes parseInt throw, and onCreate's catch
	 * handles it.
	 */
	public boolean validateVersion()
	{
		String old_version_code = Utils.getVersionCode(this);

		int current_version_code = DeviceInfoUtil.getSelfVersionCode(this);
		int old_versioncode = Integer.parseInt(old_version_code);

		if (old_versioncode <= current_version_code)
		{
			return true;
		}
		else
		{
			Dialog d = AlertUtil.showDialogwithNeutralButton_NotCancelable(this,
																		   R.string.force_update_dialog_title,
																		   R.string.force_update_dialog_msg,
																		   R.string.ok,
																		   dialog_listener, FORCE_UPDATE_DAILOG);
			d.show();
			return false;
		}

	}

	/**
	 * The cast assumes the application class is TMApplication.
	 */
	public TMApplication getApp()
	{
		return (TMApplication) getApplication();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		Log.d(TAG, "onStart");
	}


	@Override
	protected void onPause()
	{
		super.onPause();
		Log.d(TAG, "onPause");
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		Log.d(TAG, "onStop");
	}

	/**
	 * The dialog is not cancelable, so the user cannot dismiss it while logout is in progress; it
	 * stays up until hideProgressBar runs.
	 */
	private void initProgressDialog()
	{
		progress_dialog = new ProgressDialog(context);
		progress_dialog.setTitle("");
		progress_dialog.setIndeterminate(true);
		progress_dialog.setCancelable(false);
	}

	/**
	 * The sign-out message is set each time, just before the dialog is shown.
	 */
	private void showProgressBar()
	{
		if (progress_dialog != null)
		{
			progress_dialog.setMessage(getString(R.string.signout_progresss));
			progress_dialog.show();
		}
	}

	/**
	 * Dismisses only while the dialog is showing, so calling this twice is harmless.
	 */
	private void hideProgressBar()
	{
		if (progress_dialog != null)
		{
			if (progress_dialog.isShowing())
				progress_dialog.dismiss();
		}
	}


}
