/*
 * Plays one video named in the intent bundle, either streamed from a URL or read from a local path
 * when the offline flag is set, and starts it once the player is prepared. The playback position
 * is saved to lang_preferences on pause, restored by seeking in onRestart and reset to 0 on
 * destroy.
 */
package com.norroria.chat;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.MediaController;
import android.widget.VideoView;

import com.norroria.R;

public class VideoPlayLandscapeActivity extends BaseActivity {


    private VideoView videoview;
    String url;
    private ProgressDialog pDialog;
    private boolean is_offline;

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        // Without a bundle, url stays null and is_offline false.
        if (getBundleFromIntent(this)!=null)
        {
            url = getBundleFromIntent(this).getString(UrlConstants.KEY_VideoUrl);
            is_offline = getBundleFromIntent(this).getBoolean(UrlConstants.KEY_BOOLEAN,false);
        }
        initView();
        setData();
    }

    @Override
    int customSetContentView() {return R.layout.fragment_videoplaylandscap;}

    private void initView(){
        videoview = (VideoView) findViewById(R.id.videoview_play);
    }

    private void setData(){

        pDialog = new ProgressDialog(this);
        pDialog.setTitle("Android Video Streaming");
        pDialog.setMessage("Buffering...");
        pDialog.setIndeterminate(false);

        try {
            MediaController mediacontroller = new MediaController(this);
            mediacontroller.setAnchorView(videoview);

            Uri video = Uri.parse(url);
            videoview.setMediaController(mediacontroller);
            // offline videos are local files, online ones are streamed
            if (is_offline)
            {
                // An offline url is a plain file path, so it needs the file scheme prefix.
                videoview.setVideoPath("file://" + url);
            }
            else
            {
                videoview.setVideoURI(video);
            }
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }

        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
             // Playback starts only after preparation, which covers the buffering of a stream.
             videoview.start();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("s", "OnPauseCalled");
        // Position in milliseconds, read back by onRestart.
        Utils.saveVideoPos(this, videoview.getCurrentPosition());
        videoview.pause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i("s", "OnResumeCalled");
        // onRestart runs only after the activity was stopped, so a pause alone is undone without
        // seeking.
        videoview.seekTo(Utils.getVideoPos(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("s", "OnDestroyViewCalled");
        // Resets the stored position so a later playback does not resume from this one.
        Utils.saveVideoPos(this, 0);
    }
}
