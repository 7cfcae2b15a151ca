/*
 * Builds sample ParentModel rows for the nested home-page list. getParent assigns child types by
 * cycling through grid, list and single by index, derives each row's child count and bottom label
 * from that type, picks a random header title, and fills the children from ChildDataFactory. Every
 * row shows its header and gets the same product id, category id and search URL.
 */
package com.norroria.expandablerecyclernested;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ParentDataFactory {
    /**
     * Header titles; getTitle picks one at random for each row, so titles can repeat.
     */
    String[] myIntArray = {"Join Prime & enjoy", "Smartphones with lag free processor", "Amazon Specials | Smartphones starting Rs7,990" ,"Comming soon | One Plus Tv" ,
    "Nokia feature phones", "Toys & games up to 60% off | Made for Amazon Brands", "Tv with all AI feature" };
    /**
     * Types in the order getParent assigns them; they equal the adapter's TYPE_GRID, TYPE_LIST and
     * TYPE_SINGLE.
     */
    int[] typeArray ={1,2,3};




    Random random   = new Random();
    Random random1   = new Random();

    private String getTitle() {
        int randomInt = random.nextInt(myIntArray.length);
        return myIntArray[randomInt];
    }

    private int getType() {
        int randomInt1 = random1.nextInt(typeArray.length);
        return typeArray[randomInt1];
    }

    /**
     * Passes its argument straight to a new ChildDataFactory; getParent supplies the child count
     * here.
     */
    private List<ChildModel> getChildren(int type) {
        return  new ChildDataFactory().getChild(type);
    }


    /**
     * Returns count rows, or an empty list when count is zero or negative.
     */
    public List<ParentModel> getParent(int count) {

        List<ParentModel> parentModelList = new ArrayList<>();
        for (int i =0; i < count; i++){
            int type;

            //for the static seeder
            if(i<typeArray.length){
                 type = typeArray[i];
            }else{
                 // Both branches give typeArray[i % 3], so a count of 5 yields types 1, 2, 3, 1,
                 // 2.
                 type = typeArray[i%3]; //0%3 = 0, 1%3 = 1, 2%3 = 2, 3 % 3 = 0 (Remainder)
            }

            int childCount;
            boolean isBottomLabel;
            String bottomLabelText;

            // Grid rows get four children with a visible See More label, list rows three with
            // Learn More, and single rows one child with the label hidden.
            if ( type == ParentAdapter_withSlider.TYPE_GRID) {
                childCount = 4;
                isBottomLabel = true;
                bottomLabelText = "See More";
            }
            else if ( type == ParentAdapter_withSlider.TYPE_LIST) {
                childCount = 3;
                isBottomLabel = true;
                bottomLabelText = "Learn More";
            }
            else {
                childCount = 1;
                isBottomLabel = false;
                bottomLabelText = "View More";
            }

            // The header flag is always true, and the three fixed ids are what the adapter sends
            // to the banner screen when this row's bottom label is tapped.
            ParentModel parentModel = new ParentModel(getTitle(),
                    type, bottomLabelText, true, isBottomLabel,
                    "", "153","",
                    getChildren( childCount));
            parentModelList.add(parentModel);
        }
        return parentModelList;
    }


}
