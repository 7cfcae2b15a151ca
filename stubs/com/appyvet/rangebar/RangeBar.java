// Stand-in for the unserved material range bar library (com.appyvet.rangebar): RangeBar, a bar of
// ticks the user drags one pin (seek bar) or two pins (range bar) along, snapping to the ticks.
package com.appyvet.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class RangeBar extends View {

    private static final String TAG = "RangeBar";

    private int tickStart = 0;
    private int tickEnd = 5;
    private int tickInterval = 1;
    private int tickCount = 6;
    private boolean drawTicks = true;
    private boolean isRangeBar = true;

    private int leftIndex = 0;
    private int rightIndex = 5;
    // Until the pins are set by code, a new tick range moves them to both ends.
    private boolean firstSetTickCount = true;

    private OnRangeBarChangeListener listener;
    private PinTextFormatter pinTextFormatter = new PinTextFormatter() {
        @Override
        public String getText(String value) {
            return value.length() > 4 ? value.substring(0, 4) : value;
        }
    };

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint connectingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    // The pin being dragged (-1 none, 0 left, 1 right) and the finger's x while dragging.
    private int draggedPin = -1;
    private float dragX;

    public RangeBar(Context context, AttributeSet attrs) {
        // This stub passes the layout attributes only to View and keeps its own defaults (ticks 0
        // to 5 by 1) until the setters are called; the library's RangeBar reads its tick, pin and
        // colour attributes from the layout.
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        barPaint.setColor(0xFFCCCCCC);
        barPaint.setStrokeWidth(2 * density);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        connectingPaint.setColor(0xFF33B5E5);
        connectingPaint.setStrokeWidth(4 * density);
        connectingPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setColor(0xFF000000);
        pinPaint.setColor(0xFF33B5E5);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex,
                                   String leftPinValue, String rightPinValue);
    }

    public interface PinTextFormatter {
        String getText(String value);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    public void setPinTextFormatter(PinTextFormatter pinTextFormatter) {
        this.pinTextFormatter = pinTextFormatter;
        invalidate();
    }

    public void setBarColor(int barColor) {
        barPaint.setColor(barColor);
        invalidate();
    }

    public void setDrawTicks(boolean drawTicks) {
        this.drawTicks = drawTicks;
        invalidate();
    }

    /**
     * True shows two pins selecting a range, false one seek pin (the right one; the left stays at 0).
     */
    public void setRangeBarEnabled(boolean isRangeBar) {
        this.isRangeBar = isRangeBar;
        if (!isRangeBar) {
            leftIndex = 0;
        }
        invalidate();
    }

    public void setTickStart(int tickStart) {
        applyTicks(tickStart, tickEnd, tickInterval);
    }

    public void setTickEnd(int tickEnd) {
        applyTicks(tickStart, tickEnd, tickInterval);
    }

    public void setTickInterval(int tickInterval) {
        applyTicks(tickStart, tickEnd, tickInterval);
    }

    /**
     * Takes new tick bounds when they give at least two ticks, else throws as the library does.
     * The pins go to both ends on the first setting, or when they fall outside the new ticks.
     */
    private void applyTicks(int start, int end, int interval) {
        int count = (end - start) / interval + 1;
        if (count < 2) {
            Log.e(TAG, "tickCount less than 2; invalid tickCount.");
            throw new IllegalArgumentException("tickCount less than 2; invalid tickCount.");
        }
        tickStart = start;
        tickEnd = end;
        tickInterval = interval;
        tickCount = count;
        if (firstSetTickCount || leftIndex < 0 || rightIndex >= tickCount || leftIndex > rightIndex) {
            leftIndex = 0;
            rightIndex = tickCount - 1;
            notifyListener();
        }
        invalidate();
    }

    public void setRangePinsByValue(float leftPinValue, float rightPinValue) {
        if (leftPinValue < tickStart || leftPinValue > tickEnd || rightPinValue < tickStart || rightPinValue > tickEnd) {
            Log.e(TAG, "Pin value left or right out of range.");
            throw new IllegalArgumentException("Pin value left or right out of range. Check that it is greater than the tick start and less than the tick end.");
        }
        firstSetTickCount = false;
        leftIndex = (int) ((leftPinValue - tickStart) / tickInterval);
        rightIndex = (int) ((rightPinValue - tickStart) / tickInterval);
        notifyListener();
        invalidate();
    }

    public void setSeekPinByValue(int pinValue) {
        if (pinValue < tickStart || pinValue > tickEnd) {
            Log.e(TAG, "Pin value out of range.");
            throw new IllegalArgumentException("Pin value out of range. Check that it is greater than the tick start and less than the tick end.");
        }
        firstSetTickCount = false;
        rightIndex = (pinValue - tickStart) / tickInterval;
        notifyListener();
        invalidate();
    }

    public void setSeekPinByIndex(int pinIndex) {
        if (pinIndex < 0 || pinIndex >= tickCount) {
            Log.e(TAG, "Pin index out of range.");
            throw new IllegalArgumentException("Pin index " + pinIndex + " is out of range: 0 to " + (tickCount - 1) + ".");
        }
        firstSetTickCount = false;
        rightIndex = pinIndex;
        notifyListener();
        invalidate();
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onRangeChangeListener(this, leftIndex, rightIndex, getPinValue(leftIndex), getPinValue(rightIndex));
        }
    }

    /**
     * The value at a tick as text; the last tick is the tick end even when the interval does not
     * reach it exactly.
     */
    private String getPinValue(int index) {
        int value = index == tickCount - 1 ? tickEnd : tickStart + index * tickInterval;
        return String.valueOf(value);
    }

    // Geometry: the bar runs between the pin radii inside the padding, at the lower part of the view.

    private float pinRadius() {
        return 14 * density;
    }

    private float barLeft() {
        return getPaddingLeft() + pinRadius();
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - pinRadius();
    }

    private float barY() {
        return getHeight() - getPaddingBottom() - pinRadius();
    }

    private float tickX(int index) {
        return barLeft() + index * (barRight() - barLeft()) / (tickCount - 1);
    }

    private int nearestIndex(float x) {
        float spacing = (barRight() - barLeft()) / (tickCount - 1);
        int index = Math.round((x - barLeft()) / spacing);
        return Math.max(0, Math.min(tickCount - 1, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedWidth = (int) (250 * density);
        int wantedHeight = (int) (75 * density);
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = barY();
        canvas.drawLine(barLeft(), y, barRight(), y, barPaint);
        if (drawTicks) {
            tickPaint.setColor(barPaint.getColor());
            for (int i = 0; i < tickCount; i++) {
                canvas.drawCircle(tickX(i), y, 2 * density, tickPaint);
            }
        }
        float leftX = isRangeBar ? (draggedPin == 0 ? dragX : tickX(leftIndex)) : barLeft();
        float rightX = draggedPin == 1 ? dragX : tickX(rightIndex);
        canvas.drawLine(leftX, y, rightX, y, connectingPaint);
        if (isRangeBar) {
            drawPin(canvas, leftX, y, leftIndex);
        }
        drawPin(canvas, rightX, y, rightIndex);
    }

    // A pin: a small knob on the bar and a round label above it with the formatted value.
    private void drawPin(Canvas canvas, float x, float y, int index) {
        canvas.drawCircle(x, y, 5 * density, pinPaint);
        float labelY = y - 2 * pinRadius();
        canvas.drawCircle(x, labelY, pinRadius(), pinPaint);
        String text = pinTextFormatter.getText(getPinValue(index));
        canvas.drawText(text, x, labelY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = Math.max(barLeft(), Math.min(barRight(), event.getX()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearest pin follows the finger; on a tie the one on the side of the touch.
                if (isRangeBar && Math.abs(x - tickX(leftIndex)) < Math.abs(x - tickX(rightIndex))) {
                    draggedPin = 0;
                } else if (isRangeBar && leftIndex == rightIndex && x < tickX(leftIndex)) {
                    draggedPin = 0;
                } else {
                    draggedPin = 1;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                movePin(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggedPin != -1) {
                    movePin(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggedPin != -1) {
                    movePin(x);
                    draggedPin = -1;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    invalidate();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    // Moves the dragged pin to x, keeps the pins from crossing, and reports a change of tick.
    private void movePin(float x) {
        int index = nearestIndex(x);
        int newLeft = leftIndex;
        int newRight = rightIndex;
        if (draggedPin == 0) {
            newLeft = Math.min(index, rightIndex);
            dragX = Math.min(x, tickX(rightIndex));
        } else {
            newRight = isRangeBar ? Math.max(index, leftIndex) : index;
            dragX = isRangeBar ? Math.max(x, tickX(leftIndex)) : x;
        }
        if (newLeft != leftIndex || newRight != rightIndex) {
            firstSetTickCount = false;
            leftIndex = newLeft;
            rightIndex = newRight;
            notifyListener();
        }
        invalidate();
    }
}
