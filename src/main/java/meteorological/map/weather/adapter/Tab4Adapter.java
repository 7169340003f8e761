/*
 * Shows the Integer list from BtnModel.getlist2(), setting each value directly as the drawable
 * resource id of the row's icon view.
 */
package meteorological.map.weather.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import meteorological.map.weather.R;
import meteorological.map.weather.entity.BtnModel;

public class Tab4Adapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public Tab4Adapter() {
        super(R.layout.item_tab4, BtnModel.getlist2());
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        holder.setImageResource(R.id.iv_btn_icon, item);
    }
}
