/*
 * Lays out the picked pictures as a collage and saves the result. start packs the layout choice
 * (type, piece, theme) and the picked media into the Intent. initViews reads them back, decodes
 * each picture scaled down, adds them to the puzzle view and wires the save button. That button
 * renders the view to a bitmap, stores it and closes the screen.
 */
package meteorological.map.weather.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.MediaModel;
import com.xiaopo.flying.puzzle.PuzzleUtils;
import com.xiaopo.flying.puzzle.SquarePuzzleView;

import java.util.ArrayList;
import java.util.List;

import meteorological.map.weather.R;
import meteorological.map.weather.ad.AdActivity;
import meteorological.map.weather.assets.BitmapUtil;

/**
 * 拼图: the picked pictures placed in the chosen layout; the top-bar save writes the collage to the
 * gallery.
 */
public class JigsawActivity extends AdActivity {
    /** Long side of a decoded picture and side of the saved collage, in pixels. */
    private static final int SIZE = 1080;

    /**
     * The extra keys here must match the names initViews reads back.
     */
    public static void start(Context context, int type, int piece, int theme, ArrayList<MediaModel> models) {
        Intent intent = new Intent(context, JigsawActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("piece", piece);
        intent.putExtra("theme", theme);
        intent.putParcelableArrayListExtra("models", models);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jigsaw;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("拼图");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        SquarePuzzleView puzzleView = findViewById(R.id.puzzle_view);
        Intent intent = getIntent();
        // Missing extras fall back to type 1, piece 0 and theme 0.
        puzzleView.setPuzzleLayout(PuzzleUtils.getPuzzleLayout(intent.getIntExtra("type", 1),
                intent.getIntExtra("piece", 0), intent.getIntExtra("theme", 0)));
        puzzleView.setNeedDrawLine(true);
        puzzleView.setNeedDrawOuterLine(true);
        List<Bitmap> pieces = new ArrayList<>();
        // Files are decoded in list order, so pieces are added in the order the models were passed
        // in.
        for (MediaModel model : intent.<MediaModel>getParcelableArrayListExtra("models")) {
            pieces.add(decode(model.getPath()));
        }
        puzzleView.addPieces(pieces);
        topBar.addRightTextButton("保存", R.id.topbar_right_save).setOnClickListener(v -> {
            // The collage is rendered and written as JPEG. The toast shows the path saveJpg
            // returns, and then the screen closes.
            String path = BitmapUtil.saveJpg(this, puzzleView.createBitmap(SIZE));
            Toast.makeText(this, "已保存到相册：" + path, Toast.LENGTH_SHORT).show();
            finish();
        });
    }

    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight and allocates no
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The long side is divided by SIZE using integer division. A 4000 px side gives 3. A 900
        // px side gives 0, which max raises to 1, so small pictures load at full size.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / SIZE);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
