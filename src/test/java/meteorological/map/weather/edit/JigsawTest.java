/*
 * Tests the collage flow from the layout grid to the saved file. choose() scans the adapter for
 * the straight layout with a given number of areas and a given theme, clicks it and presses next.
 * The picker is then answered with as many solid-colour pictures as the tests choose. save()
 * builds the collage screen from the intent the layout screen started, saves it, and reads the
 * saved path back from the toast. The pixel checks sample the centre of each area of the 1080 x
 * 1080 output.
 */
package meteorological.map.weather.edit;

import static meteorological.map.weather.AppTestSupport.answerPicker;
import static meteorological.map.weather.AppTestSupport.idle;
import static meteorological.map.weather.edit.EditTestSupport.dialogText;
import static meteorological.map.weather.edit.EditTestSupport.near;
import static meteorological.map.weather.edit.EditTestSupport.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.straight.NumberStraightLayout;

import java.io.File;
import java.util.List;

import meteorological.map.weather.R;
import meteorological.map.weather.activity.JigsawActivity;
import meteorological.map.weather.activity.JigsawModelActivity;
import meteorological.map.weather.adapter.JigsawModelAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import meteorological.map.weather.AppTestSupport;

/** Issue 9: pick a puzzle layout, pick as many pictures as it has areas, save the collage to the gallery. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JigsawTest {
    private JigsawModelActivity models;
    /**
     * Three sizes (40 x 30, 30 x 40 and 50 x 50) check that each picture fills its area whatever
     * its shape.
     */
    private File red, green, blue;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshEventBus();
        models = Robolectric.buildActivity(JigsawModelActivity.class).setup().get();
        idle();
        red = picture(models, "r.png", Color.RED, 40, 30);
        green = picture(models, "g.png", Color.GREEN, 30, 40);
        blue = picture(models, "b.png", Color.BLUE, 50, 50);
    }

    /** Taps the straight layout of count areas in the given theme, then 下一步. */
    private void choose(int count, int theme) {
        RecyclerView grid = models.findViewById(R.id.recycler_jigsaw);
        List<PuzzleLayout> layouts = ((JigsawModelAdapter) grid.getAdapter()).getData();
        // A linear scan with no bound: if no layout matches, get() throws, which fails the test.
        int position = 0;
        while (!(layouts.get(position) instanceof NumberStraightLayout && layouts.get(position).getAreaCount() == count
                && ((NumberStraightLayout) layouts.get(position)).getTheme() == theme)) position++;
        // The row may be off screen; scrolling and then idling lays it out, so that
        // findViewHolderForAdapterPosition returns a holder.
        grid.scrollToPosition(position);
        idle();
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        models.findViewById(R.id.topbar_right).performClick();
    }

    /** Saves the collage of the screen the intent opens and returns the saved picture. */
    private Bitmap save(Intent intent) {
        assertEquals(JigsawActivity.class.getName(), intent.getComponent().getClassName());
        // The layout screen finishes once the pictures are picked, so it is checked before the
        // collage screen is built.
        assertTrue(models.isFinishing());
        JigsawActivity collage = Robolectric.buildActivity(JigsawActivity.class, intent).setup().get();
        collage.findViewById(R.id.topbar_right_save).performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast.startsWith("已保存到相册："));
        // The toast text is the prefix followed by the saved file's path, so cutting the prefix
        // off gives the path to decode.
        return BitmapFactory.decodeFile(toast.substring("已保存到相册：".length()));
    }

    @Test
    public void nextWithoutALayoutShowsATip() {
        models.findViewById(R.id.topbar_right).performClick();
        assertNotNull(dialogText("请先选择模板"));
        // No activity was started for a result, so the picker never opened without a layout.
        assertNull(shadowOf(models).getNextStartedActivityForResult());
    }

    @Test
    public void twoColumnCollage() {
        choose(2, 0);
        answerPicker(models, red, blue);
        Bitmap out = save(shadowOf(models).getNextStartedActivity());
        // The output is 1080 square; with two columns each is 540 wide, so x = 270 and x = 810 are
        // their centres and y = 540 is the middle.
        assertEquals(1080, out.getWidth());
        assertEquals(1080, out.getHeight());
        assertTrue(near(Color.RED, out.getPixel(270, 540)));
        assertTrue(near(Color.BLUE, out.getPixel(810, 540)));
    }

    @Test
    public void threeRowCollage() {
        choose(3, 1);
        Intent picker = answerPicker(models, red, green, blue);
        // The picker must allow choosing several pictures at once, because one pick fills all the
        // areas.
        assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Bitmap out = save(shadowOf(models).getNextStartedActivity());
        // Theme 1 with three areas gives rows 360 high, whose centres are y = 180, 540 and 900.
        assertTrue(near(Color.RED, out.getPixel(540, 180)));
        assertTrue(near(Color.GREEN, out.getPixel(540, 540)));
        assertTrue(near(Color.BLUE, out.getPixel(540, 900)));
    }

    @Test
    public void fewerPicturesThanAreasMakeNoCollage() {
        choose(3, 1);
        answerPicker(models, red, green);
        // Drains every started intent; the picker intent may have no component, hence the null
        // guard before the class name is compared.
        for (Intent next; (next = shadowOf(models).getNextStartedActivity()) != null; ) {
            assertFalse(JigsawActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName()));
        }
        // With two pictures for three areas, the layout screen stays open instead of moving on.
        assertFalse(models.isFinishing());
    }
}
