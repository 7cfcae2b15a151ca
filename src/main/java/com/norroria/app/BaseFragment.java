/*
 * Sets up every fragment the same way. onCreate builds the ServiceManager. onCreateView inflates
 * the subclass layout, wraps it with a hidden progress bar in a new frame, then calls
 * customOnCreateView with the inner layout. onStart reports the screen name. Subclasses get the
 * bar from getProgressBar to pass to their service calls; helpers start activities and show toasts
 * with the fragment's activity as context.
 */
package com.norroria.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.norroria.expandablerecyclernested.ServiceManager;
import com.norroria.helper.GAnalyticsUtil;

/**
 * Base of the app's fragments: inflates the layout given by inflateView, puts a shared progress
 * bar over it and hands the view to customOnCreateView; sends the screen name to analytics when
 * the fragment starts.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Created in onCreateView and null before then, so getProgressBar returns null if called
     * earlier.
     */
    private ProgressBar progressBar;
    /**
     * Client for the home feed server calls (used by the home fragments).
     */
    protected ServiceManager serviceManager;

    public abstract int inflateView();

    public abstract void customOnCreateView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Screen name for analytics; null or empty sends nothing.
     */
    protected abstract String getAnalyticsName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate, before any view exists, and bound to the activity the fragment is
        // attached to at that moment.
        serviceManager = new ServiceManager.Builder(getActivity()).build();
        serviceManager.setActivity(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the view gets layout params suited to the container without
        // being added to it; the frame is what gets attached.
        View rootView = inflater.inflate(inflateView(), container, false);
        // The layout sits in a frame under a centred progress bar, hidden until a service call
        // shows it. The frame takes the layout's place (and size) in the container.
        FrameLayout frame = new FrameLayout(getActivity());
        ViewGroup.LayoutParams rootParams = rootView.getLayoutParams();
        if (rootParams != null) {
            frame.setLayoutParams(rootParams);
            // The inner view keeps its own width and height inside the frame, e.g. match_parent
            // stays match_parent.
            frame.addView(rootView, new FrameLayout.LayoutParams(rootParams.width, rootParams.height));
        } else {
            frame.addView(rootView);
        }
        progressBar = new ProgressBar(getActivity());
        progressBar.setVisibility(View.GONE);
        frame.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Subclasses get the inner layout for their findViewById calls, while getView later
        // returns the frame.
        customOnCreateView(rootView, inflater, container, savedInstanceState);
        return frame;
    }

    @Override
    public void onStart() {
        super.onStart();
        String name = getAnalyticsName();
        // Runs on every start, so coming back to the fragment sends the name again.
        if (name != null && name.length() > 0)
            GAnalyticsUtil.sendScreenName(getActivity(), name);
    }

    protected ProgressBar getProgressBar() {
        return progressBar;
    }

    protected Activity activity() {
        return getActivity();
    }

    /**
     * Starts the activity with the bundle (if any) under the "DATA" extra.
     */
    public void gotoActivity(Class<?> activityClass, Bundle bundle) {
        Intent intent = new Intent(getActivity(), activityClass);
        if (bundle != null)
            intent.putExtra("DATA", bundle);
        startActivity(intent);
    }

    protected void showShortToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    protected void showLongToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * resId is a string resource id, which the toast resolves to text.
     */
    protected void showLongToast(int resId) {
        Toast.makeText(getActivity(), resId, Toast.LENGTH_LONG).show();
    }
}
