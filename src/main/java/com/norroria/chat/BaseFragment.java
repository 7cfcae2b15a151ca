package com.norroria.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.norroria.helper.GAnalyticsUtil;

/**
 * Base of the chat fragments, with the contract of app.BaseFragment: inflates the layout given by
 * inflateView and hands the view to customOnCreateView; sends the screen name to analytics when
 * the fragment starts.
 * It cannot extend app.BaseFragment: the chat fragments implement getAnalyticsName
 * package-private, which app's protected declaration would reject.
 */
public abstract class BaseFragment extends Fragment {

    public abstract int inflateView();

    public abstract void customOnCreateView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Screen name for analytics; null or empty sends nothing.
     */
    abstract String getAnalyticsName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(inflateView(), container, false);
        customOnCreateView(rootView, inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        String name = getAnalyticsName();
        if (name != null && name.length() > 0)
            GAnalyticsUtil.sendScreenName(getActivity(), name);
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

    void showLongToast(int resId) {
        Toast.makeText(getActivity(), resId, Toast.LENGTH_LONG).show();
    }
}
