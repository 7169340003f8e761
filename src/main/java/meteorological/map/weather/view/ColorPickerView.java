package meteorological.map.weather.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import meteorological.map.weather.R;

/**
 * Gradient bar with a draggable indicator. The gradient and the indicator are each pre-rendered
 * into bitmaps, which are repainted only when their dirty flag is set. The picked color is read
 * back from the gradient bitmap's pixels.
 */
public class ColorPickerView extends View {


    public enum Orientation {
        HORIZONTAL,
        VERTICAL
    }

    public interface OnColorPickerChangeListener {
        void onStartTracking(ColorPickerView view);

        void onColorChanged(ColorPickerView view, int color);

        void onStopTracking(ColorPickerView view);
    }

    private final Rect colorRect = new Rect();

    private Orientation orientation;
    private boolean gradientDirty = true;
    private OnColorPickerChangeListener listener;
    private int[] colors = null;
    private LinearGradient gradient;
    /**
     * 1x1 placeholder until the first layout. Before that, getColor reads pixel (0,0) of it.
     */
    private Bitmap gradientBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

    private Paint gradientPaint;

    private int paddingTop;
    /**
     * Content edges set in onLayout: measured size minus padding.
     */
    private int bottom;
    private int paddingLeft;
    private int right;

    private int indicatorX;
    private int indicatorY;
    private int indicatorRadius;

    private boolean indicatorDirty = true;

    private Paint indicatorPaint;
    private final Rect indicatorRect = new Rect();
    private boolean drawIndicator;

    private Bitmap indicatorBitmap;
    private int indicatorColor;

    private int color;

    private void init() {
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        indicatorBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);

        // MAX_VALUE marks "no position yet", and onLayout replaces it with the view's center.
        indicatorY = indicatorX = Integer.MAX_VALUE;
    }

    public ColorPickerView(Context context) {
        super(context);

        init();
    }

    public ColorPickerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();

        // Indexes follow the order of R.styleable.attrIds: 0 is the indicator color (default
        // white), 1 is whether to draw the indicator (default true), and 2 is the orientation (0
        // means horizontal, anything else vertical). With the one-argument constructor none of
        // these are read: orientation stays null, which every check treats as vertical, and the
        // indicator is off.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.attrIds, defStyleAttr, 0);

        indicatorColor = a.getColor(R.styleable.attrIds_indicatorColor, Color.WHITE);
        orientation = a.getInteger(R.styleable.attrIds_orientation, 0) == 0 ? Orientation.HORIZONTAL : Orientation.VERTICAL;

        drawIndicator = a.getBoolean(R.styleable.attrIds_indicatorEnabled, true);

        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (gradientDirty) {
            drawGradient();
        }

        // draw bitmap on canvas
        canvas.drawBitmap(gradientBitmap, null, colorRect, gradientPaint);

        if (drawIndicator) {
            if (indicatorDirty) {
                drawIndicatorDot();
            }

            // A square of side 2 * indicatorRadius centered on the indicator, matching the size of
            // indicatorBitmap.
            indicatorRect.set(indicatorX - indicatorRadius, indicatorY - indicatorRadius,
                    indicatorX + indicatorRadius, indicatorY + indicatorRadius);
            canvas.drawBitmap(indicatorBitmap, null, indicatorRect, gradientPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        paddingTop = getPaddingTop();
        paddingLeft = getPaddingLeft();

        this.bottom = getMeasuredHeight() - getPaddingBottom();
        this.right = getMeasuredWidth() - getPaddingRight();

        // If we don't currently have an indicator position set, we default to the center
        if (indicatorX == Integer.MAX_VALUE || indicatorY == Integer.MAX_VALUE) {
            indicatorX = getWidth() / 2;
            indicatorY = getHeight() / 2;
        }

        // Must run before setColors and recreateBitmaps, because the gradient endpoints and the
        // bitmap sizes both come from colorRect.
        layoutColorRect();

        if (colors == null) {
            setColors(getDefaultColors());
        } else {
            setColors(colors);
        }

        // The layout has changed so we need to recreate the bitmap
        recreateBitmaps();

        if (drawIndicator) {
            indicatorDirty = true;
        }
    }

    /**
     * Determine the width and height of the view.  This is how much space we'll use on the screen.  We get
     * to decide how much space we'd LIKE to use, and the OS will decide how much we actually get (which
     * might not be as much as we want).
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpec = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpec = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int suggestedWidth = widthSpec == MeasureSpec.EXACTLY ? widthSize :
                getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
        int suggestedHeight = heightSpec == MeasureSpec.EXACTLY ? heightSize :
                getSuggestedMinimumHeight() + getPaddingTop() + getPaddingBottom();

        // Enforces at least 420 px along the bar and 70 across it. For example, wrap_content with
        // no padding in horizontal orientation gives 420x70. Any AT_MOST limit is ignored.
        setMeasuredDimension(Math.max(suggestedWidth, orientation == Orientation.HORIZONTAL ?
                140 * 3 : 70), Math.max(suggestedHeight, orientation == Orientation.HORIZONTAL ? 70 : 140 * 3));
    }

    /**
     * When the view is recreated by the OS (rotated, sent to background, etc), onSaveInstanceState is called,
     * so we can restore the position of the cursor, the colors that we picked, and more.
     *
     * @param state Parcelable representing the state of the view
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof ColorPickerSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        ColorPickerSavedState colorState = (ColorPickerSavedState) state;
        super.onRestoreInstanceState(colorState.getSuperState());

        indicatorX = colorState.savedX;
        indicatorY = colorState.savedY;
        // A null savedColors leaves onLayout to fall back to the default colors.
        colors = colorState.savedColors;
        gradientBitmap = colorState.savedBitmap;
        if (drawIndicator) {
            indicatorBitmap = colorState.savedIndicatorBitmap;
            indicatorDirty = true;
        }
        gradientDirty = true;
    }

    /**
     * When the view is recreated by the OS (rotated, sent to background, etc), onSaveInstanceState is called
     * and this saves the position of the indicator and the drawn bitmaps.
     *
     * @return Parcelable representing the state of the view
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        ColorPickerSavedState colorState = new ColorPickerSavedState(superState);
        colorState.savedX = indicatorX;
        colorState.savedY = indicatorY;
        colorState.savedBitmap = gradientBitmap;
        colorState.savedColors = colors;
        if (drawIndicator) {
            colorState.savedIndicatorBitmap = indicatorBitmap;
        }
        return colorState;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int mx = (int) e.getX(), my = (int) e.getY();

        // Return early, outside the valid touch area
        if (!isInsideRange(mx, my)) {
            // Touches outside the range are still consumed, so the gesture stays with this view,
            // but the indicator does not move. The range stops one indicator radius short of each
            // end, so the dot never overhangs the content.
            // A lift there still ends the tracking.
            if (e.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
                listener.onStopTracking(this);
            }
            return true;
        }

        // Move the indicator along the gradient's axis, centered on the other axis
        if (orientation == Orientation.HORIZONTAL) {
            indicatorX = mx;
            indicatorY = getHeight() / 2;
        } else {
            indicatorX = getWidth() / 2;
            indicatorY = my;
        }
        // DOWN reports onStartTracking and then the color. UP reports onStopTracking and then the
        // color. Every other action reports only the color. Without a listener, the color field is
        // not refreshed here.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (listener != null) {
                listener.onStartTracking(this);
                pickColorAtIndicator();
                listener.onColorChanged(ColorPickerView.this, color);
            }
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            if (listener != null) {
                listener.onStopTracking(this);
                pickColorAtIndicator();
                listener.onColorChanged(ColorPickerView.this, color);
            }
        } else {
            if (listener != null) {
                pickColorAtIndicator();
                listener.onColorChanged(ColorPickerView.this, color);
            }
        }
        invalidate();
        return true;
    }

    /**
     * This uses the location of the cursor and determines the color that we are picking.  This is done via
     * a call to the Color object and returns a color int.
     *
     * @return The int representation of the color that the user chose.
     */
    private int pickColorAtIndicator() {
        // The bitmap starts at colorRect's corner, so the coordinates are made relative to it. For
        // example, left 40 and indicatorX 140 give x = 100. Touches are strictly inside colorRect,
        // so x stays within 1..width-1. The clamps cover positions that were set in other ways.
        int x, y;
        if (orientation == Orientation.HORIZONTAL) {
            // we calculate the middle point, the 1/2 point of the view
            y = (colorRect.bottom - colorRect.top) / 2;

            // set the x value to where the cursor was dragged
            x = indicatorX < colorRect.left ?
                    1 : indicatorX > colorRect.right ?
                    gradientBitmap.getWidth() - 1 : indicatorX - colorRect.left;
        } else {
            // we calculate the middle point, the 1/2 point of the view
            x = (colorRect.right - colorRect.left) / 2;

            // set the y value to where the cursor was dragged
            y = indicatorY < colorRect.top ?
                    1 : indicatorY > colorRect.bottom ?
                    gradientBitmap.getHeight() - 1 : indicatorY - colorRect.top;
        }

        color = gradientBitmap.getPixel(x, y);
        color = normalizeColor(color);
        return color;
    }

    /**
     * Checks to see if the MotionEvent is within the valid area of the view
     *
     * @return true if the x,y coordinates are valid
     */
    private boolean isInsideRange(int mx, int my) {
        if (orientation == Orientation.HORIZONTAL) {
            return mx > paddingLeft + indicatorRadius && mx < right - indicatorRadius;
        } else {
            return my > paddingTop + indicatorRadius && my < bottom - indicatorRadius;
        }
    }

    /**
     * Rebuilds the color int from its alpha, red, green and blue channels
     */
    private int normalizeColor(int color) {
        return Color.argb(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Calculates the position and size of the rectangle that contains our canvas.  Recreates the
     * locations based on the total height and width of our view and the padding on each side.
     */
    private void layoutColorRect() {
        // Integer division by 9 happens first. For example, a horizontal bar of 600x100 gives
        // ringWidth 100, indicatorRadius (11*7)/2 = 38 and ringPadding (11*3)/2 = 16, so the bar
        // is 32 px thick. When a horizontal view is not wider than it is tall, ringWidth drops to
        // width/6.
        int height = bottom - paddingTop, width = right - paddingLeft;
        int dimension = Math.min(width, height);

        int ringWidth;
        if (orientation == Orientation.HORIZONTAL) {
            ringWidth = width <= height ? width / 6 : dimension;
        } else {
            ringWidth = width >= height ? height / 6 : dimension;
        }

        // the outer edges of the circle indicator for the canvas
        indicatorRadius = ringWidth / 9 * 7 / 2;

        // the padding between the outer edges and the color canvas
        int ringPadding = ringWidth / 9 * 3 / 2;

        // These locals shadow the right and bottom fields, which is why the fields are read
        // through ColorPickerView.this.
        int left, right, top, bottom;

        // draw the color canvas appropriately depending on horizontal / vertical orientation
        if (orientation == Orientation.HORIZONTAL) {
            left = paddingLeft + indicatorRadius;
            right = ColorPickerView.this.right - indicatorRadius;
            top = getHeight() / 2 - ringPadding;
            bottom = getHeight() / 2 + ringPadding;
        } else {
            left = getWidth() / 2 - ringPadding;
            right = getWidth() / 2 + ringPadding;
            top = paddingTop + indicatorRadius;
            bottom = ColorPickerView.this.bottom - indicatorRadius;
        }
        colorRect.set(left, top, right, bottom);
    }

    /**
     * @return the default colors that would be used, as an array of integers
     */
    public int[] getDefaultColors() {
        // Seven stops, starting and ending on the same red, so both ends of the bar match.
        int[] colours = new int[7];
        colours[0] = Color.rgb(0xFF, 0x00, 0x00);
        colours[1] = Color.rgb(0xFF, 0xFF, 0x00);
        colours[2] = Color.rgb(0x00, 0xFF, 0x00);
        colours[3] = Color.rgb(0x00, 0xFF, 0xFF);
        colours[4] = Color.rgb(0x00, 0x00, 0xFF);
        colours[5] = Color.rgb(0xFF, 0x00, 0xFF);
        colours[6] = Color.rgb(0xFF, 0x00, 0x00);
        return colours;
    }

    /**
     * @return the color that the cursor is currently pointing at, as an int
     */
    public int getColor() {
        // Also overwrites the cached color field.
        return pickColorAtIndicator();
    }

    /**
     * @return the color of the indicator
     */
    public int getIndicatorColor() {
        return indicatorColor;
    }

    /**
     * @return the x,y position of the cursor, as an array
     */
    public int[] getPosition() {
        return new int[]{indicatorX, indicatorY};
    }

    /**
     * Recreates the gradient and indicator bitmaps at the current size
     */
    private void recreateBitmaps() {
        int canvasHeight = colorRect.height();
        int canvasWidth = colorRect.width();
        int ringHeight = indicatorRadius * 2;

        if (gradientBitmap != null && !gradientBitmap.isRecycled()) {
            gradientBitmap.recycle();
            gradientBitmap = null;
        }
        if (indicatorBitmap != null && !indicatorBitmap.isRecycled()) {
            indicatorBitmap.recycle();
            indicatorBitmap = null;
        }
        // Bitmap.createBitmap rejects a zero or negative size, so colorRect and indicatorRadius
        // must be positive by the time this runs.
        gradientBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        indicatorBitmap = Bitmap.createBitmap(ringHeight, ringHeight, Bitmap.Config.ARGB_8888);
    }

    /**
     * Creates the bitmap by drawing it onto a Canvas
     */
    private void drawGradient() {
        // get a Canvas with our bitmap as the backing
        Canvas gradientCanvas = new Canvas(gradientBitmap);
        RectF rect = new RectF(0, 0, gradientBitmap.getWidth(), gradientBitmap.getHeight());
        // A corner radius of half the bar's thickness gives fully rounded ends.
        int rd = (orientation == Orientation.HORIZONTAL ? gradientBitmap.getHeight() : gradientBitmap.getWidth()) / 2;

        // The black underlay means any alpha in the supplied colors blends with black rather than
        // with transparency, and it is black that shows through in the picked pixel.
        gradientPaint.setColor(Color.BLACK);
        gradientCanvas.drawRoundRect(rect, rd, rd, gradientPaint);

        gradientPaint.setShader(gradient);
        gradientCanvas.drawRoundRect(rect, rd, rd, gradientPaint);
        // The shader is cleared because the same paint later draws both bitmaps in onDraw.
        gradientPaint.setShader(null);

        // now that the gradient has been redrawn, it does not need to be refreshed
        gradientDirty = false;
    }

    /**
     * Draws the indicator
     */
    private void drawIndicatorDot() {
        // update indicator color
        indicatorPaint.setColor(indicatorColor);

        // radius of shadow bleed
        int sr = 3;
        indicatorPaint.setShadowLayer(sr, 0, 0, Color.GRAY);

        Canvas indicatorCanvas = new Canvas(indicatorBitmap);
        // The radius is shrunk by the shadow radius so the shadow stays inside the bitmap.
        indicatorCanvas.drawCircle(indicatorRadius, indicatorRadius, indicatorRadius - sr, indicatorPaint);

        // now that the indicator has been redrawn, it does not need to be refreshed
        indicatorDirty = false;
    }

    /**
     * Sets the gradient of colors to use and sets a flag to refresh the gradient.
     */
    public void setColors(int... colors) {
        gradient = null;
        this.colors = colors;
        if (orientation == Orientation.HORIZONTAL) {
            // Built from the current colorRect. Before the first layout the rect is empty, and
            // onLayout rebuilds the gradient from the stored colors. LinearGradient needs at least
            // two colors.
            gradient = new LinearGradient(0, 0, colorRect.width(), 0, colors, null, Shader.TileMode.CLAMP);
        } else {
            gradient = new LinearGradient(0, 0, 0, colorRect.height(), colors, null, Shader.TileMode.CLAMP);
        }
        // flag that the gradient's values possibly changed
        gradientDirty = true;
        invalidate();
    }

    /**
     * Sets the color of the circle indicator that the user drags around and notifies the View that it
     * needs to redraw itself.
     */
    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        indicatorDirty = true;
        invalidate();
    }

    public void setOnColorPickerChangeListener(OnColorPickerChangeListener listener) {
        this.listener = listener;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
        indicatorDirty = true;
        gradientDirty = true;
        // Requests a layout so that onLayout recomputes colorRect, the gradient and both bitmaps
        // for the new axis.
        requestLayout();
    }

    /**
     * The indicator bitmap is written last, as null when absent.
     */
    private static class ColorPickerSavedState extends BaseSavedState {
        Bitmap savedBitmap;
        Bitmap savedIndicatorBitmap = null;
        int[] savedColors;
        int savedX;
        int savedY;

        ColorPickerSavedState(Parcelable superState) {
            super(superState);
        }

        ColorPickerSavedState(Parcel source) {
            super(source);
            savedX = source.readInt();
            savedY = source.readInt();
            savedBitmap = source.readParcelable(Bitmap.class.getClassLoader());
            savedColors = source.createIntArray();
            savedIndicatorBitmap = source.readParcelable(Bitmap.class.getClassLoader());
        }

        public static final Parcelable.Creator<ColorPickerSavedState> CREATOR = new Parcelable.Creator<ColorPickerSavedState>() {
            @Override
            public ColorPickerSavedState createFromParcel(Parcel source) {
                return new ColorPickerSavedState(source);
            }

            @Override
            public ColorPickerSavedState[] newArray(int size) {
                return new ColorPickerSavedState[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(savedX);
            dest.writeInt(savedY);
            dest.writeParcelable(savedBitmap, flags);
            dest.writeIntArray(savedColors);
            dest.writeParcelable(savedIndicatorBitmap, flags);
        }
    }
}
