/*
 * Caps an input field's length by rejecting any edit once the existing text already holds
 * numberOfDigits characters.
 */
package com.norroria.helper;

import android.text.InputFilter;
import android.text.Spanned;

public class MobileNumberInputFilter implements InputFilter {

    private final int numberOfDigits;


    public MobileNumberInputFilter(int numberOfDigits) {
        this.numberOfDigits = numberOfDigits;
    }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only the existing length is checked. With 10 digits, text of length 10 blocks every
            // insert, while at length 9 the whole inserted source is accepted, even several
            // characters. Returning null keeps the edit as typed.
            if(dest.length()> numberOfDigits-1) {
                return "";
            }
            return null;
        }

}
