/*
 * Tests Tab5Fragment hosted in a plain FragmentActivity. setUp commits the fragment, idles the
 * main looper, then measures and lays out the RecyclerView at 1080×1920, so the holders of the
 * first items are bound before the tests look them up. The first test reads the grid and taps an
 * item; the second taps iv_2 and expects the host to finish.
 */
package meteorological.map.weather.articles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import meteorological.map.weather.R;
import meteorological.map.weather.activity.ArticleDetail1Activity;
import meteorological.map.weather.fragment.Tab5Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/** Job 1: the grid of the 24 solar terms; a tap opens the term's text, iv_2 goes back. */
@RunWith(RobolectricTestRunner.class)
public class Tab5FragmentTest {
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity host;
    private RecyclerView rv;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = controller.get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Tab5Fragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        rv = host.findViewById(R.id.rv);
        // measure(0, 0) passes UNSPECIFIED specs; layout then sets the bounds to 1080×1920.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
    }

    /** Ends the page, so it stops waiting for ad closes. */
    @After
    public void tearDown() {
        // Destroys the host after each test.
        controller.destroy();
    }

    @Test
    public void aTapOpensTheTermText() {
        // 24 items in 2 columns, so 12 rows.
        assertEquals(24, rv.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        // Each item's text is the term name, a newline and its date.
        TextView name = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name);
        assertEquals("立春\n2月4日", name.getText().toString());
        // Position 3 is the fourth term, and the intent it starts must name "春分".
        rv.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ArticleDetail1Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("春分", intent.getStringExtra("title"));
        // Only part of the content is checked, not the whole text.
        assertTrue(intent.getStringExtra("content").contains("春分昼夜平分"));
    }

    @Test
    public void theBackButtonGoesBack() {
        host.findViewById(R.id.iv_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // iv_2 must finish the host activity.
        assertTrue(host.isFinishing());
    }
}
