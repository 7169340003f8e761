package meteorological.map.weather.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quexin.pickmedialib.MediaModel;

import java.util.List;

public class LocalAudioAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {
    public LocalAudioAdapter(List<MediaModel> data) {
        super(2131427458, data);
    }

    private LocalAudioAdapter.OnItemActionListener listener;
    /**
     * -1 means no row is selected; setSelectedPosition skips the refresh for -1.
     */
    private int selectedPosition = -1;

    @Override
    protected void convert(BaseViewHolder holder, MediaModel item) {
        ImageView img = holder.getView(2131231127);
        // The position is captured when the row is bound and is baked into the click lambda.
        int position = getItemPosition(item);
        holder.itemView.setBackgroundResource(position == selectedPosition ?
                2131558427 : 2131558610);
        holder.setText(2131231672, item.getName());
        holder.setText(2131231673, "时长：" + item.getDuration() + "  " + item.getSize());
        // Handlers are attached only if a listener was set before this row was bound.
        if (listener != null) {
            holder.getView(2131231674).setOnClickListener(v -> {
                dispatchMoreClick(item, v);
            });
            holder.itemView.setOnClickListener(v -> {
                dispatchItemClick(item, position, v);
            });
        }
    }

    private void dispatchMoreClick(MediaModel item, View v) {
        listener.onMoreClick(item);
    }

    private void dispatchItemClick(MediaModel item, int position, View v) {
        // The current selection and the clicked position are both passed on. The selection is not
        // changed here; the listener must call setSelectedPosition.
        listener.onItemClick(item, selectedPosition, position);
    }

    public LocalAudioAdapter setOnItemActionListener(LocalAudioAdapter.OnItemActionListener listener) {
        this.listener = listener;
        return this;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        int old = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        if (old != -1) notifyItemChanged(old);
        if (this.selectedPosition != -1) notifyItemChanged(this.selectedPosition);
    }

    public interface OnItemActionListener {
        void onItemClick(MediaModel item, int selectedPosition, int position);
        void onMoreClick(MediaModel item);
    }
}
