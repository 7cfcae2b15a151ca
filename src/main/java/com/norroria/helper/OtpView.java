/*
 * Builds six number-only EditText boxes in a horizontal row, each limited to one character. A text
 * watcher on each box moves focus forward when the box fills. A key listener moves focus back and
 * clears the previous box when delete is pressed in an empty box. getOTP reads the boxes left to
 * right into one string.
 */
package com.norroria.helper;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Entry for the sign-up code: a row of one-digit boxes. Typing a digit moves to the next box,
 * deleting in an empty box moves back to the previous one.
 */
public class OtpView extends LinearLayout {

    private static final int LENGTH = 6;
    /**
     * Indexed left to right; each box's listeners reach its neighbours through this array, so the
     * array must be filled before any typing.
     */
    private final EditText[] boxes = new EditText[LENGTH];

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < LENGTH; i++) {
            boxes[i] = createBox(context, i);
            // Zero width with weight 1 gives each of the six boxes an equal share of the row.
            addView(boxes[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private EditText createBox(Context context, final int index) {
        final EditText box = new EditText(context);
        box.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The one-character filter lets afterTextChanged treat a length of 1 as a filled box.
        box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        box.setGravity(Gravity.CENTER);
        box.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The last box (index 5) has no next box, so focus stays there.
                if (s.length() == 1 && index < LENGTH - 1)
                    boxes[index + 1].requestFocus();
            }
        });
        box.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one press moves back once; a delete in a box
                // that still holds a digit falls through and erases that digit normally.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && box.length() == 0 && index > 0) {
                    boxes[index - 1].requestFocus();
                    // Clearing the previous box means the next delete press steps back again
                    // instead of erasing.
                    boxes[index - 1].setText("");
                    // Returning true consumes the key, so the empty box does not also handle it.
                    return true;
                }
                return false;
            }
        });
        return box;
    }

    /**
     * The digits entered so far, in box order; shorter than six while boxes are empty.
     */
    public String getOTP() {
        // Example: boxes "1","2","","","","" give "12"; empty boxes add nothing, so callers must
        // check the length is 6.
        StringBuilder otp = new StringBuilder();
        for (EditText box : boxes)
            otp.append(box.getText().toString().trim());
        return otp.toString();
    }
}
