/*
 * Drives the app from its launcher activity through every screen it opens on its own. Each screen
 * gets up to five seconds of main-looper time, its permission requests are granted, and the first
 * activity it starts becomes the next screen. The visible texts of the last screen are printed,
 * and its decor view is drawn to a PNG. The run uses the shared shop server plus a chat server of
 * its own.
 */
package com.norroria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.norroria.app.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The app's start: the stand-in shop and chat servers, then the launcher activity (SplashActivity) and each screen it
 * leads to, granting the permissions a screen asks for as a user would; prints the screen reached (title and
 * visible texts) and saves its picture as a PNG. Not a test: run it with
 * mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start extends ShopTest {

    @Test
    public void start() throws IOException {
        System.out.println("Shop stand-in server at " + server.address());
        // For this run only, this chat server replaces the shop server that pointAtServer set as
        // the chat address.
        standin.chat.ChatServer chat = new standin.chat.ChatServer(0).start();
        com.norroria.chat.UrlConstants.CHAT_ADDRESS = chat.address();
        com.norroria.chat.UrlConstants.CHAT_POST_ADDRESS = chat.address();
        System.out.println("Chat stand-in server at " + chat.address());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(context, SplashActivity.class.getName());
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Ends when a screen starts nothing within the five seconds nextScreen waits.
        for (Intent next; (next = nextScreen(screen)) != null; ) {
            screen = open(next);
        }
        System.out.println("Screen reached: " + screen.getClass().getSimpleName() + " - " + screen.getTitle());
        print(screen.getWindow().getDecorView(), "  ");
        // The start.png system property overrides the default path target/start.png.
        File png = new File(System.getProperty("start.png", "target/start.png"));
        save(screen, png);
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) {
        try {
            // The intent must name an explicit component; its class is looked up and then built
            // through the full Robolectric lifecycle by setup.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the screen work (replies, timers) until it opens another one; null when it stays (after 5 s). */
    private static Intent nextScreen(Activity screen) {
        Application app = ApplicationProvider.getApplicationContext();
        long end = System.currentTimeMillis() + 5000;
        // Permissions are checked again on every pass, since a screen may ask for them only after
        // a reply or a timer. getNextStartedActivity removes the intent it returns, so each
        // started activity is reported once.
        while (System.currentTimeMillis() < end) {
            grantPermissions(screen);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    /**
     * The request answered last, kept so that polling does not answer the same request twice;
     * being static, it spans screens.
     */
    private static ShadowActivity.PermissionsRequest answered;

    /** Answers the screen's permission request as a user who allows them all. */
    private static void grantPermissions(Activity screen) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        if (request != null && request != answered) {
            answered = request;
            shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(request.requestedPermissions);
            // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
            // permission is reported as granted.
            int[] results = new int[request.requestedPermissions.length];
            screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
    }

    private static void print(View view, String indent) {
        // A GONE or INVISIBLE view hides its whole subtree, so its children are not printed
        // either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so their labels and contents are printed. The
        // indent is never deepened, so the output is flat.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }

    private static void save(Activity screen, File file) throws IOException {
        View decor = screen.getWindow().getDecorView();
        // From the @Config qualifiers, 360x640 dp at xhdpi (2x) gives a 720x1280 pixel bitmap.
        int width = decor.getResources().getDisplayMetrics().widthPixels;
        int height = decor.getResources().getDisplayMetrics().heightPixels;
        // Measuring and laying out at the exact display size first makes the drawn bitmap cover
        // the whole screen.
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // A relative name like "start.png" has no parent until it is made absolute, so
        // getParentFile would otherwise return null.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
