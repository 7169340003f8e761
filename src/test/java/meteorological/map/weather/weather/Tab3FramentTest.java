/*
 * Opens Tab3Frament in a bare FragmentActivity, optionally with a province, city and city code
 * already stored in the weather_radar preferences. It then waits for the weather that
 * StandInServer answers to reach the screen. Because answers may arrive from other threads,
 * waitFor polls, idling the main looper and sleeping until its check passes. pick drives the city
 * picker's chain of dialogs. The tests then check both the screen and what the picker stored.
 */
package meteorological.map.weather.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.function.BooleanSupplier;

import meteorological.map.weather.R;
import meteorological.map.weather.adapter.Time5Adapter;
import meteorological.map.weather.entity.JwxsModel;
import meteorological.map.weather.fragment.Tab3Frament;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The weather tab: the stored city's weather from the (stand-in) weather API, and the city picker. */
@RunWith(RobolectricTestRunner.class)
public class Tab3FramentTest {
    private FragmentActivity host;
    private Tab3Frament fragment;

    /**
     * The controller is null if open never got as far as building the host, which tearDown checks
     * for.
     */
    private ActivityController<FragmentActivity> controller;

    /** Ends the screen, so its fragment leaves the ad-close events to the next test's. */
    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    private void open(String province, String city, String code) throws Exception {
        StandInServer.start();
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = controller.get();
        // With no code, nothing is stored and the fragment shows its own default city. commit is
        // used rather than apply so the values are written before the fragment is added below.
        if (code != null) {
            prefs().edit().putString("weather_province", province).putString("weather_city", city)
                    .putString("weather_city_num", code).commit();
        }
        fragment = new Tab3Frament();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private SharedPreferences prefs() {
        return host.getSharedPreferences("weather_radar", Context.MODE_PRIVATE);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The loop runs at most 400 rounds of 25 ms sleep, about 10 seconds of waiting, before the
        // test fails.
        for (int i = 0; i < 400; i++) {
            // Idling first runs the callbacks that other threads have posted, so the check then
            // sees their effect.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(25);
        }
        fail("timed out");
    }

    private String text(int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /** Taps the city, then picks the given rows of the dialogs the picker shows. */
    private void pick(int... rows) throws InterruptedException {
        fragment.getView().findViewById(R.id.tvqdqj).performClick();
        AlertDialog previous = null;
        for (int row : rows) {
            // prev is a final copy of previous for the lambda. Requiring a dialog other than it
            // makes each round wait for the next dialog, instead of clicking the one just used
            // again.
            AlertDialog prev = previous;
            waitFor(() -> {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                return d != null && d != prev && d.isShowing();
            });
            previous = ShadowAlertDialog.getLatestAlertDialog();
            shadowOf(previous).clickOnItem(row);
        }
        // This runs whatever the last item click posted, so checks can follow without waiting when
        // the pick changes nothing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsWeatherOfStoredCity() throws Exception {
        open("浙江省", "杭州", "101210101");
        waitFor(() -> !text(R.id.tvwd).isEmpty());
        assertEquals("杭州", text(R.id.tvqdqj));
        assertEquals("阴", text(R.id.tvtq));
        assertEquals("8℃", text(R.id.tvwd));
        Time5Adapter adapter = (Time5Adapter) ((RecyclerView) fragment.getView().findViewById(R.id.rv)).getAdapter();
        // The test expects 8 entries, with the one at index 3 at 17:00, wd 7 and the snow icon, as
        // StandInServer's answer for this code yields them.
        assertEquals(8, adapter.getData().size());
        JwxsModel third = adapter.getData().get(3);
        assertEquals("17:00", third.getTime());
        assertEquals(7, third.getWd());
        assertEquals(R.drawable.ic_weather_snow, third.getIcnum());
    }

    @Test
    public void errorAnswerShowsMessageAndBackLeaves() throws Exception {
        open("广东省", "深圳", "101280601");
        waitFor(() -> "天气查询错误！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(R.id.tvwd));
        // iv_2 finishes the host activity, not just the fragment.
        fragment.getView().findViewById(R.id.iv_2).performClick();
        waitFor(() -> host.isFinishing());
    }

    @Test
    public void provinceWithoutCityTakesItsDefaultCity() throws Exception {
        open(null, null, null);
        waitFor(() -> "晴".equals(text(R.id.tvtq)));
        assertEquals("北京", text(R.id.tvqdqj));
        // Province row 2 shows no second dialog, so one pick stores that province's default city
        // and its code.
        pick(2); // 上海市
        waitFor(() -> "多云".equals(text(R.id.tvtq)));
        assertEquals("上海", text(R.id.tvqdqj));
        assertEquals("9℃", text(R.id.tvwd));
        assertEquals("101020100", prefs().getString("weather_city_num", null));
        assertEquals("上海市", prefs().getString("weather_province", null));
    }

    @Test
    public void pickedCityIsStoredAndCityWithoutCodeChangesNothing() throws Exception {
        open(null, null, null);
        waitFor(() -> "晴".equals(text(R.id.tvtq)));
        pick(5, 0); // 浙江省, 杭州市
        waitFor(() -> "阴".equals(text(R.id.tvtq)));
        assertEquals("杭州市", text(R.id.tvqdqj));
        assertEquals("101210101", prefs().getString("weather_city_num", null));

        pick(4, 3); // 广东省, 东莞市: not in the city table
        // pick ends with an idle, so these checks run right after the choice. The label, the
        // weather, the code and the stored city must all be unchanged.
        assertEquals("杭州市", text(R.id.tvqdqj));
        assertEquals("阴", text(R.id.tvtq));
        assertEquals("101210101", prefs().getString("weather_city_num", null));
        assertEquals("杭州市", prefs().getString("weather_city", null));
    }
}
