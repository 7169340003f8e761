package meteorological.map.weather.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import meteorological.map.weather.R;

/**
 * Binds the six views of fragment_four into the fragment's fields. Every id is required, so
 * binding throws if any one is missing. Click listeners are not wired here; initView sets them.
 */
public class ToolsFrament_ViewBinding implements Unbinder {


    @UiThread
    public ToolsFrament_ViewBinding(ToolsFrament target, View source) {
        target.list1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list1'", RecyclerView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.qib1 = Utils.findRequiredViewAsType(source, R.id.qib_1, "field 'qib1'", QMUIAlphaImageButton.class);
        target.qib2 = Utils.findRequiredViewAsType(source, R.id.qib_2, "field 'qib2'", QMUIAlphaImageButton.class);
        target.qib3 = Utils.findRequiredViewAsType(source, R.id.qib_3, "field 'qib3'", QMUIAlphaImageButton.class);
        target.flFeed = Utils.findRequiredViewAsType(source, R.id.flFeed, "field 'flFeed'", FrameLayout.class);
    }

    @Override
    public void unbind() {

    }
}
