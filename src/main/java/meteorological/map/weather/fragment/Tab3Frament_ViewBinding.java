package meteorological.map.weather.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import meteorological.map.weather.R;

public class Tab3Frament_ViewBinding implements Unbinder {
  @UiThread
  public Tab3Frament_ViewBinding(final Tab3Frament target, View source) {
    target.iv1 = c.c(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    // The field and the listener use the same looked-up view, so the listener sits on exactly the
    // bound view.
    View view = c.b(source, R.id.iv_2, "field 'iv2' and method 'onClick'");
    target.iv2 = c.a(view, R.id.iv_2, "field 'iv2'", ImageView.class);
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    target.bg1 = c.c(source, R.id.bg1, "field 'bg1'", ImageView.class);
    target.tvwd = c.c(source, R.id.tvwd, "field 'tvwd'", TextView.class);
    target.tvtq = c.c(source, R.id.tvtq, "field 'tvtq'", TextView.class);
    View view_1 = c.b(source, R.id.tvqdqj, "field 'tvqdqj' and method 'onClick'");
    target.tvqdqj = c.a(view_1, R.id.tvqdqj, "field 'tvqdqj'", TextView.class);
    view_1.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    target.bg2 = c.c(source, R.id.bg2, "field 'bg2'", ImageView.class);
    target.bg3 = c.c(source, R.id.bg3, "field 'bg3'", ImageView.class);
    target.tv6 = c.c(source, R.id.tv6, "field 'tv6'", TextView.class);
    target.rv = c.c(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.flFeed = c.c(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
  }
}
