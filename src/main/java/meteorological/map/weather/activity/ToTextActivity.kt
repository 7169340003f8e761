/*
 * Plays a chosen audio file and turns its speech into text through Tencent Cloud speech
 * recognition, keeping one ToTextRecordModel per audio path in LitePal. initViews reads the
 * MediaModel extra and wires the player, seek bar and word counter in initView. It then calls
 * loadOrCreateRecord, which shows stored text, polls a pending cloud task, or starts a flash
 * recognition whose reply arrives in recognizeResult. Polling needs signRequest to run first,
 * because it fills the timestamp and authorization fields that queryTaskStatus sends as headers.
 * Record status follows 0 waiting, 1 doing, 2 finished, 3 error, and each reply handler ends by
 * saving the record.
 */
package meteorological.map.weather.activity

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.widget.SeekBar
import android.widget.Toast

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.quexin.pickmedialib.MediaModel
import com.rxjava.rxlife.RxLife
import com.tencent.cloud.qcloudasrsdk.filerecognize.QCloudFlashRecognizer
import com.tencent.cloud.qcloudasrsdk.filerecognize.QCloudFlashRecognizerListener
import com.tencent.cloud.qcloudasrsdk.filerecognize.param.QCloudFlashRecognitionParams


import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import io.reactivex.observers.DisposableObserver

import kotlinx.android.synthetic.main.activity_to_text.*

import meteorological.map.weather.R
import meteorological.map.weather.ad.AdActivity
import meteorological.map.weather.assets.CapturedBitmaps
import meteorological.map.weather.assets.PrefStore
import meteorological.map.weather.entity.ToTextModel
import meteorological.map.weather.entity.ToTextQueryBackModel
import meteorological.map.weather.entity.ToTextRecordModel

import org.litepal.LitePal

import rxhttp.wrapper.param.RxHttp

/**
 * The activity is its own recognizer listener: submitRecognition registers it, so flash
 * recognition replies come back through recognizeResult.
 */
class ToTextActivity : AdActivity(), QCloudFlashRecognizerListener {

    private lateinit var recordModel: ToTextRecordModel
    private lateinit var mediaModel: MediaModel
    /**
     * True while the user drags the seek bar, so the playback tick stops moving the thumb and does
     * not fight the drag.
     */
    private var isSeeking = false
    /**
     * Millisecond position where playback resumes; it is set on pause, on drag release and, as 0,
     * on completion.
     */
    private var playPosition = 0
    // 1. 设置 SDK 请求参数
    private val appId = "YOUR_APP_ID"
    /**
     * secretId and secretKey are used twice: by the flash recognizer SDK and by the TC3 signature
     * built by hand in signRequest.
     */
    private val secretId = "YOUR_SECRET_ID"
    private val secretKey = "YOUR_SECRET_KEY"
    private val player = MediaPlayer()
    /**
     * Progress loop on the main looper: each message reads the current position, moves the seek
     * bar unless a drag is in progress and reposts the runnable 50 ms later, so two seconds of
     * playback give about 40 ticks. The loop ends on the first tick after playback stops, because
     * isPlaying is then false.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (!player.isPlaying) return
            playPosition = player.currentPosition
            if (!isSeeking) seek_bar_audio.progress = playPosition
            postDelayed(runnable, 50)
        }

        fun sendTick() {
            sendEmptyMessage(0)
        }

        // Reposted by handleMessage; it re-enters the loop through sendTick rather than updating
        // the view directly.
        val runnable = Runnable {
            sendTick()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        // Loads mediaModel.path synchronously. mediaModel must already be assigned, which
        // initViews guarantees before calling this method.
        player.setDataSource(mediaModel.path)
        player.isLooping = false
        player.prepare()
        player.setOnPreparedListener {
            tv_end_time.text = CapturedBitmaps.formatDuration(player.duration)
            seek_bar_audio.max = player.duration
        }
        // At the end of playback, position and thumb go back to 0 and the icon shows play again,
        // so the next tap starts from the beginning.
        player.setOnCompletionListener {
            btn_play.setImageResource(R.drawable.ic_bofang)
            playPosition = 0
            seek_bar_audio.progress = playPosition
            player.seekTo(playPosition)
        }
        btn_play.setOnClickListener {
            // Pausing stores the position. Playing seeks to the stored position and then starts
            // the tick loop, which has to come after start() because handleMessage returns at once
            // while nothing is playing.
            if (player.isPlaying) {
                playPosition = player.currentPosition
                btn_play.setImageResource(R.drawable.ic_bofang)
                player.pause()
            } else {
                player.seekTo(playPosition)
                btn_play.setImageResource(R.drawable.ic_zantin)
                player.start()
                handler.sendTick()
            }
        }
        seek_bar_audio.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Fires for user drags and for tick updates alike, so the elapsed-time label follows
            // playback too.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                tv_start_time.text = CapturedBitmaps.formatDuration(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isSeeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isSeeking = false
                // The player seeks only when the finger lifts, not on every intermediate progress
                // change.
                playPosition = seek_bar_audio.progress
                player.seekTo(playPosition)
            }
        })
        ed_to_text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int,
                count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int,
                before: Int, count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The count is the character length of the edit box, so it includes the user's own
                // edits to the recognized text.
                tv_text_length.text = "${ed_to_text.length()}个字"
            }
        })
    }

    private fun submitRecognition() {
        // A new recognizer is built on every call.
        val recognition = QCloudFlashRecognizer(appId, secretId, secretKey).apply {
            setCallback(this@ToTextActivity)
        }
        // 设置引擎参数。
        val param = QCloudFlashRecognitionParams.defaultRequestParams().apply {
            // 设置发起请求的参数
            setPath(mediaModel.path) // 音频文件本地路径。
            val fileName = mediaModel.name
            // Takes everything after the last dot. "voice.m4a" gives "m4a", "a.b.mp3" gives
            // "mp3", and a name with no dot gives the whole name.
            setVoiceFormat(fileName.substringAfterLast(".")) // 音频格式，取自文件名后缀。
        }
        // The reply is asynchronous and arrives in recognizeResult.
        recognition.recognize(param) // 发起识别
    }

    private fun startRecognition() {
        submitRecognition()
    }

    /**
     * Builds a TC3-HMAC-SHA256 signature. The action "Distinguish" signs a task-creation body with
     * the record URL; any other action signs {"TaskId":n}. The canonical request is method, path
     * "/", an empty query, the two signed headers and the SHA-256 of the body.
     */
    private fun signRequest(action: String) {
        // 请求内容
        val body = if ("Distinguish" == action)
            "{\"EngineModelType\":\"16k_zh\",\"ChannelNum\":1,\"ResTextFormat\":0," +
                    "\"SourceType\":0,\"Url\":\"" + recordModel.url + "\"}"
        else
            "{\"TaskId\":" + recordModel.taskId + "}"

        // 拼接规范请求串
        val canonicalRequest =
            "POST\n/\n\ncontent-type:application/json; charset=utf-8\nhost:asr.tencentcloudapi.com\n\ncontent-type;host\n" +
                    CapturedBitmaps.sha256Hex(body)
        Log.d("111111", "1. 拼接规范请求串\n$canonicalRequest")

        // 使用当前的 UNIX 时间（秒）
        // 注：签名计算过程中使用的 Timestamp 必须和发送请求时 HTTP Header 中的 X-TC-Timestamp 一致
        timestamp = (System.currentTimeMillis() / 1000).toString()
        // The date is formatted in UTC so it names the same day as the UTC-based timestamp,
        // whatever the device zone is.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        val date = dateFormat.format(Date())

        // 拼接待签名字符串
        val stringToSign = "TC3-HMAC-SHA256\n" + timestamp + "\n" + date + "/asr/tc3_request\n" +
                CapturedBitmaps.sha256Hex(canonicalRequest)
        Log.d("111111", "2. 拼接规范请求串\n$stringToSign")

        // 计算签名
        val secretDate = CapturedBitmaps.hmacSha256(("TC3" + secretKey).toByteArray(Charsets.UTF_8), date)
        // Key derivation chain: each HMAC result keys the next step, first over the date, then the
        // service "asr", then "tc3_request", and finally the string to sign. The hex form of the
        // last result is the signature.
        val secretService = CapturedBitmaps.hmacSha256(secretDate, "asr")
        val secretSigning = CapturedBitmaps.hmacSha256(secretService, "tc3_request")
        val signatureByte = CapturedBitmaps.hmacSha256(secretSigning, stringToSign)
        val signature = CapturedBitmaps.toHex(signatureByte)
        Log.d("111111", "3. 计算签名")

        // 拼接 Authorization
        authorization = "TC3-HMAC-SHA256 Credential=" + secretId + "/" + date +
                "/asr/tc3_request, SignedHeaders=content-type;host, Signature=" + signature
        Log.d("111111", "4. 拼接 Authorization")
    }
    /**
     * Written by signRequest and read as headers by queryTaskStatus; they stay empty until the
     * first signRequest call.
     */
    private var timestamp = ""
    private var authorization = ""

    /**
     * Asks for the status of recordModel.taskId with the DescribeTaskStatus action. RxLife.toMain
     * delivers results on the main thread and ties the subscription to this activity.
     */
    private fun queryTaskStatus() {
        RxHttp.postJson("https://asr.tencentcloudapi.com")
            .addHeader("X-TC-Action", "DescribeTaskStatus")
            .addHeader("X-TC-Version", "2019-06-14")
            .addHeader("X-TC-Timestamp", timestamp)
            .addHeader("Authorization", authorization)
            .add("TaskId", recordModel.taskId)
            .asClass(ToTextQueryBackModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe(object : DisposableObserver<ToTextQueryBackModel>() {
                override fun onNext(reply: ToTextQueryBackModel) {
                    // An API-level error marks the record failed (3), whatever state the task is
                    // in.
                    if (reply.response!!.error != null) {
                        recordModel.status = 3
                        QMUIDialog.MessageDialogBuilder(mContext).run {
                            setMessage(
                                reply.response!!.error!!.code + "：\n"
                                        + reply.response!!.error!!.message
                            )
                            addAction("确定", ErrorDialogListener)
                            show()
                        }
                    } else {
                        recordModel.status = reply.response!!.data!!.status
                        // For 0 and 1 the status is kept and the user is told to check later. 2
                        // copies the result into the record and the edit box. 3 shows the server's
                        // errorMsg. Any other value shows nothing but is still saved.
                        when (recordModel.status) {
                            0, 1 -> QMUIDialog.MessageDialogBuilder(mContext).run {
                                setMessage("文件过大或时长过长，正在后台识别，将在3小时内完成识别，请稍后查询！")
                                addAction("确定", PendingDialogListener)
                                show()
                            }
                            2 -> {
                                recordModel.text = reply.response!!.data!!.result
                                ed_to_text.setText(recordModel.text)
                            }
                            3 -> QMUIDialog.MessageDialogBuilder(mContext).run {
                                setMessage(reply.response!!.data!!.errorMsg)
                                addAction("确定", FailureDialogListener)
                                show()
                            }
                        }
                    }
                    // Saving in every branch means the next open of the same file polls again for
                    // 0 or 1, and shows the stored text without a request for 2.
                    recordModel.saveOrUpdate("id=?", recordModel.id.toString())
                }

                // Network or parse failures mark the record 3. loadOrCreateRecord polls only for 0
                // or 1, so later opens no longer query this task.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    showErrorTip(topBar, "查询识别失败")
                    recordModel.status = 3
                    recordModel.saveOrUpdate("id=?", recordModel.id.toString())
                }

                override fun onComplete() {
                    hideLoading()
                }
            })
    }

    private fun loadOrCreateRecord(path: String) {
        val sp = PrefStore(context, "sp")
        val times = sp.getInt("times", 1)
        if (times >= 5) {
            sp.clear()
            return
        }
        sp.putInt("times", times + 1)
        // A record is found by the audio path. The path passed in is mediaModel.path, the same
        // value stored below for a new record.
        val record = LitePal.where("path=?", path).findFirst(ToTextRecordModel::class.java)
        if (null == record) {
            recordModel = ToTextRecordModel()
            recordModel.path = mediaModel.path
            // The new record is first saved in recognizeResult, not here.
            startRecognition()
        } else {
            recordModel = record
            // Status 2 shows the stored text. A nonzero taskId with status 0 or 1 triggers a
            // signed query. Any other stored record, such as a failed flash recognition with
            // status 3, only becomes recordModel and nothing is started.
            if (recordModel.status == 2) {
                ed_to_text.setText(recordModel.text)
            } else if (recordModel.taskId != 0L) {
                // 查询结果，status: 0 waiting, 1 doing, 2 finish, 3 error
                if (recordModel.status == 0 || recordModel.status == 1) {
                    signRequest("Query")
                    queryTaskStatus()
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_to_text

    override fun initViews() {
        topBar.setTitle("语音转文字")
        topBar.addLeftBackImageButton()
            .setOnClickListener { finish() }
        topBar.addRightTextButton("复制", R.drawable.ic_fuzhi)
            .setOnClickListener {
                // Copies the current edit-box content, user edits included, not only the stored
                // record text.
                val clipboard: ClipboardManager = this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // 将文本内容放到系统剪贴板里。
                clipboard.setPrimaryClip(ClipData.newPlainText("Label", ed_to_text.text))
                Toast.makeText(this, "复制成功！", Toast.LENGTH_SHORT).show()
            }
        // The extra key "model" must match the key the caller used when putting the MediaModel.
        val model = this.intent.getParcelableExtra<MediaModel>("model")
        // A missing extra ends the screen before initView, so mediaModel is assigned
        // before any use.
        if (null == model) {
            Toast.makeText(this, "音频文件有误！", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        mediaModel = model
        initView()
        loadOrCreateRecord(mediaModel.path)
        showAdWithBanners(bannerView, bannerView2)
    }

    /**
     * Flash recognition callback.
     */
    override fun recognizeResult(recognizer: QCloudFlashRecognizer?, jsonStr: String?, exception: Exception?) {
        hideLoading()
        // A null or empty reply counts as failure (3), whatever exception holds.
        if (jsonStr.isNullOrEmpty()) {
            showErrorTip(topBar, "转文字失败")
            recordModel.status = 3
        } else {
            val model = Gson().fromJson<ToTextModel>(jsonStr, ToTextModelType().type)
            // A nonzero code or an empty flash_result marks the record 3 and shows the server
            // message.
            if (model.code != 0 || model.flash_result.isNullOrEmpty()) {
                recordModel.status = 3
                QMUIDialog.MessageDialogBuilder(context).run {
                    setMessage(model.message)
                    addAction("确定", DismissListener)
                    show()
                }
            } else {
                // Only the first flash_result entry's text is kept, even when the reply holds
                // more.
                recordModel.text = model.flash_result[0].text
                recordModel.status = 2
                ed_to_text.setText(recordModel.text)
            }
        }
        // Saves whichever outcome was set above, so a failed attempt is stored with status 3 under
        // the same path.
        recordModel.saveOrUpdate("id=?", recordModel.id.toString())
    }

    /**
     * Dismisses the dialog that owns the action. The error, pending and failure listeners below do
     * the same.
     */
    private object DismissListener : QMUIDialogAction.ActionListener {
        override fun onClick(dlg: QMUIDialog?, index: Int) {
            dlg!!.dismiss()
        }
    }

    /**
     * This TypeToken subclass keeps the ToTextModel type for Gson's fromJson.
     */
    private class ToTextModelType : TypeToken<ToTextModel>()

    private object ErrorDialogListener : QMUIDialogAction.ActionListener {
        override fun onClick(dlg: QMUIDialog?, index: Int) {
            dlg!!.dismiss()
        }
    }

    private object PendingDialogListener : QMUIDialogAction.ActionListener {
        override fun onClick(dlg: QMUIDialog?, index: Int) {
            dlg!!.dismiss()
        }
    }

    private object FailureDialogListener : QMUIDialogAction.ActionListener {
        override fun onClick(dlg: QMUIDialog?, index: Int) {
            dlg!!.dismiss()
        }
    }

    override fun onDestroy() {
        // Pending ticks are removed before release, so a queued message cannot call isPlaying on a
        // released player.
        handler.removeCallbacksAndMessages(null)
        player.release()
        super.onDestroy()
    }
}
