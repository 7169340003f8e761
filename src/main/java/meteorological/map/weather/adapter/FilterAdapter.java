/*
 * Lists MagicFilterType values as thumbnails with names from FilterTypeHelper, and uses the
 * inherited selected index to show a marker on the chosen filter.
 */
package meteorological.map.weather.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zero.magicshow.common.utils.FilterTypeHelper;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

import java.util.List;

import meteorological.map.weather.R;

public class FilterAdapter extends BaseCheckPositionAdapter<MagicFilterType, BaseViewHolder> {
    public FilterAdapter(List<MagicFilterType> data) {
        super(R.layout.item_filter, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MagicFilterType item) {
        holder.setImageResource(R.id.iv_preview, FilterTypeHelper.getThumb(item));
        holder.setText(R.id.tv_text, FilterTypeHelper.getName(item));
        // Sets the marker view to gone on every row whose position differs from selectedPosition,
        // so only the chosen filter shows it.
        holder.setGone(R.id.iv_icon, selectedPosition != getItemPosition(item));
    }
}
