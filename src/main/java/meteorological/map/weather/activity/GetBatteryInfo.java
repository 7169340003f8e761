/*
 * Shows live battery details and the time since boot on a screen with an ad banner and a top bar
 * with a back button. While the activity is resumed, a receiver for battery-changed broadcasts
 * rewrites the level, voltage, temperature, technology, status, health and plug fields from each
 * intent's extras. At the same time, a background thread wakes every second and sends a message to
 * a handler that refreshes the uptime line. onResume registers the receiver and starts the thread,
 * and onPause stops the thread and unregisters, so the two must stay paired. The thread's loop is
 * governed by the shared static running flag.
 */
package meteorological.map.weather.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import meteorological.map.weather.R;
import meteorological.map.weather.ad.AdActivity;

public class GetBatteryInfo extends AdActivity {

    @BindView(R.id.banner_view)
    FrameLayout bannerView;
    @BindView(R.id.status_battery_info)
    TextView statusBatteryInfo;
    @BindView(R.id.plugged_battery_info)
    TextView pluggedBatteryInfo;
    @BindView(R.id.level_battery_info)
    TextView levelBatteryInfo;
    @BindView(R.id.scale_battery_info)
    TextView scaleBatteryInfo;
    @BindView(R.id.voltage_battery_info)
    TextView voltageBatteryInfo;
    @BindView(R.id.temperature_battery_info)
    TextView temperatureBatteryInfo;
    @BindView(R.id.technology_battery_info)
    TextView technologyBatteryInfo;
    @BindView(R.id.health_battery_info)
    TextView healthBatteryInfo;
    @BindView(R.id.runtime_battery_info)
    TextView runtimeBatteryInfo;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    /**
     * Runs on the main thread, so it writes the views directly without going through the handler.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                // Missing extras fall back to 0, which matches none of the status or health cases
                // below, so those views then keep their previous text.
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
                int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);

                levelBatteryInfo.setText(level + "%");
                scaleBatteryInfo.setText(scale + "%");
                voltageBatteryInfo.setText(voltage + "mV");
                // The temperature extra is in tenths of a degree Celsius; dividing by 10.0f keeps
                // one decimal, e.g. 315 shows as 31.5℃.
                temperatureBatteryInfo.setText(temperature / 10.0f + "℃");
                // Concatenating with an empty string shows "null" instead of throwing when the
                // technology extra is absent.
                technologyBatteryInfo.setText(technology + "");
                // Refreshes the uptime here as well, so it is current the moment an intent arrives
                // and not only on the next tick.
                runtimeBatteryInfo.setText(formatElapsed(SystemClock.elapsedRealtime()));
                //update the status of battery
                switch (status) {
                    // Status values with no case here leave the text unchanged.
                    case BatteryManager.BATTERY_STATUS_CHARGING:
                        statusBatteryInfo.setText(getResources().getString(R.string.battery_status_charging));
                        break;
                    case BatteryManager.BATTERY_STATUS_DISCHARGING:
                        statusBatteryInfo.setText(getResources().getString(R.string.battery_status_discharging));
                        break;
                    case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                        statusBatteryInfo.setText(getResources().getString(R.string.battery_status_not_charging));
                        break;
                    case BatteryManager.BATTERY_STATUS_FULL:
                        statusBatteryInfo.setText(getResources().getString(R.string.battery_status_full));
                        break;
                    case BatteryManager.BATTERY_STATUS_UNKNOWN:
                        statusBatteryInfo.setText(getResources().getString(R.string.battery_status_unknown));
                        break;
                }
                //update the health
                switch (health) {
                    case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                        healthBatteryInfo.setText(getResources().getString(R.string.battery_health_unspecified_failure));
                        break;
                    case BatteryManager.BATTERY_HEALTH_DEAD:
                        healthBatteryInfo.setText(getResources().getString(R.string.battery_health_dead));
                        break;
                    case BatteryManager.BATTERY_HEALTH_GOOD:
                        healthBatteryInfo.setText(getResources().getString(R.string.battery_health_good));
                        break;
                    case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                        healthBatteryInfo.setText(getResources().getString(R.string.battery_health_overheat));
                        break;
                    case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                        healthBatteryInfo.setText(getResources().getString(R.string.battery_health_over_voltage));
                        break;
                    case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                        healthBatteryInfo.setText(getResources().getString(R.string.battery_health_unknown));
                        break;
                }
                //update the plugged status
                switch (plugged) {
                    case BatteryManager.BATTERY_PLUGGED_AC:
                        pluggedBatteryInfo.setText(getResources().getString(R.string.battery_plugged_ac));
                        break;
                    case BatteryManager.BATTERY_PLUGGED_USB:
                        pluggedBatteryInfo.setText(getResources().getString(R.string.battery_plugged_usb));
                        break;
                    // Any other value, including 0 when running on battery, blanks the field so an
                    // AC or USB label does not linger after unplugging.
                    default:
                        pluggedBatteryInfo.setText("");
                        break;
                }
            }
        }
    };
    /**
     * The running uptime thread, or null when none runs; startTicker and stopTicker test this for
     * null to decide whether to act.
     */
    private UptimeTicker ticker;
    /**
     * Loop condition read by the ticker thread; being static, it is shared by every instance of
     * this activity.
     */
    private static boolean running;
    /**
     * Created on the main thread during field initialisation, so it is bound to the main looper
     * and handleMessage runs where views may be touched; the ticker thread goes through it instead
     * of setting text itself.
     */
    Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message code 1, which UptimeTicker sends, triggers a refresh.
            if (msg.what == 1) {
                runtimeBatteryInfo.setText(formatElapsed(SystemClock.elapsedRealtime()));
            }
            super.handleMessage(msg);
        }
    };

    private void setupViews() {
    }

    /**
     * 转成：11:21:33
     *
     * @param milliseconds elapsed time in milliseconds
     * @return the time as hours:minutes:seconds
     */
    private String formatElapsed(long milliseconds) {
        // Splits whole seconds into hours, minutes and seconds and pads each value below 10 with a
        // leading zero; e.g. 3,723,000 ms gives 3723 s, then 1 h, 2 min, 3 s and "01:02:03". Hours
        // do not wrap at 24, so 100 hours prints "100:00:00".
        String hoursString, minutesString, secondsString;
        int seconds = (int) (milliseconds / 1000);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours < 10) {
            hoursString = "0" + String.valueOf(hours);
        } else {
            hoursString = String.valueOf(hours);
        }

        if (minutes < 10) {
            minutesString = "0" + String.valueOf(minutes);
        } else {
            minutesString = String.valueOf(minutes);
        }

        if (secs < 10) {
            secondsString = "0" + String.valueOf(secs);
        } else {
            secondsString = String.valueOf(secs);
        }

        return hoursString + ":" + minutesString + ":" + secondsString;
    }

    /**
     * Starts this screen from the given context with no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, GetBatteryInfo.class);
        context.startActivity(intent);
    }

    /**
     * Acts only when the passed thread is null, so a second call while one runs starts nothing;
     * running is set before start so the loop condition holds on its first check.
     */
    private void startTicker(Thread ticker) {
        if (ticker == null) {
            running = true;
            this.ticker = new UptimeTicker();
            this.ticker.start();
        }
    }

    /**
     * Clears running, interrupts the thread to cut short its one-second sleep, and nulls the field
     * so the next startTicker creates a fresh thread.
     */
    private void stopTicker(Thread ticker) {
        if (ticker != null) {
            running = false;
            ticker.interrupt();
            this.ticker = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_battery;
    }

    @Override
    protected void initViews() {
        // Passes the banner frame and the container view to the inherited ad method.
        showAdWithBanners(bannerView, (ViewGroup) findViewById(R.id.container));
        setupViews();
        topbar.setTitle("电池信息");
        // The back button finishes the activity.
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
    }

    // Posts an uptime refresh to the handler once a second while running
    class UptimeTicker extends Thread {
        @Override
        public void run() {
            while (running) {
                try {
                    // After an interrupt the sleep ends early, the message is still sent, and the
                    // loop then rechecks running.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message msg = new Message();
                msg.what = 1;
                // Each pass posts code 1, so the uptime text advances roughly once a second.
                updateHandler.sendMessage(msg);
            }
        }
    }

    @Override
    protected void onPause() {
        // Stops the thread before unregistering, mirroring the order in onResume;
        // unregisterReceiver throws if the receiver is not registered, so these calls rely on that
        // pairing.
        stopTicker(ticker);
        unregisterReceiver(batteryReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Battery-changed is a sticky broadcast, so registering here delivers the current state at
        // once and the fields fill on every resume without waiting for a change.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, filter);
        startTicker(ticker);
        super.onResume();
    }
}
