// Stand-in for the unserved image chooser library (com.kbeanie.imagechooser.api): picks any file
// (request 500) and hands back the file it was copied to.
package com.kbeanie.imagechooser.api;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.io.IOException;

public class FileChooserManager extends ChooserManager {

    private FileChooserListener listener;

    public FileChooserManager(Activity activity) {
        super(activity, PICK_FILE);
    }

    public FileChooserManager(Fragment fragment) {
        super(fragment, PICK_FILE);
    }

    public void setFileChooserListener(FileChooserListener listener) {
        this.listener = listener;
    }

    @Override
    public String choose() throws Exception {
        startChooser(pickIntent("*/*"));
        return null;
    }

    @Override
    String readResult(Intent data) throws IOException {
        return copyResult(data, "file");
    }

    @Override
    void onChosen(String path) {
        if (listener != null)
            listener.onFileChosen(path);
    }

    @Override
    void onError(String reason) {
        if (listener != null)
            listener.onError(reason);
    }
}
