package meteorological.map.weather.edit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import meteorological.map.weather.home.AppTestSupport;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Test support for the photo tab: solid-colour pictures, answering the picker, reading tip dialogs. */
final class EditTestSupport {
    private EditTestSupport() {
    }

    /** A w x h PNG of one colour in the cache folder. */
    static File picture(Context context, String name, int color, int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Answers the picker the host opened last with the files; returns the picker's request. */
    static Intent answerPicker(Activity host, File... files) {
        AppTestSupport.idle();
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        Intent result = new Intent().setData(Uri.fromFile(files[0]));
        if (files.length > 1) {
            result.setClipData(ClipData.newRawUri("", Uri.fromFile(files[0])));
            for (int i = 1; i < files.length; i++) result.getClipData().addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, result);
        AppTestSupport.idle();
        return request.intent;
    }

    /** The latest dialog's view showing text, or null. */
    static View dialogText(String text) {
        return ShadowDialog.getLatestDialog() == null ? null
                : AppTestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 12 && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12;
    }
}
