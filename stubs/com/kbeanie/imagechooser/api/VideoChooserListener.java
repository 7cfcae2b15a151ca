// Stand-in for the unserved image chooser library (com.kbeanie.imagechooser.api): receives the
// chosen video of a VideoChooserManager.
package com.kbeanie.imagechooser.api;

public interface VideoChooserListener {

    /**
     * filePath is the app's own copy of the chosen video.
     */
    void onVideoChosen(String filePath);

    void onError(String reason);
}
