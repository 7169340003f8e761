/*
 * Adds one selected index to a quick-adapter list, which subclasses read in convert to highlight a
 * row; selectPosition moves it and redraws only the old and new rows.
 */
package meteorological.map.weather.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    public BaseCheckPositionAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Starts at 0, so the first row counts as selected unless a subclass changes it; subclasses
     * compare it with getItemPosition(item) while binding.
     */
    protected int selectedPosition;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public T getSelectedItem() {
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            return getItem(selectedPosition);
        }
        return null;
    }

    /**
     * Returns false and changes nothing when the position is already selected or past the last
     * item, e.g. 5 in a 5-item list.
     */
    public boolean selectPosition(int position) {
        if (selectedPosition == position) return false;
        if (position > getItemCount() - 1) return false;
        int old = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(old);
        notifyItemChanged(selectedPosition);
        return true;
    }
}
