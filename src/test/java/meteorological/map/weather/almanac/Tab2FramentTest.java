/*
 * Tests the almanac fragment in a plain FragmentActivity against StandInServer. open starts the
 * server and commits a new Tab2Frament. waitFor idles the main looper and polls a condition for
 * about 10 s, since the page arrives asynchronously. assertDay computes the expected texts for a
 * date with the lunar library and compares them with the fragment's views. Two tests point the
 * "almanac.site" system property at a missing path and restore the earlier value in finally, so
 * later tests fetch the normal page.
 */
package meteorological.map.weather.almanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import meteorological.map.weather.R;
import meteorological.map.weather.activity.CameraActivity;
import meteorological.map.weather.fragment.Tab2Frament;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The almanac tab: a day's page from the (stand-in) almanac site, day by day and by date picker. */
@RunWith(RobolectricTestRunner.class)
public class Tab2FramentTest {
    private Tab2Frament fragment;

    /**
     * Kept so tearDown can end the host; it stays null if a test fails before open.
     */
    private ActivityController<FragmentActivity> controller;

    /** Ends the screen, so its fragment leaves the ad-close events to the next test's. */
    @After
    public void tearDown() {
        // Steps through pause, stop and destroy in lifecycle order.
        if (controller != null) controller.pause().stop().destroy();
    }

    private void open() throws Exception {
        StandInServer.start();
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        fragment = new Tab2Frament();
        // commitNow makes sure the fragment's view exists when open returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 400 rounds of 25 ms, about 10 s.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(25);
        }
        // fail throws an AssertionError, which ends the test.
        fail("timed out");
    }

    private String text(int id) {
        // Reads the current view, so the fragment's view must still exist.
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private void assertDay(int y, int m, int d) throws InterruptedException {
        Lunar lunar = Solar.fromYmd(y, m, d).getLunar();
        // The expected summary: year ganzhi with "年", the zodiac animal, month ganzhi with "月" and
        // day ganzhi with "日", separated by spaces.
        String summary = lunar.getYearInGanZhi() + "年 " + lunar.getYearShengXiao() + " " + lunar.getMonthInGanZhi() + "月 " + lunar.getDayInGanZhi() + "日";
        // Only tv6 is waited for; the other fields are read right after it, so they must be filled
        // in the same main-thread step.
        waitFor(() -> summary.equals(text(R.id.tv6)));
        // Every item is followed by a newline, so the expected text ends with one.
        assertEquals(String.join("\n", lunar.getDayYi()) + "\n", text(R.id.tv3));
        assertEquals(String.join("\n", lunar.getDayJi()) + "\n", text(R.id.tv4));
        // Month and day are not padded, e.g. 2024/3/1.
        assertEquals(y + "/" + m + "/" + d, text(R.id.yltime));
        assertEquals("星期" + Solar.fromYmd(y, m, d).getWeekInChinese(), text(R.id.tvweek));
        assertEquals("农历" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese(), text(R.id.nltime));
    }

    @Test
    public void showsTodayOnOpenAndCameraButtonOpensCamera() throws Exception {
        open();
        // Today's date is taken from the fragment's own getters.
        assertDay(fragment.getYear(), fragment.getMonth(), fragment.getDay());
        fragment.getView().findViewById(R.id.iv_camera).performClick();
        assertEquals(CameraActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedDayIsFetchedAfterTheAdAndButtonsMoveADay() throws Exception {
        open();
        assertDay(fragment.getYear(), fragment.getMonth(), fragment.getDay());
        fragment.getView().findViewById(R.id.yltime).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 1 is February. 2024 is a leap year, so the 29th
        // exists and the next button must cross into 3/1.
        picker.updateDate(2024, 1, 29);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertDay(2024, 2, 29);

        fragment.getView().findViewById(R.id.qib_next).performClick();
        assertDay(2024, 3, 1);
        fragment.getView().findViewById(R.id.qib_previous).performClick();
        assertDay(2024, 2, 29);
        // The second step back from 2/29 must land on 2/28.
        fragment.getView().findViewById(R.id.qib_previous).performClick();
        assertDay(2024, 2, 28);
    }

    @Test
    public void aPageArrivingAfterTheViewIsGoneIsDropped() throws Exception {
        open();
        // detach destroys the view but keeps the fragment, so the fetch still completes.
        controller.get().getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        // A non-null ji shows the page arrived after the view was gone. The test passes if the
        // later idle handles this without throwing.
        waitFor(() -> Tab2Frament.getEntity(fragment).getJi() != null);
        // Gives any update posted by the fetch time to be queued before the final idle.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFailureAfterTheTabIsRemovedIsNotShown() throws Exception {
        // Reads the current value, or the normal path if none is set, so finally can restore it.
        String site = System.getProperty("almanac.site", StandInServer.start() + "almanac/");
        System.setProperty("almanac.site", StandInServer.start() + "missing/");
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions on background threads go to the default handler; collecting them lets the
        // test assert there were none.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            open();
            // Unlike detach, remove destroys the fragment as well as its view.
            controller.get().getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
            // Leaves time for the failing fetch to finish after the removal.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of(), crashes);
        } finally {
            System.setProperty("almanac.site", site);
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void pageThatCannotBeFetchedShowsFailure() throws Exception {
        String site = System.getProperty("almanac.site", StandInServer.start() + "almanac/");
        System.setProperty("almanac.site", StandInServer.start() + "missing/");
        try {
            open();
            // The failure must show up as this toast.
            waitFor(() -> "查询失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("almanac.site", site);
        }
    }
}
