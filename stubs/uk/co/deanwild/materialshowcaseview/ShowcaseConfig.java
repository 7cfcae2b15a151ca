// Stand-in for the unserved MaterialShowcaseView library: ShowcaseConfig, settings a
// MaterialShowcaseSequence gives each of its items (here the delay before an item shows).
package uk.co.deanwild.materialshowcaseview;

public class ShowcaseConfig {

    private long delay = 0;

    public void setDelay(long delay) {
        this.delay = delay;
    }

    long getDelay() {
        return delay;
    }
}
