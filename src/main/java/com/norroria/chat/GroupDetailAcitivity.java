/*
 * Shows details of one group. The group passed under "Group" in the launching bundle sets the
 * action bar title and is handed to the detail fragment.
 */
package com.norroria.chat;

import android.os.Bundle;

import com.norroria.R;

public class GroupDetailAcitivity extends BaseActivity{

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        UserDetail detail = initData();
        setGroupDataToActionBar(detail);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container , GroupDetailFragment.newInstance(detail))
                .commit();
    }

    private UserDetail initData(){
        // The bundle must hold a parcelable under "Group"; otherwise a null detail reaches
        // detail.getName().
        Bundle bundle = getBundleFromIntent(this);
        return bundle.getParcelable("Group");
    }


    private void setGroupDataToActionBar(UserDetail detail){
        setActionBarTitle(detail.getName());
        setShow_home(false);
    }

    @Override
    int customSetContentView() {
        return R.layout.activity_common_container;
    }
}
