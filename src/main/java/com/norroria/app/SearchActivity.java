/*
 * Hosts a SearchFragment in the shared container and replaces the action bar content with a custom
 * view inflated from the search layout. The view is inflated with no parent and kept in a field,
 * so getActionbar_view returns the instance shown in the action bar. The custom action bar is set
 * up before the fragment transaction is committed.
 */
package com.norroria.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.norroria.R;

public class SearchActivity extends BaseActivity {

    private View actionbar_view;

    @Override
    int customSetContentView() {
        return R.layout.activity_common_container;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        initCustomActionBar();
        setShow_home(false);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, SearchFragment.newInstance()).commit();
    }

    private void initCustomActionBar() {
        // Clears the icon and enables custom views, because without setDisplayShowCustomEnabled
        // the view set below is not displayed.
        getSupportActionBar().setIcon(null);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        LayoutInflater inflator = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        actionbar_view = inflator.inflate(R.layout.actionbar_search, null);
        getSupportActionBar().setCustomView(actionbar_view);
    }

    public View getActionbar_view() {
        return actionbar_view;
    }
}
