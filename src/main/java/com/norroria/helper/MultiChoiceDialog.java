/*
 * Shows alert dialogs for picking several items, either from plain strings or from filter fields,
 * plus a price dialog with a two-pin range bar, and reports results through
 * MultiChoiceDialogListener. One instance is the checkbox, button and range bar listener at once,
 * so all callbacks share its fields. itemsSelected holds checked row indexes, fieldlist decides
 * whether the positive button returns strings or fields, and rangeHashMap holds the latest pins.
 * Each show method fills this state through initData before building its dialog.
 */
package com.norroria.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.appyvet.rangebar.RangeBar;
import com.norroria.Data.FilterData;
import com.norroria.R;
import com.norroria.seekbar.RangeBarFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MultiChoiceDialog implements DialogInterface.OnMultiChoiceClickListener,DialogInterface.OnClickListener,RangeBar.OnRangeBarChangeListener {
    Context context;
    String[] items;
    /**
     * Raw list of Integer row indexes, kept in the order they were checked; initData replaces it
     * for each dialog.
     */
    ArrayList itemsSelected;
    List<String> stringList;
    String title;
    MultiChoiceDialogListener listener;
    Dialog dialog;
    /**
     * Null for the plain-string dialog; when set, the positive button maps indexes back to these
     * fields.
     */
    private List<FilterData.FieldsData.Field> fieldlist;
    private List<FilterData.FieldsData.Field> selectedfieldlist;
    int dialog_id;
    /**
     * Holds the latest pin values under "min" and "max"; it is created only by
     * showPriceRangeDialog, which is also the only place the range bar listener is attached.
     */
    HashMap<String, String> rangeHashMap;
    private TextView minValuetext;
    private TextView maxValuetext;
    ArrayList selectedFields;
    private RangeBar rangeSeekBar;

    boolean[] selectedItemsboolean;

    /**
     * Returns a new instance on each call, so one dialog's state fields do not carry into the
     * next.
     */
    public static MultiChoiceDialog getInstance(){
        MultiChoiceDialog multiChoiceDialog = new MultiChoiceDialog();
       return multiChoiceDialog;
    }

    public Dialog showMultiCheckBoxDialog(Context context, List<String> stringList, String title, MultiChoiceDialogListener listener, String positive_btntxt,String negative_btntxt,int dialog_id){
        // initData has to run first, because it sets the context, title and items array that the
        // builder reads.
        this.initData(context,stringList,title,listener,dialog_id);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(this.title);
        // A null checked array means every row starts unchecked.
        builder.setMultiChoiceItems(items,null,this);
        builder.setPositiveButton(positive_btntxt, this);
        builder.setNegativeButton(negative_btntxt, this);
        dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * Copies the strings into items in the same order, so a row index from a callback indexes both
     * items and, for field dialogs, fieldlist.
     */
    private void initData(Context context, List<String> stringList, String title, MultiChoiceDialogListener listener, int tag) {
        this.context = context;
        this.stringList = stringList;
        this.title = title;
        this.listener = listener;
        itemsSelected = new ArrayList();
        items = new String[stringList.size()];
        stringList.toArray(items);
        dialog_id = tag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (isChecked) {
            // which is autoboxed, so the list holds Integer values.
            itemsSelected.add(which);
        } else if (itemsSelected.contains(which)) {
            // Integer.valueOf makes this remove by value; remove(int) would delete by position
            // instead, so unchecking row 3 in a two-element list would throw.
            itemsSelected.remove(Integer.valueOf(which));
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                // Cancelling clears the selection, and the listener then receives a null object.
                itemsSelected.clear();
                listener.onDialogClick(this.dialog,this.dialog_id,DialogInterface.BUTTON_POSITIVE,null);
                break;
            case DialogInterface.BUTTON_POSITIVE:
                if (fieldlist == null) {
                    ArrayList<String> selectedStrings = new ArrayList<String>();
                    // Maps each stored index to its label in click order; checking row 2 and then
                    // row 0 gives [items[2], items[0]].
                    for (Object index : itemsSelected) selectedStrings.add(items[(Integer) index]);
                    listener.onDialogClick(this.dialog,this.dialog_id,DialogInterface.BUTTON_POSITIVE,selectedStrings);
                    // This break leaves the switch, so the field path below runs only when
                    // fieldlist is set.
                    break;
                }
                selectedfieldlist = convertSelectedStringListToFieldDataList(itemsSelected);
                listener.onDialogClick(this.dialog,this.dialog_id,DialogInterface.BUTTON_POSITIVE,selectedfieldlist);
                break;
        }
    }

    public Dialog showMultiCheckBoxDialog(Context context, List<FilterData.FieldsData.Field> fieldlist, List<FilterData.FieldsData.Field> selectedfieldlist, String title, MultiChoiceDialogListener listener, String positive_btntxt, String negative_btntxt, int tag) {
        // The loop below must run after initData, because initData replaces itemsSelected with an
        // empty list.
        selectedItemsboolean = TmHelper.getSelectedBooleanArrayFromSelectedFieldList(fieldlist,selectedfieldlist);
        this.fieldlist = fieldlist;
        this.initData(context,TmHelper.convertFiledDataListToStringListForSpinner(fieldlist),title,listener,tag);
        for (int i = 0; i < selectedItemsboolean.length; i++) {
            // Pre-checked rows are seeded into itemsSelected, so pressing the positive button
            // without changes returns the previously selected fields.
            if (selectedItemsboolean[i]) itemsSelected.add(i);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(this.title);
        // The same boolean array marks which rows appear checked when the dialog opens.
        builder.setMultiChoiceItems(items,selectedItemsboolean,this);
        builder.setPositiveButton(positive_btntxt, this);
        builder.setNegativeButton(negative_btntxt, this);
        dialog = builder.create();
        dialog.show();
        return dialog;
    }

    public Dialog showPriceRangeDialog(Context context, FilterData.FieldsData fieldData, List<FilterData.FieldsData.Field> fieldlist, List<FilterData.FieldsData.Field> selectedfieldlist, String title, MultiChoiceDialogListener listener, String positive_btntxt, String negative_btntxt, int tag) {
        selectedItemsboolean = TmHelper.getSelectedBooleanArrayFromSelectedFieldList(fieldlist,selectedfieldlist);
        rangeHashMap = new HashMap<String, String>();
        this.fieldlist = fieldlist;
        this.initData(context,TmHelper.convertFiledDataListToStringListForSpinner(fieldlist),title,listener,tag);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The layout is inflated with no parent, and builder.setView places it inside the dialog.
        View dialogView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.filter_list_price_seekbar_row,null);

        builder.setTitle(this.title);

        final TextView seekBarMinText = (TextView) dialogView.findViewById(R.id.seekBarMin);
        final TextView seekBarMaxText = (TextView) dialogView.findViewById(R.id.seekBarMax);
        // These two labels show the current pin values and are rewritten by onRangeChangeListener.
        minValuetext = (TextView) dialogView.findViewById(R.id.filterlistlabel);
        maxValuetext = (TextView) dialogView.findViewById(R.id.filterlistselection);
        TextView cancel_btn = (TextView) dialogView.findViewById(R.id.cancel_btn);
        TextView submit_btn = (TextView) dialogView.findViewById(R.id.submit_btn);
         rangeSeekBar = (RangeBar) dialogView.findViewById(R.id.seekBar);
        builder.setView(dialogView);

        rangeSeekBar.setTickStart(0);
        rangeSeekBar.setDrawTicks(true);
        rangeSeekBar.setRangeBarEnabled(true);
        rangeSeekBar.setBarColor(context.getResources().getColor(R.color.colorAccent));

        // Attaching this instance routes pin moves to onRangeChangeListener, which fills
        // rangeHashMap.
        rangeSeekBar.setOnRangeBarChangeListener(MultiChoiceDialog.this);

        rangeSeekBar.setPinTextFormatter(new RangeBarFormatter());

        //Setting minvalue and maxvalue range seekbar
        int minimum = TmHelper.getRangePrice(fieldData.getMin());
        int maximum = TmHelper.getRangePrice(fieldData.getMax());
        // Five equal tick steps across the range: min 0 and max 5000 give a slice of 1000 and
        // ticks at 0, 1000, … 5000. Integer division drops the remainder, so 0 to 5003 also gives
        // 1000.
        int slice = (maximum - minimum)/5;

        rangeSeekBar.setTickEnd(maximum);
        rangeSeekBar.setTickInterval(slice);
        rangeSeekBar.setTickStart(minimum);
        // Both pins start at the ends, so the whole range is selected until the user moves one.
        rangeSeekBar.setRangePinsByValue(minimum,maximum);

        //Setting minavlue and maxvalue textview

        seekBarMinText.setText(""+fieldData.getMin());
        // The top labels show the raw values from fieldData, while the lower labels show the
        // prices returned by TmHelper.getRangePrice.
        seekBarMaxText.setText(""+fieldData.getMax());
        minValuetext.setText(""+minimum);
        maxValuetext.setText(""+maximum);
        // Both buttons go through onClick(DialogInterface, int). Since fieldlist is set and
        // itemsSelected starts empty here, the positive button reports an empty field list, and
        // the chosen range stays in rangeHashMap.
        builder.setPositiveButton(positive_btntxt, this);
        builder.setNegativeButton(negative_btntxt, this);
        AlertDialog dialog = builder.create();
        dialog.show();

        return dialog;
    }


    /**
     * Walks the indexes in click order and picks the matching fields; a null list gives an empty
     * result. The Integer cast holds because onClick only adds boxed ints.
     */
    private ArrayList<FilterData.FieldsData.Field> convertSelectedStringListToFieldDataList(ArrayList itemsSelected) {
        ArrayList<FilterData.FieldsData.Field> fieldlist = new ArrayList<FilterData.FieldsData.Field>();
        if(itemsSelected!=null) {
            for (int i = 0; i < itemsSelected.size(); i++) {
                Integer integer = (Integer) itemsSelected.get(i);
                fieldlist.add(this.fieldlist.get(integer));
            }
        }
        return fieldlist;
    }

    @Override
    public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue) {
        minValuetext.setText(leftPinValue);
        maxValuetext.setText(rightPinValue);
        // Clearing before putting keeps exactly the two keys, refreshed on every pin move.
        rangeHashMap.clear();
        rangeHashMap.put("min",leftPinValue);
        rangeHashMap.put("max",rightPinValue);
    }

    public interface MultiChoiceDialogListener{
        /**
         * clickWhich is a DialogInterface button constant. object is a List of String for the
         * plain dialog, a List of fields for field dialogs, or null after a cancel.
         */
        public void onDialogClick(Dialog dialog,int dialog_id,int clickWhich,Object object);
    }
}
