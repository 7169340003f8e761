/*
 * Runs the camera screen: a live filtered preview with a sticker layer on top, plus controls for
 * flash, switching cameras, a self-timer, filters, stickers and a 9:16, 4:3 or 1:1 ratio.
 * initViews checks camera and storage permissions, then calls initCameraView, which builds the
 * preview and wires every control, including the sticker and filter lists. The shutter goes
 * through an optional countdown to takePhoto. takePhoto scales the frame to the sticker layer,
 * merges the two, crops by aspectMode, stores the result in CapturedBitmaps.photoBitmap and opens
 * PhotoActivity. countdownSeconds, aspectMode, filterType and cameraView are shared between the
 * menus, the listeners and the capture path.
 */
package meteorological.map.weather.activity

import android.Manifest
import android.annotation.SuppressLint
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
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.qmuiteam.qmui.widget.popup.QMUIQuickAction
import com.zero.magicshow.common.utils.Constants
import com.zero.magicshow.core.camera.CameraEngine
import com.zero.magicshow.core.filter.utils.MagicFilterType
import com.zero.magicshow.core.widget.MagicCameraView
import com.zero.magicshow.stickers.StickerUtils
import com.zero.magicshow.stickers.StickerView
import com.zero.magicshow.widget.CountdownView

import meteorological.map.weather.R
import meteorological.map.weather.ad.AdActivity
import meteorological.map.weather.adapter.FilterAdapter
import meteorological.map.weather.adapter.StickerAdapter
import meteorological.map.weather.assets.BitmapUtil
import meteorological.map.weather.assets.PermissionHelper
import meteorological.map.weather.assets.CapturedBitmaps

import org.jetbrains.anko.startActivity

/**
 * Overrides getLayoutId and initViews from AdActivity, and all camera setup starts from initViews.
 */
class CameraActivity : AdActivity() {

    /**
     * Self-timer length set only by showTimerMenu, to 0, 3, 5 or 10. Zero makes the shutter call
     * takePhoto at once, and any other value starts the CountdownView first.
     */
    private var countdownSeconds = 0
    /**
     * Stays null until initCameraView runs, which happens only once the permissions are held or
     * granted. Filter and capture calls use ?. so they do nothing before then.
     */
    private var cameraView: MagicCameraView? = null
    /**
     * Filter to preselect, read from the filterType intent extra in initViews. NONE leaves the
     * filter panel closed on start.
     */
    private var filterType = MagicFilterType.NONE

    /**
     * Builds a new MagicCameraView in fl_camera and wires every screen control. It can run from
     * initViews or from the permission grant callback, so it hides the empty view and clears
     * fl_camera first, and a repeat run leaves a single preview.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initCameraView() {
        findViewById<QMUIEmptyView>(R.id.empty_view).hide()
        findViewById<FrameLayout>(R.id.fl_camera).removeAllViews()
        cameraView = MagicCameraView(this)
        cameraView?.run {
            // Keeps the preview surface behind the window rather than on top of it, so views drawn
            // over it can still show.
            setZOrderOnTop(false)
            setOnTouchListener(TouchStopListener)
            // Schedules one autofocus two seconds after the view is created, separate from the
            // focus that runs on each touch.
            postDelayed(DelayedRunnable, 2000)
            this@CameraActivity.findViewById<FrameLayout>(R.id.fl_camera).addView(this)
        }

        println(findViewById<StickerView>(R.id.sticker_view))
        // Touches on the sticker layer also refocus the camera and close both side panels, so the
        // panels never stay open over a sticker being moved.
        findViewById<StickerView>(R.id.sticker_view).setMyOnTouchListener(object : StickerView.MyOnTouchListener {
            override fun onTouch() {
                CameraEngine.focus()
                hideFilterPanel()
                hideStickerPanel()
            }
        })

        // Flash toggle. It closes both panels first and refuses to act for camera id 1.
        findViewById<QMUIAlphaImageButton>(R.id.qib_flash).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                try {
                    hideFilterPanel()
                    hideStickerPanel()
                    // When CameraEngine.cameraID is 1, the tip is shown and the flash state is left untouched.
                    if (CameraEngine.cameraID == 1) {
                        showTip(
                            findViewById<FrameLayout>(R.id.fl_camera),
                            "前置摄像头无法操作闪光灯！"
                        )
                        return
                    }
                    // The button's selected flag holds the toggle state, and its icon and the openFlash
                    // or closeFlash call follow it.
                    findViewById<ImageButton>(R.id.qib_flash).isSelected =
                        !findViewById<ImageButton>(R.id.qib_flash).isSelected

                    // Selected turns the flash on and shows ic_flash_off, and unselected turns it
                    // off and shows ic_flash_on.
                    if (findViewById<ImageButton>(R.id.qib_flash).isSelected) {
                        findViewById<QMUIAlphaImageButton>(R.id.qib_flash)
                            .setImageResource(R.mipmap.ic_flash_off)
                        CameraEngine.openFlash()
                    } else {
                        findViewById<QMUIAlphaImageButton>(R.id.qib_flash)
                            .setImageResource(R.mipmap.ic_flash_on)
                        CameraEngine.closeFlash()

                    }


                } catch (e: Exception) {
                    // An exception from the engine or from the view lookups is only logged, so the
                    // tap keeps whatever state changes ran before it.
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

        // When the countdown ends, onFinish takes the photo, which completes the timed path
        // started by the shutter button.
        findViewById<CountdownView>(R.id.tv_countdown).setListener(object :
            CountdownView.CountdownListener {
            override fun onFinish() {
                takePhoto()
            }
        })

        // Switching cameras also closes both side panels.
        findViewById<QMUIAlphaImageButton>(R.id.qib_switch_camera).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                hideFilterPanel()
                hideStickerPanel()
                CameraEngine.switchCamera()
            }
        })

        // Wired after cameraView is assigned above, because the delayed filter preselection in
        // initFilterList calls cameraView.
        initStickerList()
        initFilterList()

        // Makes the shutter unclickable until onTaken in takePhoto enables it again, so taps
        // during a countdown or a capture are ignored.
        findViewById<QMUIAlphaImageButton>(R.id.qib_photograph).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                try {
                    findViewById<ImageButton>(R.id.qib_photograph).isClickable = false
                    // With a timer set, the CountdownView's onFinish later calls takePhoto, and
                    // otherwise it is called now. For example, a countdownSeconds of 3 starts a
                    // 3-second countdown before the capture.
                    if (countdownSeconds != 0) {
                        findViewById<CountdownView>(R.id.tv_countdown).start(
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

    /**
     * Shows Constants.FILTER_TYPES in a horizontal list, and a tap applies that filter to the
     * preview. The filter button slides the panel in, and a filterType from the intent is
     * preselected 300 ms after setup.
     */
    private fun initFilterList() {
        // The adapter keeps the order of FILTER_TYPES, so a tapped position maps to the same entry
        // through getItem.
        val filterAdapter = FilterAdapter(Constants.FILTER_TYPES.asList())
        filterAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // setFilter runs only when filterAdapter.selectPosition returns true for the tapped position.
                if (filterAdapter.selectPosition(position)) {
                    cameraView?.setFilter(filterAdapter.getItem(
                        position
                    )) // 设置滤镜
                }
            }
        })

        // 初始化滤镜列表（横向）
        findViewById<RecyclerView>(R.id.recycler_filter).run {
            layoutManager = LinearLayoutManager(this@CameraActivity, RecyclerView.HORIZONTAL, false)
            // Change animations are turned off on the next line, so a selection change redraws
            // items without the default change fade.
            adapter = filterAdapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }


        // The filter button only opens the panel. Closing it is done by hideFilterPanel from the
        // other controls and from back.
        findViewById<QMUIAlphaImageButton>(R.id.qib_filter).run {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    slideInFromLeft(
                        this@CameraActivity.findViewById<LinearLayout>(R.id.ll_filter)
                    )
                }
            })

            // This runs 300 ms later and only when initViews received a filterType other than NONE.
            // It opens the filter panel and scrolls to that filter.
            postDelayed(object : Runnable {
                override fun run() {
                    // 默认滤镜
                    if (filterType != MagicFilterType.NONE) {
                        slideInFromLeft(
                            this@CameraActivity.findViewById<LinearLayout>(R.id.ll_filter)
                        )

                        // getItemPosition looks filterType up in the adapter's list, and
                        // selectPosition decides whether it gets applied.
                        val index = filterAdapter.getItemPosition(filterType)
                        if (filterAdapter.selectPosition(index)) {
                            cameraView?.setFilter(filterType)
                            // Scrolls the horizontal list so the preselected filter is in view.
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

        // Opening the sticker panel also closes the filter panel, so only one side panel is shown
        // at a time.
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
        stickerAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // A pick closes the sticker panel and places the chosen sticker on sticker_view.
                // It stays there until the delayed clear after the next photo.
                slideOutToLeft(
                    findViewById<LinearLayout>(R.id.ll_sticker)
                )
                val stickerView = findViewById<StickerView>(R.id.sticker_view)
                // position indexes CapturedBitmaps.getStickers(), so the adapter's item order must match
                // that list.
                StickerUtils.addSticker(stickerView, CapturedBitmaps.getStickers()[position])
            }
        })

        // Horizontal list like the filter list, but with the default item animator kept.
        findViewById<RecyclerView>(R.id.recycler_sticker).run {
            layoutManager = LinearLayoutManager(this@CameraActivity, RecyclerView.HORIZONTAL, false)
            adapter = stickerAdapter
        }

    }

    /**
     * 拍照
     */
    private fun takePhoto() {

        // Asks the preview for a frame. onTaken then puts the sticker layer over it, crops it by
        // aspectMode, enables the shutter again and opens PhotoActivity.
        cameraView?.takePicture(object :
            MagicCameraView.TakePictureCallback {
            override fun onTaken(bitmap: Bitmap?, w: Int, h: Int) {

                // The sticker view stays locked from here until the delayed run below unlocks it
                // one second later.
                findViewById<StickerView>(R.id.sticker_view).setLocked(true)

                // The sticker layer as a bitmap, whose width and height set the size of the output
                // photo.
                val waterMark = findViewById<StickerView>(R.id.sticker_view).createBitmap()
                val matrix = Matrix()
                // The frame is scaled on each axis to match the sticker layer. For example, a
                // 720x1280 frame and a 1080x1920 layer give scaleX and scaleY of 1.5, so
                // scaleBitmap is 1080x1920.
                val scaleX = waterMark.width.toFloat() / bitmap!!.width
                val scaleY = waterMark.height.toFloat() / bitmap.height

                matrix.postScale(scaleX, scaleY)
                val scaleBitmap =
                    Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

                // merged is what BitmapUtil.merge returns for the scaled frame and the sticker
                // layer. For aspectMode 1 it is stored as it is.
                val merged = BitmapUtil.merge(scaleBitmap, waterMark)
                // Modes 2 and 3 below replace this with a crop of merged. For 1:1 the square
                // starts at the height of v_main_top and is as tall as the frame is wide, so a
                // width of 1080 and a top panel of 270 keep rows 270 to 1349.
                CapturedBitmaps.photoBitmap = merged

                // 保存照片之前进行图片裁剪
                // 判断拍摄比例
                if (aspectMode == 2) {
                    // 4:3 裁剪底部区域
                    // For 4:3, the bottom rows covered by v_main_bottom are cut off. The crop
                    // keeps rows 0 to height minus that panel height.
                    CapturedBitmaps.photoBitmap = Bitmap.createBitmap(
                        merged,
                        0,
                        0,
                        scaleBitmap.width,
                        scaleBitmap.height - findViewById<View>(R.id.v_main_bottom).height
                    )
                } else if (aspectMode == 3) {
                    // 1:1 裁剪上下区域
                    CapturedBitmaps.photoBitmap = Bitmap.createBitmap(
                        merged, 0,
                        findViewById<View>(R.id.v_main_top).height,
                        scaleBitmap.width,
                        scaleBitmap.width
                    )
                }

                // The shutter is enabled again once the frame has been processed, which ends the
                // disable done in the shutter listener.
                findViewById<ImageButton>(R.id.qib_photograph).isClickable = true
                // After one second the sticker view is unlocked and emptied, so the next shot
                // starts with no stickers.
                findViewById<StickerView>(R.id.sticker_view).postDelayed(object : Runnable {
                    override fun run() {
                        findViewById<StickerView>(R.id.sticker_view).run {
                            setLocked(false)
                            removeAllStickers()
                        }
                    }
                }, 1000)
                // PhotoActivity is started with no extras; the result is passed through
                // CapturedBitmaps.photoBitmap.
                startActivity<PhotoActivity>()

            }
        })
    }

    /**
     * 展示主面板
     */
    private fun showMainPanels() {
        // Slides both masking panels back in over 200 ms, the top one downward and the bottom one
        // upward. It is called only after both heights have been set.
        QMUIViewHelper.slideIn(
            findViewById(R.id.v_main_top),
            200,
            null,
            true,
            QMUIDirection.TOP_TO_BOTTOM
        )
        QMUIViewHelper.slideIn(
            findViewById(R.id.v_main_bottom),
            200,
            null,
            true,
            QMUIDirection.BOTTOM_TO_TOP
        )
    }

    /**
     * Shared 200 ms slide-in for the filter and sticker panels.
     */
    private fun slideInFromLeft(view: View) {
        QMUIViewHelper.slideIn(
            view,
            200,
            null,
            true,
            QMUIDirection.LEFT_TO_RIGHT
        )
    }

    /**
     * Counterpart of slideInFromLeft, with the same 200 ms duration and direction argument, used
     * to hide the side panels.
     */
    private fun slideOutToLeft(view: View) {
        QMUIViewHelper.slideOut(
            view,
            200,
            null,
            true,
            QMUIDirection.LEFT_TO_RIGHT
        )
    }


    /**
     * Popup anchored on qib_timer with 0, 3, 5 and 10 second choices. Each choice closes the
     * popup, stops if it is already the current value, and otherwise stores countdownSeconds and
     * shows it in tv_countdown.
     */
    private fun showTimerMenu() {
        hideFilterPanel()
        hideStickerPanel()
        // Half-transparent black background and border, with no arrow or shadow, sized with dp2px
        // so it scales with screen density.
        val action = QMUIPopups.quickAction(this, QMUIDisplayHelper.dp2px(this, 50), QMUIDisplayHelper.dp2px(this, 100))
            .bgColor(Color.parseColor("#80000000")).borderColor(Color.parseColor("#80000000"))
            .radius(QMUIDisplayHelper.dp2px(this, 5))
            .skinManager(QMUISkinManager.defaultInstance(this)).arrow(false)
            .shadow(false)
        action.addAction(QMUIQuickAction.Action().icon(R.mipmap.ic_timer_off).text("0s")
            .onClick(object : QMUIQuickAction.OnClickListener {
                override fun onClick(
                    action: QMUIQuickAction,
                    item: QMUIQuickAction.Action,
                    pos: Int
                ) {
                    action.dismiss()
                    // Picking the current length again does nothing beyond closing the popup.
                    if (countdownSeconds == 0) {
                        return
                    }
                    countdownSeconds = 0
                    // The off state shows no digit, unlike the other choices, which show their
                    // seconds.
                    findViewById<TextView>(R.id.tv_countdown).text = ""
                }
            }))
        action.addAction(QMUIQuickAction.Action().icon(R.mipmap.ic_timer_off).text("3s")
            .onClick(object : QMUIQuickAction.OnClickListener {
                override fun onClick(
                    action: QMUIQuickAction,
                    item: QMUIQuickAction.Action,
                    pos: Int
                ) {
                    action.dismiss()
                    if (countdownSeconds == 3) {
                        return
                    }
                    // From here the shutter runs a 3-second countdown before the capture.
                    countdownSeconds = 3
                    findViewById<TextView>(R.id.tv_countdown).text =
                        countdownSeconds.toString()
                }
            })
        )
        action.addAction(QMUIQuickAction.Action().icon(R.mipmap.ic_timer_off).text("5s")
            .onClick(object : QMUIQuickAction.OnClickListener {
                override fun onClick(
                    action: QMUIQuickAction,
                    item: QMUIQuickAction.Action,
                    pos: Int
                ) {
                    action.dismiss()
                    if (countdownSeconds == 5) {
                        return
                    }
                    countdownSeconds = 5
                    findViewById<TextView>(R.id.tv_countdown).text =
                        countdownSeconds.toString()
                }
            })
        )
        action.addAction(QMUIQuickAction.Action().icon(R.mipmap.ic_timer_off).text("10s")
            .onClick(object : QMUIQuickAction.OnClickListener {
                override fun onClick(
                    action: QMUIQuickAction,
                    item: QMUIQuickAction.Action,
                    pos: Int
                ) {
                    action.dismiss()
                    if (countdownSeconds == 10) {
                        return
                    }
                    countdownSeconds = 10
                    findViewById<TextView>(R.id.tv_countdown).text =
                        countdownSeconds.toString()
                }
            })
        )
        action.show(findViewById<QMUIAlphaImageButton>(R.id.qib_timer))
    }

    /**
     * The three choices drive aspectMode: 1 is 9:16, 2 is 4:3 and 3 is 1:1. 9:16 only hides the
     * masking panels, while the other two resize the panels and slide them back in.
     */
    private fun showRatioMenu() {

        hideFilterPanel()
        hideStickerPanel()
        val action = QMUIPopups.quickAction(this, QMUIDisplayHelper.dp2px(this, 50), QMUIDisplayHelper.dp2px(this, 80))
            .bgColor(Color.parseColor("#80000000")).borderColor(Color.parseColor("#80000000"))
            .radius(QMUIDisplayHelper.dp2px(this, 5))
            .skinManager(QMUISkinManager.defaultInstance(this))
            .edgeProtection(QMUIDisplayHelper.dp2px(this, 10)).arrow(false)
            .shadow(false)

        action.addAction(QMUIQuickAction.Action().icon(R.mipmap.ic_ratio_9_16)
            .text("9:16")
            .onClick(object : QMUIQuickAction.OnClickListener {
                override fun onClick(
                    action: QMUIQuickAction,
                    item: QMUIQuickAction.Action,
                    pos: Int
                ) {
                    action.dismiss()
                    if (aspectMode == 1) {
                        return
                    }
                    findViewById<QMUIAlphaImageButton>(R.id.qib_ratio).setImageResource(
                        R.mipmap.ic_ratio_9_16
                    )

                    // 9:16 uses the whole preview, so the panels slide away and keep their sizes.
                    hideMainPanels()
                    aspectMode = 1
                }
            })
        )
        action.addAction(QMUIQuickAction.Action().icon(R.mipmap.ic_ratio_4_3)
            .text("4:3")
            .onClick(object : QMUIQuickAction.OnClickListener {
                override fun onClick(
                    action: QMUIQuickAction,
                    item: QMUIQuickAction.Action,
                    pos: Int
                ) {
                    action.dismiss()
                    if (aspectMode == 2) {
                        return
                    }
                    findViewById<QMUIAlphaImageButton>(R.id.qib_ratio).setImageResource(
                        R.mipmap.ic_ratio_4_3
                    )
                    // Coming from 9:16 the panels are already hidden, so the 4:3 sizes apply at
                    // once. Coming from 1:1 the panels slide out first, and the new sizes apply
                    // after the 200 ms slide.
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
                    // aspectMode is set only after the branch, because the branch tests the old
                    // value.
                    aspectMode = 2
                }
            })
        )
        action.addAction(QMUIQuickAction.Action().icon(R.mipmap.ic_ratio_1_1)
            .text("1:1")
            .onClick(object : QMUIQuickAction.OnClickListener {
                override fun onClick(
                    action: QMUIQuickAction,
                    item: QMUIQuickAction.Action,
                    pos: Int
                ) {
                    action.dismiss()
                    if (aspectMode == 3) {
                        return
                    }
                    findViewById<QMUIAlphaImageButton>(R.id.qib_ratio).setImageResource(
                        R.mipmap.ic_ratio_1_1
                    )
                    // Same order as the 4:3 choice: apply at once if the panels are already
                    // hidden, otherwise hide them and apply after 200 ms.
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

        action.show(findViewById<QMUIAlphaImageButton>(R.id.qib_ratio))
    }

    /**
     * Current ratio mode, read by takePhoto to choose the crop. 1 keeps the whole frame, 2 cuts
     * off the bottom panel's height and 3 keeps a square below the top panel.
     */
    private var aspectMode = 1

    /**
     * 切换到1:1
     */
    private fun applySquareLayout() {
        // For 1:1 the top panel is fixed at dp2px(this, 90) and the bottom panel fills the rest.
        val topPanel = findViewById<View>(R.id.v_main_top)
        val paramsUp = topPanel.layoutParams
        paramsUp.height = QMUIDisplayHelper.dp2px(this, 90)
        // The new height takes effect only when the layout params are set back on the view.
        topPanel.setLayoutParams(paramsUp)

        val bottomPanel = findViewById<View>(R.id.v_main_bottom)
        val paramsDown = bottomPanel.layoutParams
        // The bottom panel takes whatever height remains. For example, if getScreenHeight gives 2000,
        // getScreenWidth gives 1080 and the top is 270, the bottom becomes 650.
        paramsDown.height = QMUIDisplayHelper.getScreenHeight(this) - QMUIDisplayHelper.getScreenWidth(this) - paramsUp.height
        bottomPanel.setLayoutParams(paramsDown)

        // Slides the panels in only after both heights are set, so they appear at their new sizes.
        showMainPanels()
    }

    /**
     * 切换到4:3
     */
    private fun applyFourThreeLayout() {
        val topPanel = findViewById<View>(R.id.v_main_top)
        val paramsUp = topPanel.layoutParams
        // In 4:3 the top panel takes no height, and the bottom panel alone covers the area below
        // the 4:3 region.
        paramsUp.height = 0
        topPanel.setLayoutParams(paramsUp)

        val bottomPanel = findViewById<View>(R.id.v_main_bottom)
        val paramsDown = bottomPanel.layoutParams
        // The division runs before the multiplication, so getScreenWidth(this) is truncated to a multiple
        // of 3. For example, if getScreenHeight gives 2340 and getScreenWidth gives 1080, the height is 2340 - 1440 =
        // 900; a getScreenWidth of 1081 gives the same 1440.
        paramsDown.height = QMUIDisplayHelper.getScreenHeight(this) - QMUIDisplayHelper.getScreenWidth(this) / 3 * 4
        bottomPanel.setLayoutParams(paramsDown)

        // Like applySquareLayout, it ends by sliding both panels in with their new heights.
        showMainPanels()
    }


    /**
     * Slides the top panel up and the bottom panel down over 200 ms. The ratio menu waits the same
     * 200 ms before it resizes them.
     */
    private fun hideMainPanels() {
        QMUIViewHelper.slideOut(
            findViewById(R.id.v_main_top),
            200,
            null,
            true,
            QMUIDirection.BOTTOM_TO_TOP
        )

        QMUIViewHelper.slideOut(
            findViewById(R.id.v_main_bottom),
            200,
            null,
            true,
            QMUIDirection.TOP_TO_BOTTOM
        )
    }


    /**
     * Returns false when the panel was visible and is now sliding out, and true when there was
     * nothing to hide. onBackPressed relies on this to use up a back press.
     */
    private fun hideFilterPanel(): Boolean {
        if (findViewById<LinearLayout>(R.id.ll_filter).visibility == View.VISIBLE) {
            slideOutToLeft(findViewById<LinearLayout>(R.id.ll_filter))
            return false
        }
        return true
    }

    /**
     * Same contract as hideFilterPanel, applied to the sticker panel.
     */
    private fun hideStickerPanel(): Boolean {

        if (findViewById<LinearLayout>(R.id.ll_sticker).visibility == View.VISIBLE) {
            slideOutToLeft(findViewById<LinearLayout>(R.id.ll_sticker))
            return false
        }
        return true

    }

    /**
     * Back closes an open side panel before it leaves. Because && stops early, an open sticker
     * panel is hidden alone on that press, and the activity closes only when both calls return
     * true.
     */
    override fun onBackPressed() {
        if (hideStickerPanel() && hideFilterPanel()) {
            super.onBackPressed()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_camera
    }

    /**
     * Reads the optional filterType extra and wires the back arrow. It then either builds the
     * camera screen at once or shows an empty view that asks for permissions.
     */
    override fun initViews() {
        if (intent.hasExtra("filterType")) {
            filterType = intent.getSerializableExtra("filterType") as MagicFilterType
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        // Uses the camera's own open animations in place of the default transition.
        overridePendingTransition(R.anim.act_camera_open_enter, R.anim.act_camera_open_exit);

        // 需要相机权限，以及任一存储权限
        if (!(XXPermissions.isGranted(this@CameraActivity, Manifest.permission.CAMERA) &&
                    (XXPermissions.isGranted(this@CameraActivity, Manifest.permission.MANAGE_EXTERNAL_STORAGE) ||
                            XXPermissions.isGranted(this@CameraActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)))) {
            // Without the permissions, the empty view offers a button that opens an explanation
            // dialog. Its confirm action requests the permissions and calls initCameraView on
            // success, and initCameraView hides this empty view.
            findViewById<QMUIEmptyView>(R.id.empty_view).run {
                show(
                    false,
                    "",
                    "未授予相机权限及储存权限，无法使用",
                    "去授权",
                    object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            QMUIDialog.MessageDialogBuilder(this@CameraActivity).run {
                                setTitle("授权提醒：使用该功能需要以下权限：")
                                setMessage(
                                    "1.相机权限：用于调取相机拍摄照片" +
                                            "2.存储权限/照片权限说明:用于在添加本地" + this@CameraActivity.title + "场景中读取和写入相册和文件内容"
                                )
                                // Cancel only closes the dialog, so the empty view and its button
                                // stay up for another try.
                                addAction("取消", CancelDialogListener)
                                addAction(
                                    0,
                                    "授权",
                                    QMUIDialogAction.ACTION_PROP_NEGATIVE,
                                    object : QMUIDialogAction.ActionListener {
                                        override fun onClick(dialog: QMUIDialog, index: Int) {
                                            PermissionHelper.requestPermissions(
                                                this@CameraActivity,
                                                object : PermissionHelper.PermissionCallback {
                                                    override fun onGranted() {
                                                        initCameraView()
                                                    }
                                                }, Manifest.permission.CAMERA,
                                                Manifest.permission.MANAGE_EXTERNAL_STORAGE
                                            )
                                            // The dialog closes right after the request is made,
                                            // without waiting for its result.
                                            dialog.dismiss()
                                        }
                                    }
                                )
                                show()
                            }
                        }
                    }
                )
            }
        } else {
            // The permissions are already held, so the preview is built without any prompt.
            initCameraView()
        }
    }


}
