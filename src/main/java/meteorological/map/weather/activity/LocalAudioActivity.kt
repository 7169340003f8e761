/*
 * Lists the device's audio files, plays one at a time in place, and sends a chosen file of at most
 * three minutes to ToTextActivity after a full-screen ad. When neither MANAGE_EXTERNAL_STORAGE nor
 * WRITE_EXTERNAL_STORAGE is granted, the empty view offers a dialog that requests
 * MANAGE_EXTERNAL_STORAGE through PermissionHelper; otherwise the scan starts at once. The scan is
 * also started from the grant callback and from onPermissionGranted. All rows share one
 * MediaPlayer, and adapter.selectedPosition marks the playing row, going back to -1 whenever
 * playback stops. selectedModel carries the chosen file from onMoreClick to onAdClosed.
 */
package meteorological.map.weather.activity

import android.Manifest
import android.media.MediaPlayer
import android.widget.FrameLayout
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.quexin.pickmedialib.MediaModel
import com.quexin.pickmedialib.MediaUtils
import com.hjq.permissions.XXPermissions
import meteorological.map.weather.R
import meteorological.map.weather.ad.AdActivity
import meteorological.map.weather.adapter.LocalAudioAdapter
import meteorological.map.weather.assets.PermissionHelper
import org.jetbrains.anko.startActivity

/**
 * 本地音频界面
 */
class LocalAudioActivity : AdActivity(), LocalAudioAdapter.OnItemActionListener {

    private lateinit var adapter: LocalAudioAdapter
    private var selectedModel: MediaModel? = null
    /**
     * There is one player for the whole screen. It is reset before each new source and released in
     * onDestroy.
     */
    private val player = MediaPlayer()
    override fun getLayoutId(): Int = R.layout.activity_local_audio

    /**
     * Shows a loading indicator, hides the empty view, and replaces the adapter's list with
     * whatever MediaUtils delivers to its callback.
     */
    private fun scanLocalAudio(){
        showLoading("")
        findViewById<QMUIEmptyView>(R.id.empty_view).hide()
        MediaUtils.loadLocalAudio(this) { models ->
            hideLoading()
            adapter.setList(models)
        }
    }

    override fun initViews() {
        findViewById<QMUITopBarLayout>(R.id.topbar_audio).setTitle("本地音频")
        findViewById<QMUITopBarLayout>(R.id.topbar_audio).addLeftBackImageButton().setOnClickListener { finish() }
        adapter = LocalAudioAdapter(arrayListOf())
        adapter.setOnItemActionListener(this)
        findViewById<RecyclerView>(R.id.recycler_audio).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_audio).adapter = adapter

        (findViewById<RecyclerView>(R.id.recycler_audio).itemAnimator as androidx.recyclerview.widget.SimpleItemAnimator).supportsChangeAnimations =
            false

        // Either permission counts as access; the authorisation prompt is shown only when both are
        // missing.
        if (!XXPermissions.isGranted(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE) && !XXPermissions.isGranted(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            findViewById<QMUIEmptyView>(R.id.empty_view).show(false, "未授予访问存储权限，无法访问本地${title}！", "", "去授权") {
                val builder = QMUIDialog.MessageDialogBuilder(this)
                builder.setTitle("授权提醒：使用该功能需要以下权限：")
                builder.setMessage("存储权限/照片权限说明:用于在添加本地${title}场景中读取和写入相册和文件内容")

                builder.addAction("取消", PermissionDismissListener)
                // The authorise action requests MANAGE_EXTERNAL_STORAGE and closes the dialog at
                // once, without waiting for the outcome; a grant then shows the loading state and
                // scans.
                builder.addAction(
                    0,
                    "授权",
                    QMUIDialogAction.ACTION_PROP_NEGATIVE
                ) { dialog, _ ->
                    // 申请读写外部存储权限
                    PermissionHelper.requestPermissions(
                        this,
                        object : PermissionHelper.PermissionCallback {
                            override fun onGranted() {
                                findViewById<QMUIEmptyView>(R.id.empty_view).show(true, "正在加载...", null, null, null)
                                scanLocalAudio()
                            }
                        },
                        Manifest.permission.MANAGE_EXTERNAL_STORAGE
                    )
                    // 关闭对话框
                    dialog.dismiss()
                }
                builder.show()
            }
        } else {
            // 已有权限，扫描本地音频
            scanLocalAudio()
        }
        adapter.setEmptyView(R.layout.layout_empty_audio)

        showAdWithBanners(findViewById<FrameLayout>(R.id.bannerView), findViewById<FrameLayout>(R.id.bannerView2))
    }

    /**
     * This rescans only if MANAGE_EXTERNAL_STORAGE is now granted; a WRITE_EXTERNAL_STORAGE grant
     * alone starts nothing here.
     */
    override fun onPermissionGranted() {
        super.onPermissionGranted()
        if (XXPermissions.isGranted(
                this,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE
            )
        ) {
            // 已有权限，扫描本地音频
            findViewById<QMUIEmptyView>(R.id.empty_view).show(true, "正在加载...", null, null, null)
            scanLocalAudio()
        }
    }

    override fun onAdClosed() {
        // Opens the transcription screen with the model saved in onMoreClick; selectedModel is
        // still null if no row's more button has been used yet.
        startActivity<ToTextActivity>(
            "model" to selectedModel
        )
    }

    /**
     * Tapping the playing row pauses it and clears the highlight; any other tap restarts the
     * player on the tapped file. Example: with row 2 playing, tapping row 2 pauses and sets
     * selectedPosition to -1, while tapping row 5 resets, prepares and plays, then sets it to 5.
     */
    override fun onItemClick(model: MediaModel, oldPosition: Int, newPosition: Int) {
        try {
            if (player.isPlaying()) {
                player.pause()
                if (oldPosition == newPosition) {
                    adapter.selectedPosition = -1
                    return
                }
            }
            // The player must be reset to the idle state before setDataSource is accepted.
            player.reset()
            player.setDataSource(model.path)
            player.isLooping = false
            // prepare is synchronous, so an unreadable file throws into the catch below.
            player.prepare()
            // When a track ends on its own, the row highlight is cleared.
            player.setOnCompletionListener {
                adapter.selectedPosition = -1
            }
            player.start()
            adapter.selectedPosition = newPosition
        } catch (e: Exception) {
            // A failure in reset, setDataSource, prepare or start only shows a toast;
            // selectedPosition keeps its earlier value.
            Toast.makeText(this, "播放失败！", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    override fun onMoreClick(model: MediaModel) {
        // The limit is 180000 ms: a file of 180001 ms gets the dialog and goes no further, while a
        // file of 179000 ms passes.
        if (model.duration > (1000 * 60 * 3)) {
            val builder = QMUIDialog.MessageDialogBuilder(this)
            builder.setMessage("非常抱歉，暂时只支持3分钟以内的音频转文字！")
            builder.addAction(
                "确定",
                ExceedLimitDismissListener
            )
            builder.show()
            return
        }
        selectedModel = model
        // Navigation happens in onAdClosed, which reads the model just stored.
        showFullScreenAd()
    }

    override fun onPause() {
        // Leaving the screen stops playback and clears the highlight, so audio does not keep
        // playing in the background.
        if (player.isPlaying()) {
            player.pause()
            player.reset()
            adapter.selectedPosition = -1
        }
        super.onPause()
    }

    override fun onDestroy() {
        // Frees the player before the superclass's teardown; the player cannot be used after this.
        player.release()
        super.onDestroy()
    }
}
