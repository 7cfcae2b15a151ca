/*
 * Adapts the showcase listener so that subclasses handle only the did-hide event: the other three
 * callbacks are empty, and did-hide is forwarded to customOnShowcaseViewDidHide.
 */
package com.norroria.helper;

import android.view.MotionEvent;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;

public abstract class CustomShowCaseListener implements OnShowcaseEventListener {

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
        customOnShowcaseViewDidHide(showcaseView);
    }

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

    }

    /**
     * Package-private and abstract, so concrete subclasses must live in com.norroria.helper to
     * implement it.
     */
    abstract void customOnShowcaseViewDidHide(ShowcaseView showcaseView);
}
