/*
 * Wraps the kbeanie chooser library so a fragment or activity can start a photo capture, image
 * pick, video capture, video pick or file pick. The resulting activity result goes back through
 * the matching process method. Each start method records a request code in chooserType and the
 * path from choose() in filePath. When no manager exists by the time a result arrives, the
 * reinitialize methods rebuild one from those two fields. One shared instance lives in a static
 * field: getInstance creates it only once, and each newInstance replaces it.
 */
package com.norroria.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.kbeanie.imagechooser.api.FileChooserListener;
import com.kbeanie.imagechooser.api.FileChooserManager;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.kbeanie.imagechooser.api.VideoChooserListener;
import com.kbeanie.imagechooser.api.VideoChooserManager;

public class ImageChooserUtil {

    Context context;
    private ImageChooserListener imageChooserListener;
    VideoChooserListener videoChooserListener;
    private FileChooserListener fileChooserListener;
    private ImageChooserManager imageChooserManager;
    private VideoChooserManager videoChooserManager;
    private FileChooserManager fileChooserManager;
    /**
     * Request code of the last chooser started: takePicture sets 294, chooseImage 291,
     * captureVideo 292, pickVideo 295 and chooseFile 500. It is reused when a manager is rebuilt.
     */
    private int chooserType;
    /**
     * Path returned by the last choose() call, passed to reinitialize on a rebuild.
     */
    private String filePath;
    Fragment fragment;
    private Activity activity;
    static ImageChooserUtil instance;

    public ImageChooserUtil(Context context, Fragment fragment, ImageChooserListener imageChooserListener) {
        this.context = context;
        this.fragment = fragment;
        this.imageChooserListener = imageChooserListener;
    }

    public ImageChooserUtil(Context context, Activity act, FileChooserListener fileChooserListener) {
        this.context = context;
        this.activity = act;
        this.fileChooserListener = fileChooserListener;
    }

    public ImageChooserUtil(Context context, Fragment fragment, FileChooserListener fileChooserListener) {
        this.context = context;
        this.fragment = fragment;
        this.fileChooserListener = fileChooserListener;
    }

    /**
     * @return Singleton instance of this class
     */
    public static ImageChooserUtil getInstance(Context context, Fragment fragment, ImageChooserListener imageChooserListener) {
        if (instance == null) {
            instance = new ImageChooserUtil(context, fragment, imageChooserListener);
        }
        return instance;
    }

    /**
     * Unlike getInstance, this always builds a new object and overwrites the shared instance.
     */
    public static ImageChooserUtil newInstance(Context context, Fragment fragment, ImageChooserListener imageChooserListener) {
        instance = new ImageChooserUtil(context, fragment, imageChooserListener);
        return instance;
    }

    public static ImageChooserUtil newInstance(Context context, Activity act, FileChooserListener fileChooserListener) {
        instance = new ImageChooserUtil(context, act, fileChooserListener);
        return instance;
    }

    public static ImageChooserUtil newInstance(Context context, Fragment fragment, FileChooserListener fileChooserListener) {
        instance = new ImageChooserUtil(context, fragment, fileChooserListener);
        return instance;
    }

    public void takePicture() {
        chooserType = 294;
        // The manager is bound to fragment, which stays null for an instance built with the
        // Activity constructor.
        imageChooserManager = new ImageChooserManager(fragment, 294, true);
        imageChooserManager.setImageChooserListener(imageChooserListener);
        // Failures are printed and swallowed, so the caller gets no signal and filePath keeps its
        // earlier value.
        try {
            filePath = imageChooserManager.choose();
        } catch (IllegalArgumentException ex1) {
            ex1.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void chooseImage() {
        chooserType = 291;
        imageChooserManager = new ImageChooserManager(fragment, 291, true);
        imageChooserManager.setImageChooserListener(imageChooserListener);
        try {
            filePath = imageChooserManager.choose();
        } catch (IllegalArgumentException ex1) {
            ex1.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void captureVideo(VideoChooserListener vchooserListener) {
        chooserType = 292;
        // The listener is handed only to the manager, not stored in videoChooserListener.
        videoChooserManager = new VideoChooserManager(fragment, 292);
        videoChooserManager.setVideoChooserListener(vchooserListener);
        try {
            filePath = videoChooserManager.choose();
        } catch (IllegalArgumentException ex1) {
            ex1.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void pickVideo(VideoChooserListener vchooserListener) {
        // Stored so reinitializeVideoChooser can hand it to a rebuilt manager. The value returned
        // by choose() is not kept.
        this.videoChooserListener = vchooserListener;
        chooserType = 295;
        videoChooserManager = new VideoChooserManager(fragment, 295);
        videoChooserManager.setVideoChooserListener(vchooserListener);
        try {
            videoChooserManager.choose();
        } catch (IllegalArgumentException ex1) {
            ex1.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void chooseFile() {
        chooserType = 500;
        // An activity takes precedence when set; otherwise the fragment hosts the chooser.
        if (activity != null) {
            fileChooserManager = new FileChooserManager(activity);
        } else {
            fileChooserManager = new FileChooserManager(fragment);
        }
        fileChooserManager.setFileChooserListener(fileChooserListener);
        try {
            filePath = fileChooserManager.choose();
        } catch (IllegalArgumentException ex1) {
            ex1.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds the image manager from the saved chooserType and filePath so a result can still be
     * submitted.
     */
    public void reinitializeImageChooser() {
        imageChooserManager = new ImageChooserManager(fragment, chooserType, true);
        imageChooserManager.setImageChooserListener(imageChooserListener);
        imageChooserManager.reinitialize(filePath);
    }

    private void reinitializeVideoChooser() {
        // Uses the three-argument constructor, unlike the two video start methods.
        videoChooserManager = new VideoChooserManager(fragment, chooserType, true);
        videoChooserManager.setVideoChooserListener(videoChooserListener);
        videoChooserManager.reinitialize(filePath);
    }

    public void reinitializeFileChooser() {
        if (activity != null) {
            fileChooserManager = new FileChooserManager(activity);
        } else {
            fileChooserManager = new FileChooserManager(fragment);
        }
        fileChooserManager.setFileChooserListener(fileChooserListener);
        fileChooserManager.reinitialize(filePath);
    }

    /**
     * A manager is rebuilt only when none exists. An existing one is used as is, even if it was
     * made by a different start method. For example, after chooseImage followed by re-creation,
     * the rebuilt manager gets code 291.
     */
    public void processImageOnActivityResult(int requestCode, Intent data) {
        if (imageChooserManager == null) {
            reinitializeImageChooser();
        }
        imageChooserManager.submit(requestCode, data);
    }

    public void processVideoOnActivityResult(int requestCode, Intent data) {
        if (videoChooserManager == null) {
            reinitializeVideoChooser();
        }

        videoChooserManager.submit(requestCode, data);
    }

    /**
     * Same lazy rebuild as the image path, then submit reports through fileChooserListener.
     */
    public void processFileOnActivityResult(int requestCode, Intent data) {
        if (fileChooserManager == null) {
            reinitializeFileChooser();
        }

        fileChooserManager.submit(requestCode, data);
    }

}
