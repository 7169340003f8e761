/*
 * Walks the start flow across StartActivity, LauncherActivity and MainActivity, building each
 * activity from the intent the previous one started. On a first start, a privacy dialog must be
 * answered. 同意 stores "agreed" in the "privacy" preferences and moves on, 不同意 finishes with
 * nothing stored, and an earlier consent skips the dialog. The dialog's two links open
 * PrivacyActivity with types 0 and 1. MainActivity must offer five pages and tabs that switch the
 * pager.
 */
package meteorological.map.weather.start;

import static meteorological.map.weather.AppTestSupport.findText;
import static meteorological.map.weather.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import meteorological.map.weather.MainActivity;
import meteorological.map.weather.R;
import meteorological.map.weather.activity.LauncherActivity;
import meteorological.map.weather.activity.PrivacyActivity;
import meteorological.map.weather.activity.StartActivity;
import meteorological.map.weather.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Issue 2: the start through the privacy dialog and LauncherActivity to the five-tab main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // AppTestSupport.setUp runs after the server has started, so its preparation sees the
        // server up.
        AppTestSupport.setUp(RuntimeEnvironment.getApplication());
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing counts, so a dismissed dialog reads as none.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static boolean consentStored() {
        // Consent lives in the "privacy" preferences under "agreed", and false is the default when
        // nothing has been stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences("privacy", Context.MODE_PRIVATE).getBoolean("agreed", false);
    }

    @Test
    public void firstStartAgreeLeadsToFiveTabMainScreen() throws InterruptedException {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog dialog = shownDialog();
        // The 同意 button is found by its visible text in the dialog's view tree, not by id.
        findText(dialog.getWindow().getDecorView(), "同意").performClick();
        idle();
        assertTrue(consentStored());
        assertTrue(start.isFinishing());
        Intent toLauncher = shadowOf(start).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), toLauncher.getComponent().getClassName());

        // LauncherActivity is built from the exact intent StartActivity started, so any extras on
        // it reach the launcher.
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class, toLauncher).setup().get();
        Intent toMain = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        idle();
        QMUIViewPager pager = main.findViewById(R.id.viewPager);
        QMUITabSegment tabs = main.findViewById(R.id.tabSegment);
        // Both the pager adapter and the tab segment must report five, so pages and tabs stay in
        // step.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, tabs.getTabCount());
        // Let the almanac page (kept beside the first) finish loading before tab switches drop its view.
        TextView almanacYi = main.findViewById(R.id.tv3);
        // Polls up to 100 times at 50 ms, about 5 seconds, until tv3 gets text.
        for (int i = 0; i < 100 && almanacYi.getText().length() == 0; i++) {
            idle();
            Thread.sleep(50);
        }
        // The order 3, 1, 4, 0 makes jumps both forward and back, and after each jump the pager's
        // current item must equal the selected tab.
        for (int i : new int[]{3, 1, 4, 0}) {
            tabs.selectTab(i);
            idle();
            assertEquals(i, pager.getCurrentItem());
        }
    }

    @Test
    public void secondStartSkipsTheDialog() {
        // Storing consent first makes StartActivity skip the dialog and go straight to
        // LauncherActivity.
        RuntimeEnvironment.getApplication().getSharedPreferences("privacy", Context.MODE_PRIVATE).edit().putBoolean("agreed", true).commit();
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNull(shownDialog());
        assertEquals(LauncherActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void disagreeClosesWithoutStoringConsent() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        findText(shownDialog().getWindow().getDecorView(), "不同意").performClick();
        idle();
        assertTrue(start.isFinishing());
        // Declining starts nothing and leaves "agreed" unset.
        assertNull(shadowOf(start).getNextStartedActivity());
        assertTrue(!consentStored());
    }

    @Test
    public void dialogTextLinksToPolicyAndAgreement() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The message TextView is found by its full text, and its two ClickableSpans are the
        // links.
        TextView message = findText(shownDialog().getWindow().getDecorView(), "请您阅读并同意《隐私政策》和《用户协议》后开始使用。");
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.getText().length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (int type = 0; type < 2; type++) {
            // The spans are clicked in the order getSpans returns them, and the first must open
            // type 0 and the second type 1.
            links[type].onClick(message);
            Intent intent = shadowOf(start).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(type, intent.getIntExtra("type", -1));
        }
    }
}
