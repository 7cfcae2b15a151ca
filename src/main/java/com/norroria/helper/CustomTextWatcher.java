/*
 * Wraps TextWatcher so that a subclass receives the whole current text, together with the view
 * given at construction, on every change; the before and after callbacks do nothing.
 */
package com.norroria.helper;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public abstract class CustomTextWatcher implements TextWatcher {

    View view;
    public CustomTextWatcher(View v){
        view = v;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The full text is passed as a String rather than the changed range; start, before and
        // count are dropped.
        customTextChanged(view,s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public abstract void customTextChanged(View v,String str);
}
