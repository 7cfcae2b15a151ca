/*
 * Formats range-bar pin labels: values of 1000 or more are divided by 1000 and shown with at most
 * one decimal and a k suffix, while smaller or unparsable values pass through unchanged.
 */
package com.norroria.seekbar;

import com.appyvet.rangebar.RangeBar;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Pin text of the price range bars. A pin holds about four characters, so prices from 1000 up are
 * shown in thousands (e.g. 1500 as "1.5k", 25000 as "25k") instead of being cut off.
 */
public class RangeBarFormatter implements RangeBar.PinTextFormatter {

    @Override
    public String getText(String value) {
        try {
            float price = Float.parseFloat(value);
            // Locale.US keeps the separator a dot on any device; 999 is returned as given, and
            // 1540 becomes "1.5k".
            if (price >= 1000)
                return new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US)).format(price / 1000) + "k";
        } catch (NumberFormatException e) {
            // Not a number: shown as it is.
        }
        return value;
    }
}
