/*
 * Opens MoreActivity with type 1 from a plain activity and checks the extra and the title. It then
 * renders the top bar's back button onto a white bitmap to prove that it draws some dark pixels,
 * and clicks it to check that the screen finishes.
 */
package meteorological.map.weather.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import meteorological.map.weather.R;
import meteorological.map.weather.activity.MoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The photo tab's "more": a titled screen whose back, drawn visible on the white bar, closes it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        View back = topBar.findViewById(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back);
        // The bitmap takes its size from the laid-out button, so setup() must already have
        // measured it. Bitmap.createBitmap throws for a zero width or height.
        Bitmap drawn = Bitmap.createBitmap(back.getWidth(), back.getHeight(), Bitmap.Config.ARGB_8888);
        // The bitmap is filled with white first, so pixels the icon leaves untouched count as
        // light. A transparent pixel has luminance 0 and would pass as dark.
        drawn.eraseColor(Color.WHITE);
        back.draw(new Canvas(drawn));
        int dark = 0;
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                // Luminance below 0.5 counts as dark, so a white or light icon on the white bar
                // would leave dark at 0 and fail the test.
                if (Color.luminance(drawn.getPixel(x, y)) < 0.5f) dark++;
            }
        }
        assertTrue(dark > 0);
        back.performClick();
        assertTrue(activity.isFinishing());
    }
}
