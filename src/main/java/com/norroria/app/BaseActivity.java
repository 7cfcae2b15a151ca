/*
 * Gives every screen of the app a common start. onCreate sets the layout returned by
 * customSetContentView, puts the logo and Up arrow on the action bar, adds a floating chat button
 * unless it was turned off, and only then calls customOnCreate. The flags showChatButton,
 * show_home and home_activity are read during that sequence, so subclasses set them in
 * customSetContentView or later through the setters, which reapply the action bar at once.
 * Navigation helpers start screens with an optional bundle, return home and swap fragments in
 * R.id.container.
 */
package com.norroria.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norroria.MainActivity;
import com.norroria.R;
import com.norroria.chat.GroupActivity;

/**
 * Base of the app's screens: sets the layout given by the subclass, sets up the action bar (logo,
 * Up arrow) and adds the chat button, then hands over to customOnCreate. Bundles travel between
 * screens under the "DATA" extra.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Read once in onCreate; changing it afterwards doesn't remove a button already added.
     */
    private boolean showChatButton = true;
    private boolean show_home = true;
    private boolean home_activity = false;

    /**
     * Returns the layout resource id; it runs before any other setup, so the action bar and chat
     * button attach to this layout.
     */
    abstract int customSetContentView();

    /**
     * Runs last, after the chat button exists, so subclasses can find R.id.chat_fab here.
     */
    abstract void customOnCreate(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // customSetContentView may change the flags (e.g. setShowChatButton), so it runs first.
        setContentView(customSetContentView());
        // Only the icon is set here; whether it shows depends on setDisplayShowHomeEnabled in
        // setupActionBar.
        if (getSupportActionBar() != null)
            getSupportActionBar().setIcon(R.drawable.logo1);
        setupActionBar();
        if (showChatButton)
            addChatButton();
        customOnCreate(savedInstanceState);
    }

    /**
     * Applies both flags each time, so the setters can call it again after onCreate; with no
     * action bar it does nothing.
     */
    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(show_home);
            // A root screen (no screen of the app below it) has no Up arrow.
            actionBar.setDisplayHomeAsUpEnabled(!home_activity);
        }
    }

    /**
     * A floating chat button at the bottom right, over the screen's own layout, that opens the
     * chat groups, from which a chat room is opened.
     */
    private void addChatButton() {
        FloatingActionButton chat_fab = new FloatingActionButton(this);
        chat_fab.setId(R.id.chat_fab);
        chat_fab.setImageResource(android.R.drawable.sym_action_chat);
        chat_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BaseActivity.this, GroupActivity.class));
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        // 16 dp converted to pixels: at a density of 2.0 the margin is 32 px.
        int margin = (int) (16 * getResources().getDisplayMetrics().density);
        params.setMargins(margin, margin, margin, margin);
        // addContentView lays the button over the existing content instead of replacing it.
        addContentView(chat_fab, params);
    }

    /**
     * Must be called from customSetContentView, before the button is added.
     */
    public void setShowChatButton(boolean showChatButton) {
        this.showChatButton = showChatButton;
    }

    /**
     * Shows or hides the app logo in the action bar.
     */
    public void setShow_home(boolean show_home) {
        this.show_home = show_home;
        // Reapplied at once, because onCreate has usually already run when a subclass calls this.
        setupActionBar();
    }

    /**
     * Marks this screen as the root of the app (e.g. reached from the splash), which hides the Up
     * arrow.
     */
    public void setHome_activity(boolean home_activity) {
        this.home_activity = home_activity;
        setupActionBar();
    }

    public void setActionBarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id the action bar gives its Up arrow.
        if (item.getItemId() == android.R.id.home) {
            handleActionBarBackPress();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called for the action-bar Up arrow; by default it acts like Back.
     */
    public void handleActionBarBackPress() {
        onBackPressed();
    }

    public void goToActivity(Class<?> activityClass) {
        // With no bundle, no extra is put on the intent.
        goToActivity(activityClass, null);
    }

    public void goToActivity(Class<?> activityClass, Bundle bundle) {
        Intent intent = new Intent(this, activityClass);
        if (bundle != null)
            intent.putExtra("DATA", bundle);
        startActivity(intent);
    }

    /**
     * The bundle the screen was started with, or null when it was started without one.
     */
    Bundle getBundleFromIntent(Activity activity) {
        return activity.getIntent().getBundleExtra("DATA");
    }

    /**
     * Opens the home screen, closing the screens above it when it is already running.
     */
    void gotoHomeAcitivity(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * Shows the fragment in R.id.container and puts the step on the back stack, so Back returns to
     * the previous fragment.
     */
    public void navigateToFragment(Context context, Fragment fragment) {
        // replace removes whatever fragment is in the container first; commit schedules the change
        // rather than running it at once.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Returns true only when every listed permission is granted; an empty list gives true on API
     * 23 and up.
     */
    boolean hasPermissions(Context context, String... permissions) {
        // On API levels below 23, or with a null context or null permissions, this returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                // The first permission not granted ends the check with false.
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    void showShortToast(Context context, String message) {
        // Uses the passed context, not this activity, to make the toast.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    void showLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
