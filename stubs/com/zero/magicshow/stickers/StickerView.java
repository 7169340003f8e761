package com.zero.magicshow.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for MagicShow's sticker layer (the library cannot be had): stickers placed over a
 * picture, moved by dragging unless locked, and drawn into one transparent bitmap of the view's size.
 */
public class StickerView extends View {
    public interface MyOnTouchListener {
        void onTouch();
    }

    private static class Sticker {
        Bitmap bitmap;
        float x, y;
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private MyOnTouchListener myOnTouchListener;
    private boolean locked;
    private Sticker dragged;
    private float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMyOnTouchListener(MyOnTouchListener listener) {
        myOnTouchListener = listener;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** Adds a sticker in the middle of the view. */
    public void addSticker(Bitmap bitmap) {
        Sticker sticker = new Sticker();
        sticker.bitmap = bitmap;
        sticker.x = (getWidth() - bitmap.getWidth()) / 2f;
        sticker.y = (getHeight() - bitmap.getHeight()) / 2f;
        stickers.add(sticker);
        invalidate();
    }

    public void removeAllStickers() {
        stickers.clear();
        invalidate();
    }

    public boolean isNoneSticker() {
        return stickers.isEmpty();
    }

    /** The stickers alone on a transparent bitmap of the view's size. */
    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        drawStickers(new Canvas(bitmap));
        return bitmap;
    }

    private void drawStickers(Canvas canvas) {
        for (Sticker sticker : stickers) {
            canvas.drawBitmap(sticker.bitmap, sticker.x, sticker.y, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawStickers(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (myOnTouchListener != null) myOnTouchListener.onTouch();
                dragged = null;
                for (int i = stickers.size() - 1; i >= 0 && !locked; i--) {
                    Sticker s = stickers.get(i);
                    if (x >= s.x && x < s.x + s.bitmap.getWidth() && y >= s.y && y < s.y + s.bitmap.getHeight()) {
                        dragged = s;
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null && !locked) {
                    dragged.x += x - lastX;
                    dragged.y += y - lastY;
                    invalidate();
                }
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return dragged != null;
    }
}
