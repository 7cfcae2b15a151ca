/*
 * Builds and shows an AlertDialog with a range bar for picking a low and high price for one
 * FilterData.FieldsData entry. showPriceDialog stores its arguments through initData, which seeds
 * selectedmin and selectedmax, and then sets up the bar's ticks and starting pins. The same
 * instance listens to the bar and to both buttons. Each pin move updates the two text boxes and
 * the pending selection. The positive button copies the selection into data and passes data to the
 * listener; the negative button passes null. The callbacks read fields set in showPriceDialog, so
 * it must run first.
 */
package com.norroria.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.appyvet.rangebar.RangeBar;
import com.norroria.Data.FilterData;
import com.norroria.R;
import com.norroria.seekbar.RangeBarFormatter;

public class RangeDialog implements RangeBar.OnRangeBarChangeListener, DialogInterface.OnClickListener {

    private AlertDialog dialog;

    private RangeBar rangeSeekBar;
    private TextView minBoxValue, maxBoxValue;

    FilterData.FieldsData data;
    private int pos, dialog_id;
    private RangeListener listener;

    /**
     * The pending selection as strings. It starts from the saved selection or the field's bounds
     * and then follows the pins.
     */
    String selectedmin;
    String selectedmax;

    /**
     * Returns a new instance on each call, so every dialog keeps its own selection and listener
     * fields.
     */
    public static RangeDialog getInstance() {
        return new RangeDialog();
    }

    public Dialog showPriceDialog(Context context, FilterData.FieldsData data, String tag,
                                  int pos, int dialog_id,
                                  String okText, String noText, final RangeListener listener) {

        initData(data, pos, listener, dialog_id);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View view = inflater.inflate(R.layout.filter_list_price_seekbar_row, null);

        builder.setTitle(context.getString(R.string.filter_price_title));

        TextView seekBarMinValue = (TextView) view.findViewById(R.id.seekBarMin);
        TextView seekBarMaxValue = (TextView) view.findViewById(R.id.seekBarMax);

        minBoxValue = (TextView) view.findViewById(R.id.filter_min_box);
        maxBoxValue = (TextView) view.findViewById(R.id.filter_max_box);

        rangeSeekBar = (RangeBar) view.findViewById(R.id.seekBar);

        builder.setView(view);

        rangeSeekBar.setTickStart(0);
        rangeSeekBar.setDrawTicks(true);
        rangeSeekBar.setRangeBarEnabled(true);

        rangeSeekBar.setBarColor(context.getResources().getColor(R.color.colorAccent));
        rangeSeekBar.setOnRangeBarChangeListener(this);
        rangeSeekBar.setPinTextFormatter(new RangeBarFormatter());

        try {

            // The bar's bounds are data's min and max strings passed through
            // TmHelper.getRangePrice.
            int min = TmHelper.getRangePrice(data.getMin());
            int max = TmHelper.getRangePrice(data.getMax());

            // Gives five steps across the range. For example, min 100 and max 1100 give 200, so
            // the ticks are 100, 300, ..., 1100. Integer division drops the remainder, so a range
            // smaller than 5 gives 0.
            int interval = (max - min) / 5;

            Log.i(selectedmin + "", " " + selectedmax);

            rangeSeekBar.setTickEnd(max);
            rangeSeekBar.setTickInterval(interval);
            rangeSeekBar.setTickStart(min);

            Log.i(selectedmin + "", " " + selectedmax);

            // The saved selection is used only when both ends are set. Float.parseFloat throws
            // NumberFormatException on text that is not a number. The generic catch below absorbs
            // it, and the dialog keeps whatever was set before the throw.
            if (data.getSelected_min() != null && data.getSelected_max() != null) {

                rangeSeekBar.setRangePinsByValue(Float.parseFloat(data.getSelected_min()),
                        Float.parseFloat(data.getSelected_max()));
                minBoxValue.setText(data.getSelected_min());
                maxBoxValue.setText(data.getSelected_max());
            } else {

                // With no saved selection the pins go to the full range. The values are recomputed
                // here, but they equal min and max.
                rangeSeekBar.setRangePinsByValue(Float.parseFloat(TmHelper.getRangePrice(data.getMin()) + ""),
                        Float.parseFloat(TmHelper.getRangePrice(data.getMax()) + ""));
                minBoxValue.setText(min + "");
                maxBoxValue.setText(max + "");

            }
            // The end labels show the raw min and max strings, not the converted values.
            seekBarMinValue.setText(data.getMin() + "");
            seekBarMaxValue.setText(data.getMax() + "");

        } catch (ArithmeticException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // This instance handles both buttons; onClick tells them apart by which.
        builder.setPositiveButton(okText, this);
        builder.setNegativeButton(noText, this);

        AlertDialog alertDialog = builder.create();

        // Kept in a field so onClick can hand the AlertDialog itself to the listener instead of
        // the DialogInterface argument.
        dialog = alertDialog;
        dialog.show();

        return alertDialog;
    }

    private void initData(FilterData.FieldsData data, int pos, RangeListener listener, int dialog_id) {
        this.data = data;
        this.pos = pos;
        this.listener = listener;
        this.dialog_id = dialog_id;

        // If only one of the two selected values is set, both fall back to the field's full min
        // and max. If the pins are never moved, confirming then stores these raw strings.
        if (data.getSelected_min() != null && data.getSelected_max() != null) {
            selectedmin = data.getSelected_min();
            selectedmax = data.getSelected_max();

        } else {
            selectedmin = data.getMin();
            selectedmax = data.getMax();
        }
    }

    @Override
    public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue) {

        // Pin values arrive as strings. The boxes and the pending selection change on every move,
        // but data is left as it is until the positive button.
        minBoxValue.setText(leftPinValue);
        maxBoxValue.setText(rightPinValue);
        selectedmin = leftPinValue;
        selectedmax = rightPinValue;

    }


    /**
     * On positive, data is the updated FieldsData; on negative, it is null.
     */
    public interface RangeListener {
        void onDialogClick(Dialog d, int dialog_id, int which, Object data);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive and negative buttons are handled, and no neutral button is added.
        switch (which) {
            case Dialog.BUTTON_POSITIVE:
                // Writes the selection into the shared data object before the callback, so the
                // listener finds it there.
                data.setSelected_min(selectedmin);
                data.setSelected_max(selectedmax);

                listener.onDialogClick(this.dialog, dialog_id, Dialog.BUTTON_POSITIVE, data);
                break;
            case Dialog.BUTTON_NEGATIVE:
                listener.onDialogClick(this.dialog, dialog_id, Dialog.BUTTON_NEGATIVE, null);
        }

    }
}
