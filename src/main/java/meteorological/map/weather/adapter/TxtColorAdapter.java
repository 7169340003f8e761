/*
 * Shows the colour swatches from CapturedBitmaps.getTextColors(); each Integer is a colour value
 * painted as the preview background.
 */
package meteorological.map.weather.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import meteorological.map.weather.R;
import meteorological.map.weather.assets.CapturedBitmaps;

public class TxtColorAdapter extends BaseCheckPositionAdapter<Integer, BaseViewHolder> {
    public TxtColorAdapter() {
        super(R.layout.item_txt_color, CapturedBitmaps.getTextColors());
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        holder.setBackgroundColor(R.id.iv_preview, item);
        // setVisible keeps the check icon's space in the layout and hides it on every row except
        // the selected one.
        holder.setVisible(R.id.iv_icon, getItemPosition(item) == selectedPosition);
    }
}
