/*
 * Combines bitmaps and writes them to disk. merge overlays one bitmap on another, and the save
 * methods compress to JPEG or PNG under an IMG_ name with the date and a random number, then ask
 * the media scanner to index the file. saveJpg and savePng default to the app's pictures
 * directory, and every save goes through saveBitmap at quality 100.
 */
package meteorological.map.weather.assets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.quexin.pickmedialib.MediaUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import meteorological.map.weather.App;

public class BitmapUtil {
    /**
     * Returns null without a left bitmap and the left bitmap itself without a right one; otherwise
     * it returns a new bitmap the size of left, with right stretched to fit and drawn on top.
     */
    public static Bitmap merge(Bitmap left, Bitmap right) {
        if (left == null) return null;
        if (right == null) return left;
        int leftWidth = left.getWidth();
        int leftHeight = left.getHeight();
        int rightWidth = right.getWidth();
        int rightHeight = right.getHeight();
        Matrix matrix = new Matrix();
        // Each axis is scaled on its own, e.g. a 200x100 right onto a 400x400 left scales by 2 and
        // 4, so right's aspect ratio is not kept.
        matrix.postScale((float) leftWidth / (float) rightWidth, (float) leftHeight / (float) rightHeight);
        Bitmap scaledRight = Bitmap.createBitmap(right, 0, 0, right.getWidth(), right.getHeight(), matrix, true);
        // ARGB_8888 keeps an alpha channel, so left shows through wherever the scaled right bitmap
        // is transparent.
        Bitmap bitmap = Bitmap.createBitmap(leftWidth, leftHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(left, 0, 0, null);
        canvas.drawBitmap(scaledRight, 0, 0, null);
        canvas.save();
        canvas.restore();
        return bitmap;
    }

    /**
     * Produces names of the form IMG_, then yyyyMMdd, an underscore and five random digits, then
     * .jpg.
     */
    public static String jpgFileName() {
        return "IMG_" + FileUtils.createUniqueName() + ".jpg";
    }

    public static String pngFileName() {
        return "IMG_" + FileUtils.createUniqueName() + ".png";
    }

    /**
     * Formats the current time to the second as year-month-day, an underscore, then
     * hour-minute-second.
     */
    public static String timestamp() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINESE);
        return simpleDateFormat.format(new Date());
    }

    /**
     * If opening or writing the file throws, the error is only printed; the path is still scanned
     * and returned, so callers get a path whether or not the write succeeded.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, Bitmap.CompressFormat format, String dir, String fileName, int quality) {
        File file = new File(dir, fileName);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(format, quality, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String path = file.getAbsolutePath();
        MediaUtils.scanFile(context, path);
        System.out.println("saveBitmap(context, bitmap, format, fileName, quality): " + path);

        return path;
    }

    public static String saveJpg(Context context, Bitmap bitmap) {
        return saveJpgToDir(context, bitmap, App.getApp().getPicturesDir());
    }

    public static String saveJpgToDir(Context context, Bitmap bitmap, String dir) {
        return saveBitmap(context, bitmap, Bitmap.CompressFormat.JPEG, dir, jpgFileName(), 100);
    }

    public static String savePng(Context context, Bitmap bitmap) {
        return savePngToDir(context, bitmap, App.getApp().getPicturesDir());
    }

    public static String savePngToDir(Context context, Bitmap bitmap, String dir) {
        return saveBitmap(context, bitmap, Bitmap.CompressFormat.PNG, dir, pngFileName(), 100);
    }
}
