/*
 * Runs a step-by-step checkout: on create it builds a CheckoutData from the cart passed in the
 * intent and shows either a guest billing form or a billing fragment, and the step buttons then
 * move between billing, shipping, payment and review fragments, each made once and reused.
 * clickingOnTab colours the step buttons and allows clicks only on earlier steps. onActivityResult
 * takes back edited address data or a payment result; a payment result clears the fragment back
 * stack and shows a confirm fragment, after which back leaves for MainActivity. The checkout data
 * is held here and exposed through getCheckoutData and setCheckoutData.
 */
package com.norroria.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.norroria.Data.CheckoutData;
import com.norroria.MainActivity;
import com.norroria.R;
import com.norroria.cart.CartViewData;
import com.norroria.constant.AppConstant;
import com.norroria.helper.GAnalyticsUtil;

public class CheckoutActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Step fragments are made lazily on the first click and kept, so returning to a step shows the
     * same instance with its state.
     */
    private BillingFragment billing_fragment;
    private ShippingFragment shipping_fragment;
    private Fragment confirmFragment;
    /**
     * Instance fields, so these buttons belong to this activity alone. setCancelled and
     * clickingOnTab act on them.
     */
    public Button BillingAddressBtn,ShippingAddressBtn,PaymentInfoBtn,ReviewBtn,ConfirmationBtn;
    private GuestBillingFragment guestbilling_fragment;
    private PaymentFragment paymentFragment;
    private ReviewFragment reviewFragment;
    private NewBillingShippingFragment newbilling_fragment;
    /**
     * The order being built; it stays null when the intent carries neither the guest flag nor cart
     * data.
     */
    CheckoutData checkoutData;
    /**
     * Set once a payment result arrives; from then on back goes to MainActivity instead of popping
     * fragments.
     */
    private boolean isConfirm = false;
	FragmentManager manager;
    /**
     * isGuest comes from the intent; isNew is only changed through setNew, and both choose which
     * billing fragment the billing button shows.
     */
    private boolean isGuest,isNew;
	@Override
	void customOnCreate(Bundle savedInstanceState) {
		setShow_home( false );
		// The buttons must be found and wired before a fragment is shown, since clickingOnTab and
		// setCancelled act on them.
		initViews();

		Bundle bundle = getBundleFromIntent(this);
		// A "flag" of true marks a guest checkout.
		isGuest = bundle.getBoolean( "flag", false );
		if( isGuest ){
			// A guest keeps the whole CartViewData and the guest mark on checkoutData, while a
			// registered user only gets the cart items copied.
			CartViewData cartViewData1 = (CartViewData) bundle.getSerializable("userCartData");
			checkoutData = new CheckoutData();
			checkoutData.setCartViewData(cartViewData1);
			checkoutData.setGuest( isGuest );
			// Made with the plain constructor, so a later billing click reuses this instance
			// instead of calling newInstance(false).
			guestbilling_fragment = new GuestBillingFragment();
			navigateToFragment( this, guestbilling_fragment );
		} else if (bundle != null && bundle.containsKey("userCartData")) {
			CartViewData cartViewData = (CartViewData) bundle.getSerializable("userCartData");
			checkoutData = new CheckoutData();
			checkoutData.setCartItems(cartViewData.getCartItems());
			billing_fragment = new BillingFragment();
			navigateToFragment( this, billing_fragment );
        }
	}

    private void initViews() {
       BillingAddressBtn = (Button) findViewById(R.id.checkout_billing);
       ShippingAddressBtn = (Button)findViewById(R.id.checkout_shipping);
        PaymentInfoBtn=(Button)findViewById(R.id.checkout_payment);
        ReviewBtn=(Button)findViewById(R.id.checkout_review);
        ConfirmationBtn=(Button)findViewById(R.id.checkout_confirm);

        BillingAddressBtn.setOnClickListener(this);
        ShippingAddressBtn.setOnClickListener( this );
        PaymentInfoBtn.setOnClickListener(this);
        ReviewBtn.setOnClickListener(this);
        ConfirmationBtn.setOnClickListener(this);
    }

    public void setCancelled(){
    	ConfirmationBtn.setText(R.string.cancelled);
    }
    
    @Override
	public void onStart() {
		super.onStart();
		String screenName = AppConstant.GAnalyticsKeys.CHECKOUT;
    	
    	// The screen name is sent to analytics only when the constant is non-empty.
    	if( screenName != null && screenName.length() > 0 )
        	GAnalyticsUtil.sendScreenName(this, screenName);
		
	}
    
	@Override
	public void onClick(View v) {
		// Cached here so onActivityResult can reuse it; it fetches its own manager when no click
		// has happened yet.
		manager= getSupportFragmentManager();
        switch (v.getId()) {
            case R.id.checkout_billing:
                // Guest and new-address users both get GuestBillingFragment, with
                // newInstance(false) and newInstance(true). Because the instance is kept, the flag
                // only counts when it is first made: once a guest form exists, setting isNew later
                // still shows it.
                if( isGuest ){
					if ( guestbilling_fragment == null ) {
						guestbilling_fragment = GuestBillingFragment.newInstance(false);
					}
					navigateToFragment( this, guestbilling_fragment );
				}else if(isNew){
                    if ( guestbilling_fragment == null ) {
                        guestbilling_fragment = GuestBillingFragment.newInstance(true);
                    }
                    navigateToFragment( this, guestbilling_fragment );
                } else {
                    if ( billing_fragment == null ) {
                        billing_fragment = BillingFragment.newInstance();
                    }
                    navigateToFragment( this, billing_fragment );
                }
                break;
           case R.id.checkout_shipping:
                if ( shipping_fragment == null ) {
                    shipping_fragment = ShippingFragment.newInstance();
                }
                navigateToFragment( this, shipping_fragment );
                break;
            case R.id.checkout_payment:
                if ( paymentFragment == null ) {
                    paymentFragment = PaymentFragment.newInstance();
                }
                navigateToFragment( this, paymentFragment );
                break;
            case R.id.checkout_review:
                if ( reviewFragment == null ) {
                    reviewFragment = ReviewFragment.newInstance();
                }
                navigateToFragment( this, reviewFragment );
                break;
            // The confirmation button is wired but has no case, so its clicks do nothing.
            default:
                break;
        }
	}
	 /**
	  * Position is the current step, 0 billing to 4 confirmation. Buttons up to the position get
	  * the primary colour with white text and later ones white with black text, and only buttons
	  * before the position take clicks, so the user can go back but not forward. For position 2,
	  * billing and shipping are clickable and payment is highlighted but not. Positions 0 and 4
	  * leave every button unclickable; other values change nothing.
	  */
	 public void clickingOnTab(int position){
	       switch (position) {

	        case 0:
	            BillingAddressBtn.setOnClickListener(null);
	            ShippingAddressBtn.setOnClickListener(null);
	            PaymentInfoBtn.setOnClickListener(null);
	            ReviewBtn.setOnClickListener(null);
	            ConfirmationBtn.setOnClickListener(null);

	            BillingAddressBtn.setBackgroundResource(R.color.primary);
	            ShippingAddressBtn.setBackgroundResource(R.color.white);
		      	PaymentInfoBtn.setBackgroundResource(R.color.white);
		        ReviewBtn.setBackgroundResource(R.color.white);
		        ConfirmationBtn.setBackgroundResource(R.color.white);

	            BillingAddressBtn.setTextColor(getResources().getColor(R.color.white));
		        ShippingAddressBtn.setTextColor(getResources().getColor(R.color.black));
		        PaymentInfoBtn.setTextColor(getResources().getColor(R.color.black));
		        ReviewBtn.setTextColor(getResources().getColor(R.color.black));
		        ConfirmationBtn.setTextColor(getResources().getColor(R.color.black));
	            break;

	        case 1:
	        	BillingAddressBtn.setOnClickListener(this);
	            ShippingAddressBtn.setOnClickListener(null);
	            PaymentInfoBtn.setOnClickListener(null);
	            ReviewBtn.setOnClickListener(null);
	            ConfirmationBtn.setOnClickListener(null);

	            BillingAddressBtn.setBackgroundResource(R.color.primary);
	            ShippingAddressBtn.setBackgroundResource(R.color.primary);
		      	PaymentInfoBtn.setBackgroundResource(R.color.white);
		        ReviewBtn.setBackgroundResource(R.color.white);
		        ConfirmationBtn.setBackgroundResource(R.color.white);

	            BillingAddressBtn.setTextColor(getResources().getColor(R.color.white));
		        ShippingAddressBtn.setTextColor(getResources().getColor(R.color.white));
		        PaymentInfoBtn.setTextColor(getResources().getColor(R.color.black));
		        ReviewBtn.setTextColor(getResources().getColor(R.color.black));
		        ConfirmationBtn.setTextColor(getResources().getColor(R.color.black));

	            break;
	        case 2:
	        	BillingAddressBtn.setOnClickListener(this);
	            ShippingAddressBtn.setOnClickListener(this);
	            PaymentInfoBtn.setOnClickListener(null);
	            ReviewBtn.setOnClickListener(null);
	            ConfirmationBtn.setOnClickListener(null);

	            BillingAddressBtn.setBackgroundResource(R.color.primary);
	            ShippingAddressBtn.setBackgroundResource(R.color.primary);
		      	PaymentInfoBtn.setBackgroundResource(R.color.primary);
		        ReviewBtn.setBackgroundResource(R.color.white);
		        ConfirmationBtn.setBackgroundResource(R.color.white);

	            BillingAddressBtn.setTextColor(getResources().getColor(R.color.white));
		        ShippingAddressBtn.setTextColor(getResources().getColor(R.color.white));
		        PaymentInfoBtn.setTextColor(getResources().getColor(R.color.white));
		        ReviewBtn.setTextColor(getResources().getColor(R.color.black));
		        ConfirmationBtn.setTextColor(getResources().getColor(R.color.black));

	            break;
	        case 3:
	        	BillingAddressBtn.setOnClickListener(this);
	            ShippingAddressBtn.setOnClickListener(this);
	            PaymentInfoBtn.setOnClickListener(this);
	            ReviewBtn.setOnClickListener(null);
	            ConfirmationBtn.setOnClickListener(null);

	            BillingAddressBtn.setBackgroundResource(R.color.primary);
	            ShippingAddressBtn.setBackgroundResource(R.color.primary);
		      	PaymentInfoBtn.setBackgroundResource(R.color.primary);
		        ReviewBtn.setBackgroundResource(R.color.primary);
		        ConfirmationBtn.setBackgroundResource(R.color.white);

	            BillingAddressBtn.setTextColor(getResources().getColor(R.color.white));
		        ShippingAddressBtn.setTextColor(getResources().getColor(R.color.white));
		        PaymentInfoBtn.setTextColor(getResources().getColor(R.color.white));
		        ReviewBtn.setTextColor(getResources().getColor(R.color.white));
		        ConfirmationBtn.setTextColor(getResources().getColor(R.color.black));
	      
	            break;
	        case 4:
	        	BillingAddressBtn.setOnClickListener(null);
	            ShippingAddressBtn.setOnClickListener(null);
	            PaymentInfoBtn.setOnClickListener(null);
	            ReviewBtn.setOnClickListener(null);
	            ConfirmationBtn.setOnClickListener(null);

	            BillingAddressBtn.setBackgroundResource(R.color.primary);
	            ShippingAddressBtn.setBackgroundResource(R.color.primary);
		      	PaymentInfoBtn.setBackgroundResource(R.color.primary);
		        ReviewBtn.setBackgroundResource(R.color.primary);
		        ConfirmationBtn.setBackgroundResource(R.color.primary);

	            BillingAddressBtn.setTextColor(getResources().getColor(R.color.white));
		        ShippingAddressBtn.setTextColor(getResources().getColor(R.color.white));
		        PaymentInfoBtn.setTextColor(getResources().getColor(R.color.white));
		        ReviewBtn.setTextColor(getResources().getColor(R.color.white));
		        ConfirmationBtn.setTextColor(getResources().getColor(R.color.white));
	            break;
	       }
	    }
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		 super.onActivityResult(requestCode, resultCode, intent);
		 // The address request returns edited checkout data. A null result keeps the previous
		 // checkoutData.
		 if (requestCode == BillingFragment.REQUEST_ADD_ADDRESS) {
			 if (resultCode == RESULT_OK) {
				 checkoutData =(CheckoutData)intent.getSerializableExtra("DATA");
				 if (checkoutData!=null) {

					 billing_fragment.refreshFragment();
				 }
			 }
		 }
		 else if (requestCode == ReviewFragment.PAYMENT_REQUEST) {
			 if (resultCode == RESULT_OK) {
                 String txnId = intent.getStringExtra("TransID");
                 boolean status=intent.getBooleanExtra("Status",false);
                 if( txnId !=null) {
					 // The confirm fragment is made only once, so a later result reuses it with
					 // the status of the first one, such as false after a cancel.
					 if (confirmFragment == null) {
						 // Switches handleBackStack to leaving for MainActivity.
						 setConfirm(true);
						 confirmFragment = ConfirmFragment.newInstance(status,checkoutData);
					 }
					 if (manager == null) {
						 manager = getSupportFragmentManager();
					 }
                     // Passing null with POP_BACK_STACK_INCLUSIVE pops every entry, so back can no
                     // longer reach the payment or review steps.
                     manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                     navigateToFragment(this, confirmFragment);
                 }
		     } else if(resultCode == RESULT_CANCELED) {
				 if (confirmFragment == null) {
					 setConfirm(true);
					 confirmFragment = ConfirmFragment.newInstance(false,checkoutData);
				 }
				 if (manager == null) {
					 manager = getSupportFragmentManager();
				 }
				 manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
				 navigateToFragment(this, confirmFragment);
			 }
		 }
	 }
	public CheckoutData getCheckoutData() {
		return checkoutData;
	}

	public void setCheckoutData(CheckoutData checkoutData) {
		this.checkoutData = checkoutData;
	}

	@Override
	int customSetContentView() {
		return R.layout.activity_checkout;
	}

	/**
	 * Read by other code; a true value makes the billing button open the new-address form.
	 */
	public boolean isnew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	@Override
	public void onBackPressed() {
		handleBackStack();
	}
	@Override
	public void handleActionBarBackPress() {
		handleBackStack();
	}
	/**
	 * Both the system back key and the action bar back arrow come here.
	 */
	public void handleBackStack(){
		if (isConfirm){
			Intent orderIntent = new Intent(CheckoutActivity.this, MainActivity.class);
			// CLEAR_TOP with CLEAR_TASK ends the current task, so the user cannot return to a
			// finished checkout.
			orderIntent.addFlags(
					Intent.FLAG_ACTIVITY_CLEAR_TOP |
							Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(orderIntent);
		}else {
			FragmentManager fm = getSupportFragmentManager();
			// With more than one entry only the top fragment is popped, e.g. a count of 3 drops to
			// 2; with one or none the last is popped and super.onBackPressed handles the back
			// press, so no step stays on an empty container.
			if (fm.getBackStackEntryCount() > 1) {
				Log.i("CheckoutActivity", "popping backstack" + fm.getBackStackEntryCount());
				fm.popBackStack();
			} else {
				fm.popBackStack();
				Log.i("CheckoutActivity", "nothing on backstack, calling super");
				super.onBackPressed();
			}
		}
	}
	/**
	 * Set to true only from onActivityResult when a payment result arrives.
	 */
	public void setConfirm(boolean confirm) {
		isConfirm = confirm;
	}

}
