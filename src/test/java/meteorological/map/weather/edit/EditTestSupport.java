/*
 * Static helpers that the photo-tab tests share: writing a solid-colour PNG to the cache folder,
 * finding a text in the latest dialog, and comparing two colours with a small tolerance.
 */
package meteorological.map.weather.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import meteorological.map.weather.AppTestSupport;

import org.robolectric.shadows.ShadowDialog;

/** Test support for the photo tab: solid-colour pictures, reading tip dialogs, comparing colours. */
final class EditTestSupport {
    private EditTestSupport() {
    }

    /** A w x h PNG of one colour in the cache folder. */
    static File picture(Context context, String name, int color, int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // eraseColor fills every pixel, so any pixel the tests sample has exactly this colour
        // before editing.
        bitmap.eraseColor(color);
        // Writing the same name again overwrites the earlier file.
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The latest dialog's view showing text, or null. */
    static View dialogText(String text) {
        // Returns null both when no dialog has been shown and when the latest dialog lacks the
        // text; this lets tests assert that a tip is absent.
        return ShadowDialog.getLatestDialog() == null ? null
                : AppTestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /**
     * Each channel must differ by less than 12, and alpha is ignored: an expected red of 120
     * accepts 109 to 131, and 132 fails.
     */
    static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 12 && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12;
    }
}
