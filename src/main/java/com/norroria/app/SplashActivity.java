/*
 * Shows the splash screen and decides where the app goes next. If the launch intent comes from a
 * notification, it forwards straight to MainActivity; otherwise it waits one second and checks
 * connectivity. It then routes to StoreActivity when no store is saved, or to MainActivity or
 * WelcomeActivity based on the first entry of storeDataArrayList. The store and category callbacks
 * and the Volley category response all feed that same routing rule. onStop and onDestroy cancel
 * the timer, the service clients and requests tagged sCategoryTag.
 */
package com.norroria.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.norroria.Data.CategoryBO;
import com.norroria.Data.CategoryData;
import com.norroria.Data.StoreData;
import com.norroria.MainActivity;
import com.norroria.R;
import com.norroria.TMApplication;
import com.norroria.constant.AppConstant;
import com.norroria.constant.UrlConstants;
import com.norroria.constant.Utils;
import com.norroria.helper.NotiHelper;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmRequestCreator;
import com.norroria.service.TmService;
import com.norroria.sql.TMDbHelper;
import com.norroria.utils.AlertDialogUtil;
import com.norroria.utils.AlertUtil;
import com.norroria.utils.CheckConnectionUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity
{
    /**
     * Set only on the non-notification path; onStop uses its presence to know a delayed start was
     * scheduled.
     */
    private Timer timer;

    /**
     * Tag attached to the category Volley request so onDestroy can cancel exactly those requests.
     */
    private static final String sCategoryTag = "tagCategory";
    Context context;

    private static final int FORCE_UPDATE_DAILOG = 101;
    /**
     * Each client is kept so a repeated call can cancel the previous one and onDestroy can cancel
     * whatever is still running.
     */
    private ServiceClient store_client;
    private ServiceClient category_client;
    /**
     * Starts empty and is replaced by store_callback; every routing decision reads only element 0.
     */
    private ArrayList<StoreData> storeDataArrayList;

    @Override
    int customSetContentView() {
        setShowChatButton(false);
        return R.layout.activity_splash;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState)
    {
        context = this;
        storeDataArrayList = new ArrayList<>();
        Log.i("start_Time_Splash", "" + System.currentTimeMillis());
        Utils.deletePrefsSortby(this);

        // Runs first so an intent with EXIT set ends the process before any timer or navigation is
        // started.
        handleExitintent();

        if (!NotiHelper.isNotificationIntent(getIntent()))
        {
            timer = new Timer();
            // The task fires once after 1000 ms on the Timer's own thread, so UI and database work
            // is posted back with runOnUiThread.
            timer.schedule(new TimerTask()
            {
                @Override
                public void run() {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The database check needs the required permissions; performTask still
                            // runs when they are missing.
                            if (hasPermissions(context, AppConstant.requiredPermissions()))
                            {
                                TMDbHelper.ensureDatabaseIsCorrect(context);
                            }

                            performTask();

                        }
                    });


                }
            }, 1000);
        }
        else
        {
            startActivity(getNotificationIntent(getIntent()));
            finish();
        }
    }

    private void performTask()
    {

            // Without connectivity a dialog is shown whose button calls performTask again, so the
            // check repeats until a connection exists.
            if (CheckConnectionUtil.checkMyConnectivity(this))
            {
                    // A stored id of -1 or lower means no store has been chosen yet, so the user
                    // is sent to pick one.
                    if(Utils.getStoreId(this) > -1)
                    {
                        Log.i("goto","getCategory");

                        selectStoreAutomatically();
                    }
                    else
                    {
                        Log.i("goto","dosomething");
                        dosomething();
                    }
            }
            else
            {
                AlertDialogUtil.showDialogwithNeutralButton(this,
                        "",
                        getString(R.string.activity_base_alert_message_unknown_host_exception),
                        getString(R.string.retry),
                        exception_dialog_listener)
                        .show();
            }

    }



    /**
     * MainActivity receives APP_NOTIFICATION=true plus the original DATA extra copied unchanged
     * from the notification intent.
     */
    private Intent getNotificationIntent(Intent intent)
    {
        Intent notiIntent = new Intent(this, MainActivity.class);
        notiIntent.putExtra("APP_NOTIFICATION", true);
        notiIntent.putExtra("DATA", intent.getSerializableExtra("DATA"));
        return notiIntent;
    }

    private void handleExitintent()
    {
        Intent intent = getIntent();
        // An intent carrying EXIT=true finishes this activity and then kills the app's own
        // process.
        if (intent.getBooleanExtra("EXIT", false)) {
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private void doLogin() {

        goToActivity(MainActivity.class);
    }

    private void getCategoryData() {
        if (category_client != null) {
            category_client.cancelService();
        }
        category_client = TmService.getCategoryService(this, null, category_callback);
    }

    private void performRequest()
    {
        // The request body is the current store as JSON; the tag ties the request to the cancel in
        // onDestroy.
        String jsonObject = TmRequestCreator.getInstance(this).getStore().toString();
        TMApplication.serviceManager()
                .setProgress(null)
                .addRequest(UrlConstants.getInstance(context).URL_CATEGORY_DATA, responseListener, null, new TypeToken<CategoryBO>() {}, sCategoryTag, jsonObject);
    }

    Response.Listener<CategoryBO> responseListener = new Response.Listener<CategoryBO>()
    {
        @Override
        public void onResponse(CategoryBO categoryBO)
        {
            Log.i("stop", System.currentTimeMillis()+"");
            onApiResponse(categoryBO);
        }
    };

    private void onApiResponse(CategoryBO categoryBO)
    {
        // When status is false nothing happens and the splash screen stays open.
        if(categoryBO.isStatus()==true)

        {
            ArrayList<CategoryData> categoryDataList =  categoryBO.getData();
            // Tables are cleared before inserting so they hold only the latest category list, not
            // a merge with older rows.
            TMDbHelper.deleteCategoryAndSubcategoryTable(this);
            TMDbHelper.insertCategoryListIntoDb(this, categoryDataList);//Save category data into database

            // Routing rule shared with category_callback and selectStoreAutomatically: no stores
            // opens MainActivity; otherwise element 0 decides between MainActivity (isExist true)
            // and WelcomeActivity with that store passed as DATA.
            if(storeDataArrayList.size()>0)
            {
                if(storeDataArrayList.get(0).isExist()==true)
                {
                    goToActivity(MainActivity.class);
                    finish();
                }
                else
                {
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("DATA", storeDataArrayList.get(0));
                    goToActivity(WelcomeActivity.class,bundle);
                    finish();
                }

            }
            else
            {
                goToActivity(MainActivity.class);
                finish();
            }


        }
    }


    ServiceClient.ServiceCallBack category_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String fromWhere, Object data) {
            // Only the string "true", in any letter case, counts as success; any other result
            // leaves the user on the splash screen.
            if (fromWhere.equalsIgnoreCase("true")) {

                if(storeDataArrayList.size()>0)
                {
                    if(storeDataArrayList.get(0).isExist()==true)
                    {
                        goToActivity(MainActivity.class);
                        finish();
                    }
                    else
                    {
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("DATA", storeDataArrayList.get(0));
                        goToActivity(WelcomeActivity.class,bundle);
                        finish();
                    }

                }
                else
                {
                    goToActivity(MainActivity.class);
                    finish();
                }
            }


        }
    };

    ServiceClient.ServiceCallBack store_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String fromWhere, Object data) {
            if (fromWhere.equalsIgnoreCase("true")) {
                storeDataArrayList = (ArrayList<StoreData>) data;
                Log.i("array data", storeDataArrayList.toString());

                // With exactly one store it is saved as the current store and routing continues;
                // with zero or several the user goes to StoreActivity to choose.
                if(storeDataArrayList.size()==1)
                {// Select store automatically
                    int storeId=storeDataArrayList.get(0).getStoreId();
                    String storeName=storeDataArrayList.get(0).getStoreName();
                    String baseUrl=storeDataArrayList.get(0).getBaseUrl();
                    Utils.saveStore(SplashActivity.this,storeId,storeName,baseUrl);

                    selectStoreAutomatically();
                }
                else
                {
                    dosomething();
                }
            } else {
                // A failed store load shows an alert that finishes this activity.
                AlertUtil.showAlertDialogFinishActivity(SplashActivity.this, getString(R.string.activity_base_alert_message_no_store_data));
            }


        }
    };

    /**
     * Called from performTask while the list is still empty, so that path opens MainActivity;
     * after store_callback saved a single store, that store's isExist flag picks Main or Welcome.
     */
    private void selectStoreAutomatically()
    {

        if(storeDataArrayList.size()>0)
        {
            if(storeDataArrayList.get(0).isExist()==true)
            {
                goToActivity(MainActivity.class);
                finish();
            }
            else
            {
                Bundle bundle=new Bundle();
                bundle.putSerializable("DATA", storeDataArrayList.get(0));
                goToActivity(WelcomeActivity.class,bundle);
                finish();
            }


        }
        else
        {
            goToActivity(MainActivity.class);
            finish();
        }


    }

    private void dosomething() {

        // finish() removes the splash from the back stack so Back does not return to it.
        goToActivity(StoreActivity.class);
        finish();
    }

    private boolean validateVersion() {
        return true;
    }

    private void getStoredata() {
        if (store_client != null) {
            store_client.cancelService();
        }
        store_client = TmService.getStoreService(this, null, store_callback);
    }

    private void gotoTempActivity() {
        goToActivity(TrackOrderActivity.class);
    }

    private void gotoLandingActivity() {
    }

    private void gotoHomeActivity() {
        Intent it = new Intent(this, MainActivity.class);
        startActivity(it);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // If the user leaves during the one-second wait, the pending task is cancelled and the
        // splash closes without navigating anywhere.
        if (timer != null) {
            timer.cancel();
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (category_client != null) {
            category_client.cancelService();
        }
        if (store_client != null) {
            store_client.cancelService();
        }
        // Drops any queued or running Volley requests tagged sCategoryTag so onApiResponse cannot
        // fire after destruction.
        TMApplication.serviceManager().cancelAllRequest(sCategoryTag);
    }

    AlertDialogUtil.ConnectionDialogClickListener exception_dialog_listener = new AlertDialogUtil.ConnectionDialogClickListener()
    {
        @Override
        public void dialogClicklistener(int buttonClicked) {
            // Retry button of the no-connection dialog; it repeats the whole connectivity and
            // routing check.
            performTask();

        }
    };
}
