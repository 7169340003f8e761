/*
 * Binds HomeFrament's fields to views in its layout by id, and sends taps on iv2 and iv4 to the
 * fragment's onClick through debouncing listeners. iv1, iv3, rv and flFeed get fields only. A
 * missing id makes the lookup fail with a message naming the field or method.
 */
package meteorological.map.weather.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import meteorological.map.weather.R;

public class HomeFrament_ViewBinding implements Unbinder {
  @UiThread
  public HomeFrament_ViewBinding(final HomeFrament target, View source) {
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    // iv2 is bound as a field and as a click source from a single lookup.
    View view = Utils.findRequiredView(source, R.id.iv2, "field 'iv2' and method 'onClick'");
    target.iv2 = Utils.castView(view, R.id.iv2, "field 'iv2'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    // The local view is reused for iv4 after iv2's listener is attached.
    view = Utils.findRequiredView(source, R.id.iv4, "field 'iv4' and method 'onClick'");
    target.iv4 = Utils.castView(view, R.id.iv4, "field 'iv4'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rv later receives the grid layout and adapter in initView, and flFeed receives the banner
    // ad.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
