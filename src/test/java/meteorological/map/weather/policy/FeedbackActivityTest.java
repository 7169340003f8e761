/*
 * Checks the submit rule of FeedbackActivity. A field holding only spaces counts as empty, so the
 * activity shows the toast 未输入内容 and stays open. Filling the second field alone is then enough to
 * submit, show 提交成功 and finish. StandInServer.start() runs before the test.
 */
package meteorological.map.weather.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import meteorological.map.weather.R;
import meteorological.map.weather.activity.FeedbackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Job 3: blank feedback stays with "未输入内容"; any filled field submits and closes. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Before
    public void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void blankStaysFilledSubmits() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etContent)).setText("   ");
        activity.findViewById(R.id.tvSubmit).performClick();
        // The looper is idled before the toast is read, so posted work from the click has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.etContent2)).setText("联系邮箱");
        activity.findViewById(R.id.tvSubmit).performClick();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A successful submit finishes the activity, while the blank attempt above left it open.
        assertTrue(activity.isFinishing());
    }
}
