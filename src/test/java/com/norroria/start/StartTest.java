package com.norroria.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norroria.MainActivity;
import com.norroria.R;
import com.norroria.ShopTest;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Helpers of the start and home job tests: screens opened from intents, views found by their text. */
public abstract class StartTest extends ShopTest {

    /** The next screen the app started, or null. */
    Intent started() {
        return shadowOf((Application) context.getApplicationContext()).getNextStartedActivity();
    }

    /** Waits for the next screen the app starts, skipping the first-run hint over the home screen. */
    Intent waitForStart() {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            next[0] = started();
            if (next[0] != null && next[0].getComponent().getClassName().endsWith("SugestionHomeActivity")) {
                next[0] = null;
            }
            return next[0] != null;
        });
        return next[0];
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The last main screen that home() opened, to leave it. */
    ActivityController<MainActivity> homeScreen;

    /** The main screen with its home feed's first page shown. */
    MainActivity home() {
        homeScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = homeScreen.get();
        RecyclerView list = main.findViewById(R.id.list_all);
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        return main;
    }

    /** The shown TextView with exactly this text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing this text (or the nearest clickable view holding it). */
    public static void tap(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The main looper's click guards drop taps in the first second after a list is built. */
    static void pauseForTapGuard() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
