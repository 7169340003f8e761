/*
 * Shows a video passed in the "videoPath" intent extra and exports its audio track as MP3 or WAV.
 * initViews checks the path, then initVideo fills in the name and format labels and wires up
 * playback. onPause and onResume share playPosition so playback comes back at the saved spot. The
 * export button runs convertToAudio, which starts an EpEditor command whose result comes back to
 * ConvertCallback.
 */
package meteorological.map.weather.activity

import android.annotation.SuppressLint
import android.media.MediaPlayer
import android.view.View
import android.widget.Toast

import VideoHandle.EpEditor
import VideoHandle.OnEditorListener

import com.quexin.pickmedialib.MediaUtils

import java.util.Locale

import kotlinx.android.synthetic.main.activity_video_to_audio.*

import meteorological.map.weather.App
import meteorological.map.weather.R
import meteorological.map.weather.ad.AdActivity
import meteorological.map.weather.assets.BitmapUtil
import meteorological.map.weather.assets.FileUtils

/**
 * @description 视频转音频
 */
class VideoToAudioActivity : AdActivity() {
    /**
     * Saved playback position in milliseconds, used by onResume's seekTo; starts at 100 and is
     * reset to 100 when playback completes.
     */
    private var playPosition = 100

    override fun getLayoutId(): Int = R.layout.activity_video_to_audio

    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        topBar.setTitle("视频转音频")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        val path = intent.getStringExtra("videoPath")
        // A missing or empty path finishes the screen and returns before initVideo, so no player
        // or export listener is set up.
        if (path == null || path.isEmpty()) {
            Toast.makeText(this, "视频地址有误！", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        initVideo(path)
        showAdWithBanners(bannerView, bannerView2)
    }

    override fun onPause() {
        playPosition = video_view.currentPosition
        // A zero position is stored as 100, matching the initial value and the completion reset.
        if (playPosition == 0) playPosition = 100
        println("msec=$playPosition")
        if (video_view.isPlaying) {
            video_view.pause()
            ib_play.visibility = View.VISIBLE
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        video_view.seekTo(playPosition)
    }


    /**
     * Example: "/x/clip.mp4" gives the name "clip" and format "MP4". With no dot, the name is the
     * whole last segment and the format is the whole path in upper case.
     */
    private fun initVideo(videoPath: String) {
        // 导出
        topBar.addRightTextButton("导出", R.drawable.baseline_vertical_align_bottom_black_48dp).setOnClickListener { convertToAudio(videoPath) }
        // 视频名称
        val name = videoPath.substringAfterLast("/").substringBeforeLast(".")
        tv_video_to_audio1.text = name
        // 视频格式
        val format = videoPath.substring(videoPath.lastIndexOf(".") + 1).uppercase(Locale.CHINA)
        tv_video_to_audio2.text = "格式：$format"
        video_view.setVideoPath(videoPath)
        // When playback ends, the play button is shown again and the video is rewound to 100 ms.
        video_view.setOnCompletionListener { mp: MediaPlayer? ->
            ib_play.visibility = View.VISIBLE
            playPosition = 100
            video_view.seekTo(100)
        }
        video_view.setOnClickListener {
            if (video_view.isPlaying) {
                video_view.pause()
                ib_play.visibility = View.VISIBLE
            } else {
                video_view.start()
                ib_play.visibility = View.GONE
            }
        }
        ib_play.setOnClickListener {
            video_view.start()
            ib_play.visibility = View.GONE
        }
    }

    /**
     * 视频转音频转换
     */
    private fun convertToAudio(videoPath: String) {
        showLoading("")
        val cmd: Array<String>
        val outputPath: String
        // The MP3 option drops the video stream (-vn). Otherwise the output is WAV resampled to
        // 16000 Hz. Each output goes to the ringtones directory with a timestamped name.
        if (rb_video_to_audio_mp3.isChecked) {
            outputPath = App.getApp().ringtonesDir + "/audio_" + BitmapUtil.timestamp() + ".mp3"
            cmd = arrayOf("-i", videoPath, "-vn", "-acodec", "mp3", outputPath)
        } else {
            outputPath = App.getApp().ringtonesDir + "/audio_" + BitmapUtil.timestamp() + ".wav"
            cmd = arrayOf("-i", videoPath, "-f", "wav", "-ar", "16000", outputPath)
        }
        EpEditor.execCmd(cmd, 0, ConvertCallback(this, outputPath))
    }

    /**
     * Keeps the output path so the result handlers can register or remove that file, and posts all
     * UI work with runOnUiThread.
     */
    private class ConvertCallback(private val activity: VideoToAudioActivity, private val outputPath: String) : OnEditorListener {
        /**
         * Progress updates are ignored, so the loading dialog stays up until success or failure.
         */
        override fun onProgress(progress: Float) {}
        override fun onSuccess() {
            activity.runOnUiThread(ConvertSuccessRunnable(this))
        }

        // 转换失败回调
        override fun onFailure() {
            activity.runOnUiThread(ConvertFailureRunnable(this))
        }
        private class ConvertSuccessRunnable(private val callback: ConvertCallback) : Runnable {
            override fun run() {
                callback.activity.hideLoading()
                // On success the new file is scanned so it appears in the media library, then the
                // screen closes.
                MediaUtils.scanFile(callback.activity, callback.outputPath)
                Toast.makeText(callback.activity, "转换成功~", Toast.LENGTH_SHORT).show()
                callback.activity.finish()
            }

        }
        private class ConvertFailureRunnable(private val callback: ConvertCallback) : Runnable {
            override fun run() {
                callback.activity.hideLoading()
                // On failure any partial output is removed from the media library and deleted, and
                // the screen stays open.
                MediaUtils.removeMedia(callback.activity, callback.outputPath)
                FileUtils.delete(callback.outputPath)
                Toast.makeText(callback.activity, "转换失败！", Toast.LENGTH_SHORT).show()
            }

        }

    }
}
