/*
 * Loads the store list from the service, shows it in a ListView and lets the user switch the
 * current store. A click on a different store either asks a logged-in user to confirm, because
 * switching logs them out, or switches immediately for a guest. Switching clears stored
 * preferences and the category tables, saves the new store and opens MainActivity or
 * WelcomeActivity with a cleared task stack. The index fields clickPos and pos carry the chosen
 * row from the click, through the dialog, to the navigation step.
 */
package com.norroria.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.norroria.Data.CategoryData;
import com.norroria.Data.StoreData;
import com.norroria.MainActivity;
import com.norroria.R;
import com.norroria.adapter.OnItemClickListener;
import com.norroria.adapter.StoreAdapter;
import com.norroria.constant.Utils;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;
import com.norroria.sql.TMDbHelper;
import com.norroria.utils.AlertUtil;

import java.util.ArrayList;

public class StoreActivity extends BaseActivity {

    private StoreAdapter adapter;
    private ProgressBar progressBar;
    private ListView listView;

    private ArrayList<StoreData> storeDataArrayList;
    /**
     * clickPos holds the row awaiting the confirm dialog; pos is the row gotoWelcomeOrMainActivity
     * reads.
     */
    int clickPos;
    private int pos;
    private Context context;
    private ServiceClient store_client;
    private ServiceClient category_client;

    private static final int
            DIALOG_STORE = 13;

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        context = this;
        setShow_home(false);
        // The home flag is off only when a store name, non-empty, and an id above -1 are all
        // saved.
        if (Utils.getStoreName(getApplicationContext()) != null && Utils.getStoreName(getApplicationContext()).length() > 0 && Utils.getStoreId(getApplicationContext()) > -1) {
            setHome_activity(false);
        } else {
            setHome_activity(true);
        }


        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        getStoreData();
        listView = (ListView) findViewById(R.id.store_lv);
    }

    private void getStoreData() {
        if (store_client != null) {
            store_client.cancelService();
        }
        // The progress bar is handed to the service so it can reflect the loading state.
        store_client = TmService.getStoreService(this, progressBar, store_callback);
    }


    ServiceClient.ServiceCallBack store_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String fromWhere, Object data) {
            // Success fills the list; any other result shows an alert that finishes the activity.
            if (fromWhere.equalsIgnoreCase("true")) {
                storeDataArrayList = (ArrayList<StoreData>) data;
                Log.i("array data", storeDataArrayList.toString());
                setData(storeDataArrayList);
            } else {
                AlertUtil.showAlertDialogFinishActivity(StoreActivity.this, getString(R.string.activity_base_alert_message_no_store_data));
            }


        }
    };

    private void setData(ArrayList<StoreData> data) {
        // The guard checks the field, not the parameter, so the adapter is built only after
        // store_callback has stored a list.
        if (storeDataArrayList != null) {
            adapter = new StoreAdapter(this, data);
            listView.setAdapter(adapter);
            adapter.setOnItemClickListener(onItemClickListener);
        }
    }

    /**
     * Initialised when the activity is created, so clicks in the first second are also ignored.
     */
    private long mLastClickTime = System.currentTimeMillis();
    OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position)
        {
            // mis-clicking prevention, using threshold of 1000 ms
            long currentTime = System.currentTimeMillis();
            // Example: a click at 1500 ms after the last accepted one passes, one at 800 ms
            // returns without doing anything.
            if (currentTime - mLastClickTime < 1000)
            {
                return;
            }
            mLastClickTime = currentTime;



            String storeNameClicked = storeDataArrayList.get(position).getStoreName();
            // A store counts as already selected only when a non-empty name and an id above -1 are
            // saved; re-picking it by name, ignoring case, just shows a toast.
            if(Utils.getStoreName(getApplicationContext()) != null
                    && Utils.getStoreName(getApplicationContext()).length() > 0
                    && Utils.getStoreId(getApplicationContext()) > -1)//Agar store phele selecetd tha to
            {
                if(Utils.getStoreName(context).equalsIgnoreCase(storeNameClicked))
                {
                    // Store name alredy selected
                    Toast.makeText(context,getString(R.string.store_selected_msg),Toast.LENGTH_LONG).show();
                }
                else
                {
                    goto1(position);
                }
            }
            else//Agar phele koi bhi store select na kia ho to
            {
                goto1(position);
            }
        }
    };


    private void goto1(int clickedPos) {
        clickPos = clickedPos;
        // Logged-in users must confirm because switching logs them out; guests switch at once.
        if (Utils.isUserLoggedIn(StoreActivity.this)) {
            AlertUtil.showAlertDialogwithListener(StoreActivity.this,
                    R.string.store_title, R.string.store_msg, R.string.yes, R.string.no, listener, DIALOG_STORE)
                    .show();
        } else {
            // Old store prefs and category tables are cleared before the new store is saved, so no
            // category data from the previous store survives.
            Utils.deletePrefsStore(this);
            TMDbHelper.deleteCategoryAndSubcategoryTable(context);//delete all category and sub category data from database
            Utils.saveStore(this, storeDataArrayList.get(clickedPos).getStoreId(), storeDataArrayList.get(clickedPos).getStoreName(), storeDataArrayList.get(clickedPos).getBaseUrl());
            pos = clickedPos;



            gotoWelcomeOrMainActivity();
        }

    }

    AlertUtil.ConnectionDialogClickListener listener = new AlertUtil.ConnectionDialogClickListener() {
        @Override
        public void dialogClicklistener(int dialogId, int clickedButton) {
            // Only DIALOG_STORE is handled, and only the positive button acts; "no" simply closes
            // the dialog.
            switch (dialogId) {
                case DIALOG_STORE:
                    if (clickedButton == DialogInterface.BUTTON_POSITIVE) {

                        // Clears the user's saved prefs and category tables (the logout), then
                        // replaces the stored store with the clicked row.
                        Utils.deletePrefs(context);
                        TMDbHelper.deleteCategoryAndSubcategoryTable(context);//delete all category and sub category data from database
                        Toast.makeText(context, R.string.logout_message, Toast.LENGTH_SHORT).show();

                        Utils.deletePrefsStore(context);
                        int storeId = storeDataArrayList.get(clickPos).getStoreId();
                        String storeName = storeDataArrayList.get(clickPos).getStoreName();
                        String storeUrl=storeDataArrayList.get(clickPos).getBaseUrl();
                        Utils.saveStore(StoreActivity.this, storeId, storeName,storeUrl);
                        pos = clickPos;

                        gotoWelcomeOrMainActivity();



                    }
                    break;
            }

        }
    };

    ServiceClient.ServiceCallBack category_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String fromWhere, Object data) {
            if (fromWhere.equalsIgnoreCase("true")) {
                gotoWelcomeOrMainActivity();

            }


        }
    };

    /**
     * Needs pos to index a loaded list entry; NEW_TASK with CLEAR_TASK drops every earlier
     * activity so Back cannot return to the old store.
     */
    private void gotoWelcomeOrMainActivity()
    {
        if(storeDataArrayList.get(pos).isExist()==true)
        {
            Intent intent =new Intent(context,MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
        else
        {
            Intent intent =new Intent(context,WelcomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            Bundle bundle=new Bundle();
            bundle.putSerializable("DATA", storeDataArrayList.get(pos));
            // The store travels inside a Bundle that is itself put in the intent under the extra
            // name DATA.
            intent.putExtra("DATA",bundle);
            startActivity(intent);
            finish();
        }
    }

    private void getCategoryData(int position) {
        // pos is set before the request so category_callback navigates to the row that started it.
        pos = position;
        if (category_client != null) {
            category_client.cancelService();
        }
        category_client = TmService.getCategoryService(this, null, category_callback);
    }

    private void dosomething(ArrayList<CategoryData> data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("Data", data);
        goToActivity(MainActivity.class, bundle);
    }

    @Override
    int customSetContentView() {
        return R.layout.fragment_store;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (store_client != null) {
            store_client.cancelService();
        }
        if (category_client != null) {
            category_client.cancelService();
        }
    }

    private void logout() {
    }


    private void selectStoreAutomatically(ArrayList<StoreData> data) {

        // A single store is handled like a click on row 0, except that re-selecting the saved
        // store finishes the screen instead of showing a toast; otherwise the list is shown.
        if(data != null && data.size() == 1)
        {

            String storeNameClicked = data.get(0).getStoreName();
            if(Utils.getStoreName(getApplicationContext()) != null
                    && Utils.getStoreName(getApplicationContext()).length() > 0
                    && Utils.getStoreId(getApplicationContext()) > -1)
            {
                if(Utils.getStoreName(context).equalsIgnoreCase(storeNameClicked))
                {
                    // Store name alredy selected
                    finish();
                }
                else
                {
                    goto1(0);
                }
            }
            else
            {
                    goto1(0);
            }
        }
        else
        {
            setData(data);
        }
    }
}
