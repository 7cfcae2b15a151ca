// Stand-in for the unserved MaterialShowcaseView library: MaterialShowcaseSequence, shows its showcase
// items one after another, each after the previous one is dismissed; the sequence id remembers in
// SharedPreferences how far it got, so a finished sequence does not show again.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.view.View;

import java.util.LinkedList;
import java.util.Queue;

public class MaterialShowcaseSequence implements MaterialShowcaseView.DetachedListener {

    private final Activity activity;
    private final PrefsManager prefsManager;
    private final Queue<MaterialShowcaseView> showcaseQueue = new LinkedList<>();
    private ShowcaseConfig config;
    private int sequencePosition = 0;

    public MaterialShowcaseSequence(Activity activity, String sequenceId) {
        this.activity = activity;
        prefsManager = new PrefsManager(activity, sequenceId);
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public MaterialShowcaseSequence addSequenceItem(View targetView, String content, String dismissText) {
        MaterialShowcaseView sequenceItem = new MaterialShowcaseView.Builder(activity)
                .setTarget(targetView)
                .setContentText(content)
                .setDismissText(dismissText)
                .build();
        return addSequenceItem(sequenceItem);
    }

    public MaterialShowcaseSequence addSequenceItem(MaterialShowcaseView sequenceItem) {
        if (config != null) {
            sequenceItem.setConfig(config);
        }
        showcaseQueue.add(sequenceItem);
        return this;
    }

    public boolean hasFired() {
        return prefsManager.getSequenceStatus() == PrefsManager.SEQUENCE_FINISHED;
    }

    /**
     * Shows the items not yet dismissed, from where an earlier run stopped; nothing once finished.
     */
    public void start() {
        sequencePosition = prefsManager.getSequenceStatus();
        if (sequencePosition == PrefsManager.SEQUENCE_FINISHED) {
            return;
        }
        for (int i = 0; i < sequencePosition && !showcaseQueue.isEmpty(); i++) {
            showcaseQueue.poll();
        }
        showNextItem();
    }

    private void showNextItem() {
        while (!showcaseQueue.isEmpty() && !activity.isFinishing()) {
            MaterialShowcaseView sequenceItem = showcaseQueue.remove();
            sequenceItem.setDetachedListener(this);
            if (sequenceItem.show(activity)) {
                return;
            }
            // an item of its own single use that was shown before is passed over
            sequenceItem.setDetachedListener(null);
            sequencePosition++;
        }
        if (showcaseQueue.isEmpty()) {
            prefsManager.setFired();
        }
    }

    @Override
    public void onShowcaseDetached(MaterialShowcaseView showcaseView, boolean wasDismissed) {
        showcaseView.setDetachedListener(null);
        if (wasDismissed) {
            sequencePosition++;
            prefsManager.setSequenceStatus(sequencePosition);
            showNextItem();
        }
    }
}
