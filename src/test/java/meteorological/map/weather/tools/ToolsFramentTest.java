/*
 * Hosts ToolsFrament in a bare FragmentActivity and clicks each list row, each button, and both
 * answers of the brightness dialog. It then reads which screen, extras or permission request each
 * click started. Every helper idles the main looper after its click and takes the next recorded
 * intent from the host's shadow, which removes that intent from the queue. As a result, each check
 * sees only its own click's intent, and null means the click started nothing.
 */
package meteorological.map.weather.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import meteorological.map.weather.activity.AydioActivity;
import meteorological.map.weather.activity.GetBatteryInfo;
import meteorological.map.weather.activity.LightActivity;
import meteorological.map.weather.activity.ShowPhoneActivity;
import meteorological.map.weather.fragment.ToolsFrament;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The tools tab: each row and button opens its screen once the ad has closed. */
@RunWith(RobolectricTestRunner.class)
public class ToolsFramentTest {
    /**
     * The controller is kept so that tearDown can destroy the host built in setUp.
     */
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity host;
    private View root;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = controller.get();
        // commitNow attaches the fragment at once. The idle after it runs whatever the fragment's
        // creation posted to the main looper, before any click happens.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ToolsFrament()).commitNow();
        idle();
        root = host.findViewById(android.R.id.content);
    }

    /** Ends the host, so its fragment leaves the shared EventBus before the next test. */
    @After
    public void tearDown() {
        controller.destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent clickRow(int position) {
        RecyclerView list = root.findViewById(meteorological.map.weather.R.id.list1);
        // The list is measured and laid out by hand in a 1080 by 1920 frame so that its rows are
        // bound. findViewHolderForAdapterPosition gives null for a row that is not bound.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        return shadowOf(host).getNextStartedActivity();
    }

    private Intent clickButton(int id) {
        root.findViewById(id).performClick();
        idle();
        return shadowOf(host).getNextStartedActivity();
    }

    private static View findText(View view, String text) {
        // contentEquals compares any CharSequence, so styled text still matches. The search is
        // depth first and returns the first match, or null if there is none.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void rowsAndButtonsOpenTheirScreens() {
        assertEquals(GetBatteryInfo.class.getName(), clickRow(0).getComponent().getClassName());
        Intent phone = clickRow(1);
        assertEquals(ShowPhoneActivity.class.getName(), phone.getComponent().getClassName());
        assertEquals(3, phone.getIntExtra("type", -1));
        assertEquals(AydioActivity.class.getName(), clickRow(3).getComponent().getClassName());
        // qib_2 opens mode 2 and qib_3 opens mode 1, so the button order does not follow the mode
        // order.
        assertEquals(0, clickButton(meteorological.map.weather.R.id.qib_1).getIntExtra("type", -1));
        assertEquals(2, clickButton(meteorological.map.weather.R.id.qib_2).getIntExtra("type", -1));
        assertEquals(1, clickButton(meteorological.map.weather.R.id.qib_3).getIntExtra("type", -1));
    }

    @Test
    public void brightnessYesWithPermissionOpensLightActivity() {
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        // Row 2 starts nothing at once. It shows a dialog instead, so no intent is queued.
        assertNull(clickRow(2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The button is found by its label. If the label is missing, findText returns null and the
        // click throws.
        findText(dialog.getWindow().getDecorView(), "是").performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(LightActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void brightnessYesWithoutPermissionOnlyAsksForIt() {
        clickRow(2);
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是").performClick();
        idle();
        Intent request = shadowOf(host).getNextStartedActivity();
        // Without WRITE_SETTINGS granted, answering yes goes through the runtime permission
        // request. That request shows up as a started activity with this action and the names
        // being asked for.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        assertArrayEquals(new String[]{Manifest.permission.WRITE_SETTINGS},
                request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        // The request was the only start, so LightActivity is not opened until the permission is
        // granted.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void brightnessNoOnlyCloses() {
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        clickRow(2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The permission is granted here so that a start could happen. The null below then shows
        // that the "no" answer alone prevented it.
        findText(dialog.getWindow().getDecorView(), "否").performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
