/*
 * Image editor screen: it loads a picture from a file path passed in the intent, then lets the
 * user filter, crop, add text and image stickers, and save the result. Glide decodes the file into
 * magic_image and crop_image, and only when that bitmap arrives does initView wire up the tool
 * panels. Each tool opens a slide-in panel through hideWithAnimation and closes it through
 * showWithAnimation; the two also toggle ll_picture_editor. Stickers sit on sticker_view above
 * magic_image and are merged into the bitmap before a crop or filter, and again on save.
 * resizePreview keeps the image, sticker and crop views the same size.
 */
package meteorological.map.weather.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.zero.magicshow.common.base.MagicBaseView
import com.zero.magicshow.common.utils.Constants
import com.zero.magicshow.stickers.StickerUtils

import java.io.File

import kotlinx.android.synthetic.main.activity_picture_editor.*

import meteorological.map.weather.R
import meteorological.map.weather.ad.AdActivity
import meteorological.map.weather.adapter.FilterAdapter
import meteorological.map.weather.adapter.StickerAdapter
import meteorological.map.weather.adapter.TxtColorAdapter
import meteorological.map.weather.adapter.TypefaceAdapter
import meteorological.map.weather.assets.BitmapUtil
import meteorological.map.weather.assets.CapturedBitmaps
import meteorological.map.weather.assets.PermissionHelper

import org.jetbrains.anko.startActivity

class PictureEditorActivity : AdActivity() {

    companion object {
        @JvmStatic
        fun startEditor(context: Context?, path: String, type: Int) {
            context?.startActivity<PictureEditorActivity>("paramsPath" to path, "paramsType" to type)
        }

        @JvmStatic
        fun startEditorWithClick(context: Context?, path: String, type: Int, click: Int) {
            // click preselects filter 1 to 4 in setupFilters; any other value, or leaving it out,
            // keeps index 0.
            context?.startActivity<PictureEditorActivity>("paramsPath" to path, "paramsType" to type, "click" to click)
        }
    }

    /**
     * Assigned only after the path is known to be non-empty and to point at an existing file.
     */
    private lateinit var picturePath: String

    override fun getLayoutId(): Int = R.layout.activity_picture_editor

    override fun initViews() {
        top_bar.setTitle("图片编辑")
        top_bar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        top_bar.addRightImageButton(R.mipmap.ic_save, R.id.top_bar_right_image).apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setOnClickListener {
                saveImage()
            }
        }
        val path = intent.getStringExtra("paramsPath")
        // isNullOrEmpty short-circuits, so File(path) is only built for a non-null path; the else
        // branch keeps loading from running after finish().
        if (path.isNullOrEmpty() || !File(path).exists()) {
            Toast.makeText(this@PictureEditorActivity, "图片有误或不存在！", Toast.LENGTH_SHORT).show()
            finish()
        } else {
            picturePath = path
            showLoading("加载图片中...")
            // Glide decodes off the main thread and calls the target back on it, so the tools are
            // set up only once a bitmap exists to edit.
            val requestBuilder = Glide.with(this@PictureEditorActivity).asBitmap()
            requestBuilder.load(picturePath)
            requestBuilder.into(object :
                CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    hideLoading()
                    // FIT_XY stretches to the view bounds, and resizePreview then gives the view
                    // the image's own aspect ratio, so the picture is not distorted.
                    magic_image.setGLScaleType(MagicBaseView.ScaleType.FIT_XY)
                    magic_image.setImageBitmap(resource)
                    // Keeps the surface from being placed above the sticker and crop views that
                    // are layered over it.
                    magic_image.setZOrderOnTop(false)
                    crop_image.setImageBitmap(resource)
                    // Posting waits for layout, so fl_picture_editor reports its real width and
                    // height instead of zero.
                    fl_picture_editor.post {
                        resizePreview(resource.width, resource.height)
                    }
                    initView()
                }

                override fun onLoadCleared(drawable: Drawable?) {

                }
            })
        }
    }

    /**
     * Only attaches listeners and adapters, apart from setupFilters, which may apply a preselected
     * filter at once.
     */
    private fun initView() {
        setupWatermark()
        setupTextTools()
        setupFilters()
        setupImageButtons()
    }

    private fun setupImageButtons() {
        // 打开裁剪面板
        ib_crop.setOnClickListener {
            // When sticker_view.isNoneSticker() is false the apply dialog comes first, and confirming it
            // merges the stickers into the image before cropping.
            if (!sticker_view.isNoneSticker()) {
                showApplyDialog(rl_crop, showCrop = true)
            } else {
                // The crop view is refilled from magic_image each time, so cropping starts from
                // the current edited image, not the loaded file.
                crop_image.setImageBitmap(magic_image.getBitmap())
                crop_image.setVisibility(View.VISIBLE)
                hideWithAnimation(rl_crop)
            }
        }
        // 裁剪编辑界面（返回键）
        ib_crop_cancel.setOnClickListener {
            crop_image.setVisibility(View.GONE)
            showWithAnimation(rl_crop)
        }
        // 裁剪编辑界面（对号）
        ib_crop_confirm.setOnClickListener {
            crop_image.setVisibility(View.GONE)
            showWithAnimation(rl_crop)
            // The cropped bitmap replaces both views and resizePreview refits the frame; a
            // 1000x1000 crop in a 1080x1500 frame becomes 1080x1080.
            val bitmap = crop_image.getCroppedImage()
            magic_image.setImageBitmap(bitmap)
            magic_image.refresh()
            crop_image.setImageBitmap(bitmap)
            resizePreview(bitmap.width, bitmap.height)
        }
        // 当前比例：自由比例
        ib_ratio_free.setOnClickListener {
            // Exactly one ratio button is tinted with the primary color, marking the active mode.
            ib_ratio_free.setColorFilter(ContextCompat.getColor(this@PictureEditorActivity, R.color.colorPrimary))
            // White marks a ratio button as not selected.
            ib_ratio_1_1.setColorFilter(Color.WHITE)
            ib_ratio_3_4.setColorFilter(Color.WHITE)
            ib_ratio_9_16.setColorFilter(Color.WHITE)
            // Free mode lets the crop window take any shape; the other buttons fix a ratio
            // instead.
            crop_image.setFixedAspectRatio(false)
        }
        // 当前比例：1:1
        ib_ratio_1_1.setOnClickListener {
            ib_ratio_free.setColorFilter(Color.WHITE)
            ib_ratio_1_1.setColorFilter(ContextCompat.getColor(this@PictureEditorActivity, R.color.colorPrimary))
            ib_ratio_3_4.setColorFilter(Color.WHITE)
            ib_ratio_9_16.setColorFilter(Color.WHITE)

            crop_image.setFixedAspectRatio(true)
            crop_image.setAspectRatio(1, 1)
        }
        // 当前比例：3:4
        ib_ratio_3_4.setOnClickListener {
            ib_ratio_free.setColorFilter(Color.WHITE)
            ib_ratio_1_1.setColorFilter(Color.WHITE)
            ib_ratio_3_4.setColorFilter(ContextCompat.getColor(this@PictureEditorActivity, R.color.colorPrimary))
            ib_ratio_9_16.setColorFilter(Color.WHITE)

            crop_image.setFixedAspectRatio(true)
            crop_image.setAspectRatio(3, 4)
        }
        // 当前比例：9:16
        ib_ratio_9_16.setOnClickListener {
            ib_ratio_free.setColorFilter(Color.WHITE)
            ib_ratio_1_1.setColorFilter(Color.WHITE)
            ib_ratio_3_4.setColorFilter(Color.WHITE)
            ib_ratio_9_16.setColorFilter(ContextCompat.getColor(this@PictureEditorActivity, R.color.colorPrimary))

            crop_image.setFixedAspectRatio(true)
            crop_image.setAspectRatio(9, 16)
        }
    }

    private fun setupFilters() {
        // Index 0 acts as the unfiltered state: cancel and confirm both reset the list to it.
        val filterAdapter = FilterAdapter(Constants.FILTER_TYPES.asList())
        filterAdapter.setOnItemClickListener { _, _, position ->
            if (filterAdapter.selectPosition(position)) {
                magic_image.setFilter(filterAdapter.getItem(position))
            }
        }
        // The click extra is used directly as a list index; 0 or an unlisted value selects nothing
        // extra.
        when (intent.getIntExtra("click", 0)) {
            1 -> {
                filterAdapter.selectPosition(1)
                magic_image.setFilter(filterAdapter.getItem(1))
            }
            2 -> {
                filterAdapter.selectPosition(2)
                magic_image.setFilter(filterAdapter.getItem(2))
            }
            3 -> {
                filterAdapter.selectPosition(3)
                magic_image.setFilter(filterAdapter.getItem(3))
            }
            4 -> {
                filterAdapter.selectPosition(4)
                magic_image.setFilter(filterAdapter.getItem(4))
            }
        }
        recycler_filter.layoutManager = LinearLayoutManager(this@PictureEditorActivity, LinearLayoutManager.HORIZONTAL, false)
        recycler_filter.adapter = filterAdapter
        (recycler_filter.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // 打开滤镜面板
        ib_filter.setOnClickListener {
            // With stickers present, the filter panel opens only after the apply dialog, which
            // clears them either way.
            if (!sticker_view.isNoneSticker()) {
                showApplyDialog(rl_filter, false)
            } else {
                hideWithAnimation(rl_filter)
            }
        }
        // 滤镜编辑界面（返回键）
        ib_filter_cancel.setOnClickListener {
            showWithAnimation(rl_filter)
            // restore drops the previewed filter; the list and its scroll go back to index 0 so
            // the panel reopens unfiltered.
            magic_image.restore()
            filterAdapter.selectPosition(0)
            recycler_filter.scrollToPosition(0)
        }
        // 滤镜编辑界面（对号）
        ib_filter_confirm.setOnClickListener {
            // commit() runs only when a filter other than index 0 is chosen; the list is then reset to
            // 0.
            if (filterAdapter.getSelectedPosition() != 0) {
                magic_image.commit()
                filterAdapter.selectPosition(0)
                recycler_filter.scrollToPosition(0)
            }
            showWithAnimation(rl_filter)
        }
    }

    private fun setupTextTools() {
        // 打开文字面板
        ib_txt.setOnClickListener {
            //隐藏输入法
            QMUIKeyboardHelper.hideKeyboard(et_content)
            // Hides the keyboard before sliding the text panel in.
            hideWithAnimation(rl_txt)
        }
        // 文字输入界面（返回键）
        ib_txt_cancel.setOnClickListener {
            //隐藏输入法
            QMUIKeyboardHelper.hideKeyboard(et_content)
            showWithAnimation(rl_txt)
        }
        // 文字编辑主界面（对号）
        ib_txt_confirm.setOnClickListener {
            // An empty entry keeps the panel open and shows the field's hint as a message at the
            // top bar.
            val text = et_content.text.toString()
            if (text.isEmpty()) {
               showHint(top_bar, et_content.hint.toString())
            } else {
                QMUIKeyboardHelper.hideKeyboard(et_content)
                showWithAnimation(rl_txt)
                // The sticker takes et_content's current color and typeface, so the style, font
                // and color pickers only act on it through et_content.
                StickerUtils.addTextSticker(sticker_view, text, et_content.currentTextColor, et_content.typeface)
            }
        }
        //字体样式
        var style = Typeface.NORMAL
        // style is shared with the font listener below, so a bold or italic choice carries over
        // when the font changes.
        rg_txt_style.setOnCheckedChangeListener { _, checkedId ->
            style = when (checkedId) {
                R.id.bold -> Typeface.BOLD
                R.id.italic -> Typeface.ITALIC
                R.id.bolditalic -> Typeface.BOLD_ITALIC
                else -> Typeface.NORMAL
            }
            // Derives from the current typeface, so the chosen font family is kept and only the
            // style changes.
            et_content.setTypeface(Typeface.create(et_content.typeface, style))
        }
        // Index 0 is a placeholder for the default font; every other entry is an asset path under
        // fonts.
        val typefaceNames = ArrayList<String>().apply {
            this.add("")
            // The !! throws if the asset list comes back null.
            mContext.assets.list("fonts")!!.forEach {
                this.add("fonts/$it")
            }
        }
        val typefaceAdapter = TypefaceAdapter(typefaceNames)
        typefaceAdapter.setOnItemClickListener { _, _, position ->
            if (typefaceAdapter.selectPosition(position)) {
                // Position 0 uses Typeface.DEFAULT and ignores style; other positions load the
                // asset font and apply the current style.
                et_content.setTypeface(if (position == 0) Typeface.DEFAULT else
                    Typeface.create(Typeface.createFromAsset(assets, typefaceAdapter.getItem(position)), style))
            }
        }
        // Fonts are laid out four per row.
        recycler_txt_typeface.layoutManager = GridLayoutManager(this@PictureEditorActivity, 4)
        recycler_txt_typeface.adapter = typefaceAdapter
        (recycler_txt_typeface.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        val colorAdapter = TxtColorAdapter()
        colorAdapter.setOnItemClickListener { _, _, position ->
            if (colorAdapter.selectPosition(position)) {
                // getItem(position) is used directly as the text color.
                et_content.setTextColor(colorAdapter.getItem(position))
            }
        }
        recycler_txt_color.layoutManager = LinearLayoutManager(this@PictureEditorActivity, LinearLayoutManager.HORIZONTAL, false)
        recycler_txt_color.adapter = colorAdapter
        (recycler_txt_color.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    private fun setupWatermark() {
        // 关闭下方栏
        ib_watermark.setOnClickListener {
            hideWithAnimation(rl_watermark)
        }
        // 显示下方栏
        ib_watermark_cancel.setOnClickListener {
            showWithAnimation(rl_watermark)
        }
        // 加载贴纸
        val stickerAdapter = StickerAdapter()
        // performClick runs the cancel handler, closing the panel, before the chosen sticker is
        // added; position indexes CapturedBitmaps.getStickers(), so both lists must line up.
        stickerAdapter.setOnItemClickListener { _, _, position ->
            ib_watermark_cancel.performClick()
            StickerUtils.addSticker(sticker_view, CapturedBitmaps.getStickers()[position])
        }
        // Stickers scroll in a single horizontal row.
        recycler_watermark.layoutManager = LinearLayoutManager(this@PictureEditorActivity, LinearLayoutManager.HORIZONTAL, false)
        recycler_watermark.adapter = stickerAdapter
    }

    override fun onBackPressed() {
        // Closes the first open panel in this order; super.onBackPressed runs only when none is
        // visible.
        when {
            rl_watermark.visibility == View.VISIBLE -> ib_watermark_cancel.performClick()
            rl_txt.visibility == View.VISIBLE -> ib_txt_cancel.performClick()
            rl_filter.visibility == View.VISIBLE -> ib_filter_cancel.performClick()
            rl_crop.visibility == View.VISIBLE -> ib_crop_cancel.performClick()
            else -> super.onBackPressed()
        }
    }

    private fun saveImage() {
        showLoading("保存中...")
        // Stickers stay locked while the image is captured and are unlocked on the UI thread once
        // saving is done.
        sticker_view.setLocked(true)
        //生成需要展示的图片
        Thread {
            // The filter is committed on a worker thread, before the pause and the capture.
            magic_image.commit()
            // 等待 2 秒后再取图
            Thread.sleep(2000)
            // The image and the sticker layer are merged into one bitmap, so stickers are saved
            // even if never applied.
            val capture = BitmapUtil.merge(magic_image.getBitmap(), sticker_view.createBitmap())
            BitmapUtil.saveJpg(this@PictureEditorActivity, capture)
            // Views are touched only back on the main thread; finish() then closes the editor
            // after saving.
            runOnUiThread {
                hideLoading()
                sticker_view.setLocked(false)
                Toast.makeText(this@PictureEditorActivity, "保存成功~", Toast.LENGTH_SHORT).show()
                finish()
            }
        }.start()
    }

    private fun showApplyDialog(view: View, showCrop: Boolean) {
        // Shown only while stickers exist; both actions open the given panel and remove the
        // stickers.
        val builder = QMUIDialog.MessageDialogBuilder(this)
        builder.setMessage("是否应用当前修改？")
        // Cancel opens the panel without merging, but sticker_view.removeAllStickers() still runs, as it does on
        // confirm.
        builder.addAction("取消", QMUIDialogAction.ActionListener { dialog, _ ->
            dialog.dismiss()
            hideWithAnimation(view)
            sticker_view.removeAllStickers()
            if (showCrop) {
                crop_image.setImageBitmap(magic_image.getBitmap())
                crop_image.setVisibility(View.VISIBLE)
            }
        })
        builder.addAction("确定", QMUIDialogAction.ActionListener { dialog, _ ->
            dialog.dismiss()
            // Locked while sticker_view.createBitmap() runs, then unlocked before the stickers are
            // cleared.
            sticker_view.setLocked(true)
            // The merged bitmap becomes the new base image, and the stickers are then removed
            // because they are now part of it.
            val capture = BitmapUtil.merge(magic_image.getBitmap(), sticker_view.createBitmap())
            magic_image.setImageBitmap(capture)
            magic_image.refresh()
            hideWithAnimation(view)
            sticker_view.setLocked(false)
            sticker_view.removeAllStickers()
            // For a crop, the crop view starts from the merged bitmap, so the stickers are
            // included in the crop.
            if (showCrop) {
                crop_image.setImageBitmap(capture)
                crop_image.setVisibility(View.VISIBLE)
            }
        })
        builder.show()
    }

    /**
     * Runs QMUIViewHelper.slideIn on view for 200 ms, bottom to top, and hides ll_picture_editor when it ends; every
     * panel-opening click goes through here.
     */
    private fun hideWithAnimation(view: View) {
        QMUIViewHelper.slideIn(view, 200, object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                // The bottom tool bar disappears only after the panel has finished sliding in.
                ll_picture_editor.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation?) {

            }
        }, true, QMUIDirection.BOTTOM_TO_TOP)
    }

    /**
     * Runs QMUIViewHelper.slideOut on view for 200 ms, top to bottom, and shows ll_picture_editor as it starts; every
     * panel-closing click goes through here.
     */
    private fun showWithAnimation(view: View) {
        QMUIViewHelper.slideOut(view, 200, object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {

            }

            override fun onAnimationStart(animation: Animation?) {
                // The bottom tool bar comes back as soon as the panel starts sliding out.
                ll_picture_editor.visibility = View.VISIBLE
            }
        }, true, QMUIDirection.TOP_TO_BOTTOM)
    }

    /**
     * 修复预览窗
     */
    private fun resizePreview(imageWidth: Int, imageHeight: Int) {
        // 修复预览窗
        val imageParams = magic_image.getLayoutParams()
        // A 4000x3000 image (1.33) in a 1080x1500 frame (0.72) is wider, giving 1080x810; a
        // 1000x2000 image (0.5) gives 750x1500.
        val imageRatio: Float = imageWidth.toFloat() / imageHeight
        if (imageRatio > fl_picture_editor.width.toFloat() / fl_picture_editor.height) {
            imageParams.width = fl_picture_editor.width
            imageParams.height = (fl_picture_editor.width / imageRatio).toInt()
        } else {
            imageParams.width = (imageRatio * fl_picture_editor.height).toInt()
            imageParams.height = fl_picture_editor.height
        }
        magic_image.setLayoutParams(imageParams)
        // 修复贴纸预览窗
        val stickerParams = sticker_view.getLayoutParams()
        stickerParams.width = imageParams.width
        stickerParams.height = imageParams.height
        sticker_view.setLayoutParams(stickerParams)
        // 修复裁剪预览窗
        val cropParams = crop_image.getLayoutParams()
        cropParams.width = imageParams.width
        cropParams.height = imageParams.height
        crop_image.setLayoutParams(cropParams)
    }

    override fun onAdClosed() {
        super.onAdClosed()
        // After the ad closes, saving starts only through onGranted; nothing else is handled here.
        PermissionHelper.requestPermissions(this, object : PermissionHelper.PermissionCallback {
            override fun onGranted() {
                saveImage()
            }
        }, "android.permission.MANAGE_EXTERNAL_STORAGE")
    }
}
