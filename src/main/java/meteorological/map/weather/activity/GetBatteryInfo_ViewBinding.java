/*
 * Connects a GetBatteryInfo instance to its layout by finding each annotated view in the given
 * root view by id. Each view found is cast to its field's type and assigned to that field on the
 * target. The constructor must run after the layout is inflated and before any of these fields is
 * used.
 */
package meteorological.map.weather.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import meteorological.map.weather.R;

public class GetBatteryInfo_ViewBinding implements Unbinder {
  @UiThread
  public GetBatteryInfo_ViewBinding(GetBatteryInfo target, View source) {
    // Each lookup throws if the id is absent from the view tree or the view has another type; the
    // quoted field name goes into that error message.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", FrameLayout.class);
    target.statusBatteryInfo = Utils.findRequiredViewAsType(source, R.id.status_battery_info, "field 'statusBatteryInfo'", TextView.class);
    target.pluggedBatteryInfo = Utils.findRequiredViewAsType(source, R.id.plugged_battery_info, "field 'pluggedBatteryInfo'", TextView.class);
    target.levelBatteryInfo = Utils.findRequiredViewAsType(source, R.id.level_battery_info, "field 'levelBatteryInfo'", TextView.class);
    target.scaleBatteryInfo = Utils.findRequiredViewAsType(source, R.id.scale_battery_info, "field 'scaleBatteryInfo'", TextView.class);
    target.voltageBatteryInfo = Utils.findRequiredViewAsType(source, R.id.voltage_battery_info, "field 'voltageBatteryInfo'", TextView.class);
    target.temperatureBatteryInfo = Utils.findRequiredViewAsType(source, R.id.temperature_battery_info, "field 'temperatureBatteryInfo'", TextView.class);
    target.technologyBatteryInfo = Utils.findRequiredViewAsType(source, R.id.technology_battery_info, "field 'technologyBatteryInfo'", TextView.class);
    target.healthBatteryInfo = Utils.findRequiredViewAsType(source, R.id.health_battery_info, "field 'healthBatteryInfo'", TextView.class);
    target.runtimeBatteryInfo = Utils.findRequiredViewAsType(source, R.id.runtime_battery_info, "field 'runtimeBatteryInfo'", TextView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
  }

  /**
   * Empty, so unbinding leaves every field of the target still pointing at its view.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
