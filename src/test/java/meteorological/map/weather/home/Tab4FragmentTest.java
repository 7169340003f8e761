/*
 * Hosts the second image page in a bare FragmentActivity and checks that each of its five
 * thumbnails shows items 5 to 9 of DataModel.getlist1(). A tap on a thumbnail must open the
 * preview on the whole list at that item, with 1-based page labels. The page is added on the back
 * stack, so that its back button can take it off the host again.
 */
package meteorological.map.weather.home;

import static meteorological.map.weather.AppTestSupport.findText;
import static meteorological.map.weather.AppTestSupport.idle;
import static meteorological.map.weather.AppTestSupport.imageRequested;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import cc.shinichi.library.ImagePreviewActivity;

import java.util.List;

import meteorological.map.weather.R;
import meteorological.map.weather.entity.DataModel;
import meteorological.map.weather.fragment.Tab4Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;
import meteorological.map.weather.AppTestSupport;

/** Issue 4: the second image page shows items 5 to 9 and previews the item a thumbnail shows. */
@RunWith(RobolectricTestRunner.class)
public class Tab4FragmentTest {
    /**
     * The list shown across the pages; the preview labels use its size as N.
     */
    private final List<String> list = DataModel.getlist1();
    private FragmentActivity host;
    private Tab4Fragment page;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        AppTestSupport.setUp(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new Tab4Fragment();
        // The back-stack entry gives going back something to remove, which backButtonGoesBack then
        // checks.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).addToBackStack(null).commit();
        // commit() only schedules the transaction, so it is executed now to have the page's views
        // in place before the tests look them up.
        host.getSupportFragmentManager().executePendingTransactions();
        idle();
    }

    @Test
    public void thumbnailTapOpensPreviewAtTheItemItShows() throws Exception {
        // The ids are in display order: thumbnail n shows list index 5 + n.
        int[] thumbnails = {R.id.ivzp1, R.id.ivzp2, R.id.ivzp3, R.id.ivzp4, R.id.ivzp5};
        for (int n = 0; n < 5; n++) {
            assertTrue(imageRequested(list.get(5 + n)));
            host.findViewById(thumbnails[n]).performClick();
            idle();
            Intent intent = shadowOf(host).getNextStartedActivity();
            assertEquals(ImagePreviewActivity.class.getName(), intent.getComponent().getClassName());
            Activity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
            // Labels are 1-based: thumbnail 0 shows index 5 and opens at "6/N", and thumbnail 4
            // opens at "10/N".
            assertNotNull(findText(preview.getWindow().getDecorView(), (6 + n) + "/" + list.size()));
        }
    }

    @Test
    public void backButtonGoesBack() {
        // After the looper runs, the page must no longer be added to the host.
        host.findViewById(R.id.iv_2).performClick();
        idle();
        assertFalse(page.isAdded());
    }
}
