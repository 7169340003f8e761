// Replacement for the Imaging library's editor screen (me.kareluo.imaging, not served): shows the
// picture of IMAGE_URI, draws on it with a finger, and on 完成 writes it as JPEG to IMAGE_SAVE_PATH
// and returns RESULT_OK; 取消 or back returns RESULT_CANCELED.
package me.kareluo.imaging;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * The only edit offered is freehand red strokes burned straight into the picture, where the
 * Imaging library's editor also has a colour choice, mosaic, text, clipping and rotation.
 */
public class IMGEditActivity extends Activity {
    private Bitmap picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picture = load(getIntent().getParcelableExtra("IMAGE_URI"));
        if (picture == null) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.addView(button("取消", v -> finish()), new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(button("完成", v -> save()), new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(bar);
        root.addView(new DoodleView(this, picture), new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
    }

    private TextView button(String text, View.OnClickListener listener) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setPadding(32, 32, 32, 32);
        view.setOnClickListener(listener);
        return view;
    }

    private Bitmap load(Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) {
            Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
            return bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        } catch (Exception e) {
            return null;
        }
    }

    private void save() {
        try (FileOutputStream out = new FileOutputStream(getIntent().getStringExtra("IMAGE_SAVE_PATH"))) {
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
            setResult(RESULT_OK);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    /** The picture fitted in the view; dragging draws red lines into the picture itself. */
    private static class DoodleView extends View {
        private final Bitmap picture;
        private final Canvas pictureCanvas;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float lastX, lastY;

        DoodleView(Context context, Bitmap picture) {
            super(context);
            this.picture = picture;
            pictureCanvas = new Canvas(picture);
            paint.setColor(Color.RED);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(Math.max(picture.getWidth(), picture.getHeight()) / 100f);
        }

        private float scale() {
            return Math.min((float) getWidth() / picture.getWidth(), (float) getHeight() / picture.getHeight());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale(), scale());
            canvas.drawBitmap(picture, matrix, null);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX() / scale(), y = event.getY() / scale();
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                pictureCanvas.drawLine(lastX, lastY, x, y, paint);
                invalidate();
            }
            lastX = x;
            lastY = y;
            return true;
        }
    }
}
