/*
 * Lets the user pick a puzzle template from a three-column grid, then pick exactly as many
 * pictures as that template has areas, and hands both to JigsawActivity. Tapping a grid item only
 * marks it selected in the adapter. The top bar's Next button reads that selection, sets type,
 * piece count and theme in local variables shared with the picker-result callback, and launches
 * the picker. When pictures come back, JigsawActivity starts with those values and this screen
 * finishes. mAdapter is assigned only inside the runnable posted to the RecyclerView.
 */
package meteorological.map.weather.activity

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.quexin.pickmedialib.PickerMediaContract
import com.quexin.pickmedialib.PickerMediaParameter
import com.xiaopo.flying.puzzle.slant.NumberSlantLayout
import com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout
import com.xiaopo.flying.puzzle.straight.NumberStraightLayout
import meteorological.map.weather.R
import meteorological.map.weather.ad.AdActivity
import meteorological.map.weather.adapter.JigsawModelAdapter

/**
 * 拼图模板选择Activity
 */
class JigsawModelActivity : AdActivity() {

    private lateinit var mAdapter: JigsawModelAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_jigsaw_model
    }

    override fun initViews() {

        findViewById<QMUITopBarLayout>(R.id.topbar_jigsaw).setTitle("拼图")
        findViewById<QMUITopBarLayout>(R.id.topbar_jigsaw).addLeftBackImageButton().setOnClickListener { finish() }

        // These are mutable locals captured by both lambdas below, so the result callback sees the
        // values set by the most recent Next tap; -1 means not chosen yet.
        var type = -1
        var piece = -1
        var puzzleTheme = -1

        // The callback does nothing unless isPicked is true, so a cancelled pick leaves this
        // screen open with its selection intact.
        val launcher = registerForActivityResult(PickerMediaContract()) {
            if (it.isPicked) {
                JigsawActivity.start(this, type, piece, puzzleTheme, it.resultData)
                finish()
            }
        }
        findViewById<QMUITopBarLayout>(R.id.topbar_jigsaw).addRightTextButton("下一步", R.id.topbar_right)
            .setOnClickListener {
                val selected = mAdapter.selectedItem
                if (selected == null) {
                    showTip(findViewById<QMUITopBarLayout>(R.id.topbar_jigsaw), "请先选择模板")
                    return@setOnClickListener
                }
                // puzzleTheme keeps its previous value, initially -1, for a template that is neither NumberSlantLayout
                // nor NumberStraightLayout.
                if (selected is NumberSlantLayout) {
                    puzzleTheme = selected.theme
                } else if (selected is NumberStraightLayout) {
                    puzzleTheme = selected.theme
                }

                // SlantPuzzleLayout templates give type 0 and every other template gives 1.
                type = if (selected is SlantPuzzleLayout) 0 else 1

                // The picker's min and max are both set to this count, so the user must choose
                // exactly one picture per template area, e.g. 4 pictures for a four-area layout.
                piece = selected.areaCount

                val options = PickerMediaParameter()
                options.picture()
                options.min(piece)
                options.max(piece)
                launcher.launch(options)
            }
        // The adapter is created and attached in a runnable posted to the view's message queue, so
        // mAdapter exists only after this runs.
        findViewById<RecyclerView>(R.id.recycler_jigsaw).post {
            mAdapter = JigsawModelAdapter()
            // A tap only changes the selection; nothing is launched until Next is pressed.
            mAdapter.setOnItemClickListener { _, _, position ->
                mAdapter.selectPosition(position)
            }

            findViewById<RecyclerView>(R.id.recycler_jigsaw).layoutManager = GridLayoutManager(this, 3)
            (findViewById<RecyclerView>(R.id.recycler_jigsaw).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                false
            findViewById<RecyclerView>(R.id.recycler_jigsaw).adapter = mAdapter
        }
    }

}
