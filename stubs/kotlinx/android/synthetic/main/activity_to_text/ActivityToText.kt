// Replacement for the Kotlin Android Extensions synthetic view accessors (retired plugin) of layout
// activity_to_text.
package kotlinx.android.synthetic.main.activity_to_text

import android.app.Activity
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import meteorological.map.weather.R

/**
 * Every read calls findViewById afresh, while the Kotlin Android Extensions plugin caches found
 * views per activity.
 */
val Activity.topBar: QMUITopBarLayout get() = findViewById(R.id.topBar)
val Activity.btn_play: ImageView get() = findViewById(R.id.btn_play)
val Activity.seek_bar_audio: SeekBar get() = findViewById(R.id.seek_bar_audio)
val Activity.tv_start_time: TextView get() = findViewById(R.id.tv_start_time)
val Activity.tv_end_time: TextView get() = findViewById(R.id.tv_end_time)
val Activity.ed_to_text: EditText get() = findViewById(R.id.ed_to_text)
val Activity.tv_text_length: TextView get() = findViewById(R.id.tv_text_length)
val Activity.bannerView: FrameLayout get() = findViewById(R.id.bannerView)
val Activity.bannerView2: FrameLayout get() = findViewById(R.id.bannerView2)
