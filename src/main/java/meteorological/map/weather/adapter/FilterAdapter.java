package meteorological.map.weather.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zero.magicshow.common.utils.FilterTypeHelper;
import com.zero.magicshow.core.filter.utils.MagicFilterType;

import java.util.List;

public class FilterAdapter extends BaseCheckPositionAdapter<MagicFilterType, BaseViewHolder> {
    public FilterAdapter(List<MagicFilterType> data) {
        super(2131427456, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MagicFilterType item) {
        holder.setImageResource(2131231360, FilterTypeHelper.getThumb(item));
        holder.setText(2131231671, FilterTypeHelper.getName(item));
        // The check mark shows only on the row whose position equals selectedPosition.
        holder.setGone(2131231127, selectedPosition != getItemPosition(item));
    }
}
