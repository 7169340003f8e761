package meteorological.map.weather.edit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Test support for the photo tab: solid-colour pictures, answering the picker, reading tip dialogs. */
final class EditTestSupport {
    private EditTestSupport() {
    }

    /** A fresh EventBus, so screens of earlier tests do not take the ad-close event. */
    static void freshEventBus() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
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
        idle();
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        Intent result = new Intent().setData(Uri.fromFile(files[0]));
        if (files.length > 1) {
            result.setClipData(ClipData.newRawUri("", Uri.fromFile(files[0])));
            for (int i = 1; i < files.length; i++) result.getClipData().addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, result);
        idle();
        return request.intent;
    }

    /** The latest dialog's view showing text, or null. */
    static View dialogText(String text) {
        return ShadowDialog.getLatestDialog() == null ? null
                : findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 12 && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12;
    }
}
