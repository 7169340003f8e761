/*
 * Checks GetBatteryInfo against a sticky ACTION_BATTERY_CHANGED broadcast and against the lifetime
 * of its uptime thread. The first test sends the broadcast before building the activity, so its
 * receiver gets the state when it registers. The test then reads each label and sends a second
 * broadcast with a wireless plug to check the plug label updates. The second test counts live
 * threads whose class is named UptimeTicker across pause and resume.
 */
package meteorological.map.weather.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import meteorological.map.weather.R;
import meteorological.map.weather.activity.GetBatteryInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/** The battery screen fills its labels from the sticky battery broadcast. */
@RunWith(RobolectricTestRunner.class)
public class GetBatteryInfoTest {

    @Before
    public void startServer() throws Exception {
        StandInServer.start();
    }

    private static String text(GetBatteryInfo activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStickyBatteryState() {
        // Each raw value maps to a label. Level 80 over scale 100 gives 80%, voltage 4100 gives
        // 4100mV, and temperature 315 in tenths of a degree gives 31.5℃.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
        // A sticky broadcast stays stored, so the activity's receiver gets it as soon as it
        // registers during setup().
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
        GetBatteryInfo activity = Robolectric.buildActivity(GetBatteryInfo.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("充电中", text(activity, R.id.status_battery_info));
        assertEquals("良好", text(activity, R.id.health_battery_info));
        assertEquals("USB充电", text(activity, R.id.plugged_battery_info));
        assertEquals("80%", text(activity, R.id.level_battery_info));
        assertEquals("4100mV", text(activity, R.id.voltage_battery_info));
        assertEquals("31.5℃", text(activity, R.id.temperature_battery_info));
        assertEquals("Li-ion", text(activity, R.id.technology_battery_info));
        // Uptime must read as hours, minutes and seconds, with hours taking two or more digits,
        // such as 00:05:12 or 123:00:01.
        assertTrue(text(activity, R.id.runtime_battery_info).matches("\\d{2,}:\\d{2}:\\d{2}"));

        // A later broadcast from a source other than AC or USB clears the plug label.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_WIRELESS));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(activity, R.id.plugged_battery_info));
    }

    private static long tickers() {
        // Threads are matched by class simple name, so the count covers every live UptimeTicker in
        // the JVM.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getClass().getSimpleName().equals("UptimeTicker")).count();
    }

    @Test
    public void theUptimeTickerEndsEachTimeTheScreenPauses() throws Exception {
        ActivityController<GetBatteryInfo> screen = Robolectric.buildActivity(GetBatteryInfo.class).setup();
        // After setup() exactly one ticker runs.
        assertEquals(1, tickers());
        // The second resume starts a ticker again, and the final pause must end it as well.
        screen.pause().resume().pause();
        // Threads end asynchronously, so the count is polled for up to about 2 seconds before
        // asserting zero.
        for (int i = 0; i < 100 && tickers() > 0; i++) Thread.sleep(20);
        assertEquals(0, tickers());
    }
}
