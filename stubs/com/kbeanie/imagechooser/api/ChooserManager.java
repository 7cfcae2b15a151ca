// Stand-in for the unserved image chooser library (com.kbeanie.imagechooser.api): the shared part
// of the image, video and file choosers. It starts the pick or capture intent for the chooser type
// and, when the result is submitted, copies the chosen content into a file of the app and hands
// that file's path to the listener.
package com.kbeanie.imagechooser.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

abstract class ChooserManager {

    // the chooser types, also used as request codes
    static final int PICK_PICTURE = 291;
    static final int CAPTURE_VIDEO = 292;
    static final int CAPTURE_PICTURE = 294;
    static final int PICK_VIDEO = 295;
    static final int PICK_FILE = 500;

    private final Activity activity;
    private final Fragment fragment;
    final int type;
    /**
     * The file reserved for a capture, kept so a recreated manager can finish it (reinitialize).
     */
    String filePath;

    ChooserManager(Activity activity, int type) {
        this.activity = activity;
        this.fragment = null;
        this.type = type;
    }

    ChooserManager(Fragment fragment, int type) {
        this.activity = null;
        this.fragment = fragment;
        this.type = type;
    }

    /**
     * Starts the pick or capture screen. Returns the path of the file reserved for a capture, or
     * null for a pick. An unknown chooser type throws IllegalArgumentException.
     */
    public abstract String choose() throws Exception;

    /**
     * Turns the result of the started screen into a file path; throws when there is none.
     */
    abstract String readResult(Intent data) throws IOException;

    abstract void onChosen(String path);

    abstract void onError(String reason);

    public void reinitialize(String path) {
        this.filePath = path;
    }

    /**
     * Takes the result of the started screen (from onActivityResult); results of other requests
     * are ignored.
     */
    public void submit(int requestCode, Intent data) {
        if (requestCode != type) {
            return;
        }
        if (data == null) {
            onError("Nothing was chosen");
            return;
        }
        try {
            onChosen(readResult(data));
        } catch (IOException e) {
            onError(e.getMessage());
        }
    }

    Context getContext() {
        return activity != null ? activity : fragment.getActivity();
    }

    void startChooser(Intent intent) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, type);
        } else {
            activity.startActivityForResult(intent, type);
        }
    }

    static Intent pickIntent(String mimeType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

    /**
     * A new, not yet written file in the app's chooser folder.
     */
    File newFile(String name) {
        File dir = new File(getContext().getFilesDir(), "imagechooser");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + "_" + name);
    }

    /**
     * Copies the content behind the uri of the result into a new file and returns its path.
     */
    String copyResult(Intent data, String defaultName) throws IOException {
        Uri uri = data.getData();
        if (uri == null) {
            throw new IOException("The result has no content");
        }
        String name = uri.getLastPathSegment();
        File file = newFile(name == null || name.contains("/") ? defaultName : name);
        try (InputStream in = getContext().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("Unable to read " + uri);
            }
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
        return file.getAbsolutePath();
    }
}
