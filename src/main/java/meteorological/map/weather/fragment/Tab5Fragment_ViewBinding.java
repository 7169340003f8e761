/*
 * Binds Tab5Fragment's three views by id and adds no click listeners; the fragment attaches its
 * own in initView. A missing id raises an exception that names the field.
 */
package meteorological.map.weather.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import meteorological.map.weather.R;

public class Tab5Fragment_ViewBinding implements Unbinder {
  @UiThread
  public Tab5Fragment_ViewBinding(Tab5Fragment target, View source) {
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
