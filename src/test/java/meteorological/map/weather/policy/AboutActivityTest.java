/*
 * Builds AboutActivity and checks that the top bar title reads 关于我们, the version label reads V1.4,
 * and tapping the top bar's back icon finishes the activity.
 */
package meteorological.map.weather.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import meteorological.map.weather.R;
import meteorological.map.weather.activity.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 4: the about screen shows its title and version, and its back icon closes it. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTitleAndVersionAndBackCloses() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The title is read from the QMUITopBarLayout's own title view, not from a separate
        // TextView in the layout.
        assertEquals("关于我们", ((QMUITopBarLayout) activity.findViewById(R.id.topBar)).getTitleView().getText().toString());
        assertEquals("V1.4", ((TextView) activity.findViewById(R.id.version)).getText().toString());
        // isFinishing() turns true once the back icon's click calls finish.
        activity.findViewById(R.id.topbar_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
