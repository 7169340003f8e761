/*
 * Binds JieqiModel.ResultBean items: Glide loads the item's image into the row, and the name and
 * pub_date share one TextView, joined by a newline so they appear on two lines.
 */
package meteorological.map.weather.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import meteorological.map.weather.R;
import meteorological.map.weather.entity.JieqiModel;

public class Tab5Adapter extends BaseQuickAdapter<JieqiModel.ResultBean, BaseViewHolder> {
    public Tab5Adapter() {
        super(R.layout.item_tab5);
    }

    @Override
    protected void convert(BaseViewHolder holder, JieqiModel.ResultBean item) {
        Glide.with(getContext()).load(item.getImg()).into((ImageView) holder.getView(R.id.iv_image));
        holder.setText(R.id.tv_name, item.getName() + "\n" + item.getPub_date());
    }
}
