package meteorological.map.weather.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import meteorological.map.weather.entity.JwxsModel;

public class Time5Adapter extends BaseQuickAdapter<JwxsModel, BaseViewHolder> {
    public Time5Adapter(List<JwxsModel> data) {
        super(2131427460, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, JwxsModel item) {
        // getIcnum must be a drawable resource id.
        holder.setImageResource(2131231135, item.getIcnum());
        holder.setText(2131231694, item.getTime());
        // A wd of 25 shows as "25°C".
        holder.setText(2131231697, item.getWd() + "°C");
    }
}
