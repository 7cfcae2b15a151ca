/*
 * Shows the group list fragment inside the shared container layout, titled with the app name. When
 * started with the "clearnotification" extra set to true, it first clears chat notifications.
 */
package com.norroria.chat;

import android.os.Bundle;
import android.util.Log;

import com.norroria.R;
import com.norroria.chat_intercom.BTChatNotificationController;

public class GroupActivity extends BaseActivity {

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        if(getIntent()!=null&&getIntent().getBooleanExtra("clearnotification" , false)){
            BTChatNotificationController.getInstance(this).clearAll();
        }
        // A failure to set the title is only printed, so the fragment is still attached.
        try {
            setActionBarTitle(getString(R.string.app_name));
        }catch(Exception e){
            e.printStackTrace();
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, GroupFragment.newInstance())
                .commit();
    }

    @Override

    protected void onResume() {
        super.onResume();
        Log.i("Resume" , "called");
    }

    @Override
    int customSetContentView() {
        return R.layout.activity_common_container;
    }
}
