/*
 * Sets up only the top bar. Everything else on the screen comes from the activity_more layout that
 * BaseActivity inflates.
 */
package meteorological.map.weather.activity

import android.content.Context
import android.content.Intent

import com.qmuiteam.qmui.widget.QMUITopBarLayout

import meteorological.map.weather.R
import meteorological.map.weather.base.BaseActivity

/**
 * @description 更多: a titled screen with back. Its only caller passes the int "type", which
 * this screen does not read.
 */
class MoreActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_more

    override fun initViews() {
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)!!
        topBar.setTitle("更多")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
    }

    companion object {
        /**
         * Takes any Context, so the caller need not be an Activity, unlike LightActivity.start.
         */
        fun start(context: Context, type: Int) {
            val intent = Intent(context, MoreActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }
}
