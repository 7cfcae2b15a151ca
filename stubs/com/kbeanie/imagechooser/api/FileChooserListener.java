// Stand-in for the unserved image chooser library (com.kbeanie.imagechooser.api): receives the
// chosen file of a FileChooserManager.
package com.kbeanie.imagechooser.api;

public interface FileChooserListener {

    /**
     * filePath is the app's own copy of the chosen file.
     */
    void onFileChosen(String filePath);

    void onError(String reason);
}
