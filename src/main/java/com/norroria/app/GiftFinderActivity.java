/*
 * Runs a three-step gift finder (style, price, search). The activity first fetches GiftFinderData
 * through the app's service manager, using the store as parameters. Only when the response status
 * is true does it show the style step. The tabs switch between fragment instances that are created
 * once and then reused. Each step fragment calls clickingOnTab so the tabs are recoloured with
 * server-supplied colours and only the current and earlier steps stay clickable. Steps read the
 * shared GiftFinderData through the getter and return it through the setter. Requests under this
 * tag are cancelled on destroy, and back presses unwind the fragment back stack before leaving.
 */
package com.norroria.app;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.norroria.Data.GiftFinderData;
import com.norroria.R;
import com.norroria.TMApplication;
import com.norroria.constant.UrlConstants;
import com.norroria.service.TmRequestCreator;

public class GiftFinderActivity extends BaseActivity implements View.OnClickListener {


    FragmentManager manager;
    /**
     * The same tag is used by addRequest and cancelAllRequest, so onDestroy cancels only the
     * requests started here.
     */
    private static final String sTAG = "tagThree";

    /**
     * Instance fields, so these buttons belong to this activity alone.
     */
    public TextView Style_btn;
    public TextView Price_btn;
    public TextView Search_btn;
    private LinearLayout gift_tab_lay;
    private ProgressBar progressBar;
    private GiftFinderData giftFinderData;
    private Context context;
    private GiftStyleFragment giftStyleFragment;
    private GiftPriceFragment giftPriceFragment;
    private GiftSearchFragment giftSearchFragment;

    @Override
    int customSetContentView() {
        return R.layout.activity_gift_finder;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {

        context = this;
        setShow_home(false);
        initViews();
        callService();


    }

    private void initViews() {

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        gift_tab_lay = (LinearLayout) findViewById(R.id.gift_tab_lay);

        Style_btn = (TextView) findViewById(R.id.gift_style_tab);
        Price_btn = (TextView) findViewById(R.id.gift_price_tab);
        Search_btn = (TextView) findViewById(R.id.gift_search_tab);

        Style_btn.setOnClickListener(this);
        Price_btn.setOnClickListener(this);
        Search_btn.setOnClickListener(this);


    }

    private void callService() {

        // The request parameters are the string form of the store object from TmRequestCreator.
        String params = TmRequestCreator.getInstance(this).getStore().toString();

        // The progress bar is attached before the request is queued. The TypeToken tells the
        // service manager to parse the reply into GiftFinderData.
        TMApplication.serviceManager().setProgress(progressBar).addRequest(UrlConstants.getInstance(context).URL_GIFT_FINDER,
                responseListener, errorListener, new TypeToken<GiftFinderData>() {
                }, sTAG, params);

    }

    Response.Listener responseListener = new Response.Listener<GiftFinderData>() {
        @Override
        public void onResponse(GiftFinderData response) {
            Log.i("stop", "" + System.currentTimeMillis());

            onApiResponse(response);
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // On error the progress bar is only hidden. No fragment is shown and giftFinderData is
            // not set.
            progressBar.setVisibility(View.GONE);
        }
    };

    private void onApiResponse(GiftFinderData response) {
        progressBar.setVisibility(View.GONE);
        this.giftFinderData = response;

        // A false status hides the progress bar and leaves the screen without any step.
        if (giftFinderData.isStatus()) {
            new GiftStyleFragment();
            // The instance is stored in the field so that later style-tab clicks reuse it instead
            // of creating a new one.
            giftStyleFragment = GiftStyleFragment.newInstance();
            navigateToFragment(context, giftStyleFragment);

        }
    }

    @Override
    public void onClick(View v) {
        /*For handling animation*/
        manager = getSupportFragmentManager();
        manager.beginTransaction().setCustomAnimations(R.anim.enter_from_bottom, R.anim.exit_to_bottom);

        switch (v.getId()) {

            case R.id.gift_style_tab:
                // Going back to the style step pops one back-stack entry if there is any. It then
                // resets the price choice to position -1 and an empty value, so the price step
                // later opens with nothing selected and its next image hidden.
                FragmentManager fm=getSupportFragmentManager();
                int count=fm.getBackStackEntryCount();
                if (count>0){
                    Log.i("GiftFinderActivity",""+fm.getBackStackEntryCount());
                    fm.popBackStackImmediate();
                }
                giftFinderData.setSelected_price_pos(-1);
                giftFinderData.setSelected_price_value("");

                if (giftStyleFragment == null) {
                    giftStyleFragment = GiftStyleFragment.newInstance();

                }

                navigateToFragment(context, giftStyleFragment);

                Log.i("gift_style_tab", "click");
                break;


            case R.id.gift_price_tab:


                // Created on first use and reused afterwards, so repeated clicks navigate to the
                // same instance.
                if (giftPriceFragment == null) {
                    giftPriceFragment = GiftPriceFragment.newInstance();

                }

                navigateToFragment(context, giftPriceFragment);

                Log.i("gift_price_tab", "click");
                break;

            case R.id.gift_search_tab:



                // Same lazy creation as the other tabs: the first click builds the search fragment
                // and later clicks reuse it.
                if (giftSearchFragment == null) {
                    giftSearchFragment = GiftSearchFragment.newInstance();

                }

                navigateToFragment(context, giftSearchFragment);
                  Log.i("gift_search_tab", "click");
                break;


        }

    }

    /**
     * The index is 0 for style, 1 for price and 2 for search. The current tab and the earlier ones
     * keep this listener, and later tabs lose it, so the user cannot jump ahead. For example,
     * index 1 leaves style and price clickable and removes search's listener; price gets the
     * selected colour with white text while the others get the unselected colour with black text.
     * The tab layout is hidden on step 0 and shown on steps 1 and 2.
     */
    public void clickingOnTab(int index) {
        switch (index) {

            case 0:
                Style_btn.setOnClickListener(this);
                Price_btn.setOnClickListener(null);
                Search_btn.setOnClickListener(null);

                // The colours come from the server response as strings parsed by Color.parseColor,
                // for example "#RRGGBB".
                Style_btn.setBackgroundColor(Color.parseColor(giftFinderData.getSelected()));
                Price_btn.setBackgroundColor(Color.parseColor(giftFinderData.getUnselected()));
                Search_btn.setBackgroundColor(Color.parseColor(giftFinderData.getUnselected()));

                Style_btn.setTextColor(getResources().getColor(R.color.white));
                Price_btn.setTextColor(getResources().getColor(R.color.black));
                Search_btn.setTextColor(getResources().getColor(R.color.black));

                gift_tab_lay.setVisibility(View.GONE);


                break;
            case 1:
                Style_btn.setOnClickListener(this);
                Price_btn.setOnClickListener(this);
                Search_btn.setOnClickListener(null);

                Style_btn.setBackgroundColor(Color.parseColor(giftFinderData.getUnselected()));
                Price_btn.setBackgroundColor(Color.parseColor(giftFinderData.getSelected()));
                Search_btn.setBackgroundColor(Color.parseColor(giftFinderData.getUnselected()));

                Style_btn.setTextColor(getResources().getColor(R.color.black));
                Price_btn.setTextColor(getResources().getColor(R.color.white));
                Search_btn.setTextColor(getResources().getColor(R.color.black));

                gift_tab_lay.setVisibility(View.VISIBLE);


                break;

            case 2:
                Style_btn.setOnClickListener(this);
                Price_btn.setOnClickListener(this);
                Search_btn.setOnClickListener(this);

                Style_btn.setBackgroundColor(Color.parseColor(giftFinderData.getUnselected()));
                Price_btn.setBackgroundColor(Color.parseColor(giftFinderData.getUnselected()));
                Search_btn.setBackgroundColor(Color.parseColor(giftFinderData.getSelected()));

                Style_btn.setTextColor(getResources().getColor(R.color.black));
                Price_btn.setTextColor(getResources().getColor(R.color.black));
                Search_btn.setTextColor(getResources().getColor(R.color.white));

                gift_tab_lay.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.i("GiftFinderActivity", "onDestroy Called");

        // Cancels every request queued under sTAG so a late response does not reach a destroyed
        // activity.
        TMApplication.serviceManager().cancelAllRequest(sTAG);
    }

    public GiftFinderData getGiftFinderData() {
        return giftFinderData;
    }

    /**
     * GiftPriceFragment calls this to store the data after a price has been chosen.
     */
    public void setGiftFinderData(GiftFinderData giftFinderData) {
        this.giftFinderData = giftFinderData;
    }




    /*
    * For Overriding Backpress for Fragment Navigation
    * */

    @Override
    public void onBackPressed(){
        // Both the hardware back key and the action-bar back route through handleBackStack, so
        // they behave the same.
        handleBackStack();
    }

    @Override
    public void handleActionBarBackPress(){
        handleBackStack();
    }


    /**
     * With more than one entry on the back stack, a single fragment is popped and the activity
     * stays. Otherwise the last entry is popped and default back handling runs. For example, a
     * count of 2 goes to 1; a count of 1 or 0 reaches super.onBackPressed().
     */
    public void handleBackStack(){
        FragmentManager fragmentManager=getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount()>1){
            Log.i("MainActivity","popping backstack"+fragmentManager.getBackStackEntryCount());
            fragmentManager.popBackStack();
        }else{
            fragmentManager.popBackStack();
            Log.i("MainActivity","nothing on backstack, calling super");
            super.onBackPressed();
        }
    }
}
