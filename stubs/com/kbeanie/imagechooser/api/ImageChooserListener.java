// Stand-in for the unserved image chooser library (com.kbeanie.imagechooser.api): receives the
// chosen image of a ImageChooserManager.
package com.kbeanie.imagechooser.api;

public interface ImageChooserListener {

    /**
     * filePath is the app's own copy of the chosen image.
     */
    void onImageChosen(String filePath);

    void onError(String reason);
}
