/*
 * Shows every puzzle layout from PuzzleUtils as a square preview with inner and outer lines drawn
 * and touch turned off. The selected layout gets a different frame and line colour, driven by the
 * inherited selected index and redrawn through selectPosition.
 */
package meteorological.map.weather.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzleUtils;
import com.xiaopo.flying.puzzle.SquarePuzzleView;

import meteorological.map.weather.R;

public class JigsawModelAdapter extends BaseCheckPositionAdapter<PuzzleLayout, BaseViewHolder> {
    public JigsawModelAdapter() {
        super(R.layout.item_jigsaw_model, PuzzleUtils.getAllPuzzleLayouts());
        // Starts with no layout selected, so every preview is drawn unselected until
        // selectPosition is called.
        selectedPosition = -1;
    }

    @Override
    protected void convert(BaseViewHolder holder, PuzzleLayout item) {
        QMUIFrameLayout frameLayout = holder.findView(R.id.jigsaw_frame);
        frameLayout.setRadius(QMUIDisplayHelper.dp2px(getContext(), 5));
        SquarePuzzleView squarePuzzleView = holder.getView(R.id.jigsaw_puzzle);
        squarePuzzleView.setNeedDrawLine(true);
        squarePuzzleView.setNeedDrawOuterLine(true);
        squarePuzzleView.setTouchEnable(false);
        squarePuzzleView.setPuzzleLayout(item);
        int lineColor;
        // The selected preview gets the #FFEC44 frame with black lines and the others the #412B5F
        // frame with white lines, so the line colour always contrasts with the frame behind it.
        if (getItemPosition(item) == selectedPosition) {
            frameLayout.setBackgroundColor(Color.parseColor("#FFEC44"));
            lineColor = Color.BLACK;
        } else {
            frameLayout.setBackgroundColor(Color.parseColor("#412B5F"));
            lineColor = Color.WHITE;
        }
        squarePuzzleView.setLineColor(lineColor);
    }
}
