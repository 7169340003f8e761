// Replacement for the Kotlin Android Extensions synthetic view accessors (retired plugin) of layout
// activity_picture_editor.
package kotlinx.android.synthetic.main.activity_picture_editor

import android.app.Activity
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.theartofdev.edmodo.cropper.CropImageView
import com.zero.magicshow.core.widget.MagicImageView
import com.zero.magicshow.stickers.StickerView
import meteorological.map.weather.R

/**
 * Each property looks its view up again with requireViewById on every read, with none of the
 * per-activity view cache that the Kotlin Android Extensions plugin keeps. A layout lacking the id
 * throws IllegalArgumentException here at once, where the plugin's getter gives null.
 * requireViewById needs API level 28, which the plugin does not.
 */
val Activity.top_bar: QMUITopBarLayout get() = requireViewById<QMUITopBarLayout>(R.id.top_bar)
val Activity.fl_picture_editor: FrameLayout get() = requireViewById<FrameLayout>(R.id.fl_picture_editor)
val Activity.magic_image: MagicImageView get() = requireViewById<MagicImageView>(R.id.magic_image)
val Activity.sticker_view: StickerView get() = requireViewById<StickerView>(R.id.sticker_view)
val Activity.crop_image: CropImageView get() = requireViewById<CropImageView>(R.id.crop_image)
val Activity.ll_picture_editor: LinearLayout get() = requireViewById<LinearLayout>(R.id.ll_picture_editor)
val Activity.ib_crop: ImageView get() = requireViewById<ImageView>(R.id.ib_crop)
val Activity.ib_filter: ImageView get() = requireViewById<ImageView>(R.id.ib_filter)
val Activity.ib_txt: ImageView get() = requireViewById<ImageView>(R.id.ib_txt)
val Activity.ib_watermark: ImageView get() = requireViewById<ImageView>(R.id.ib_watermark)
val Activity.rl_crop: RelativeLayout get() = requireViewById<RelativeLayout>(R.id.rl_crop)
val Activity.ib_crop_cancel: ImageView get() = requireViewById<ImageView>(R.id.ib_crop_cancel)
val Activity.ib_crop_confirm: ImageView get() = requireViewById<ImageView>(R.id.ib_crop_confirm)
val Activity.ib_ratio_free: ImageView get() = requireViewById<ImageView>(R.id.ib_ratio_free)
val Activity.ib_ratio_1_1: ImageView get() = requireViewById<ImageView>(R.id.ib_ratio_1_1)
val Activity.ib_ratio_3_4: ImageView get() = requireViewById<ImageView>(R.id.ib_ratio_3_4)
val Activity.ib_ratio_9_16: ImageView get() = requireViewById<ImageView>(R.id.ib_ratio_9_16)
val Activity.rl_filter: RelativeLayout get() = requireViewById<RelativeLayout>(R.id.rl_filter)
val Activity.recycler_filter: RecyclerView get() = requireViewById<RecyclerView>(R.id.recycler_filter)
val Activity.ib_filter_cancel: ImageView get() = requireViewById<ImageView>(R.id.ib_filter_cancel)
val Activity.ib_filter_confirm: ImageView get() = requireViewById<ImageView>(R.id.ib_filter_confirm)
val Activity.rl_txt: RelativeLayout get() = requireViewById<RelativeLayout>(R.id.rl_txt)
val Activity.et_content: EditText get() = requireViewById<EditText>(R.id.et_content)
val Activity.rg_txt_style: RadioGroup get() = requireViewById<RadioGroup>(R.id.rg_txt_style)
val Activity.recycler_txt_typeface: RecyclerView get() = requireViewById<RecyclerView>(R.id.recycler_txt_typeface)
val Activity.recycler_txt_color: RecyclerView get() = requireViewById<RecyclerView>(R.id.recycler_txt_color)
val Activity.ib_txt_cancel: ImageView get() = requireViewById<ImageView>(R.id.ib_txt_cancel)
val Activity.ib_txt_confirm: ImageView get() = requireViewById<ImageView>(R.id.ib_txt_confirm)
val Activity.rl_watermark: RelativeLayout get() = requireViewById<RelativeLayout>(R.id.rl_watermark)
val Activity.recycler_watermark: RecyclerView get() = requireViewById<RecyclerView>(R.id.recycler_watermark)
val Activity.ib_watermark_cancel: ImageView get() = requireViewById<ImageView>(R.id.ib_watermark_cancel)
