/*
 * Holds stickers in the order they were added, draws them in that order and moves them by touch.
 * onDraw places each unplaced sticker using the view's size when it is first drawn. onTouchEvent
 * picks the topmost sticker under the finger on down and shifts its matrix by each move's delta,
 * measured from the last touch point. Locking stops all touch handling.
 */
package com.lanlevio.camera.vw.widget.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its stickers, each first fitted in the middle, the last added on top; a finger drags the
 * sticker it lands on, unless the view is locked.
 */
public class StickerView extends View {

    private final List<DrawableSticker> stickers = new ArrayList<>();
    /**
     * The sticker in the current gesture, or null. A non-null value is what makes onTouchEvent
     * claim the events.
     */
    private DrawableSticker dragged;
    private float lastX;
    private float lastY;
    private boolean locked;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSticker(DrawableSticker sticker) {
        stickers.add(sticker);
        invalidate();
    }

    public void removeAllStickers() {
        stickers.clear();
        dragged = null;
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (DrawableSticker sticker : stickers) {
            // Placement waits for drawing so that the view has its size. placed then stays true,
            // so a later resize does not fit the sticker again.
            if (!sticker.placed) {
                sticker.place(getWidth(), getHeight());
            }
            sticker.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While locked, every event returns false before any handling, so a drag already under way
        // stops moving.
        if (locked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = null;
                // Walks from the end of the list, the topmost sticker, and stops at the first hit.
                for (int i = stickers.size() - 1; i >= 0 && dragged == null; i--) {
                    dragged = stickers.get(i).contains(event.getX(), event.getY()) ? stickers.get(i) : null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    // postTranslate moves in view coordinates: a finger going from (100, 50) to
                    // (110, 45) shifts the sticker by (10, -5).
                    dragged.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    invalidate();
                }
                break;
            // Up, cancel and every other action end the drag.
            default:
                dragged = null;
        }
        // The point is stored on every event, so the first move is measured from the down point.
        lastX = event.getX();
        lastY = event.getY();
        // A down that misses every sticker returns false, so the view gets no further events of
        // that gesture.
        return dragged != null;
    }
}
