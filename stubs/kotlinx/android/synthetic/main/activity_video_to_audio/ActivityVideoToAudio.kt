// Replacement for the Kotlin Android Extensions synthetic view accessors (retired plugin) of layout
// activity_video_to_audio.
package kotlinx.android.synthetic.main.activity_video_to_audio

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.TextView
import android.widget.VideoView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import meteorological.map.weather.R

/**
 * These call findViewById on every read, but the plugin's accessors cache found views per
 * activity.
 */
val Activity.topBar: QMUITopBarLayout get() = findViewById(R.id.topBar)
val Activity.video_view: VideoView get() = findViewById(R.id.video_view)
val Activity.ib_play: ImageButton get() = findViewById(R.id.ib_play)
val Activity.tv_video_to_audio1: TextView get() = findViewById(R.id.tv_video_to_audio1)
val Activity.tv_video_to_audio2: TextView get() = findViewById(R.id.tv_video_to_audio2)
val Activity.rb_video_to_audio_mp3: RadioButton get() = findViewById(R.id.rb_video_to_audio_mp3)
val Activity.bannerView: FrameLayout get() = findViewById(R.id.bannerView)
val Activity.bannerView2: FrameLayout get() = findViewById(R.id.bannerView2)
