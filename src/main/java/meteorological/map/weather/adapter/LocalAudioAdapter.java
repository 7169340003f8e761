/*
 * Lists local audio MediaModel entries with name, duration and size, and keeps its own selected
 * index, starting at -1 for none, to give the selected row a different background. Clicks are
 * wired only when a listener is set before binding. A row click reports the current selection and
 * the clicked position so the caller can decide what to select, and the more button reports just
 * the item.
 */
package meteorological.map.weather.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quexin.pickmedialib.MediaModel;

import java.util.List;

import meteorological.map.weather.R;

public class LocalAudioAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {
    public LocalAudioAdapter(List<MediaModel> data) {
        super(R.layout.item_local_audio, data);
    }

    private LocalAudioAdapter.OnItemActionListener listener;
    private int selectedPosition = -1;

    @Override
    protected void convert(BaseViewHolder holder, MediaModel item) {
        ImageView img = holder.getView(R.id.iv_icon);
        // Captured at bind time and handed to the click handler, so it is the item's index as of
        // the row's last bind.
        int position = getItemPosition(item);
        holder.itemView.setBackgroundResource(position == selectedPosition ?
                R.mipmap.ic_audio_playing : R.mipmap.ic_audio_normal);
        holder.setText(R.id.tv_audio_name, item.getName());
        holder.setText(R.id.tv_audio_info, "时长：" + item.getDuration() + "  " + item.getSize());
        // With no listener no click handlers are set, so a listener set after rows are bound takes
        // effect only once those rows rebind.
        if (listener != null) {
            holder.getView(R.id.tv_audio_more).setOnClickListener(v -> {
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
        // Passes the selection as it stands before any change, letting the listener compare it
        // with the clicked position, e.g. 2 and 2 for a repeat tap on the playing row.
        listener.onItemClick(item, selectedPosition, position);
    }

    public LocalAudioAdapter setOnItemActionListener(LocalAudioAdapter.OnItemActionListener listener) {
        this.listener = listener;
        return this;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Redraws the old and new rows, skipping -1 on either side, so passing -1 clears the selection
     * and redraws only the previously selected row.
     */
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
