/*
 * Helpers for the audio screen tests. run starts ffmpeg with lavfi inputs and throws on a non-zero
 * exit. Each made file is registered with ShadowMediaPlayer with its length so the screens'
 * MediaPlayer can prepare it, and probe reads properties of output files back with ffprobe. host
 * resets the EventBus, installs MediaStoreStandIn under the "media" authority with no rows and
 * commits the fragment. Tests then add rows, use pick to tap a button and answer the picker, and
 * wait on toasts. ffmpeg and ffprobe must be on the PATH.
 */
package meteorological.map.weather.audio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import meteorological.map.weather.AppTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Test support for the audio screens: media made with ffmpeg and read with ffprobe, bounded waits. */
final class AudioTestSupport {
    /**
     * Static helpers only; no instances.
     */
    private AudioTestSupport() {
    }

    static String run(String... cmd) throws Exception {
        // Merging stderr into stdout lets the single read drain everything, so the process cannot
        // block on a full error pipe, and the error text ends up in the exception.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Reading to the end of the stream waits for the process to close its output before
        // waitFor.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        // A non-zero exit throws with the full command line and its output.
        if (p.waitFor() != 0) throw new IOException(String.join(" ", cmd) + ": " + out);
        return out;
    }

    /** An ffmpeg-made file in dir (lavfi inputs), which the device's player knows to last ms. */
    static File media(File dir, String name, int ms, String... input) throws Exception {
        File file = new File(dir, name);
        // -y overwrites an existing file, and only errors are logged.
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-loglevel", "error"));
        cmd.addAll(Arrays.asList(input));
        // The output path goes last, after the inputs.
        cmd.add(file.getPath());
        run(cmd.toArray(new String[0]));
        return playable(file, ms);
    }

    /** Tells the device's player that file lasts ms. */
    static File playable(File file, int ms) {
        // Without MediaInfo for this data source, ShadowMediaPlayer cannot prepare the file;
        // MediaInfo(ms, 0) sets its duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(ms, 0));
        return file;
    }

    static File tone(File dir, String name, int seconds) throws Exception {
        // For example, seconds 3 gives a 3 s sine at 440 Hz, registered as lasting 3000 ms.
        return media(dir, name, seconds * 1000, "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds);
    }

    /** Whether the screen has released its own player (its field "player"). */
    static boolean released(Activity screen) throws Exception {
        // Reads the private "player" field by reflection; it throws NoSuchFieldException if the
        // screen has no such field.
        java.lang.reflect.Field player = screen.getClass().getDeclaredField("player");
        player.setAccessible(true);
        // END is the state ShadowMediaPlayer reports after release().
        return shadowOf((MediaPlayer) player.get(screen)).getState() == ShadowMediaPlayer.State.END;
    }

    static String probe(File file, String entries) throws Exception {
        // csv=p=0 prints only the values of the requested entries, one line per section, without
        // section names.
        return run("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0", file.getPath());
    }

    /** The device's media store: answers with the rows a test puts in, removes nothing. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Static, so every instance shares it. host clears it, and tests add rows whose four
         * values follow the column order below.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection and order are ignored, and the cursor always has these four
            // columns.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "_display_name", "duration", "_size"});
            for (Object[] row : rows) cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Hosts fragment in a plain activity, with a fresh EventBus (screens of earlier tests stay registered). */
    static FragmentActivity host(Fragment fragment) throws Exception {
        AppTestSupport.freshEventBus();
        // "media" is MediaStore's authority, so the screen's media queries reach this provider.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // Cleared on every call, so rows from an earlier test are gone.
        MediaStoreStandIn.rows.clear();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AppTestSupport.idle();
        return host;
    }

    /** Taps the button, answers the picker it opens with the files, and returns the next screen started. */
    static Intent pick(Activity host, int button, File... files) {
        host.findViewById(button).performClick();
        AppTestSupport.answerPicker(host, files);
        // Returns null if answering the picker started no new screen.
        return shadowOf(host).getNextStartedActivity();
    }

    /** Idles the main thread until the latest toast says text, up to 20 s. */
    static boolean toast(String text) throws InterruptedException {
        // 400 rounds of 50 ms, about 20 s.
        for (int i = 0; i < 400 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            AppTestSupport.idle();
            Thread.sleep(50);
        }
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** The first view of type in view's tree, with the text when text is given. */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Class<T> type, String text) {
        // When text is given, type must be a TextView type, or the cast fails.
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) return (T) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
