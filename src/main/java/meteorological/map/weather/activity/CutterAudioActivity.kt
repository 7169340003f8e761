/*
 * Lets the user pick a time range of an audio file with two draggable handles, preview it with a
 * MediaPlayer, and export it through EpEditor as a new file in the app's ringtones directory. The
 * handle touch listeners turn pixel positions into startPosition and endPosition, and the start
 * and end time TextViews show those values as formatted text. exportClip builds its command from
 * that text, so the labels must stay in step with the handles. PlaybackHandler polls the player on
 * the main looper and stops playback at endPosition. The lifecycle overrides pause, restore and
 * finally release the single player.
 */
package meteorological.map.weather.activity

import android.annotation.SuppressLint
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.InputType
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.arch.SwipeBackLayout
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.quexin.pickmedialib.MediaModel
import com.quexin.pickmedialib.MediaUtils

import VideoHandle.EpEditor
import VideoHandle.OnEditorListener

import meteorological.map.weather.App
import meteorological.map.weather.R
import meteorological.map.weather.ad.AdActivity
import meteorological.map.weather.assets.BitmapUtil
import meteorological.map.weather.assets.CapturedBitmaps
import meteorological.map.weather.assets.FileUtils

class CutterAudioActivity : AdActivity() {
    private lateinit var mediaModel: MediaModel
    /**
     * One player serves the whole activity; onDestroy releases it, so no call may reach it after
     * that.
     */
    private val player = MediaPlayer()
    /**
     * Clip bounds in milliseconds, derived from handle positions; playback, the seek buttons and
     * the export all read them.
     */
    private var startPosition: Int = 0
    private var endPosition: Int = 0
    /**
     * Drag limits in pixels, captured from the handles' initial x after layout; rightX is also the
     * divisor that maps pixels to time.
     */
    private var leftX = 0f
    private var rightX = 0f

    /**
     * Chooses between the user-typed name and a timestamp as the export file name.
     */
    private var hasCustomName = false

    override fun getLayoutId(): Int = R.layout.activity_cutter_audio

    override fun initViews() {
        findViewById<QMUITopBarLayout>(R.id.topbar).addLeftBackImageButton().setOnClickListener { finish() }
        findViewById<QMUITopBarLayout>(R.id.topbar).addRightTextButton("导出", R.id.topbar_right).setOnClickListener { exportClip() }

        // Without a model there is nothing to trim, so the activity shows an error and closes.
        val model = intent.getParcelableExtra<MediaModel>("model")
        if (model != null) {
            // Swipe-back is turned off so that horizontal handle drags are not taken as a back
            // gesture.
            if ((findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0) is SwipeBackLayout) {
                ((findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(
                    0
                ) as SwipeBackLayout).setEnableSwipeBack(
                    false
                )
            }
            findViewById<LinearLayout>(R.id.ll_format).setOnClickListener { showFormatDialog() }
            findViewById<LinearLayout>(R.id.ll_name).setOnClickListener { showNameDialog() }
            mediaModel = model
            initView()
            showAdWithBanners(
                findViewById<FrameLayout>(R.id.bannerView),
                findViewById<FrameLayout>(R.id.bannerView2)
            )
        } else {
            Toast.makeText(this, "音频文件有误！", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /**
     * Position kept across pause/resume and the seek buttons, in milliseconds.
     */
    private var currentPosition = 0

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        // prepare() is synchronous, so duration is readable once it returns; a bad path throws
        // here.
        player.setDataSource(mediaModel.path)
        player.isLooping = false
        player.prepare()
        player.setOnPreparedListener { mp ->
            findViewById<TextView>(R.id.tv_end_time).text = CapturedBitmaps.formatDuration(player.duration)
            endPosition = player.duration
        }
        player.setOnCompletionListener { mp ->
            Toast.makeText(mActivity, "播放结束", Toast.LENGTH_SHORT).show()
        }

        findViewById<QMUITopBarLayout>(R.id.topbar).setTitle(mediaModel.name)
        // Runs after layout, when view widths are known: the waveform and backgrounds are inset by
        // half a handle width so each handle's centre lines up with a waveform edge.
        findViewById<ImageView>(R.id.iv_cutter_left).post {
            val audioParams = findViewById<ImageView>(R.id.iv_cutter_audio).layoutParams as RelativeLayout.LayoutParams
            audioParams.marginStart = findViewById<ImageView>(R.id.iv_cutter_left).width / 2
            audioParams.marginEnd = findViewById<ImageView>(R.id.iv_cutter_left).width / 2
            findViewById<ImageView>(R.id.iv_cutter_audio).layoutParams = audioParams

            val bgParams = findViewById<View>(R.id.v_cutter_audio_bg).layoutParams as RelativeLayout.LayoutParams
            bgParams.height = findViewById<ImageView>(R.id.iv_cutter_audio).height
            bgParams.marginStart = findViewById<ImageView>(R.id.iv_cutter_left).width / 2
            bgParams.marginEnd = findViewById<ImageView>(R.id.iv_cutter_left).width / 2
            findViewById<View>(R.id.v_cutter_audio_bg).layoutParams = bgParams

            val rangeBgParams = findViewById<View>(R.id.v_cutter_audio_bg1).layoutParams as RelativeLayout.LayoutParams
            rangeBgParams.height = findViewById<ImageView>(R.id.iv_cutter_audio).height
            // The negative start margin shifts the range overlay left by half a handle, matching
            // the left handle's centre.
            rangeBgParams.marginStart = -findViewById<ImageView>(R.id.iv_cutter_left).width / 2
            rangeBgParams.marginEnd = findViewById<ImageView>(R.id.iv_cutter_left).width / 2
            findViewById<View>(R.id.v_cutter_audio_bg1).layoutParams = rangeBgParams

            leftX = findViewById<ImageView>(R.id.iv_cutter_left).x
            rightX = findViewById<ImageView>(R.id.iv_cutter_right).x
        }
        // Finger x at ACTION_DOWN, in the handle's own coordinates; each move adds the difference
        // from it to the handle's x.
        var leftDownX = 0f
        findViewById<ImageView>(R.id.iv_cutter_left).setOnTouchListener { view, motionEvent ->
            val x = motionEvent.x
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                leftDownX = motionEvent.x
            } else if (motionEvent.action == MotionEvent.ACTION_MOVE) {
                val offsetX = x - leftDownX
                // Clamps the left handle between its initial position and one handle width before
                // the right handle, so the handles never overlap.
                if (findViewById<ImageView>(R.id.iv_cutter_left).x + offsetX < leftX) {
                    findViewById<ImageView>(R.id.iv_cutter_left).x = leftX
                } else if (findViewById<ImageView>(R.id.iv_cutter_left).x + offsetX > findViewById<ImageView>(
                        R.id.iv_cutter_right
                    ).x - findViewById<ImageView>(R.id.iv_cutter_left).width
                ) {
                    findViewById<ImageView>(R.id.iv_cutter_left).x =
                        findViewById<ImageView>(R.id.iv_cutter_right).x - findViewById<ImageView>(R.id.iv_cutter_left).width
                } else {
                    findViewById<ImageView>(R.id.iv_cutter_left).x += offsetX
                }

                // The overlay starts at the left handle's centre and spans to the right handle's
                // x, showing the selected range.
                findViewById<View>(R.id.v_cutter_audio_bg1).x =
                    findViewById<ImageView>(R.id.iv_cutter_left).x + findViewById<ImageView>(R.id.iv_cutter_left).width / 2
                findViewById<View>(R.id.v_cutter_audio_bg1).layoutParams =
                    (findViewById<View>(R.id.v_cutter_audio_bg1).layoutParams as RelativeLayout.LayoutParams).apply {
                        width =
                            (findViewById<ImageView>(R.id.iv_cutter_right).x - findViewById<ImageView>(R.id.iv_cutter_left).x).toInt()
                    }

                // Maps pixels to time proportionally: with rightX 1000, left x 250 and a 60000 ms
                // duration, startPosition is 15000 ms.
                startPosition = if (findViewById<ImageView>(R.id.iv_cutter_left).x == 0f) {
                    0
                } else {
                    (findViewById<ImageView>(R.id.iv_cutter_left).x / rightX * player.duration).toInt()
                }
                findViewById<TextView>(R.id.tv_start_time).text = CapturedBitmaps.formatDuration(startPosition)
                // Seeking on every move lets playback start from the new start point.
                player.seekTo(startPosition)
            }
            // Returning true consumes the whole gesture so ACTION_MOVE events keep arriving.
            true
        }
        var rightDownX = 0f
        findViewById<ImageView>(R.id.iv_cutter_right).setOnTouchListener { view, motionEvent ->
            val x = motionEvent.x
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                rightDownX = motionEvent.x
            } else if (motionEvent.action == MotionEvent.ACTION_MOVE) {
                val offsetX = x - rightDownX
                // Clamps the right handle between its initial position and one handle width past
                // the left handle.
                if (findViewById<ImageView>(R.id.iv_cutter_right).x + offsetX > rightX) {
                    findViewById<ImageView>(R.id.iv_cutter_right).x = rightX
                } else if (findViewById<ImageView>(R.id.iv_cutter_right).x + offsetX < findViewById<ImageView>(
                        R.id.iv_cutter_left
                    ).x + findViewById<ImageView>(R.id.iv_cutter_left).width
                ) {
                    findViewById<ImageView>(R.id.iv_cutter_right).x =
                        findViewById<ImageView>(R.id.iv_cutter_left).x + findViewById<ImageView>(R.id.iv_cutter_left).width
                } else {
                    findViewById<ImageView>(R.id.iv_cutter_right).x += offsetX
                }

                findViewById<View>(R.id.v_cutter_audio_bg1).layoutParams =
                    (findViewById<View>(R.id.v_cutter_audio_bg1).layoutParams as RelativeLayout.LayoutParams).apply {
                        width =
                            (findViewById<ImageView>(R.id.iv_cutter_right).x - findViewById<ImageView>(R.id.iv_cutter_left).x).toInt()
                    }

                // Measured back from the end: with rightX 1000, right x 800 and 60000 ms,
                // endPosition is 60000 − 12000 = 48000 ms; at rightX it is the full duration.
                endPosition = if (findViewById<ImageView>(R.id.iv_cutter_right).x == rightX) {
                    player.duration
                } else {
                    player.duration - ((rightX - findViewById<ImageView>(R.id.iv_cutter_right).x) / rightX * player.duration).toInt()
                }
                findViewById<TextView>(R.id.tv_end_time).text = CapturedBitmaps.formatDuration(endPosition)
            }
            true
        }
    }

    private val playbackHandler = PlaybackHandler()

    private fun exportClip() {
        showLoading("")
        // The extension comes from the format label, so the mp3/wav choice reaches the command
        // only through the file name.
        val exportPath: String = if (hasCustomName) {
            "${App.getApp().getRingtonesDir()}/${findViewById<TextView>(R.id.tv_name).text}.${findViewById<TextView>(
                R.id.tv_geshi
            ).text}"
        } else {
            "${App.getApp().getRingtonesDir()}/${BitmapUtil.timestamp()}.${findViewById<TextView>(
                R.id.tv_geshi
            ).text}"
        }
        // The -ss and -to values are the displayed time strings, not startPosition/endPosition, so
        // the export trims exactly what formatDuration printed.
        val command = arrayOf("-i", mediaModel.path, "-ss",
            findViewById<TextView>(R.id.tv_start_time).text.toString(),
            "-to", findViewById<TextView>(R.id.tv_end_time).text.toString(),
            exportPath)
        // The listener is handed the output path so its callbacks can scan or delete that file.
        EpEditor.execCmd(
            command, 0,
            ExportListener().also { it.exportPath = exportPath }
        )
    }

    private fun showFormatDialog() {
        val builder = QMUIBottomSheet.BottomListSheetBuilder(mActivity)
        builder.addItem("mp3", "mp3")
        builder.addItem("wav", "wav")
        builder.setGravityCenter(true)
        builder.setTitle("请选择格式")
        // The tag of the chosen item becomes the format label and thus the export extension.
        builder.setOnSheetItemClickListener { dialog, itemView, position, tag ->
            dialog?.dismiss()
            findViewById<TextView>(R.id.tv_geshi).text = tag
        }
        builder.build().show()
    }

    /**
     * Stateless, so a single shared object serves every name dialog's cancel button.
     */
    private object CancelClickListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }

    private fun showNameDialog() {
        val builder = QMUIDialog.EditTextDialogBuilder(mActivity)
        builder.setTitle("标题")
        builder.setPlaceholder("请输入名称")
        builder.setInputType(InputType.TYPE_CLASS_TEXT)
        builder.addAction("取消", CancelClickListener)
        builder.addAction("确定") { dialog, _ ->
            val text = builder.editText.text.toString().trim { it <= ' ' }
            if (text.isNotEmpty()) {
                dialog.dismiss()
                findViewById<TextView>(R.id.tv_name).text = text
                hasCustomName = true
            } else {
                showErrorTip(findViewById<QMUITopBarLayout>(R.id.topbar), "名称不能为空哦！")
            }
        }
        builder.create(R.style.EditTextDialogTheme).show()
    }

    fun onBtnClick(v: View) {
        // Matches the clicked view by equality against each button; unmatched views return without
        // seeking.
        when (v) {
            findViewById<QMUIAlphaImageButton>(R.id.btn_rewind) -> {
                // Steps back one second but not before the clip start, e.g. at 15500 ms with start
                // 15000 it lands on 15000.
                currentPosition = player.currentPosition - 1000
                if (currentPosition < startPosition) {
                    currentPosition = startPosition
                }
            }

            findViewById<QMUIAlphaImageButton>(R.id.btn_play) -> {
                // Pausing stops the polling handler; starting kicks it off so playback halts at
                // endPosition.
                if (player.isPlaying) {
                    currentPosition = player.currentPosition
                    Toast.makeText(mActivity, "播放结束", Toast.LENGTH_SHORT).show()
                    player.pause()
                    playbackHandler.removeCallbacksAndMessages(null)
                } else {
                    Toast.makeText(mActivity, "播放开始", Toast.LENGTH_SHORT).show()
                    player.start()
                    playbackHandler.tick()
                }
                // Play/pause returns early so the shared seekTo below only runs after rewind or
                // forward.
                return
            }

            findViewById<QMUIAlphaImageButton>(R.id.btn_forward) -> {
                // Steps forward one second, capped at the clip end.
                currentPosition = player.currentPosition + 1000
                if (currentPosition >= endPosition) {
                    currentPosition = endPosition
                }
            }

            findViewById<QMUIAlphaImageButton>(R.id.btn_back) -> {
                finish()
                return
            }

            findViewById<QMUIAlphaImageButton>(R.id.btn_export) -> {
                exportClip()
                return
            }

            else -> return
        }
        // Applies the position chosen by rewind or forward.
        player.seekTo(currentPosition)
    }

    /**
     * Editor callbacks are forwarded to the UI thread through runOnUiThread before any view or
     * toast work; progress is ignored.
     */
    private inner class ExportListener : OnEditorListener {
        /**
         * Set right after construction in exportClip; stays empty until then.
         */
        var exportPath: String = ""
        override fun onFailure() {
            this@CutterAudioActivity.runOnUiThread(ExportFailureRunnable(exportPath))
        }

        override fun onSuccess() {
            this@CutterAudioActivity.runOnUiThread(ExportSuccessRunnable(exportPath))
        }

        override fun onProgress(progress: Float) {
        }
    }

    /**
     * On success the new file is scanned into the media store so other apps can find it, then the
     * screen closes.
     */
    private inner class ExportSuccessRunnable(private val path: String) : Runnable {
        override fun run() {
            hideLoading()
            MediaUtils.scanFile(this@CutterAudioActivity, path)
            Toast.makeText(this@CutterAudioActivity, "裁剪已保存~", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /**
     * On failure any media entry and partial file at the path are removed, and the screen stays
     * open for another try.
     */
    private inner class ExportFailureRunnable(private val path: String) : Runnable {
        override fun run() {
            hideLoading()
            MediaUtils.removeMedia(this@CutterAudioActivity, path)
            FileUtils.delete(path)
            Toast.makeText(this@CutterAudioActivity, "裁剪失败！", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread alongside the touch
     * listeners that change endPosition.
     */
    private inner class PlaybackHandler : Handler(Looper.getMainLooper()) {
        /**
         * Each tick sends message 0; handleMessage re-posts the tick, forming a 50 ms polling
         * loop.
         */
        private val tickRunnable = Runnable { sendEmptyMessage(0) }

        fun tick() {
            tickRunnable.run()
        }

        override fun handleMessage(msg: Message) {
            // Keeps polling while playing inside the range; once the player stops or reaches
            // endPosition it pauses and rewinds to startPosition, ending the loop.
            if (player.isPlaying && player.currentPosition < endPosition) {
                postDelayed(tickRunnable, 50) // Check every 50ms
            } else {
                if (player.isPlaying) {
                    player.pause()
                }
                player.seekTo(startPosition)
            }
        }
    }

    override fun onPause() {
        // The position is saved before pausing so onResume can restore it.
        currentPosition = player.currentPosition
        if (player.isPlaying) {
            player.pause()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Restores the saved position; playback is not restarted automatically.
        player.seekTo(currentPosition)
    }

    override fun onDestroy() {
        // Pending ticks are removed before release so handleMessage never queries a released
        // player.
        playbackHandler.removeCallbacksAndMessages(null)
        player.release()
        super.onDestroy()
    }
}
