/*
 * Clicks each row of SettingActivity and checks the intent it starts: FeedbackActivity, then
 * PrivacyActivity with type 0 for privacy and type 1 for the user agreement. It then checks the
 * personalised-ads switch. The switch reads its state from
 * AdSdkInitializer.isPersonalizedAdsEnabled() and shows the matching icon. Each click flips that
 * shared state and shows a toast naming the new state.
 */
package meteorological.map.weather.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import meteorological.map.weather.R;
import meteorological.map.weather.activity.FeedbackActivity;
import meteorological.map.weather.activity.PrivacyActivity;
import meteorological.map.weather.activity.SettingActivity;
import meteorological.map.weather.ad.AdSdkInitializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Job 2: the settings rows open feedback and the policy pages; the switch flips the personalised-ads choice. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void startServer() throws Exception {
        StandInServer.start();
    }

    private static void click(SettingActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after each click runs any work the click posted, so the started intent or toast
        // is present when read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowsOpenScreensAndSwitchFlipsChoice() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(activity, R.id.feedback);
        assertEquals(FeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, R.id.privacy);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        // -1 is the default when the extra is missing, so a missing "type" fails instead of
        // passing as 0.
        assertEquals(0, privacy.getIntExtra("type", -1));
        click(activity, R.id.user_agreement);
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("type", -1));

        ImageView notice = activity.findViewById(R.id.qib_user_notice);
        assertEquals(View.VISIBLE, notice.getVisibility());
        // The switch starts on, and the icon is checked by the mipmap resource it was created
        // from.
        assertTrue(AdSdkInitializer.isPersonalizedAdsEnabled());
        assertEquals(R.mipmap.ic_switch_on, shadowOf(notice.getDrawable()).getCreatedFromResId());
        click(activity, R.id.qib_user_notice);
        // One click turns the choice off in AdSdkInitializer itself, not only in the icon, and
        // shows 个性化推荐已关闭.
        assertFalse(AdSdkInitializer.isPersonalizedAdsEnabled());
        assertEquals(R.mipmap.ic_switch_off, shadowOf(notice.getDrawable()).getCreatedFromResId());
        assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.qib_user_notice);
        // A second click restores the enabled state, so the flag ends as it began.
        assertTrue(AdSdkInitializer.isPersonalizedAdsEnabled());
        assertEquals("个性化推荐已开启", ShadowToast.getTextOfLatestToast());
    }
}
