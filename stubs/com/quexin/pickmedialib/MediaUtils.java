// Replacement for pickmedialib's MediaUtils (also called `m` by some callers): the local audio list from
// MediaStore, and adding a file to / removing it from the media index.
package com.quexin.pickmedialib;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class MediaUtils {
    public interface Callback {
        void onLoaded(List<MediaModel> models);
    }

    /** Queries MediaStore for local audio on a worker thread; the callback runs on the main thread. */
    public static void loadLocalAudio(Context context, Callback callback) {
        Context app = context.getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<MediaModel> models = new ArrayList<>();
            String[] columns = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME,
                    MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE};
            try (Cursor cursor = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    columns, null, null, MediaStore.Audio.Media.DATE_ADDED + " DESC")) {
                while (cursor != null && cursor.moveToNext()) {
                    models.add(new MediaModel(cursor.getString(0), cursor.getString(1), cursor.getLong(2), cursor.getLong(3)));
                }
            } catch (Exception ignored) {
            }
            main.post(() -> callback.onLoaded(models));
        }).start();
    }

    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static void removeMedia(Context context, String path) {
        context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                MediaStore.MediaColumns.DATA + "=?", new String[]{path});
    }
}
