package meteorological.map.weather.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.chad.library.adapter.base.BaseQuickAdapter
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.e.h_2
import com.qmuiteam.qmui.g.e_2
import com.qmuiteam.qmui.g.f_2
import com.qmuiteam.qmui.g.n
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.popup.QMUIQuickAction
import com.zero.magicshow.a.c.c
import com.zero.magicshow.b.a.a
import com.zero.magicshow.core.filter.utils.MagicFilterType
import com.zero.magicshow.core.widget.MagicCameraView
import com.zero.magicshow.stickers.StickerView
import com.zero.magicshow.widget.CountdownView

import meteorological.map.weather.R
import meteorological.map.weather.ad.AdActivity
import meteorological.map.weather.adapter.FilterAdapter
import meteorological.map.weather.adapter.StickerAdapter
import meteorological.map.weather.assets.BitmapUtil
import meteorological.map.weather.assets.PermissionHelper
import meteorological.map.weather.assets.ThisUtils

class CameraActivity : AdActivity() {

    private var countdownSeconds = 0
    private var cameraView: MagicCameraView? = null
    private var filterType = MagicFilterType.NONE

    @SuppressLint("ClickableViewAccessibility")
    private fun initCameraView() {
        findViewById<QMUIEmptyView>(R.id.empty_view).j()
        // Old children are cleared so that calling this again, after permission is granted, never
        // stacks two camera views.
        findViewById<FrameLayout>(R.id.fl_camera).removeAllViews()
        cameraView = MagicCameraView(this)
        cameraView?.run {
            setZOrderOnTop(false)
            setOnTouchListener(TouchStopListener)
            // DelayedRunnable fires 2 s after the camera view is created.
            postDelayed(DelayedRunnable, 2000)
            this@CameraActivity.findViewById<FrameLayout>(R.id.fl_camera).addView(this)
        }

        println(findViewById<StickerView>(R.id.sticker_view))
        findViewById<StickerView>(R.id.sticker_view).setMyOnTouchListener(object : StickerView.c {
            override fun onTouch() {
                a.a()
                hideFilterPanel()
                hideStickerPanel()
            }
        })

        findViewById<QMUIAlphaImageButton>(R.id.qib_flash).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                try {
                    hideFilterPanel()
                    hideStickerPanel()
                    // When a.a_4 is 1, the tip is shown and the flash state is left untouched.
                    if (a.a_4 == 1) {
                        showTip(
                            findViewById<FrameLayout>(R.id.fl_camera),
                            "前置摄像头无法操作闪光灯！"
                        )
                        return
                    }
                    // The button's selected flag holds the toggle state, and its icon and the a.p
                    // or a.o call follow it.
                    findViewById<ImageButton>(R.id.qib_flash).isSelected =
                        !findViewById<ImageButton>(R.id.qib_flash).isSelected

                    if (findViewById<ImageButton>(R.id.qib_flash).isSelected) {
                        findViewById<QMUIAlphaImageButton>(R.id.qib_flash)
                            .setImageResource(R.mipmap.ic_flash_off)
                        a.p()
                    } else {
                        findViewById<QMUIAlphaImageButton>(R.id.qib_flash)
                            .setImageResource(R.mipmap.ic_flash_on)
                        a.o()

                    }


                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        })

        findViewById<QMUIAlphaImageButton>(R.id.qib_ratio).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                showRatioMenu()
            }
        })

        findViewById<QMUIAlphaImageButton>(R.id.qib_timer).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                showTimerMenu()
            }
        })

        findViewById<CountdownView>(R.id.tv_countdown).setListener(object :
            CountdownView.c {
            override fun onFinish() {
                takePhoto()
            }
        })

        findViewById<QMUIAlphaImageButton>(R.id.qib_switch_camera).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                hideFilterPanel()
                hideStickerPanel()
                a.m()
            }
        })

        initStickerList()
        initFilterList()

        findViewById<QMUIAlphaImageButton>(R.id.qib_photograph).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                try {
                    // The shutter stays unclickable until the capture callback in takePhoto
                    // re-enables it. This blocks a second capture while a countdown runs.
                    findViewById<ImageButton>(R.id.qib_photograph).isClickable = false
                    // A value of 0 captures at once. Any other value starts the countdown view,
                    // whose onFinish calls takePhoto.
                    if (countdownSeconds != 0) {
                        findViewById<CountdownView>(R.id.tv_countdown).m(
                            countdownSeconds
                        )

                    } else {
                        takePhoto()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        })


    }

    private fun initFilterList() {
        val filterAdapter = FilterAdapter(c.a.asList())
        filterAdapter.X(object : com.chad.library.adapter.base.d.d_2 {
            override fun d(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // setFilter runs only when filterAdapter.c0 returns true for the tapped position.
                if (filterAdapter.c0(position)) {
                    cameraView?.setFilter(filterAdapter.getItem(
                        position
                    ) as MagicFilterType) // 设置滤镜
                }
            }
        })

        // 初始化滤镜列表（横向）
        findViewById<RecyclerView>(R.id.recycler_filter).run {
            layoutManager = LinearLayoutManager(this@CameraActivity, RecyclerView.HORIZONTAL, false)
            adapter = filterAdapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }


        findViewById<QMUIAlphaImageButton>(R.id.qib_filter).run {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    slideInFromLeft(
                        this@CameraActivity.findViewById<LinearLayout>(R.id.ll_filter)
                    )
                }
            })

            // This runs 300 ms later and only when initData received a filterType other than NONE.
            // It opens the filter panel and scrolls to that filter.
            postDelayed(object : Runnable {
                override fun run() {
                    // 默认滤镜
                    if (filterType != MagicFilterType.NONE) {
                        slideInFromLeft(
                            this@CameraActivity.findViewById<LinearLayout>(R.id.ll_filter)
                        )

                        val index = filterAdapter.y(filterType)
                        if (filterAdapter.c0(index)) {
                            cameraView?.setFilter(filterType)
                            this@CameraActivity.findViewById<RecyclerView>(R.id.recycler_filter).scrollToPosition(
                                index
                            )
                        }
                    }
                }
            }, 300)
        }


    }

    /**
     * 初始化贴纸列表
     */
    private fun initStickerList() {

        findViewById<QMUIAlphaImageButton>(R.id.qib_sticker).run {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    slideInFromLeft(
                        this@CameraActivity.findViewById<LinearLayout>(R.id.ll_sticker)
                    )
                    hideFilterPanel()
                }
            })
        }

        val stickerAdapter = StickerAdapter()
        stickerAdapter.X(object : com.chad.library.adapter.base.d.d_2 {
            override fun d(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                slideOutToLeft(
                    findViewById<LinearLayout>(R.id.ll_sticker)
                )
                val stickerView = findViewById<StickerView>(R.id.sticker_view)
                // position indexes ThisUtils.getSticker(), so the adapter's item order must match
                // that list.
                com.zero.magicshow.stickers.d_2.a(stickerView, ThisUtils.getSticker()[position])
            }
        })

        findViewById<RecyclerView>(R.id.recycler_sticker).run {
            layoutManager = LinearLayoutManager(this@CameraActivity, RecyclerView.HORIZONTAL, false)
            adapter = stickerAdapter
        }

    }

    /**
     * 拍照
     */
    private fun takePhoto() {

        cameraView?.o(object :
            MagicCameraView.e_2 {
            override fun a(bitmap: Bitmap?, w: Int, h: Int) {

                // The stickers are locked during the merge and crop, then unlocked 1 s later.
                findViewById<StickerView>(R.id.sticker_view).setLocked(true)

                val waterMark = findViewById<StickerView>(R.id.sticker_view).k()
                val matrix = Matrix()
                // The capture is scaled to the watermark bitmap's size so the two can be merged
                // pixel for pixel. For example, a 720x1560 capture with a 1080x2340 watermark
                // gives scaleX = scaleY = 1.5.
                val scaleX = waterMark.width.toFloat() / bitmap!!.width
                val scaleY = waterMark.height.toFloat() / bitmap.height

                matrix.postScale(scaleX, scaleY)
                val scaleBitmap =
                    Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

                ThisUtils.photoBitmap = BitmapUtil.mergeBitmap(scaleBitmap, waterMark)

                // 保存照片之前进行图片裁剪
                // 判断拍摄比例
                if (aspectMode == 2) {
                    // 4:3 裁剪底部区域
                    val w = scaleBitmap.width
                    val h = scaleBitmap.height
                    // For 4:3, the bottom rows covered by v_main_bottom are cut off. The crop
                    // keeps rows 0 to height minus that panel height.
                    ThisUtils.photoBitmap = Bitmap.createBitmap(
                        scaleBitmap,
                        0,
                        0,
                        w,
                        h - findViewById<View>(R.id.v_main_bottom).height
                    )
                } else if (aspectMode == 3) {
                    // 1:1 裁剪上下区域
                    ThisUtils.photoBitmap = Bitmap.createBitmap(
                        scaleBitmap, 0,
                        findViewById<View>(R.id.v_main_top).height,
                        scaleBitmap.width,
                        scaleBitmap.width
                    )
                }

                findViewById<ImageButton>(R.id.qib_photograph).isClickable = true
                findViewById<StickerView>(R.id.sticker_view).postDelayed(object : Runnable {
                    override fun run() {
                        findViewById<StickerView>(R.id.sticker_view).run {
                            setLocked(false)
                            t()
                        }
                    }
                }, 1000)
                // PhotoActivity is started with no extras; the result is passed through
                // ThisUtils.photoBitmap.
                org.jetbrains.anko.b.a.c(this@CameraActivity, PhotoActivity::class.java, arrayOf())

            }
        })
    }

    /**
     * 展示主面板
     */
    private fun showMainPanels() {
        // Both panels slide back in over 200 ms, the top from above and the bottom from below.
        n.i(
            findViewById(R.id.v_main_top),
            200,
            null,
            true,
            e_2.TOP_TO_BOTTOM
        )
        n.i(
            findViewById(R.id.v_main_bottom),
            200,
            null,
            true,
            e_2.BOTTOM_TO_TOP
        )
    }

    private fun slideInFromLeft(view: View) {
        n.i(
            view,
            200,
            null,
            true,
            e_2.LEFT_TO_RIGHT
        )
    }

    private fun slideOutToLeft(view: View) {
        n.j(
            view,
            200,
            null,
            true,
            e_2.LEFT_TO_RIGHT
        )
    }


    private fun showTimerMenu() {
        hideFilterPanel()
        hideStickerPanel()
        val action = com.qmuiteam.qmui.widget.popup.c.a(this, f_2.a(this, 50), f_2.a(this, 100))
            .F(Color.parseColor("#80000000")).E(Color.parseColor("#80000000"))
            .P(f_2.a(this, 5))
            .j(h_2.h(this)).D(false)
            .R(false)
        action.Z(QMUIQuickAction.c().a(R.mipmap.ic_timer_off).c("0s")
            .b(object : QMUIQuickAction.h_2 {
                override fun a(
                    action: QMUIQuickAction,
                    item: QMUIQuickAction.c,
                    pos: Int
                ) {
                    action.b()
                    // Each timer item returns early if it is already selected. 0s clears the
                    // label; the others show the seconds on tv_countdown.
                    if (countdownSeconds == 0) {
                        return
                    }
                    countdownSeconds = 0
                    findViewById<TextView>(R.id.tv_countdown).text = ""
                }
            }))
        action.Z(QMUIQuickAction.c().a(R.mipmap.ic_timer_off).c("3s")
            .b(object : QMUIQuickAction.h_2 {
                override fun a(
                    action: QMUIQuickAction,
                    item: QMUIQuickAction.c,
                    pos: Int
                ) {
                    action.b()
                    if (countdownSeconds == 3) {
                        return
                    }
                    countdownSeconds = 3
                    findViewById<TextView>(R.id.tv_countdown).text =
                        countdownSeconds.toString()
                }
            })
        )
        action.Z(QMUIQuickAction.c().a(R.mipmap.ic_timer_off).c("5s")
            .b(object : QMUIQuickAction.h_2 {
                override fun a(
                    action: QMUIQuickAction,
                    item: QMUIQuickAction.c,
                    pos: Int
                ) {
                    action.b()
                    if (countdownSeconds == 5) {
                        return
                    }
                    countdownSeconds = 5
                    findViewById<TextView>(R.id.tv_countdown).text =
                        countdownSeconds.toString()
                }
            })
        )
        action.Z(QMUIQuickAction.c().a(R.mipmap.ic_timer_off).c("10s")
            .b(object : QMUIQuickAction.h_2 {
                override fun a(
                    action: QMUIQuickAction,
                    item: QMUIQuickAction.c,
                    pos: Int
                ) {
                    action.b()
                    if (countdownSeconds == 10) {
                        return
                    }
                    countdownSeconds = 10
                    findViewById<TextView>(R.id.tv_countdown).text =
                        countdownSeconds.toString()
                }
            })
        )
        action.d0(findViewById<QMUIAlphaImageButton>(R.id.qib_timer))
    }

    private fun showRatioMenu() {

        hideFilterPanel()
        hideStickerPanel()
        val action = com.qmuiteam.qmui.widget.popup.c.a(this, f_2.a(this, 50), f_2.a(this, 80))
            .F(Color.parseColor("#80000000")).E(Color.parseColor("#80000000"))
            .P(f_2.a(this, 5))
            .j(h_2.h(this))
            .J(f_2.a(this, 10)).D(false)
            .R(false)

        action.Z(QMUIQuickAction.c().a(R.mipmap.ic_ratio_9_16)
            .c("9:16")
            .b(object : QMUIQuickAction.h_2 {
                override fun a(
                    action: QMUIQuickAction,
                    item: QMUIQuickAction.c,
                    pos: Int
                ) {
                    action.b()
                    // Picking the current ratio again only dismisses the menu.
                    if (aspectMode == 1) {
                        return
                    }
                    findViewById<QMUIAlphaImageButton>(R.id.qib_ratio).setImageResource(
                        R.mipmap.ic_ratio_9_16
                    )

                    // Choosing 9:16 only hides the panels and never shows them again.
                    hideMainPanels()
                    aspectMode = 1
                }
            })
        )
        action.Z(QMUIQuickAction.c().a(R.mipmap.ic_ratio_4_3)
            .c("4:3")
            .b(object : QMUIQuickAction.h_2 {
                override fun a(
                    action: QMUIQuickAction,
                    item: QMUIQuickAction.c,
                    pos: Int
                ) {
                    action.b()
                    if (aspectMode == 2) {
                        return
                    }
                    findViewById<QMUIAlphaImageButton>(R.id.qib_ratio).setImageResource(
                        R.mipmap.ic_ratio_4_3
                    )
                    // Coming from 9:16, the panels are already hidden, so the layout is applied at
                    // once. Otherwise the panels are hidden first, and the layout waits 200 ms,
                    // the same 200 passed to the hide calls.
                    if (aspectMode == 1) {
                        applyFourThreeLayout()
                    } else {
                        hideMainPanels()
                        findViewById<QMUIAlphaImageButton>(R.id.qib_ratio).postDelayed(
                            object : Runnable {
                                override fun run() {
                                    applyFourThreeLayout()
                                }
                            }, 200
                        )
                    }
                    aspectMode = 2
                }
            })
        )
        action.Z(QMUIQuickAction.c().a(R.mipmap.ic_ratio_1_1)
            .c("1:1")
            .b(object : QMUIQuickAction.h_2 {
                override fun a(
                    action: QMUIQuickAction,
                    item: QMUIQuickAction.c,
                    pos: Int
                ) {
                    action.b()
                    if (aspectMode == 3) {
                        return
                    }
                    findViewById<QMUIAlphaImageButton>(R.id.qib_ratio).setImageResource(
                        R.mipmap.ic_ratio_1_1
                    )
                    if (aspectMode == 1) {
                        applySquareLayout()
                    } else {
                        hideMainPanels()
                        findViewById<QMUIAlphaImageButton>(R.id.qib_ratio).postDelayed(
                            object : Runnable {
                                override fun run() {
                                    applySquareLayout()
                                }
                            }, 200
                        )
                    }
                    aspectMode = 3
                }
            })
        )

        action.d0(findViewById<QMUIAlphaImageButton>(R.id.qib_ratio))
    }

    /**
     * 1 means 9:16, 2 means 4:3 and 3 means 1:1. takePhoto crops according to this value.
     */
    private var aspectMode = 1

    /**
     * 切换到1:1
     */
    private fun applySquareLayout() {
        // For 1:1 the top panel is fixed at f_2.a(this, 90) and the bottom panel fills the rest.
        val topPanel = findViewById<View>(R.id.v_main_top)
        val paramsUp = topPanel.layoutParams
        paramsUp.height = f_2.a(this, 90)
        topPanel.setLayoutParams(paramsUp)

        val bottomPanel = findViewById<View>(R.id.v_main_bottom)
        val paramsDown = bottomPanel.layoutParams
        // The bottom panel takes whatever height remains. For example, if f_2.g gives 2000, f_2.h
        // gives 1080 and the top is 270, the bottom becomes 650.
        val bottomHeight = f_2.g(this) - f_2.h(this) - paramsUp.height
        paramsDown.height = bottomHeight
        bottomPanel.setLayoutParams(paramsDown)

        showMainPanels()
    }

    /**
     * 切换到4:3
     */
    private fun applyFourThreeLayout() {
        val topPanel = findViewById<View>(R.id.v_main_top)
        val paramsUp = topPanel.layoutParams
        // For 4:3 the top panel collapses to zero height.
        paramsUp.height = 0
        topPanel.setLayoutParams(paramsUp)

        val bottomPanel = findViewById<View>(R.id.v_main_bottom)
        val paramsDown = bottomPanel.layoutParams
        // The division runs before the multiplication, so f_2.h(this) is truncated to a multiple
        // of 3. For example, if f_2.g gives 2340 and f_2.h gives 1080, the height is 2340 - 1440 =
        // 900; an f_2.h of 1081 gives the same 1440.
        paramsDown.height = f_2.g(this) - f_2.h(this) / 3 * 4
        bottomPanel.setLayoutParams(paramsDown)

        showMainPanels()
    }


    private fun hideMainPanels() {
        n.j(
            findViewById(R.id.v_main_top),
            200,
            null,
            true,
            e_2.BOTTOM_TO_TOP
        )

        n.j(
            findViewById(R.id.v_main_bottom),
            200,
            null,
            true,
            e_2.TOP_TO_BOTTOM
        )
    }


    /**
     * The return value is false when the panel was visible and a slide-out started, and true when
     * there was nothing to hide.
     */
    private fun hideFilterPanel(): Boolean {
        if (findViewById<LinearLayout>(R.id.ll_filter).visibility == View.VISIBLE) {
            slideOutToLeft(findViewById<LinearLayout>(R.id.ll_filter))
            return false
        }
        return true
    }

    private fun hideStickerPanel(): Boolean {

        if (findViewById<LinearLayout>(R.id.ll_sticker).visibility == View.VISIBLE) {
            slideOutToLeft(findViewById<LinearLayout>(R.id.ll_sticker))
            return false
        }
        return true

    }

    override fun onBack() {
        // hideStickerPanel and hideFilterPanel return true only when their panel was already
        // hidden. Because && short-circuits, a back press closes the sticker panel first and
        // leaves the filter panel for a later press. The activity exits only once neither panel is
        // visible.
        if (hideStickerPanel() && hideFilterPanel()) {
            super.onBack()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_camera
    }

    override fun initData() {
        val intent: Intent = intent
        if (intent.hasExtra("filterType")) {
            // The extra must hold a MagicFilterType, or the cast throws. When the extra is absent,
            // filterType stays NONE.
            filterType = intent.getSerializableExtra("filterType") as MagicFilterType
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        overridePendingTransition(R.anim.act_camera_open_enter, R.anim.act_camera_open_exit);

        // 需要相机权限，以及任一存储权限
        if (!(e.d.a.j_2.d(this@CameraActivity, Manifest.permission.CAMERA) &&
                    (e.d.a.j_2.d(this@CameraActivity, Manifest.permission.MANAGE_EXTERNAL_STORAGE) ||
                            e.d.a.j_2.d(this@CameraActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)))) {
            findViewById<QMUIEmptyView>(R.id.empty_view).run {
                n(
                    false,
                    "",
                    "未授予相机权限及储存权限，无法使用",
                    "去授权",
                    object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            QMUIDialog.b(this@CameraActivity).run {
                                t("授权提醒：使用该功能需要以下权限：")
                                A(
                                    "1.相机权限：用于调取相机拍摄照片" +
                                            "2.存储权限/照片权限说明:用于在添加本地" + this@CameraActivity.title + "场景中读取和写入相册和文件内容"
                                )
                                c("取消", CancelDialogListener)
                                b(
                                    0,
                                    "授权",
                                    2,
                                    object : com.qmuiteam.qmui.widget.dialog.c.b {
                                        override fun a(dialog: QMUIDialog, index: Int) {
                                            // The request asks for CAMERA and
                                            // MANAGE_EXTERNAL_STORAGE. The camera view is built
                                            // only from onGranted.
                                            PermissionHelper.request(
                                                this@CameraActivity,
                                                object : PermissionHelper.PermissionCallback {
                                                    override fun onGranted() {
                                                        initCameraView()
                                                    }
                                                }, Manifest.permission.CAMERA,
                                                Manifest.permission.MANAGE_EXTERNAL_STORAGE
                                            )
                                            // The dialog closes right after the request is issued,
                                            // without waiting for its result.
                                            dialog.dismiss()
                                        }
                                    }
                                )
                                u()
                            }
                        }
                    }
                )
            }
        } else {
            initCameraView()
        }
    }


}
