package com.lanlevio.camera.vw.widget.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A picture placed on a StickerView; its matrix says where it is drawn.
 */
public class DrawableSticker {

    final Matrix matrix = new Matrix();
    boolean placed;
    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    /**
     * Fits the sticker inside a view of the given size, centred.
     */
    void place(int width, int height) {
        RectF bounds = new RectF(drawable.getBounds());
        // CENTER keeps the aspect ratio: 200x100 in 400x400 scales by 2 to 400x200, drawn at y =
        // 100.
        matrix.setRectToRect(bounds, new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        // Marked so later draws keep the position a drag has given it.
        placed = true;
    }

    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // The touch point is mapped back into drawable space, so the test holds however the
        // sticker is moved or scaled.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return drawable.getBounds().contains((int) point[0], (int) point[1]);
    }

    void draw(Canvas canvas) {
        // save and restore keep this matrix from applying to the next sticker.
        canvas.save();
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restore();
    }
}
