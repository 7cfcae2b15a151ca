/*
 * Builds sample ChildModel lists whose titles are picked at random from a fixed set of five
 * strings and whose other fields are the same fixed values for every item.
 */
package com.norroria.expandablerecyclernested;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ChildDataFactory {

    String[] myIntArray = {"Unlimited Free Fast Delivery", "Latest Movies & TV Shows", "Snapdgragon", "Mediatek", "Noikia 105"};
    Random random = new Random();

    private String getTitle() {

        int number = random.nextInt(myIntArray.length);

        return myIntArray[number];
    }

    /**
     * Returns exactly rowIndex items, so getChild(3) gives three items and zero or a negative
     * value gives an empty list.
     */
    public List<ChildModel> getChild(int rowIndex) {

        List<ChildModel> result = new ArrayList<>();
        for (int i = 0; i < rowIndex; i++) {
            result.add(new ChildModel(getTitle(), "https://www.fiftypointeight.studio/site/wp-content/uploads/2018/05/colorama-paper-background-400x400.jpg", "", "153", ""));
        }
        return result;
    }
}
