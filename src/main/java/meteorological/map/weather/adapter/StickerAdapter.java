/*
 * Shows each sticker from CapturedBitmaps.getStickers() as an image; every Integer item is used
 * directly as the drawable resource id for the row's icon.
 */
package meteorological.map.weather.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import meteorological.map.weather.R;
import meteorological.map.weather.assets.CapturedBitmaps;

public class StickerAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public StickerAdapter() {
        super(R.layout.item_sticker, CapturedBitmaps.getStickers());
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        holder.setImageResource(R.id.iv_icon, item);
    }
}
