/*
 * Hosts the home tab in a bare FragmentActivity and lays its grid out at 1080 x 1920, so view
 * holders exist for clicking. The header shows item 0 of DataModel.getlist(), and the two-column
 * grid shows the rest. Taps on the header or the grid open the preview on the whole list; with the
 * full-screen ad switch on, the first tap starts nothing until the looper runs. openedPreview()
 * idles, builds the preview from the started intent and finds which "i/N" page label it shows.
 */
package meteorological.map.weather.home;

import static meteorological.map.weather.AppTestSupport.findText;
import static meteorological.map.weather.AppTestSupport.idle;
import static meteorological.map.weather.AppTestSupport.imageRequested;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import cc.shinichi.library.ImagePreviewActivity;

import java.util.List;

import meteorological.map.weather.R;
import meteorological.map.weather.activity.CameraActivity;
import meteorological.map.weather.ad.AdActivity;
import meteorological.map.weather.adapter.Tab1Adapter;
import meteorological.map.weather.entity.DataModel;
import meteorological.map.weather.fragment.HomeFrament;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;
import meteorological.map.weather.AppTestSupport;

/** Issue 4: the home tab's gallery, its preview taps (after the ad stand-in answers) and the camera shortcut. */
@RunWith(RobolectricTestRunner.class)
public class HomeFramentTest {
    /**
     * The full list that the header, the grid and the preview all use; N in the page labels is its
     * size.
     */
    private final List<String> all = DataModel.getlist();
    private FragmentActivity host;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        AppTestSupport.setUp(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFrament()).commitNow();
        idle();
        grid = host.findViewById(R.id.rv);
        grid.measure(0, 0);
        // Without an explicit measure and layout, the grid would have no view holders to click.
        grid.layout(0, 0, 1080, 1920);
    }

    /** Runs what is queued (the ad stand-in's answer, then the tap's action) and returns the preview's page label. */
    private String openedPreview() {
        idle();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), intent.getComponent().getClassName());
        Activity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        // Tries every label from 1/N to N/N and returns the first one found, or null if none is.
        for (int i = 1; i <= all.size(); i++) {
            if (findText(preview.getWindow().getDecorView(), i + "/" + all.size()) != null) return i + "/" + all.size();
        }
        return null;
    }

    @Test
    public void headerShowsFirstImageAndTwoColumnGridShowsTheRest() throws Exception {
        // Item 0 goes to the header and the grid adapter holds items 1 to N-1, so grid position p
        // is list item p + 1.
        assertTrue(imageRequested(all.get(0)));
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(all.subList(1, all.size()), ((Tab1Adapter) grid.getAdapter()).getData());
        assertTrue(imageRequested(all.get(1)));
    }

    @Test
    public void gridTapOpensPreviewOfWholeListAtThatItemOnceTheAdAnswers() {
        // A static switch, set before the tap, so that the first tap waits for the ad's answer.
        AdActivity.fullScreenAdEnabled = true;
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Nothing is started before the looper runs.
        assertNull(shadowOf(host).getNextStartedActivity());
        // Grid position 2 is list index 3 and so page 4 of N.
        assertEquals("4/" + all.size(), openedPreview());
        // Later taps get no ad at all and still open the preview.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Grid position 0 is list index 1, so the preview opens at 2/N.
        assertEquals("2/" + all.size(), openedPreview());
    }

    @Test
    public void headerTapOpensPreviewAtFirstItem() {
        // The header shows item 0, so it opens at page 1.
        host.findViewById(R.id.iv4).performClick();
        assertEquals("1/" + all.size(), openedPreview());
    }

    @Test
    public void cameraShortcutOpensCamera() {
        host.findViewById(R.id.iv2).performClick();
        idle();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(CameraActivity.class.getName(), intent.getComponent().getClassName());
    }
}
