/*
 * Reads and changes the screen brightness through BrightnessUtil. The seek bar's range and
 * starting point come from it, and each move of the bar writes the new level back and refreshes
 * the label.
 */
package meteorological.map.weather.activity

import android.app.Activity
import android.content.Intent
import android.widget.SeekBar
import android.widget.TextView

import com.qmuiteam.qmui.widget.QMUITopBarLayout

import meteorological.map.weather.R
import meteorological.map.weather.assets.BrightnessUtil
import meteorological.map.weather.base.BaseActivity

/**
 * @description 亮度调节: shows the screen brightness and sets it with the seek bar
 */
class LightActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_light

    override fun initViews() {
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)!!
        topBar.setTitle("亮度调节")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        val tvBrightness = findViewById<TextView>(R.id.tv_brightness)!!
        val sbBrightness = findViewById<SeekBar>(R.id.sb_brightness)!!
        // max is set before progress because SeekBar clamps progress to the current max. The
        // listener is added only afterwards, so loading the starting value writes nothing back.
        sbBrightness.max = BrightnessUtil.getMaxBrightness(this)
        sbBrightness.progress = BrightnessUtil.getBrightness(this)
        tvBrightness.text = "当前亮度：${sbBrightness.progress}"
        sbBrightness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // fromUser is not checked, so every progress change, including each step of a
                // drag, writes the brightness.
                BrightnessUtil.setBrightness(progress, this@LightActivity)
                tvBrightness.text = "当前亮度：$progress"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, LightActivity::class.java))
        }
    }
}
