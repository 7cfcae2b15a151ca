/*
 * Draws a fixed prefix string in front of an edit field's text and moves the typed text right by
 * the prefix's width. onMeasure stores the prefix width in a rect, getCompoundPaddingLeft adds
 * that width to the left padding, and onDraw paints the prefix into the gap this opens.
 */
package com.norroria.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PrefixEditText extends AppCompatEditText {

    private Rect mPrefixRect = new Rect();
    private String mPrefix = "+260";

    public PrefixEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        TextPaint paint = this.getPaint();
        paint.getTextBounds(mPrefix, 0, mPrefix.length(), mPrefixRect);
        // Adds one space's width so the text does not touch the prefix. The compound assignment
        // truncates the float width to int. This runs before super.onMeasure so the widened
        // padding is counted when measuring.
        mPrefixRect.right += this.getPaint().measureText(" ");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Uses the parent's padding, not the override, so the prefix starts where the text would
        // have started.
        canvas.drawText(mPrefix, super.getCompoundPaddingLeft(), getBaseline(), getPaint());
    }

    @Override
    public int getCompoundPaddingLeft() {
        // Until the first onMeasure the rect is empty, so this adds zero.
        return super.getCompoundPaddingLeft() + mPrefixRect.width();
    }

}
