/*
 * Makes both startScroll overloads use one fixed duration, and it eases the motion with a
 * DecelerateInterpolator.
 */
package com.norroria.helper;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * Scroller for the banner pagers: every scroll takes the same time, however far it goes, so the
 * automatic banner slide runs at an even pace.
 */
public class FixedSpeedScroller extends Scroller {

    /**
     * Milliseconds; a one-page and a three-page jump both take one second.
     */
    private static final int DURATION = 1000;

    public FixedSpeedScroller(Context context) {
        super(context, new DecelerateInterpolator());
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // The four-argument form would otherwise use Scroller's default duration.
        super.startScroll(startX, startY, dx, dy, DURATION);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration the caller asks for is discarded and replaced with DURATION.
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
