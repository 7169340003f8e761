package meteorological.map.weather.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zero.magicshow.a.c.d_2;
import com.zero.magicshow.b.c.c.b;

import java.util.List;

public class FilterAdapter extends BaseCheckPositionAdapter<b, BaseViewHolder> {
    public FilterAdapter(List<b> data) {
        super(2131427456, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, b item) {
        holder.setImageResource(2131231360, d_2.b(item));
        holder.setText(2131231671, d_2.a(item));
        // The check mark shows only on the row whose position equals selectedPosition.
        holder.setGone(2131231127, selectedPosition != getItemPosition(item));
    }
}
