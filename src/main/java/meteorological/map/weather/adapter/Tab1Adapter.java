/*
 * Passes each String item to Glide as the image source for the item_tab1 ImageView; the list data
 * is supplied separately, since the constructor gives only the layout.
 */
package meteorological.map.weather.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import meteorological.map.weather.R;

public class Tab1Adapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public Tab1Adapter() {
        super(R.layout.item_tab1);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        Glide.with(getContext()).load(item).into((ImageView) holder.getView(R.id.iv_item));
    }
}
