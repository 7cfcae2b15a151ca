package com.norroria.chat;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.norroria.R;

/**
 * Base of the chat screens, with the contract of app.BaseActivity: sets the layout given by the
 * subclass, sets up the action bar (logo, Up arrow), then hands over to customOnCreate. Bundles
 * travel between screens under the "DATA" extra.
 * It cannot extend app.BaseActivity: the chat screens implement the abstract methods
 * package-private, and app's package-private methods cannot be implemented from this package.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private boolean show_home = true;

    abstract int customSetContentView();

    abstract void customOnCreate(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(customSetContentView());
        setupActionBar();
        customOnCreate(savedInstanceState);
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setIcon(R.drawable.logo1);
            actionBar.setDisplayShowHomeEnabled(show_home);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Shows or hides the app logo in the action bar.
     */
    public void setShow_home(boolean show_home) {
        this.show_home = show_home;
        setupActionBar();
    }

    public void setActionBarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow acts like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The bundle the screen was started with, or null when it was started without one.
     */
    Bundle getBundleFromIntent(Activity activity) {
        return activity.getIntent().getBundleExtra("DATA");
    }
}
