/*
 * Wires fragment_tool's views to ToolFragment by filling topbar and routing clicks on four buttons
 * to the fragment's single onClick, which tells them apart by view id. Every lookup is required,
 * so a layout missing any of these ids makes binding throw.
 */
package meteorological.map.weather.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import meteorological.map.weather.R;

public class ToolFragment_ViewBinding implements Unbinder {

    @UiThread
    public ToolFragment_ViewBinding(final ToolFragment target, View source) {
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.btn_local, "method 'onClick'");
        // DebouncingOnClickListener drops rapid repeat clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // btn_compass is wired like the other buttons, though dispatchPendingClick has no case for
        // its id.
        view = Utils.findRequiredView(source, R.id.btn_compass, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cutter, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_extract, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Empty, so the listeners and the topbar field stay in place after unbind.
     */
    @Override
    public void unbind() {

    }
}
