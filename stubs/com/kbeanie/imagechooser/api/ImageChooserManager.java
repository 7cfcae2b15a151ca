// Stand-in for the unserved image chooser library (com.kbeanie.imagechooser.api): picks an image
// from the gallery (type 291) or takes a picture with the camera (type 294) and hands back the
// file it was saved to.
package com.kbeanie.imagechooser.api;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageChooserManager extends ChooserManager {

    private ImageChooserListener listener;

    /**
     * shouldCreateThumbnails is accepted for the callers; no thumbnails are made.
     */
    public ImageChooserManager(Fragment fragment, int type, boolean shouldCreateThumbnails) {
        super(fragment, type);
    }

    public void setImageChooserListener(ImageChooserListener listener) {
        this.listener = listener;
    }

    @Override
    public String choose() throws Exception {
        if (type == PICK_PICTURE) {
            startChooser(pickIntent("image/*"));
            return null;
        } else if (type == CAPTURE_PICTURE) {
            // The camera returns the picture in the result; it is written to this file.
            filePath = newFile("capture.jpg").getAbsolutePath();
            // Without EXTRA_OUTPUT, the camera app returns only a small Bitmap in the "data"
            // extra, so readResult saves just that preview. The library instead passes the file as
            // EXTRA_OUTPUT so the camera writes the full-size picture there.
            startChooser(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
            return filePath;
        }
        throw new IllegalArgumentException("Unknown image chooser type " + type);
    }

    @Override
    String readResult(Intent data) throws IOException {
        if (type == CAPTURE_PICTURE) {
            Bundle extras = data.getExtras();
            Object picture = extras != null ? extras.get("data") : null;
            if (!(picture instanceof Bitmap)) {
                throw new IOException("The camera returned no picture");
            }
            File file = filePath != null ? new File(filePath) : newFile("capture.jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                ((Bitmap) picture).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file.getAbsolutePath();
        }
        return copyResult(data, "image.jpg");
    }

    @Override
    void onChosen(String path) {
        if (listener != null)
            listener.onImageChosen(path);
    }

    @Override
    void onError(String reason) {
        if (listener != null)
            listener.onError(reason);
    }
}
