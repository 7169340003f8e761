package meteorological.map.weather.activity

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.quexin.pickmedialib.PickerMediaContract
import com.quexin.pickmedialib.o
import com.xiaopo.flying.puzzle.h.a.a
import com.xiaopo.flying.puzzle.h.b.e_2
import com.xiaopo.flying.puzzle.i.d_2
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

        findViewById<QMUITopBarLayout>(R.id.topbar_jigsaw).p("拼图")
        findViewById<QMUITopBarLayout>(R.id.topbar_jigsaw).k().setOnClickListener { finish() }

        // The result callback captures these and reads them when the picker returns. So they hold
        // whatever the last click on the next-step button set.
        var type = -1
        var piece = -1
        var border = -1

        val launcher = registerForActivityResult(PickerMediaContract()) {
            if (it.d()) {
                val models = it.resultData
                JigsawActivity.start(this, type, piece, border, models)
                finish()
            }
        }
        findViewById<QMUITopBarLayout>(R.id.topbar_jigsaw).n("下一步", 2131231612)
            .setOnClickListener {
                val selected = mAdapter.selectedItem
                if (selected == null) {
                    showTip(findViewById<QMUITopBarLayout>(R.id.topbar_jigsaw), "请先选择模板")
                    return@setOnClickListener
                }
                // border keeps its previous value, initially -1, for a template that is neither a
                // nor e_2.
                if (selected is a) {
                    border = selected.v()
                } else if (selected is e_2) {
                    border = selected.x()
                }

                // d_2 templates give type 0 and every other template gives 1.
                type = if (selected is d_2) 0 else 1

                piece = selected.j()

                val options = o()
                options.r()
                options.q(piece)
                options.p(piece)
                launcher.launch(options)
            }
        // mAdapter is assigned only when this posted block runs. The next-step handler reads it,
        // so a click before then finds it uninitialized.
        findViewById<RecyclerView>(R.id.recycler_jigsaw).post {
            mAdapter = JigsawModelAdapter()
            mAdapter.X { _, _, position ->
                mAdapter.selectPosition(position)
            }

            findViewById<RecyclerView>(R.id.recycler_jigsaw).layoutManager = GridLayoutManager(this, 3)
            (findViewById<RecyclerView>(R.id.recycler_jigsaw).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                false
            findViewById<RecyclerView>(R.id.recycler_jigsaw).adapter = mAdapter
        }
    }

}
