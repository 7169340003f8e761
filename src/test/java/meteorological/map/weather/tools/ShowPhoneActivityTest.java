/*
 * Fixes the memory figures the system reports, then opens ShowPhoneActivity in modes 0 to 3. For
 * each mode it checks the title and the info text: the core count, memory use, the device model
 * and available memory.
 */
package meteorological.map.weather.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import meteorological.map.weather.R;
import meteorological.map.weather.activity.ShowPhoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The phone-info screen in each of its four start modes. */
@RunWith(RobolectricTestRunner.class)
public class ShowPhoneActivityTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // The units are decimal. 4,000,000,000 bytes total and 1,000,000,000 free must read as
        // 4.00 GB and 1.00 GB, so the screen divides by 1000³. Dividing by 1024³ would give 3.73
        // GB instead.
        info.totalMem = 4000L * 1000 * 1000;
        info.availMem = 1000L * 1000 * 1000;
        // This is set on the ActivityManager shadow before any screen is built, so every mode
        // reads these values.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    /** Starts the screen the way the tools tab does and returns {title, text}. */
    private static String[] open(int type) {
        // A throwaway caller is used so that the intent from start can be taken from its shadow
        // and replayed into a real build of the screen.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShowPhoneActivity.start(caller, type);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ShowPhoneActivity activity = Robolectric.buildActivity(ShowPhoneActivity.class, intent).setup().get();
        QMUITopBarLayout topbar = activity.findViewById(R.id.topbar);
        TextView text = activity.findViewById(meteorological.map.weather.R.id.title);
        return new String[]{topbar.getTitleView().getText().toString(), text.getText().toString()};
    }

    @Test
    public void eachModeShowsItsInfo() {
        String[] cpu = open(0);
        assertEquals("CPU信息", cpu[0]);
        assertTrue(cpu[1].startsWith("核心数：" + Runtime.getRuntime().availableProcessors()));

        String[] memory = open(1);
        assertEquals("内存信息", memory[0]);
        // 3 GB used out of 4 GB gives both the 75% and the 3.00 GB. The first argument is only the
        // message shown on failure.
        assertTrue(memory[1], memory[1].startsWith("已用75%\n总内存：4.00 GB\n已用内存：3.00 GB"));

        String[] device = open(2);
        assertEquals("设备信息", device[0]);
        assertTrue(device[1].contains("型号：" + Build.MODEL));

        String[] ram = open(3);
        assertEquals("运行内存信息", ram[0]);
        assertTrue(ram[1], ram[1].contains("可用内存：1.00 GB"));
    }
}
