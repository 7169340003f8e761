package meteorological.map.weather.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import meteorological.map.weather.R;
import meteorological.map.weather.activity.MoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The photo tab's "more": a titled screen whose back closes it. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    @Test
    public void opensTitledAndBackCloses() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MoreActivity.Companion.start(caller, 1);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("type", -1));
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
        QMUITopBarLayout topBar = activity.findViewById(R.id.topBar);
        assertEquals("更多", topBar.getTitleView().getText().toString());
        topBar.findViewById(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
