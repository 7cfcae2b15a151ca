/*
 * Plays one video in a VideoView, from a local file path or a streamed URI, depending on the
 * arguments given to newInstance. onCreate reads the URL and the offline flag. The view callback
 * then finds the VideoView, attaches a MediaController and sets the source. Playback starts only
 * once the player reports it is prepared. The position is saved through Utils.saveVideoPos in
 * onPause and restored with seekTo in onResume; onDestroy resets it to 0, so a new instance starts
 * from the beginning.
 */
package com.norroria.chat;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.norroria.R;

public class VideoPlayLandscapeFragment extends BaseFragment {
    public static final int progress_bar_type = 0;
    String file_Name;
    private String url;
    ProgressDialog pDialog;
    private boolean is_offline;
    VideoView videoview;
    private ProgressDialog pDialog1;
    private String videoURL = "http://videos.example/media/videos/sd/" +
            "1444192153_Tarakki_ka_Laddo.mp4";

    public VideoPlayLandscapeFragment() {
        // file_Name is the text after the last slash of videoURL, so a URL ending in "/sd/x.mp4"
        // gives "x.mp4". It is only logged in offline mode; the video that plays always comes from
        // url.
        file_Name = videoURL.substring(videoURL.lastIndexOf("/") + 1);
    }

    /**
     * The keys "VideoUrl" and "boolean" must match the ones read in onCreate. When b is true,
     * video_url is treated as a bare filesystem path rather than a URI.
     */
    public static VideoPlayLandscapeFragment newInstance(String video_url, boolean b) {
        VideoPlayLandscapeFragment myFragment = new VideoPlayLandscapeFragment();
        Bundle args = new Bundle();
        args.putString("VideoUrl", video_url);
        args.putBoolean("boolean", b);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_videoplaylandscap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        url = getArguments().getString(
                "VideoUrl");
        is_offline = getArguments().getBoolean(
                "boolean");

        Log.i("video URL = ", url);

    }

    @Override
    public void customOnCreateView(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(view);
        setData();
    }

    @Override
    String getAnalyticsName() {
        return AppConstant.GAnalyticsKeys.VIDEO_PLAY;
    }

    private void initView(View view) {
        videoview = view.findViewById(R.id.videoview_play);

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("s", "OnPauseCalled");
        // Playback is paused before the position is read, so the saved value is where the user
        // stopped.
        videoview.pause();
        Utils.saveVideoPos(getActivity(), videoview.getCurrentPosition());
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("s", "OnResumeCalled");
        // This restores the position saved in onPause. After onDestroy has stored 0, a later
        // resume starts at the beginning.
        videoview.seekTo(Utils.getVideoPos(getActivity()));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("s", "OnDestroyViewCalled");
        Utils.saveVideoPos(getActivity(), 0);
    }

    /**
     * pDialog is configured but never shown here, so the prepared listener dismisses it only when
     * something else has shown it, then starts playback.
     */
    private void setData() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setTitle("Android Video Streaming");
        pDialog.setMessage("Buffering...");
        pDialog.setIndeterminate(false);

        if (is_offline) {
            Log.i("fileName", file_Name);
        }
        try {
            // Start the MediaController
            MediaController mediacontroller = new MediaController(
                    getActivity());
            mediacontroller.setAnchorView(videoview);
            // Parse the video URL passed in the arguments
            Uri video = Uri.parse(url);
            videoview.setMediaController(mediacontroller);
            if (is_offline) {
                videoview.setVideoPath("file://" + url);
            } else {
                videoview.setVideoURI(video);
            }
        } catch (Exception e) {
            // A failure while configuring the source is only logged, and the prepared listener
            // below is still registered.
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }

        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {

                if (pDialog.isShowing())
                    pDialog.dismiss();
                // Starting inside onPrepared keeps playback from beginning before the file or
                // stream is ready.
                videoview.start();


            }
        });
    }


}
