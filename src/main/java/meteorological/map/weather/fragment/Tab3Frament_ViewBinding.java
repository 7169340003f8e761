/*
 * Binds Tab3Frament's views from the inflated layout: each field is looked up by id and cast to
 * its widget type. The back icon and the city label also get click listeners that forward to
 * target.onClick.
 */
package meteorological.map.weather.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import meteorological.map.weather.R;

public class Tab3Frament_ViewBinding implements Unbinder {
  @UiThread
  public Tab3Frament_ViewBinding(final Tab3Frament target, View source) {
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    // A required view that is missing from the layout raises an exception; the description text
    // names the field and method for that message.
    View view = Utils.findRequiredView(source, R.id.iv_2, "field 'iv2' and method 'onClick'");
    target.iv2 = Utils.castView(view, R.id.iv_2, "field 'iv2'", ImageView.class);
    // The debouncing listener drops rapid repeat clicks, so one tap leads to a single onClick and
    // a single ad.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bg1 = Utils.findRequiredViewAsType(source, R.id.bg1, "field 'bg1'", ImageView.class);
    target.tvwd = Utils.findRequiredViewAsType(source, R.id.tvwd, "field 'tvwd'", TextView.class);
    target.tvtq = Utils.findRequiredViewAsType(source, R.id.tvtq, "field 'tvtq'", TextView.class);
    // The city label is wired the same way as the back icon, and both reach the one onClick
    // switch.
    View view_1 = Utils.findRequiredView(source, R.id.tvqdqj, "field 'tvqdqj' and method 'onClick'");
    target.tvqdqj = Utils.castView(view_1, R.id.tvqdqj, "field 'tvqdqj'", TextView.class);
    view_1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bg2 = Utils.findRequiredViewAsType(source, R.id.bg2, "field 'bg2'", ImageView.class);
    target.bg3 = Utils.findRequiredViewAsType(source, R.id.bg3, "field 'bg3'", ImageView.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
