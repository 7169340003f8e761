/*
 * Binds Tab4Fragment's views from the inflated layout by id. The back icon and all five thumbnails
 * also get debounced click listeners that forward to target.onClick, where the view id picks the
 * action. The two plain image fields and the ad container are bound without listeners.
 */
package meteorological.map.weather.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import meteorological.map.weather.R;

public class Tab4Fragment_ViewBinding implements Unbinder {
  @UiThread
  public Tab4Fragment_ViewBinding(final Tab4Fragment target, View source) {
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    // A required view that is missing raises an exception whose message uses this description
    // naming the field and its click method.
    View view = Utils.findRequiredView(source, R.id.iv_2, "field 'iv2' and method 'onClick'");
    target.iv2 = Utils.castView(view, R.id.iv_2, "field 'iv2'", ImageView.class);
    // The debouncing listener drops rapid repeat clicks, so one tap sets one pending action and
    // shows one ad.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bg1 = Utils.findRequiredViewAsType(source, R.id.bg1, "field 'bg1'", ImageView.class);
    // Each thumbnail gets its own listener, but all forward to the same onClick, where the view id
    // selects the image index.
    View view_1 = Utils.findRequiredView(source, R.id.ivzp1, "field 'ivzp1' and method 'onClick'");
    target.ivzp1 = Utils.castView(view_1, R.id.ivzp1, "field 'ivzp1'", ImageView.class);
    view_1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View view_2 = Utils.findRequiredView(source, R.id.ivzp2, "field 'ivzp2' and method 'onClick'");
    target.ivzp2 = Utils.castView(view_2, R.id.ivzp2, "field 'ivzp2'", ImageView.class);
    view_2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ivzp5 is bound before ivzp3; the order is irrelevant because each binding depends only on
    // its own id.
    View view_3 = Utils.findRequiredView(source, R.id.ivzp5, "field 'ivzp5' and method 'onClick'");
    target.ivzp5 = Utils.castView(view_3, R.id.ivzp5, "field 'ivzp5'", ImageView.class);
    view_3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View view_4 = Utils.findRequiredView(source, R.id.ivzp3, "field 'ivzp3' and method 'onClick'");
    target.ivzp3 = Utils.castView(view_4, R.id.ivzp3, "field 'ivzp3'", ImageView.class);
    view_4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View view_5 = Utils.findRequiredView(source, R.id.ivzp4, "field 'ivzp4' and method 'onClick'");
    target.ivzp4 = Utils.castView(view_5, R.id.ivzp4, "field 'ivzp4'", ImageView.class);
    view_5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The ad container has no listener; Tab4Fragment only passes it to showBannerAd.
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
  }

  @Override
  public void unbind() {
  }
}
