/*
 * Opens the picture editor the way the photo tab does, with a path to a 60 x 40 solid-colour PNG,
 * and waits for the image view to hold the decoded bitmap. The tests then run the filter
 * preselected by the "click" extra and the save to the pictures folder, the merge of stickers into
 * the picture before cropping, the crop ratios, the rebinding of a font row, and the rule that a
 * text sticker needs text. Dialog buttons are found by their text, and the looper is idled after a
 * tap so that the dialog's action runs.
 */
package meteorological.map.weather.edit;

import static meteorological.map.weather.AppTestSupport.idle;
import static meteorological.map.weather.edit.EditTestSupport.dialogText;
import static meteorological.map.weather.edit.EditTestSupport.near;
import static meteorological.map.weather.edit.EditTestSupport.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zero.magicshow.core.widget.MagicImageView;
import com.zero.magicshow.stickers.StickerView;

import java.io.File;
import java.util.function.BooleanSupplier;

import meteorological.map.weather.App;
import meteorological.map.weather.R;
import meteorological.map.weather.activity.PictureEditorActivity;
import meteorological.map.weather.adapter.BaseCheckPositionAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import meteorological.map.weather.AppTestSupport;

/** Issue 8: the picture editor's filter, crop, text and sticker tools and its save to the gallery. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureEditorTest {
    private PictureEditorActivity editor;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshEventBus();
    }

    /**
     * Idles first and then sleeps, up to 300 rounds of 25 ms, so about 7.5 s; unlike the helper in
     * the save-screen test, it fails the test on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(25);
        }
        if (!done.getAsBoolean()) fail("timed out");
    }

    /** Opens the editor as the photo tab does and waits for the picture to arrive. */
    private void open(int color, int click) throws Exception {
        File file = picture(RuntimeEnvironment.getApplication(), "in.png", color, 60, 40);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureEditorActivity.class)
                .putExtra("paramsPath", file.getPath()).putExtra("paramsType", 1).putExtra("click", click);
        editor = Robolectric.buildActivity(PictureEditorActivity.class, intent).setup().get();
        // The picture loads asynchronously, so the tests wait until the image view has a bitmap
        // before they use any tool.
        waitFor(() -> image() != null);
    }

    /**
     * The bitmap currently shown, which reflects the applied stickers and crops.
     */
    private Bitmap image() {
        return ((MagicImageView) editor.findViewById(R.id.magic_image)).getBitmap();
    }

    private StickerView stickers() {
        return editor.findViewById(R.id.sticker_view);
    }

    private void tapInDialog(String text) {
        dialogText(text).performClick();
        idle();
    }

    @Test
    public void preselectedFilterIsSavedToTheGallery() throws Exception {
        open(Color.rgb(100, 100, 100), 1);
        RecyclerView filters = editor.findViewById(R.id.recycler_filter);
        assertEquals(1, ((BaseCheckPositionAdapter<?, ?>) filters.getAdapter()).getSelectedPosition());
        File dir = new File(App.getApp().getPicturesDir());
        // The number of entries before the save, compared below with the .jpg files after it.
        int before = dir.list().length;

        editor.findViewById(R.id.top_bar_right_image).performClick();
        waitFor(() -> "保存成功~".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(editor.isFinishing());
        File[] saved = dir.listFiles((d, name) -> name.endsWith(".jpg"));
        assertEquals(before + 1, saved.length);
        Bitmap out = BitmapFactory.decodeFile(saved[saved.length - 1].getPath());
        // The saved picture keeps the source size of 60 x 40.
        assertEquals(60, out.getWidth());
        assertEquals(40, out.getHeight());
        // Filter 1 warms the grey: more red, less blue.
        assertTrue(near(Color.rgb(120, 100, 80), out.getPixel(30, 20)));
    }

    @Test
    public void stickersAreAppliedBeforeCroppingToTheChosenRatio() throws Exception {
        open(Color.GRAY, 0);
        RecyclerView watermarks = editor.findViewById(R.id.recycler_watermark);
        editor.findViewById(R.id.ib_watermark).performClick();
        idle();
        watermarks.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Picking the first watermark puts a sticker on the sticker layer, above the picture.
        assertFalse(stickers().isNoneSticker());

        editor.findViewById(R.id.ib_crop).performClick();
        assertNotNull(dialogText("是否应用当前修改？"));
        // Confirming merges the stickers into the bitmap and empties the sticker layer, and the
        // crop view then appears.
        tapInDialog("确定");
        assertTrue(stickers().isNoneSticker());
        // The first sticker (red) now sits in the middle of the picture itself.
        assertEquals(Color.RED, image().getPixel(30, 20));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.crop_image).getVisibility());

        editor.findViewById(R.id.ib_ratio_1_1).performClick();
        editor.findViewById(R.id.ib_crop_confirm).performClick();
        // A 1:1 crop of 60 x 40 keeps the full height: 40 x 40.
        assertEquals(40, image().getWidth());
        assertEquals(40, image().getHeight());
        editor.findViewById(R.id.ib_ratio_9_16).performClick();
        editor.findViewById(R.id.ib_crop_confirm).performClick();
        // The 9:16 crop keeps the height of 40 and narrows the width to 40 x 9 / 16 = 22.5, which
        // the crop yields as 23.
        assertEquals(23, image().getWidth());
        assertEquals(40, image().getHeight());
    }

    @Test
    public void keepingTheStickersApartStillOpensTheCropOnThePicture() throws Exception {
        open(Color.GRAY, 0);
        editor.findViewById(R.id.ib_watermark).performClick();
        idle();
        ((RecyclerView) editor.findViewById(R.id.recycler_watermark)).findViewHolderForAdapterPosition(0).itemView.performClick();
        editor.findViewById(R.id.ib_crop).performClick();
        // After 取消 the sticker layer is still empty, and the crop view still opens on the picture.
        tapInDialog("取消");
        assertTrue(stickers().isNoneSticker());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.crop_image).getVisibility());
    }

    @Test
    public void aRecycledFontRowKeepsTheFontOfItsNewItem() throws Exception {
        open(Color.GRAY, 0);
        RecyclerView fonts = editor.findViewById(R.id.recycler_txt_typeface);
        fonts.measure(0, 0);
        // Measures and lays out the list so that view holders exist for the first rows.
        fonts.layout(0, 0, 1080, 400);
        RecyclerView.ViewHolder row = fonts.findViewHolderForAdapterPosition(1);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) fonts.getAdapter()).onBindViewHolder(row, 0);
        // The pause and idle let any font load still pending for the row's old item land; the row
        // must still show item 0's default typeface afterwards.
        Thread.sleep(500);
        idle();
        assertEquals(Typeface.DEFAULT, ((TextView) row.itemView.findViewById(R.id.tv_text)).getTypeface());
    }

    @Test
    public void textStickerNeedsText() throws Exception {
        open(Color.RED, 0);
        EditText content = editor.findViewById(R.id.et_content);
        editor.findViewById(R.id.ib_txt_confirm).performClick();
        // With empty content the tip dialog shows the field's hint text, and no sticker is added.
        assertNotNull(dialogText(content.getHint().toString()));
        assertTrue(stickers().isNoneSticker());

        content.setText("你好");
        editor.findViewById(R.id.ib_txt_confirm).performClick();
        assertFalse(stickers().isNoneSticker());
    }
}
