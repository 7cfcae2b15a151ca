// Stand-in for the unserved image chooser library (com.kbeanie.imagechooser.api): records a video
// with the camera (type 292) or picks one from the gallery (type 295) and hands back the file it
// was copied to.
package com.kbeanie.imagechooser.api;

import android.content.Intent;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import java.io.IOException;

public class VideoChooserManager extends ChooserManager {

    private VideoChooserListener listener;

    public VideoChooserManager(Fragment fragment, int type) {
        super(fragment, type);
    }

    /**
     * shouldCreateThumbnails is accepted for the callers; no thumbnails are made.
     */
    public VideoChooserManager(Fragment fragment, int type, boolean shouldCreateThumbnails) {
        super(fragment, type);
    }

    public void setVideoChooserListener(VideoChooserListener listener) {
        this.listener = listener;
    }

    @Override
    public String choose() throws Exception {
        if (type == CAPTURE_VIDEO) {
            startChooser(new Intent(MediaStore.ACTION_VIDEO_CAPTURE));
        } else if (type == PICK_VIDEO) {
            startChooser(pickIntent("video/*"));
        } else {
            throw new IllegalArgumentException("Unknown video chooser type " + type);
        }
        return null;
    }

    @Override
    String readResult(Intent data) throws IOException {
        // Both the camera and the gallery return the video as a content address.
        return copyResult(data, "video.mp4");
    }

    @Override
    void onChosen(String path) {
        if (listener != null)
            listener.onVideoChosen(path);
    }

    @Override
    void onError(String reason) {
        if (listener != null)
            listener.onError(reason);
    }
}
