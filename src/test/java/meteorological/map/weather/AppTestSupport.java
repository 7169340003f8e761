/*
 * Shared helpers for Robolectric tests. setUp resets the default EventBus and replaces Glide's
 * GlideUrl-to-InputStream loader with one that adds each address to requestedImages and fails
 * every fetch with an IOException, so imageRequested can later check which addresses a screen
 * asked for. Tests call setUp before launching a screen. They then use idle, answerPicker and
 * findText to run main-thread work, answer pickers and find views by their text.
 */
package meteorological.map.weather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Test support: web images are answered "offline" by a Glide loader that records each address (so no
 * test reaches an outside host), and each test starts with a fresh EventBus (screens of earlier tests
 * are never destroyed and would otherwise take the ad-close event).
 */
public final class AppTestSupport {
    /**
     * Synchronized because Glide builds load data on its own threads while the test thread reads
     * the list; each setUp clears it.
     */
    public static final List<String> requestedImages = Collections.synchronizedList(new ArrayList<>());

    public static void setUp(Context context) throws Exception {
        freshEventBus();
        requestedImages.clear();
        // replace drops every loader registered for this model and data pair, so every web image
        // load goes through the one below.
        Glide.get(context).getRegistry().replace(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factory) {
                return new ModelLoader<GlideUrl, InputStream>() {
                    @Override
                    public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
                        // The address is recorded when Glide builds the request, before any fetch,
                        // so it counts even though the load then fails.
                        requestedImages.add(url.toStringUrl());
                        return new LoadData<>(url, new DataFetcher<InputStream>() {
                            @Override
                            public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
                                // Every fetch fails, so images stay empty and no connection is
                                // opened.
                                callback.onLoadFailed(new IOException("offline"));
                            }

                            @Override
                            public void cleanup() {
                            }

                            @Override
                            public void cancel() {
                            }

                            @Override
                            public Class<InputStream> getDataClass() {
                                return InputStream.class;
                            }

                            @Override
                            public DataSource getDataSource() {
                                return DataSource.REMOTE;
                            }
                        });
                    }

                    @Override
                    public boolean handles(GlideUrl url) {
                        // It claims every GlideUrl, so no other loader is tried.
                        return true;
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
    }

    /** A fresh EventBus, so screens of earlier tests do not take the ad-close event. */
    public static void freshEventBus() throws Exception {
        // Clears EventBus's static default instance by reflection, so the next
        // EventBus.getDefault() builds a new bus with no subscribers. It throws
        // NoSuchFieldException if the library has no such field.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Answers the picker the host opened last with the files; returns the picker's request. */
    public static Intent answerPicker(Activity host, File... files) {
        // Idles first, so a picker launched from a posted task has already been started.
        idle();
        // This call consumes the recorded request; if no picker was opened it is null and
        // request.intent below throws.
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        // files must hold at least one file. The first file goes in the data. With two or more
        // files, all of them also go in the ClipData: three files give data = file 0 and clip
        // items 0, 1 and 2.
        Intent result = new Intent().setData(Uri.fromFile(files[0]));
        if (files.length > 1) {
            result.setClipData(ClipData.newRawUri("", Uri.fromFile(files[0])));
            for (int i = 1; i < files.length; i++) result.getClipData().addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        // The result is delivered with the request's own intent, so its request code matches what
        // the host expects in onActivityResult.
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, result);
        // Idles again so the host's result handling runs before the method returns.
        idle();
        return request.intent;
    }

    public static void idle() {
        // Runs every task already due on the main looper; delayed tasks that are not yet due stay
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to 5 s for Glide to ask for the address. */
    public static boolean imageRequested(String url) throws InterruptedException {
        // 100 rounds of 50 ms, about 5 s. Each round idles so that Glide's main-thread callbacks
        // can start the request.
        for (int i = 0; i < 100 && !requestedImages.contains(url); i++) {
            idle();
            Thread.sleep(50);
        }
        return requestedImages.contains(url);
    }

    public static TextView findText(View view, String text) {
        // contentEquals compares against any CharSequence, so spanned text matches too. The first
        // match in depth-first order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
