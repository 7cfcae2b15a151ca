// Stand-in for the unserved MaterialShowcaseView library: RectangleShape, a rectangle of a given size
// (pixels) centred on the showcase target, cut out of the overlay.
package uk.co.deanwild.materialshowcaseview.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

public class RectangleShape {

    private final int width;
    private final int height;

    public RectangleShape(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Draws the rectangle centred on (x, y).
     */
    public void draw(Canvas canvas, Paint paint, int x, int y) {
        canvas.drawRect(x - width / 2f, y - height / 2f, x + width / 2f, y + height / 2f, paint);
    }
}
