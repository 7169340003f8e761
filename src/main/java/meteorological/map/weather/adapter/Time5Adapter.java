/*
 * Shows one JwxsModel per row: its icon number is used as a drawable resource id, next to its time
 * text and its wd temperature.
 */
package meteorological.map.weather.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import meteorological.map.weather.R;
import meteorological.map.weather.entity.JwxsModel;

public class Time5Adapter extends BaseQuickAdapter<JwxsModel, BaseViewHolder> {
    public Time5Adapter(List<JwxsModel> data) {
        super(R.layout.item_time5, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, JwxsModel item) {
        holder.setImageResource(R.id.iv_weather, item.getIcnum());
        holder.setText(R.id.tv_time, item.getTime());
        // The unit is appended here, so a wd of 23 shows as 23°C.
        holder.setText(R.id.tv_wd, item.getWd() + "°C");
    }
}
