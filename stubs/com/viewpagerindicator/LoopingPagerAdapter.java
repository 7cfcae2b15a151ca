// Stand-in for the unserved ViewPagerIndicator library: LoopingPagerAdapter, implemented by a pager
// adapter that repeats a shorter list of real pages; CirclePageIndicator draws one dot per real page.
package com.viewpagerindicator;

public interface LoopingPagerAdapter {

    /**
     * The number of distinct pages the adapter loops over.
     */
    int getRealCount();
}
