/*
 * Binds each Scmodel to an item_bz row by having Glide load the model's image into the row's
 * ImageView; the list data is supplied separately, since the constructor passes only the layout.
 */
package meteorological.map.weather.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import meteorological.map.weather.R;
import meteorological.map.weather.entity.Scmodel;

public class BzAdapter extends BaseQuickAdapter<Scmodel, BaseViewHolder> {
    public BzAdapter() {
        super(R.layout.item_bz);
    }

    @Override
    protected void convert(BaseViewHolder holder, Scmodel item) {
        Glide.with(getContext()).load(item.getImg()).into((ImageView) holder.getView(R.id.iv_image));
    }
}
