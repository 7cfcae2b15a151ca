// Stand-in for the unserved MaterialShowcaseView library: PrefsManager, remembers in SharedPreferences
// how far a showcase (by its id) has been shown: never, up to an item, or finished.
package uk.co.deanwild.materialshowcaseview;

import android.content.Context;

class PrefsManager {

    static final int SEQUENCE_NEVER_STARTED = 0;
    static final int SEQUENCE_FINISHED = -1;

    private static final String PREFS_NAME = "material_showcaseview_prefs";
    private static final String STATUS = "status_";

    private final Context context;
    private final String showcaseId;

    PrefsManager(Context context, String showcaseId) {
        this.context = context.getApplicationContext();
        this.showcaseId = showcaseId;
    }

    boolean hasFired() {
        return getSequenceStatus() == SEQUENCE_FINISHED;
    }

    void setFired() {
        setSequenceStatus(SEQUENCE_FINISHED);
    }

    int getSequenceStatus() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getInt(STATUS + showcaseId, SEQUENCE_NEVER_STARTED);
    }

    void setSequenceStatus(int status) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putInt(STATUS + showcaseId, status).apply();
    }
}
