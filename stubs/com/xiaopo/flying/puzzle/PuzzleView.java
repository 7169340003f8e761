// Replacement for PuzzleView's view: draws a puzzle layout, each area filled with its picture
// (centre-cropped and clipped to the area) and the area lines on top.
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PuzzleView extends View {
    private PuzzleLayout puzzleLayout;
    private final List<Bitmap> pieces = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean needDrawLine;
    private boolean needDrawOuterLine;
    private boolean touchEnable = true;

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4);
        linePaint.setColor(Color.WHITE);
    }

    public void setPuzzleLayout(PuzzleLayout puzzleLayout) {
        this.puzzleLayout = puzzleLayout;
        invalidate();
    }

    public PuzzleLayout getPuzzleLayout() {
        return puzzleLayout;
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    /** When off, touches pass through to the parent. */
    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    /** Pictures fill the areas in order. */
    public void addPieces(List<Bitmap> bitmaps) {
        pieces.addAll(bitmaps);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches go only to View's default handling, so unlike the library's PuzzleView, pieces
        // cannot be dragged or zoomed and area lines cannot be moved.
        return touchEnable && super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawPuzzle(canvas, getWidth(), getHeight());
    }

    /** The collage drawn at size x size pixels. */
    public Bitmap createBitmap(int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        drawPuzzle(canvas, size, size);
        return bitmap;
    }

    private void drawPuzzle(Canvas canvas, int width, int height) {
        if (puzzleLayout == null || width == 0 || height == 0) return;
        for (int i = 0; i < puzzleLayout.getAreaCount() && i < pieces.size(); i++) {
            Bitmap piece = pieces.get(i);
            RectF bounds = puzzleLayout.getAreaBounds(i, width, height);
            float scale = Math.max(bounds.width() / piece.getWidth(), bounds.height() / piece.getHeight());
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            matrix.postTranslate(bounds.centerX() - piece.getWidth() * scale / 2, bounds.centerY() - piece.getHeight() * scale / 2);
            canvas.save();
            canvas.clipPath(puzzleLayout.getAreaPath(i, width, height));
            canvas.drawBitmap(piece, matrix, null);
            canvas.restore();
        }
        if (needDrawLine) {
            for (int i = 0; i < puzzleLayout.getAreaCount(); i++) {
                float[] area = puzzleLayout.getArea(i);
                for (int p = 0; p < area.length; p += 2) {
                    int q = (p + 2) % area.length;
                    boolean outer = (area[p] == area[q] && (area[p] == 0 || area[p] == 1))
                            || (area[p + 1] == area[q + 1] && (area[p + 1] == 0 || area[p + 1] == 1));
                    if (!outer) {
                        canvas.drawLine(area[p] * width, area[p + 1] * height, area[q] * width, area[q + 1] * height, linePaint);
                    }
                }
            }
        }
        if (needDrawOuterLine) {
            float half = linePaint.getStrokeWidth() / 2;
            canvas.drawRect(half, half, width - half, height - half, linePaint);
        }
    }
}
