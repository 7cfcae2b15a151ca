// Stand-in for the unserved MaterialShowcaseView library: MaterialShowcaseView, an overlay added to the
// activity's decor view that dims the screen except around its target, with a content text and a
// dismiss button; with a single-use id it shows only once (remembered in SharedPreferences).
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import uk.co.deanwild.materialshowcaseview.shape.RectangleShape;

public class MaterialShowcaseView extends FrameLayout implements View.OnClickListener {

    private static final int MASK_COLOR = 0xDD335075;

    /**
     * Told when a showcase leaves the window, and whether the user dismissed it.
     */
    interface DetachedListener {
        void onShowcaseDetached(MaterialShowcaseView showcaseView, boolean wasDismissed);
    }

    private final LinearLayout contentBox;
    private final TextView contentTextView;
    private final TextView dismissButton;
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final float density;

    private View target;
    private RectangleShape shape;
    private PrefsManager prefsManager;
    private long delay = 0;
    private boolean wasDismissed = false;
    private DetachedListener detachedListener;

    public MaterialShowcaseView(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        contentBox = new LinearLayout(context);
        contentBox.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * density);
        contentBox.setPadding(padding, padding, padding, padding);

        contentTextView = new TextView(context);
        contentTextView.setTextColor(Color.WHITE);
        contentTextView.setTextSize(16);
        contentBox.addView(contentTextView);

        dismissButton = new TextView(context);
        dismissButton.setTextColor(Color.WHITE);
        dismissButton.setTextSize(16);
        dismissButton.setTypeface(Typeface.DEFAULT_BOLD);
        dismissButton.setPadding(0, padding, 0, 0);
        dismissButton.setOnClickListener(this);
        dismissButton.setVisibility(GONE);
        contentBox.addView(dismissButton);

        addView(contentBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    void setTarget(View target) {
        this.target = target;
    }

    void setShape(RectangleShape shape) {
        this.shape = shape;
    }

    void setContentText(CharSequence text) {
        contentTextView.setText(text);
    }

    void setDismissText(CharSequence text) {
        dismissButton.setText(text);
        dismissButton.setVisibility(text != null && text.length() > 0 ? VISIBLE : GONE);
    }

    void singleUse(String showcaseId) {
        prefsManager = new PrefsManager(getContext(), showcaseId);
    }

    void setConfig(ShowcaseConfig config) {
        delay = config.getDelay();
    }

    void setDetachedListener(DetachedListener detachedListener) {
        this.detachedListener = detachedListener;
    }

    /**
     * Adds the overlay to the activity's decor view, visible after the delay. A single-use showcase
     * that was shown before is not shown again, and this returns false.
     */
    public boolean show(Activity activity) {
        if (prefsManager != null) {
            if (prefsManager.hasFired()) {
                return false;
            }
            prefsManager.setFired();
        }
        setVisibility(INVISIBLE);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(VISIBLE);
            }
        }, delay);
        return true;
    }

    /**
     * Removes the overlay as dismissed by the user.
     */
    private void hide() {
        wasDismissed = true;
        handler.removeCallbacksAndMessages(null);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == dismissButton) {
            hide();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Taken away without a dismiss (e.g. the activity closed): a single-use showcase may show again.
        if (!wasDismissed && prefsManager != null) {
            prefsManager.setSequenceStatus(PrefsManager.SEQUENCE_NEVER_STARTED);
        }
        if (detachedListener != null) {
            detachedListener.onShowcaseDetached(this, wasDismissed);
        }
    }

    // The target's centre and size in this view's coordinates, or null when there is no laid-out target.
    private int[] targetBounds() {
        if (target == null || !target.isAttachedToWindow()) {
            return null;
        }
        int[] targetLocation = new int[2];
        int[] ownLocation = new int[2];
        target.getLocationInWindow(targetLocation);
        getLocationInWindow(ownLocation);
        int x = targetLocation[0] - ownLocation[0];
        int y = targetLocation[1] - ownLocation[1];
        return new int[]{x + target.getWidth() / 2, y + target.getHeight() / 2, target.getWidth(), target.getHeight()};
    }

    /**
     * Puts the text below a target in the upper half of the screen, above one in the lower half.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] bounds = targetBounds();
        if (bounds == null) {
            contentBox.setY((getHeight() - contentBox.getHeight()) / 2f);
            return;
        }
        int halfHeight = (shape != null ? shape.getHeight() : Math.max(bounds[2], bounds[3])) / 2;
        if (bounds[1] < getHeight() / 2) {
            contentBox.setY(bounds[1] + halfHeight);
        } else {
            contentBox.setY(bounds[1] - halfHeight - contentBox.getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(MASK_COLOR);
        int[] bounds = targetBounds();
        if (bounds != null) {
            if (shape != null) {
                shape.draw(canvas, erasePaint, bounds[0], bounds[1]);
            } else {
                canvas.drawCircle(bounds[0], bounds[1], Math.max(bounds[2], bounds[3]) / 2f + 10 * density, erasePaint);
            }
        }
        canvas.restoreToCount(save);
    }

    /**
     * The overlay takes every touch, so the screen beneath waits until it is dismissed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public static class Builder {

        private final MaterialShowcaseView showcaseView;

        public Builder(Activity activity) {
            showcaseView = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            showcaseView.setTarget(target);
            return this;
        }

        public Builder setShape(RectangleShape shape) {
            showcaseView.setShape(shape);
            return this;
        }

        public Builder setDismissText(String dismissText) {
            showcaseView.setDismissText(dismissText);
            return this;
        }

        public Builder setContentText(String contentText) {
            showcaseView.setContentText(contentText);
            return this;
        }

        public Builder singleUse(String showcaseId) {
            showcaseView.singleUse(showcaseId);
            return this;
        }

        public MaterialShowcaseView build() {
            return showcaseView;
        }
    }
}
