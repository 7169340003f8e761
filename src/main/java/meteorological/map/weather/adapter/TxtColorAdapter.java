package meteorological.map.weather.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import meteorological.map.weather.assets.CapturedBitmaps;

public class TxtColorAdapter extends BaseCheckPositionAdapter<Integer, BaseViewHolder> {
    public TxtColorAdapter() {
        super(2131427465, CapturedBitmaps.getTextColors());
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        // Each item is a color int used as the swatch background. getItemPosition finds the first
        // equal item, so duplicate colors share one position.
        holder.setBackgroundColor(2131231360, item);
        holder.setVisible(2131231127, getItemPosition(item) == selectedPosition);
    }
}
